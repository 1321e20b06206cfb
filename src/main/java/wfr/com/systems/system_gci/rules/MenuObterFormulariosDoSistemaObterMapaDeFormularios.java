/*
 * Returns the framework's forms map from ebfGetForms unchanged; it takes no inputs and runs no
 * query of its own.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MenuObterFormulariosDoSistemaObterMapaDeFormularios extends WebrunFunctions {

	public MenuObterFormulariosDoSistemaObterMapaDeFormularios() {
		init();
	}

	public MenuObterFormulariosDoSistemaObterMapaDeFormularios(WFRRuleManager manager, DBConnection dbconn, WFRRuleClient ruleclient, WFRFormData formData) {
		super(manager, dbconn, ruleclient, formData);
		init();
	}

	private void init() {
		// Declares a Variante return and no inputs; the single variable slot holds the map.
		metaData.setReturnType("Variante");
		variableNames = new String[]{"Mapa de Formulários"};
		inputNames = new String[]{};
		ruleName = "Menu - Obter Formulários do Sistema - Obter Mapa de Formulários";
	}

	@Override
	public Variant run(Variant ... ruleParams) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[1];
		currentInputs = ruleParams;
		currentVariables[0] = VariantPool.get((Object) null);
		// Overwrites the null placeholder set just above; the map itself is what the rule returns.
		currentVariables[0] = ebfGetForms();
		return currentVariables[0];
	}
	
}
