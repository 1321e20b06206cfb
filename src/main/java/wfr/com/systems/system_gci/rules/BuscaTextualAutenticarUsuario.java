/*
 * Authenticates the given user name and password through ebfAuthUser without maintaining a
 * session, then returns null.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class BuscaTextualAutenticarUsuario extends WebrunFunctions
{
  public BuscaTextualAutenticarUsuario()
  {
    init();
  }
  
  public BuscaTextualAutenticarUsuario(WFRRuleManager ruleManager, DBConnection rulesConnection, WFRRuleClient ruleClient, WFRFormData formData)
  {
    super(ruleManager, rulesConnection, ruleClient,formData);
    init();
  }
  
  private void init()
  {
    metaData.add("Letras");
    metaData.add("Letras");
    
    variableNames = new String[0];
    inputNames = new String[] { "Usuário", "Senha" };
    ruleName = "Busca Textual - Autenticar usuário";
  }
  
  @Override
  public Variant run(Variant... inputs)
    throws Exception
  {
    checkInterrupt();
    
    Variant[] variables = new Variant[0];
    currentVariables = variables;
    currentInputs = inputs;
    
    // Argument order follows inputNames, so inputs[0] is the user and inputs[1] the password.
    // Passing VARIANT_FALSE for maintainSession means no session is kept from this authentication.
    ebfAuthUser( 
    		inputs[ 0 ], 						// user
    		inputs[ 1 ], 						// pass
    		Variant.VARIANT_FALSE, 					// maintainSession
    		Variant.VARIANT_NULL ); 				// session     
    
    return Variant.VARIANT_NULL;
  }
}
