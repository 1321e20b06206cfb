package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Writes pConteudo into the file <base>pNomePasta<separator>pNomeArquivo.txt in UTF-8. The folder
 * is created first so the file can be created inside it. The base and the folder name are joined
 * with no separator, so pNomePasta must supply its own leading one if needed. For example, "debug"
 * and "saida" give <base>debug<sep>saida.txt.
 */
public class GeralArquivoDebug extends WebrunFunctions {
   
   public GeralArquivoDebug(){
      super();
      init();
   }
   
   public GeralArquivoDebug(
         WFRRuleManager wfrRuleManager,
         DBConnection mainDBConnection,
         WFRRuleClient client,
         WFRFormData formData){
      super(wfrRuleManager, mainDBConnection, client, formData);  
      init();
   }
   
   private void init(){
      // Meta Data
      metaData.add("Letras");
      metaData.add("Letras");
      metaData.add("Letras");
      
      // Variable Names
      variableNames = new String[] {"vRefArquivo","vTamanhoConteudo","vCaminhoPasta"};
      
      // Input Names
      inputNames = new String[] {"pConteudo","pNomePasta","pNomeArquivo"};
      
      // Main Rule Name
      ruleName = "Geral - Arquivo Debug";
   }
   
   /**
    * The order is fixed: create the folder, then create and open the file, append, and close the
    * reference from the create step.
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
      vars[0] /* vRefArquivo */ = VariantPool.get((Object) null);
      // The content's own length is passed as TAMANHO, so the fixed-width append writes pConteudo
      // whole, with no truncation or padding.
      vars[1] /* vTamanhoConteudo */ = VariantPool.get(0L);
      // Passing null as QUEBRA_LINHA selects the field-writing branch of
      // GenericoAdicionarAoArquivo rather than the line-break branch.
      vars[2] /* vCaminhoPasta */ = VariantPool.get("");
      
      // Assign Property [vTamanhoConteudo]
      vars[1] /* vTamanhoConteudo */ = ebfLength(
         inputs[0]/* pConteudo */
      );
      
      // Assign Property [vCaminhoPasta]
      vars[2] /* vCaminhoPasta */ = ebfConcat(
         ebfFileBase()
        /*, */,
         inputs[1]/* pNomePasta */
      );
      
      // Function Call - Criar Pasta
      ebfCreateFolder(
         
         vars[2] /* vCaminhoPasta */
      );
      
      // Function Call - GenericoCriarArquivo
      vars[0] /* vRefArquivo */ = callRule(this, 
      "GenericoCriarArquivo",
      developmentMode, /* Use Development Mode */ 
      
         ebfConcat(
            vars[2] /* vCaminhoPasta */
           /*, */,
            callRule(this, 
               "Barra Conforme Sistema Operacional - Windows ou Linux",
               developmentMode,  /* Use Development Mode */ 
               
               (Variant[]) null)
              /* , */,
            inputs[2]/* pNomeArquivo */
            
              /* , */,
            VariantPool.get(".txt")
         )
           /* , */,
         
            VariantPool.get// CHARSET
            ("UTF-8")
         
      );
      
      // Function Call - GenericoAdicionarAoArquivo
      callRule(this, 
      "GenericoAdicionarAoArquivo",
      developmentMode, /* Use Development Mode */ 
      
         vars[0] /* vRefArquivo */
        /*, */,
         inputs[0]/* pConteudo */
        /*, */,
         vars[1] /* vTamanhoConteudo */
        /*, */,
         VariantPool.get// CHARSET
         ("UTF-8")
        /*, */,
         
         // null
          Variant.VARIANT_NULL
      );
      
      // Function Call - File Close
      ebfFileClose(
         
         vars[0] /* vRefArquivo */
      );
      
      // Exit Rule
      return Variant.VARIANT_NULL;
   }
}
