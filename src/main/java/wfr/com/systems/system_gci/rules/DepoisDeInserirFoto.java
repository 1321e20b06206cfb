/*
 * Finishes a newly inserted photo, using the photo code passed as the only input. It writes a
 * generated tag into the photo's GER_FOTO row, then calls the rule that builds the photo's base64
 * versions. Last, it asks the client to run a script rule on the parent form.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class DepoisDeInserirFoto extends WebrunFunctions {
	public DepoisDeInserirFoto() {
		init();
	}
	
	public DepoisDeInserirFoto (WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super (manager, connection, client, formData);
		init();
	}
	
	
	private void init() {
		metaData.add("Inteiro");
		
		variableNames = new String[] 
		{
		};
		
		inputNames = new String[] 
		{
		"cod foto"
		};

		ruleName = "Depois de inserir foto";
	}
	
	@Override
	public Variant run (Variant... sys__inputs) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[] {};
		currentInputs = sys__inputs;

		// The tag comes from the Gerar TAG para foto rule, which is called with three null inputs
		// and bound to the first placeholder. The photo code fills the second placeholder.
		ebfSQLExecuteUpdate( 
		"UPDATE GER_FOTO SET FOT_TAG = ? WHERE FOT_COD = ?",
		2,
		callRule(this, "Gerar TAG para foto", developmentMode,
			Variant.VARIANT_NULL,
			Variant.VARIANT_NULL,
			Variant.VARIANT_NULL
		),
		sys__inputs[0],
		Variant.VARIANT_NULL
		) ;
		callRule(this, "Gerar fotos em base64", developmentMode,
			sys__inputs[0]
		) ; 
		
		// This runs on the client with the form's fields, and only after both server-side steps
		// have finished without throwing.
		client.callJSRule("FotosAtualizarFormPai" ,fields, (Variant[]) null
		) ; 
		
		return Variant.VARIANT_NULL;
	
	}
}
