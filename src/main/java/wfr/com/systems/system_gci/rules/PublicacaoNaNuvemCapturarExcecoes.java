/*
 * Shows a fixed error message saying login failed and asking the user to check their credentials,
 * whatever value arrives in the Excecao input, then returns null.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class PublicacaoNaNuvemCapturarExcecoes extends WebrunFunctions {
	//Construtores
	public PublicacaoNaNuvemCapturarExcecoes() {init();}
	public PublicacaoNaNuvemCapturarExcecoes(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {super(manager,connection, client, fields);	init();	}
	private void init() {
		metaData.add("Variante");

		
		variableNames = new String[] {};
		inputNames = new String[]{"Excecao"};
		ruleName = "Publicação na Nuvem - Capturar Exceções";

	}
	//Metodo run
	@Override
	public  Variant run(Variant... inputs) throws Exception {
		
		checkInterrupt();
		Variant[] variables = new Variant[0]; currentVariables = variables; currentInputs = inputs; 

		// The first argument and the last two are null, so only the message text is set, and the
		// result of the call is ignored.
		WFRRuleActivities.ActNewErrorMessage(manager, connection, client, fields, new Variant[]{
		Variant.VARIANT_NULL,
		VariantPool.get( "Não foi possível realizar login, verifique suas credenciais e tente novamente." ),
		Variant.VARIANT_NULL,
		Variant.VARIANT_NULL
		});


		return ( Variant.VARIANT_NULL) ;
	}//end run

}
