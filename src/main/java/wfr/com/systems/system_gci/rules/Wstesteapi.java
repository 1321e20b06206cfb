/*
 * Rule with no inputs or variables that always returns the fixed JSON error {"erro": "Usuário não
 * encontrado"}. It sets no headers and queries nothing. The empty variables array is still
 * registered as the current variables before it returns.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wstesteapi extends WebrunFunctions {
	public Wstesteapi() {
		init();
	}

	public Wstesteapi(WFRRuleManager manager, DBConnection connection,
			WFRRuleClient client, WFRFormData data) {
		super(manager, connection, client, data);
		init();
	}
	private void init() {
		metaData.setReturnType("Letras");
		variableNames = new String[]{};
		inputNames = new String[]{};
		ruleName = "wsTesteApi";
	}
	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[0];
		currentVariables = variables;
		currentInputs = inputs;
		return VariantPool.get("{\"erro\":\"Usuário não encontrado\"}");
	}
}
