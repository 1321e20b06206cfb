/*
 * Looks up a rule by name in FR_REGRAS and returns its REG_PARAMS column as text.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class IntegracaoConfiguracoesObterParametrosDoFluxo extends WebrunFunctions {
	public IntegracaoConfiguracoesObterParametrosDoFluxo() { init(); }

	public IntegracaoConfiguracoesObterParametrosDoFluxo(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super(manager, connection, client, formData);
		init();
	}

	private void init() {
		metaData.setReturnType("Letras"); // Add return type
		// The single input is the name compared for equality with REG_NOME in the query's bound
		// parameter.
		metaData.add("Letras"); // Nome Fluxo

		variableNames = new String[] {"Parametros"};
		inputNames = new String[] {"Nome Fluxo"};
		ruleName = "Integracao - Configuracoes - Obter Parametros do Fluxo";
	}

	@Override
	public Variant run(Variant... parameters) throws Exception {
		// *< Start WFR Script >*
		checkInterrupt();
		Variant[] variables = new Variant[1];
		currentVariables = variables;
		currentInputs = parameters;

		// Variable Declaration
		variables[0] = VariantPool.get("");
		// SQLExecuteQuery_line_2: Select FR_REGRAS.REG_NOME,   FR_REGRAS.REG_PARAMS From FR_REGRAS Where FR_REGRAS.REG_NOME = ? /*WHERE_ADD*/ /*ORDER_NEW*/
		variables[0] = ebfSQLExecuteQuery("Select   FR_REGRAS.REG_NOME,   FR_REGRAS.REG_PARAMS From   FR_REGRAS Where   FR_REGRAS.REG_NOME = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, currentInputs[0], Variant.VARIANT_NULL);
		// Reads REG_PARAMS from the result set and closes it in the same call. Slot 0 then changes
		// from holding the result set to holding the text, so the query is not left open after the
		// rule returns.
		variables[0] = ebfSQLFieldCloseRS(variables[0], VariantPool.get("REG_PARAMS"));

		// *< End WFR Script >*
		return variables[0];
	}

}
