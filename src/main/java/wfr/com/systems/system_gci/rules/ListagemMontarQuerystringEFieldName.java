/*
 * Builds the JasperReports XML pieces for a listing report from a JSON text of field properties
 * and a list of field names. run prepares a root for variable elements, seeds it with a Count
 * variable, and may build group variables first. FlowSubRoutine9 then loops over the field list.
 * For each field it adds a field element to a second root. For fields flagged for summing it also
 * adds a Sum variable and rebuilds group variables. The result is a list with three entries: the
 * field elements, the keys of the "mapa_campo_tipo" session map, and the variable elements.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemMontarQuerystringEFieldName extends WebrunFunctions {

	public ListagemMontarQuerystringEFieldName() {
		init();
	}

	public ListagemMontarQuerystringEFieldName(WFRRuleManager rm, DBConnection db, WFRRuleClient rc, WFRFormData fd) {
		super(rm, db, rc, fd);
		init();
	}

	/**
	 * Declares the return type and four input types in the same order as inputNames; variableNames
	 * labels the 14 slots of the array built in run, index by index.
	 */
	private void init() {
		this.metaData.setReturnType("Variante");
		this.metaData.add("Letras");
		this.metaData.add("Variante");
		this.metaData.add("Lógico");
		this.metaData.add("Variante");

		this.variableNames = new String[] { "XML", "Mapa Tipo de Dados", "Tamanho da Lista", "Contador", "Tipo de Dado",
				"Fild Name", "Campo", "Json Propriedades", "Json Campos", "Xml Variaveis", "Lista de Grupos",
				"Lista de Variáveis", "tipo do mapa", "Existe Grupo" };
		this.inputNames = new String[] { "Json Texto", "grupos", "txt", "Lista de Campos" };
		this.ruleName = "Listagem - Montar QueryString e Field Name";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[14];
		currentVariables = variables;
		currentInputs = inputs;
		variables[0] = VariantPool.get((Object) null);
		variables[1] = VariantPool.get((Object) null);
		variables[2] = VariantPool.get(0L);
		variables[3] = VariantPool.get(0L);
		variables[4] = VariantPool.get((Object) null);
		variables[5] = VariantPool.get((Object) null);
		variables[6] = VariantPool.get("");
		variables[7] = VariantPool.get((Object) null);
		variables[8] = VariantPool.get((Object) null);
		variables[9] = VariantPool.get((Object) null);
		variables[10] = VariantPool.get((Object) null);
		variables[11] = VariantPool.get((Object) null);
		variables[12] = VariantPool.get("");
		variables[13] = VariantPool.get(false);
		// The counter is set to 1 after its 0 default, so the field loop in FlowSubRoutine9 reads
		// the list 1-based.
		variables[3] = VariantPool.get(1L);
		// variables[9] is the root that collects variable elements: it starts as an empty band,
		// gets the contador Count variable below, and gets one Sum variable per summed field
		// later.
		variables[9] = callRule(this, "Listagem - Obter Raiz", this.developmentMode,
				new Variant[] { VariantPool
						.get("<band xmlns=\"http://jasperreports.sourceforge.net/jasperreports\"/>") });
		// True when the first entry of the groups input is null or empty; in that case the group
		// variables rule is not called before the loop.
		variables[13] = isNullOrEmpty(ebfGetElementFromList(inputs[1], VariantPool.get(1L)));
		variables[5] = callRule(this, "Listagem - Obter Raiz", this.developmentMode,
				new Variant[] { ebfConcat(
						VariantPool
								.get("<variable xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\"contador"),
						VariantPool.get("\" class=\"java.lang.Long"),
						VariantPool.get("\" calculation=\"Count\">"), ebfNewLine(VariantPool.get(1L)),
						VariantPool.get(
								"<variableExpression><![CDATA[\"1\"]]></variableExpression>\n\t</variable>")) });
		ebfXMLInsertInto(variables[9], variables[5], Variant.VARIANT_NULL);
		if (variables[13].getBoolean()) {
			return FlowSubRoutine9(variables, inputs);
		} else {
			// When the boolean input is true, the groups list is replaced by a one-element list
			// holding "Exportação" before it reaches the group variables rule.
			inputs[1] = inputs[2].getBoolean().booleanValue()
					? ebfListParamsCreate(VariantPool.get("Exportação"))
					: inputs[1];
			// Here variables[6] is still "" and variables[1] and variables[4] are still null,
			// because the type map and per-field data are only loaded in FlowSubRoutine9.
			variables[11] = callRule(this, "Listagem - Variáveis de Grupo", this.developmentMode,
					new Variant[] { variables[6], ebfMapGetObject(variables[1], variables[4]), inputs[1],
							inputs[2], Variant.VARIANT_TRUE });
			return FlowSubRoutine9(variables, inputs);
		}
	}

	/**
	 * Returns InvalidVariant so the loop in FlowSubRoutine9 continues; any other value would end
	 * the loop and be returned as the rule's result.
	 */
	protected Variant FlowExpression11(Variant[] variables, Variant[] inputs) throws Exception {
		variables[3] = oprAdd(variables[3], VariantPool.get(1.0D));
		return InvalidVariant.getInstance();
	}

	protected Variant FlowSubRoutine9(Variant[] variables, Variant[] inputs) throws Exception {
		// variables[11] is null here unless the group variables rule ran in run.
		callRule(this, "Listagem - adicionar banda ao xml", this.developmentMode, new Variant[] { variables[11],
				variables[9], Variant.VARIANT_NULL });
		variables[8] = ebfCreateObjectJSON(inputs[0]);
		variables[2] = ebfListLength(variables[10]);
		variables[1] = callRule(this, "Listagem - Tipo de Dados", this.developmentMode, (Variant[]) null);
		// Overwrites the earlier length, so the loop is bounded by the size of the field-name
		// list.
		variables[2] = ebfListLength(inputs[3]);
		variables[0] = callRule(this, "Listagem - Obter Raiz", this.developmentMode,
				new Variant[] { VariantPool
						.get("<band xmlns=\"http://jasperreports.sourceforge.net/jasperreports\"/>") });
		// With three field names the counter takes 1, 2 and 3, and the loop exits when it reaches
		// 4.
		while (isGreaterOrEqual(variables[2], variables[3]).getBoolean().booleanValue()) {
			checkInterrupt();
			variables[6] = ebfGetElementFromList(inputs[3], variables[3]);
			variables[7] = ebfGetValueObjectJson(variables[8], variables[6]);
			variables[4] = ebfGetValueObjectJson(variables[7], VariantPool.get("tipododado"));
			variables[12] = ebfMapGetObject(variables[1], variables[4]);
			// A type with no entry in the map falls back to lang.Object, so field "nome" of
			// unknown type yields class="java.lang.Object".
			variables[12] = isNullOrEmpty(variables[12]).getBoolean().booleanValue()
					? VariantPool.get("lang.Object")
					: variables[12];
			variables[5] = callRule(this, "Listagem - Obter Raiz", this.developmentMode, new Variant[] {
					ebfConcat(
							VariantPool.get(
									"<field xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\""),
							variables[6], VariantPool.get("\" class=\"java."), variables[12],
							VariantPool.get("\"/>"), ebfNewLine(VariantPool.get(1L))) });
			ebfXMLInsertInto(variables[0], variables[5], Variant.VARIANT_NULL);
			// Only fields whose JSON properties have componentesomar equal to "S" get a Sum
			// variable and a group variable rebuild.
			if (isEqual(ebfGetValueObjectJson(variables[7], VariantPool.get("componentesomar")),
					VariantPool.get("S")).getBoolean().booleanValue()) {
				// The class here uses the raw map value, without the lang.Object fallback applied
				// to the field element.
				variables[5] = callRule(this, "Listagem - Obter Raiz", this.developmentMode, new Variant[] {
						ebfConcat(
								VariantPool.get(
										"<variable xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\"soma"),
								variables[6], VariantPool.get("\" class=\"java."),
								ebfMapGetObject(variables[1], variables[4]),
								VariantPool.get("\" calculation=\"Sum\">"), ebfNewLine(VariantPool.get(1L)),
								VariantPool.get("<variableExpression><![CDATA[$F{"), variables[6],
								VariantPool.get("}]]></variableExpression>\n\t</variable>")) });
				ebfXMLInsertInto(variables[9], variables[5], Variant.VARIANT_NULL);
				variables[11] = callRule(this, "Listagem - Variáveis de Grupo", this.developmentMode,
						new Variant[] { variables[6], ebfMapGetObject(variables[1], variables[4]), inputs[1],
								inputs[2], Variant.VARIANT_FALSE });
				callRule(this, "Listagem - adicionar banda ao xml", this.developmentMode, new Variant[] {
						variables[11], variables[9], Variant.VARIANT_NULL });
				Variant result = FlowExpression11(variables, inputs);
				if (!(result instanceof InvalidVariant)) {
					return result;
				}
			} else {
				Variant result = FlowExpression11(variables, inputs);
				if (!(result instanceof InvalidVariant)) {
					return result;
				}
			}
		}
		// variables[0] holds the field elements and variables[9] holds the variable elements; only
		// their child elements are returned, not the wrapping band roots.
		return ebfListParamsCreate(ebfXMLGetChildrenElement(variables[0], Variant.VARIANT_NULL),
				ebfMapKeys(ebfGetSessionAttribute(VariantPool.get("mapa_campo_tipo"), Variant.VARIANT_FALSE)),
				ebfXMLGetChildrenElement(variables[9], Variant.VARIANT_NULL));
	}
}
