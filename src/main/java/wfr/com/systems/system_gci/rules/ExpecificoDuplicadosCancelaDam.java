/*
 * Cancels one DAM record. The pDamCod input is converted to a long and used as the key of an
 * UPDATE on GER_DAM that sets DAM_SITUACAO to C, DAM_DATA_CANCEL to today and PES_COD_CANCEL to
 * the current user's code. A code that matches no row changes nothing, and null is returned.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Cancela a DAM informada.
 *
 */
public class ExpecificoDuplicadosCancelaDam extends WebrunFunctions {
	public ExpecificoDuplicadosCancelaDam() {
		init();
	}

	public ExpecificoDuplicadosCancelaDam(WFRRuleManager manager, DBConnection conn, WFRRuleClient client,
											  WFRFormData formEnv) {
		super(manager, conn, client, formEnv);
		init();
	}

	private void init() {
		metaData.add("Inteiro");

		variableNames = new String[]{};
		inputNames = new String[]{"pDamCod"};
		ruleName = "Expecifico Duplicados - Cancela DAM";
	}

	/**
	 * The input slot is overwritten with its long form, so a caller that passes its own array sees
	 * the converted value afterwards; the four placeholders are bound in order as C, today, user
	 * code and DAM code.
	 */
	@Override
	public Variant run(Variant... inputParameters) throws Exception {
		/*
		 * Parâmetros
		 * inputParameters[0] - cod dam a ser cancelada
		 */

		checkInterrupt();

		// Variáveis
		 currentVariables = new Variant[] {
		};

		// Coloca os parâmetros recebidos à disposição
		currentInputs = inputParameters;

		// Corpo
		inputParameters[0] = toLong(inputParameters[0]);
		//Cancela Dam
		ebfSQLExecuteUpdate(
				"UPDATE GER_DAM " +
						"SET DAM_SITUACAO = ?, DAM_DATA_CANCEL = ?, PES_COD_CANCEL = ? " +
						"WHERE DAM_COD = ?", 4,
				VariantPool.get("C"),
				ebfDateToday(),
				ebfGetUserCode(),
				inputParameters[0],
				Variant.VARIANT_NULL
		);

		return Variant.VARIANT_NULL;
	}
}
