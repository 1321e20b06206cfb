/*
 * Runs a count query built from a monitoring JSON and, depending on the result-set check, emails a
 * summary to an address read from configuration. The input JSON supplies the query tail in
 * sql_monitoramento, which follows a fixed count prefix. It also supplies the parameter count and
 * the parameter list. The result set is turned into JSON and merged with the input JSON, and that
 * merged list feeds the message text that another rule sends. The method always returns a null
 * variant.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MonitoramentoConsultaSql extends WebrunFunctions{	

	private void init() {
		metaData.add("Letras");
		metaData.add("Letras");

		// Each name matches the ffvariables slot at the same position in run, as the inline
		// comments there show.
		variableNames = new String[] { "v_retorno", 
									   "v_tabela", 
									   "v_email_monitoramento", 
									   "v_json_monitoramento", 
									   "teste", 
									   "v_mensagem" };

		inputNames = new String[] { "p_json_monitoramento", 
									"p_monitoramento_descricao" };

		ruleName = "MONITORAMENTO - Consulta SQL";
	}

	public MonitoramentoConsultaSql()
	{
		super();
		init();
	}

	public MonitoramentoConsultaSql(WFRRuleManager ruleManager, DBConnection DBMain, WFRRuleClient client, WFRFormData ffdata)
	{
		super(ruleManager, DBMain, client, ffdata);
		init();
	}

	public Variant run(Variant ... ffinputs) throws Exception
	{
		/* CONTROLE DE LOOP INTERMINAVEL (NAO REMOVER) */
		this.checkInterrupt();

		 //Declaracao Explicita de Variaveis
		Variant[] ffvariables = new Variant[6];
		currentVariables = ffvariables;
		this.currentInputs = ffinputs;

		ffvariables[0] = VariantPool.get((Object) null); //v_retorno
		ffvariables[1] = VariantPool.get((Object) null); //v_tabela
		ffvariables[2] = VariantPool.get((Object) null); //v_email_monitoramento
		ffvariables[3] = VariantPool.get((Object) null); //v_json_monitoramento
		ffvariables[4] = VariantPool.get((Object) null); //teste
		ffvariables[5] = VariantPool.get(""); //v_mensagem

		// Every later lookup reads keys from this parsed object, so ffinputs[0] must hold JSON
		// text with sql_monitoramento, quantidade_parametros and lista_parametros.
		ffvariables[3] = ebfCreateObjectJSON(ffinputs[0]);

		ffvariables[4] = ebfConcat(VariantPool.get("Select count(*) as quantidade"), 
						  		   ebfGetValueObjectJson(ffvariables[3], 
						  				   				 VariantPool.get("sql_monitoramento")));

		// The prefix ends with a space, so sql_monitoramento should hold the rest of the
		// statement. For example "from T where d > ?" gives "Select count(*) as quantidade from T
		// where d > ?".
		ffvariables[1] = ebfSQLDynamicQuery(ebfConcat(VariantPool.get("Select count(*) as quantidade "), 
							  	 					  ebfGetValueObjectJson(ffvariables[3], 
							  				   							    VariantPool.get("sql_monitoramento")), 
							  						  Variant.VARIANT_NULL), 
							  						  Variant.VARIANT_NULL, 
							  						  ebfGetValueObjectJson(ffvariables[3], 
											  				   			    VariantPool.get("quantidade_parametros")),
							  				ebfGetValueObjectJson(ffvariables[3], 
							  									  VariantPool.get("lista_parametros")));

		if (ebfSQLEOF(ffvariables[1]).getBoolean())
		{
		    ffvariables[5] = ebfUpdateValueObjectJson(ebfResultSetToJSON(ffvariables[1]), 
		    										  VariantPool.get("json_descricao"), 
		    										  ffvariables[3]);
		    
		    ffvariables[4] = ebfGetJSONText(ffvariables[5], 
		    								VariantPool.get(1L));

		    // List positions start at 1. With description X, count 5 and first parameter P, the
		    // text is "X, quantidade igual 5, verificando desde P".
		    ffvariables[0] = ebfConcat(ebfGetValueObjectJson(ebfGetElementFromList(ffvariables[5], 
		    																	   VariantPool.get(2L)), 
		    														  VariantPool.get("json_descricao")), 
		    						   VariantPool.get(", quantidade igual "), 
		    						   ebfGetValueObjectJson(ebfGetElementFromList(ffvariables[5], 
		    						   																		VariantPool.get(1L)), 
		    																	   VariantPool.get("quantidade")), 
		    						   VariantPool.get(", verificando desde "), 
		    						   ebfGetElementFromList(ebfGetValueObjectJson(ebfGetElementFromList(ffvariables[5], 
		    																								VariantPool.get(2L)), 
		    																					   VariantPool.get("lista_parametros")), 
		    										  		 VariantPool.get(1L)));
		    
		    ffvariables[2] = ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_EMAIL_MONITORAMENTO From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/",
		    									0,
		    									Variant.VARIANT_NULL);
		    		    
		    // Arguments in order are the configured address, a fixed subject, the built message,
		    // two nulls and a fixed last text.
		    callRule(this, "WsEnviarEmail", developmentMode, 
		    				new Variant[] {ebfSQLField(ffvariables[2], VariantPool.get("CFG_EMAIL_MONITORAMENTO")),
		    							   VariantPool.get("Monitoramento de Registros - EXEMPLO"), ffvariables[0], Variant.VARIANT_NULL, Variant.VARIANT_NULL, VariantPool.get("-1SISTEMA")});
		}

		return Variant.VARIANT_NULL;

	}
}
