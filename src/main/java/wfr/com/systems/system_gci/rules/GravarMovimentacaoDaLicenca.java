/*
 * Records a status change (movimentação) of a licence and returns a JSON text reply. run loads the
 * licence row, joined with its payment plan and licence type, by LIC_COD, and reads the config
 * row. It then branches on the requested situation. SPD asks the WsNovoTitulo rule for a single
 * process-fee title. SDF rewrites the base due date, then either generates the licence title or,
 * for a licence with PES_DEFICIENTE = "S", takes the free path. Any other situation only registers
 * the movement. The helpers share run's variables array: slot 3 holds the web-service reply text,
 * slot 5 its parsed JSON, slot 7 the registration result and slot 6 the reply returned.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule class run through the rule manager; init fills the metadata that types the five positional
 * inputs and the text return value.
 */
public class GravarMovimentacaoDaLicenca extends WebrunFunctions {
	public GravarMovimentacaoDaLicenca() { init(); }

	/**
	 * Passes manager, connection, client and form data to the superclass before init, so the
	 * metadata is set on a fully built base object.
	 */
	public GravarMovimentacaoDaLicenca(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super(manager, connection, client, formData);
		init();
	}

	private void init() {
		// The return is text; each add below declares one positional input, and their order fixes
		// the currentInputs index run reads: 0 LIC_COD, 1 LIC_SITUACAO, 2 LMV_COMENTARIO, 3
		// LIC_DATA_BASE_VENCIMENTO, 4 PES_COD_SOLICITANTE.
		metaData.setReturnType("Letras"); // Add return type
		metaData.add("Inteiro"); // LIC_COD
		metaData.add("Letras"); // LIC_SITUACAO
		metaData.add("Letras"); // LMV_COMENTARIO
		metaData.add("Data"); // LIC_DATA_BASE_VENCIMENTO
		metaData.add("Inteiro"); // PES_COD_SOLICITANTE

		// Names line up by position with the eight slots of the variables array built in run, e.g.
		// index 3 "Retorno" holds the title web-service reply and index 7 "LMV_COD" the movement
		// registration result.
		variableNames = new String[] {"Tabela Licenca", "tabela proxima situacao", "Tabela Config", "Retorno", "DATA", "Json Retorno", "Retorno Ws", "LMV_COD"};
		inputNames = new String[] {"LIC_COD", "LIC_SITUACAO", "LMV_COMENTARIO", "LIC_DATA_BASE_VENCIMENTO", "PES_COD_SOLICITANTE"};
		ruleName = "Gravar Movimentação da Licença";
	}

	@Override
	public Variant run(Variant... parameters) throws Exception {
		// *< Start WFR Script >*
		checkInterrupt();
		// A fresh array on each call, so no state carries over between runs; the helper methods
		// receive this same array and write into slots 5, 6 and 7.
		Variant[] variables = new Variant[8];
		currentVariables = variables;
		currentInputs = parameters;

		// Variable Declaration
		variables[0] = VariantPool.get((Object)null);
		variables[1] = VariantPool.get((Object)null);
		variables[2] = VariantPool.get((Object)null);
		// Slot 3 starts as empty text, and on the paths that never call WsNovoTitulo this empty
		// value is what RegistrarMovLicenca receives as the title reply.
		variables[3] = VariantPool.get("");
		variables[4] = VariantPool.get((Object)null);
		variables[5] = VariantPool.get((Object)null);
		variables[6] = VariantPool.get("");
		// Slot 7 starts at 0 and is replaced by a rule's return before any success reply is built.
		variables[7] = VariantPool.get(0L);
		// SQLExecuteQuery_line_4_project_GovernIA: Select VS_CGI_LICENCA.LIC_COD,   VS_CGI_LICENCA.PES_COD_PERMISSIONARIO,   VS_CGI_LICENCA.PES_NOME_PERM,   VS_CGI_LICENCA.COD_END_PERM,   VS_CGI_LICENCA.END_PERM,   VS_CGI_LICENCA.FOT_COD_PERM,   VS_CGI_LICENCA.PES_TIPO_PERM,   VS_CGI_LICENCA.PES_DOC_PERM,   VS_CGI_LICENCA.PES_CELULAR1_PERM,   VS_CGI_LICENCA.PES_EMAIL_PERM,   VS_CGI_LICENCA.PES_EMAIL_STATUS_PERM,   VS_CGI_LICENCA.LIC_FONTE_REG,   VS_CGI_LICENCA.LIC_LIC_FONTE_REG_LEGENDA,   VS_CGI_LICENCA.LIC_SITUACAO,   VS_CGI_LICENCA.SIL_DESCRICAO,   VS_CGI_LICENCA.SIL_INSTRUCOES,   VS_CGI_LICENCA.PES_COD_REG,   VS_CGI_LICENCA.PES_QUEM_REGISTROU,   VS_CGI_LICENCA.LIC_DATA_REG,   VS_CGI_LICENCA.TPL_COD,   VS_CGI_LICENCA.TLP_SIGLA,   VS_CGI_LICENCA.TLP_NOME,   VS_CGI_LICENCA.LIC_NUMERO,   VS_CGI_LICENCA.LIC_SEQ,   VS_CGI_LICENCA.LIC_ANO,   VS_CGI_LICENCA.LIC_VALIDADE,   VS_CGI_LICENCA.LIC_VENCIDA,   VS_CGI_LICENCA.LIC_RENOVACAO,   VS_CGI_LICENCA.LIC_TIPO_SOLICITACAO,   VS_CGI_LICENCA.EQP_COD,   VS_CGI_LICENCA.EQP_DESCRICAO,   VS_CGI_LICENCA.END_COD,   VS_CGI_LICENCA.END_ENDERECO_COMPLETO,   VS_CGI_LICENCA.END_LATITUDE,   VS_CGI_LICENCA.END_LONGITUDE,   VS_CGI_LICENCA.END_MAPS,   VS_CGI_LICENCA.LIC_OBS,   VS_CGI_LICENCA.LIC_DATA_ALT,   VS_CGI_LICENCA.PES_COD_ALT,   VS_CGI_LICENCA.PES_QUEM_ALTEROU,   VS_CGI_LICENCA.LIC_TIPO_REGISTRO,   VS_CGI_LICENCA.LIC_QT_ENDERECOS,   VS_CGI_LICENCA.ATV_COD,   VS_CGI_LICENCA.ATV_DESCRICAO,   VS_CGI_LICENCA.PES_DEFICIENTE,   VS_CGI_LICENCA.PES_DEFICIENTE_LEGENDA,   VS_CGI_LICENCA.PES_TIPO_DEFICIENCIA,   VS_CGI_LICENCA.PES_TIPO_DEFICIENCIA_LEGENDA,   VS_CGI_LICENCA.PES_LM_CID,   VS_CGI_LICENCA.PES_LM_MEDICO_CPF,   VS_CGI_LICENCA.PES_LM_MEDICO_NOME,   VS_CGI_LICENCA.PES_LM_CNPJ_UEL,   VS_CGI_LICENCA.PES_LM_RAZAO_UEL,   VS_CGI_LICENCA.LIC_DECLARACAO_DFP,   VS_CGI_LICENCA.LIC_DECLARACAO_DFP_LEG,   VS_CGI_LICENCA.LIC_DECLARACAO_RFCP,   VS_CGI_LICENCA.LIC_DECLARACAO_RFCP_LEG,   VS_CGI_LICENCA.LIC_DECLARACAO_AC,   VS_CGI_LICENCA.LIC_DECLARACAO_AC_LEG,   VS_CGI_LICENCA.LIC_DECLARACAO_TERMO_RESP,   VS_CGI_LICENCA.LIC_DECLARACAO_TERMO_RESP_LEG,   CGI_FORMA_PAG.FPG_N_PARCELAS,   CGI_FORMA_PAG.FPG_INTERVALO,   CGI_FORMA_PAG.FPG_ENTRADA,   CGI_FORMA_PAG.PFG_RETARDAR,   VS_CGI_LICENCA.ITP_VALOR,   VS_CGI_LICENCA.LIC_DATA_BASE_VENCIMENTO,   CGI_TIPO_LICENCA.TLP_FC,   VS_CGI_LICENCA.NOVO_VALOR_TITULO From VS_CGI_LICENCA   Inner Join CGI_FORMA_PAG On VS_CGI_LICENCA.FPG_COD = CGI_FORMA_PAG.FPG_COD   Inner Join CGI_TIPO_LICENCA On VS_CGI_LICENCA.TPL_COD = CGI_TIPO_LICENCA.TLP_COD Where VS_CGI_LICENCA.LIC_COD = ? /*WHERE_ADD*/ /*ORDER_NEW*/
		variables[0] = ebfSQLExecuteQuery("Select   VS_CGI_LICENCA.LIC_COD,   VS_CGI_LICENCA.PES_COD_PERMISSIONARIO,   VS_CGI_LICENCA.PES_NOME_PERM,   VS_CGI_LICENCA.COD_END_PERM,   VS_CGI_LICENCA.END_PERM,   VS_CGI_LICENCA.FOT_COD_PERM,   VS_CGI_LICENCA.PES_TIPO_PERM,   VS_CGI_LICENCA.PES_DOC_PERM,   VS_CGI_LICENCA.PES_CELULAR1_PERM,   VS_CGI_LICENCA.PES_EMAIL_PERM,   VS_CGI_LICENCA.PES_EMAIL_STATUS_PERM,   VS_CGI_LICENCA.LIC_FONTE_REG,   VS_CGI_LICENCA.LIC_LIC_FONTE_REG_LEGENDA,   VS_CGI_LICENCA.LIC_SITUACAO,   VS_CGI_LICENCA.SIL_DESCRICAO,   VS_CGI_LICENCA.SIL_INSTRUCOES,   VS_CGI_LICENCA.PES_COD_REG,   VS_CGI_LICENCA.PES_QUEM_REGISTROU,   VS_CGI_LICENCA.LIC_DATA_REG,   VS_CGI_LICENCA.TPL_COD,   VS_CGI_LICENCA.TLP_SIGLA,   VS_CGI_LICENCA.TLP_NOME,   VS_CGI_LICENCA.LIC_NUMERO,   VS_CGI_LICENCA.LIC_SEQ,   VS_CGI_LICENCA.LIC_ANO,   VS_CGI_LICENCA.LIC_VALIDADE,   VS_CGI_LICENCA.LIC_VENCIDA,   VS_CGI_LICENCA.LIC_RENOVACAO,   VS_CGI_LICENCA.LIC_TIPO_SOLICITACAO,   VS_CGI_LICENCA.EQP_COD,   VS_CGI_LICENCA.EQP_DESCRICAO,   VS_CGI_LICENCA.END_COD,   VS_CGI_LICENCA.END_ENDERECO_COMPLETO,   VS_CGI_LICENCA.END_LATITUDE,   VS_CGI_LICENCA.END_LONGITUDE,   VS_CGI_LICENCA.END_MAPS,   VS_CGI_LICENCA.LIC_OBS,   VS_CGI_LICENCA.LIC_DATA_ALT,   VS_CGI_LICENCA.PES_COD_ALT,   VS_CGI_LICENCA.PES_QUEM_ALTEROU,   VS_CGI_LICENCA.LIC_TIPO_REGISTRO,   VS_CGI_LICENCA.LIC_QT_ENDERECOS,   VS_CGI_LICENCA.ATV_COD,   VS_CGI_LICENCA.ATV_DESCRICAO,   VS_CGI_LICENCA.PES_DEFICIENTE,   VS_CGI_LICENCA.PES_DEFICIENTE_LEGENDA,   VS_CGI_LICENCA.PES_TIPO_DEFICIENCIA,   VS_CGI_LICENCA.PES_TIPO_DEFICIENCIA_LEGENDA,   VS_CGI_LICENCA.PES_LM_CID,   VS_CGI_LICENCA.PES_LM_MEDICO_CPF,   VS_CGI_LICENCA.PES_LM_MEDICO_NOME,   VS_CGI_LICENCA.PES_LM_CNPJ_UEL,   VS_CGI_LICENCA.PES_LM_RAZAO_UEL,   VS_CGI_LICENCA.LIC_DECLARACAO_DFP,   VS_CGI_LICENCA.LIC_DECLARACAO_DFP_LEG,   VS_CGI_LICENCA.LIC_DECLARACAO_RFCP,   VS_CGI_LICENCA.LIC_DECLARACAO_RFCP_LEG,   VS_CGI_LICENCA.LIC_DECLARACAO_AC,   VS_CGI_LICENCA.LIC_DECLARACAO_AC_LEG,   VS_CGI_LICENCA.LIC_DECLARACAO_TERMO_RESP,   VS_CGI_LICENCA.LIC_DECLARACAO_TERMO_RESP_LEG,   CGI_FORMA_PAG.FPG_N_PARCELAS,   CGI_FORMA_PAG.FPG_INTERVALO,   CGI_FORMA_PAG.FPG_ENTRADA,   CGI_FORMA_PAG.PFG_RETARDAR,   VS_CGI_LICENCA.ITP_VALOR,   VS_CGI_LICENCA.LIC_DATA_BASE_VENCIMENTO,   CGI_TIPO_LICENCA.TLP_FC,   VS_CGI_LICENCA.NOVO_VALOR_TITULO From   VS_CGI_LICENCA   Inner Join   CGI_FORMA_PAG On VS_CGI_LICENCA.FPG_COD = CGI_FORMA_PAG.FPG_COD   Inner Join   CGI_TIPO_LICENCA On VS_CGI_LICENCA.TPL_COD = CGI_TIPO_LICENCA.TLP_COD Where   VS_CGI_LICENCA.LIC_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, currentInputs[0], Variant.VARIANT_NULL);

		// If: not ebfSQLEOF(SQLExecuteQuery_line_4_project_GovernIA)
		if (!ebfSQLEOF(variables[0]).getBoolean()) {
			// Early exit with an error-status JSON reply; the situation and config queries never
			// run and nothing is updated.
			variables[6] = VariantPool.get("{\"status\":\"EROR\",\n\"mensagem\":\"Dado não encontrado\", \"result\":\"Licença não encontrada\"}");
			return variables[6];

		} else {
			// SQLExecuteQuery_line_7_global: Select CGI_SIT_LICENCA.SIL_SIGLA,   CGI_SIT_LICENCA.SIL_DESCRICAO,   CGI_SIT_LICENCA.SIL_INSTRUCOES,   CGI_SIT_LICENCA.SIL_PERMITE_NOVA,   CGI_SIT_LICENCA.SIL_MOV_PERMITIDA,   CGI_SIT_LICENCA.SIL_ICONE,   CGI_SIT_LICENCA.SIL_TITULO_BT,   CGI_SIT_LICENCA.SIL_ORDEM_CRONOLOGIA From CGI_SIT_LICENCA Where CGI_SIT_LICENCA.SIL_SIGLA = ? /*WHERE_ADD*/ /*ORDER_NEW*/
			variables[1] = ebfSQLExecuteQuery("Select   CGI_SIT_LICENCA.SIL_SIGLA,   CGI_SIT_LICENCA.SIL_DESCRICAO,   CGI_SIT_LICENCA.SIL_INSTRUCOES,   CGI_SIT_LICENCA.SIL_PERMITE_NOVA,   CGI_SIT_LICENCA.SIL_MOV_PERMITIDA,   CGI_SIT_LICENCA.SIL_ICONE,   CGI_SIT_LICENCA.SIL_TITULO_BT,   CGI_SIT_LICENCA.SIL_ORDEM_CRONOLOGIA From   CGI_SIT_LICENCA Where   CGI_SIT_LICENCA.SIL_SIGLA = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, currentInputs[1], Variant.VARIANT_NULL); // select proxima situação
			// SQLExecuteQuery_line_8_global: Select CGI_CONFIG.CFG_COD,   CGI_CONFIG.CFG_NOME_ENTIDADE,   CGI_CONFIG.CFG_FIN_TAXA_PROCESSO,   CGI_CONFIG.CFG_FIN_N_DIAS_TP From CGI_CONFIG /*WHERE_NEW*/ /*ORDER_NEW*/
			variables[2] = ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_COD,   CGI_CONFIG.CFG_NOME_ENTIDADE,   CGI_CONFIG.CFG_FIN_TAXA_PROCESSO,   CGI_CONFIG.CFG_FIN_N_DIAS_TP From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/", 0, Variant.VARIANT_NULL); // select config

			// ------ SPD: gera o título da taxa de processo
			// If: isEqual(ebfGetParamValue(1), "SPD")
			if (isEqual(currentInputs[1], VariantPool.get("SPD")).getBoolean()) {
				// The process-fee title passes the permissionário as payer, the licence code, the
				// code "AP", one instalment, CFG_FIN_N_DIAS_TP, and a due date made by adding
				// CFG_FIN_N_DIAS_TP days to the database's current date. It also passes the amount
				// CFG_FIN_TAXA_PROCESSO and the requester: input 4, or the logged-in user code
				// when that input is null or empty. With CFG_FIN_N_DIAS_TP = 5 the due date is
				// five days after the database date.
				variables[3] = callRule(this, "WsNovoTitulo", developmentMode, new Variant[] { ebfSQLField(variables[0], VariantPool.get("PES_COD_PERMISSIONARIO")),ebfSQLField(variables[0], VariantPool.get("LIC_COD")),Variant.VARIANT_NULL, VariantPool.get("AP"), VariantPool.get(1L),ebfSQLField(variables[2], VariantPool.get("CFG_FIN_N_DIAS_TP")), ebfDateIncDay(toDate(callRule(this, "FUNCAO - Data hora do Banco de Dados", developmentMode, new Variant[] { VariantPool.get("data")}),Variant.VARIANT_NULL), ebfSQLField(variables[2], VariantPool.get("CFG_FIN_N_DIAS_TP"))), ebfSQLField(variables[2], VariantPool.get("CFG_FIN_TAXA_PROCESSO")), 
				isNullOrEmpty(currentInputs[4]).getBoolean() ? (ebfGetUserCode()) : (currentInputs[4]),VariantPool.get("R")});
				// The reply text in slot 3 decides the outcome: the movement is registered only
				// when its status is OK.
				return checkFinancialResult(variables, currentInputs);

			} else
			// SDF: altera a data base de vencimento
			if ((isEqual(currentInputs[1], VariantPool.get("SDF")).getBoolean())) {
				// ExecuteUpdate_line_5_global: Update CGI_LICENCA Set LIC_DATA_BASE_VENCIMENTO = ? WHERE LIC_COD = ?
				ebfSQLExecuteUpdate("UPDATE CGI_LICENCA SET LIC_DATA_BASE_VENCIMENTO = ? WHERE LIC_COD = ?", 2, currentInputs[3], currentInputs[0], Variant.VARIANT_NULL);
				// --- Verifica licença de deficiente
				// If: isEqual(ebfSQLField(SQLExecuteQuery_line_4_project_GovernIA,"PES_DEFICIENTE"),"S")
				if ((isEqual(ebfSQLField(variables[0], VariantPool.get("PES_DEFICIENTE")), VariantPool.get("S")).getBoolean())) {
					// The note is written into the parameters array itself, so both rule calls
					// below receive the extended comment.
					currentInputs[2] = ebfConcat(currentInputs[2], VariantPool.get("\nObs.: Licença gratuita para Deficiênte"));
					// The movement is registered with slot 3 still empty, since this path
					// generates no title.
					variables[7] = callRule(this, "RegistrarMovLicenca", developmentMode, new Variant[] { currentInputs[0], ebfGetUserCode(), currentInputs[1], VariantPool.get("R"),currentInputs[2], variables[3], Variant.VARIANT_NULL});
					// The ProcessarSDF result overwrites the registration result in slot 7, so it
					// is the value placed under "result" in the reply.
					variables[7] = callRule(this, "ProcessarSDF - Deficiente", developmentMode, new Variant[] { ebfGetUserCode(), VariantPool.get("R"), VariantPool.get(""),ebfSQLField(variables[0], VariantPool.get("LIC_COD")),currentInputs[2]});
					return buildSuccessResponse(variables, currentInputs);

				} else {
					// --- Gera o título da licença
					variables[3] = callRule(this, "WsNovoTitulo", developmentMode, new Variant[] { ebfSQLField(variables[0], VariantPool.get("PES_COD_PERMISSIONARIO")),ebfSQLField(variables[0], VariantPool.get("LIC_COD")),Variant.VARIANT_NULL, VariantPool.get("LC"), ebfSQLField(variables[0], VariantPool.get("FPG_N_PARCELAS")), ebfSQLField(variables[0], VariantPool.get("FPG_INTERVALO")), ebfDateIncDay(toDate(currentInputs[3],Variant.VARIANT_NULL), isEqual(ebfSQLField(variables[0], VariantPool.get("FPG_ENTRADA")), VariantPool.get("S")).getBoolean() ? (ebfSQLField(variables[0], VariantPool.get("PFG_RETARDAR"))) : (ebfSQLField(variables[0], VariantPool.get("FPG_INTERVALO")))), ebfSQLField(variables[0], VariantPool.get("NOVO_VALOR_TITULO")), ebfGetUserCode(),VariantPool.get("R")});
					// The licence title generated just above passes FPG_N_PARCELAS, FPG_INTERVALO
					// and NOVO_VALOR_TITULO. Its due date counts from the new base date:
					// PFG_RETARDAR days are added when FPG_ENTRADA is "S", otherwise FPG_INTERVALO
					// days. For example, FPG_ENTRADA "N" with FPG_INTERVALO 30 puts the date 30
					// days after the base date.
					return checkFinancialResult(variables, currentInputs);
				}

			} else
			// Outros
			{
				// Any situation other than SPD or SDF creates no title and updates no licence
				// column; it only registers the movement and builds the reply.
				return registerMovementAndRespond(variables, currentInputs);
			}

		}

		// *< End WFR Script >*
	}

	/**
	 * Parses the web-service reply in slot 3 into slot 5 and branches on its status field; only
	 * the value OK goes on to registration.
	 */
	protected Variant checkFinancialResult(Variant[] variables, Variant[] currentInputs) throws Exception {
		variables[5] = ebfCreateObjectJSON(variables[3]);
		if (isEqual(ebfGetValueObjectJson(variables[5], VariantPool.get("status")), VariantPool.get("OK")).getBoolean()) {
			return registerMovementAndRespond(variables, currentInputs);

		} else {
			// The error reply carries the service's own mensagem as its result text, and no
			// movement is registered on this branch.
			variables[6] = ebfConcat(VariantPool.get("{\"status\":\"EROR\",\n\"mensagem\":\"Falha ao gerar dados financeiros\", \"result\":\""), ebfGetValueObjectJson(variables[5], VariantPool.get("mensagem")), VariantPool.get("\"}"));
			return variables[6];
		}
	}

	/**
	 * Builds the success reply from slot 7 and from the link_pdf and url_pdf values of the parsed
	 * reply in slot 5, stores it in slot 6 and returns it.
	 */
	protected Variant buildSuccessResponse(Variant[] variables, Variant[] currentInputs) throws Exception {
		// If: ebfJSONExistsKey(Json Retorno,"file_jpg")
		if (ebfJSONExistsKey(variables[5], VariantPool.get("file_jpg")).getBoolean()) {
			// When the parsed reply has a file_jpg key, its value is added as one more field; the
			// nested concat closes the string after it.
			variables[6] = ebfConcat(VariantPool.get("{\"status\":\"OK\",\n\"mensagem\":\"Sucesso\", \"result\":"), variables[7], VariantPool.get(", \"link_pdf\":\""), ebfGetValueObjectJson(variables[5], VariantPool.get("link_pdf")), VariantPool.get("\", \"url_pdf\":\""), ebfGetValueObjectJson(variables[5], VariantPool.get("url_pdf")), ebfConcat(VariantPool.get("\", \"file_jpg\":\""), ebfGetValueObjectJson(variables[5], VariantPool.get("file_jpg")), VariantPool.get("\"}")));

		} else {
			// The result is inserted without quotes, so slot 7 appears as a bare JSON value, e.g.
			// "result":42 for a registration result of 42.
			variables[6] = ebfConcat(VariantPool.get("{\"status\":\"OK\",\n\"mensagem\":\"Sucesso\", \"result\":"), variables[7], VariantPool.get(", \"link_pdf\":\""), ebfGetValueObjectJson(variables[5], VariantPool.get("link_pdf")), VariantPool.get("\", \"url_pdf\":\""), ebfGetValueObjectJson(variables[5], VariantPool.get("url_pdf")), VariantPool.get("\"}"));
		}

		return variables[6];
	}

	/**
	 * Shared tail of the title paths and of the default path: it registers the movement with the
	 * licence code, logged-in user, new situation, "R", the comment and slot 3's reply text, then
	 * builds the success reply.
	 */
	protected Variant registerMovementAndRespond(Variant[] variables, Variant[] currentInputs) throws Exception {
		// Registra a movimentação da licença
		variables[7] = callRule(this, "RegistrarMovLicenca", developmentMode, new Variant[] { currentInputs[0], ebfGetUserCode(), currentInputs[1], VariantPool.get("R"),currentInputs[2], variables[3], Variant.VARIANT_NULL});
		// Slot 7 must hold the registration result before this call, because the reply embeds it.
		return buildSuccessResponse(variables, currentInputs);
	}

}
