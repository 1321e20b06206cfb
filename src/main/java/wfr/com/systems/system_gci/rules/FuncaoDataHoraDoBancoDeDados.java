/*
 * Reads the database server's current date and time with one SQL Server query whose columns are
 * data, hora, datahora and datahoratexto. It returns the column whose name arrives as the single
 * input, with no rule variables in between.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class FuncaoDataHoraDoBancoDeDados extends WebrunFunctions {
   
   public FuncaoDataHoraDoBancoDeDados(){
      super();
      init();
   }
   
   public FuncaoDataHoraDoBancoDeDados(
         WFRRuleManager wfrRuleManager,
         DBConnection mainDBConnection,
         WFRRuleClient client,
         WFRFormData formData){
      super(wfrRuleManager, mainDBConnection, client, formData);  
      init();
   }
   
   private void init(){
      // Meta Data
      metaData.setReturnType("Letras");
      // Declares the type of the one input, the column name, matching inputNames.
      metaData.add("Letras");
      
      // Variable Names
      variableNames = new String[] {};
      
      // Input Names
      inputNames = new String[] {"nome do campo"};
      
      // Main Rule Name
      ruleName = "FUNCAO - Data hora do Banco de Dados";
   }
   
   /**
    * The 0 after the SQL means no bind parameters follow. Style 103 renders the date as dd/mm/yyyy
    * and style 108 renders the time as hh:mi:ss, so datahoratexto joins the two with one space.
    */
   @Override
   public Variant run(Variant... inputs) throws Exception {
      
      // Check Interrupt
      checkInterrupt();
      
      // Init Variables Vector
      Variant[] vars = new Variant[0];
      this.currentVariables = vars;
      currentInputs = inputs;
      
      // EBF - SQL Field
      return ebfSQLFieldCloseRS(
         
         // EBF - SQL Execute
         ebfSQLExecuteQuery(
            // SQL
            "select  CONVERT(VARCHAR(10), GETDATE(), 103) as data, CONVERT(VARCHAR(8), GETDATE(), 108) as hora, getdate() AS datahora, CONCAT(CONVERT(VARCHAR(10), GETDATE(), 103),' ', CONVERT(VARCHAR(8), GETDATE(), 108)) as datahoratexto"
               
              /* SQL Parameters Divider */, 0 
            
            ,  Variant.VARIANT_NULL 
         ),
         inputs[0] /* nome do campo */
      );
   }
}
