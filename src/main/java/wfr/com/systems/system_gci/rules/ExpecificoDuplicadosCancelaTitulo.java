/*
 * Cancels one title in CGI_TITULO. The pTtlCod input is converted to a long and used as the key of
 * an UPDATE that sets TTL_SITUACAO to C, TTL_DATA_SIT to today and PES_COD_CANCEL to the current
 * user's code. A code that matches no row changes nothing, and null is returned.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Cancela o título informado.
 *
 */
public class ExpecificoDuplicadosCancelaTitulo extends WebrunFunctions {
	public ExpecificoDuplicadosCancelaTitulo() {
		init();
	}

	public ExpecificoDuplicadosCancelaTitulo(WFRRuleManager manager, DBConnection conn, WFRRuleClient client,
											  WFRFormData formEnv) {
		super(manager, conn, client, formEnv);
		init();
	}

	private void init() {
		metaData.add("Inteiro");

		variableNames = new String[]{};
		inputNames = new String[]{"pTtlCod"};
		ruleName = "Expecifico Duplicados - Cancela título";
	}

	@Override
	public Variant run(Variant... inputParameters) throws Exception {
		/*
		 * Parâmetros
		 * inputParameters[0] - ttl cod
		 */

		checkInterrupt();

		// Variáveis
		 currentVariables = new Variant[] {

		};

		// Coloca os parâmetros recebidos à disposição
		currentInputs = inputParameters;

		// Corpo
		inputParameters[0] = toLong(inputParameters[0]);
		// The count 4 matches the four values given before the VARIANT_NULL end marker, so adding
		// a column to the SET list means changing both.
		ebfSQLExecuteUpdate(
				"UPDATE CGI_TITULO " +
						"SET TTL_SITUACAO = ?, TTL_DATA_SIT = ?, PES_COD_CANCEL = ? " +
						"WHERE TTL_COD = ?", 4,
				VariantPool.get("C"),
				ebfDateToday(),
				ebfGetUserCode(),
				inputParameters[0],
				Variant.VARIANT_NULL
		);

		return Variant.VARIANT_NULL;
	}
}
