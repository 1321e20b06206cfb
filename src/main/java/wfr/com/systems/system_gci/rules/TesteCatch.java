/*
 * Declares five variant inputs, p1 to p5, and returns null without reading any of them or doing
 * any other work.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TesteCatch extends WebrunFunctions {

 	public TesteCatch() {
 		init();
 	}

 	public TesteCatch(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData form) {
 		super(manager, connection, client, form);
 		init();
 	}

 	private void init() {
 		//Variáveis
 		variableNames = new String[] {
 		};
 		//Entradas
 		metaData.add("Variante");
 		// Each of the five inputs is registered as Variante, matching the five names in
 		// inputNames.
 		metaData.add("Variante");
 		metaData.add("Variante");
 		metaData.add("Variante");
 		metaData.add("Variante");
 		inputNames = new String[] {
 			"p1",
 			"p2",
 			"p3",
 			"p4",
 			"p5"
 		};
 		//Definições
 		ruleName = "teste - catch";
 	}

 	/**
 	 * Parâmetros:
 	 * 0 - p1: variante
 	 * 1 - p2: variante
 	 * 2 - p3: variante
 	 * 3 - p4: variante
 	 * 4 - p5: variante
 	 * 
 	 * Variáveis:
 	 */
 	@Override
 	public Variant run(Variant ...inputs) throws Exception {
 		// Only the interrupt check and the reset of the variable and input state run before the
 		// null return.
 		checkInterrupt();
 		currentVariables = new Variant[0];
 		currentInputs = inputs;
 		return Variant.VARIANT_NULL;
 	}
}
