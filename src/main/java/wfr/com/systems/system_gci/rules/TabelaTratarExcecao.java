/*
 * Turns a failure whose message mentions DELETE, in any letter case, into a fixed error message
 * telling the user the record may be used by other records. Any other message is ignored, and the
 * rule returns null on both paths.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaTratarExcecao extends WebrunFunctions {

 	public TabelaTratarExcecao() {
 		init();
 	}

 	public TabelaTratarExcecao(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData form) {
 		super(manager, connection, client, form);
 		init();
 	}

 	private void init() {
 		//Variáveis
 		variableNames = new String[] {
 		};
 		//Entradas
 		metaData.add("Letras");
 		metaData.add("Letras");
 		metaData.add("Letras");
 		inputNames = new String[] {
 			"Mensagem",
 			"Causa",
 			"Exceção"
 		};
 		//Definições
 		ruleName = "Tabela - Tratar Exceção";
 	}

 	/**
 	 * Parâmetros:
 	 * 0 - Mensagem: letras
 	 * 1 - Causa: letras
 	 * 2 - Exceção: letras
 	 * 
 	 * Variáveis:
 	 */
 	@Override
 	public Variant run(Variant ...inputs) throws Exception {
 		checkInterrupt();
 		currentVariables = new Variant[0];
 		currentInputs = inputs;
		// Both the message and the search term are upper-cased, so "delete", "Delete" and "DELETE"
		// all match.
		if(WebrunFunctions.ebfSearchSubstring(WebrunFunctions.ebfToUpperCase(inputs[0]), WebrunFunctions.ebfToUpperCase(VariantPool.get("DELETE"))).getBoolean()) {
			WFRRuleActivities.ActErrorMessage(manager, connection, client, fields, new Variant[] {
				VariantPool.get("Erro ao tentar Deletar o registro. O registro pode estar sendo usado em outro(s) cadastro(s).")
			}
			);
			return Variant.VARIANT_NULL;
		}
		// Inputs 1 and 2, the cause and the exception text, are not read on either path.
		return Variant.VARIANT_NULL;
 	}
}
