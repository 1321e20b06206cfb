/*
 * Inserts a new CGI_TABELA_PRECO row and returns the value reported by ebfSQLExecuteUpdate. The
 * row's name is the given name plus a clone marker with today's date. It is owned by the current
 * user, with today as base date, situation "A" and observation "Clone".
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ClonarTabela extends WebrunFunctions
{
  public ClonarTabela()
  {
    init();
  }
  
  public ClonarTabela(WFRRuleManager ruleManager, DBConnection rulesConnection, WFRRuleClient ruleClient, WFRFormData formData)
  {
    super(ruleManager, rulesConnection, ruleClient,formData);
    init();
  }
  
  private void init()
  {
    metaData.setReturnType("Inteiro");
    metaData.add("Inteiro");
    metaData.add("Letras");
    
    variableNames = new String[] { "novo cod" };
    inputNames = new String[] { "id tabela", "nome" };
    ruleName = "Clonar tabela";
  }
  
  @Override
  public Variant run(Variant... inputs)
    throws Exception
  {
    checkInterrupt();
    
    Variant[] variables = new Variant[1];
    currentVariables = variables;
    currentInputs = inputs;
    
    variables[0] = VariantPool.get(0L);
    
    // The five placeholders take their values in order: name, user code, date, "A" and "Clone".
    // For the name "Tabela X" this stores "Tabela X - (Clonagem - <today>)".
    variables[0] = ebfSQLExecuteUpdate("INSERT INTO CGI_TABELA_PRECO (TBP_NOME_TABELA, PES_COD, TBP_DATA_BASE, TBP_SITUACAO, TBP_OBS) VALUES (?, ?, ?, ?, ?)", 
      5, 
      ebfConcat(inputs[1], VariantPool.get(" - (Clonagem - "), ebfDateToday(), VariantPool.get(")")), 
      ebfGetUserCode(), 
      ebfDateToday(), 
      VariantPool.get("A"), 
      VariantPool.get("Clone"), 
      Variant.VARIANT_NULL);
    return variables[0];
  }
}
