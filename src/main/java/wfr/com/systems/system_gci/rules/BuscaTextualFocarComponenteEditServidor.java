/*
 * Reads the "database:URL" system constant and slices it with index and substring calls into a
 * database name and a server character set. It returns both as a parameter list, database first.
 * Each step overwrites variables[0] with the remaining tail, so the steps must run in order.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class BuscaTextualFocarComponenteEditServidor extends WebrunFunctions
{
  public BuscaTextualFocarComponenteEditServidor()
  {
    init();
  }
  
  public BuscaTextualFocarComponenteEditServidor(WFRRuleManager ruleManager, DBConnection rulesConnection, WFRRuleClient ruleClient, WFRFormData formData)
  {
    super(ruleManager, rulesConnection, ruleClient,formData);
    init();
  }
  
  private void init()
  {
    metaData.setReturnType("Variante");
    
    variableNames = new String[] { "String de Contexão", "Banco", "CharSet" };
    inputNames = new String[0];
    ruleName = "Busca Textual - Focar componente edit - Servidor";
  }
  
  @Override
  public Variant run(Variant... inputs)
    throws Exception
  {
    checkInterrupt();
    
    Variant[] variables = new Variant[3];
    currentVariables = variables;
    currentInputs = inputs;
    
    variables[0] = VariantPool.get("");
    variables[1] = VariantPool.get("");
    variables[2] = VariantPool.get("");
    
    variables[0] = ebfGetSystemConstant(VariantPool.get("database:URL"));
    // Keeps only the text after the first colon, dropping the URL's leading segment.
    variables[0] = ebfSubstring(variables[0], toLong(oprAdd(ebfIndexOf(variables[0], VariantPool.get(":")), VariantPool.get(1L))), ebfLength(variables[0]));
    // In that tail, the database name is taken as the text before the next colon.
    variables[1] = ebfSubstring(variables[0], VariantPool.get(1L), toLong(oprSubtract(ebfIndexOf(variables[0], VariantPool.get(":")), VariantPool.get(1L))));
    // Moves the working string past the "ServerCharSet:" marker, measuring the marker's own length
    // so the label itself is skipped.
    variables[0] = ebfSubstring(variables[0], oprAdd(ebfIndexOf(variables[0], VariantPool.get("ServerCharSet:")), ebfLength(VariantPool.get("ServerCharSet:"))), ebfLength(variables[0]));
    // The character set is the text up to the following "$". For a tail shaped like
    // "Name:...ServerCharSet:Set$rest", Banco is "Name" and CharSet is "Set".
    variables[2] = ebfSubstring(variables[0], VariantPool.get(1L), toLong(oprSubtract(ebfIndexOf(variables[0], VariantPool.get("$")), VariantPool.get(1L))));
    return ebfListParamsCreate(variables[1], variables[2]);
  }
}
