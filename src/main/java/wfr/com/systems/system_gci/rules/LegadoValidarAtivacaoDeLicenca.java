/*
 * Checks whether a legacy licence can be activated and returns a text listing each problem found,
 * or describing the licence's current state. run loads one licence row for the given LIC_COD into
 * variables[0]. Only when LIC_SITUACAO is "SFC" does it walk a fixed chain of Flow methods. Each
 * method tests one field, may append "message, " to the text in variables[1], and then calls the
 * next. The chain ends with two duplicate-licence queries that share variables[2], then
 * FlowConnector7 turns the comma list into a sentence. Every method works on the same variables
 * array passed down the chain, so the call order sets the order of the messages.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Regra: LEGADO - Validar ativação de licença
 * Tipo de retorno: Letras
 */
public class LegadoValidarAtivacaoDeLicenca extends WebrunFunctions {

	public LegadoValidarAtivacaoDeLicenca() {
		super();
		init();
	}

	public LegadoValidarAtivacaoDeLicenca(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData formData) {
		super(ruleManager, conn, client, formData);		
		init();
	}

	/**
	 * Declares a text return and one integer input, LIC_COD. The variable names match by index
	 * with variables[0] (licence row), variables[1] (message text) and variables[2] (result of the
	 * duplicate queries).
	 */
	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Inteiro");
		variableNames = new String[]{ "tab licenca", "Retorno", "tab 2"};
		inputNames = new String[]{ "LIC_COD"};
		ruleName = "LEGADO - Validar ativa\u00E7\u00E3o de licen\u00E7a";
	}

	/**
	 * Last step of the chain, reached only from FlowExpression19. Each check appended "message, ",
	 * so the trailing separator is cut first. Then, if a comma is still left, the last comma
	 * becomes " e" and a period is added, so "valor nulo, endereço nulo, " ends as "Valor nulo e
	 * endereço nulo.". With a single message no comma remains, so no period is added. The tail
	 * after the last comma is taken up to 1000 characters.
	 */
	protected Variant FlowConnector7(Variant[] variables, Variant[] inputs) throws Exception {
		// Remove o separador ", " final
		variables[1] = ebfRemoveSubstring(variables[1], oprSubtract(ebfLength(variables[1]), VariantPool.get(1.0)),
				VariantPool.get(2L));
		// Troca a última vírgula por " e" e termina com ponto
		variables[1] = ebfSearchSubstring(variables[1], VariantPool.get(",")).getBoolean().booleanValue()
				? ebfConcat(ebfSubstring(variables[1], VariantPool.get(1L),
				oprSubtract(ebfLastIndexOf(variables[1], VariantPool.get(",")), VariantPool.get(1L))),
				VariantPool.get(" e"),
				ebfSubstring(variables[1],
				oprAdd(ebfLastIndexOf(variables[1], VariantPool.get(",")), VariantPool.get(1L)), VariantPool.get("1000")),
				VariantPool.get(".")) : variables[1];
		// Primeira letra em maiúscula
		variables[1] = isNullOrEmpty(variables[1]).getBoolean().booleanValue() ? Variant.VARIANT_NULL
				: ebfConcat(ebfToUpperCase(ebfSubstring(variables[1], VariantPool.get(1L), VariantPool.get(1L))),
				ebfSubstring(variables[1], VariantPool.get(2L), ebfLength(variables[1])));
		// If the text is empty after the steps above, the last step returned null instead of an
		// empty string, and that null is what comes back here.
		return variables[1];
	}

	/**
	 * Pass-through that joins the disabled-person branch of FlowDecision12 back to FlowConnector4.
	 */
	protected Variant FlowConnector2(Variant[] variables, Variant[] inputs) throws Exception {
		return FlowConnector4(variables, inputs);
	}

	/**
	 * Reports an empty LIC_DATA_BASE_VENCIMENTO, then continues to the activity check in
	 * FlowDecision8 in both cases.
	 */
	protected Variant FlowConnector4(Variant[] variables, Variant[] inputs) throws Exception {
		if (isNullOrEmpty(ebfSQLField(variables[0], VariantPool.get("LIC_DATA_BASE_VENCIMENTO"))).getBoolean()) {
			variables[1] = ebfConcat(variables[1], VariantPool.get("data base vencimento nulo"), VariantPool.get(", "));
			return FlowDecision8(variables, inputs);
		}
		return FlowDecision8(variables, inputs);
	}

	/**
	 * The value rule depends on PES_DEFICIENTE. For "S", a value above zero is reported. For any
	 * other value, a value not above zero is reported. Example: LIC_VALOR 0 with PES_DEFICIENTE
	 * "N" adds "valor deve ser maior que zero", while the same 0 with "S" adds nothing. All
	 * branches continue to FlowConnector4.
	 */
	protected Variant FlowDecision12(Variant[] variables, Variant[] inputs) throws Exception {
		if (isEqual(ebfSQLField(variables[0], VariantPool.get("PES_DEFICIENTE")), VariantPool.get("S")).getBoolean()) {
			if (isGreater(ebfSQLField(variables[0], VariantPool.get("LIC_VALOR")), VariantPool.get(0.0)).getBoolean()) {
				variables[1] = ebfConcat(variables[1],
						VariantPool.get("para deficiente o valor da licen\u00E7a deve ser zero"), VariantPool.get(", "));
				return FlowConnector2(variables, inputs);
			}
			return FlowConnector2(variables, inputs);
		}
		if (isGreater(ebfSQLField(variables[0], VariantPool.get("LIC_VALOR")), VariantPool.get(0.0)).getBoolean()) {
			return FlowConnector4(variables, inputs);
		}
		variables[1] = ebfConcat(variables[1], VariantPool.get("valor deve ser maior que zero"), VariantPool.get(", "));
		return FlowConnector4(variables, inputs);
	}

	/**
	 * Reports an empty holder photo code (FOT_COD_PERM), then runs the check for other licences of
	 * the same holder.
	 */
	protected Variant FlowDecision11(Variant[] variables, Variant[] inputs) throws Exception {
		if (isNullOrEmpty(ebfSQLField(variables[0], VariantPool.get("FOT_COD_PERM"))).getBoolean()) {
			variables[1] = ebfConcat(variables[1], VariantPool.get("foto do permission\u00E1rio nula"),
					VariantPool.get(", "));
			return FlowExpression14(variables, inputs);
		}
		return FlowExpression14(variables, inputs);
	}

	/**
	 * Reports an e-mail whose status is "INATIVO", putting the address itself inside the message
	 * so the user sees which one it is.
	 */
	protected Variant FlowDecision10(Variant[] variables, Variant[] inputs) throws Exception {
		if (isEqual(ebfSQLField(variables[0], VariantPool.get("PES_EMAIL_STATUS_PERM")), VariantPool.get("INATIVO"))
				.getBoolean()) {
			variables[1] = ebfConcat(variables[1], VariantPool.get("email ("),
					ebfSQLField(variables[0], VariantPool.get("PES_EMAIL_PERM")), VariantPool.get(") inativo"),
					VariantPool.get(", "));
			return FlowDecision11(variables, inputs);
		}
		return FlowDecision11(variables, inputs);
	}

	/**
	 * Reports an empty LIC_VALOR, then always moves on to FlowDecision12, which compares the same
	 * field with zero.
	 */
	protected Variant FlowDecision5(Variant[] variables, Variant[] inputs) throws Exception {
		if (isNullOrEmpty(ebfSQLField(variables[0], VariantPool.get("LIC_VALOR"))).getBoolean()) {
			variables[1] = ebfConcat(variables[1], VariantPool.get("valor nulo"), VariantPool.get(", "));
			return FlowDecision12(variables, inputs);
		}
		return FlowDecision12(variables, inputs);
	}

	/**
	 * First field check after the number/year test in run. Reports an empty LIC_VALIDADE and
	 * continues to the address check.
	 */
	protected Variant FlowDecision2(Variant[] variables, Variant[] inputs) throws Exception {
		if (isNullOrEmpty(ebfSQLField(variables[0], VariantPool.get("LIC_VALIDADE"))).getBoolean()) {
			variables[1] = ebfConcat(variables[1], VariantPool.get("validade nulo"), VariantPool.get(", "));
			return FlowDecision3(variables, inputs);
		}
		return FlowDecision3(variables, inputs);
	}

	/**
	 * Looks up licences with a LIC_COD different from the input that belong to the same
	 * PES_COD_PERMISSIONARIO, and keeps the result in variables[2]. When ebfSQLEOF reports true, a
	 * message is appended with that result's code, holder name and status description. Either way
	 * the chain goes on to FlowExpression19, which overwrites variables[2].
	 */
	protected Variant FlowExpression14(Variant[] variables, Variant[] inputs) throws Exception {
		variables[2] = ebfSQLExecuteQuery("Select   VS_CGI_LICENCA.LIC_COD,   VS_CGI_LICENCA.PES_NOME_PERM,   VS_CGI_LICENCA.SIL_DESCRICAO,   VS_CGI_LICENCA.LIC_DATA_ALT,   VS_CGI_LICENCA.PES_COD_PERMISSIONARIO From   VS_CGI_LICENCA Where (   (VS_CGI_LICENCA.LIC_COD <> ?) And   (VS_CGI_LICENCA.PES_COD_PERMISSIONARIO = ?))   /*WHERE_ADD*/ /*ORDER_NEW*/",
				2, inputs[0], ebfSQLField(variables[0], VariantPool.get("PES_COD_PERMISSIONARIO")),
				Variant.VARIANT_NULL);
		if (ebfSQLEOF(variables[2]).getBoolean()) {
			variables[1] = ebfConcat(variables[1], VariantPool.get("permission\u00E1rio j\u00E1 possui licen\u00E7a ("),
					ebfSQLField(variables[2], VariantPool.get("LIC_COD")), VariantPool.get(" - "),
					ebfSQLField(variables[2], VariantPool.get("PES_NOME_PERM")), VariantPool.get(" - "),
					ebfSQLField(variables[2], VariantPool.get("SIL_DESCRICAO")), VariantPool.get(")"),
					VariantPool.get(", "));
			return FlowExpression19(variables, inputs);
		}
		return FlowExpression19(variables, inputs);
	}

	/**
	 * Reports an empty address code (END_COD) before the value checks.
	 */
	protected Variant FlowDecision3(Variant[] variables, Variant[] inputs) throws Exception {
		if (isNullOrEmpty(ebfSQLField(variables[0], VariantPool.get("END_COD"))).getBoolean()) {
			variables[1] = ebfConcat(variables[1], VariantPool.get("endere\u00E7o nulo"), VariantPool.get(", "));
			return FlowDecision5(variables, inputs);
		}
		return FlowDecision5(variables, inputs);
	}

	/**
	 * Looks for another licence with the same sequence number and year. The value compared against
	 * LIC_SEQ is this row's LIC_SEQ_LEGADO, not its LIC_SEQ. Under the ebfSQLEOF condition, the
	 * message shows the number/year and the other licence's LIC_COD as protocol. FlowConnector7
	 * follows in both cases.
	 */
	protected Variant FlowExpression19(Variant[] variables, Variant[] inputs) throws Exception {
		variables[2] = ebfSQLExecuteQuery("Select   VS_CGI_LICENCA.LIC_COD,   VS_CGI_LICENCA.PES_NOME_PERM,   VS_CGI_LICENCA.SIL_DESCRICAO,   VS_CGI_LICENCA.LIC_DATA_ALT,   VS_CGI_LICENCA.PES_COD_PERMISSIONARIO,   VS_CGI_LICENCA.LIC_SEQ,   VS_CGI_LICENCA.LIC_ANO From   VS_CGI_LICENCA Where (   (VS_CGI_LICENCA.LIC_COD <> ?) And   (VS_CGI_LICENCA.LIC_SEQ = ?) And   (VS_CGI_LICENCA.LIC_ANO = ?))   /*WHERE_ADD*/ /*ORDER_NEW*/",
				3, inputs[0], ebfSQLField(variables[0], VariantPool.get("LIC_SEQ_LEGADO")),
				ebfSQLField(variables[0], VariantPool.get("LIC_ANO")), Variant.VARIANT_NULL);
		if (ebfSQLEOF(variables[2]).getBoolean()) {
			variables[1] = ebfConcat(variables[1],
					VariantPool.get("j\u00E1 existe uma licen\u00E7a com o n\u00FAmero/ano ("),
					ebfSQLField(variables[2], VariantPool.get("LIC_SEQ")), VariantPool.get("/"),
					ebfSQLField(variables[2], VariantPool.get("LIC_ANO")), VariantPool.get(") - Protocolo: "),
					ebfSQLField(variables[2], VariantPool.get("LIC_COD")), VariantPool.get(", "));
			return FlowConnector7(variables, inputs);
		}
		return FlowConnector7(variables, inputs);
	}

	/**
	 * Reports an empty activity code (ATV_COD), then continues to the equipment check.
	 */
	protected Variant FlowDecision8(Variant[] variables, Variant[] inputs) throws Exception {
		if (isNullOrEmpty(ebfSQLField(variables[0], VariantPool.get("ATV_COD"))).getBoolean()) {
			variables[1] = ebfConcat(variables[1], VariantPool.get("atividade nulo"), VariantPool.get(", "));
			return FlowDecision9(variables, inputs);
		}
		return FlowDecision9(variables, inputs);
	}

	/**
	 * Reports an empty equipment code (EQP_COD), then continues to the e-mail status check.
	 */
	protected Variant FlowDecision9(Variant[] variables, Variant[] inputs) throws Exception {
		if (isNullOrEmpty(ebfSQLField(variables[0], VariantPool.get("EQP_COD"))).getBoolean()) {
			variables[1] = ebfConcat(variables[1], VariantPool.get("equipamento nulo"), VariantPool.get(", "));
			return FlowDecision10(variables, inputs);
		}
		return FlowDecision10(variables, inputs);
	}

	/**
	 * The message text starts empty because every check appends to it with ebfConcat.
	 * currentInputs is handed to the Flow methods as inputs, so inputs[0] there is the LIC_COD
	 * used in the main query.
	 */
	@Override
	public Variant run(Variant... currentInputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[3];
		currentVariables = variables;
		this.currentInputs = currentInputs;
		variables[0] = VariantPool.get((Object) null);
		variables[1] = VariantPool.get("");
		variables[2] = VariantPool.get((Object) null);
		// Reads the licence view row for LIC_COD, plus LIC_SEQ_LEGADO from CGI_LICENCA. Because of
		// the inner join, a licence without a CGI_LICENCA row produces no row.
		variables[0] = ebfSQLExecuteQuery("Select   VS_CGI_LICENCA.LIC_COD,   VS_CGI_LICENCA.PES_COD_PERMISSIONARIO,   VS_CGI_LICENCA.PES_NOME_PERM,   VS_CGI_LICENCA.COD_END_PERM,   VS_CGI_LICENCA.END_PERM,   VS_CGI_LICENCA.FOT_COD_PERM,   VS_CGI_LICENCA.PES_TIPO_PERM,   VS_CGI_LICENCA.PES_DOC_PERM,   VS_CGI_LICENCA.PES_CELULAR1_PERM,   VS_CGI_LICENCA.PES_EMAIL_PERM,   VS_CGI_LICENCA.PES_EMAIL_STATUS_PERM,   VS_CGI_LICENCA.LIC_FONTE_REG,   VS_CGI_LICENCA.LIC_LIC_FONTE_REG_LEGENDA,   VS_CGI_LICENCA.LIC_SITUACAO,   VS_CGI_LICENCA.SIL_DESCRICAO,   VS_CGI_LICENCA.SIL_INSTRUCOES,   VS_CGI_LICENCA.PES_COD_REG,   VS_CGI_LICENCA.PES_QUEM_REGISTROU,   VS_CGI_LICENCA.LIC_DATA_REG,   VS_CGI_LICENCA.TPL_COD,   VS_CGI_LICENCA.TLP_SIGLA,   VS_CGI_LICENCA.TLP_NOME,   VS_CGI_LICENCA.LIC_NUMERO,   VS_CGI_LICENCA.LIC_SEQ,   VS_CGI_LICENCA.LIC_ANO,   VS_CGI_LICENCA.LIC_VALIDADE,   VS_CGI_LICENCA.LIC_VENCIDA,   VS_CGI_LICENCA.LIC_VALIDADE_CARENCIA,   VS_CGI_LICENCA.LIC_RENOVACAO,   VS_CGI_LICENCA.LIC_TIPO_SOLICITACAO,   VS_CGI_LICENCA.EQP_COD,   VS_CGI_LICENCA.EQP_DESCRICAO,   VS_CGI_LICENCA.END_COD,   VS_CGI_LICENCA.END_ENDERECO_COMPLETO,   VS_CGI_LICENCA.END_LATITUDE,   VS_CGI_LICENCA.END_LONGITUDE,   VS_CGI_LICENCA.END_MAPS,   VS_CGI_LICENCA.LIC_OBS,   VS_CGI_LICENCA.LIC_DATA_ALT,   VS_CGI_LICENCA.PES_COD_ALT,   VS_CGI_LICENCA.PES_QUEM_ALTEROU,   VS_CGI_LICENCA.LIC_TIPO_REGISTRO,   VS_CGI_LICENCA.LIC_QT_ENDERECOS,   VS_CGI_LICENCA.ATV_COD,   VS_CGI_LICENCA.ATV_DESCRICAO,   VS_CGI_LICENCA.Defici\u00EAnte,   VS_CGI_LICENCA.PES_DEFICIENTE,   VS_CGI_LICENCA.PES_DEFICIENTE_LEGENDA,   VS_CGI_LICENCA.PES_TIPO_DEFICIENCIA,   VS_CGI_LICENCA.PES_TIPO_DEFICIENCIA_LEGENDA,   VS_CGI_LICENCA.PES_LM_CID,   VS_CGI_LICENCA.PES_LM_MEDICO_CPF,   VS_CGI_LICENCA.PES_LM_MEDICO_NOME,   VS_CGI_LICENCA.PES_LM_CNPJ_UEL,   VS_CGI_LICENCA.PES_LM_RAZAO_UEL,   VS_CGI_LICENCA.LIC_DECLARACAO_DFP,   VS_CGI_LICENCA.LIC_DECLARACAO_DFP_LEG,   VS_CGI_LICENCA.LIC_DECLARACAO_RFCP,   VS_CGI_LICENCA.LIC_DECLARACAO_RFCP_LEG,   VS_CGI_LICENCA.LIC_DECLARACAO_AC,   VS_CGI_LICENCA.LIC_DECLARACAO_AC_LEG,   VS_CGI_LICENCA.LIC_DECLARACAO_TERMO_RESP,   VS_CGI_LICENCA.LIC_DECLARACAO_TERMO_RESP_LEG,   VS_CGI_LICENCA.ITP_COD,   VS_CGI_LICENCA.ITP_VALOR,   VS_CGI_LICENCA.TBP_NOME_TABELA,   VS_CGI_LICENCA.TBP_DATA_BASE,   VS_CGI_LICENCA.LIC_VALOR,   VS_CGI_LICENCA.FPG_COD,   VS_CGI_LICENCA.FPG_NOME_FP,   VS_CGI_LICENCA.LIC_LEGENDA_FP,   VS_CGI_LICENCA.TBP_COD,   VS_CGI_LICENCA.LIC_DATA_BASE_VENCIMENTO,   CGI_LICENCA.LIC_SEQ_LEGADO From   VS_CGI_LICENCA   Inner Join   CGI_LICENCA On VS_CGI_LICENCA.LIC_COD = CGI_LICENCA.LIC_COD Where   VS_CGI_LICENCA.LIC_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",
				1, currentInputs[0], Variant.VARIANT_NULL);
		// Licença em fase de cadastro: segue com as validações
		if (isEqual(ebfSQLField(variables[0], VariantPool.get("LIC_SITUACAO")), VariantPool.get("SFC")).getBoolean()) {
			// An empty LIC_SEQ_LEGADO or an empty LIC_ANO adds one shared message. Both paths then
			// start the field checks at FlowDecision2.
			if (doNothing(VariantPool.get(isNullOrEmpty(ebfSQLField(variables[0], VariantPool.get("LIC_SEQ_LEGADO")))
					.getBoolean().booleanValue()
					|| isNullOrEmpty(ebfSQLField(variables[0], VariantPool.get("LIC_ANO"))).getBoolean().booleanValue()))
					.getBoolean()) {
				variables[1] = ebfConcat(variables[1], VariantPool.get("n\u00BA e ou ano est\u00E3o nulos"),
						VariantPool.get(", "));
				return FlowDecision2(variables, currentInputs);
			}
			return FlowDecision2(variables, currentInputs);
		}
		// Any status other than "SFC" skips every check. "LDF" returns when and by whom the
		// licence was activated, from LIC_DATA_ALT and PES_QUEM_ALTEROU. Any other status returns
		// its SIL_DESCRICAO plus the rule that only licences still in registration can be
		// activated.
		variables[1] = isEqual(ebfSQLField(variables[0], VariantPool.get("LIC_SITUACAO")), VariantPool.get("LDF"))
				.getBoolean().booleanValue()
				? ebfConcat(VariantPool.get("Licen\u00E7a ativada em "),
				ebfSQLField(variables[0], VariantPool.get("LIC_DATA_ALT")), VariantPool.get(" por "),
				ebfSQLField(variables[0], VariantPool.get("PES_QUEM_ALTEROU")))
				: ebfConcat(VariantPool.get("Situa\u00E7\u00E3o atual da licen\u00E7a: "),
				ebfSQLField(variables[0], VariantPool.get("SIL_DESCRICAO")),
				VariantPool.get(".\nSomente licen\u00E7as em fase de cadastro pode ser ativada."));
		return variables[1];
	}

}
