package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Creates the file at CAMINHO_ARQUIVO and returns the reference that GeralArquivoDebug passes to
 * the append rule and then closes.
 */
public class Genericocriararquivo extends WebrunFunctions {
   
   public Genericocriararquivo(){
      super();
      init();
   }
   
   public Genericocriararquivo(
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
      // Both inputs are text: the full file path and the charset used when creating the file.
      metaData.add("Letras");
      metaData.add("Letras");
      
      // Variable Names
      variableNames = new String[] {"RETORNO_ARQUIVO"};
      
      // Input Names
      inputNames = new String[] {"CAMINHO_ARQUIVO","CHARSET"};
      
      // Main Rule Name
      ruleName = "GenericoCriarArquivo";
   }
   
   /**
    * The ebfFileCreate result is overwritten. Only the reference from ebfFileOpenToWrite on the
    * same path is returned.
    */
   @Override
   public Variant run(Variant... inputs) throws Exception {
      
      // Check Interrupt
      checkInterrupt();
      
      // Init Variables Vector
      Variant[] vars = new Variant[1];
      this.currentVariables = vars;
      currentInputs = inputs;
      
      // Init Rule Variables
      vars[0] /* RETORNO_ARQUIVO */ = VariantPool.get((Object) null);
      
      // Function Call - File Create
      vars[0] /* RETORNO_ARQUIVO */ = ebfFileCreate(
         inputs[0]/* CAMINHO_ARQUIVO */
       /*, */,
         inputs[1]/* CHARSET */
      );
      
      // Function Call - File Open To Write
      vars[0] /* RETORNO_ARQUIVO */ = ebfFileOpenToWrite(
         inputs[0]/* CAMINHO_ARQUIVO */
       /*, */,
         Variant.VARIANT_TRUE
      );
      
      // Exit Rule
      return vars[0];
   }
}
