/*
 * Runs a one-step rule that stores the result of ebfFileTempDir in its only variable, vteste, and
 * then returns the null variant, so a caller gets no value back from it.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TesteFluxoParaTestesRapidos extends WebrunFunctions {
	public TesteFluxoParaTestesRapidos() {
		init();
	}

	public TesteFluxoParaTestesRapidos(WFRRuleManager ruleManager, DBConnection dbConnection,
			WFRRuleClient ruleClient, WFRFormData formData) {
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init() {
		variableNames = new String[] { "vteste" };
		inputNames = new String[0];
		ruleName = "teste - fluxo para testes rapidos";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[1];
		Object cmpSimpleExpr = null;

		this.currentVariables = variables;
		this.currentInputs = inputs;

		// Slot 0 starts as the pooled null value; currentVariables already points at this array,
		// so anything reading it sees this default until the next line replaces it.
		variables[0] = VariantPool.get(cmpSimpleExpr);

		variables[0] = ebfFileTempDir();
		return Variant.VARIANT_NULL;
	}
}
