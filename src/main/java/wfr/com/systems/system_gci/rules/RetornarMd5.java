/*
 * Exposes one platform hashing call as a rule: init declares a single text input and a text return
 * type, and run passes that input straight to ebfTextMD5 with no local state.
 */
package wfr.com.systems.system_gci.rules;

public class RetornarMd5 extends wfr.com.systems.system_gci.rules.WebrunFunctions
{
	public RetornarMd5()
	{
		init();
	}

	public RetornarMd5(wfr.rules.WFRRuleManager ruleManager, wfr.database.DBConnection dbConnection, wfr.rules.WFRRuleClient ruleClient, wfr.sys.WFRFormData formData)
	{
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init()
	{
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		variableNames = new String[] {};
		inputNames = new String[] { "Texto"};
		ruleName = "Retornar MD5";
	}

	@Override
	public wfr.rules.Variant run(wfr.rules.Variant... inputs) throws Exception
	{
		checkInterrupt();

		// The rule has no local variables, so the array is empty, but it is still stored with the
		// inputs as in the other rules.
		wfr.rules.Variant[] variables = new wfr.rules.Variant[0];
		currentVariables = variables;
		currentInputs = inputs;



		// Ação - Retornar Texto [Texto] em MD5 como Hexadecimal
		return ebfTextMD5(inputs[0]);
	}
}
