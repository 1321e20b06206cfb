package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Builds a 32-character lowercase hex MD5 token for a person.
 */
public class FuncaoTokenMobile extends WebrunFunctions {
   
   public FuncaoTokenMobile(){
      super();
      init();
   }
   
   public FuncaoTokenMobile(
         WFRRuleManager wfrRuleManager,
         DBConnection mainDBConnection,
         WFRRuleClient client,
         WFRFormData formData){
      super(wfrRuleManager, mainDBConnection, client, formData);  
      init();
   }
   
   private void init(){
      // Meta Data
      metaData.setReturnType("Campo");
      // The one integer input is PES_COD.
      metaData.add("Inteiro");
      
      // Variable Names
      variableNames = new String[] {"token","tabela"};
      
      // Input Names
      inputNames = new String[] {"PES_COD"};
      
      // Main Rule Name
      ruleName = "FUNCAO - Token Mobile";
   }
   
   /**
    * When PES_COD > 0, the database hashes Upper(PES_EMAIL) + PES_SENHA + the fixed suffix text.
    * CONVERT style 2 renders the hash as hex without a 0x prefix, and Lower makes it lowercase.
    * The token therefore changes when the email or password changes, but not when the email's
    * letter case changes. Otherwise the token is the MD5 of PES_COD followed by "SISTEMA", for
    * example the text "0SISTEMA" when PES_COD is 0.
    */
   @Override
   public Variant run(Variant... inputs) throws Exception {
      
      // Check Interrupt
      checkInterrupt();
      
      // Init Variables Vector
      Variant[] vars = new Variant[2];
      this.currentVariables = vars;
      currentInputs = inputs;
      
      // Init Rule Variables
      vars[0] /* token */ = VariantPool.get("");
      vars[1] /* tabela */ = VariantPool.get((Object) null);
      
      // Decision Case
      if(isGreater(inputs[0]/* PES_COD */, VariantPool.get(0L)).getBoolean()){
         
         // Assign Property [tabela]
         vars[1] /* tabela */ = ebfSQLExecuteQuery(
            // SQL
            "Select "+//codeLine
             "  Lower(Convert(VARCHAR(32),hashbytes('MD5', "+//codeLine
             "  Concat(Upper(VS_CGI_PESSOA.PES_EMAIL), "+//codeLine
             "VS_CGI_PESSOA.PES_SENHA, "+//codeLine
             "  'TOKEN_SALT_PLACEHOLDER')),2)) As token "+//codeLine
             "From "+//codeLine
             "  VS_CGI_PESSOA "+//codeLine
             "Where "+//codeLine
             "  VS_CGI_PESSOA.PES_COD = ? "+//codeLine
             "  /*WHERE_ADD*/ "+//codeLine
             "/*ORDER_NEW*/"// SQL
            
              /* SQL Parameters Divider */, 1 
            
            ,  inputs[0]/* PES_COD */
            
              /* SQL Parameters Divider */,  Variant.VARIANT_NULL 
         );
         
         // Exit Rule
         return ebfSQLField(
            vars[1] /* tabela */,
            VariantPool.get("token")
         );
      }
      else{
         
         // Exit Rule
         return ebfTextMD5(
            ebfConcat(
               inputs[0]/* PES_COD */
             /*, */,
               VariantPool.get("SISTEMA")
            )
         );
      }
   }
}
