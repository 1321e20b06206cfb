/*
 * Runs after the e-mail service settings are changed. It always calls the CriarVarConfEmail rule
 * first. Then, only when a password was typed, it stores that password in CGI_CONFIG after passing
 * it through the WsCriptografia rule.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class DepoisDeAlterarServicoDeEmail extends WebrunFunctions {
	public DepoisDeAlterarServicoDeEmail() {
		init();
	}
	
	public DepoisDeAlterarServicoDeEmail (WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super (manager, connection, client, formData);
		init();
	}
	
	
	private void init() {
		metaData.add("Letras");
		
		variableNames = new String[] 
		{
		};
		
		inputNames = new String[] 
		{
		"senha do compoenente senha"
		};

		ruleName = "Depois de alterar servi\u00e7o de email";
	}
	
	@Override
	public Variant run (Variant... sys__inputs) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[] {};
		currentInputs = sys__inputs;

		// This runs before the empty check, so the settings rule is called even when no password
		// is given.
		callRule(this, "CriarVarConfEmail", developmentMode, (Variant[]) null
		) ; 
		
		// A null or empty password ends the rule here and leaves the stored password untouched.
		if (isNullOrEmpty(sys__inputs[0]).getBoolean()) {
			return Variant.VARIANT_NULL;
		}
		
		// The UPDATE has no WHERE clause, so it sets CFG_EMAIL_SENHA on every CGI_CONFIG row.
		ebfSQLExecuteUpdate( 
		"update CGI_CONFIG SET CFG_EMAIL_SENHA = ?",
		1,
		callRule(this, "WsCriptografia", developmentMode,
			sys__inputs[0],
			VariantPool.get("C")
		),
		Variant.VARIANT_NULL
		) ;
		
		
		return Variant.VARIANT_NULL;
	
	}
}
