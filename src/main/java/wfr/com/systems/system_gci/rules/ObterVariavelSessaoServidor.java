/*
 * Returns the session attribute whose name the caller passes as the only input, with no working
 * variables.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ObterVariavelSessaoServidor extends WebrunFunctions{	

	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");

		variableNames = new String[] {};

		inputNames = new String[] { "nome variavel" };

		ruleName = "Obter variável sessão servidor";
	}

	public ObterVariavelSessaoServidor()
	{
		super();
		init();
	}

	public ObterVariavelSessaoServidor(WFRRuleManager ruleManager, DBConnection DBMain, WFRRuleClient client, WFRFormData ffdata)
	{
		super(ruleManager, DBMain, client, ffdata);
		init();
	}

	public Variant run(Variant ... ffinputs) throws Exception
	{
		/* CONTROLE DE LOOP INTERMINAVEL (NAO REMOVER) */
		this.checkInterrupt();

		 //Declaracao Explicita de Variaveis
		Variant[] ffvariables = new Variant[0];
		currentVariables = ffvariables;
		this.currentInputs = ffinputs;

		// The name in ffinputs[0] is used directly as the key. It must match the key used when the
		// attribute was stored, such as ffdocpes.
		return ebfGetSessionAttribute(ffinputs[0], 
									  Variant.VARIANT_FALSE);

	}
}
