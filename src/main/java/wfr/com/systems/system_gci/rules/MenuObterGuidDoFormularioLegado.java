/*
 * Lists the GUIDs of the forms linked to the current system, excluding '$_FORMULARIO_DO_SISTEMA',
 * ordered by description. The list is written into the second parameter slot and also returned.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MenuObterGuidDoFormularioLegado extends WebrunFunctions {

	public MenuObterGuidDoFormularioLegado() {
		init();
	}

	public MenuObterGuidDoFormularioLegado(WFRRuleManager manager, DBConnection dbconn, WFRRuleClient ruleclient, WFRFormData formData) {
		super(manager, dbconn, ruleclient, formData);
		init();
	}

	private void init() {
		// Declares a Letras return and three Letras inputs: XML content, list and GUID.
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames = new String[]{"Tabela","Raiz","Filho"};
		inputNames = new String[]{"Conteúdo XML","Lista","Guid"};
		ruleName = "Menu - Obter Guid do Formulário Legado";
	}

	@Override
	public Variant run(Variant ... ruleParams) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[3];
		currentInputs = ruleParams;
		currentVariables[0] = VariantPool.get((Object) null);
		currentVariables[1] = VariantPool.get((Object) null);
		currentVariables[2] = VariantPool.get((Object) null);
		// Only frm_guid is selected, so the resulting list carries that one column.
		currentVariables[0] = ebfSQLExecuteQuery("Select   fr_formulario.frm_guid From   fr_formulario   Inner Join   fr_formulario_sistema On (fr_formulario.frm_codigo =     fr_formulario_sistema.frm_codigo) Where (   (fr_formulario.frm_descricao <> '$_FORMULARIO_DO_SISTEMA') And   (fr_formulario_sistema.sis_codigo = ?))  Order By   fr_formulario.frm_descricao", 1, ebfGetSystemID(), Variant.VARIANT_NULL);
		// Writes into ruleParams[1], so the caller must pass at least two arguments or this line
		// throws ArrayIndexOutOfBoundsException; the element of the caller's argument array is
		// replaced.
		ruleParams[1] = ebfResultSetToList(currentVariables[0]);
		return ruleParams[1];
	}
	
}
