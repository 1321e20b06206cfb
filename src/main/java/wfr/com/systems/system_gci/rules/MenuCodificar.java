/*
 * URL-encodes the single Conteudo input with ebfURLEncoder, passing null as its second argument,
 * and returns the encoded text.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MenuCodificar extends WebrunFunctions {
    @SuppressWarnings("deprecation")
	public MenuCodificar() {
        init();
    }

    public MenuCodificar(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
        super(manager, connection, client, formData);
        init();
    }

    private void init() {
        // Definindo o tipo de retorno
        metaData.setReturnType("Variante");
        // One metaData.add matches the single entry in inputNames.
        metaData.add("Variante");

        // Listas de entradas e variáveis
        variableNames = new String[] {
            "Retorno" // Variável para armazenar o retorno
        };

        inputNames = new String[] {
            "Conteudo" // Conteúdo a codificar
        };

        ruleName = "Menu - Codificar";
    }
    
    @Override
    public Variant run(Variant... currentInputs) throws Exception {
		// run follows the rule pattern: check for interruption, publish the variables array and
		// the inputs on the instance, then compute.
		checkInterrupt();
		Variant[] variables = new Variant[1];
		currentVariables = variables;
		this.currentInputs = currentInputs;
    	variables[0] = VariantPool.get((Object) null); // Retorno
        
        variables[0] = ebfURLEncoder(currentInputs[0], Variant.VARIANT_NULL);
        return variables[0];
        
    }
}
