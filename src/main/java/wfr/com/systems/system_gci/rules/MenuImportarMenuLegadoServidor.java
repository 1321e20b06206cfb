/*
 * Produces the legacy menu text by returning the result of ebfXmlMenu directly; the four XML
 * variables are published as null and this rule does not fill them.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MenuImportarMenuLegadoServidor extends WebrunFunctions {
    @SuppressWarnings("deprecation")
	public MenuImportarMenuLegadoServidor() {
        init();
    }

    public MenuImportarMenuLegadoServidor(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
        super(manager, connection, client, formData);
        init();
    }

    private void init() {
        // There are no inputs, so no metaData.add follows the Letras return type.
        metaData.setReturnType("Letras");
                
        variableNames = new String[] {
            "XML",          //0
            "Documento XML", //1
            "Raiz do XML",  //2
            "Filhos do XML" //3
        };	                     
        
        inputNames = new String[] {   	
                                   	
        };
        
        ruleName = "Menu - Importar Menu Legado - Servidor";
    }
    
    @Override
    public Variant run(Variant... currentInputs) throws Exception {
        checkInterrupt();
        Variant[] variables = new Variant[4];
        currentVariables = variables;
        this.currentInputs = currentInputs;
        
        variables[0] = VariantPool.get((Object) null); // XML
        variables[1] = VariantPool.get((Object) null); // Documento XML
        variables[2] = VariantPool.get((Object) null); // Raiz do XML
        variables[3] = VariantPool.get((Object) null); // Filhos do XML
        
        // Whatever ebfXmlMenu returns, and any exception it throws, passes to the caller
        // unchanged.
        return ebfXmlMenu();
    }
}
