/*
 * Does no work: run checks for interruption, records its empty variable and input arrays, and
 * returns null.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class DepoisDeAlterarConfigEmail extends WebrunFunctions {
	public DepoisDeAlterarConfigEmail() { init();}
	public DepoisDeAlterarConfigEmail(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) { 
		super(manager, connection, client, fields); 
		init();
	}

	/**
	 * The empty name arrays match the zero-length variable array that run creates.
	 */
	private void init() {
		variableNames = new String[0];
		inputNames = new String[0];
		ruleName = "depois de alterar config email";
	}

	public Variant run(Variant... vs) throws Exception {
		checkInterrupt();
		
		Variant[] localVariables = new Variant[0];
		currentVariables = localVariables;
		currentInputs = vs;

		return Variant.VARIANT_NULL;
	}
}
