/*
 * Builds a map from FichaTecnica.xml in the autodeploy folder under the base directory. For each
 * ITEM element under the root, the DESCRIPTION attribute is the key. An ITEM without a RULE
 * attribute runs its text as SQL, with [SYS] replaced by the full system id, and reads the column
 * named by FIELD; empty text gives an empty value. An ITEM with a RULE runs that rule with the
 * substituted text and FIELD as parameters. The map is returned, and Enviar Ranking sends it.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Simplesmente retornar um MAP com a lista de informações.
 * 
 */
public class FichaTecnicaObterResumoDoSistema extends WebrunFunctions {
	public FichaTecnicaObterResumoDoSistema() {
		init();
	}

	public FichaTecnicaObterResumoDoSistema(WFRRuleManager manager, DBConnection conn, WFRRuleClient client,
			WFRFormData formEnv) {
		super(manager, conn, client, formEnv);
		init();
	}

	private void init() {
		metaData.setReturnType("Variante");
		variableNames = new String[] { "XML", "Filhos XML", "Cont", "Valor", "Mapa" };
		inputNames = new String[] {};
		ruleName = "Ficha Técnica - Obter Resumo do Sistema";
	}

	public Variant run(Variant... inputParameters) throws Exception {
		checkInterrupt();
		Variant[] vars = new Variant[5];
		currentVariables = vars;
		currentInputs = inputParameters;

		vars[0] = VariantPool.get(""); // _xml
		vars[1] = VariantPool.get((Object) null); // xmlItens
		vars[2] = VariantPool.get(0L); // cont
		vars[3] = VariantPool.get(""); // Valor
		vars[4] = VariantPool.get((Object) null); // retorno
		// ----------------

		vars[2] = VariantPool.get(1L);
		// The file path is joined with backslashes onto the base directory.
		vars[0] = ebfXMLOpenFromFile(ebfConcat(ebfFileBase(),VariantPool.get("\\autodeploy\\FichaTecnica.xml")));
		vars[1] = ebfXMLGetChildrenElement(ebfXMLGetRoot(vars[0]), VariantPool.get("ITEM"));
		vars[4] = ebfMapCreateObject();
		
		while (isMinorOrEqual(vars[2], ebfListLength(vars[1])).getBoolean()) {
			checkInterrupt();
			// The RULE attribute decides the source of the value: no RULE means a direct query,
			// and any RULE hands the work to that flow.
			if (isNullOrEmpty(ebfXMLGetAttribute(ebfGetElementFromList(vars[1], vars[2]), VariantPool.get("RULE"))).getBoolean()) {
				if (isNullOrEmpty(ebfXMLGetElementValue(ebfGetElementFromList(vars[1], vars[2]))).getBoolean()) {
					vars[3] = VariantPool.get("");
				} else {
					// Only the FIELD column of the query's current row is read; an item text of
					// Select count(*) QTD From T Where SIS = '[SYS]' with FIELD QTD yields that
					// count for this system.
					vars[3] = ebfSQLField(
						ebfSQLDynamicQuery(
							ebfReplaceAll(
								ebfXMLGetElementValue(
									ebfGetElementFromList(vars[1], vars[2])),
									VariantPool.get("[SYS]"),
									ebfGetFullSystemID()),
									Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL),
							ebfXMLGetAttribute(ebfGetElementFromList(vars[1], vars[2]), VariantPool.get("FIELD"))
					);
				}
			} else {
				// The flow gets two parameters in order: the item text with [SYS] replaced, and
				// the FIELD attribute.
				vars[3] = ebfFlowExecute(
						ebfXMLGetAttribute(ebfGetElementFromList(vars[1], vars[2]), VariantPool.get("RULE")), 
						ebfListParamsCreate(
								ebfReplaceAll(ebfXMLGetElementValue(ebfGetElementFromList(vars[1], vars[2])), VariantPool.get("[SYS]"), ebfGetFullSystemID()),
								ebfXMLGetAttribute(ebfGetElementFromList(vars[1], vars[2]), VariantPool.get("FIELD"))));
			}
			// The key is the DESCRIPTION attribute converted to a string, and the counter then
			// moves to the next ITEM.
			ebfMapAddObject(vars[4], toString(ebfXMLGetAttribute(ebfGetElementFromList(vars[1], vars[2]), VariantPool.get("DESCRIPTION"))), vars[3]);
			vars[2] = oprAdd(vars[2], VariantPool.get(1L));
		}
		return vars[4];
	}

	/**
	 * Repeats the loop's final step: adds the current item's value under its DESCRIPTION, moves
	 * the counter forward and returns the InvalidVariant marker.
	 */
	protected Variant addEntryAndAdvance(Variant[] vars, Variant[] params) throws Exception {
		ebfMapAddObject(vars[4], toString(ebfXMLGetAttribute(ebfGetElementFromList(vars[1], vars[2]), VariantPool.get("DESCRIPTION"))), vars[3]);
		vars[2] = oprAdd(vars[2], VariantPool.get(1L));
		return InvalidVariant.getInstance();
	}

	/**
	 * Hands the work to addEntryAndAdvance with the same variables and parameters.
	 */
	protected Variant continueLoop(Variant[] vars, Variant[] params) throws Exception {
		return addEntryAndAdvance(vars, params);
	}
}
