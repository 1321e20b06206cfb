/*
 * Serves a mobile REST request that opens a new licence request from a JSON body. It checks the
 * requester, can log the command, and stores the attached documents, gallery photos and addresses.
 * It then hands the enriched JSON to the WsNovaSolicitacaoLicenca rule and schedules a
 * confirmation e-mail. run starts a fixed chain of calls: FlowDecision1, then FlowConnector5,
 * FlowConnector6 and FlowConnector10. Every step shares the variables array built in run, where
 * slot 0 is the parsed request, slot 4 is a 1-based list counter and slot 2 is the JSON text that
 * is returned.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Webrun rule whose whole state for one call lives in the variables array that run creates and
 * passes down the Flow methods.
 */
public class Wsnovasolmob extends WebrunFunctions {

	/**
	 * Both constructors call init, so the metadata and names exist however the rule is built.
	 */
	public Wsnovasolmob() {
		init();
	}

	public Wsnovasolmob(WFRRuleManager wfrruleManager, DBConnection connection, WFRRuleClient parentClient, WFRFormData parentForm) {
		super(wfrruleManager, connection, parentClient, parentForm);
		init();
	}

	private void init() {
		// Declares a "Letras" return and one "Letras" parameter, matching the single input name
		// "comando".
		this.metaData.setReturnType("Letras");
		this.metaData.add("Letras");
		// Names are positional: entry i names variables[i] in run, so "Json Entrada" is slot 0 and
		// "X", the loop counter, is slot 4.
		this.variableNames = new String[] { "Json Entrada", "Corpo", "Retorno Ws", "Json FILESDOC", "X",
				"Arquivos em byte", "Json FILEGAL", "Json Enderecos", "Retorno", "Json retorno", "Retorno Gera Rel",
				"Json Retorno Gera Real", "Tabela preco", "teste" };
		this.inputNames = new String[] { "comando" };
		this.ruleName = "WsNovaSolMob";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[14];
		currentVariables = variables;
		currentInputs = inputs;
		variables[0] = VariantPool.get((Object) null);
		variables[1] = VariantPool.get("");
		variables[2] = VariantPool.get("");
		variables[3] = VariantPool.get((Object) null);
		// The counter is set to 0 here and to 1 just below, so every list loop starts at element 1
		// and runs while counter <= list length.
		variables[4] = VariantPool.get(0L);
		variables[5] = VariantPool.get((Object) null);
		variables[6] = VariantPool.get((Object) null);
		variables[7] = VariantPool.get((Object) null);
		variables[8] = VariantPool.get("");
		variables[9] = VariantPool.get((Object) null);
		variables[10] = VariantPool.get("");
		variables[11] = VariantPool.get((Object) null);
		variables[12] = VariantPool.get((Object) null);
		variables[13] = VariantPool.get((Object) null);
		variables[4] = VariantPool.get(1L);
		// Headers are set before any return, so error replies also carry the JSON content type and
		// the CORS headers.
		ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS"));
		variables[1] = ebfRestGetBodyContent();
		// A missing or empty body ends at FlowEnd3, which returns the error JSON placed in slot 2.
		if (isNullOrEmpty(variables[1]).getBoolean()) {
			variables[2] = VariantPool.get("" + "{\n" + "\"status\":\"ERRO\", \n" + "\"mensagem\":\"" + ""
					+ "Dados não informados" + "\",\n" + "\"result\":\"" + "Corpo Nulo" + "\"\n" + "}");
			return FlowEnd3(variables, inputs);
		} else {
			// Later steps read PES_COD_REG, TAG, EQP_COD and the list keys from this parsed
			// object.
			variables[0] = ebfCreateObjectJSON(variables[1]);
			// Looks up the requester by PES_COD_REG, filtered on the CRM and deficiente columns.
			// When ebfSQLEOFCloseRS reports true, the request stops with an error that asks the
			// app to show the message for 5000 (tempoMsg).
			if (ebfSQLEOFCloseRS(ebfSQLExecuteQuery("" + "Select   VS_CGI_PESSOA.PES_COD,   VS_CGI_PESSOA.PES_LM_MEDICO_CRM,   VS_CGI_PESSOA.PES_DEFICIENTE " + "From   VS_CGI_PESSOA " + "Where ("
					+ "   VS_CGI_PESSOA.PES_COD = ? And ((VS_CGI_PESSOA.PES_LM_MEDICO_CRM Is Null And   VS_CGI_PESSOA.PES_DEFICIENTE = 'S') Or"
					+ "   (VS_CGI_PESSOA.PES_LM_MEDICO_CRM = ''))" + ")  " + " /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfGetValueObjectJson(variables[0], VariantPool.get("PES_COD_REG")), Variant.VARIANT_NULL)).getBoolean()) {
				variables[2] = VariantPool.get("" + "{\n" + "\"status\":\"ERRO\", \n" + "\"mensagem\":\"" + ""
						+ "Dados médicos e seu aplicativo devem estar atualizados! Verifique seu cadastro."
						+ "\",\n" + "\"result\":\"" + "" + "\",\n" + "\"tempoMsg\": 5000\n" + "}");
				return FlowEnd3(variables, inputs);
			} else {
				// Reads monitorar_sql from CGI_CONFIG, and only the value "S" turns on command
				// logging.
				if (isEqual(ebfSQLFieldCloseRS(
						ebfSQLExecuteQuery("" + "Select   CGI_CONFIG.CFG_MONITOR_SQL As monitorar_sql " + "From   CGI_CONFIG  " + " /*WHERE_NEW*/ /*ORDER_NEW*/",
								0, Variant.VARIANT_NULL),
						VariantPool.get("monitorar_sql")), VariantPool.get("S")).getBoolean()) {
					// Logs the raw body from slot 1 with PES_COD_REG and "NS". Both branches go on
					// to FlowDecision1, so logging never changes the result.
					ebfSQLExecuteUpdate(
							"" + "INSERT INTO GER_LOG_COMANDO (USR_CODIGO, LGC_COMANDO, LGC_RETORNO) VALUES (?, ?, ?)",
							3, ebfGetValueObjectJson(variables[0], VariantPool.get("PES_COD_REG")), variables[1], VariantPool.get("NS"), Variant.VARIANT_NULL);
					return FlowDecision1(variables, inputs);
				} else {
					return FlowDecision1(variables, inputs);
				}
			}
		}
	}

	/**
	 * FlowExpression15 always returns InvalidVariant, so this connector only advances the counter
	 * and the address loop carries on.
	 */
	protected Variant FlowConnector9(Variant[] variables, Variant[] inputs) throws Exception {
		Variant result;
		result = FlowExpression15(variables, inputs);
		if (!(result instanceof InvalidVariant)) {
			return result;
		}
		return InvalidVariant.getInstance();
	}

	protected Variant FlowConnector10(Variant[] variables, Variant[] inputs) throws Exception {
		// With Top 1 and descending TBP_DATA_BASE, this picks the price item from the newest table
		// with situation 'F' for the request's EQP_COD.
		variables[12] = ebfSQLExecuteQuery(
				"" + "Select Top 1" + "   CGI_ITENS_TAB_PRECO.ITP_COD " + "From   CGI_ITENS_TAB_PRECO"
						+ "   Inner Join   CGI_TABELA_PRECO On CGI_ITENS_TAB_PRECO.TBP_COD = CGI_TABELA_PRECO.TBP_COD " + "Where ("
						+ "   (CGI_ITENS_TAB_PRECO.EQP_COD = ?)" + " And   (CGI_TABELA_PRECO.TBP_SITUACAO = 'F')" + ") "
						+ " /*WHERE_ADD*/ " + "Order By   CGI_TABELA_PRECO.TBP_DATA_BASE Desc  /*ORDER_ADD*/",
				1,
				ebfGetValueObjectJson(variables[0], VariantPool.get("EQP_COD")), Variant.VARIANT_NULL);
		// Writing ITP_COD into slot 0 means the JSON text sent to WsNovaSolicitacaoLicenca
		// includes it.
		variables[0] = ebfUpdateValueObjectJson(variables[0], VariantPool.get("ITP_COD"),
				ebfSQLField(variables[12], VariantPool.get("ITP_COD")));
		variables[13] = ebfGetJSONText(variables[0], Variant.VARIANT_NULL);
		// Sends the full request text and PES_COD_REG as a long, then parses the text reply from
		// slot 8 into slot 9.
		variables[8] = callRule(this, "WsNovaSolicitacaoLicenca", this.developmentMode, ebfGetJSONText(variables[0], Variant.VARIANT_NULL), toLong(ebfGetValueObjectJson(variables[0], VariantPool.get("PES_COD_REG"))));
		variables[9] = ebfCreateObjectJSON(variables[8]);
		// If the reply's result is "erro" or "existente", that reply is returned unchanged and no
		// e-mail is scheduled.
		if (doNothing(VariantPool.get((isEqual(ebfGetValueObjectJson(variables[9], VariantPool.get("result")),
				VariantPool.get("erro")).getBoolean().booleanValue()
				|| isEqual(ebfGetValueObjectJson(variables[9], VariantPool.get("result")),
						VariantPool.get("existente")).getBoolean().booleanValue())))
				.getBoolean()) {
			variables[2] = variables[8];
			return variables[2];
		} else {
			// Schedules WsEnviarEmail with: PES_EMAIL; a subject holding LIC_COD; an HTML body
			// holding PES_NOME (looked up by the reply's PES_COD), LIC_COD and LIC_DATA_REG; a
			// part taken from slot 11 only when slot 10 has status "OK"; an empty string; and the
			// token from "FUNCAO - Token Pessoa".
			ebfRuleSchedulerNoParent(VariantPool.get("WsEnviarEmail"),
					ebfListParamsCreate(ebfGetValueObjectJson(variables[9], VariantPool.get("PES_EMAIL")),
							ebfConcat(VariantPool.get("" + "" + "Abertura de Processo - Protocolo: "),
									ebfGetValueObjectJson(variables[9], VariantPool.get("LIC_COD"))),
							ebfConcat(VariantPool.get(""
									+ "<p><span style=\"color: #808080;\">Ol&aacute; "),
									ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   CGI_PESSOA.PES_NOME From   CGI_PESSOA Where   CGI_PESSOA.PES_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfGetValueObjectJson(variables[9], VariantPool.get("PES_COD")), Variant.VARIANT_NULL), VariantPool.get("PES_NOME")),
									VariantPool.get("" + ","
									+ "</span></p>\n" + "<p>&nbsp;</p>\n"
									+ "<p><span style=\"color: #808080;\">Bem vindo(a) a Secretaria Municipal de Ordem P&uacute;blica - SEMOP.</span></p>\n"
									+ "<p><span style=\"color: #808080;\">Um novo processo foi iniciado em nosso sistema e pode ser acompanhado via aplicativo. Procure na sua loja de app&acute;s o aplicativo SEMOP.</span></p>\n"
									+ "<p>&nbsp;</p>\n" + "<p><strong>Protocolo:</strong> <span style=\"color: #000080;\"><strong>"
									+ ""),
									ebfGetValueObjectJson(variables[9], VariantPool.get("LIC_COD")),
									VariantPool.get("" + "</strong> </span> - " + ""),
									ebfGetValueObjectJson(variables[9], VariantPool.get("LIC_DATA_REG")),
									VariantPool.get("</p>" + "\n" + "<p>&nbsp;</p>" + "")),
							isEqual(ebfGetValueObjectJson(variables[10], VariantPool.get("status")),
									VariantPool.get("OK")).getBoolean().booleanValue()
											? ebfReplaceAll(
													ebfGetValueObjectJson(variables[11],
															VariantPool.get("result")),
													VariantPool.get("\\\\"), VariantPool.get("\\"))
											: VariantPool.get(""),
							VariantPool.get(""), callRule(this, "FUNCAO - Token Pessoa", this.developmentMode,
									toLong(ebfGetValueObjectJson(variables[0], VariantPool.get("PES_COD_REG"))))),
					VariantPool.get(4000.0)); // AGENDADOR EMAIL
			// The success reply leaves result empty, so the protocol number reaches the user only
			// through the e-mail.
			variables[2] = VariantPool.get("" + "{\n" + "\"status\":\"OK\", \n" + "\"mensagem\":\"" + ""
					+ "Dados gravados com sucesso" + "\",\n" + "\"result\":\"" + "" + "\"}");
			return variables[2];
		}
	}

	/**
	 * Stores each FILESDOC element as a row in GER_ARQUIVOS, then always moves on to
	 * FlowConnector5.
	 */
	protected Variant FlowDecision1(Variant[] variables, Variant[] inputs) throws Exception {
		if (ebfJSONExistsKey(variables[0], VariantPool.get("FILESDOC")).getBoolean()) {
			variables[3] = ebfCreateObjectJSON(ebfGetValueObjectJson(variables[0], VariantPool.get("FILESDOC")));
			// For a list of 3, the counter takes the values 1, 2 and 3, stops at 4, and is then
			// reset.
			while (isMinorOrEqual(variables[4], ebfListLength(variables[3])).getBoolean()) {
				checkInterrupt();
				// Each row gets source "M", origin "LC", a null origin id, the requester, the
				// element's name and TLD_COD, the request TAG, and the binary decoded from the
				// base64 "file" field.
				ebfSQLExecuteUpdate("" + "INSERT INTO GER_ARQUIVOS (ARQ_FONTE, ARQ_ORIGEM, ARQ_ID_ORIGEM, PES_COD, ARQ_NOME, ARQ_ARQUIVO, TLD_COD, ARQ_TAG) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
						8, VariantPool.get("M"),
						VariantPool.get("LC"),
						Variant.VARIANT_NULL,
						toLong(ebfGetValueObjectJson(variables[0], VariantPool.get("PES_COD_REG"))),
						ebfGetValueObjectJson(ebfGetElementFromList(variables[3], variables[4]),
								VariantPool.get("name")),
						ebfBase64ToBinary(ebfGetValueObjectJson(ebfGetElementFromList(variables[3], variables[4]),
								VariantPool.get("file"))),
						toLong(ebfGetValueObjectJson(ebfGetElementFromList(variables[3], variables[4]),
								VariantPool.get("TLD_COD"))),
						ebfGetValueObjectJson(variables[0], VariantPool.get("TAG")),
						Variant.VARIANT_NULL);
				variables[4] = oprAdd(variables[4], VariantPool.get(1L));
			}
			// The reset is needed because the FILESGAL loop reuses the same counter slot.
			variables[4] = VariantPool.get(1L);
			return FlowConnector5(variables, inputs);
		} else {
			return FlowConnector5(variables, inputs);
		}
	}

	/**
	 * Returning InvalidVariant tells the caller there is no result yet, so the flow continues.
	 */
	protected Variant FlowExpression15(Variant[] variables, Variant[] inputs) throws Exception {
		variables[4] = oprAdd(variables[4], VariantPool.get(1L));
		return InvalidVariant.getInstance();
	}

	/**
	 * Returns whatever JSON text slot 2 holds at this point.
	 */
	protected Variant FlowEnd3(Variant[] variables, Variant[] inputs) throws Exception {
		return variables[2];
	}

	/**
	 * Passes each FILESGAL element to the photo rule, then always moves on to FlowConnector6.
	 */
	protected Variant FlowConnector5(Variant[] variables, Variant[] inputs) throws Exception {
		if (ebfJSONExistsKey(variables[0], VariantPool.get("FILESGAL")).getBoolean()) {
			variables[6] = ebfCreateObjectJSON(ebfGetValueObjectJson(variables[0], VariantPool.get("FILESGAL")));
			while (isMinorOrEqual(variables[4], ebfListLength(variables[6])).getBoolean()) {
				checkInterrupt();
				// Parses each element's DADOS and hands it to "Gerar Foto Binaria". Slot 2 is
				// written over on every pass and again in FlowConnector10, so this value never
				// becomes the reply.
				variables[2] = callRule(this, "Gerar Foto Binaria", this.developmentMode,
						ebfCreateObjectJSON(ebfGetValueObjectJson(
								ebfGetElementFromList(variables[6], variables[4]), VariantPool.get("DADOS"))));
				variables[4] = oprAdd(variables[4], VariantPool.get(1L));
			}
			variables[4] = VariantPool.get(1L);
			return FlowConnector6(variables, inputs);
		} else {
			return FlowConnector6(variables, inputs);
		}
	}

	protected Variant FlowConnector6(Variant[] variables, Variant[] inputs) throws Exception {
		// ENDERECOS arrives URL-encoded, so it is decoded as UTF-8 before it is parsed into a
		// list.
		if (ebfJSONExistsKey(variables[0], VariantPool.get("ENDERECOS")).getBoolean()) {
			variables[7] = ebfCreateObjectJSON(
					ebfURLDecoder(ebfGetValueObjectJson(variables[0], VariantPool.get("ENDERECOS")),
							VariantPool.get("UTF-8")));
			while (isMinorOrEqual(variables[4], ebfListLength(variables[7])).getBoolean()) {
				checkInterrupt();
				// An element with an empty END_LOGRADOURO is skipped: FlowConnector9 advances the
				// counter and no insert runs.
				if (isNullOrEmpty(
						ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]),
								VariantPool.get("END_LOGRADOURO"))).getBoolean()) {
					Variant result = FlowConnector9(variables, inputs);
					if (!(result instanceof InvalidVariant)) {
						return result;
					}
					continue;
				}
				// Inserts the address with "-" and "." stripped from END_CEP, origin "LC", a null
				// origin id, UF_COD found from UF_SIGLA, and the request TAG.
				ebfSQLExecuteUpdate(
						"" + "INSERT INTO GER_ENDERECO (END_ORIGEM, END_ID_ORIGEM, END_CEP, END_LOGRADOURO, BAI_COD, END_NUMERO, END_COMPLEMENTO, END_LATITUDE, END_LONGITUDE, MUN_COD_MUNICIPIO, MUN_COD_UF, END_TAG) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
						12, VariantPool.get("LC"),
						Variant.VARIANT_NULL,
						ebfReplaceAll(
								ebfReplaceAll(
										ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]),
												VariantPool.get("END_CEP")),
										VariantPool.get("-"), VariantPool.get("")),
								VariantPool.get("."), VariantPool.get("")),
						ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]),
								VariantPool.get("END_LOGRADOURO")),
						ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]),
								VariantPool.get("BAI_COD")),
						ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]),
								VariantPool.get("END_NUMERO")),
						ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]),
								VariantPool.get("END_COMPLEMENTO")),
						ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]),
								VariantPool.get("END_LATITUDE")),
						ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]),
								VariantPool.get("END_LONGITUDE")),
						ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]),
								VariantPool.get("MUN_COD_MUNICIPIO")),
						ebfSQLFieldCloseRS(
								ebfSQLExecuteQuery("" + "Select   GER_UF.UF_COD " + "From   GER_UF "
										+ "Where   GER_UF.UF_SIGLA = ?" + "   /*WHERE_ADD*/ /*ORDER_NEW*/",
										1, ebfGetValueObjectJson(
												ebfGetElementFromList(variables[7], variables[4]),
												VariantPool.get("UF_SIGLA")),
										Variant.VARIANT_NULL),
								VariantPool.get("UF_COD")),
						ebfGetValueObjectJson(variables[0], VariantPool.get("TAG")),
						Variant.VARIANT_NULL);
				// If the request has END1, it is replaced with the END_COD of an LC address with
				// this TAG and a null origin id. This query runs after the insert, so the row just
				// written can match.
				if (ebfJSONExistsKey(variables[0], VariantPool.get("END1")).getBoolean()) {
					variables[0] = ebfUpdateValueObjectJson(variables[0], VariantPool.get("END1"),
							ebfSQLFieldCloseRS(
									ebfSQLExecuteQuery("" + "Select" + "   GER_ENDERECO.END_COD " + "From   GER_ENDERECO "
											+ "Where ("
											+ "   (GER_ENDERECO.END_TAG = ?)" + " And   (GER_ENDERECO.END_ORIGEM = 'LC')"
											+ " And   (GER_ENDERECO.END_ID_ORIGEM Is Null)" + ")  "
											+ " /*WHERE_ADD*/ /*ORDER_NEW*/", 1,
											ebfGetValueObjectJson(variables[0], VariantPool.get("TAG")),
											Variant.VARIANT_NULL),
									VariantPool.get("END_COD")));
					// Each path through the loop body advances the counter exactly once, so the
					// loop ends after the last element.
					Variant result = FlowExpression15(variables, inputs);
					if (!(result instanceof InvalidVariant)) {
						return result;
					}
					continue;
				}
				Variant result = FlowConnector9(variables, inputs);
				if (!(result instanceof InvalidVariant)) {
					return result;
				}
			}
			// The counter goes back to 1 before FlowConnector10, which takes the flow to its end.
			variables[4] = VariantPool.get(1L);
			return FlowConnector10(variables, inputs);
		} else {
			return FlowConnector10(variables, inputs);
		}
	}
}
