/*
 * Runs the SQL text passed in as "comando" through ebfSQLExecuteBatch and returns that result
 * converted to JSON by ebfResultSetToJSON.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/** Consulta - Por comando
  */
public class ConsultaPorComando extends WebrunFunctions {

	public ConsultaPorComando() {
		init();
	}
	
	public ConsultaPorComando(WFRRuleManager pManager, DBConnection pConnection, WFRRuleClient pClient, WFRFormData pFields) {
		super(pManager, pConnection, pClient, pFields);
		init();
	}

	private void init() {
		metaData.setReturnType("Variante");
		metaData.add("Letras");
		variableNames = new String[] {
			"Retorno",
			"listadeparametro"
		};
		inputNames = new String[] {
			"comando"
		};
		ruleName = "Consulta - Por comando";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {

		checkInterrupt();

		Variant[] vars = new Variant[2];
		currentVariables = vars;
		currentInputs = inputs;

		vars[0] = VariantPool.get((Object) null);
		// listadeparametro is never assigned after this, so the batch call always receives it as
		// null for its parameter list.
		vars[1] = VariantPool.get((Object) null);

		//******************************  EBF Step  ***************************
		//Execute Complex Query and convert the result to JSON
		vars[0] = ebfResultSetToJSON(ebfSQLExecuteBatch(inputs[0] /*comando*/, Variant.VARIANT_NULL, vars[1] /*listadeparametro*/));

		// Returns the JSON straight away; any exception from the batch or the conversion
		// propagates through the throws clause.
		return vars[0] /*Retorno*/;

	}

}
