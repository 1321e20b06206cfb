/*
 * Displays the JSON stored for one CGI_EXCLUSOES row. It reads EXC_JSON_DADOS for the given
 * EXC_COD and writes it into the DB_JSON component of the same fixed form id that ExclusoesVer
 * uses. It then opens the JSON tab through the Mudar de aba rule.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ExclusoesVerJson extends WebrunFunctions {

       public ExclusoesVerJson()  {
           init();
       }


   public ExclusoesVerJson(
                    WFRRuleManager ruleManager, 
                    DBConnection connection, 
                    WFRRuleClient ruleClient, 
                    WFRFormData formData ) {
        super(ruleManager, connection, ruleClient, formData);
          init();
    }

    private void init() {
           
           
            // One Inteiro input, the EXC_COD, is declared. No return type is set, and run returns
            // null.
            metaData.add("Inteiro");

            variableNames = new String[] {
            		"TABELA"
            };

            inputNames = new String[] { 
                    "id"
                };
           
            ruleName = "EXCLUSOES - Ver Json";
     }
       
        
        
        // This method is called when the rule is invoked   
        @Override
        public Variant run( Variant... currentInputs )  throws Exception {
            
            checkInterrupt();
        
             currentVariables = new Variant[1];
            this.currentInputs = currentInputs;
    	
    	 currentVariables[0] = VariantPool.get((Object) null);

        // The id is bound as the single query parameter rather than spliced into the text. The
        // trailing WHERE_ADD and ORDER_NEW markers are SQL comments and leave the query unchanged.
        currentVariables[0] = ebfSQLExecuteQuery("Select " + 
        "  CGI_EXCLUSOES.EXC_COD, " + 
        "  CGI_EXCLUSOES.EXC_JSON_DADOS " + 
        "From " + 
        "  CGI_EXCLUSOES " + 
        "Where " + 
        "  CGI_EXCLUSOES.EXC_COD = ? " + 
        "  /*WHERE_ADD*/ /*ORDER_NEW*/"
     , 1, currentInputs[0], Variant.VARIANT_NULL);
    // The value is taken by column name from the query result and placed in the DB_JSON field
    // before the tab switch.
    ebfFormChangeComponentValue(VariantPool.get("{866E0CFB-F2B0-4EBB-853F-EE4477AD244A}"), VariantPool.get("DB_JSON"), ebfSQLField(currentVariables[0], VariantPool.get("EXC_JSON_DADOS")));
        // The tab switch comes last, so the JSON tab opens already holding the value written
        // above.
        this.callRule(
    this,
    "EXCLUSOES - Mudar de aba",
    developmentMode,
    new Variant[] {
    VariantPool.get("JSON"),
    Variant.VARIANT_NULL});
        return Variant.VARIANT_NULL;
}

}
