/*
 * Returns the request's context path as given by ebfRequestGetContextPath. It takes no inputs and
 * does no database access.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ObterUrlDoSisteminhaApagar extends WebrunFunctions{	

	private void init() {
		metaData.setReturnType("Variante");

		variableNames = new String[] { "retorno" };

		inputNames = new String[] {};

		ruleName = "obter url do sisteminha (Apagar)";
	}

	public ObterUrlDoSisteminhaApagar()
	{
		super();
		init();
	}

	public ObterUrlDoSisteminhaApagar(WFRRuleManager ruleManager, DBConnection DBMain, WFRRuleClient client, WFRFormData ffdata)
	{
		super(ruleManager, DBMain, client, ffdata);
		init();
	}

	public Variant run(Variant ... ffinputs) throws Exception
	{
		/* CONTROLE DE LOOP INTERMINAVEL (NAO REMOVER) */
		this.checkInterrupt();

		 //Declaracao Explicita de Variaveis
		Variant[] ffvariables = new Variant[1];
		currentVariables = ffvariables;
		this.currentInputs = ffinputs;

		// The null start value is overwritten at once, so the rule returns whatever the
		// context-path call gives.
		ffvariables[0] = VariantPool.get((Object) null); //retorno
		
		ffvariables[0] = ebfRequestGetContextPath();

		return ffvariables[0];

	}
}
