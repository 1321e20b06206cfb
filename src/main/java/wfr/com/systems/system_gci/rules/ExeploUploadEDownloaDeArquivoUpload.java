/*
 * Opens a file upload into the server's temp directory and names "Exeplo - Upload e Downloa de
 * Arquivo - Upload - Gravar" as the rule that handles the uploaded file, which receives its path
 * and stores it. Takes no inputs, keeps no variables and returns null.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ExeploUploadEDownloaDeArquivoUpload extends WebrunFunctions {
	public ExeploUploadEDownloaDeArquivoUpload(){
		init();
	}

	public ExeploUploadEDownloaDeArquivoUpload(WFRRuleManager manager, DBConnection conn, WFRRuleClient client, WFRFormData formEnv){
		super(manager,conn,client,formEnv);
		init();
	}

	
	private void init() {
		variableNames=new String[] {};
		inputNames=new String[] {};
		ruleName="Exeplo - Upload e Downloa de Arquivo - Upload";
	}

	public Variant run(Variant... inputParameters) throws Exception {
		checkInterrupt();
		Variant[] vars=new Variant[0];
		currentVariables=vars;
		currentInputs=inputParameters;
		
		
		//----------------
		ebfUploadFile2(ebfFileTempDir(), Variant.VARIANT_NULL,VariantPool.get("Exeplo - Upload e Downloa de Arquivo - Upload - Gravar"));
		return Variant.VARIANT_NULL;
	}
}
