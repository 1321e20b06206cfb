package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Works out which SQL dialect the main connection accepts by checking one dialect-specific log
 * query after another, then loads up to 200 rows of FR_LOG_EVENT, newest first, as a list. A
 * branch is taken when ebfValidSQLCommand returns null or empty for its probe text. The probes run
 * in a fixed order (SQL Server, Postgres, MySQL, Oracle, Firebird), so the first dialect whose
 * probe passes wins, and reordering them changes which limiting rule runs.
 */
public class FormularioDeLogVerificarQualBancoUtilizado extends WebrunFunctions {
   
   public FormularioDeLogVerificarQualBancoUtilizado(){
      super();
      init();
   }
   
   public FormularioDeLogVerificarQualBancoUtilizado(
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
      variableNames = new String[] {"Consulta","Lista de elementos"};
      
      // Input Names
      inputNames = new String[] {};
      
      // Main Rule Name
      ruleName = "Formul\u00e1rio de Log - Verificar qual banco utilizado";
   }
   
   /**
    * Every probe branch stores the limiting rule's result in Consulta and ends in FlowExpression1.
    * Only the default branch builds the list itself and returns early.
    */
   @Override
   public Variant run(Variant... inputs) throws Exception {
      
      // Check Interrupt
      checkInterrupt();
      
      // Init Variables Vector
      Variant[] vars = new Variant[2];
      // The same array is also passed to the Flow methods, so the instance and every flow step see
      // the same Consulta and Lista de elementos.
      this.currentVariables = vars;
      currentInputs = inputs;
      
      // Init Rule Variables
      vars[0] /* Consulta */ = VariantPool.get((Object) null);
      vars[1] /* Lista de elementos */ = VariantPool.get((Object) null);
      
      // SQL Server
      if(isNullOrEmpty(ebfValidSQLCommand(VariantPool.get("Select Top 200\n  fr_log_event.log_id,\n  fr_log_event.log_data,\n  fr_log_event.log_hora,\n  fr_log_event.log_codform,\n  fr_log_event.log_descform,\n  fr_log_event.log_operacao,\n  fr_log_event.log_usuario,\n  fr_log_event.log_sistema,\n  fr_log_event.log_chave,\n  fr_log_event.log_chavecont,\n  fr_log_event.log_conteudo\nFrom\n  fr_log_event\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc")
      , Variant.VARIANT_NULL)).getBoolean()){
         
         // Function Call - Formul\u00e1rio de Log - Limitar quantidade de registros se for SQL Server
         vars[0] /* Consulta */ = callRule(this, 
         "Formul\u00e1rio de Log - Limitar quantidade de registros se for SQL Server", 
         developmentMode, /* Use Development Mode */ 
         vars[0] /* Consulta */);
         
         // Redirect to FlowExpression1
         return FlowExpression1(vars, inputs);
      }
      
      // Postgres
      else if(isNullOrEmpty(ebfValidSQLCommand(VariantPool.get("Select\n  fr_log_event.log_id,\n  fr_log_event.log_data,\n  fr_log_event.log_hora,\n  fr_log_event.log_codform,\n  fr_log_event.log_descform,\n  fr_log_event.log_operacao,\n  fr_log_event.log_usuario,\n  fr_log_event.log_sistema,\n  fr_log_event.log_chave,\n  fr_log_event.log_chavecont,\n  fr_log_event.log_conteudo\nFrom\n  fr_log_event\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc\nLimit 200")
      , Variant.VARIANT_NULL)).getBoolean()){
         
         // Function Call - Formul\u00e1rio de Log - Limitar quantidade de registros se for Postgres
         vars[0] /* Consulta */ = callRule(this, 
         "Formul\u00e1rio de Log - Limitar quantidade de registros se for Postgres", 
         developmentMode, /* Use Development Mode */ 
         vars[0] /* Consulta */);
         
         // Redirect to FlowRemark3
         return FlowRemark3(vars, inputs);
      }
      
      // MySQL
      else if(isNullOrEmpty(ebfValidSQLCommand(VariantPool.get("Select\n  fr_log_event.log_id,\n  fr_log_event.log_data,\n  fr_log_event.log_hora,\n  fr_log_event.log_codform,\n  fr_log_event.log_descform,\n  fr_log_event.log_operacao,\n  fr_log_event.log_usuario,\n  fr_log_event.log_sistema,\n  fr_log_event.log_chave,\n  fr_log_event.log_chavecont,\n  fr_log_event.log_conteudo\nFrom\n  fr_log_event\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc\nLimit 1,200")
      , Variant.VARIANT_NULL)).getBoolean()){
         
         // Function Call - Formul\u00e1rio de Log - Limitar quantidade de registros se for MySQL
         vars[0] /* Consulta */ = callRule(this, 
         "Formul\u00e1rio de Log - Limitar quantidade de registros se for MySQL", 
         developmentMode, /* Use Development Mode */ 
         vars[0] /* Consulta */);
         
         // Redirect to FlowRemark2
         return FlowRemark2(vars, inputs);
      }
      
      // Oracle
      else if(isNullOrEmpty(ebfValidSQLCommand(VariantPool.get("Select\n  FR_LOG_EVENT.LOG_ID,\n  FR_LOG_EVENT.LOG_DATA,\n  FR_LOG_EVENT.LOG_HORA,\n  FR_LOG_EVENT.LOG_CODFORM,\n  FR_LOG_EVENT.LOG_DESCFORM,\n  FR_LOG_EVENT.LOG_OPERACAO,\n  FR_LOG_EVENT.LOG_USUARIO,\n  FR_LOG_EVENT.LOG_SISTEMA,\n  FR_LOG_EVENT.LOG_CHAVE,\n  FR_LOG_EVENT.LOG_CHAVECONT,\n  FR_LOG_EVENT.LOG_CONTEUDO\nFrom\n  FR_LOG_EVENT\nWhere\n  (RowNum <= 200)")
      , Variant.VARIANT_NULL)).getBoolean()){
         
         // Function Call - Formul\u00e1rio de Log - Limitar quantidade de registros se for Oracle
         vars[0] /* Consulta */ = callRule(this, 
         "Formul\u00e1rio de Log - Limitar quantidade de registros se for Oracle", 
         developmentMode, /* Use Development Mode */ 
         vars[0] /* Consulta */);
         
         // Redirect to FlowRemark1
         return FlowRemark1(vars, inputs);
      }
      
      // Firebird
      else if(isNullOrEmpty(ebfValidSQLCommand(VariantPool.get("Select\n  FR_LOG_EVENT.LOG_ID,\n  FR_LOG_EVENT.LOG_DATA,\n  FR_LOG_EVENT.LOG_HORA,\n  FR_LOG_EVENT.LOG_CODFORM,\n  FR_LOG_EVENT.LOG_DESCFORM,\n  FR_LOG_EVENT.LOG_OPERACAO,\n  FR_LOG_EVENT.LOG_USUARIO,\n  FR_LOG_EVENT.LOG_SISTEMA,\n  FR_LOG_EVENT.LOG_CHAVE,\n  FR_LOG_EVENT.LOG_CHAVECONT,\n  FR_LOG_EVENT.LOG_CONTEUDO\nFrom\n  FR_LOG_EVENT\nWhere\n  (RowNum <= 200)")
      , Variant.VARIANT_NULL)).getBoolean()){
         
         // Function Call - Formul\u00e1rio de Log - Limitar quantidade de registros se for Firebird
         vars[0] /* Consulta */ = callRule(this, 
         "Formul\u00e1rio de Log - Limitar quantidade de registros se for Firebird", 
         developmentMode, /* Use Development Mode */ 
         vars[0] /* Consulta */);
         
         // Redirect to FlowRemark1
         return FlowRemark1(vars, inputs);
      }
      
      // Default
      else{
         // Reached only when every probe returned a non-empty result. It runs a FETCH FIRST 200
         // ROWS ONLY query directly instead of calling a limiting rule.
         vars[0] /* Consulta */ = ebfSQLDynamicScrollQuery(
            VariantPool.get// SQL
            ("Select \n"+//codeLine
             "  FR_LOG_EVENT.LOG_ID,\n"+//codeLine
             "  FR_LOG_EVENT.LOG_DATA,\n"+//codeLine
             "  FR_LOG_EVENT.LOG_HORA,\n"+//codeLine
             "  FR_LOG_EVENT.LOG_CODFORM,\n"+//codeLine
             "  FR_LOG_EVENT.LOG_DESCFORM,\n"+//codeLine
             "  FR_LOG_EVENT.LOG_OPERACAO,\n"+//codeLine
             "  FR_LOG_EVENT.LOG_USUARIO,\n"+//codeLine
             "  FR_LOG_EVENT.LOG_SISTEMA,\n"+//codeLine
             "  FR_LOG_EVENT.LOG_CHAVE,\n"+//codeLine
             "  FR_LOG_EVENT.LOG_CHAVECONT,\n"+//codeLine
             "  FR_LOG_EVENT.LOG_CONTEUDO\n"+//codeLine
             "From\n"+//codeLine
             "  FR_LOG_EVENT\n"+//codeLine
             "Order By\n"+//codeLine
             "  fr_log_event.log_data Desc,\n"+//codeLine
             "  fr_log_event.log_hora Desc\n"+//codeLine
             "FETCH FIRST 200 ROWS ONLY;")// SQL
             
           /* SQL Parameters Divider */, Variant.VARIANT_NULL 
                      
             /*or*/, Variant.VARIANT_NULL 
             
             /*or*/, Variant.VARIANT_NULL 
         );
         // This path returns without going through FlowExpression1, so the "Valor do Checkbox"
         // session attribute is not removed when the default query is used.
         vars[1] /* Lista de elementos */ = ebfResultSetToList(
            vars[0] /* Consulta */
         );
         
         // Exit Rule
         return vars[1]; 
         
      }
   }
   
   /**
    * The Oracle and Firebird branches enter here. The chain 1 → 2 → 3 → FlowExpression1 makes
    * every dialect branch share one exit.
    */
   protected Variant FlowRemark1(Variant[] vars, Variant[] inputs) throws Exception{
      return FlowRemark2(vars, inputs);
   }
   
   /**
    * The MySQL branch enters here and continues into FlowRemark3.
    */
   protected Variant FlowRemark2(Variant[] vars, Variant[] inputs) throws Exception{
      return FlowRemark3(vars, inputs);
   }
   
   /**
    * The Postgres branch enters here. It only forwards to the shared exit.
    */
   protected Variant FlowRemark3(Variant[] vars, Variant[] inputs) throws Exception{
      return FlowExpression1(vars, inputs);
   }
   
   /**
    * The shared exit. It converts Consulta into the returned list first, then removes the "Valor
    * do Checkbox" session attribute. The list comes back even though the attribute is cleared
    * after it is built.
    */
   protected Variant FlowExpression1(Variant[] vars, Variant[] inputs) throws Exception{
      
      // Assign Property [Lista de elementos]
      vars[1] /* Lista de elementos */ = ebfResultSetToList(
         vars[0] /* Consulta */
      );
      
      // Function Call - RemoveSessionAttribute
      ebfRemoveSessionAttribute(
         VariantPool.get// Nome da Variavel
         ("Valor do Checkbox")
           /* Nome da Variavel Divider */, Variant.VARIANT_FALSE 
             
      );
      
      // Exit Event
      return vars[1];
   }
}
