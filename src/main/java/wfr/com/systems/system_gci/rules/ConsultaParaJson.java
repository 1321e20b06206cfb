package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/** Consulta para Json
  */
public class ConsultaParaJson extends WebrunFunctions {

	public ConsultaParaJson() {
		init();
	}
	
	public ConsultaParaJson(WFRRuleManager pManager, DBConnection pConnection, WFRRuleClient pClient, WFRFormData pFields) {
		super(pManager, pConnection, pClient, pFields);
		init();
	}

	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		metaData.add("Inteiro");
		metaData.add("Inteiro");
		variableNames = new String[] {
			"tabela",
			"json",
			"novo comando sql",
			"tag"
		};
		inputNames = new String[] {
			"comando sql",
			"id usuario",
			"cod pessoa"
		};
		ruleName = "Consulta para Json";
	}

	/**
	 * Turns the escaped entities in "comando sql" back into characters, runs the result as a
	 * dynamic query and returns JSON text with a row count. For example, three rows give
	 * {"registros":"3","result":[...]}, with the count as a quoted string; no rows give
	 * {"registros":"0"}.
	 */
	@Override
	public Variant run(Variant... inputs) throws Exception {

		checkInterrupt();

		Variant[] vars = new Variant[4];
		currentVariables = vars;
		currentInputs = inputs;

		vars[0] = VariantPool.get((Object) null);
		vars[1] = VariantPool.get((Object) null);
		vars[2] = VariantPool.get("");
		vars[3] = VariantPool.get("");

		//******************************  EBF Step  ***************************
		//Replace all in String
		vars[2] = ebfReplaceAll(inputs[0] /*comando sql*/, VariantPool.get("&#39;"), VariantPool.get("'"));

		//******************************  EBF Step  ***************************
		//Replace all in String
		vars[2] = ebfReplaceAll(vars[2], VariantPool.get("&lt;"), VariantPool.get("<"));

		//******************************  EBF Step  ***************************
		//Replace all in String
		vars[2] = ebfReplaceAll(vars[2], VariantPool.get("&gt;"), VariantPool.get(">"));

		//******************************  EBF Step  ***************************
		//Replace all in String
		vars[2] = ebfReplaceAll(vars[2], VariantPool.get("#34;"), VariantPool.get("\""));

		//******************************  EBF Step  ***************************
		//Execute DynamicQuery
		vars[0] = ebfSQLDynamicQuery(vars[2] /*novo comando sql*/, Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);

		// ifthen EOF(tabela)
		if ( ebfSQLEOF(vars[0]).getBoolean() ) {

			// tabela->json
			vars[1] = ebfResultSetToJSON(vars[0] /*tabela*/);

			// "{\"registros\":"" & length(json) & "",""result\":" & json & "}"
			// concatenate single quoted string, function call, single quoted string, variable, single quoted string
			vars[1] = ebfConcat(VariantPool.get("{\"registros\":\""), ebfListLength(vars[1] /*json*/), VariantPool.get("\",\"result\":"), vars[1] /*json*/, VariantPool.get("}"));

			// Both outcomes pass through the same logging step, so the logged return is exactly
			// what the caller receives.
			return FlowConnector3(vars, inputs);

		}

		// "{\"registros\":\"0\"}"
		vars[1] = VariantPool.get("{\"registros\":\"0\"}");

		return FlowConnector3(vars, inputs);

	}

	/**
	 * Reads CFG_MONITOR_SQL on every call, and only the exact value "S" causes a log entry. The
	 * unescaped command is stored, not the raw input, along with the user and person codes.
	 */
	protected Variant FlowConnector3(Variant[] vars, Variant[] inputs) throws Exception {

		// Log the command and its result when SQL monitoring is enabled
		if ( isEqual(ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_MONITOR_SQL As monitorar_sql From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/", 0, 
			Variant.VARIANT_NULL), VariantPool.get("monitorar_sql")), VariantPool.get("S")).getBoolean() ) {

			// INSERT INTO GER_LOG_COMANDO (USR_CODIGO, PES_CODIGO, LGC_COMANDO, LGC_RETORNO) VALUES (?, ?, ?, ?)
			// Query is executed. WHERE Fields: novo comando sql, json;
			ebfSQLExecuteUpdate("INSERT INTO GER_LOG_COMANDO (USR_CODIGO, PES_CODIGO, LGC_COMANDO, LGC_RETORNO) VALUES (?, ?, ?, ?)", 4, inputs[1] /*id usuario*/, inputs[2] /*cod pessoa*/, vars[2] /*novo comando sql*/, vars[1] /*json*/, 
				Variant.VARIANT_NULL);

			return FlowEnd2(vars, inputs);

		}

		return FlowEnd2(vars, inputs);

	}

	/**
	 * Shared exit for the logged and unlogged paths.
	 */
	protected Variant FlowEnd2(Variant[] vars, Variant[] inputs) throws Exception {

		return vars[1] /*json*/;

	}

}
