package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Executa em lote os comandos SQL recebidos, registrando-os em log quando o
 * monitoramento de SQL está habilitado.
 *
 */
public class ExecutarInstrucaoSqlCliente extends WebrunFunctions {
	public ExecutarInstrucaoSqlCliente(){
		init();
	}

	public ExecutarInstrucaoSqlCliente(WFRRuleManager manager, DBConnection conn, WFRRuleClient client, WFRFormData formEnv){
		super(manager,conn,client,formEnv);
		init();
	}

	/**
	 * The three metadata entries line up with the three input names, in order: the command text,
	 * then the user id and the person code.
	 */
	private void init() {
		metaData.add("Letras");
		metaData.add("Inteiro");
		metaData.add("Inteiro");
		
		variableNames=new String[] {"sql"};
		inputNames=new String[] {"comando", "id usuario", "cod pessoa"};
		ruleName="Executar Instrução SQL Cliente";
	}

	/**
	 * Turns the entities the client sends in place of quote, angle-bracket and double-quote
	 * characters back into those characters. It then logs the decoded text when monitoring is on
	 * and runs it.
	 */
	public Variant run(Variant... inputParameters) throws Exception {
		checkInterrupt();
		Variant[] vars=new Variant[1];
		currentVariables=vars;
		currentInputs=inputParameters;
		
		vars[0]=VariantPool.get("");
		//----------------
		
		//Verificar se cliente enviou &#39;  &lt;  &gt;
		//#34; (") 
		vars[0] = ebfReplaceAll(inputParameters[0],VariantPool.get("&#39;"),VariantPool.get("'"));		
		vars[0] = ebfReplaceAll(vars[0],VariantPool.get("&lt;"),VariantPool.get("<"));
		vars[0] = ebfReplaceAll(vars[0],VariantPool.get("&gt;"),VariantPool.get(">"));
		vars[0] = ebfReplaceAll(vars[0],VariantPool.get("#34;"),VariantPool.get("\""));
		
		//Verificar se o monitoramento de SQL (CGI_CONFIG.CFG_MONITOR_SQL) está habilitado, para gerar o log de execução.
		if(isEqual(ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_MONITOR_SQL As monitorar_sql From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/",0,Variant.VARIANT_NULL),VariantPool.get("monitorar_sql")),VariantPool.get("S")).getBoolean()){
			// The log row is written before the batch runs, so it stays even if the batch later
			// fails.
			ebfSQLExecuteUpdate("INSERT INTO GER_LOG_COMANDO (USR_CODIGO, PES_CODIGO, LGC_COMANDO) VALUES (?, ?, ?)", 3, currentInputs[1], currentInputs[2], vars[0], Variant.VARIANT_NULL);	
			
			// Both branches end in finish, so the command runs whether or not monitoring is
			// enabled.
			return finish(vars,currentInputs);
		}else{
			return finish(vars,currentInputs);
		}
	}

	protected Variant finish(Variant[] vars,Variant[] params) throws Exception{
		//Executa os comandos sql em lote.
        ebfSQLExecuteBatch(vars[0],Variant.VARIANT_NULL,Variant.VARIANT_NULL);		
		return Variant.VARIANT_NULL;
	}
}
