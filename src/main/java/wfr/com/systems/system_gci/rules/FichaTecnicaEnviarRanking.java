/*
 * When the third input (the authorization flag) is true, gets a map of descriptions to values from
 * the "Ficha Técnica - Obter Resumo do Sistema" rule. Each entry becomes a description:value
 * string, with commas in the value turned into dots. The strings are joined with commas and sent,
 * together with the user and password inputs, to the Webservicenotaavaliacao operation of the
 * SUPServices web service, and a success alert follows. Without authorization an error message is
 * shown instead. Null is returned in both cases.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Busca os dados da ficha técnica do sistema e os envia ao webservice, desde
 * que o envio tenha sido autorizado.
 * 
 */
public class FichaTecnicaEnviarRanking extends WebrunFunctions {
	public FichaTecnicaEnviarRanking() {
		init();
	}

	public FichaTecnicaEnviarRanking(WFRRuleManager manager, DBConnection conn, WFRRuleClient client,
			WFRFormData formEnv) {
		super(manager, conn, client, formEnv);
		init();
	}

	private void init() {
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Lógico");
		variableNames = new String[] { "Retorno WS", "Ranking", "Lista de Chaves", "Cont", "Lista Envio", "Nova_Lista",
				"Conversao" };
		inputNames = new String[] { "Usuario", "Senha", "Check Autorização" };
		ruleName = "Ficha Técnica - Enviar Ranking";
	}

	public Variant run(Variant... inputParameters) throws Exception {
		checkInterrupt();
		Variant[] vars = new Variant[7];
		currentVariables = vars;
		currentInputs = inputParameters;

		vars[0] = VariantPool.get((Object) null); // retornoWS
		vars[1] = VariantPool.get((Object) null); // ranking
		vars[2] = VariantPool.get((Object) null); // chaves
		vars[3] = VariantPool.get(0L); // cont
		vars[4] = VariantPool.get((Object) null); // listaEnvio
		vars[5] = VariantPool.get((Object) null); // novaLista
		vars[6] = VariantPool.get(""); // conversao
		// ----------------

		vars[3] = VariantPool.get(1L);
		if (inputParameters[2].getBoolean()) {
			vars[1] = callRule(this, "Ficha Técnica - Obter Resumo do Sistema", developmentMode, (Variant[]) null);
			vars[2] = ebfMapKeys(vars[1]);
			vars[4] = ebfListCreate();

			// Keys are walked from position 1 through the list length inclusive.
			while (isMinorOrEqual(vars[3], ebfListLength(vars[2])).getBoolean()) {
				checkInterrupt();
				// Commas in values become dots so they cannot be confused with the comma that
				// separates entries in the joined string; key Tabelas with value 1,5 gives
				// Tabelas:1.5.
				vars[5] = ebfSetElementAtList(vars[4],
						ebfConcat(ebfGetElementFromList(vars[2], vars[3]), VariantPool.get(":"),
								ebfReplaceAll(ebfMapGetObject(vars[1], ebfGetElementFromList(vars[2], vars[3])),
										VariantPool.get(","), VariantPool.get("."))),
						Variant.VARIANT_NULL);
				vars[3] = oprAdd(vars[3], VariantPool.get(1L));
			}
			// The joined string comes from vars[5], which is assigned only inside the loop, so
			// with an empty map the join receives its initial null. The service's reply is not
			// stored.
			ebfWSCall(
					VariantPool.get("http://suporte.softwell.com.br/manager/webservices/SUPServices.jws?wsdl"),
					VariantPool.get("SUPServices"), VariantPool.get("Webservicenotaavaliacao"),
					ebfListParamsCreate(inputParameters[0], inputParameters[1],
							ebfListImplode(vars[5], VariantPool.get(","))));
			ebfAlertMessage(VariantPool.get("As informações disponíveis na ficha técnica foram enviadas com sucesso!"));
			return Variant.VARIANT_NULL;

		} else {
			WFRRuleActivities.ActErrorMessage(manager, connection, client, fields,
					new Variant[] { VariantPool.get("Necessário sua autorização para envio!") });
			return Variant.VARIANT_NULL;
		}
	}
}
