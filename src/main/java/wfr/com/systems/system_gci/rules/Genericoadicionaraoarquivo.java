package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Appends to an open file either one fixed-width field or a line break, never both in one call. No
 * return type is set, and it always returns null.
 */
public class Genericoadicionaraoarquivo extends WebrunFunctions {
   
   public Genericoadicionaraoarquivo(){
      super();
      init();
   }
   
   public Genericoadicionaraoarquivo(
         WFRRuleManager wfrRuleManager,
         DBConnection mainDBConnection,
         WFRRuleClient client,
         WFRFormData formData){
      super(wfrRuleManager, mainDBConnection, client, formData);  
      init();
   }
   
   private void init(){
      // Meta Data
      metaData.add("Variante");
      metaData.add("Letras");
      metaData.add("Inteiro");
      metaData.add("Letras");
      metaData.add("Inteiro");
      
      // Variable Names
      variableNames = new String[] {"RETORNO"};
      
      // Input Names
      inputNames = new String[] {"ARQUIVO","VALOR","TAMANHO","CHARSET","QUEBRA_LINHA"};
      
      // Main Rule Name
      ruleName = "GenericoAdicionarAoArquivo";
   }
   
   /**
    * When QUEBRA_LINHA is given, only the line break from ebfNewLine is appended. VALOR and
    * TAMANHO are ignored on that path.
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
      vars[0] /* RETORNO */ = VariantPool.get("");
      
      // Decision Case
      if(isNullOrEmpty(inputs[4]/* QUEBRA_LINHA */).getBoolean()){
         // With no QUEBRA_LINHA, VALOR is cut to TAMANHO characters from position 1, then padded
         // on the right with spaces to TAMANHO. For example, with TAMANHO 5, "abc" becomes "abc  "
         // and "abcdefg" becomes "abcde".
         vars[0] /* RETORNO */ = ebfSubstring(
            inputs[1]/* VALOR */,
            VariantPool.get(1L),
            inputs[2]/* TAMANHO */
         );
         
         // Assign Property [RETORNO]
         vars[0] /* RETORNO */ = ebfConcatRight(
            vars[0] /* RETORNO */
             /*, */,
            inputs[2]/* TAMANHO */
             /*, */,
            VariantPool.get(" ")
         );
         
         // Function Call - File Append
         ebfFileAppend(
            inputs[0]/* ARQUIVO */
          /*, */,
            vars[0] /* RETORNO */
          /*, */,
            inputs[3]/* CHARSET */
          /*, */,
            Variant.VARIANT_TRUE /* SAVE Parameter */
           /* Text Type */, Variant.VARIANT_FALSE 
            
         );
         
         // EXIT node
         // Redirect to FlowEnd1
         return FlowEnd1(vars, inputs);
      }
      else{
         
         // Function Call - File Append
         ebfFileAppend(
            inputs[0]/* ARQUIVO */
          /*, */,
            ebfNewLine(
               inputs[4]/* QUEBRA_LINHA */
            )
          /*, */,
            inputs[3]/* CHARSET */
          /*, */,
            Variant.VARIANT_TRUE /* SAVE Parameter */
           /* Text Type */, Variant.VARIANT_FALSE 
            
         );
         
         // EXIT node
         // Redirect to FlowEnd1
         return FlowEnd1(vars, inputs);
      }
   }
   
   /**
    * The common end of both branches. The appended text is not returned.
    */
   protected Variant FlowEnd1(Variant[] vars, Variant[] inputs) throws Exception{
      
      // Exit Event
      return Variant.VARIANT_NULL;
   }
}
