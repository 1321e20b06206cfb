/*
 * Writes the given message to the debug log at level 2. Other rules call it by the ruleName string
 * set in init, so that string must stay unchanged.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class PublicacaoNaNuvemEscreverLog extends WebrunFunctions {
	//Construtores
	public PublicacaoNaNuvemEscreverLog() {init();}
	public PublicacaoNaNuvemEscreverLog(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {super(manager,connection, client, fields);	init();	}
	private void init() {
		metaData.add("Letras");
		
		variableNames = new String[] {};
		inputNames = new String[]{"Mensagem"};
		ruleName = "Publicação na Nuvem - Escrever Log";

	}
	//Metodo run
	@Override
	public  Variant run(Variant... inputs) throws Exception {
		
		checkInterrupt();
		Variant[] variables = new Variant[0]; currentVariables = variables; currentInputs = inputs; 

		// The level 2 is fixed, so every caller logs at the same level.
		ebfSetLogDebug(
		inputs[0],VariantPool.get( 2L )
		);

		return (Variant.VARIANT_NULL) ;
	}//end run

}
