/*
 * Returns the FRM_DESCRICAO property of the form whose GUID is the single input, read through
 * ebfGetFormProperty.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MenuObterTituloDoFormulario extends WebrunFunctions {

	public MenuObterTituloDoFormulario() {
		init();
	}

	public MenuObterTituloDoFormulario(WFRRuleManager manager, DBConnection dbconn, WFRRuleClient ruleclient, WFRFormData formData) {
		super(manager, dbconn, ruleclient, formData);
		init();
	}

	private void init() {
		// Declares a Letras return and one Letras input, the GUID.
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		variableNames = new String[]{"Nome do Formulário"};
		inputNames = new String[]{"GUID"};
		ruleName = "Menu - Obter Título do Formulário";
	}

	@Override
	public Variant run(Variant ... ruleParams) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[1];
		currentInputs = ruleParams;
		currentVariables[0] = VariantPool.get("");
		// No query runs here; the property lookup replaces the empty default.
		currentVariables[0] = ebfGetFormProperty(ruleParams[0], VariantPool.get("FRM_DESCRICAO"));
		return currentVariables[0];
	}
	
}
