/*
 * Reads the forms linked to the current system, except the one described as
 * '$_FORMULARIO_DO_SISTEMA', ordered by description, and returns them as a list. When ebfSQLEOF
 * reports false, an empty list is built instead. Both branches go through FlowExpression11, which
 * closes the result set before returning.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MenuObterFormulariosDoSistemaObterFormulariosDoBancoDeDados extends WebrunFunctions {

	public MenuObterFormulariosDoSistemaObterFormulariosDoBancoDeDados() {
		init();
	}

	public MenuObterFormulariosDoSistemaObterFormulariosDoBancoDeDados(WFRRuleManager manager, DBConnection dbconn, WFRRuleClient ruleclient, WFRFormData formData) {
		super(manager, dbconn, ruleclient, formData);
		init();
	}

	private void init() {
		// Declares a Variante return and no inputs.
		metaData.setReturnType("Variante");
		variableNames = new String[]{"Tabela","Lista"};
		inputNames = new String[]{};
		ruleName = "Menu - Obter Formulários do Sistema - Obter Formulários do Banco de Dados";
	}

	@Override
	public Variant run(Variant ... ruleParams) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[2];
		currentInputs = ruleParams;
		currentVariables[0] = VariantPool.get((Object) null);
		currentVariables[1] = VariantPool.get((Object) null);
		currentVariables[0] = ebfSQLExecuteQuery("Select   FR_FORMULARIO.FRM_CODIGO,   FR_FORMULARIO.FRM_GUID From   FR_FORMULARIO   Inner Join   FR_FORMULARIO_SISTEMA On FR_FORMULARIO.FRM_CODIGO =     FR_FORMULARIO_SISTEMA.FRM_CODIGO Where (   (FR_FORMULARIO.FRM_DESCRICAO <> '$_FORMULARIO_DO_SISTEMA') And   (FR_FORMULARIO_SISTEMA.SIS_CODIGO = ?))  /*WHERE_ADD*/ Order By   FR_FORMULARIO.FRM_DESCRICAO  /*ORDER_ADD*/", 1, ebfGetSystemID(), Variant.VARIANT_NULL);
		// Rows are turned into a list only when ebfSQLEOF returns true; the other branch yields a
		// fresh empty list rather than null.
		if (ebfSQLEOF(currentVariables[0]).getBoolean()) {
			currentVariables[1] = ebfResultSetToList(currentVariables[0]);
			return FlowExpression11(currentVariables, ruleParams);
		}
		currentVariables[1] = ebfListCreate();
		return FlowExpression11(currentVariables, ruleParams);
	}
	protected Variant FlowExpression11(Variant[] currentVariables, Variant[] ruleParams) throws Exception {
		// Shared exit of both branches and the only place the result set is closed, so any new
		// branch must also pass through this method.
		ebfSQLClose(currentVariables[0]);
		return currentVariables[1];
	}
	
}
