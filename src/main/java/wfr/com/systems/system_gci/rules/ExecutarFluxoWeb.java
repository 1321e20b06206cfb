/*
 * Sends one fixed POST request to a local rule endpoint with the form field Entrada set to TESTE
 * WS, then returns null. The response is kept only in the Retorno slot, so callers never receive
 * it.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ExecutarFluxoWeb extends WebrunFunctions {

   public ExecutarFluxoWeb()  {
       init();
   }


public ExecutarFluxoWeb(
                WFRRuleManager ruleManager, 
                DBConnection connection, 
                WFRRuleClient ruleClient, 
                WFRFormData formData ) {
    super(ruleManager, connection, ruleClient, formData);
      init();
}

/**
 * No metaData entries and no inputs are declared, so the rule takes no arguments and has no
 * declared return type.
 */
private void init() {
       
       

        variableNames = new String[] {

                "Retorno"
            
        };

        inputNames = new String[] { 

            
        };
       
        ruleName = "Executar Fluxo Web";
 }
   
    
    
    // This method is called when the rule is invoked   
    @Override
    public Variant run( Variant... currentInputs )  throws Exception {
        
        checkInterrupt();
    
         currentVariables = new Variant[1];
        this.currentInputs = currentInputs;
        
        currentVariables[0] = VariantPool.get((Object) null);
       
// The body map is sent with an application/x-www-form-urlencoded Content-Type header; every
// remaining argument is passed as null.
currentVariables[0] = ebfRestCallNew(VariantPool.get("POST"), VariantPool.get("http://127.0.0.1:2020/semop/WsTesteAcesso.rule?sys=CGI"), ebfMapCreateFromList(ebfListParamsCreate(VariantPool.get("Entrada"), VariantPool.get("TESTE WS"))), Variant.VARIANT_NULL, Variant.VARIANT_NULL, ebfMapCreateFromList(ebfListParamsCreate(VariantPool.get("Content-Type"), VariantPool.get("application/x-www-form-urlencoded"))), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);

    return Variant.VARIANT_NULL;
}

}
