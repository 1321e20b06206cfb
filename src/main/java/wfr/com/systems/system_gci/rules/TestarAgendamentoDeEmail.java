/*
 * Takes a recipient and a message, copies the recipient into the message slot of the inputs array
 * and returns null. No email is built or sent, and "json pessoa" stays null.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TestarAgendamentoDeEmail extends WebrunFunctions {

 	public TestarAgendamentoDeEmail() {
 		init();
 	}

 	public TestarAgendamentoDeEmail(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData form) {
 		super(manager, connection, client, form);
 		init();
 	}

 	private void init() {
 		//Variáveis
 		variableNames = new String[] {
 			"json pessoa"
 		};
 		//Entradas
 		metaData.add("Letras");
 		metaData.add("Letras");
 		inputNames = new String[] {
 			"para",
 			"mensagem"
 		};
 		//Definições
 		ruleName = "testar agendamento de email";
 	}

 	/**
 	 * Parâmetros:
 	 * 0 - para: letras
 	 * 1 - mensagem: letras
 	 * 
 	 * Variáveis:
 	 * 0 - json pessoa: letras
 	 */
 	@Override
 	public Variant run(Variant ...inputs) throws Exception {
 		checkInterrupt();
 		currentVariables = new Variant[1];
 		currentInputs = inputs;
 		currentVariables[0] = VariantPool.get((Object)null);
 		// currentInputs refers to the same array, so this overwrite is also seen through it for
 		// the rest of the call.
 		inputs[1] = inputs[0];
 		return Variant.VARIANT_NULL;
 	}
}
