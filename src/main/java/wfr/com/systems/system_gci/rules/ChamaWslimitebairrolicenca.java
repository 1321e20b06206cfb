/*
 * Parses the incoming command as JSON. If its LIC_SITUACAO starts with "SC", it builds a fixed
 * cancellation reply; otherwise it sends END1 to the WsNovoLimiteBairroLicença rule and parses
 * that rule's answer as JSON. Both paths store their result in variables[2] and leave through
 * FlowEnd1, which returns it.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ChamaWslimitebairrolicenca extends WebrunFunctions
{
  public ChamaWslimitebairrolicenca()
  {
    init();
  }
  
  public ChamaWslimitebairrolicenca(WFRRuleManager ruleManager, DBConnection rulesConnection, WFRRuleClient ruleClient, WFRFormData formData)
  {
    super(ruleManager, rulesConnection, ruleClient,formData);
    init();
  }
  
  private void init()
  {
    metaData.setReturnType("Variante");
    metaData.add("Letras");
    
    variableNames = new String[] { "Tabela", "retorno", "json", "teste", "EndCod" };
    inputNames = new String[] { "Comando" };
    ruleName = "Chama WsLimiteBairroLicenca";
  }
  
  @Override
  public Variant run(Variant... inputs)
    throws Exception
  {
    checkInterrupt();
    
    Variant[] variables = new Variant[5];
    currentVariables = variables;
    currentInputs = inputs;
    
    variables[0] = VariantPool.get((Object) null);
    variables[1] = VariantPool.get("");
    variables[2] = VariantPool.get((Object) null);
    variables[3] = VariantPool.get((Object) null);
    variables[4] = VariantPool.get(0L);
    
    variables[3] = ebfCreateObjectJSON(inputs[0]);
    // Only the first two characters are compared, so "SC" and "SCI" both match.
    if (isEqual(
      ebfSubstring(ebfGetValueObjectJson(variables[3], VariantPool.get("LIC_SITUACAO")), VariantPool.get(1L), VariantPool.get(2L)), VariantPool.get("SC")).getBoolean().booleanValue())
    {
      // The fixed reply has status "OK", mensagem "Solicitação de Cancelamento" and result
      // "Cancelamento".
      variables[2] = ebfCreateObjectJSON(VariantPool.get("{\"status\":\"OK\", \n\"mensagem\":\"Solicitação de Cancelamento\",\n\"result\":\"Cancelamento\"\n}"));
      return FlowEnd1( variables, inputs);
    }
    // END1 is copied into EndCod and becomes the only argument of the called rule.
    variables[4] = ebfGetValueObjectJson(variables[3], VariantPool.get("END1"));
    variables[1] = callRule(this, "WsNovoLimiteBairroLicença", developmentMode, new Variant[] { variables[4] });
    variables[2] = ebfCreateObjectJSON(variables[1]);
    return FlowEnd1( variables, inputs);
  }
  
  /**
   * This is the shared exit of both branches, so whatever sits in variables[2] at that point is
   * the result.
   */
  protected Variant FlowEnd1( Variant[] variables, Variant[] inputs)  throws Exception
  {
    return variables[2];
  }
}
