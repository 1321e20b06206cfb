/*
 * Starts an upload into the server temporary directory. The third argument is the name that
 * JasperLerArquivoJrxml declares as its ruleName; that rule reads a path and strips this same
 * temporary directory from it. No inputs or variables are declared, and run returns a null
 * Variant.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class JasperUploadArquivo extends WebrunFunctions {
	public JasperUploadArquivo() {
		super();
		init();
	}

	public JasperUploadArquivo(WFRRuleManager manager, DBConnection connection, WFRRuleClient client,
			WFRFormData fields) {
		super(manager, connection, client, fields);
		init();
	}

	private void init() {
		variableNames = new String[] {};
		inputNames = new String[] {};
		ruleName = "jasper - upload arquivo";
	}

	public Variant run(Variant... inputs) throws Exception {

		checkInterrupt();

		Variant vc[] = new Variant[0];
		currentVariables = vc;
		currentInputs = inputs;

		ebfUploadFile2(ebfFileTempDir(), Variant.VARIANT_NULL, VariantPool.get("Jasper - Ler arquivo jrxml"));

		return Variant.VARIANT_NULL;

	}
}
