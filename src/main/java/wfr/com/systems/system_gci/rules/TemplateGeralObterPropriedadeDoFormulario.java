/*
 * Looks up one property of a form and returns its value as a variant; both are named by text.
 * Input 0 is passed to ebfGetFormProperty as the form and input 1 as the property.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TemplateGeralObterPropriedadeDoFormulario extends WebrunFunctions {

 	public TemplateGeralObterPropriedadeDoFormulario() {
 		init();
 	}

 	public TemplateGeralObterPropriedadeDoFormulario(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData form) {
 		super(manager, connection, client, form);
 		init();
 	}

 	private void init() {
 		//Regras
 		metaData.setReturnType("Variante");
 		//Variáveis
 		variableNames = new String[] {
 			"Valor"
 		};
 		//Entradas
 		metaData.add("Letras");
 		// Both inputs are text, and their types are registered in the same order as inputNames.
 		metaData.add("Letras");
 		inputNames = new String[] {
 			"Formulário",
 			"Propriedade"
 		};
 		//Definições
 		ruleName = "Template - Geral - Obter Propriedade do Formulário";
 	}

 	/**
 	 * Parâmetros:
 	 * 0 - Formulário: letras
 	 * 1 - Propriedade: letras
 	 * 
 	 * Variáveis:
 	 * 0 - Valor: letras
 	 */
 	@Override
 	public Variant run(Variant ...inputs) throws Exception {
 		checkInterrupt();
 		currentVariables = new Variant[1];
 		currentInputs = inputs;
 		currentVariables[0] = VariantPool.get((Object)null);
 		// The declared return type is Variante, so the property value is returned with whatever
 		// type the lookup gives it.
 		currentVariables[0] = WebrunFunctions.ebfGetFormProperty(inputs[0], inputs[1]);
 		return currentVariables[0];
 	}
}
