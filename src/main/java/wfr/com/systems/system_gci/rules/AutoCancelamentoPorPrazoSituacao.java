/*
 * Finds licences whose age in days since registration has reached the auto-cancel limit set for
 * their situation. For each one it records a cancellation movement through the RegistrarMovLicenca
 * rule. When the global email switch and the holder's email status allow it, it also schedules a
 * WsEnviarEmail rule carrying an HTML notice. The row cursor in variables[0] is shared with
 * FlowExpression3, which advances it and increments the counter in variables[3]. That counter both
 * spaces out the scheduled emails and forms the returned summary, while "Sem registro" comes back
 * when the first EOF check reports false.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AutoCancelamentoPorPrazoSituacao extends WebrunFunctions
{
	public AutoCancelamentoPorPrazoSituacao()
	{
		init();
	}
  
	public AutoCancelamentoPorPrazoSituacao(WFRRuleManager ruleManager, DBConnection rulesConnection, WFRRuleClient ruleClient, WFRFormData formData)
	{
		super(ruleManager, rulesConnection, ruleClient,formData);
		init();
	}
  
	private void init()
	{
		metaData.setReturnType("Letras");
		metaData.add("Inteiro");
    
		variableNames = new String[] { "Tabela Licença", "retorno", "json", "x","Mensagem","tab cliente" };
		inputNames = new String[] { "PES_COD_RESPONSAVEL" };
		ruleName = "Auto Cancelamento por Prazo/Situacao";
	}
  
	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();

		// Each slot matches variableNames by position (0 licence cursor, 1 retorno, 2 json, 3 x, 4
		// Mensagem, 5 tab cliente), and currentVariables exposes the same array to the inherited
		// helpers.
		Variant[] variables = new Variant[6];
		Variant result;
		currentVariables = variables;
		currentInputs = inputs;

		variables[0] = VariantPool.get((Object) null); //Tabela Licença
		variables[1] = VariantPool.get(""); //retorno
		variables[2] = VariantPool.get((Object) null); //json
		variables[3] = VariantPool.get(0L); //x
		variables[4] = VariantPool.get(""); //Mensagem
		variables[5] = VariantPool.get((Object) null); //tab cliente

		// Licences join their situation on LIC_SITUACAO = SIL_SIGLA, and CGI_CONFIG is cross
		// joined so each row carries CFG_EMAIL_ATIVO. Limits of zero or less are excluded, and
		// because the test is >=, a licence registered 30 days ago with a limit of 30 already
		// qualifies.
		variables[0] = ebfSQLExecuteQuery (
		    "Select " +
		    "  VS_CGI_LICENCA.LIC_COD, " +
		    "  VS_CGI_LICENCA.LIC_DATA_REG, " +
		    "  VS_CGI_LICENCA.LIC_SITUACAO, " +
		    "  CGI_SIT_LICENCA.SIL_PRAZO_AUTO_CANCEL, " +
		    "  DateDiff(DAY, VS_CGI_LICENCA.LIC_DATA_REG, GetDate()) As N_DIAS, " +
		    "  VS_CGI_LICENCA.PES_NOME_PERM, " +
		    "  VS_CGI_LICENCA.PES_EMAIL_PERM, " +
		    "  VS_CGI_LICENCA.PES_EMAIL_STATUS_PERM, " +
		    "  VS_CGI_LICENCA.SIL_DESCRICAO, " +
		    "  CGI_CONFIG.CFG_EMAIL_ATIVO " +
		    "From " +
		    "  VS_CGI_LICENCA " +
		    "  Inner Join " +
		    "  CGI_SIT_LICENCA On VS_CGI_LICENCA.LIC_SITUACAO = CGI_SIT_LICENCA.SIL_SIGLA, " +
		    "  CGI_CONFIG " +
		    "Where " +
		    "( " +
		    "  (DateDiff(DAY, VS_CGI_LICENCA.LIC_DATA_REG, GetDate()) >= " +
		    "    CGI_SIT_LICENCA.SIL_PRAZO_AUTO_CANCEL) And " +
		    "  (CGI_SIT_LICENCA.SIL_PRAZO_AUTO_CANCEL > 0)) " +
		    "  /*WHERE_ADD*/ /*ORDER_NEW*/", 
		    0, 
		    Variant.VARIANT_NULL); 

		if(ebfSQLEOF(variables[0]).getBoolean().booleanValue()) {
			while(ebfSQLEOF(variables[0]).getBoolean().booleanValue()) {
				checkInterrupt();
				// The movement text embeds N_DIAS, so a licence 45 days old gets "Cancelamento
				// automático no prazo (45)". The other arguments are fixed codes: -1, "SCI", "R"
				// and "Processamento Diário".
				variables[1] = callRule(this, "RegistrarMovLicenca" , developmentMode, new Variant[] { ebfSQLField(variables[0], VariantPool.get("LIC_COD")), VariantPool.get(-1L), VariantPool.get("SCI"), VariantPool.get("R"), ebfConcat(VariantPool.get("Cancelamento automático no prazo ("), ebfSQLField(variables[0], VariantPool.get("N_DIAS")), VariantPool.get(")")), VariantPool.get("Processamento Diário"), Variant.VARIANT_NULL });

				// Both conditions must hold: CFG_EMAIL_ATIVO equal to "S" and the holder's
				// PES_EMAIL_STATUS_PERM equal to "ATIVO".
				if(doNothing(VariantPool.get(isEqual(ebfSQLField(variables[0], VariantPool.get("CFG_EMAIL_ATIVO")), VariantPool.get("S")).getBoolean().booleanValue() && isEqual(ebfSQLField(variables[0], VariantPool.get("PES_EMAIL_STATUS_PERM")), VariantPool.get("ATIVO")).getBoolean().booleanValue())).getBoolean().booleanValue()) {
					//wsEnviarEmail
					variables[4] = ebfConcat(VariantPool.get("<p><span style=\"color: #808080;\">Olá "), ebfSQLField(variables[0], VariantPool.get("PES_NOME_PERM")), VariantPool.get("<p><span style=\"color: #808080;\">,</span></p>\n<p>&nbsp;</p>\n<p><span style=\"color: #808080;\">Bem vindo(a) a Secretaria Municipal de Ordem P&uacute;blica - SEMOP.</span></p>\n<p><span style=\"color: #808080;\">Informamos que o processo listado foi cancelado por inatividade. <span style=\"color: #000000;\">\n </span></span></p>\n<p><span style=\"color: #808080;\">Protocolo: <span style=\"color: #000000;\">"), ebfSQLField(variables[0], VariantPool.get("LIC_COD")), VariantPool.get("</span></span></p>\n<p><span style=\"color: #808080;\">Para mais informa&ccedil;&otilde;es entre em contato com SEMO ou acesse nosso aplicativo. Procure na sua loja de app&acute;s o aplicativo SEMOP.</span></p>"));
					// The token is the lowercase 32-character hex MD5 of the upper-cased PES_COD
					// followed by name, email and document. It is taken for the person whose
					// PES_COD equals the rule's input, not for the licence row.
					variables[5] = ebfSQLExecuteQuery("Select " +
						"  Lower(Convert(VARCHAR(32),hashbytes('MD5', " +
						"  Concat(Upper(VS_CGI_PESSOA.PES_COD), VS_CGI_PESSOA.PES_NOME, " +
						"  VS_CGI_PESSOA.PES_EMAIL, VS_CGI_PESSOA.PES_DOCUMENTO)),2)) As token " +
						"From " +
						"  VS_CGI_PESSOA " +
						"Where " +
						"  VS_CGI_PESSOA.PES_COD = ? " +
						"  /*WHERE_ADD*/ /*ORDER_NEW*/", 1, inputs[0], Variant.VARIANT_NULL);

					// The subject appends LIC_COD, and the delay argument is x times 10000, so the
					// third processed licence (x = 2) is scheduled with 20000 and the first with
					// 0.
					ebfRuleSchedulerNoParent(VariantPool.get("WsEnviarEmail"), ebfListParamsCreate(ebfSQLField(variables[0], VariantPool.get("PES_EMAIL_PERM")), ebfConcat(VariantPool.get("Cancelamento Por Inatividade - "), ebfSQLField(variables[0], VariantPool.get("LIC_COD"))), variables[4], VariantPool.get(""), VariantPool.get(""), ebfSQLField(variables[5], VariantPool.get("token"))), oprMultiply(variables[3], VariantPool.get(10000L)));
				}

				// counts the processed licence and moves to the next record
				result = FlowExpression3(variables, inputs);
				// FlowExpression3 always returns InvalidVariant, so control falls through and the
				// loop continues.
				if(!(result instanceof InvalidVariant)) {
					return result;
				}
			}
			// After three processed rows this yields "Número de ações: 3".
			return ebfConcat(VariantPool.get("Número de ações: "), variables[3]);
		}
		return VariantPool.get("Sem registro");
	}
  
	/**
	 * It increments x and then moves the cursor, so it must run after the current row's fields
	 * have been read. Returning InvalidVariant tells run to keep looping.
	 */
	protected Variant FlowExpression3(Variant[] variables, Variant[] inputs) throws Exception
	{
		variables[3] = oprAdd(variables[3], VariantPool.get(1L));
		ebfSQLNext(variables[0]);
		return InvalidVariant.getInstance();
	}
}
