/*
 * Stamps a price table item with the time and user of its last edit after the item is changed. run
 * takes the item id as its only input and issues one UPDATE on CGI_ITENS_TAB_PRECO.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class DepoisDeAlterarItensDaTabelaDePreco extends WebrunFunctions {
	public DepoisDeAlterarItensDaTabelaDePreco() {
		init();
	}
	
	public DepoisDeAlterarItensDaTabelaDePreco (WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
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
		"id"
		};

		ruleName = "Depois de alterar itens da tabela de preco";
	}
	
	@Override
	public Variant run (Variant... sys__inputs) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[] {};
		currentInputs = sys__inputs;

		// getdate() is evaluated by the database. The count 2 matches the two placeholders, which
		// are bound in order to the current user code and then to the item id.
		ebfSQLExecuteUpdate( 
		"update CGI_ITENS_TAB_PRECO set ITP_DATA_EDIT = getdate(), PES_COD_EDIT = ?  where CGI_ITENS_TAB_PRECO.ITP_COD = ?",
		2,
		ebfGetUserCode(),
		sys__inputs[0],
		Variant.VARIANT_NULL
		) ;
		
		
		return Variant.VARIANT_NULL;
	
	}
}
