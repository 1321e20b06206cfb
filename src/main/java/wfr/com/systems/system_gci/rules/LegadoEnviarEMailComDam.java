/*
 * Runs the flow that, for one license in situation LDF, either e-mails the holder right away or
 * first creates a new LR title and renews the license, and then e-mails. run loads the license row
 * into vars[0] and branches. A defaulting license stops with a warning. A license that already has
 * open LR titles goes straight to FlowSubRoutine2. Any other license calls WsNovoTitulo and passes
 * the JSON reply to FlowExpression11, which renews, logs and then may e-mail. Every step shares
 * the vars array built in run, and the result is "", "OK" or null depending on the path taken.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class LegadoEnviarEMailComDam extends WebrunFunctions{
	
	public LegadoEnviarEMailComDam() {
		init();
	}

	public LegadoEnviarEMailComDam(WFRRuleManager mgr, DBConnection con,
				 WFRRuleClient cli,	WFRFormData data) {
			super(mgr, con, cli, data);
			init();
	}

	/**
	 * Registers the return type and four parameter types in the same order as inputNames, so
	 * inputs[0..3] are PES_COD_RESPONSAVEL, FONTE, MOSTRAR_BARRA and LIC_COD.
	 */
	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Inteiro");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Inteiro");

		// Each name labels the vars slot with the same index in run, so the order here must match
		// those slots.
		variableNames = new String[] {"tabela licenca", "n registros", "Mensagem", "X", "Retorno", "Retorno Gera Rel", "Json Retorno Gera Real", "Json retorno", "TTL_COD", "tab cliente"};
		inputNames = new String[] {"PES_COD_RESPONSAVEL", "FONTE", "MOSTRAR_BARRA", "LIC_COD" };
		ruleName ="LEGADO - Enviar E-mail com DAM";
	}

	/* --- Programação da Rotina --- */

	@Override
	public Variant run(Variant... inputs) throws Exception
	{
          checkInterrupt();
        Variant[] vars = new Variant[10];
        // Stores both arrays in inherited fields; run later reads currentInputs[0], which is the
        // same array as inputs.
        currentVariables = vars; currentInputs = inputs;

		vars[0] = VariantPool.get((Object) null);   // tabela licenca
		vars[1] = VariantPool.get(0L);              // n registros
		vars[2] = VariantPool.get("");              // Mensagem
		vars[3] = VariantPool.get(0L);              // X
		vars[4] = VariantPool.get("");              // Retorno
		vars[5] = VariantPool.get("");              // Retorno Gera Rel

		vars[6] = VariantPool.get((Object) null);   // Json Retorno Gera Real
		vars[7] = VariantPool.get((Object) null);   // Json retorno
		vars[8] = VariantPool.get(0L);              // TTL_COD
		vars[9] = VariantPool.get((Object) null);   // tab cliente
		// X is set to 1 after its default of 0; FlowSubRoutine2 multiplies it by 10000 for the
		// scheduler delay, giving 10000.
		vars[3] = VariantPool.get(1L);
		// Loads the license given by inputs[3] only when LIC_SITUACAO is LDF. The query joins the
		// financial status, person and payment form, cross-joins CGI_CONFIG, and counts the LR
		// titles that are not in situation C as QTD_TITULO. Every later field lookup reads this
		// result in vars[0].
		vars[0]=ebfSQLDynamicQuery(VariantPool.get("Select\n  VS_CGI_LICENCA.LIC_COD,\n  VS_CGI_LICENCA.PES_COD_PERMISSIONARIO,\n  VS_CGI_LICENCA.LIC_NUMERO,\n  VS_CGI_LICENCA.LIC_VALIDADE,\n  VS_CGI_LICENCA.LIC_DATA_BASE_VENCIMENTO,\n  VS_CGI_LICENCA.LIC_VALIDADE_CARENCIA,\n  Convert(VARCHAR(16),GetDate(),103) As HOJE,\n  Convert(VARCHAR(16),GetDate(),103) + ' ' + Convert(VARCHAR(16),GetDate(),108)\n  As HORA,\n  VS_CGI_LICENCA.PES_EMAIL_PERM,\n  VS_CGI_LICENCA.PES_EMAIL_STATUS_PERM,\n  CGI_CONFIG.CFG_EMAIL_ATIVO,\n  VS_CGI_LICENCA.PES_NOME_PERM,\n  CGI_CONFIG.CFG_FIN_PAR,\n  VS_CGI_LICENCA.LIC_VENCIDA,\n  VS_CGI_LICENCA.NOVO_VALOR_TITULO,\n  VS_CGI_LICENCA.LIC_SITUACAO,\n  VS_LICENCA_STATUS_FIN.LIC_INADIMPLENTE,\n  VS_CGI_PESSOA.PES_EMAIL_STATUS,\n  VS_CGI_LICENCA.LIC_LEGADO,\n  VS_CGI_LICENCA.FPG_COD,\n  CGI_FORMA_PAG.FPG_ENTRADA,\n  CGI_FORMA_PAG.FPG_N_PARCELAS,\n  CGI_FORMA_PAG.FPG_INTERVALO,\n  CGI_FORMA_PAG.PFG_RETARDAR,\n  (Select Count(VS_CGI_TITULO.TTL_COD) From VS_CGI_TITULO\n  Where (VS_CGI_TITULO.LIC_COD = VS_CGI_LICENCA.LIC_COD) And\n    (VS_CGI_TITULO.TTL_TIPO = 'LR') And (VS_CGI_TITULO.TTL_SITUACAO <>\n    'C')) as QTD_TITULO\nFrom\n  VS_CGI_LICENCA\n  Inner Join\n  VS_LICENCA_STATUS_FIN\n    On VS_CGI_LICENCA.LIC_COD = VS_LICENCA_STATUS_FIN.LIC_COD\n  Inner Join\n  VS_CGI_PESSOA On VS_CGI_LICENCA.PES_COD_PERMISSIONARIO = VS_CGI_PESSOA.PES_COD\n  Inner Join\n  CGI_FORMA_PAG On VS_CGI_LICENCA.FPG_COD = CGI_FORMA_PAG.FPG_COD,\n  CGI_CONFIG\nWhere\n  (VS_CGI_LICENCA.LIC_SITUACAO = 'LDF') And\n   VS_CGI_LICENCA.LIC_COD = ?"),Variant.VARIANT_NULL,VariantPool.get(1L),inputs[3]);
		// Checks run in order: default, then existing titles, then legacy. The default test is a
		// substring search, so any LIC_INADIMPLENTE value containing S stops here. In the legacy
		// branch the inner test for N is always false, so the due date builds on
		// LIC_DATA_BASE_VENCIMENTO and the title uses LIC_VALOR. The other branch first resets
		// LIC_VALOR from the price item, then uses NOVO_VALOR_TITULO and builds on LIC_VALIDADE
		// when LIC_LEGADO is N. The days added are PFG_RETARDAR when FPG_ENTRADA is S, otherwise
		// FPG_INTERVALO. For example, LIC_LEGADO N with FPG_ENTRADA N and FPG_INTERVALO 30 gives
		// LIC_VALIDADE plus 30 days.
		if(ebfSearchSubstring(toString(ebfSQLField(vars[0],VariantPool.get("LIC_INADIMPLENTE"))),VariantPool.get("S")).getBoolean()){			WFRRuleActivities.ActNewWarningMessage(manager,connection,client,fields,new Variant[]{VariantPool.get("Não foi possível enviar o email!"),VariantPool.get("O permissionário está inadimplente"),VariantPool.get(5L),Variant.VARIANT_NULL});			return VariantPool.get("");		}else {		if(isGreater(toLong(ebfSQLField(vars[0],VariantPool.get("QTD_TITULO"))),VariantPool.get("0")).getBoolean()){			return FlowSubRoutine2(vars,inputs);		}else {		if(isEqual(ebfSQLField(vars[0],VariantPool.get("LIC_LEGADO")),VariantPool.get("S")).getBoolean()){			vars[4]=callRule(this,"WsNovoTitulo",developmentMode,new Variant[]{ebfSQLField(vars[0],VariantPool.get("PES_COD_PERMISSIONARIO")),ebfSQLField(vars[0],VariantPool.get("LIC_COD")),Variant.VARIANT_NULL,VariantPool.get("LR"),ebfSQLField(vars[0],VariantPool.get("FPG_N_PARCELAS")),ebfSQLField(vars[0],VariantPool.get("FPG_INTERVALO")),ebfDateIncDay(isEqual(ebfSQLField(vars[0],VariantPool.get("LIC_LEGADO")),VariantPool.get("N")).getBoolean()?ebfSQLField(vars[0],VariantPool.get("LIC_VALIDADE")):ebfSQLField(vars[0],VariantPool.get("LIC_DATA_BASE_VENCIMENTO")),isEqual(ebfSQLField(vars[0],VariantPool.get("FPG_ENTRADA")),VariantPool.get("S")).getBoolean()?ebfSQLField(vars[0],VariantPool.get("PFG_RETARDAR")):ebfSQLField(vars[0],VariantPool.get("FPG_INTERVALO"))),ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   VS_CGI_LICENCA.NOVO_VALOR_TITULO,   VS_CGI_LICENCA.LIC_VALOR From   VS_CGI_LICENCA Where   VS_CGI_LICENCA.LIC_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",1,ebfSQLField(vars[0],VariantPool.get("LIC_COD")),Variant.VARIANT_NULL),VariantPool.get("LIC_VALOR")),currentInputs[0],VariantPool.get("R")});			return FlowExpression11(vars,inputs);		}else {		ebfSQLExecuteBatch(ebfConcat(VariantPool.get("UPDATE CGI_LICENCA  Set LIC_VALOR = (select CGI_ITENS_TAB_PRECO.ITP_VALOR from CGI_ITENS_TAB_PRECO\nwhere CGI_ITENS_TAB_PRECO.ITP_COD = CGI_LICENCA.ITP_COD)\nwhere CGI_LICENCA.LIC_COD = "),ebfSQLField(vars[0],VariantPool.get("LIC_COD")),VariantPool.get(";")),Variant.VARIANT_NULL,Variant.VARIANT_NULL);		vars[4]=callRule(this,"WsNovoTitulo",developmentMode,new Variant[]{ebfSQLField(vars[0],VariantPool.get("PES_COD_PERMISSIONARIO")),ebfSQLField(vars[0],VariantPool.get("LIC_COD")),Variant.VARIANT_NULL,VariantPool.get("LR"),ebfSQLField(vars[0],VariantPool.get("FPG_N_PARCELAS")),ebfSQLField(vars[0],VariantPool.get("FPG_INTERVALO")),ebfDateIncDay(isEqual(ebfSQLField(vars[0],VariantPool.get("LIC_LEGADO")),VariantPool.get("N")).getBoolean()?ebfSQLField(vars[0],VariantPool.get("LIC_VALIDADE")):ebfSQLField(vars[0],VariantPool.get("LIC_DATA_BASE_VENCIMENTO")),isEqual(ebfSQLField(vars[0],VariantPool.get("FPG_ENTRADA")),VariantPool.get("S")).getBoolean()?ebfSQLField(vars[0],VariantPool.get("PFG_RETARDAR")):ebfSQLField(vars[0],VariantPool.get("FPG_INTERVALO"))),ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   VS_CGI_LICENCA.NOVO_VALOR_TITULO From   VS_CGI_LICENCA Where   VS_CGI_LICENCA.LIC_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",1,ebfSQLField(vars[0],VariantPool.get("LIC_COD")),Variant.VARIANT_NULL),VariantPool.get("NOVO_VALOR_TITULO")),currentInputs[0],VariantPool.get("R")});		return FlowExpression11(vars,inputs);		}}}	}

	/* --- Outras expressões que farão parte do Programa --- */

	protected Variant FlowExpression11(Variant[] vars,Variant[] inputs) throws Exception
	{
		// Only a reply whose status is OK goes on. The UPDATE stamps the renewal date and adds
		// FPG_INT_RENOVACAO days to LIC_VALIDADE. vars[4] is then overwritten with the batch
		// result, and that value, not the web service reply, is what RegistrarMovLicenca receives.
		// TTL_COD is taken from element 1 of the reply's result list. The e-mail goes out only
		// when CFG_EMAIL_ATIVO is S and PES_EMAIL_STATUS_PERM is ATIVO. Every other outcome
		// returns null through FlowConnector3.
		vars[7]=ebfCreateObjectJSON(vars[4]);		if(isEqual(ebfGetValueObjectJson(vars[7],VariantPool.get("status")),VariantPool.get("OK")).getBoolean()){		vars[4]=ebfSQLExecuteBatch(ebfConcat(VariantPool.get("UPDATE CGI_LICENCA  Set LIC_DATA_RENOVACAO = getdate(), \nLIC_VALIDADE = DATEADD(day, (select CGI_FORMA_PAG.FPG_INT_RENOVACAO from CGI_FORMA_PAG where CGI_FORMA_PAG.FPG_COD = CGI_LICENCA.FPG_COD), LIC_VALIDADE)\nwhere CGI_LICENCA.LIC_COD = "),ebfSQLField(vars[0],VariantPool.get("LIC_COD")),VariantPool.get(";")),Variant.VARIANT_NULL,Variant.VARIANT_NULL);		vars[8]=ebfGetValueObjectJson(ebfCreateObjectJSON(ebfGetElementFromList(ebfGetValueObjectJson(vars[7],VariantPool.get("result")),VariantPool.get(1L))),VariantPool.get("TTL_COD"));		vars[4]=callRule(this,"RegistrarMovLicenca",developmentMode,new Variant[]{ebfSQLField(vars[0],VariantPool.get("LIC_COD")),inputs[0],ebfSQLField(vars[0],VariantPool.get("LIC_SITUACAO")),VariantPool.get("R"),ebfConcat(VariantPool.get("Auto Renovação da Licença - "),VariantPool.get(" - "),callRule(this,"FUNCAO - Data hora do Banco de Dados",developmentMode,new Variant[]{VariantPool.get("datahoratexto")})),vars[4],vars[8]});		if(doNothing(VariantPool.get(isEqual(ebfSQLField(vars[0],VariantPool.get("CFG_EMAIL_ATIVO")),VariantPool.get("S")).getBoolean()&&isEqual(ebfSQLField(vars[0],VariantPool.get("PES_EMAIL_STATUS_PERM")),VariantPool.get("ATIVO")).getBoolean())).getBoolean())return FlowSubRoutine2(vars,inputs);else {		return FlowConnector3(vars,inputs);		}}else {		return FlowConnector3(vars,inputs);		}	}

	protected Variant FlowExpression9(Variant[] vars,Variant[] inputs) throws Exception
	{
		// Sets Retorno to OK and returns it as the rule's result.
		vars[4]=VariantPool.get("OK");		return vars[4];	}

	protected Variant FlowSubRoutine2(Variant[] vars,Variant[] inputs) throws Exception
	{
		// Asks WsAbrirRelatorio for a PDF, passing the report code through WsCriptografia,
		// parameters such as {"lic_cod":123}, and FONTE. The HTML body uses LIC_VALIDADE from the
		// row read in run. The token is the lower-case hex MD5 of the fields of person inputs[0],
		// the responsible person, not the permit holder. WsEnviarEmail is scheduled with a delay
		// of X*10000, which is 10000, and each pair of backslashes in the report result becomes
		// one. The progress bar is closed only when MOSTRAR_BARRA is S, and both paths return OK.
		vars[5]=callRule(this,"WsAbrirRelatorio",developmentMode,new Variant[]{callRule(this,"WsCriptografia",developmentMode,new Variant[]{VariantPool.get("SL-DADOS-BASICOS-01"),VariantPool.get("C")}),ebfConcat(VariantPool.get("{\"lic_cod\":"),toLong(ebfSQLField(vars[0],VariantPool.get("LIC_COD"))),VariantPool.get("}")),inputs[0],VariantPool.get("PDF"),Variant.VARIANT_FALSE,inputs[1]});		vars[6]=ebfCreateObjectJSON(vars[5]);		vars[2]=ebfConcat(VariantPool.get("<p><span style=\"color: #808080;\">Ol&aacute; "),ebfSQLField(vars[0],VariantPool.get("PES_NOME_PERM")),VariantPool.get("<p><span style=\"color: #808080;\">,</span></p>\n<p>&nbsp;</p>\n<p><span style=\"color: #808080;\">Bem vindo(a) a Departamento Modelo - DEPMOD.</span></p>\n<p><span style=\"color: #808080;\">Informamos o vencimento da validade de sua licen&ccedil;a de n&uacute;mero: <span style=\"color: #000000;\">"),ebfSQLField(vars[0],VariantPool.get("LIC_NUMERO")),VariantPool.get(" </span></span></p>\n<p><span style=\"color: #808080;\">Data Vencimento: <span style=\"color: #000000;\">"),ebfSQLField(vars[0],VariantPool.get("LIC_VALIDADE")),VariantPool.get("</span></span></p>\n<p><span style=\"color: #808080;\">Para mais informa&ccedil;&otilde;es entre em contato com DEPMOD ou acesse nosso aplicativo. Procure na sua loja de app&acute;s o aplicativo DEPMOD.</span></p>"));		vars[9]=ebfSQLExecuteQuery("Select   Lower(Convert(VARCHAR(32),hashbytes('MD5',   Concat(Upper(VS_CGI_PESSOA.PES_COD), VS_CGI_PESSOA.PES_NOME,   VS_CGI_PESSOA.PES_EMAIL, VS_CGI_PESSOA.PES_DOCUMENTO)),2)) As token From   VS_CGI_PESSOA Where   VS_CGI_PESSOA.PES_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",1,inputs[0],Variant.VARIANT_NULL);		ebfRuleSchedulerNoParent(VariantPool.get("WsEnviarEmail"),ebfListParamsCreate(ebfSQLField(vars[0],VariantPool.get("PES_EMAIL_PERM")),ebfConcat(VariantPool.get("Licença Vencida - "),ebfSQLField(vars[0],VariantPool.get("LIC_NUMERO"))),vars[2],ebfReplaceAll(ebfGetValueObjectJson(vars[6],VariantPool.get("result")),VariantPool.get("\\\\"),VariantPool.get("\\")),VariantPool.get(""),ebfSQLField(vars[9],VariantPool.get("token"))),oprMultiply(vars[3],VariantPool.get(10000L)));		if(isEqual(inputs[2],VariantPool.get("S")).getBoolean())WFRRuleActivities.ActCloseProgressBar(manager,connection,client,fields);else {		return FlowExpression9(vars,inputs);		}		return FlowExpression9(vars,inputs);	}

	protected Variant FlowConnector3(Variant[] vars,Variant[] inputs) throws Exception
	{
		// Returns null, the result whenever title creation did not return OK or the e-mail
		// conditions failed.
		return Variant.VARIANT_NULL;	}
/* --- Fim da Programação da Rotina --- */
}
