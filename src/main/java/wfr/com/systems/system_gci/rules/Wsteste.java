/*
 * Test web service with no inputs and no database access. It sets a JSON content type and
 * cross-origin headers allowing any origin and the GET, POST and OPTIONS methods. It always
 * returns the fixed object {"retorno": "TESTE"}.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsteste extends WebrunFunctions {
	public Wsteste() {
		init();
	}

	public Wsteste(WFRRuleManager manager, DBConnection connection,
			WFRRuleClient client, WFRFormData data) {
		super(manager, connection, client, data);
		init();
	}
	private void init() {
		metaData.setReturnType("Letras");
		variableNames = new String[]{ "retorno" };
		inputNames = new String[]{};
		ruleName = "wsteste";
	}
	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[1];
		currentVariables = variables;
		currentInputs = inputs;
		variables[0] = VariantPool.get("");
		ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS"));
		// The empty initial value in slot 0 is replaced by the fixed reply, which is returned
		// directly rather than through a flow method.
		variables[0] = VariantPool.get("{ \"retorno\": \"TESTE\" }");
		return variables[0];
	}
}
