/*
 * Declares a rule with three text inputs: person code, agent and name. Its run only resets the
 * rule's state from those inputs and returns null, so a call changes no data.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class DepoisDeInserirUmaPessoa extends WebrunFunctions {
	public DepoisDeInserirUmaPessoa() {
		init();
	}
	
	public DepoisDeInserirUmaPessoa (WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super (manager, connection, client, formData);
		init();
	}
	
	
	/**
	 * There is one metaData entry per input name, in the same order as inputNames.
	 */
	private void init() {
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		
		variableNames = new String[] 
		{
		};
		
		inputNames = new String[] 
		{
		"cod pessoa",
		"agente",
		"nome"
		};

		ruleName = "Depois de Inserir Uma Pessoa";
	}
	
	@Override
	public Variant run (Variant... sys__inputs) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[] {};
		currentInputs = sys__inputs;

		return Variant.VARIANT_NULL;
	
	}
}
