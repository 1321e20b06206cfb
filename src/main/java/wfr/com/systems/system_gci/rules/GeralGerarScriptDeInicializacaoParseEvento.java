/*
 * Turns an event description into JavaScript text for a Map with Nome, Entrada and Destino
 * entries. The description is a list whose element 1 is an event name and element 2 a list of
 * parameter values. An empty event list gives new Map(); instead.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Geral - Gerar Script de Inicializa\u00E7\u00E3o - Parse Evento
 */
public class GeralGerarScriptDeInicializacaoParseEvento extends WebrunFunctions {
  public GeralGerarScriptDeInicializacaoParseEvento() {
    init();
  }
  
  public GeralGerarScriptDeInicializacaoParseEvento(WFRRuleManager ruleManager, DBConnection serverConnection, WFRRuleClient uniSession, WFRFormData rulePacket) {
    super(ruleManager, serverConnection, uniSession, rulePacket);
    init();
  }
  
  private void init() {
    metaData.setReturnType("Letras");
    metaData.add("Variante");
    this.variableNames = new String[] {"Contador", "Tamanho da Lista", "Script", "Params"};
    this.inputNames = new String[] {"Evento"};
    
    this.ruleName = "Geral - Gerar Script de Inicializa\u00E7\u00E3o - Parse Evento";
  }
  
  public Variant run(Variant... $wfr_inputs) throws Exception {
    checkInterrupt();
    Variant[] $wfr_variables = new Variant[] {VariantPool.get(0L), VariantPool.get(0L), VariantPool.get(""), VariantPool.get("")};
    currentVariables = $wfr_variables;
    currentInputs = $wfr_inputs;
    
    ($wfr_variables[0]) = VariantPool.get(1L);
    // Lists are read 1-based: element 1 is the name, and element 2 is the parameter list whose
    // length bounds the loop below.
    if (isGreaterOrEqual(ebfListLength($wfr_inputs[0]), VariantPool.get(1L)).getBoolean()) {
      ($wfr_variables[1]) = ebfListLength(ebfGetElementFromList($wfr_inputs[0], VariantPool.get(2L)));
      ($wfr_variables[2]) = ebfConcat(VariantPool.get("new Map().add('Nome', '"), ebfGetElementFromList($wfr_inputs[0], VariantPool.get(1L)), VariantPool.get("').add('Entrada', "));
      // Params collects one p<i>=\'value\'; piece per parameter. The Java literal "=\\'" puts a
      // backslash before each quote, keeping it escaped inside the single-quoted Entrada string.
      // Values [a, b] give p1=\'a\';p2=\'b\';.
      while (isMinorOrEqual($wfr_variables[0], $wfr_variables[1]).getBoolean()) {
        checkInterrupt();
        ($wfr_variables[3]) = ebfConcat($wfr_variables[3], VariantPool.get("p"), $wfr_variables[0], VariantPool.get("=\\'"), ebfGetElementFromList(ebfGetElementFromList($wfr_inputs[0], VariantPool.get(2L)), $wfr_variables[0]), VariantPool.get("\\';"));
        ($wfr_variables[0]) = oprAdd($wfr_variables[0], VariantPool.get(1L));
      }
      
      ($wfr_variables[2]) = ebfConcat($wfr_variables[2], (isEqual(ebfListLength(ebfGetElementFromList($wfr_inputs[0], VariantPool.get(2L))), VariantPool.get(0L)).getBoolean() ? VariantPool.get("'") : ebfConcat(VariantPool.get("'"), $wfr_variables[3])), VariantPool.get("')"), VariantPool.get(".add('Destino', '2');"));
      // With name Salvar and values [a, b], the result is new Map().add('Nome',
      // 'Salvar').add('Entrada', 'p1=\'a\';p2=\'b\';').add('Destino', '2'); with no values,
      // Entrada becomes ''.
      return $wfr_variables[2];
    } else {
      return VariantPool.get("new Map();");
    }
  }
}
