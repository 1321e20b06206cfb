/*
 * Echo rule that appends a newline and "PASSOU!!!" to its single text input and returns the
 * result, setting no headers and reading nothing else.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wstesteacesso extends WebrunFunctions {
	public Wstesteacesso() {
		init();
	}

	public Wstesteacesso(WFRRuleManager manager, DBConnection connection,
			WFRRuleClient client, WFRFormData data) {
		super(manager, connection, client, data);
		init();
	}
	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		variableNames = new String[]{};
		inputNames = new String[]{ "Entrada" };
		ruleName = "WsTesteAcesso";
	}
	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[0];
		currentVariables = variables;
		currentInputs = inputs;
		// The input slot itself is overwritten, so a caller passing an array sees the appended
		// text in it afterwards; "abc" becomes "abc" plus a newline and "PASSOU!!!".
		inputs[0] = ebfConcat(inputs[0], VariantPool.get("\nPASSOU!!!"));
		return inputs[0];
	}
}
