/*
 * Builds one SQL condition for a listing filter from a column name, an operator, the field's JSON
 * properties, a URL string and a filter value. run reads the data type from the properties and
 * sets a flag for the "like" operator. It also converts the filter value unless the operator
 * contains "null". FlowDecision1 picks a quoting and concatenation style from the database name
 * found in the upper-cased URL and assembles the condition into variables[0]. The FlowConnector
 * methods only pass control along until FlowConnector5 returns that string.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemMontarWhere extends WebrunFunctions {

	public ListagemMontarWhere() {
		init();
	}

	public ListagemMontarWhere(WFRRuleManager rm, DBConnection db, WFRRuleClient rc, WFRFormData fd) {
		super(rm, db, rc, fd);
		init();
	}

	/**
	 * Declares the return type and five input types in inputNames order; variableNames labels the
	 * five slots of the array built in run.
	 */
	private void init() {
		this.metaData.setReturnType("Letras");
		this.metaData.add("Letras");
		this.metaData.add("Letras");
		this.metaData.add("Variante");
		this.metaData.add("Letras");
		this.metaData.add("Letras");

		this.variableNames = new String[] { "where parcial", "tipo do dado", "Escape", "Valor Tratado", "like" };
		this.inputNames = new String[] { "Campo", "Operador", "Json Propriedades", "Url", "filtro" };
		this.ruleName = "Listagem - Montar Where";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[5];
		currentVariables = variables;
		currentInputs = inputs;
		variables[0] = VariantPool.get("");
		variables[1] = VariantPool.get("");
		variables[2] = VariantPool.get("");
		variables[3] = VariantPool.get("");
		variables[4] = VariantPool.get(false);

		// The data type comes from the "tipododado" key of the properties JSON and picks how the
		// filter value is converted.
		variables[1] = ebfGetValueObjectJson(inputs[2], VariantPool.get("tipododado"));
		// The escape string stays "" in every path, so it adds nothing around the value in any
		// branch.
		variables[2] = VariantPool.get("");
		// The like flag is set only for an exact "like" operator; other pattern operators do not
		// get the '%' wrapping.
		variables[4] = isEqual(inputs[1], VariantPool.get("like"));
		// Operators containing "null" skip value conversion, so the value slot stays "" and the
		// condition is just the column and operator.
		if (ebfSearchSubstring(inputs[1], VariantPool.get("null")).getBoolean()) {
			return FlowDecision1(variables, inputs);
		} else {
			// For "in" the filter is converted as a list; for other operators it is converted by
			// data type with false as the third argument.
			variables[3] = isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
					? callRule(this, "Listagem - Converter Lista Exata", this.developmentMode,
							new Variant[] { inputs[4] })
					: callRule(this, "Listagem - Converter Tipo do Dado", this.developmentMode,
							new Variant[] { variables[1], inputs[4], Variant.VARIANT_FALSE });
			return FlowDecision1(variables, inputs);
		}

	}

	/**
	 * The check order matters: "MYSQL" and names such as "POSTGRESQL" both contain "SQL", so they
	 * must be matched before the generic SQL test. A URL matching none of the four names uses the
	 * default branch.
	 */
	protected Variant FlowDecision1(Variant[] variables, Variant[] inputs) throws Exception {
		if (ebfSearchSubstring(ebfToUpperCase(inputs[3]), VariantPool.get("POSTGRES")).getBoolean()) {
			// Double-quoted column. For like the operator becomes "ilike", and the non-null pieces
			// give "col" ilike '%' || V || '%'. For in they give cast("col"  as varchar) in(V).
			// For other operators they give "col" = V .
			variables[0] = ebfConcat(
					isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
							? VariantPool.get("cast(")
							: Variant.VARIANT_NULL,
					VariantPool.get("\""), inputs[0], VariantPool.get("\" "),
					isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
							? VariantPool.get(" as varchar) ")
							: Variant.VARIANT_NULL,
					variables[4].getBoolean().booleanValue()
							? VariantPool.get("i")
							: Variant.VARIANT_NULL,
					inputs[1],
					variables[4].getBoolean().booleanValue()
							? VariantPool.get(" '%' || ")
							: isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
									? VariantPool.get("(")
									: VariantPool.get(" "),
					variables[2], variables[3], variables[2],
					variables[4].getBoolean().booleanValue()
							? VariantPool.get(" || '%'")
							: isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
									? VariantPool.get(")")
									: VariantPool.get(" "));
			return FlowConnector5(variables, inputs);
		} else {
			if (ebfSearchSubstring(ebfToUpperCase(inputs[3]), VariantPool.get("MYSQL")).getBoolean()) {
				// Backtick-quoted column. For like the non-null pieces give `col` like
				// concat('%',V,'%'); "in" is cast and parenthesised as in the other branches.
				variables[0] = ebfConcat(
						isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
								? VariantPool.get("cast(")
								: Variant.VARIANT_NULL,
						VariantPool.get("`"), inputs[0], VariantPool.get("` "),
						isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
								? VariantPool.get(" as varchar) ")
								: Variant.VARIANT_NULL,
						inputs[1],
						variables[4].getBoolean().booleanValue()
								? VariantPool.get(" concat('%',")
								: isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
										? VariantPool.get("(")
										: VariantPool.get(" "),
						variables[2], variables[3], variables[2],
						variables[4].getBoolean().booleanValue()
								? VariantPool.get(",'%') ")
								: isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
										? VariantPool.get(")")
										: VariantPool.get(" "));
				return FlowConnector4(variables, inputs);
			} else {
				if (ebfSearchSubstring(ebfToUpperCase(inputs[3]), VariantPool.get("SQL")).getBoolean()) {
					// Double-quoted column with + as the string join, giving "col" like '%' +V+
					// '%' for like.
					variables[0] = ebfConcat(
							isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
									? VariantPool.get("cast(")
									: Variant.VARIANT_NULL,
							VariantPool.get("\""), inputs[0], VariantPool.get("\" "),
							isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
									? VariantPool.get(" as varchar) ")
									: Variant.VARIANT_NULL,
							inputs[1],
							variables[4].getBoolean().booleanValue()
									? VariantPool.get(" '%' +")
									: isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
											? VariantPool.get("(")
											: VariantPool.get(" "),
							variables[2], variables[3], variables[2],
							variables[4].getBoolean().booleanValue()
									? VariantPool.get("+ '%' ")
									: isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
											? VariantPool.get(")")
											: VariantPool.get(" "));
					return FlowConnector3(variables, inputs);
				} else {
					if (ebfSearchSubstring(ebfToUpperCase(inputs[3]), VariantPool.get("ORACLE")).getBoolean()) {
						// This branch converts the value again in every case, including null
						// operators, and passes true as the third argument of the type conversion.
						variables[3] = isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
								? callRule(this, "Listagem - Converter Lista Exata", this.developmentMode,
										new Variant[] { inputs[4] })
								: callRule(this, "Listagem - Converter Tipo do Dado", this.developmentMode,
										new Variant[] { variables[1], inputs[4], Variant.VARIANT_TRUE });
						// Matching is made case-blind by upper-casing the value in Java and
						// wrapping both sides in UPPER for like. This gives UPPER( "col" ) like'%'
						// ||  UPPER(V) || '%'. The value is upper-cased even when the operator is
						// not like.
						variables[0] = ebfConcat(
								isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
										? VariantPool.get("cast(")
										: Variant.VARIANT_NULL,
								variables[4].getBoolean().booleanValue()
										? VariantPool.get("UPPER(")
										: VariantPool.get(" "),
								VariantPool.get("\""), inputs[0], VariantPool.get("\" "),
								variables[4].getBoolean().booleanValue()
										? VariantPool.get(") ")
										: VariantPool.get(" "),
								isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
										? VariantPool.get(" as varchar) ")
										: Variant.VARIANT_NULL,
								inputs[1],
								variables[4].getBoolean().booleanValue()
										? VariantPool.get("'%' || ")
										: isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
												? VariantPool.get("(")
												: VariantPool.get(" "),
								variables[4].getBoolean().booleanValue()
										? VariantPool.get(" UPPER(")
										: VariantPool.get(" "),
								variables[2], ebfToUpperCase(variables[3]), variables[2],
								variables[4].getBoolean().booleanValue()
										? VariantPool.get(")")
										: VariantPool.get(" "),
								variables[4].getBoolean().booleanValue()
										? VariantPool.get(" || '%' ")
										: isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
												? VariantPool.get(")")
												: VariantPool.get(" "));
						return FlowConnector2(variables, inputs);
					} else {
						// Fallback for URLs naming none of the four databases: quoting matches
						// PostgreSQL, and the wrapping for like uses concat as in MySQL.
						variables[0] = ebfConcat(
								isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
										? VariantPool.get("cast(")
										: Variant.VARIANT_NULL,
								VariantPool.get("\""), inputs[0], VariantPool.get("\" "),
								isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
										? VariantPool.get(" as varchar) ")
										: Variant.VARIANT_NULL,
								inputs[1],
								variables[4].getBoolean().booleanValue()
										? VariantPool.get(" concat('%',")
										: isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
												? VariantPool.get("(")
												: VariantPool.get(" "),
								variables[2], variables[3], variables[2],
								variables[4].getBoolean().booleanValue()
										? VariantPool.get(",'%') ")
										: isEqual(inputs[1], VariantPool.get("in")).getBoolean().booleanValue()
												? VariantPool.get(")")
												: VariantPool.get(" "));
						return FlowConnector2(variables, inputs);
					}
				}
			}
		}
	}

	/**
	 * The connectors chain 2 to 3 to 4 to 5, so every branch of FlowDecision1 returns the same
	 * variables[0].
	 */
	protected Variant FlowConnector2(Variant[] variables, Variant[] inputs) throws Exception {
		return FlowConnector3(variables, inputs);
	}

	protected Variant FlowConnector3(Variant[] variables, Variant[] inputs) throws Exception {
		return FlowConnector4(variables, inputs);
	}

	protected Variant FlowConnector4(Variant[] variables, Variant[] inputs) throws Exception {
		return FlowConnector5(variables, inputs);
	}

	protected Variant FlowConnector5(Variant[] variables, Variant[] inputs) throws Exception {
		return variables[0];
	}
}
