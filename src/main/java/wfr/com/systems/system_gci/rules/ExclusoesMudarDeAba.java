/*
 * Switches the current form to the tab named by the first input and returns null. The rule
 * declares two Letras inputs, a tab name and a TAG, but run reads only the first.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ExclusoesMudarDeAba extends WebrunFunctions {

       public ExclusoesMudarDeAba()  {
           init();
       }


   public ExclusoesMudarDeAba(
                    WFRRuleManager ruleManager, 
                    DBConnection connection, 
                    WFRRuleClient ruleClient, 
                    WFRFormData formData ) {
        super(ruleManager, connection, ruleClient, formData);
          init();
    }

    private void init() {
           
           
            // Two parameter types and no return type are declared. Callers in this package pass
            // VER or JSON as the tab name and null as the TAG.
            metaData.add("Letras");
            metaData.add("Letras");

            variableNames = new String[] {

            };

            inputNames = new String[] { 
                    "nome da aba",
                    "TAG"
                };
           
            ruleName = "EXCLUSOES - Mudar de aba";
     }
       
        
        
        // This method is called when the rule is invoked   
        @Override
        public Variant run( Variant... currentInputs )  throws Exception {
            
            checkInterrupt();
        
             // No variable slots are used, so the array is empty.
             currentVariables = new Variant[0];
            this.currentInputs = currentInputs;
           
        ebfFormOpenTab(currentInputs[0]);

        return Variant.VARIANT_NULL;
        }

}
