package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Opens the SQL on the additional connection named by Fonte de Dados and collects element 9 of
 * each entry in the result-set info into a new list. Each entry is itself a list.
 */
public class GeralCamposDoSql extends WebrunFunctions {
   
   public GeralCamposDoSql(){
      super();
      init();
   }
   
   public GeralCamposDoSql(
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
      metaData.add("Letras");
      metaData.add("Letras");
      
      // Variable Names
      variableNames = new String[] {"Lista de Campos","Informacoes Consulta","Contador"};
      
      // Input Names
      inputNames = new String[] {"SQL","Fonte de Dados"};
      
      // Main Rule Name
      ruleName = "Geral - Campos do SQL";
   }
   
   /**
    * Contador starts at 1 and the loop runs while it is at most the info length. Indexes are
    * 1-based, so a query with 3 columns visits entries 1, 2 and 3. An empty info list returns an
    * empty list.
    */
   @Override
   public Variant run(Variant... inputs) throws Exception {
      
      // Check Interrupt
      checkInterrupt();
      
      // Init Variables Vector
      Variant[] vars = new Variant[3];
      this.currentVariables = vars;
      currentInputs = inputs;
      
      // Init Rule Variables
      vars[0] /* Lista de Campos */ = VariantPool.get((Object) null);
      vars[1] /* Informacoes Consulta */ = VariantPool.get((Object) null);
      vars[2] /* Contador */ = VariantPool.get(0L);
      
      // Assign Property [Contador]
      vars[2] /* Contador */ = VariantPool.get(1L);
      
      // Assign Property [Lista de Campos]
      vars[0] /* Lista de Campos */ = ebfListCreate();
      
      // Assign Property [Informacoes Consulta]
      vars[1] /* Informacoes Consulta */ = ebfResultSetGetInfo(
         
         // EBF - Open Advanced Query
         ebfOpenAdvancedQuery(
            inputs[0] /* SQL */
          /*, */,
            
            // EBF - Get Additional Connection
            ebfGetAditionalConnection(
               inputs[1] /* Fonte de Dados */
            )
          /*, */,
             Variant.VARIANT_NULL  
               /* , */,
             Variant.VARIANT_NULL 
         )
      );
      
      // While Loop
      while(isGreaterOrEqual(
            // EBF - List Length
            ebfListLength(
               vars[1] /* Informacoes Consulta */
            ),
            vars[2] /* Contador */
      ).getBoolean()){
         // Checked on every pass so a long loop can be interrupted. The element is added with a
         // null index and Contador grows by 1.0 each time.
         checkInterrupt();
         
         // EBF - Set Element At List
         ebfSetElementAtList(
            vars[0] /* Lista de Campos */,
            
            // Function Call - Get Element From List
            ebfGetElementFromList(
               
               // Function Call - Get Element From List
               ebfGetElementFromList(
                  vars[1] /* Informacoes Consulta */,
                  vars[2] /* Contador */
               ),
               VariantPool.get(9L)
            )
            
              /* at Index */, Variant.VARIANT_NULL 
         );
         
         // Assign Property [Contador]
         vars[2] /* Contador */ = oprAdd(
            vars[2] /* Contador */
             /*, */,
            VariantPool.get(1.0) 
         );
      }
      
      // Exit Rule
      return vars[0];
   }
}
