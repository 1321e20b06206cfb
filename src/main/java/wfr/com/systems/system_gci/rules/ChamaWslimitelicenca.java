/*
 * Looks up a licence by holder code and TAG, both taken from the request JSON. Unless the
 * licence's situation starts with "SC", it passes the licence code to the WsLimiteBairroLicenca
 * rule. FlowExpression21 then parses whatever retorno holds into variables[2]. Both branches end
 * in FlowExpression21, and run returns null either way.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ChamaWslimitelicenca extends WebrunFunctions
{
  public ChamaWslimitelicenca()
  {
    init();
  }
  
  public ChamaWslimitelicenca(WFRRuleManager ruleManager, DBConnection rulesConnection, WFRRuleClient ruleClient, WFRFormData formData)
  {
    super(ruleManager, rulesConnection, ruleClient,formData);
    init();
  }
  
  private void init()
  {
    metaData.add("Variante");
    
    variableNames = new String[] { "Tabela", "retorno", "json" };
    inputNames = new String[] { "Json Solicitacao" };
    ruleName = "Chama WsLimiteLicenca";
  }
  
  @Override
  public Variant run(Variant... inputs)
    throws Exception
  {
    checkInterrupt();
    
    Variant[] variables = new Variant[3];
    currentVariables = variables;
    currentInputs = inputs;
    
    variables[0] = VariantPool.get((Object) null);
    variables[1] = VariantPool.get("");
    variables[2] = VariantPool.get((Object) null);
    
    // The two placeholders are filled in order with PES_COD_PERMISSIONARIO and TAG from the input
    // JSON. Inner joins drop any licence that lacks a matching situation or person.
    variables[0] = ebfSQLExecuteQuery( 
      "Select " +
      "  CGI_LICENCA.LIC_COD, " +
      "  CGI_LICENCA.LIC_SITUACAO, " +
      "  CGI_LICENCA.LIC_DATA_ALT, " +
      "  CGI_LICENCA.LIC_FONTE_REG, " +
      "  CGI_SIT_LICENCA.SIL_DESCRICAO, " +
      "  CGI_SIT_LICENCA.SIL_INSTRUCOES, " +
      "  CGI_PESSOA.PES_EMAIL, " +
      "  CGI_LICENCA.LIC_DATA_REG, " +
      "  CGI_PESSOA.PES_COD " +
      "From " +
      "  CGI_LICENCA " +
      "  Inner Join " +
      "  CGI_SIT_LICENCA On CGI_LICENCA.LIC_SITUACAO = CGI_SIT_LICENCA.SIL_SIGLA " +
      "  Inner Join " +
      "  CGI_PESSOA On CGI_LICENCA.PES_COD_PERMISSIONARIO = CGI_PESSOA.PES_COD " +
      "Where " +
      "( " +
      "  (CGI_LICENCA.PES_COD_PERMISSIONARIO = ?) And " +
      "  (CGI_LICENCA.LIC_TAG = ?)) " +
      "  /*WHERE_ADD*/ /*ORDER_NEW*/", 
      2, 
      ebfGetValueObjectJson(inputs[0], VariantPool.get("PES_COD_PERMISSIONARIO")), 
      ebfGetValueObjectJson(inputs[0], VariantPool.get("TAG")), 
      Variant.VARIANT_NULL); 
    // Only the row the cursor is on is tested, and a prefix such as "SCI" counts as "SC".
    if (isEqual(
      ebfSubstring(ebfSQLField(variables[0], VariantPool.get("LIC_SITUACAO")), VariantPool.get(1L), VariantPool.get(2L)), VariantPool.get("SC")).getBoolean().booleanValue()) {
      return FlowExpression21( variables, inputs);
    }
    // The LIC_COD of that same row is the only argument passed to the called rule.
    variables[1] = callRule(this, "WsLimiteBairroLicenca" , developmentMode, new Variant[] { ebfSQLField(variables[0], VariantPool.get("LIC_COD")) });
    return FlowExpression21( variables, inputs);
  }
  
  /**
   * On the "SC" branch retorno is still the empty string set at start, so that is what gets
   * parsed.
   */
  protected Variant FlowExpression21( Variant[] variables, Variant[] inputs)  throws Exception
  {
    variables[2] = ebfCreateObjectJSON(variables[1]);
    return Variant.VARIANT_NULL;
  }
}
