/*
 * Serves a report file recorded in GER_LOG_RELATORIO. It reads the row by code and, unless a file
 * with the row's name already exists in the temp directory, writes the LER_ARQUIVO content there.
 * Both branches then meet in FlowExpression5, which only builds the URL and starts the download,
 * so the file must exist by that point.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class DownloadRelatorio extends WebrunFunctions {
	public DownloadRelatorio() {
		init();
	}
	
	public DownloadRelatorio (WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super (manager, connection, client, formData);
		init();
	}
	
	
	private void init() {
		metaData.add("Inteiro");
		
		variableNames = new String[] 
		{
		"Tabela",
		"Arquivo"
		};
		
		inputNames = new String[] 
		{
		"ler_cod"
		};

		ruleName = "Download Relat\u00f3rio";
	}
	
	@Override
	public Variant run (Variant... sys__inputs) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[] {
		VariantPool.get((Object) null),
		VariantPool.get((Object) null)
		};
		currentInputs = sys__inputs;

		// The query builds ARQ_NOME as code-tag.format; for example, code 15 with tag abc and
		// format pdf gives 15-abc.pdf.
		currentVariables[0] = ebfSQLExecuteQuery( 
		"Select   GER_LOG_RELATORIO.LRE_COD,   Concat(GER_LOG_RELATORIO.LRE_COD, '-', GER_LOG_RELATORIO.LER_TAG, '.',   GER_LOG_RELATORIO.LER_FORMATO) As ARQ_NOME,   GER_LOG_RELATORIO.LER_ARQUIVO From   GER_LOG_RELATORIO Where (   (GER_LOG_RELATORIO.LRE_COD = ?) And   (GER_LOG_RELATORIO.LER_ARQUIVO Is Not Null))   /*WHERE_ADD*/ /*ORDER_NEW*/"
		,
		1,
		sys__inputs[0],
		Variant.VARIANT_NULL
		) ;
		
		if (ebfSQLEOF(currentVariables[0]).getBoolean()) {}else {
			WFRRuleActivities.ActWarningMessage(
			manager, connection, client, fields, 
			new Variant[] {VariantPool.get(
			"O log do servi\u00e7o de relat\u00f3rios n\u00e3o registrou a emiss\u00e3o desse relat\u00f3rio ou o conte\u00fado foi apagado.")}
			);
			return Variant.VARIANT_NULL;}
		
		
		// The path joins the temp directory and the name with a backslash. When a file with that
		// name already exists, it is served as it is and not rewritten from the database.
		if (ebfFileExists( 
		ebfConcat( 
		ebfFileTempDir(),
		VariantPool.get("\\"),
		ebfSQLField(currentVariables[0]
		,
		VariantPool.get("ARQ_NOME")
		)
		)
		).getBoolean()) {
			
			return FlowExpression5(currentVariables, sys__inputs);
			}else 
				{
				
				// The file is written, flushed and closed before FlowExpression5 runs, so the
				// download sees the full content.
				currentVariables[1] = ebfFileOpenToWrite( 
				ebfConcat( 
				ebfFileTempDir(),
				VariantPool.get("\\"),
				ebfSQLField(currentVariables[0]
				,
				VariantPool.get("ARQ_NOME")
				)
				)
				, 
				Variant.VARIANT_FALSE
				) ; 
				
				ebfFileAppend(
				currentVariables[1]
				,
				ebfSQLField(currentVariables[0]
				,
				VariantPool.get("LER_ARQUIVO")
				)
				, 
				Variant.VARIANT_NULL
				);
				
				ebfFileFlush(
				currentVariables[1]
				);
				
				ebfFileClose(
				currentVariables[1]
				);
				
				
				return FlowExpression5(currentVariables, sys__inputs);}
	}
	
	/**
	 * The URL is built from the context path, /tmp/ and ARQ_NOME, read again from the same result
	 * set. Only the file name ties this URL to the file written in run.
	 */
	protected Variant FlowExpression5 (Variant[] currentVariables, Variant[] sys__inputs) throws Exception {
		
		
		ebfDonwloadStart(
		ebfConcat( 
		ebfRequestGetContextPath(),
		VariantPool.get("/tmp/"),
		ebfSQLField(currentVariables[0]
		,
		VariantPool.get("ARQ_NOME")
		)
		)
		, 
		Variant.VARIANT_FALSE
		);
		
		
		return Variant.VARIANT_NULL;
	}
	
}
