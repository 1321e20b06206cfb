/*
 * Runs the SQL text received as its only input as a scrollable dynamic query and binds the result
 * to the form component identified by a fixed GUID. The grid then shows that query's rows, and the
 * rule returns null.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class BuscaTextualAtualizaGrade extends WebrunFunctions
{
  public BuscaTextualAtualizaGrade()
  {
    init();
  }
  
  public BuscaTextualAtualizaGrade(WFRRuleManager ruleManager, DBConnection rulesConnection, WFRRuleClient ruleClient, WFRFormData formData)
  {
    super(ruleManager, rulesConnection, ruleClient,formData);
    init();
  }
  
  private void init()
  {
    metaData.add("Letras");
    
    variableNames = new String[0];
    inputNames = new String[] { "Consulta" };
    ruleName = "Busca Textual - Atualiza Grade";
  }
  
  @Override
  public Variant run(Variant... inputs)
    throws Exception
  {
    checkInterrupt();
    
    Variant[] variables = new Variant[0];
    currentVariables = variables;
    currentInputs = inputs;
    
    // The GUID must match the target grid component on the form. keepCache is true and the other
    // cache and name arguments are null; the input SQL is passed through exactly as received.
    ebfDefineFormResultSet( 
		    	VariantPool.get("{0A9748FC-B481-4940-AC06-FD8D959E843B}"), 
		    	ebfSQLDynamicScrollQuery( 
		    			inputs[ 0 ],					// SQL
		    			Variant.VARIANT_NULL ,			// dataCache
		    			Variant.VARIANT_NULL ,			// updateCache
		    			Variant.VARIANT_NULL) , 		// name
		    	Variant.VARIANT_TRUE);					// keepCache   
    
    return Variant.VARIANT_NULL;
  }
}
