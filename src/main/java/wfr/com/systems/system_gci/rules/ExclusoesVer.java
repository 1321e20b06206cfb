/*
 * Shows the archive of one deletion run. Given a tag, it stores it in the session under tagyuri
 * and writes it into the EDIT_TAG field of a form identified by a fixed id. It then refreshes the
 * GD_DADOS_PAI grid and calls the Mudar de aba rule to open the VER tab.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ExclusoesVer extends WebrunFunctions {

       public ExclusoesVer()  {
           init();
       }


   public ExclusoesVer(
                    WFRRuleManager ruleManager, 
                    DBConnection connection, 
                    WFRRuleClient ruleClient, 
                    WFRFormData formData ) {
        super(ruleManager, connection, ruleClient, formData);
          init();
    }

    private void init() {
           
           
            metaData.add("Letras");

            variableNames = new String[] {

            };

            inputNames = new String[] { 
                    "tag"
                };
           
            ruleName = "EXCLUSOES - Ver";
     }
       
        
        
        // This method is called when the rule is invoked   
        @Override
        public Variant run( Variant... currentInputs )  throws Exception {
            
            checkInterrupt();
        
             currentVariables = new Variant[0];
            this.currentInputs = currentInputs;
           
        // These steps run in order. The grid refresh and the tab switch therefore happen after the
        // tag is already in both the session and the field.
        ebfSetSessionAttribute(VariantPool.get("tagyuri"), currentInputs[0], Variant.VARIANT_FALSE);
        ebfFormChangeComponentValue(VariantPool.get("{866E0CFB-F2B0-4EBB-853F-EE4477AD244A}"), VariantPool.get("EDIT_TAG"), currentInputs[0]);
        ebfFormRefreshComponent(VariantPool.get("GD_DADOS_PAI"));
        // The rule is called by its ruleName string, with VER as the tab name and null for the TAG
        // input.
        this.callRule(
    this,
    "EXCLUSOES - Mudar de aba",
    developmentMode,
    new Variant[] {
    VariantPool.get("VER"),
    Variant.VARIANT_NULL});
        return Variant.VARIANT_NULL;
}

}
