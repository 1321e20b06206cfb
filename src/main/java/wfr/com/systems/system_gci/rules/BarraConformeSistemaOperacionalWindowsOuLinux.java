/*
 * Returns "/" when the server's temporary directory path starts with "/", and "\\" in every other
 * case, giving the path separator to use when building file paths.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class BarraConformeSistemaOperacionalWindowsOuLinux extends WebrunFunctions
{
  public BarraConformeSistemaOperacionalWindowsOuLinux()
  {
    init();
  }
  
  public BarraConformeSistemaOperacionalWindowsOuLinux(WFRRuleManager ruleManager, DBConnection rulesConnection, WFRRuleClient ruleClient, WFRFormData formData)
  {
    super(ruleManager, rulesConnection, ruleClient,formData);
    init();
  }
  
  private void init()
  {
    metaData.setReturnType("Letras");
    
    variableNames = new String[] { "barra" };
    inputNames = new String[0];
    ruleName = "Barra Conforme Sistema Operacional - Windows ou Linux";
  }
  
  @Override
  public Variant run(Variant... inputs)
    throws Exception
  {
    checkInterrupt();
    
    Variant[] variables = new Variant[1];
    currentVariables = variables;
    currentInputs = inputs;
    
    variables[0] = VariantPool.get("");
    
    // ebfSubstring from position 1 with length 1 takes the first character: "/tmp/" yields "/",
    // while "C:\Temp" starts with a drive letter and yields "\\".
    variables[0] = isEqual(ebfSubstring(ebfFileTempDir(), VariantPool.get(1L), VariantPool.get(1L)), VariantPool.get("/")).getBoolean().booleanValue() ? VariantPool.get("/") : VariantPool.get("\\");
    return variables[0];
  }
}
