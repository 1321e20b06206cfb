/*
 * Runs a SQL Server query for the name of the current database, stores it in the "teste" variable,
 * and returns null rather than the name.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TesteApagar extends WebrunFunctions {

 	public TesteApagar() {
 		init();
 	}

 	public TesteApagar(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData form) {
 		super(manager, connection, client, form);
 		init();
 	}

 	private void init() {
 		//Variáveis
 		variableNames = new String[] {
 			"teste"
 		};
 		//Entradas
 		inputNames = new String[] {
 		};
 		//Definições
 		ruleName = "teste_apagar";
 	}

 	/**
 	 * Parâmetros:
 	 * 
 	 * Variáveis:
 	 * 0 - teste: letras
 	 */
 	@Override
 	public Variant run(Variant ...inputs) throws Exception {
 		checkInterrupt();
 		currentVariables = new Variant[1];
 		currentInputs = inputs;
 		currentVariables[0] = VariantPool.get((Object)null);
 		// The square brackets let the alias contain a space, and the field is then read by the
 		// plain name "Current Database". The 0 means the query takes no parameters, and the result
 		// set is closed after the read.
 		currentVariables[0] = WebrunFunctions.ebfSQLFieldCloseRS(WebrunFunctions.ebfSQLExecuteQuery("Select   Db_Name() As [Current Database]", 0, Variant.VARIANT_NULL), VariantPool.get("Current Database"));
 		return Variant.VARIANT_NULL;
 	}
}
