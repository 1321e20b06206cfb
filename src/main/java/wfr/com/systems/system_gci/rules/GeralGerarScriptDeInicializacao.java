/*
 * Builds a JavaScript snippet that creates an HTMLMakerFlowComponent in the browser document and
 * copies every entry of the component map onto it as a quoted string property. It then calls the
 * component's design routine and runs any queued design callbacks. A null or empty map yields an
 * empty string. The component code input is spliced into the generated variable name d.c_<code>
 * and also passed as a constructor argument.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Geral - Gerar Script de Inicializa\u00E7\u00E3o
 * 
 * Pego o mapa de entrada e formo um c\u00F3digo eval. usando o nome de c\u00F3digo do
 * componente entre outras propriedades.
 */
public class GeralGerarScriptDeInicializacao extends WebrunFunctions {
  public GeralGerarScriptDeInicializacao() {
    init();
  }
  
  public GeralGerarScriptDeInicializacao(WFRRuleManager ruleManager, DBConnection serverConnection, WFRRuleClient uniSession, WFRFormData rulePacket) {
    super(ruleManager, serverConnection, uniSession, rulePacket);
    init();
  }
  
  private void init() {
    metaData.setReturnType("Letras");
    metaData.add("Variante");
    metaData.add("Inteiro");
    metaData.add("Letras");
    this.variableNames = new String[] {"Script", "Lista de Chaves", "Tamanho da Lista", "Contador"};
    this.inputNames = new String[] {"Mapa do Componente", "C\u00F3digo do Componente", "Tipo do Componente"};
    
    this.ruleName = "Geral - Gerar Script de Inicializa\u00E7\u00E3o";
  }
  
  public Variant run(Variant... $wfr_inputs) throws Exception {
    checkInterrupt();
    // Slots follow variableNames by position: Script starts empty, and the key list and its size
    // start null. Contador starts at 0 but is set to 1 before use.
    Variant[] $wfr_variables = new Variant[] {VariantPool.get(""), VariantPool.get((Object) null), VariantPool.get((Object) null), VariantPool.get(0L)};
    currentVariables = $wfr_variables;
    currentInputs = $wfr_inputs;
    
    ($wfr_variables[3]) = VariantPool.get(1L);
    // Returning Script here gives the empty string from its initial value. This covers both a null
    // or empty map and a map whose length is 0.
    if (doNothing(VariantPool.get(isNullOrEmpty($wfr_inputs[0]).getBoolean() || isEqual(ebfMapLength($wfr_inputs[0]), VariantPool.get(0L)).getBoolean())).getBoolean()) {
      return $wfr_variables[0];
    } else {
      ($wfr_variables[1]) = ebfMapKeys($wfr_inputs[0]);
      
      ($wfr_variables[2]) = ebfListLength($wfr_variables[1]);
      
      ($wfr_variables[0]) = ebfConcat(VariantPool.get("d = document;\nd.c_"), $wfr_inputs[1], VariantPool.get(" = new HTMLMakerFlowComponent('"), ebfGetSystemID(), VariantPool.get("', "), ebfGetFormID(), VariantPool.get(","), $wfr_inputs[1], VariantPool.get(","), ebfMapGetObject($wfr_inputs[0], VariantPool.get("PosicaoX")), VariantPool.get(","), ebfMapGetObject($wfr_inputs[0], VariantPool.get("PosicaoY")), VariantPool.get(","), ebfMapGetObject($wfr_inputs[0], VariantPool.get("Tamanho")), VariantPool.get(","), ebfMapGetObject($wfr_inputs[0], VariantPool.get("Altura")), VariantPool.get(",'','','');"));
      // Contador runs from 1 to the key count inclusive, so the key list is read 1-based. With
      // keys [Nome, PosicaoX], the body runs for 1 and 2 and stops at 3. Every key is emitted,
      // including PosicaoX, PosicaoY, Tamanho and Altura, which already went into the constructor
      // call.
      while (oprNot(isGreater($wfr_variables[3], $wfr_variables[2])).getBoolean()) {
        checkInterrupt();
        ($wfr_variables[0]) = ebfConcat($wfr_variables[0], VariantPool.get("d.c_"), $wfr_inputs[1], VariantPool.get("."), ebfGetElementFromList($wfr_variables[1], $wfr_variables[3]), VariantPool.get(" = '"), ebfMapGetObject($wfr_inputs[0], ebfGetElementFromList($wfr_variables[1], $wfr_variables[3])), VariantPool.get("';"));
        ($wfr_variables[3]) = oprAdd($wfr_variables[3], VariantPool.get(1L));
      }
      
      ($wfr_variables[0]) = ebfConcat($wfr_variables[0], VariantPool.get("d.c_"), $wfr_inputs[1], VariantPool.get(".design('"), $wfr_inputs[2], VariantPool.get(" - Iniciar Componente', new Map().add('Nome', '"), ebfMapGetObject($wfr_inputs[0], VariantPool.get("Nome")), VariantPool.get("'));"));
      
      ($wfr_variables[0]) = ebfConcat($wfr_variables[0], VariantPool.get("if (window.makerFlowComponentsDesign) {\n  while (makerFlowComponentsDesign.length > 0) {\n    makerFlowComponentsDesign.shift()();\n  }\n};"));
      
      // The returned script runs in this order: the constructor line, one assignment per key, then
      // the design call labelled '<type> - Iniciar Componente' with the map's Nome. Last comes a
      // loop that empties window.makerFlowComponentsDesign by shifting and calling each function,
      // so queued callbacks run only after design has been called.
      return $wfr_variables[0];
    }
  }
}
