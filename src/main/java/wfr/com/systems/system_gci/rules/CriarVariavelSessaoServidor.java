/*
 * Stores the "valor" input in the session under the name given in "nome variavel", then returns
 * null.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/** Criar variável sessão servidor
  */
public class CriarVariavelSessaoServidor extends WebrunFunctions {

	public CriarVariavelSessaoServidor() {
		init();
	}
	
	public CriarVariavelSessaoServidor(WFRRuleManager pManager, DBConnection pConnection, WFRRuleClient pClient, WFRFormData pFields) {
		super(pManager, pConnection, pClient, pFields);
		init();
	}

	/**
	 * Two Letras types are registered, one for each input. No return type is set.
	 */
	private void init() {
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames = new String[] {
		};
		inputNames = new String[] {
			"nome variavel",
			"valor"
		};
		ruleName = "Criar variável sessão servidor";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {

		checkInterrupt();

		Variant[] vars = new Variant[0];
		currentVariables = vars;
		currentInputs = inputs;



		//******************************  EBF Step  ***************************
		//Set session attribute
		ebfSetSessionAttribute( /* nome variavel */ inputs[0], /* valor */ inputs[1], Variant.VARIANT_FALSE);

		// The third argument to ebfSetSessionAttribute is false here, while Criarvarconfemail
		// passes true when it stores confemail.
		return Variant.VARIANT_NULL;

	}

}
