/*
 * Computes the capped daily-interest value for a DAM. It reads the linked title's base value, the
 * configured limit rate and the daily interest, then returns the smaller of the daily interest and
 * the cap.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GerardamValorMaximoTaxa extends WebrunFunctions {

	public GerardamValorMaximoTaxa() {
		super();
		init();
	}

	public GerardamValorMaximoTaxa(WFRRuleManager pRuleManager, DBConnection pAppConnection, WFRRuleClient pClient, WFRFormData pFormData) {
		super(pRuleManager, pAppConnection, pClient, pFormData);
		init();
	}

	private void init() {
		metaData.setReturnType("Fracionado");
		metaData.add("Inteiro");
		// "vTeste" holds the limit rate as a fraction, so a rate of 10 becomes 0.1.
		variableNames = new String[] { "valorJuros", "tabelaConsulta", "valorLimiteJuros", "vTeste" };
		inputNames = new String[] { "damCod" };
		ruleName = "GerarDAM - Valor Maximo Taxa";
	}

	@Override
	public Variant run(Variant... varInputs) throws Exception {
		checkInterrupt();

		currentVariables = new Variant[4];
		currentInputs = varInputs;

		currentVariables[0] = VariantPool.get(0.0);
		currentVariables[1] = VariantPool.get((Object) null);
		currentVariables[2] = VariantPool.get(0.0);
		currentVariables[3] = VariantPool.get(0.0);

		{
			// The CASE turns a null daily interest into 0, so the comparison below gets a number
			// for a returned row.
			currentVariables[1] = ebfSQLExecuteQuery(
					"Select   VS_CGI_TITULO.TTL_VALOR_BASE,   CGI_CONFIG.CG_FIN_TAXA_LIMITE,   Case When VS_CGI_TITULO.TTL_VALOR_JUROS_DIARIO Is Null Then 0     Else VS_CGI_TITULO.TTL_VALOR_JUROS_DIARIO End As TTL_VALOR_JUROS_DIARIO From   VS_CGI_TITULO   left join    GER_DAM on VS_CGI_TITULO.TTL_COD = GER_DAM.TTL_COD,   CGI_CONFIG Where   GER_DAM.DAM_COD = ? /*WHERE_ADD*/ /*ORDER_NEW*/",
					1, currentInputs[0], Variant.VARIANT_NULL);
			// Limit = base value + base value * (limit rate / 100)
			currentVariables[3] = oprDivide(ebfSQLField(currentVariables[1], VariantPool.get("CG_FIN_TAXA_LIMITE")), VariantPool.get(100L));
			// With base 200 and limit rate 10, the cap is 0.1 * 200 + 200 = 220.
			currentVariables[2] = oprAdd(oprMultiply(currentVariables[3], ebfSQLField(currentVariables[1], VariantPool.get("TTL_VALOR_BASE"))),ebfSQLField(currentVariables[1], VariantPool.get("TTL_VALOR_BASE")));
			// The daily interest is kept when it is at or below the cap, otherwise the cap is
			// used. With a cap of 220, interest 250 gives 220 and interest 180 gives 180.
			currentVariables[0] = isMinorOrEqual(ebfSQLField(currentVariables[1], VariantPool.get("TTL_VALOR_JUROS_DIARIO")), currentVariables[2]).getBoolean() ? ebfSQLField(currentVariables[1], VariantPool.get("TTL_VALOR_JUROS_DIARIO")) : currentVariables[2];
		}
		return currentVariables[0];
	}
}
