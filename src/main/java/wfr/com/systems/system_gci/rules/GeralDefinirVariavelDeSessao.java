/*
 * Stores a value in the session under a given name through ebfSetSessionAttribute, passing along a
 * Lógico flag named Global, and returns no value of its own.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Geral - Definir variável de sessão
 */
public class GeralDefinirVariavelDeSessao extends WebrunFunctions {
  public GeralDefinirVariavelDeSessao() {
    init();
  }
  
  public GeralDefinirVariavelDeSessao(WFRRuleManager ruleManager, DBConnection serverConnection, WFRRuleClient uniSession, WFRFormData rulePacket) {
    super(ruleManager, serverConnection, uniSession, rulePacket);
    init();
  }
  
  /**
   * Unlike the other rules here, this rule does not call setReturnType, and run ends with
   * Variant.VARIANT_NULL. The three types line up with the three inputNames by position.
   */
  private void init() {
    metaData.add("Letras");
    metaData.add("Variante");
    metaData.add("L\u00F3gico");
    this.variableNames = new String[] {};
    this.inputNames = new String[] {"Nome da Vari\u00E1vel", "Valor da Vari\u00E1vel", "Global"};
    
    this.ruleName = "Geral - Definir vari\u00E1vel de sess\u00E3o";
  }
  
  public Variant run(Variant... $wfr_inputs) throws Exception {
    checkInterrupt();
    currentVariables = new Variant[] {};
    currentInputs = $wfr_inputs;
    
    // Inputs are forwarded in their declared order: name, value, Global flag.
    ebfSetSessionAttribute($wfr_inputs[0], $wfr_inputs[1], $wfr_inputs[2]);
    
    return Variant.VARIANT_NULL;
  }
}
