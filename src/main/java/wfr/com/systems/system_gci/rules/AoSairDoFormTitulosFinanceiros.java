/*
 * Runs on leaving the financial titles form and resets the two session attributes ffdocpes and
 * ffnometitular to the string "%".
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AoSairDoFormTitulosFinanceiros extends WebrunFunctions {

    public AoSairDoFormTitulosFinanceiros() {
        super();
        this.init();
    }

    public AoSairDoFormTitulosFinanceiros(final WFRRuleManager manager, final DBConnection connection, final WFRRuleClient client, final WFRFormData fields) {
        super(manager, connection, client, fields);
        this.init();
    }

    private void init() {
        variableNames = new String[]{};
        inputNames = new String[]{};
        ruleName = "Ao Sair do Form Títulos Financeiros";

    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        this.checkInterrupt();
        currentVariables = new Variant[0];
        currentInputs = inputs;

        // Each call writes a separate key with false as the third argument, so the two calls can
        // run in either order.
        ebfSetSessionAttribute(VariantPool.get("ffdocpes"), VariantPool.get("%"), Variant.VARIANT_FALSE);
        ebfSetSessionAttribute(VariantPool.get("ffnometitular"), VariantPool.get("%"), Variant.VARIANT_FALSE);

        return Variant.VARIANT_NULL;
    }
}
