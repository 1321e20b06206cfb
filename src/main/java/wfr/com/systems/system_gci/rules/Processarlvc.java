/*
 * Runs a batch over licences whose situation is 'LDF' and which are flagged as expired, reporting
 * the result as a text summary. run opens the licence query and, with an optional progress bar,
 * calls processLicenca once per row. processLicenca logs a movement through the
 * RegistrarMovLicenca rule and, when both the config e-mail flag and the holder's e-mail status
 * are active, schedules a notification e-mail. All steps share the variables array: slot 0 is the
 * cursor, slot 1 the row count, slot 2 the HTML body, slot 3 the e-mail counter and slot 5 the
 * token cursor.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Processarlvc extends WebrunFunctions {

	public Processarlvc() {
		super();
		init();
	}

	public Processarlvc(
			WFRRuleManager manager,
			DBConnection connection,
			WFRRuleClient client,
			WFRFormData fields) {
		super(manager, connection, client, fields);
		init();
	}

	/**
	 * Each call to metaData.add declares one input type, in the same order as inputNames, so both
	 * lists must change together.
	 */
	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Inteiro");
		metaData.add("Letras");
		metaData.add("Letras");
		
		// Positions in this array match the indexes of the variables array built in run.
		this.variableNames = new String[] {
			"tabela licenca",
			"n registros",
			"Mensagem",
			"X",
			"Retorno",
			"tab cliente"
		};
		
		this.inputNames = new String[] {
			"PES_COD_RESPONSAVEL",
			"FONTE",
			"MOSTRAR_BARRA"
		};
		
		ruleName = "ProcessarLVC";

	}

	@Override
	public Variant run(Variant... inputVariants)
			throws Exception {
	
			checkInterrupt();

			// The array is also published as currentVariables so the framework sees the same slots
			// the helper methods change.
			Variant[] variables = new Variant[6];
			currentVariables = variables;
			this.currentInputs = inputVariants;
		
			variables[0] = VariantPool.get((Object)null);
			variables[1] = VariantPool.get(0L);
			variables[2] = VariantPool.get("");
			variables[3] = VariantPool.get(0L);
			variables[4] = VariantPool.get("");
			variables[5] = VariantPool.get((Object)null);
			// The counter starts at 1 rather than 0: the first e-mail gets delay 1 × 10000, and
			// buildReturnMessage subtracts 1 to get the number sent.
			variables[3] = VariantPool.get(1L);
			// The query also returns the server's current date and date-time, so the HORA text
			// logged for each licence comes from the database clock.
			variables[0] = 
			ebfSQLDynamicQuery(
				VariantPool.get("SELECT\n" + 
					"VS_CGI_LICENCA.LIC_COD,\n" + 
					"VS_CGI_LICENCA.LIC_NUMERO,\n" + 
					"VS_CGI_LICENCA.LIC_VALIDADE,\n" + 
					"VS_CGI_LICENCA.LIC_VALIDADE_CARENCIA,\n" + 
					"CONVERT(VARCHAR(16),GETDATE(),103) as HOJE,\n" + 
					"CONVERT(VARCHAR(16),GETDATE(),103)+' '+CONVERT(VARCHAR(16),GETDATE(),108) AS HORA,\n" + 
					"VS_CGI_LICENCA.PES_EMAIL_PERM,\n" + 
					"VS_CGI_LICENCA.PES_EMAIL_STATUS_PERM,\n" + 
					"CGI_CONFIG.CFG_EMAIL_ATIVO,\n" +
					"VS_CGI_LICENCA.PES_NOME_PERM,\n" + 
					"VS_CGI_PESSOA.PES_EMAIL_STATUS AS ATIVO\n\n" + 
					"\n" + 
					"FROM VS_CGI_LICENCA INNER JOIN VS_CGI_PESSOA ON VS_CGI_LICENCA.PES_COD_PERMISSIONARIO = VS_CGI_PESSOA.PES_COD, CGI_CONFIG\n" + 
					"WHERE VS_CGI_LICENCA.LIC_SITUACAO = 'LDF' \n" + 
					"and VS_CGI_LICENCA.LIC_VENCIDA = 'SIM'\n"), 
				Variant.VARIANT_NULL, 
				Variant.VARIANT_NULL, 
				Variant.VARIANT_NULL);
			// The count and processing branch runs only when ebfSQLEOF reports true for the
			// cursor; otherwise the rule returns "Sem registro".
			if (ebfSQLEOF(variables[0]).getBoolean().booleanValue()) {
				// The separate COUNT query uses the same two filters as the main query, so slot 1
				// holds the total that is used for the progress bar and the summary.
				variables[1] = 
				ebfSQLField(
					ebfSQLDynamicQuery(
						VariantPool.get("SELECT\n" + 
							"COUNT(VS_CGI_LICENCA.LIC_COD) AS n\n" + 
							"FROM VS_CGI_LICENCA\n" + 
							"WHERE VS_CGI_LICENCA.LIC_SITUACAO = 'LDF' \n" + 
							"and VS_CGI_LICENCA.LIC_VENCIDA = 'SIM'\n" +
							"\n"), 
						Variant.VARIANT_NULL, 
						Variant.VARIANT_NULL, 
						Variant.VARIANT_NULL), 
					VariantPool.get("n"));
				// processLicenca moves the cursor forward on each pass, so the loop condition is
				// re-evaluated against the next row.
				while (ebfSQLEOF(variables[0]).getBoolean().booleanValue()) {
					checkInterrupt();
					// Only the literal "S" in MOSTRAR_BARRA turns on the progress bar; any other
					// value takes the plain branch.
					if (isEqual(
							inputVariants[2], 
							VariantPool.get("S")).getBoolean().booleanValue()) {
						ebfWithProgressBar(
								ebfSQLEOF(variables[0]), 
								VariantPool.get("Processando SPE"), 
								variables[1]);
						// processLicenca returns InvalidVariant after a normal row, so a valid
						// value here ends the whole rule early.
						Variant subruleResult = processLicenca(variables, inputVariants);
						if (!(subruleResult instanceof InvalidVariant)) {
							return subruleResult;
						}
					} else {
						Variant subruleResult = processLicenca(variables, inputVariants);
						if (!(subruleResult instanceof InvalidVariant)) {
							return subruleResult;
						}
					}
				}
				// The bar is closed only in the same "S" case that opened it.
				if (isEqual(
						inputVariants[2], 
						VariantPool.get("S")).getBoolean().booleanValue()) {
					WFRRuleActivities.ActCloseProgressBar(
						manager, 
						connection, 
						client, 
						fields);
					return buildReturnMessage(variables, inputVariants); 
				}
				return buildReturnMessage(variables, inputVariants); 
			}
			return 
					VariantPool.get("Sem registro");
	}

	/**
	 * Returns InvalidVariant when the row was handled and the loop should continue.
	 */
	protected Variant processLicenca(Variant[] variables, Variant[] inputVariants) throws Exception {
		// The movement is logged for every row, whether or not an e-mail follows. It uses the
		// responsible person and source from the inputs and the type "LVC".
		callRule(this, "RegistrarMovLicenca", developmentMode, new Variant[] {
			ebfSQLField(
				variables[0], 
				VariantPool.get("LIC_COD")), 
			inputVariants[0], 
			VariantPool.get("LVC"), 
			inputVariants[1], 
			ebfConcat(
				VariantPool.get("Processamento automático de validade. Licença ("), 
				ebfSQLField(
					variables[0], 
					VariantPool.get("LIC_COD")), 
				VariantPool.get(") vencida em - "), 
				ebfSQLField(
					variables[0], 
					VariantPool.get("LIC_VALIDADE")), 
				VariantPool.get(", prazo de carência "), 
				ebfSQLField(
					variables[0], 
					VariantPool.get("LIC_VALIDADE_CARENCIA")), 
				VariantPool.get(". Momento do processamento: "), 
				ebfSQLField(
					variables[0], 
					VariantPool.get("HORA")), 
				VariantPool.get(".")), 
			VariantPool.get("Processamento de LVC"), 
			Variant.VARIANT_NULL});
		// The e-mail branch runs only when CFG_EMAIL_ATIVO is "S" and ATIVO is "ATIVO". If either
		// check fails, the row just advances.
		if (oprNot(
				VariantPool.get(isEqual(
					ebfSQLField(
						variables[0], 
						VariantPool.get("CFG_EMAIL_ATIVO")), 
					VariantPool.get("S")).getBoolean().booleanValue() && isEqual(
							ebfSQLField(
								variables[0], 
								VariantPool.get("ATIVO")), 
							VariantPool.get("ATIVO")).getBoolean().booleanValue())).getBoolean().booleanValue()) {
			Variant subruleResult = advanceLicencaCursor(variables, inputVariants);
			if (!(subruleResult instanceof InvalidVariant)) {
				return subruleResult;
			}
		} else {
			variables[2] = 
			ebfConcat(
				VariantPool.get("<p><span style=\"color: #808080;\">Ol&aacute; "), 
				ebfSQLField(
					variables[0], 
					VariantPool.get("PES_NOME_PERM")), 
				VariantPool.get("<p><span style=\"color: #808080;\">,</span></p>\n" + 
							"<p>&nbsp;</p>\n" + 
							"<p><span style=\"color: #808080;\">Bem vindo(a) a Secretaria Municipal de Ordem P&uacute;blica - SEMOP.</span></p>\n" + 
							"<p><span style=\"color: #808080;\">Informamos o vencimento da validade de sua licen&ccedil;a de n&uacute;mero: <span style=\"color: #000000;\">"), 
				ebfSQLField(
					variables[0], 
					VariantPool.get("LIC_NUMERO")), 
				VariantPool.get(" </span></span></p>\n" + 
							"<p><span style=\"color: #808080;\">Data Vencimento: <span style=\"color: #000000;\">"), 
				ebfSQLField(
					variables[0], 
					VariantPool.get("LIC_VALIDADE")), 
				VariantPool.get("</span></span></p>\n" + 
							"<p><span style=\"color: #808080;\">Para mais informa&ccedil;&otilde;es entre em contato com SEMO ou acesse nosso aplicativo. Procure na sua loja de app&acute;s o aplicativo SEMOP.</span></p>"));
			// The token is the lower-case hex MD5 of the person's code, name, e-mail and document;
			// CONVERT style 2 gives hex without a prefix. It is looked up for inputVariants[0],
			// not for the licence holder.
			variables[5] = 
			ebfSQLExecuteQuery(
				"Select" + 
				"   Lower(Convert(VARCHAR(32),hashbytes('MD5',   Concat(Upper(VS_CGI_PESSOA.PES_COD), VS_CGI_PESSOA.PES_NOME,   VS_CGI_PESSOA.PES_EMAIL, VS_CGI_PESSOA.PES_DOCUMENTO)),2)) As token " + 
				"From" + 
				"   VS_CGI_PESSOA " + 
				"Where" + 
				"   VS_CGI_PESSOA.PES_COD = ?" + 
				"   /*WHERE_ADD*/" + 
				" /*ORDER_NEW*/", 
				1, 
				inputVariants[0], 
				Variant.VARIANT_NULL);
			// Each e-mail is scheduled with an increasing delay based on the counter
			ebfRuleSchedulerNoParent(
				VariantPool.get("WsEnviarEmail"), 
				ebfListParamsCreate(
					ebfSQLField(
						variables[0], 
						VariantPool.get("PES_EMAIL_PERM")), 
					ebfConcat(
						VariantPool.get("Licença Vencida - "), 
						ebfSQLField(
							variables[0], 
							VariantPool.get("LIC_NUMERO"))), 
					variables[2], 
					VariantPool.get(""), 
					VariantPool.get(""), 
					ebfSQLField(
						variables[5], 
						VariantPool.get("token"))), 
				oprMultiply(
					variables[3], 
					VariantPool.get(10000L)));
			// The counter is raised only after an e-mail is scheduled. For example, three e-mails
			// get delays 10000, 20000 and 30000, and the counter ends at 4.
			variables[3] = oprAdd(
				variables[3], 
				VariantPool.get(1L));
			Variant subruleResult = advanceLicencaCursor(variables, inputVariants);
			if (!(subruleResult instanceof InvalidVariant)) {
				return subruleResult;
			}
		}
		return InvalidVariant.getInstance();
	}
	
	protected Variant buildReturnMessage(Variant[] variables, Variant[] inputVariants) throws Exception {
		// Reports the total from the COUNT query and the e-mails scheduled as counter minus 1. For
		// example, with 5 rows and counter 4 it reads "Nº Registros: 5. Email enviados: 3".
		variables[4] = 
		ebfConcat(
			VariantPool.get("Nº Registros: "), 
			variables[1], 
			VariantPool.get(". Email enviados: "), 
			oprSubtract(
				variables[3], 
				VariantPool.get(1L)));
		return variables[4]; 
	}

	/**
	 * Always returns InvalidVariant, so callers treat the row as done and go on looping.
	 */
	protected Variant advanceLicencaCursor(Variant[] variables, Variant[] inputVariants) throws Exception {
		ebfSQLNext(variables[0]);
		return InvalidVariant.getInstance();
	}
	
}
