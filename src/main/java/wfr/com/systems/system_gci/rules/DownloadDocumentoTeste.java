/*
 * Sends a stored document to the browser. It reads the GER_ARQUIVOS row for the given code and
 * writes its ARQ_ARQUIVO content to a GUID-prefixed file in the server's temp directory. It then
 * builds a download URL under the /tmp/ path, keeps it in the link arq variable and starts the
 * download from it. One name serves both the written file and the URL.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class DownloadDocumentoTeste extends WebrunFunctions {
	public DownloadDocumentoTeste() {
		init();
	}
	
	public DownloadDocumentoTeste (WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super (manager, connection, client, formData);
		init();
	}
	
	
	private void init() {
		metaData.add("Inteiro");
		
		variableNames = new String[] 
		{
		"Tabela",
		"Arquivo",
		"nome",
		"link arq"
		};
		
		inputNames = new String[] 
		{
		"arq_cod"
		};

		ruleName = "Download Documento - Teste";
	}
	
	@Override
	public Variant run (Variant... sys__inputs) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[] {
		VariantPool.get((Object) null),
		VariantPool.get((Object) null),
		VariantPool.get(""),
		VariantPool.get("")
		};
		currentInputs = sys__inputs;

		currentVariables[0] = ebfSQLExecuteQuery( 
		"Select   GER_ARQUIVOS.ARQ_COD,   GER_ARQUIVOS.ARQ_ARQUIVO,   GER_ARQUIVOS.ARQ_NOME From   GER_ARQUIVOS Where (   (GER_ARQUIVOS.ARQ_COD = ?) And   (GER_ARQUIVOS.ARQ_ARQUIVO Is Not Null))   /*WHERE_ADD*/ /*ORDER_NEW*/"
		,
		1,
		sys__inputs[0],
		Variant.VARIANT_NULL
		) ;
		
		if (ebfSQLEOF(currentVariables[0]).getBoolean()) {}else {
			return Variant.VARIANT_NULL;}
		
		
		// The GUID prefix keeps files from repeated downloads of the same document apart, because
		// the stored name alone would repeat.
		currentVariables[2] = ebfConcat( 
		ebfGenerateGUID(),
		VariantPool.get("-"),
		ebfSQLField(currentVariables[0]
		,
		VariantPool.get("ARQ_NOME")
		)
		); 
		
		// The path is the temp directory, then the separator returned by the Barra Conforme
		// Sistema Operacional rule, then the generated name.
		currentVariables[1] = ebfFileOpenToWrite( 
		ebfConcat( 
		ebfFileTempDir(),
		callRule(this, "Barra Conforme Sistema Operacional - Windows ou Linux", developmentMode, (Variant[]) null
		) ,
		currentVariables[2]
		)
		, 
		Variant.VARIANT_FALSE
		) ; 
		
		ebfFileAppend(
		currentVariables[1]
		,
		ebfSQLField(currentVariables[0]
		,
		VariantPool.get("ARQ_ARQUIVO")
		)
		, 
		Variant.VARIANT_NULL
		);
		
		// The file is flushed and closed before the URL is handed out, so the full content is
		// written when the download begins.
		ebfFileFlush(
		currentVariables[1]
		);
		
		ebfFileClose(
		currentVariables[1]
		);
		
			
		
		// The URL is the context path, then /tmp/, then the same generated name, so it must end
		// with the name used when writing the file.
		currentVariables[3] = ebfConcat( 
		ebfRequestGetContextPath(),
		VariantPool.get("/tmp/"),
		currentVariables[2]); 
		
		
		ebfDonwloadStart(
		currentVariables[3]
		, 
		Variant.VARIANT_TRUE
		) ; 
		
		return Variant.VARIANT_NULL;
	
	}
}
