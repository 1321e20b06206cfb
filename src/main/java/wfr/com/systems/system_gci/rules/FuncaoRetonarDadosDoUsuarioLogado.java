package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Returns the logged-in user's id, login, nome, email and administrador as one JSON element. The
 * row is selected by the code from ebfGetUserCode, bound as the query's only parameter.
 */
public class FuncaoRetonarDadosDoUsuarioLogado extends WebrunFunctions {
   
   public FuncaoRetonarDadosDoUsuarioLogado(){
      super();
      init();
   }
   
   public FuncaoRetonarDadosDoUsuarioLogado(
         WFRRuleManager wfrRuleManager,
         DBConnection mainDBConnection,
         WFRRuleClient client,
         WFRFormData formData){
      super(wfrRuleManager, mainDBConnection, client, formData);  
      init();
   }
   
   private void init(){
      // Meta Data
      metaData.setReturnType("Variante");
      
      // Variable Names
      variableNames = new String[] {};
      
      // Input Names
      inputNames = new String[] {};
      
      // Main Rule Name
      ruleName = "FUNCAO - Retonar dados do usu\u00e1rio logado";
   }
   
   /**
    * Element index 1 picks the first row of the JSON result. Lists here are indexed from 1. The
    * WHERE_ADD and ORDER_NEW markers are SQL comments and do not change the query.
    */
   @Override
   public Variant run(Variant... inputs) throws Exception {
      
      // Check Interrupt
      checkInterrupt();
      
      // Init Variables Vector
      Variant[] vars = new Variant[0];
      this.currentVariables = vars;
      currentInputs = inputs;
      
      // Function Call - Get Element From List
      return ebfGetElementFromList(
         
         // EBF - Result Set To JSON
         ebfResultSetToJSON(
            
            // EBF - SQL Execute
            ebfSQLExecuteQuery(
               // SQL
               "Select "+//codeLine
                "  FR_USUARIO.USR_CODIGO As id, "+//codeLine
                "  FR_USUARIO.USR_LOGIN As login, "+//codeLine
                "  FR_USUARIO.USR_NOME As nome, "+//codeLine
                "  FR_USUARIO.USR_EMAIL As email, "+//codeLine
                "  FR_USUARIO.USR_ADMINISTRADOR As administrador "+//codeLine
                "From "+//codeLine
                "  FR_USUARIO "+//codeLine
                "Where "+//codeLine
                "  FR_USUARIO.USR_CODIGO = ? "+//codeLine
                "  /*WHERE_ADD*/ "+//codeLine
                "/*ORDER_NEW*/"// SQL
               
                 /* SQL Parameters Divider */, 1 
               
               ,  ebfGetUserCode()
               
                 /* SQL Parameters Divider */,  Variant.VARIANT_NULL 
            )
         ),
         VariantPool.get(1L)
      );
   }
}
