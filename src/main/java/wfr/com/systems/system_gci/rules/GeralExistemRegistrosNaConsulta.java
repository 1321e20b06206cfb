/*
 * Runs the query text given as input through ebfSQLDynamicQuery and returns the Lógico result of
 * ebfSQLEOF on it.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Geral - Existem registros na consulta
 */
public class GeralExistemRegistrosNaConsulta extends WebrunFunctions {
  public GeralExistemRegistrosNaConsulta() {
    init();
  }
  
  public GeralExistemRegistrosNaConsulta(WFRRuleManager ruleManager, DBConnection serverConnection, WFRRuleClient uniSession, WFRFormData rulePacket) {
    super(ruleManager, serverConnection, uniSession, rulePacket);
    init();
  }
  
  private void init() {
    metaData.setReturnType("L\u00F3gico");
    metaData.add("Letras");
    this.variableNames = new String[] {};
    this.inputNames = new String[] {"pConsulta"};
    
    this.ruleName = "Geral - Existem registros na consulta";
  }
  
  public Variant run(Variant... $wfr_inputs) throws Exception {
    checkInterrupt();
    currentVariables = new Variant[] {};
    currentInputs = $wfr_inputs;
    
    // The ebfSQLEOF value is returned as it stands. GeralObterFonteDeDados keeps reading rows
    // while the same call yields true, so true here goes with a row being available. The three
    // other query arguments are passed as null.
    return ebfSQLEOF(ebfSQLDynamicQuery($wfr_inputs[0], Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL));
  }
}
