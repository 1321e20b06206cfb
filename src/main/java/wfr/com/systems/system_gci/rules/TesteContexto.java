/*
 * Reads the web request's context path into the "teste" variable and returns null, so the path is
 * not passed back to the caller.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TesteContexto extends WebrunFunctions {

 	public TesteContexto() {
 		init();
 	}

 	public TesteContexto(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData form) {
 		super(manager, connection, client, form);
 		init();
 	}

 	private void init() {
 		//Variáveis
 		variableNames = new String[] {
 			"teste"
 		};
 		//Entradas
 		inputNames = new String[] {
 		};
 		//Definições
 		ruleName = "teste - contexto";
 	}

 	/**
 	 * Parâmetros:
 	 * 
 	 * Variáveis:
 	 * 0 - teste: letras
 	 */
 	@Override
 	public Variant run(Variant ...inputs) throws Exception {
 		checkInterrupt();
 		currentVariables = new Variant[1];
 		currentInputs = inputs;
 		currentVariables[0] = VariantPool.get((Object)null);
 		// The value lives only in currentVariables, which run replaces with a fresh array on each
 		// call.
 		currentVariables[0] = WebrunFunctions.ebfRequestGetContextPath();
 		return Variant.VARIANT_NULL;
 	}
}
