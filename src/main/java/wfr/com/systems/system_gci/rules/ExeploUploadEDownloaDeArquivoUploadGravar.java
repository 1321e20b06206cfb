/*
 * Stores an uploaded file in TB_EXEMPLO_ARQUIVO. It reads all bytes from the path given as
 * CaminhoArquivo and builds the file name by removing the temp-directory prefix and backslashes
 * from that path. It then inserts the name and bytes and refreshes the TMAKERGRID component so the
 * grid shows the new row. The Upload rule names this rule as its follow-up.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ExeploUploadEDownloaDeArquivoUploadGravar extends WebrunFunctions {
	public ExeploUploadEDownloaDeArquivoUploadGravar(){
		init();
	}

	public ExeploUploadEDownloaDeArquivoUploadGravar(WFRRuleManager manager, DBConnection conn, WFRRuleClient client, WFRFormData formEnv){
		super(manager,conn,client,formEnv);
		init();
	}

	
	private void init() {
		metaData.add("Letras");
		variableNames=new String[] {"Arquivo", "Conteudo Arquivo", "Nome Arquivo", "Dir. Arq. Temp"};
		inputNames=new String[] {"CaminhoArquivo"};
		ruleName="Exeplo - Upload e Downloa de Arquivo - Upload - Gravar";
	}

	public Variant run(Variant... inputParameters) throws Exception {
		checkInterrupt();
		Variant[] vars=new Variant[4];
		currentVariables=vars;
		currentInputs=inputParameters;
		
		vars[0]=VariantPool.get((Object)null);	// arquivo
		vars[1]=VariantPool.get((Object)null);	// conteudoArquivo
		vars[2]=VariantPool.get("");			// nomeArquivo
		vars[3]=VariantPool.get("");			// dirTemp
		//----------------
		vars[0] = ebfFileOpenToRead(currentInputs[0]);
		// The file is closed as soon as its bytes are in memory, before any database work.
		vars[1] = ebfFileReadAllToBytes(vars[0]);
		ebfFileClose(vars[0]);

		// Each doubled backslash in the temp-directory path becomes a single one, so the prefix
		// can be matched against the path that was passed in.
		vars[3] = ebfReplaceAll(ebfFileTempDir(),VariantPool.get("\\\\"),VariantPool.get("\\"));
		
		// Strips the temp-directory prefix, then every remaining backslash; with temp C:\tmp\ and
		// path C:\tmp\foto.png the name becomes foto.png.
		vars[2]	= ebfReplace(currentInputs[0],vars[3],VariantPool.get(""));
		vars[2]	= ebfReplaceAll(vars[2],VariantPool.get("\\"),VariantPool.get(""));
		ebfSQLExecuteUpdate("INSERT INTO TB_EXEMPLO_ARQUIVO (NOME, ARQUIVO) VALUES (?, ?)", 2, vars[2], vars[1], Variant.VARIANT_NULL);
		ebfFormRefreshComponent(VariantPool.get("TMAKERGRID"));
		return Variant.VARIANT_NULL;
	}
}
