/*
 * Opens a single-file upload into the server temp directory and names "DAM-RETORNO - Gerar novo
 * arquivo retorno" as the rule that handles the uploaded file. It returns null immediately.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class DamRetornoUploadArquivo extends WebrunFunctions {
	public DamRetornoUploadArquivo() { init();}
	public DamRetornoUploadArquivo(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) { 
		super(manager, connection, client, fields); 
		init();
	}

	private void init() {
		variableNames = new String[]{};
		inputNames = new String[]{};
		ruleName = "DAM-RETORNO - Upload Arquivo";
	}

	public Variant run(Variant... vs) throws Exception {
		checkInterrupt();
		
		Variant[] localVariables = new Variant[0];
		currentVariables = localVariables;
		currentInputs = vs;

		
		// This rule does no processing of the file itself; reading, registering and reporting all
		// happen in the named rule.
		ebfUploadFile2(ebfFileTempDir(),Variant.VARIANT_NULL,VariantPool.get("DAM-RETORNO - Gerar novo arquivo retorno"));
		
		return Variant.VARIANT_NULL;
	}
}
