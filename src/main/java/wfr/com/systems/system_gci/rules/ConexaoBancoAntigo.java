/*
 * Opens a SQL Server connection with the host, database name, user and password read from the
 * CGI_CONFIG table, records the connection time in that table, and returns the connection. The
 * configuration query must run first because every connection argument comes from its fields. The
 * timestamp update comes after the open call, so it is reached only if opening the connection did
 * not throw.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/** Conexão Banco Antigo
  */
public class ConexaoBancoAntigo extends WebrunFunctions {

	public ConexaoBancoAntigo() {
		init();
	}
	
	public ConexaoBancoAntigo(WFRRuleManager pManager, DBConnection pConnection, WFRRuleClient pClient, WFRFormData pFields) {
		super(pManager, pConnection, pClient, pFields);
		init();
	}

	/**
	 * Declares no inputs and a Variante return. The two variable names match the two slots of the
	 * vars array built in run.
	 */
	private void init() {
		metaData.setReturnType("Variante");
		variableNames = new String[] {
			"conexao",
			"tabela"
		};
		inputNames = new String[] {
		};
		ruleName = "Conexão Banco Antigo";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {

		checkInterrupt();

		Variant[] vars = new Variant[2];
		currentVariables = vars;
		currentInputs = inputs;

		vars[0] = VariantPool.get((Object) null);
		vars[1] = VariantPool.get((Object) null);

		// Select   CGI_CONFIG.CFG_COD,   CGI_CONFIG.CFG_BA_HOST,   CGI_CONFIG.CFG_BA_NAME,   CGI_CONFIG.CFG_BA_USER,   CGI_CONFIG.CFG_BA_PASSWORD From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/
		// Query is executed when Cond.. Return value is assigned to "tabela".
		vars[1] = ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_COD,   CGI_CONFIG.CFG_BA_HOST,   CGI_CONFIG.CFG_BA_NAME,   CGI_CONFIG.CFG_BA_USER,   CGI_CONFIG.CFG_BA_PASSWORD From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/", 0, 
			Variant.VARIANT_NULL);

		// The four fields are read from the query result without first checking for or choosing a
		// row, so no particular CGI_CONFIG row is selected here.
		vars[0] = ebfSQLMSSQLOpenConnection( /* tabela */ ebfSQLField(vars[1] /*tabela*/, VariantPool.get("CFG_BA_HOST")), /* tabela */ ebfSQLField(vars[1] /*tabela*/, VariantPool.get("CFG_BA_NAME")), /* tabela */ ebfSQLField(vars[1] /*tabela*/, VariantPool.get("CFG_BA_USER")), /* tabela */ ebfSQLField(vars[1] /*tabela*/, VariantPool.get("CFG_BA_PASSWORD")), 
			Variant.VARIANT_TRUE);

		// update cgi_config set CFG_BA_ULT_CONEXAO = getdate();
		ebfSQLExecuteBatch(VariantPool.get("update cgi_config set CFG_BA_ULT_CONEXAO = getdate();"), Variant.VARIANT_NULL, Variant.VARIANT_NULL);

		// Returns the opened connection variant, not the configuration query result.
		return vars[0] /*conexao*/;

	}

}
