/*
 * Issues a new title for each licence found by a query and, when that title is accepted, extends
 * the licence's validity, records a movement and may schedule a notification e-mail with a PDF
 * report. The query keeps licences that are not in default, are not expired, have situation 'LDF',
 * fall due between today and CFG_FIN_PAR days ahead, and have no non-cancelled 'LR' title. run
 * walks the result set. processLicense chooses the title value by the LIC_LEGADO flag.
 * renewLicense renews the licence, sends the e-mail and moves the cursor on. These methods share
 * one vars array, and InvalidVariant is the "carry on" result; any other returned value ends run
 * at once.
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

/**
 * Rule whose inputs are, in order, PES_COD_RESPONSAVEL, FONTE and MOSTRAR_BARRA (read as
 * inputs[0..2]), and whose result is a text summary.
 */
public class LegadoProcessarLicenca extends WebrunFunctions {
	public LegadoProcessarLicenca() {
		init();
	}

	public LegadoProcessarLicenca(final WFRRuleManager manager,
			final DBConnection connection, final WFRRuleClient client,
			final WFRFormData fields) {
		super(manager, connection, client, fields);
		init();
	}

	/**
	 * Fills in the metadata the rule engine reads; the order of types, variable names and input
	 * names must match the indices used in run.
	 */
	private void init() {
		/* retornos */
		this.metaData.setReturnType("Letras");
		/* variaveis e parametros */
		this.metaData.add("Inteiro");
		this.metaData.add("Letras");
		this.metaData.add("Letras");
		// Names of vars[0]..vars[9], so index i here is vars[i] below, for example vars[3] is "X".
		final String variableNamesTmp[] = { "tabela licenca", "n registros",
				"Mensagem", "X", "Retorno", "Retorno Gera Rel",
				"Json Retorno Gera Real", "Json retorno", "TTL_COD",
				"tab cliente" };
		this.variableNames = variableNamesTmp;
		final String inputNamesTmp[] = { "PES_COD_RESPONSAVEL", "FONTE",
				"MOSTRAR_BARRA" };
		this.inputNames = inputNamesTmp;
		this.ruleName = "LEGADO - Processar licença";
	}

	/**
	 * Loops over the licence result set, calling processLicense once per row, then returns the
	 * summary from buildResultMessage or "Sem registro".
	 */
	@Override
	public Variant run(final Variant... inputs) throws Exception {
		checkInterrupt();
		// The array is also published as currentVariables, so the helper methods and the engine
		// see the same slots that run fills in.
		final Variant[] vars = new Variant[10];
		this.currentVariables = vars;
		this.currentInputs = inputs;
		vars[0] = VariantPool.get((Object) null);
		vars[1] = VariantPool.get(0L);
		vars[2] = VariantPool.get("");
		vars[3] = VariantPool.get(0L);
		vars[4] = VariantPool.get("");
		vars[5] = VariantPool.get("");
		vars[6] = VariantPool.get((Object) null);
		vars[7] = VariantPool.get((Object) null);
		vars[8] = VariantPool.get(0L);
		vars[9] = VariantPool.get((Object) null);
		// vars[3] ("X") is a counter that starts at 1. It scales each e-mail's delay and is one
		// more than the number of e-mails scheduled.
		vars[3] = VariantPool.get(1L);
		// CFG_FIN_PAR from the single CGI_CONFIG row sets the window. With CFG_FIN_PAR = 15,
		// LIC_VALIDADE must fall on today or on any of the next 15 days.
		final String s = "SELECT\n" + "VS_CGI_LICENCA.LIC_COD,\n"
				+ "VS_CGI_LICENCA.PES_COD_PERMISSIONARIO,\n"
				+ "VS_CGI_LICENCA.LIC_NUMERO,\n"
				+ "VS_CGI_LICENCA.LIC_VALIDADE,\n"
				+ "VS_CGI_LICENCA.LIC_DATA_BASE_VENCIMENTO,\n"
				+ "VS_CGI_LICENCA.LIC_VALIDADE_CARENCIA,\n"
				+ "CONVERT(VARCHAR(16),GETDATE(),103) as HOJE,\n"
				+ "CONVERT(VARCHAR(16),GETDATE(),103)+' '+CONVERT(VARCHAR(16),GETDATE(),108) AS HORA,\n"
				+ "VS_CGI_LICENCA.PES_EMAIL_PERM,\n"
				+ "VS_CGI_LICENCA.PES_EMAIL_STATUS_PERM,\n"
				+ "CGI_CONFIG.CFG_EMAIL_ATIVO,\n"
				+ "VS_CGI_LICENCA.PES_NOME_PERM,\n"
				+ "CGI_CONFIG.CFG_FIN_PAR,\n"
				+ "VS_CGI_LICENCA.LIC_VENCIDA,\n"
				+ "VS_CGI_LICENCA.NOVO_VALOR_TITULO,\n"
				+ "VS_CGI_LICENCA.LIC_SITUACAO,\n"
				+ "VS_LICENCA_STATUS_FIN.LIC_INADIMPLENTE,\n"
				+ "VS_CGI_PESSOA.PES_EMAIL_STATUS,\n"
				+ "VS_CGI_LICENCA.LIC_LEGADO,\n"
				+ "VS_CGI_LICENCA.FPG_COD,\n"
				+ "CGI_FORMA_PAG.FPG_ENTRADA,\n"
				+ "CGI_FORMA_PAG.FPG_N_PARCELAS,\n"
				+ "CGI_FORMA_PAG.FPG_INTERVALO,\n"
				+ "CGI_FORMA_PAG.PFG_RETARDAR\n" + "\n"
				+ "FROM VS_CGI_LICENCA Inner Join VS_LICENCA_STATUS_FIN On VS_CGI_LICENCA.LIC_COD = VS_LICENCA_STATUS_FIN.LIC_COD\n"
				+ "inner join VS_CGI_PESSOA on VS_CGI_LICENCA.PES_COD_PERMISSIONARIO = VS_CGI_PESSOA.PES_COD\n"
				+ "inner join CGI_FORMA_PAG on VS_CGI_LICENCA.FPG_COD = CGI_FORMA_PAG.FPG_COD\n"
				+ ", CGI_CONFIG\n" + "WHERE\n"
				+ "VS_LICENCA_STATUS_FIN.LIC_INADIMPLENTE like 'N%'\n"
				+ "and CAST(VS_CGI_LICENCA.LIC_VALIDADE as date) between CAST(GETDATE() as date) and CAST(dateadd(day, CGI_CONFIG.CFG_FIN_PAR, GETDATE()) as date)\n"
				+ "and VS_CGI_LICENCA.LIC_VENCIDA like 'N%'\n"
				+ "and VS_CGI_LICENCA.LIC_SITUACAO = 'LDF'\n" + "and\n"
				+ "(select count(VS_CGI_TITULO.TTL_COD) from VS_CGI_TITULO where VS_CGI_TITULO.LIC_COD = VS_CGI_LICENCA.LIC_COD\n"
				+ "and VS_CGI_TITULO.TTL_TIPO = 'LR' and VS_CGI_TITULO.TTL_SITUACAO <> 'C'\n"
				+ ") = 0";

		// vars[0] keeps the open result set; ebfSQLField reads columns of its current row and
		// ebfSQLNext moves it.
		vars[0] = this.ebfSQLDynamicQuery(VariantPool.get(s),
				Variant.VARIANT_NULL, Variant.VARIANT_NULL,
				Variant.VARIANT_NULL);
		// The batch runs only on this branch, which depends on what ebfSQLEOF returns for vars[0].
		if (this.ebfSQLEOF(vars[0]).getBoolean().booleanValue()) {
			// vars[1] comes from a separate count query with its own filter: a lower date bound
			// only, and no title check. It is the progress bar total and the "Registros" figure,
			// so it need not equal the number of rows processed.
			vars[1] = this.ebfSQLField(
					this.ebfSQLDynamicQuery(VariantPool.get(

					"SELECT\n"
							+ "count(VS_CGI_LICENCA.LIC_COD) as n\n"
							+ "\n"
							+ "FROM VS_CGI_LICENCA Inner Join VS_LICENCA_STATUS_FIN On VS_CGI_LICENCA.LIC_COD = VS_LICENCA_STATUS_FIN.LIC_COD, CGI_CONFIG\n"
							+ "WHERE \n"
							+ "VS_LICENCA_STATUS_FIN.LIC_INADIMPLENTE like 'N%'\n"
							+ "and dateadd(day, CGI_CONFIG.CFG_FIN_PAR*-1, GETDATE()) <= VS_CGI_LICENCA.LIC_VALIDADE\n"
							+ "and VS_CGI_LICENCA.LIC_VENCIDA like 'N%'\n"
							+ "and VS_CGI_LICENCA.LIC_SITUACAO = 'LDF' \n"

					), Variant.VARIANT_NULL, Variant.VARIANT_NULL,
							Variant.VARIANT_NULL), VariantPool.get("n"));
			// The loop relies on processLicense moving the cursor exactly once per pass, through
			// renewLicense.
			while (this.ebfSQLEOF(vars[0]).getBoolean().booleanValue()) {
				this.checkInterrupt();
				// The progress bar is shown only when MOSTRAR_BARRA is exactly "S"; both branches
				// process the row the same way.
				if (this.isEqual(inputs[2], VariantPool.get("S")).getBoolean()
						.booleanValue()) {
					this.ebfWithProgressBar(this.ebfSQLEOF(vars[0]),
							VariantPool.get("Processando SPE"), vars[1]);
					// Any non-InvalidVariant result ends run there, skipping the summary and
					// leaving the bar unclosed.
					final Variant ereturn = processLicense(vars, inputs);
					if (!(ereturn instanceof InvalidVariant)) {
						return ereturn;
					}
				} else {
					final Variant ereturn = processLicense(vars, inputs);
					if (!(ereturn instanceof InvalidVariant)) {
						return ereturn;
					}
				}
			}
			// The bar is closed only when it was opened, that is when MOSTRAR_BARRA is "S".
			if (this.isEqual(inputs[2], VariantPool.get("S")).getBoolean()
					.booleanValue()) {
				WFRRuleActivities.ActCloseProgressBar(this.manager,
						this.connection, this.client, this.fields);
				return buildResultMessage(vars, inputs);
			}
			return buildResultMessage(vars, inputs);
		}
		else {
			// Text returned when the first branch is not taken; nothing is queried or changed
			// beyond the main select.
			return VariantPool.get("Sem registro");
		}

	}

	/**
	 * Builds the summary text from vars[1] and the e-mail counter and also stores it in vars[4].
	 */
	protected Variant buildResultMessage(Variant[] vars, Variant[] inputs)
			throws Exception {

		// vars[3] starts at 1 and goes up once per scheduled e-mail, so after 3 e-mails it is 4
		// and the text reads "Email enviados: 3".
		vars[4] = ebfConcat(VariantPool.get("N\u00ba Registros: "), vars[1],
				VariantPool.get(". Email enviados: "),
				oprSubtract(vars[3], VariantPool.get(1L)));
		return vars[4];
	}

	/**
	 * Moves vars[0] to the next row and returns the sentinel so that callers keep looping.
	 */
	protected Variant advanceCursor(Variant[] vars, Variant[] inputs)
			throws Exception {

		ebfSQLNext(vars[0]);
		return InvalidVariant.getInstance();
	}

	/**
	 * Forwards to advanceCursor; since that always returns InvalidVariant, this does too.
	 */
	protected Variant advanceCursorChain(Variant[] vars, Variant[] inputs)
			throws Exception {

		Variant _r = advanceCursor(vars, inputs);
		if (!(_r instanceof InvalidVariant))
			return _r;
		return InvalidVariant.getInstance();
	}

	/**
	 * Expects vars[4] to hold the JSON text returned by WsNovoTitulo for the current row. Every
	 * path here ends with one cursor step, whether or not the licence is renewed or an e-mail is
	 * sent.
	 */
	protected Variant renewLicense(Variant[] vars, Variant[] inputs)
			throws Exception {

		// Parses the title response; only status "OK" leads to renewal.
		vars[7] = ebfCreateObjectJSON(vars[4]);
		if (isEqual(ebfGetValueObjectJson(vars[7], VariantPool.get("status")),
				VariantPool.get("OK")).getBoolean().booleanValue()) {
			// Extends LIC_VALIDADE by the FPG_INT_RENOVACAO days of the licence's own payment form
			// and stamps the renewal date; LIC_COD is concatenated straight into the statement.
			vars[4] = this.ebfSQLExecuteBatch(ebfConcat(VariantPool
					.get("UPDATE CGI_LICENCA  Set LIC_DATA_RENOVACAO = getdate(), \nLIC_VALIDADE = DATEADD(day, (select CGI_FORMA_PAG.FPG_INT_RENOVACAO from CGI_FORMA_PAG where CGI_FORMA_PAG.FPG_COD = CGI_LICENCA.FPG_COD), LIC_VALIDADE)\nwhere CGI_LICENCA.LIC_COD = "),
					ebfSQLField(vars[0], VariantPool.get("LIC_COD")),
					VariantPool.get(";")), Variant.VARIANT_NULL,
					Variant.VARIANT_NULL);
			// Takes TTL_COD from the element at position 1 of the response's "result" list.
			vars[8] = ebfGetValueObjectJson(
					ebfCreateObjectJSON(ebfGetElementFromList(ebfGetValueObjectJson(
							vars[7], VariantPool.get("result")),
							VariantPool.get(1L))), VariantPool.get("TTL_COD"));
			// Records the movement with kind "R", passing the update result (vars[4]) and the new
			// title code; the rule's result then replaces vars[4].
			vars[4] = callRule(
					this,
					"RegistrarMovLicenca",
					this.developmentMode,
					new Variant[] {
					ebfSQLField(vars[0], VariantPool.get("LIC_COD")),
					inputs[0],
					ebfSQLField(vars[0],
							VariantPool.get("LIC_SITUACAO")),
					VariantPool.get("R"),
					ebfConcat(
							VariantPool.get("Auto Renovação da Licença - "),
							VariantPool.get(" - "),
							callRule(this, "FUNCAO - Data hora do Banco de Dados",
									this.developmentMode,
									new Variant[] { VariantPool.get("datahoratexto") })), vars[4],
					vars[8] });
			// E-mail is sent only when CFG_EMAIL_ATIVO is "S" and the holder's
			// PES_EMAIL_STATUS_PERM is "ATIVO"; the combined flag is passed through doNothing
			// before it is tested.
			if (this.doNothing(VariantPool.get(this.isEqual(
					ebfSQLField(vars[0], VariantPool.get("CFG_EMAIL_ATIVO")),
					VariantPool.get("S")).getBoolean().booleanValue()
					&& this.isEqual(ebfSQLField(vars[0],
							VariantPool.get("PES_EMAIL_STATUS_PERM")),
							VariantPool.get("ATIVO")).getBoolean()
							.booleanValue())).getBoolean().booleanValue()) {
				// Requests a PDF report, passing a WsCriptografia result, a JSON parameter with
				// lic_cod read as a long, the responsible person and FONTE.
				vars[5] = callRule(
						this,
						"WsAbrirRelatorio",
						this.developmentMode,
						new Variant[] {
						callRule(this, "WsCriptografia",
								this.developmentMode,
								new Variant[] { VariantPool.get("SL-DADOS-BASICOS-01"),
								VariantPool.get("C") }), ebfConcat(
								VariantPool.get("{\"lic_cod\":"),
								toLong(ebfSQLField(vars[0],
										VariantPool.get("LIC_COD"))),
								VariantPool.get("}")), inputs[0],
						VariantPool.get("PDF"), Variant.VARIANT_FALSE, inputs[1] });
				// vars[6] holds the parsed report response; its "result" value becomes an e-mail
				// parameter below.
				vars[6] = ebfCreateObjectJSON(vars[5]);

				final String s3 = "<p><span style=\"color: #808080;\">Ol&aacute; ";

				// HTML body addressed to the holder by name, giving the licence number and
				// LIC_VALIDADE as read from the row.
				vars[2] = ebfConcat(
						VariantPool.get(s3),
						ebfSQLField(vars[0],
								VariantPool.get("PES_NOME_PERM")),
						VariantPool.get("<p><span style=\"color: #808080;\">,</span></p>\n<p>&nbsp;</p>\n<p><span style=\"color: #808080;\">Bem vindo(a) a Secretaria Municipal de Ordem P&uacute;blica - SEMOP.</span></p>\n<p><span style=\"color: #808080;\">Informamos o vencimento da validade de sua licen&ccedil;a de n&uacute;mero: <span style=\"color: #000000;\">"),
						ebfSQLField(vars[0], VariantPool.get("LIC_NUMERO")),
						VariantPool.get(" </span></span></p>\n<p><span style=\"color: #808080;\">Data Vencimento: <span style=\"color: #000000;\">"),
						ebfSQLField(vars[0], VariantPool.get("LIC_VALIDADE")),
						VariantPool.get("</span></span></p>\n<p><span style=\"color: #808080;\">Para mais informa&ccedil;&otilde;es entre em contato com SEMO ou acesse nosso aplicativo. Procure na sua loja de app&acute;s o aplicativo SEMOP.</span></p>"));
				// Token is the lowercase hex MD5 of code, name, e-mail and document of the person
				// whose code is inputs[0], the responsible person and not the holder.
				vars[9] = this
						.ebfSQLExecuteQuery(

								"Select   Lower(Convert(VARCHAR(32),hashbytes('MD5',   Concat(Upper(VS_CGI_PESSOA.PES_COD), VS_CGI_PESSOA.PES_NOME,   VS_CGI_PESSOA.PES_EMAIL, VS_CGI_PESSOA.PES_DOCUMENTO)),2)) As token From   VS_CGI_PESSOA Where   VS_CGI_PESSOA.PES_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",
								1, inputs[0], Variant.VARIANT_NULL);
				// each scheduled e-mail is delayed further by the running counter
				this.ebfRuleSchedulerNoParent(
						VariantPool.get("WsEnviarEmail"),
						this.ebfListParamsCreate(

								ebfSQLField(vars[0],
										VariantPool.get("PES_EMAIL_PERM")),
								ebfConcat(VariantPool.get("Licença Vencida - "),
										ebfSQLField(vars[0],
												VariantPool.get("LIC_NUMERO"))),
								vars[2],
								ebfReplaceAll(
										ebfGetValueObjectJson(vars[6],
												VariantPool.get("result")),
										VariantPool.get("\\\\"),
										VariantPool.get("\\")),
								VariantPool.get(""),
								ebfSQLField(vars[9], VariantPool.get("token"))),
						oprMultiply(vars[3], VariantPool.get(10000L)));

				// Counter goes up only after an e-mail is scheduled: the first e-mail gets delay 1
				// × 10000, the second 2 × 10000.
				vars[3] = oprAdd(vars[3], VariantPool.get(1L));

				{
					// Row finished after sending; the cursor moves on.
					final Variant ereturn = advanceCursor(vars, inputs);
					if (!(ereturn instanceof InvalidVariant)) {
						return ereturn;
					}
				}

			}
			else {
				{
					// E-mail is off for this row; the cursor still moves on so that the loop does
					// not repeat it.
					final Variant ereturn = advanceCursorChain(vars, inputs);
					if (!(ereturn instanceof InvalidVariant)) {
						return ereturn;
					}
				}

			}
		}
		else {
			{
				// Title status was not "OK": no renewal and no e-mail, but the cursor still moves
				// on.
				final Variant ereturn = advanceCursorChain(vars, inputs);
				if (!(ereturn instanceof InvalidVariant)) {
					return ereturn;
				}
			}

		}
		// Sentinel telling processLicense and run to continue.
		return InvalidVariant.getInstance();
	}

	/**
	 * Calls WsNovoTitulo for the current row with a type "LR" title, then hands its response in
	 * vars[4] to renewLicense; both branches differ only in how the title value is chosen.
	 */
	protected Variant processLicense(Variant[] vars, Variant[] inputs)
			throws Exception {

		// Rows with LIC_LEGADO "S" use the stored LIC_VALOR; all other rows first refresh
		// LIC_VALOR from the price table.
		if (isEqual(ebfSQLField(vars[0], VariantPool.get("LIC_LEGADO")),
				VariantPool.get("S")).getBoolean().booleanValue()) {
			// Due date is the base date plus PFG_RETARDAR days when FPG_ENTRADA is "S", otherwise
			// plus FPG_INTERVALO. Here LIC_LEGADO is "S", so the base is always
			// LIC_DATA_BASE_VENCIMENTO; with PFG_RETARDAR = 5 the due date falls 5 days after it.
			vars[4] = callRule(
					this,
					"WsNovoTitulo",
					this.developmentMode,
					new Variant[] {
					ebfSQLField(vars[0],
							VariantPool.get("PES_COD_PERMISSIONARIO")),
					ebfSQLField(vars[0], VariantPool.get("LIC_COD")),
					Variant.VARIANT_NULL, VariantPool.get("LR"),
					ebfSQLField(vars[0],
							VariantPool.get("FPG_N_PARCELAS")),
					ebfSQLField(vars[0],
							VariantPool.get("FPG_INTERVALO")),
					ebfDateIncDay(
							(isEqual(
									ebfSQLField(vars[0],
											VariantPool.get("LIC_LEGADO")),
									VariantPool.get("N")).getBoolean()
									.booleanValue() ? ebfSQLField(vars[0],
									VariantPool.get("LIC_VALIDADE"))
									: ebfSQLField(vars[0],
											VariantPool
													.get("LIC_DATA_BASE_VENCIMENTO"))),
							(isEqual(
									ebfSQLField(vars[0],
											VariantPool.get("FPG_ENTRADA")),
									VariantPool.get("S")).getBoolean()
									.booleanValue() ? ebfSQLField(vars[0],
									VariantPool.get("PFG_RETARDAR"))
									: ebfSQLField(vars[0],
											VariantPool.get("FPG_INTERVALO")))),
					ebfSQLFieldCloseRS(
							ebfSQLExecuteQuery(
									"Select   VS_CGI_LICENCA.NOVO_VALOR_TITULO,   VS_CGI_LICENCA.LIC_VALOR From   VS_CGI_LICENCA Where   VS_CGI_LICENCA.LIC_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",
									1,
									ebfSQLField(vars[0],
											VariantPool.get("LIC_COD")),
									Variant.VARIANT_NULL),
							VariantPool.get("LIC_VALOR")), inputs[0],
					VariantPool.get("R") });

			// Runs after WsNovoTitulo has replaced vars[4], which renewLicense reads as JSON.
			final Variant ereturn = renewLicense(vars, inputs);
			if (!(ereturn instanceof InvalidVariant)) {
				return ereturn;
			}

		}

		else {
			// Resets LIC_VALOR to the ITP_VALOR of the licence's price item before the title is
			// created.
			this.ebfSQLExecuteBatch(ebfConcat(VariantPool
					.get("UPDATE CGI_LICENCA  Set LIC_VALOR = (select CGI_ITENS_TAB_PRECO.ITP_VALOR from CGI_ITENS_TAB_PRECO\nwhere CGI_ITENS_TAB_PRECO.ITP_COD = CGI_LICENCA.ITP_COD)\nwhere CGI_LICENCA.LIC_COD = "),
					ebfSQLField(vars[0], VariantPool.get("LIC_COD")),
					VariantPool.get(";")), Variant.VARIANT_NULL,
					Variant.VARIANT_NULL);
			// The base date is LIC_VALIDADE only when LIC_LEGADO is exactly "N", otherwise
			// LIC_DATA_BASE_VENCIMENTO; the value comes from NOVO_VALOR_TITULO, read fresh by
			// LIC_COD.
			vars[4] = callRule(
					this,
					"WsNovoTitulo",
					this.developmentMode,
					new Variant[] {
					ebfSQLField(vars[0],
							VariantPool.get("PES_COD_PERMISSIONARIO")),
					ebfSQLField(vars[0], VariantPool.get("LIC_COD")),
					Variant.VARIANT_NULL, VariantPool.get("LR"),
					ebfSQLField(vars[0],
							VariantPool.get("FPG_N_PARCELAS")),
					ebfSQLField(vars[0],
							VariantPool.get("FPG_INTERVALO")),
					ebfDateIncDay(
							(isEqual(
									ebfSQLField(vars[0],
											VariantPool.get("LIC_LEGADO")),
									VariantPool.get("N")).getBoolean()
									.booleanValue() ? ebfSQLField(vars[0],
									VariantPool.get("LIC_VALIDADE"))
									: ebfSQLField(vars[0],
											VariantPool
													.get("LIC_DATA_BASE_VENCIMENTO"))),
							(isEqual(
									ebfSQLField(vars[0],
											VariantPool.get("FPG_ENTRADA")),
									VariantPool.get("S")).getBoolean()
									.booleanValue() ? ebfSQLField(vars[0],
									VariantPool.get("PFG_RETARDAR"))
									: ebfSQLField(vars[0],
											VariantPool.get("FPG_INTERVALO")))),
					ebfSQLFieldCloseRS(
							ebfSQLExecuteQuery(
									"Select   VS_CGI_LICENCA.NOVO_VALOR_TITULO From   VS_CGI_LICENCA Where   VS_CGI_LICENCA.LIC_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",
									1,
									ebfSQLField(vars[0],
											VariantPool.get("LIC_COD")),
									Variant.VARIANT_NULL),
							VariantPool.get("NOVO_VALOR_TITULO")), inputs[0],
					VariantPool.get("R") });

			final Variant ereturn = renewLicense(vars, inputs);
			if (!(ereturn instanceof InvalidVariant)) {
				return ereturn;
			}

		}

		// Reached when renewLicense returned the sentinel, so run keeps looping.
		return InvalidVariant.getInstance();
	}
}
