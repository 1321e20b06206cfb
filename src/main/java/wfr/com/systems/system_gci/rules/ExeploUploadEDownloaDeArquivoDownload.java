/*
 * Looks up a row of TB_EXEMPLO_ARQUIVO by the id input, requiring ARQUIVO to be non-null, and,
 * when the ebfSQLEOF check passes, writes that row's ARQUIVO content into a temp-directory file
 * named after NOME. It then starts a download of the same name under the context path's /tmp/
 * address. Nothing is returned.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ExeploUploadEDownloaDeArquivoDownload extends WebrunFunctions {
	public ExeploUploadEDownloaDeArquivoDownload(){
		init();
	}

	public ExeploUploadEDownloaDeArquivoDownload(WFRRuleManager manager, DBConnection conn, WFRRuleClient client, WFRFormData formEnv){
		super(manager,conn,client,formEnv);
		init();
	}

	
	private void init() {
		metaData.add("Inteiro");
		
		variableNames=new String[] {"Tabela", "Arquivo"};
		inputNames=new String[] {"id"};
		ruleName="Exeplo - Upload e Downloa de Arquivo - Download";
	}

	public Variant run(Variant... inputParameters) throws Exception {
		checkInterrupt();
		Variant[] vars=new Variant[2];
		currentVariables=vars;
		currentInputs=inputParameters;
		
		vars[0]=VariantPool.get((Object)null);	// rsArquivo
		vars[1]=VariantPool.get((Object)null);	// arquivo
		//----------------
		vars[0] = ebfSQLExecuteQuery("Select   TB_EXEMPLO_ARQUIVO.ID,   TB_EXEMPLO_ARQUIVO.ARQUIVO,   TB_EXEMPLO_ARQUIVO.NOME From   TB_EXEMPLO_ARQUIVO Where (   (TB_EXEMPLO_ARQUIVO.ID = ?) And   (TB_EXEMPLO_ARQUIVO.ARQUIVO Is Not Null))   /*WHERE_ADD*/ /*ORDER_NEW*/",1,currentInputs[0],Variant.VARIANT_NULL);
		if(ebfSQLEOF(vars[0]).getBoolean()){
			// The disk path joins the temp directory, a backslash and NOME, while the download
			// address joins the context path, /tmp/ and the same NOME, so both must point to one
			// file; a NOME of report.pdf gives <temp>\report.pdf and <context>/tmp/report.pdf.
			vars[1] = ebfFileOpenToWrite(ebfConcat(ebfFileTempDir(),VariantPool.get("\\"),ebfSQLField(vars[0], VariantPool.get("NOME"))),Variant.VARIANT_FALSE);
			ebfFileAppend(vars[1], ebfSQLField(vars[0], VariantPool.get("ARQUIVO")), Variant.VARIANT_NULL);
			// Flushing and closing before the download starts means the file on disk already holds
			// the whole content when it is requested.
			ebfFileFlush(vars[1]);
			ebfFileClose(vars[1]);
			
			ebfDonwloadStart(ebfConcat(ebfRequestGetContextPath(),VariantPool.get("/tmp/"),ebfSQLField(vars[0], VariantPool.get("NOME"))),Variant.VARIANT_TRUE);
		}
		return Variant.VARIANT_NULL;
	}
}
