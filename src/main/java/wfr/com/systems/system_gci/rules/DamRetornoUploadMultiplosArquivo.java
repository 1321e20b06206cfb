/*
 * Opens a multiple-file upload into the server temp directory and names "DAM-RETORNO - Gerar
 * multiplos arquivos de retorno" as the rule that handles the uploaded files. That rule splits its
 * input on "|". This rule returns null immediately.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class DamRetornoUploadMultiplosArquivo extends WebrunFunctions {
	public DamRetornoUploadMultiplosArquivo() { init();}
	public DamRetornoUploadMultiplosArquivo(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) { 
		super(manager, connection, client, fields); 
		init();
	}

	private void init() {
		variableNames = new String[]{};
		inputNames = new String[]{};
		ruleName = "DAM-RETORNO - Upload Multiplos Arquivo";
	}

	public Variant run(Variant... vs) throws Exception {
		checkInterrupt();
		
		Variant[] localVariables = new Variant[0];
		currentVariables = localVariables;
		currentInputs = vs;

		
		// The batch rule removes this same temp directory from each path when it builds failure
		// names, so both must point to the same place.
		ebfUploadMultipleFiles2(ebfFileTempDir(),Variant.VARIANT_NULL,VariantPool.get("DAM-RETORNO - Gerar multiplos arquivos de retorno"));
		
		return Variant.VARIANT_NULL;
	}
}
