/*
 * Handles a finished file upload. It passes the uploaded file path and the licence code to the
 * WsUploadArquivo rule, with the codes "LC" and "R" and the logged-in user's id. It then refreshes
 * the document grid on the form.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class InfoSlGravarArquivoUpload extends WebrunFunctions {
	public InfoSlGravarArquivoUpload() { init(); }

	public InfoSlGravarArquivoUpload(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super(manager, connection, client, formData);
		init();
	}

	private void init() {
		// The two inputs arrive in this order, so currentInputs[0] is the file path and
		// currentInputs[1] the licence code.
		metaData.add("Letras"); // CaminhoArquivo
		metaData.add("Inteiro"); // codigo licença

		variableNames = new String[] {"SQL da Consulta"};
		inputNames = new String[] {"CaminhoArquivo", "codigo licenca"};
		ruleName = "Info SL - Gravar Arquivo Upload";
	}

	@Override
	public Variant run(Variant... parameters) throws Exception {
		// *< Start WFR Script >*
		checkInterrupt();
		// One slot to match the single declared variable name, set to empty text before any call.
		Variant[] variables = new Variant[1];
		currentVariables = variables;
		currentInputs = parameters;

		// Variable Declaration
		variables[0] = VariantPool.get("");
		// Grava o arquivo enviado vinculado à licença, em nome do usuário logado
callRule(this, "WsUploadArquivo", developmentMode, new Variant[] { currentInputs[0], Variant.VARIANT_NULL , VariantPool.get("LC"), 
		currentInputs[1], ebfGetValueObjectJson(callRule(this,"FUNCAO - Retonar dados do usuário logado", developmentMode, (Variant[]) null),VariantPool.get("id")), VariantPool.get("R"), 
		Variant.VARIANT_NULL , Variant.VARIANT_NULL});

		// Runs after the upload rule returns, so the grid reloads once the file has been recorded.
		ebfFormRefreshComponent(VariantPool.get("grade_arq_doc_inf"));

		// *< End WFR Script >*
		return Variant.VARIANT_NULL;
	}

}
