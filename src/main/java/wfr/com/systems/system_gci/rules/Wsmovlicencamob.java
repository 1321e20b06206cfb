/*
 * Handles a request that records a new movement (situation and comment) on a licence and tells the
 * permit holder about it by email. The request body is URL-decoded as UTF-8 and parsed as JSON,
 * five keys must be present, and TOKEN must equal what the "FUNCAO - Token Mobile" rule returns
 * for PES_COD. On a match, "Gravar Movimentação da Licença" saves the movement and returns a JSON
 * reply. If that reply's status is OK, the new movement row is read back, an HTML message is built
 * and "WsEnviarEmail" is scheduled. Every path leaves a JSON string in variables[7], which the
 * FlowConnector chain returns.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsmovlicencamob extends WebrunFunctions {
	public Wsmovlicencamob() {
		init();
	}

	public Wsmovlicencamob(WFRRuleManager ruleManager, DBConnection connection, WFRRuleClient ruleClient,
			WFRFormData periodData) {
		super(ruleManager, connection, ruleClient, periodData);
		init();
	}

	/**
	 * variableNames gives a label to each of the ten slots of the variables array in run, in
	 * order. inputNames is empty, so run never reads inputs.
	 */
	private void init() {
		metaData.setReturnType("Letras");
		variableNames = new String[] { "retorno", "json", "Json Consulta", "Mensagem", "comando sql", "Corpo",
				"Json Entrada", "Retorno Ws", "tabela movimentacao", "token" };
		inputNames = new String[] {};
		ruleName = "WsMovLicencaMob";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		// Slots used below: 5 raw body, 6 parsed request, 9 expected token, 0 save reply text, 1
		// parsed save reply, 8 query result, 3 email HTML, 7 response text.
		Variant[] variables = new Variant[10];
		currentVariables = variables;
		currentInputs = inputs;
		variables[0] = VariantPool.get("");
		variables[1] = VariantPool.get((Object) null);
		variables[2] = VariantPool.get((Object) null);
		variables[3] = VariantPool.get("");
		variables[4] = VariantPool.get("");
		variables[5] = VariantPool.get("");
		variables[6] = VariantPool.get((Object) null);
		variables[7] = VariantPool.get("");
		variables[8] = VariantPool.get((Object) null);
		variables[9] = VariantPool.get("");
		// The headers are set before any branch, so error responses also carry the JSON content
		// type and the CORS headers.
		ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS"));
		variables[5] = ebfRestGetBodyContent();
		// A missing or empty body returns the "Corpo Nulo" error before any decoding or parsing
		// happens.
		if (isNullOrEmpty(variables[5]).getBoolean()) {
			variables[7] = VariantPool
					.get("{\n"
							+ "\"status\":\"ERRO\", \n"
							+ "\"mensagem\":\"Dados não informados\",\n"
							+ "\"result\":\"Corpo Nulo\"\n"
							+ "}");
			return FlowConnector7(variables, inputs);
		}
		variables[6] = ebfCreateObjectJSON(ebfURLDecoder(variables[5], VariantPool.get("UTF-8")));
		// Only whether each key is present is checked, not its value. The && chain stops at the
		// first missing key, and any missing key leads to the "Chave tabela inexistente" error at
		// the end of run.
		if (doNothing(VariantPool
				.get((ebfJSONExistsKey(variables[6], VariantPool.get("LIC_COD")).getBoolean()
						&& ebfJSONExistsKey(variables[6], VariantPool.get("LIC_SITUACAO")).getBoolean())
						&& ebfJSONExistsKey(variables[6], VariantPool.get("LMV_COMENTARIO")).getBoolean()
						&& ebfJSONExistsKey(variables[6], VariantPool.get("TOKEN")).getBoolean()
						&& ebfJSONExistsKey(variables[6], VariantPool.get("PES_COD")).getBoolean())).getBoolean()) {
			// PES_COD is converted to a long before it is passed, and the rule's result is kept as
			// the token this person is expected to send.
			variables[9] = callRule(this, "FUNCAO - Token Mobile", developmentMode, new Variant[] {
					toLong(ebfGetValueObjectJson(variables[6], VariantPool.get("PES_COD"))) });
			// The token sent by the client must match the one generated for the person
			if (isEqual(ebfGetValueObjectJson(variables[6], VariantPool.get("TOKEN")), variables[9]).getBoolean()) {
				// The fourth argument is always null here. PES_COD is converted to a long again,
				// and the reply text is parsed as JSON on the next line.
				variables[0] = callRule(this, "Gravar Movimentação da Licença", developmentMode, new Variant[] {
						ebfGetValueObjectJson(variables[6], VariantPool.get("LIC_COD")),
						ebfGetValueObjectJson(variables[6], VariantPool.get("LIC_SITUACAO")),
						ebfGetValueObjectJson(variables[6], VariantPool.get("LMV_COMENTARIO")), Variant.VARIANT_NULL,
						toLong(ebfGetValueObjectJson(variables[6], VariantPool.get("PES_COD"))) });
				variables[1] = ebfCreateObjectJSON(variables[0]);
				// Only an exact "OK" status continues. Any other status falls through to the error
				// below, which embeds the reply's mensagem.
				if (isEqual(ebfGetValueObjectJson(variables[1], VariantPool.get("status")), VariantPool.get("OK"))
						.getBoolean()) {
					// The single parameter is the save reply's result, matched against LMV_COD, so
					// the row read is the movement that was just created. Column T, computed in
					// the query from the person's fields, is passed as the last email parameter.
					variables[8] = ebfSQLExecuteQuery(
							"Select   VS_CGI_LICENCA_MOVIMENTACAO.LMV_COD,   VS_CGI_LICENCA_MOVIMENTACAO.LIC_COD,   VS_CGI_LICENCA_MOVIMENTACAO.LMV_RESPONSAVEL,   VS_CGI_LICENCA_MOVIMENTACAO.SIL_DESCRICAO,   VS_CGI_LICENCA_MOVIMENTACAO.LMV_DATA_REG,   VS_CGI_LICENCA_MOVIMENTACAO.LMV_COMENTARIO,   VS_CGI_LICENCA.PES_NOME_PERM,   VS_CGI_LICENCA.SIL_DESCRICAO,   VS_CGI_LICENCA.LIC_DATA_REG,   VS_CGI_LICENCA.PES_EMAIL_PERM,   Lower(Convert(VARCHAR(32),hashbytes('MD5',   Concat(Upper(VS_CGI_PESSOA.PES_COD), VS_CGI_PESSOA.PES_NOME,   VS_CGI_PESSOA.PES_EMAIL, VS_CGI_PESSOA.PES_DOCUMENTO)),2)) As T From   VS_CGI_LICENCA   Inner Join   VS_CGI_LICENCA_MOVIMENTACAO On VS_CGI_LICENCA_MOVIMENTACAO.LIC_COD =     VS_CGI_LICENCA.LIC_COD   Inner Join   VS_CGI_PESSOA On VS_CGI_LICENCA.PES_COD_PERMISSIONARIO = VS_CGI_PESSOA.PES_COD Where   VS_CGI_LICENCA_MOVIMENTACAO.LMV_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",
							1,
							ebfGetValueObjectJson(variables[1], VariantPool.get("result")), Variant.VARIANT_NULL);
					// Free-text fields (holder name, comment, responsible) pass through htmlText.
					// LIC_COD and the two dates are inserted as they are.
					variables[3] = ebfConcat(VariantPool.get(
							"<p><span style=\"color: #808080;\">Ol&aacute; "),
							htmlText(ebfSQLField(variables[8], VariantPool.get("PES_NOME_PERM"))), VariantPool.get(
									",</span></p>\n"
											+ "<p>&nbsp;</p>\n"
											+ "<p><span style=\"color: #808080;\">Bem vindo(a) a Secretaria Municipal de Ordem P&uacute;blica - SEMOP.</span></p>\n"
											+ "<p><span style=\"color: #808080;\">Uma nova movimentação foi registrada na solicitação de licença .</span></p>\n"
											+ "<p>&nbsp;</p>\n"
											+ "<p><strong>Protocolo da Solicitação:</strong> <span style=\"color: #000080;\"><strong>"),
							ebfSQLField(variables[8], VariantPool.get("LIC_COD")), VariantPool.get(
									"</strong> </span> - "),
							ebfSQLField(variables[8], VariantPool.get("LIC_DATA_REG")), VariantPool.get("</p>\n"
									+ "<p>&nbsp;</p>\n"
									+ "<p>&nbsp;</p>\n<p><strong>Parecer: </strong> <span style=\"color: #000080;\"> \n"),
							htmlText(ebfSQLField(variables[8], VariantPool.get("LMV_COMENTARIO"))), VariantPool.get("</p>\n"
											+ "<p>&nbsp;</p>\n"
											+ "<p><strong>Responsável: </strong> <span style=\"color: #000080;\"> "),
							htmlText(ebfSQLField(variables[8], VariantPool.get("LMV_RESPONSAVEL"))), VariantPool.get(" - "),
							ebfSQLField(variables[8], VariantPool.get("LMV_DATA_REG")), VariantPool.get("</p>\n"
									+ "<p>&nbsp;</p>"));
					// The email is scheduled rather than sent inline, with 1000 as the last
					// argument. Its parameters are the recipient, a subject built from the
					// request's LIC_COD, the HTML body, two empty strings and T.
					ebfRuleSchedulerNoParent(
							VariantPool.get("WsEnviarEmail"), ebfListParamsCreate(
									ebfSQLField(variables[8],
											VariantPool.get("PES_EMAIL_PERM")),
									ebfConcat(VariantPool.get("Movimentação do Processo: "),
											ebfGetValueObjectJson(variables[6],
													VariantPool.get("LIC_COD"))),
									variables[3], VariantPool.get(""), VariantPool.get(""),
									ebfSQLField(variables[8], VariantPool.get("T"))),
							VariantPool.get(1000L));
					// result is inserted without quotes, while url_pdf is quoted, and file_jpg is
					// added only when the reply has that key. For example, result 57 and url_pdf
					// a.pdf give ..."result":57,"url_pdf":"a.pdf"}.
					variables[7] = ebfConcat(VariantPool.get(
							"{\n\"status\":\"OK\", \n\"mensagem\":\"Sucesso\",\n\"result\":"),
							ebfGetValueObjectJson(variables[1], VariantPool.get("result")),
							VariantPool.get(
									",\"url_pdf\":\""),
							ebfGetValueObjectJson(variables[1], VariantPool.get("url_pdf")),
							ebfJSONExistsKey(variables[1], VariantPool.get("file_jpg")).getBoolean()
									? ebfConcat(VariantPool.get(
											", \"file_jpg\":\""),
											ebfGetValueObjectJson(variables[1], VariantPool.get("file_jpg")),
											VariantPool.get(
													"\"}"))
									: VariantPool.get("\"}"));
					return FlowConnector2(variables, inputs);
				}
				variables[7] = ebfConcat(VariantPool.get(
						"{\n\"status\":\"ERRO\", \n"
								+ "\"mensagem\":\"Falha ao gerar movimentação. Entre em contato com suporte\",\n"
								+ "\"result\":\""),
						ebfGetValueObjectJson(variables[1], VariantPool.get("mensagem")),
						VariantPool.get("\"}"));
				return FlowConnector2(variables, inputs);
			}
			// A token mismatch returns "Falha de segurança", and the saving rule is not called.
			variables[7] = VariantPool.get(
					"{\n\"status\":\"ERRO\", \n"
							+ "\"mensagem\":\"Dados inválidos\",\n"
							+ "\"result\":\"Falha de segurança\"\n"
							+ "}");
			return FlowConnector1(variables, inputs);
		}
		variables[7] = VariantPool.get(
				"{\n\"status\":\"ERRO\", \n"
						+ "\"mensagem\":\"Dados não informados\",\n"
						+ "\"result\":\"Chave tabela inexistente\"\n"
						+ "}");
		return FlowConnector7(variables, inputs);
	}

	/**
	 * & is replaced first so that the entities made by the later replacements are not escaped
	 * again. For example, Tom & "Jo" becomes Tom &amp; &quot;Jo&quot;. A null Variant, or one
	 * whose text is null, is returned unchanged.
	 */
	private Variant htmlText(Variant value) {
		String text = value == null ? null : value.toString();
		if (text == null) {
			return value;
		}
		return VariantPool.get(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;"));
	}

	/**
	 * FlowConnector7 forwards to FlowConnector1, which forwards to FlowConnector2, and that one
	 * only returns slot 7, so every exit of run yields the response text.
	 */
	protected Variant FlowConnector7(Variant[] variables, Variant[] inputs) throws Exception {
		return FlowConnector1(variables, inputs);
	}

	protected Variant FlowConnector1(Variant[] variables, Variant[] inputs) throws Exception {
		return FlowConnector2(variables, inputs);
	}

	protected Variant FlowConnector2(Variant[] variables, Variant[] inputs) throws Exception {
		return variables[7];
	}
}
