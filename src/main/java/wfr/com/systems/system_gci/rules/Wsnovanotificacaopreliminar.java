/*
 * Creates a preliminary-notification process (PRO_TIPO "NP") from a JSON command string passed as
 * inputs[1]. An empty command or an empty inputs[2] is rejected first. Otherwise one CGI_PROCESSO
 * row is inserted, and the value returned by that insert serves as the process code. That code is
 * passed to two rules that link penalties and reasons. It is also written onto the NP addresses
 * carrying the request's TAG, after which the NP addresses of this process with no street are
 * deleted. The reply JSON lives in variables[2] and is returned through FlowEnd1.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsnovanotificacaopreliminar extends WebrunFunctions {
	public Wsnovanotificacaopreliminar() {
		init();
	}

	public Wsnovanotificacaopreliminar(WFRRuleManager ruleManager, DBConnection connection, WFRRuleClient ruleClient,
			WFRFormData periodData) {
		super(ruleManager, connection, ruleClient, periodData);
		init();
	}

	/**
	 * The three metaData.add calls come in the same order as the three inputNames entries.
	 */
	private void init() {
		metaData.setReturnType("Variante");
		metaData.add("Lógico");
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames = new String[] { "Json", "tabela", "json retorno", "TAG", "Penalidades", "PRO_COD", "erro" };
		inputNames = new String[] { "merda", "comando", "codpessoa" };
		ruleName = "WsNovaNotificacaoPreliminar";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[7];
		currentVariables = variables;
		currentInputs = inputs;
		variables[0] = VariantPool.get((Object) null);
		variables[1] = VariantPool.get((Object) null);
		variables[2] = VariantPool.get((Object) null);
		variables[3] = VariantPool.get("");
		variables[4] = VariantPool.get("");
		variables[5] = VariantPool.get(0L);
		variables[6] = VariantPool.get("");
		// The command is checked before the responsible code, so when both are empty the reply is
		// "Comando vazio".
		if (isNullOrEmpty(inputs[1]).getBoolean()) {
			variables[2] = VariantPool
					.get(
							"{"
									+ "\"status\":\"erro\", "
									+ "\"mensagem\":\"Comando vazio\", "
									+ "\"result\":\"erro\""
									+ "}");
			return FlowConnector5(variables, inputs);
		}
		if (isNullOrEmpty(inputs[2]).getBoolean()) {
			variables[2] = VariantPool
					.get(
							"{\"status\":\"erro\", "
									+ "\"result\":\"erro\", "
									+ "\"mensagem\":\"Código Responsável Nulo\"}");
			return FlowConnector5(variables, inputs);
		}
		// inputs[1] is overwritten with the parsed object, and every later read takes its keys
		// from that object.
		inputs[1] = ebfCreateObjectJSON(inputs[1]);
		// There are 18 placeholders, filled in column order. Three JSON keys differ from their
		// columns: TPL_COD fills TLP_COD, TAG fills PRO_TAG, and PRO_DOCUMENTO fills
		// PRO_DOCUMENTO_PESSOA. The returned value, in the slot labelled PRO_COD, is used as the
		// process code by every step that follows.
		variables[5] = ebfSQLExecuteUpdate(
				"INSERT INTO CGI_PROCESSO (PRO_PROTOCOLO, PRO_NOME_AUTUADO, END_COD_AUTUADO, TLP_COD, ATV_COD, END_COD_ATIVIDADE, PRO_PRAZO, PRO_PENALIDADE_PREVISTA, PRO_DATA, PES_COD_REG, PRO_TAG, PRO_FONT_REG, EQP_COD, PRO_DATA_VENCIMENTO, PRO_SETOR, PRO_TIPO_PESSOA, PRO_DOCUMENTO_PESSOA, PRO_TIPO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				18, ebfGetValueObjectJson(inputs[1], VariantPool.get("PRO_PROTOCOLO")),
				ebfGetValueObjectJson(inputs[1], VariantPool.get("PRO_NOME_AUTUADO")),
				ebfGetValueObjectJson(inputs[1], VariantPool.get("END_COD_AUTUADO")),
				ebfGetValueObjectJson(inputs[1], VariantPool.get("TPL_COD")),
				ebfGetValueObjectJson(inputs[1], VariantPool.get("ATV_COD")),
				ebfGetValueObjectJson(inputs[1], VariantPool.get("END_COD_ATIVIDADE")),
				ebfGetValueObjectJson(inputs[1], VariantPool.get("PRO_PRAZO")),
				ebfGetValueObjectJson(inputs[1], VariantPool.get("PRO_PENALIDADE_PREVISTA")),
				ebfGetValueObjectJson(inputs[1], VariantPool.get("PRO_DATA")),
				ebfGetValueObjectJson(inputs[1], VariantPool.get("PES_COD_REG")),
				ebfGetValueObjectJson(inputs[1], VariantPool.get("TAG")),
				ebfGetValueObjectJson(inputs[1], VariantPool.get("PRO_FONT_REG")),
				ebfGetValueObjectJson(inputs[1], VariantPool.get("EQP_COD")),
				ebfGetValueObjectJson(inputs[1], VariantPool.get("PRO_DATA_VENCIMENTO")),
				ebfGetValueObjectJson(inputs[1], VariantPool.get("PRO_SETOR")),
				ebfGetValueObjectJson(inputs[1], VariantPool.get("PRO_TIPO_PESSOA")),
				ebfGetValueObjectJson(inputs[1], VariantPool.get("PRO_DOCUMENTO")), VariantPool.get("NP"),
				Variant.VARIANT_NULL);
		// Both rules receive the raw JSON value and the process code, and their return values are
		// not used.
		callRule(this, "Nova NP - Vincular Penalidades", developmentMode, new Variant[] {
				ebfGetValueObjectJson(inputs[1], VariantPool.get("PENALIDADES")), variables[5] });
		callRule(this, "Nova NP - Vincular Motivos", developmentMode, new Variant[] {
				ebfGetValueObjectJson(inputs[1], VariantPool.get("MNP_COD")), variables[5] });
		// Link the addresses registered with this tag to the new process
		ebfSQLExecuteUpdate(
				"UPDATE GER_ENDERECO set END_ID_ORIGEM = ? where GER_ENDERECO.END_ORIGEM = 'NP' and GER_ENDERECO.END_TAG = ?",
				2, variables[5],
				ebfSubstring(
						ebfGetValueObjectJson(inputs[1], VariantPool.get("TAG")),
						VariantPool.get(1L), VariantPool.get(1000L)),
				Variant.VARIANT_NULL);
		// This runs after the update above, which matched the TAG cut to characters 1 through
		// 1000. It therefore removes only addresses now tied to this process code with origin NP
		// and a null END_LOGRADOURO. The code is concatenated into the statement text rather than
		// bound as a parameter.
		ebfSQLExecuteBatch(ebfConcat(
				VariantPool.get("DELETE GER_ENDERECO WHERE END_ID_ORIGEM = "), variables[5], VariantPool.get(
						" AND GER_ENDERECO.END_ORIGEM = 'NP' AND GER_ENDERECO.END_LOGRADOURO IS NULL;")),
				Variant.VARIANT_NULL, Variant.VARIANT_NULL);
		// The success reply is a fixed text and does not include the new process code.
		variables[2] = VariantPool
				.get(
						"{"
								+ "\"status\":\"ok\", "
								+ "\"result\":\"sucesso\", "
								+ "\"mensagem\":\"Notificação cadastrada com sucesso\""
								+ "}");
		return FlowEnd1(variables, inputs);
	}

	/**
	 * FlowConnector5 only forwards to FlowEnd1, so the error and success paths both return slot 2.
	 */
	protected Variant FlowConnector5(Variant[] variables, Variant[] inputs) throws Exception {
		return FlowEnd1(variables, inputs);
	}

	protected Variant FlowEnd1(Variant[] variables, Variant[] inputs) throws Exception {
		return variables[2];
	}
}
