/*
 * Reads the e-mail settings columns from CGI_CONFIG, converts the result to JSON and stores the
 * JSON text in the session as "confemail". Before storing, every "[" and "]" is removed from the
 * text. For example, [{"a":1}] becomes {"a":1}. Because this is a plain replace-all, brackets
 * inside column values are removed as well.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/** CriarVarConfEmail
  */
public class Criarvarconfemail extends WebrunFunctions {

	public Criarvarconfemail() {
		init();
	}
	
	public Criarvarconfemail(WFRRuleManager pManager, DBConnection pConnection, WFRRuleClient pClient, WFRFormData pFields) {
		super(pManager, pConnection, pClient, pFields);
		init();
	}

	/**
	 * No inputs and no return type are declared. The rule's only effect is the session attribute.
	 */
	private void init() {
		variableNames = new String[] {
			"tabela",
			"json"
		};
		inputNames = new String[] {
		};
		ruleName = "CriarVarConfEmail";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {

		checkInterrupt();

		Variant[] vars = new Variant[2];
		currentVariables = vars;
		currentInputs = inputs;

		vars[0] = VariantPool.get((Object) null);
		vars[1] = VariantPool.get((Object) null);

		// Select   CGI_CONFIG.CFG_EMAIL_ENDERECO,   CGI_CONFIG.CFG_EMAIL_SERVIDOR,   CGI_CONFIG.CFG_EMAIL_PORTA,   CGI_CONFIG.CFG_EMAIL_TIPO_AUTENTIC,   CGI_CONFIG.CFG_EMAIL_SENHA,   CGI_CONFIG.CFG_EMAIL_ATIVO From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/
		// Query is executed when Cond.. Return value is assigned to "tabela".
		vars[0] = ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_EMAIL_ENDERECO,   CGI_CONFIG.CFG_EMAIL_SERVIDOR,   CGI_CONFIG.CFG_EMAIL_PORTA,   CGI_CONFIG.CFG_EMAIL_TIPO_AUTENTIC,   CGI_CONFIG.CFG_EMAIL_SENHA,   CGI_CONFIG.CFG_EMAIL_ATIVO From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/", 0, 
			Variant.VARIANT_NULL);

		// tabela->json
		vars[1] = ebfResultSetToJSON(vars[0] /*tabela*/);

		//******************************  EBF Step  ***************************
		// Store the JSON text without "[" and "]" as "confemail"
		ebfSetSessionAttribute(VariantPool.get("confemail"), ebfReplaceAll(ebfReplaceAll(ebfGetJSONText(vars[1] /*json*/, Variant.VARIANT_NULL), VariantPool.get("["), VariantPool.get("")), VariantPool.get("]"), VariantPool.get("")), Variant.VARIANT_TRUE);

		// Returns null; callers read the settings from the "confemail" session attribute instead.
		return Variant.VARIANT_NULL;

	}

}
