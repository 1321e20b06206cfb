/*
 * After a report is edited, sets its date column to the database server's current time for the
 * report code given. The code is joined into the SQL text and run as a batch, and the rule returns
 * null.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class RelatoriosJasperDepoisDeAlerar extends WebrunFunctions {

	public RelatoriosJasperDepoisDeAlerar() {
		super();
		init();
	}

	public RelatoriosJasperDepoisDeAlerar(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData data) {
		super(manager, connection, client, data);
		init();
	}

	private void init() {
		metaData.add("Inteiro");
		variableNames = new String[] {
		};
		inputNames = new String[] {
			"REL_COD"
		};
		ruleName = "Relatórios Jasper - Depois de Alerar";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[] {
		};
		currentInputs = inputs;
		// GETDATE() takes the time from the database server, not the application server. For
		// REL_COD 5 the statement ends with "REL_COD = 5;".
		ebfSQLExecuteBatch(ebfConcat(
			VariantPool.get("UPDATE GER_RELATORIO SET REL_DATA_AT = GETDATE() WHERE GER_RELATORIO.REL_COD = "),
			inputs[0],
			VariantPool.get(";")
		), Variant.VARIANT_NULL, Variant.VARIANT_NULL);
		return Variant.VARIANT_NULL;
	}
}
