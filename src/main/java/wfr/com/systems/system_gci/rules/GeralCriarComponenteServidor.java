/*
 * Hands a component name and a parameter map to ebfCreateMakerFlowComponent and returns its
 * result, which the rule declares as Inteiro. The result is stored in the Código variable slot
 * before it is returned.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Geral - Criar Componente Servidor
 */
public class GeralCriarComponenteServidor extends WebrunFunctions {
  public GeralCriarComponenteServidor() {
    init();
  }
  
  public GeralCriarComponenteServidor(WFRRuleManager ruleManager, DBConnection serverConnection, WFRRuleClient uniSession, WFRFormData rulePacket) {
    super(ruleManager, serverConnection, uniSession, rulePacket);
    init();
  }
  
  private void init() {
    metaData.setReturnType("Inteiro");
    metaData.add("Letras");
    metaData.add("Variante");
    this.variableNames = new String[] {"C\u00F3digo", "Script"};
    this.inputNames = new String[] {"Nome do Componente", "Mapa de Par\u00E2metros"};
    
    this.ruleName = "Geral - Criar Componente Servidor";
  }
  
  public Variant run(Variant... $wfr_inputs) throws Exception {
    checkInterrupt();
    // Slots follow variableNames by position: index 0 is Código and starts null, and index 1 is
    // Script and starts as an empty string.
    Variant[] $wfr_variables = new Variant[] {VariantPool.get((Object) null), VariantPool.get("")};
    currentVariables = $wfr_variables;
    currentInputs = $wfr_inputs;
    
    ($wfr_variables[0]) = ebfCreateMakerFlowComponent($wfr_inputs[0], $wfr_inputs[1]);
    
    // Returns the Código slot, which now holds the value ebfCreateMakerFlowComponent produced from
    // inputs 0 and 1.
    return $wfr_variables[0];
  }
}
