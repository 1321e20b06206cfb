/*
 * Returns the stored reg_params text of the fr_regras row whose reg_nome equals the name passed
 * in, giving callers the parameter definition of that flow.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class BuscaTextualPegaParametrosDoFluxo extends WebrunFunctions
{
  public BuscaTextualPegaParametrosDoFluxo()
  {
    init();
  }
  
  public BuscaTextualPegaParametrosDoFluxo(WFRRuleManager ruleManager, DBConnection rulesConnection, WFRRuleClient ruleClient, WFRFormData formData)
  {
    super(ruleManager, rulesConnection, ruleClient,formData);
    init();
  }
  
  private void init()
  {
    metaData.setReturnType("Letras");
    metaData.add("Letras");
    
    variableNames = new String[] { "Parâmetros" };
    inputNames = new String[] { "Formulario" };
    ruleName = "Busca Textual - Pega parâmetros do fluxo";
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
    
    // ebfSQLFieldCloseRS reads reg_params from the current row and then closes the result set. If
    // several rows share the name, only the one the cursor sits on is used.
    variables[0] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   fr_regras.reg_params From   fr_regras Where   (fr_regras.reg_nome = ?)", 
      1, inputs[0], Variant.VARIANT_NULL), VariantPool.get("reg_params"));
    return variables[0];
  }
}
