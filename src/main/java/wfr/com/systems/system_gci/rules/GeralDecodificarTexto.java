/*
 * Passes a text and a charset name to ebfURLDecoder and returns the result, following the same
 * steps as GeralCodificarTexto with the decoder call in place of the encoder.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Geral - Decodificar Texto
 */
public class GeralDecodificarTexto extends WebrunFunctions {
  public GeralDecodificarTexto() {
    init();
  }
  
  public GeralDecodificarTexto(WFRRuleManager ruleManager, DBConnection serverConnection, WFRRuleClient uniSession, WFRFormData rulePacket) {
    super(ruleManager, serverConnection, uniSession, rulePacket);
    init();
  }
  
  private void init() {
    metaData.setReturnType("Letras");
    metaData.add("Letras");
    metaData.add("Letras");
    this.variableNames = new String[] {};
    // Both inputs are typed Letras by the two metaData.add calls, in this order.
    this.inputNames = new String[] {"Texto", "CharSet"};
    
    this.ruleName = "Geral - Decodificar Texto";
  }
  
  public Variant run(Variant... $wfr_inputs) throws Exception {
    checkInterrupt();
    currentVariables = new Variant[] {};
    currentInputs = $wfr_inputs;
    
    ($wfr_inputs[0]) = ebfURLDecoder($wfr_inputs[0], $wfr_inputs[1]);
    // Slot 0 was overwritten with the decoded result just above, so a caller-supplied array also
    // holds it at index 0 after the call.
    return $wfr_inputs[0];
  }
}
