package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/** Clonar tabela - valores
  */
public class ClonarTabelaValores extends WebrunFunctions {

	public ClonarTabelaValores() {
		init();
	}
	
	public ClonarTabelaValores(WFRRuleManager pManager, DBConnection pConnection, WFRRuleClient pClient, WFRFormData pFields) {
		super(pManager, pConnection, pClient, pFields);
		init();
	}

	private void init() {
		metaData.setReturnType("Inteiro");
		metaData.add("Inteiro");
		metaData.add("Inteiro");
		variableNames = new String[] {
			"tab base"
		};
		inputNames = new String[] {
			"id tabela",
			"novo cod"
		};
		ruleName = "Clonar tabela - valores";
	}

	/**
	 * Copies each ITP_VALOR of table "id tabela" onto the row with the same EQP_COD in table "novo
	 * cod". Only rows that already exist in the new table are updated; none are inserted.
	 */
	@Override
	public Variant run(Variant... inputs) throws Exception {

		checkInterrupt();

		Variant[] vars = new Variant[1];
		currentVariables = vars;
		currentInputs = inputs;

		vars[0] = VariantPool.get((Object) null);

		//GRP_GET(id tabela: Inteiro)( Variante ) Variable: tab base 

		// Select   CGI_ITENS_TAB_PRECO.ITP_VALOR,   CGI_ITENS_TAB_PRECO.EQP_COD From   CGI_ITENS_TAB_PRECO Where   CGI_ITENS_TAB_PRECO.TBP_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/
		// Query is executed when GET id tabela. Return value is assigned to "tab base".
		vars[0] = ebfSQLExecuteQuery("Select   CGI_ITENS_TAB_PRECO.ITP_VALOR,   CGI_ITENS_TAB_PRECO.EQP_COD From   CGI_ITENS_TAB_PRECO Where   CGI_ITENS_TAB_PRECO.TBP_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, inputs[0] /*id tabela*/, 
			Variant.VARIANT_NULL);

		//DO_UNTIL( tab base )  :( novo cod: Inteiro ) 
		while ( ebfSQLEOF(vars[0]).getBoolean() ) {

			// Checked once per row, so a long table can be stopped between updates, and updates
			// already made stay in place.
			checkInterrupt();

			// UPDATE CGI_ITENS_TAB_PRECO SET ITP_VALOR = ? WHERE (EQP_COD = ? AND TBP_COD = ?);
			// Query is executed. WHERE Fields: tab base, novo cod;
			ebfSQLExecuteUpdate("UPDATE CGI_ITENS_TAB_PRECO SET ITP_VALOR = ? WHERE (EQP_COD = ? AND TBP_COD = ?)", 3, /* tab base */ ebfSQLField(vars[0] /*tab base*/, VariantPool.get("ITP_VALOR")), /* tab base */ ebfSQLField(vars[0] /*tab base*/, VariantPool.get("EQP_COD")), inputs[1] /*novo cod*/, 
				Variant.VARIANT_NULL);

			//next in DO_UNTIL( tab base )
			ebfSQLNext(vars[0]);


		}

		// Returns the source table id, not the number of rows changed.
		return inputs[0] /*id tabela*/;

	}

}
