/*
 * Looks up the stored parameters text (reg_params) of the rule whose name is given as the single
 * input.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MenuObterParametrosFluxo extends WebrunFunctions {

	public MenuObterParametrosFluxo() {
		init();
	}

	public MenuObterParametrosFluxo(WFRRuleManager manager, DBConnection dbconn, WFRRuleClient ruleclient, WFRFormData formData) {
		super(manager, dbconn, ruleclient, formData);
		init();
	}

	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		variableNames = new String[]{"Parâmetros"};
		inputNames = new String[]{"Nome do Fluxo"};
		ruleName = "Menu - Obter Parâmetros Fluxo";
	}

	@Override
	public Variant run(Variant ... ruleParams) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[1];
		currentInputs = ruleParams;
		// Empty-string default, overwritten by the query result on the next line.
		currentVariables[0] = VariantPool.get("");
		// The name is bound as a query parameter; the field is read from the row the result set is
		// on, and the result set is closed in the same call.
		currentVariables[0] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   fr_regras.reg_params From   fr_regras Where   (fr_regras.reg_nome = ?)", 1, ruleParams[0], Variant.VARIANT_NULL), VariantPool.get("reg_params"));
		return currentVariables[0];
	}
	
}
