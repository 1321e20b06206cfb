/*
 * Reports whether the framework event log table holds any rows, returning "S" if it does and "N"
 * otherwise.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TemLog extends WebrunFunctions {

 	public TemLog() {
 		init();
 	}

 	public TemLog(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData form) {
 		super(manager, connection, client, form);
 		init();
 	}

 	private void init() {
 		//Regras
 		metaData.setReturnType("Letras");
 		//Variáveis
 		variableNames = new String[] {
 		};
 		//Entradas
 		inputNames = new String[] {
 		};
 		//Definições
 		ruleName = "tem log ?";
 	}
 	/**
 	 * Parâmetros:
 	 * 
 	 * Variáveis:
 	 */
 	@Override
 	public Variant run(Variant ...inputs) throws Exception {
 		checkInterrupt();
 		currentVariables = new Variant[0];
 		currentInputs = inputs;
 		// Count always yields exactly one row, so reading "sit" finds a row even on an empty
 		// table. The 0 is the parameter count, and VARIANT_NULL closes the parameter list.
 		return WebrunFunctions.ebfSQLFieldCloseRS(WebrunFunctions.ebfSQLExecuteQuery("Select " +
"  Case When Count(fr_log_event.log_id) > 0 Then 'S' Else 'N' " +
"End As sit " +
"From " +
"  fr_log_event   /*WHERE_NEW*/ /*ORDER_NEW*/",0,Variant.VARIANT_NULL), VariantPool.get("sit"));
 	}
}
