/*
 * Returns the value of ebfGetUserCode as the rule result after storing it in the single variable
 * v_pes_cod_logado. init declares the return type as Inteiro to match that value.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class UsoGeralIdDoUsuarioLogadoCliente extends WebrunFunctions {
	public UsoGeralIdDoUsuarioLogadoCliente() {
		init();
	}

	public UsoGeralIdDoUsuarioLogadoCliente(WFRRuleManager ruleManager, DBConnection dbConnection,
			WFRRuleClient ruleClient, WFRFormData formData) {
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init() {
		metaData.setReturnType("Inteiro");
		variableNames = new String[] { "v_pes_cod_logado" };
		inputNames = new String[0];
		ruleName = "USO GERAL - ID do Usuário Logado - Cliente";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[1];

		this.currentVariables = variables;
		this.currentInputs = inputs;

		// The 0 default is overwritten on the next line, and run returns whatever ebfGetUserCode
		// yields without checking it.
		variables[0] = VariantPool.get(0L);

		variables[0] = ebfGetUserCode();
		return variables[0];
	}
}
