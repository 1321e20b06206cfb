package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Starts a file upload for a licence. The actual recording happens in the rule named below.
 */
public class InfoSlUploadDeDocumento extends WebrunFunctions {
	public InfoSlUploadDeDocumento() { init(); }

	public InfoSlUploadDeDocumento(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super(manager, connection, client, formData);
		init();
	}

	private void init() {
		// The only input is the licence code. It is passed on unchanged to the completion rule.
		metaData.add("Inteiro"); // codigo licença

		variableNames = new String[] {};
		inputNames = new String[] {"codigo licenca"};
		ruleName = "Info SL - Upload de documento";
	}

	@Override
	public Variant run(Variant... parameters) throws Exception {
		// *< Start WFR Script >*
		checkInterrupt();
		Variant[] variables = new Variant[0];
		currentVariables = variables;
		currentInputs = parameters;

		// Upload para o diretório temporário; ao concluir chama "Info SL - Gravar Arquivo Upload" com o código da licença
		ebfUploadFile2(ebfFileTempDir(), Variant.VARIANT_NULL, VariantPool.get("Info SL - Gravar Arquivo Upload"),currentInputs[0]);

		// *< End WFR Script >*
		return Variant.VARIANT_NULL;
	}

}
