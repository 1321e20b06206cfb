/*
 * Builds the SELECT used to load a chart and passes it on to the data rule. The fourth input is
 * decoded by another rule and split on ';' into a 1-based list of column names. The chart type in
 * the second input chooses how many of them are selected: seven for gantt, two for gauge, and two
 * or three otherwise. Every branch ends in obterDadosBanco, which wraps the original SQL as a
 * subquery aliased Consulta and calls 'Gráfico - Criar Gráfico - Obter Dados (banco)' with the
 * query, type and chart name.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GraficoCriarGraficoCriarSql extends WebrunFunctions {

	public GraficoCriarGraficoCriarSql() {
		init();
	}

	public GraficoCriarGraficoCriarSql( WFRRuleManager manager, DBConnection con, WFRRuleClient client, WFRFormData fields) {
		super(manager, con, client, fields);
		init();
	}

	private void init() {
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames = new String[] { "Sql Final" };
		inputNames = new String[] { "Sql", "Tipo", "Nome do grafico", "estrutura" };
		ruleName = "Gráfico - Criar Gráfico - Criar SQL";
	}

	/**
	 * Returns a null Variant on every path; the built query leaves only through the called data
	 * rule. Because currentInputs is the same array as inputs, the split list stored at index 3 is
	 * what inputs holds afterwards too.
	 */
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[1];

		currentVariables = variables;
		currentInputs = inputs;

		variables[0]= VariantPool.get("");
		currentInputs[ 3]= callRule(this, "Geral - Decodificar Texto", developmentMode, new Variant[]{currentInputs[ 3], Variant.VARIANT_NULL});
		// The split works on the decoded text, not the raw input.
		currentInputs[ 3]= ebfSplit(currentInputs[ 3], VariantPool.get(";"));
		// Type matching ignores case: 'Gantt' and 'GANTT' both take this branch.
		if (isEqual(ebfToLowerCase(currentInputs[ 1]), VariantPool.get("gantt")).getBoolean())
		{
			// The gantt query selects list elements 1 to 7, each prefixed with 'Consulta.', across
			// two concatenations; it ends without a trailing comma, so removeTrailingComma is
			// skipped.
			variables[0]= // Sql Final
					ebfConcat( VariantPool.get("select Consulta."),
							ebfGetElementFromList(currentInputs[ 3], VariantPool.get(1L)),
							VariantPool.get(", Consulta."),
							ebfGetElementFromList(currentInputs[ 3], VariantPool.get(2L)),
							VariantPool.get(", Consulta."),
							ebfGetElementFromList(currentInputs[ 3], VariantPool.get(3L)));
			variables[0]= // Sql Final
					ebfConcat(variables[0],
							VariantPool.get( ", Consulta."),
							ebfGetElementFromList(currentInputs[ 3], VariantPool.get(4L)),
							VariantPool.get( ", Consulta."),
							ebfGetElementFromList(currentInputs[ 3], VariantPool.get(5L)),
							VariantPool.get( ", Consulta."),
							ebfGetElementFromList(currentInputs[ 3], VariantPool.get(6L)),
							VariantPool.get( ", Consulta."),
							ebfGetElementFromList(currentInputs[ 3], VariantPool.get(7L))
							);
			return obterDadosBanco(variables, inputs);
		}
		else if (isEqual(ebfToLowerCase(currentInputs[ 1]), VariantPool.get("gauge")).getBoolean())
		{
			// Gauge selects two columns and leaves a trailing comma for removeTrailingComma to
			// strip.
			variables[0]= // Sql Final
					ebfConcat( VariantPool.get("select Consulta."),
							ebfGetElementFromList(currentInputs[ 3], VariantPool.get(1L)),
							VariantPool.get(", Consulta."),
							ebfGetElementFromList(currentInputs[ 3], VariantPool.get(2L)),
							VariantPool.get(","));
			return removeTrailingComma(variables, inputs);
		}
		else
		{
			variables[0]= // Sql Final
					ebfConcat( VariantPool.get("select Consulta."),
							ebfGetElementFromList(currentInputs[ 3], VariantPool.get(1L)),
							VariantPool.get(", Consulta."),
							ebfGetElementFromList(currentInputs[ 3], VariantPool.get(2L)),
							VariantPool.get(","));
			// When a third column name is present it follows the comma already in place, so the
			// comma is kept and the trailing-comma step is skipped.
			if (oprNot(isNullOrEmpty(ebfGetElementFromList(currentInputs[ 3], VariantPool.get(3L)))	).getBoolean())
			{
				variables[0]= // Sql Final
						ebfConcat(variables[0],
								VariantPool.get("Consulta."),
								ebfGetElementFromList(currentInputs[ 3], VariantPool.get(3L))
								);
								return obterDadosBanco(variables, inputs);
			}
			else 
			{
				return removeTrailingComma(variables, inputs);
			}
		}
	}

	/**
	 * Drops one character at the position equal to the length, the last one: 'select Consulta.a,
	 * Consulta.b,' becomes 'select Consulta.a, Consulta.b'. Callers must leave exactly one
	 * trailing comma.
	 */
	protected Variant removeTrailingComma(Variant[] variables, Variant[] inputs) throws Exception {
		variables[0]= // Sql Final
				ebfRemoveSubstring( variables[0],
						ebfLength( variables[0]),
						VariantPool.get( 1L));
		return obterDadosBanco( variables, inputs);
	}

	/**
	 * Appends ' from(' + original SQL + ')Consulta', e.g. 'select Consulta.a, Consulta.b
	 * from(SELECT ...)Consulta', so the Consulta prefixes above resolve to the subquery's columns.
	 */
	protected Variant obterDadosBanco(Variant[] variables, Variant[] inputs) throws Exception {
		variables[0]= // Sql Final
				ebfConcat( variables[ 0],
						VariantPool.get(" from"),
						VariantPool.get("("),
						inputs[ 0],
						VariantPool.get(")Consulta")
						);
						
		callRule( this, "Gráfico - Criar Gráfico - Obter Dados (banco)", developmentMode, new Variant[]{variables[0], inputs[ 1], inputs[ 2]});
		return Variant.VARIANT_NULL;
	}

}
