/*
 * Queries the code, description and GUID of each form linked to the current system, excluding
 * '$_FORMULARIO_DO_SISTEMA', ordered by description. It keeps the first row in a local slot. The
 * rule's return value is always null, whatever the query finds.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MenuObterGuidDoFormulario extends WebrunFunctions {

	public MenuObterGuidDoFormulario() {
		init();
	}

	public MenuObterGuidDoFormulario(WFRRuleManager manager, DBConnection dbconn, WFRRuleClient ruleclient, WFRFormData formData) {
		super(manager, dbconn, ruleclient, formData);
		init();
	}

	private void init() {
		// init declares no return type and no input types.
		variableNames = new String[]{"Tabela","Lista"};
		inputNames = new String[]{};
		ruleName = "Menu - Obter Guid do Formulário";
	}

	@Override
	public Variant run(Variant ... ruleParams) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[2];
		currentInputs = ruleParams;
		currentVariables[0] = VariantPool.get((Object) null);
		currentVariables[1] = VariantPool.get((Object) null);
		currentVariables[0] = ebfSQLExecuteQuery("Select   fr_formulario.frm_codigo,   fr_formulario.frm_descricao,   fr_formulario.frm_guid From   fr_formulario   Inner Join   fr_formulario_sistema On (fr_formulario.frm_codigo =     fr_formulario_sistema.frm_codigo) Where (   (fr_formulario.frm_descricao <> '$_FORMULARIO_DO_SISTEMA') And   (fr_formulario_sistema.sis_codigo = ?))  Order By   fr_formulario.frm_descricao", 1, ebfGetSystemID(), Variant.VARIANT_NULL);
		// The first row goes to slot 1 only; it is not part of the result.
		currentVariables[1] = ebfResultSetFirst(currentVariables[0]);
		return Variant.VARIANT_NULL;
	}
	
}
