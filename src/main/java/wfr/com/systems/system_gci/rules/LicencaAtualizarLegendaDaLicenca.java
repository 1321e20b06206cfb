/*
 * Builds the payment legend for a licence and writes it to CGI_LICENCA.LIC_LEGENDA_FP. run
 * composes the text in variables[1] from the equipment value. When a payment method code is given,
 * it also uses that method's CGI_FORMA_PAG row, held in variables[2]. Both paths end in
 * FlowExpression4, which runs the update keyed by licCod.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Regra: Licença - Atualizar legenda da licença
 * Tipo de retorno: Letras
 */
public class LicencaAtualizarLegendaDaLicenca extends WebrunFunctions {

	public LicencaAtualizarLegendaDaLicenca() {
		super();
		init();
	}

	public LicencaAtualizarLegendaDaLicenca(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData formData) {
		super(ruleManager, conn, client, formData);		
		init();
	}

	/**
	 * Inputs by position are licCod, fpgCod and valorEqp, so currentInputs[0], [1] and [2] are the
	 * licence code, payment method code and equipment value.
	 */
	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Inteiro");
		metaData.add("Inteiro");
		metaData.add("Fracionado");
		variableNames = new String[]{ "jsonFpg", "textoLegenda", "tabelaFpg"};
		inputNames = new String[]{ "licCod", "fpgCod", "valorEqp"};
		ruleName = "Licen\u00E7a - Atualizar legenda da licen\u00E7a";
	}

	/**
	 * Stores variables[1] as the legend of the licence whose code is inputs[0], so run must build
	 * the text before calling this.
	 */
	protected Variant FlowExpression4(Variant[] variables, Variant[] inputs) throws Exception {
		ebfSQLExecuteUpdate("UPDATE CGI_LICENCA SET LIC_LEGENDA_FP = ? WHERE LIC_COD = ?", 2, variables[1], inputs[0],
				Variant.VARIANT_NULL);
		return VariantPool.get("teste");
	}

	@Override
	public Variant run(Variant... currentInputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[3];
		currentVariables = variables;
		this.currentInputs = currentInputs;
		variables[0] = VariantPool.get((Object) null);
		variables[1] = VariantPool.get("");
		variables[2] = VariantPool.get((Object) null);
		// Sem forma de pagamento: legenda apenas com o valor do equipamento
		if (isNullOrEmpty(currentInputs[1]).getBoolean()) {
			// The value is rounded to two decimals and formatted with the pattern "#,##0.00",
			// which gives grouped thousands and exactly two decimals.
			variables[1] = ebfConcat(VariantPool.get("Valor do Equipamento: R$ "),
					ebfFormatNumber(ebfArredondaDecimal(currentInputs[2], VariantPool.get(2L), Variant.VARIANT_FALSE),
					VariantPool.get("#,##0.00")));
			return FlowExpression4(variables, currentInputs);
		}
		// Reads the instalment count, entry flag, name and renewal interval of the payment method
		// fpgCod. Every field used below comes from this result.
		variables[2] = ebfSQLExecuteQuery("Select   CGI_FORMA_PAG.FPG_N_PARCELAS,   CGI_FORMA_PAG.FPG_ENTRADA,   CGI_FORMA_PAG.FPG_NOME_FP,   CGI_FORMA_PAG.FPG_INT_RENOVACAO From   CGI_FORMA_PAG Where   CGI_FORMA_PAG.FPG_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",
				1, currentInputs[1], Variant.VARIANT_NULL);
		// The instalment count is padded by prefixing "0000" and keeping the last two characters,
		// so 3 becomes "03". Each instalment is valorEqp divided by the count and rounded to two
		// decimals, so 1500 over 3 gives 500. That amount is shown as a number and, through the
		// rule "valor por extenso em real", in words.
		variables[1] = ebfConcat(VariantPool.get("Valor do Equipamento: R$ "),
				ebfFormatNumber(ebfArredondaDecimal(currentInputs[2], VariantPool.get(2L), Variant.VARIANT_FALSE),
				VariantPool.get("#,##0.00")), VariantPool.get(". Forma de Pagamento: "),
				ebfSQLField(variables[2], VariantPool.get("FPG_NOME_FP")), VariantPool.get(" - "),
				ebfSubstringInverse(ebfConcat(VariantPool.get("0000"),
				ebfSQLField(variables[2], VariantPool.get("FPG_N_PARCELAS"))), VariantPool.get(2L)),
				VariantPool.get(" Parcela(s) no valor aproximado de R$ "),
				ebfFormatNumber(ebfArredondaDecimal(oprDivide(currentInputs[2],
				toDouble(ebfSQLField(variables[2], VariantPool.get("FPG_N_PARCELAS")))), VariantPool.get(2L),
				Variant.VARIANT_FALSE), VariantPool.get("#,##0.00")), VariantPool.get(" ("),
				callRule(this, "valor por extenso em real", developmentMode,
				new Variant[]{ebfArredondaDecimal(oprDivide(currentInputs[2],
				toDouble(ebfSQLField(variables[2], VariantPool.get("FPG_N_PARCELAS")))), VariantPool.get(2L),
				Variant.VARIANT_FALSE)}), VariantPool.get("). "));
		// Appends " Com entrada." when FPG_ENTRADA is "S" and " Sem entrada." otherwise. The
		// renewal sentence is added only when FPG_INT_RENOVACAO, converted to a long, is above
		// zero.
		variables[1] = ebfConcat(variables[1],
				isEqual(ebfSQLField(variables[2], VariantPool.get("FPG_ENTRADA")), VariantPool.get("S")).getBoolean()
				.booleanValue() ? VariantPool.get(" Com entrada.") : VariantPool.get(" Sem entrada."),
				isGreater(toLong(ebfSQLField(variables[2], VariantPool.get("FPG_INT_RENOVACAO"))), VariantPool.get(0L))
				.getBoolean().booleanValue()
				? ebfConcat(VariantPool.get(" A Renova\u00E7\u00E3o futura da licen\u00E7a ocorrer\u00E1 em ("),
				ebfSQLField(variables[2], VariantPool.get("FPG_INT_RENOVACAO")),
				VariantPool.get(") dias, baseando-se na data de vencimento da solicita\u00E7\u00E3o."),
				Variant.VARIANT_NULL) : VariantPool.get(""));
		return FlowExpression4(variables, currentInputs);
	}

}
