/*
 * Reads the map of system forms from ebfGetForms and returns it split into a list of two lists,
 * with the map keys first and the map values second.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MenuConsultarFormularioPeloGuidd extends WebrunFunctions {
	@SuppressWarnings("deprecation")
	public MenuConsultarFormularioPeloGuidd() {
		init();
	}

	public MenuConsultarFormularioPeloGuidd(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super(manager, connection, client, formData);
		init();
	}

	private void init() {
		// There are no inputs, so no metaData.add follows the return type.
		metaData.setReturnType("Variante");
	    variableNames = new String[] {
				"Formulários do Sistema", 	//0
				"Código dos Formulários", 	//1
				"Nome dos Formulários" 		//2
				};                                         
	    inputNames = new String[] {   	
	    		                       	
	    		};                                        
	    ruleName = "Menu - Consultar Formulário Pelo GUIDD";
	}
	
	@Override
	public Variant run(Variant... currentInputs) throws Exception {		
		checkInterrupt();
		Variant[] variables = new Variant[3];
		currentVariables = variables;
		this.currentInputs = currentInputs;
        variables[0] = VariantPool.get((Object) null); // Formulários do Sistema
        variables[1] = VariantPool.get((Object) null); // Código dos Formulários
        variables[2] = VariantPool.get((Object) null); // Nome dos Formulários

		// The map is read once, and both the key list and the value list come from that single
		// read.
		variables[0] = ebfGetForms();
		variables[1] = ebfMapKeys(variables[0]);
		variables[2] = ebfMapValues(variables[0]);
		return ebfListParamsCreate(variables[1], variables[2]);
	}	

}
