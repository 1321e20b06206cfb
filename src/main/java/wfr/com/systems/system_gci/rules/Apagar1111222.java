/*
 * Writes a fixed text into the EDTEND_LOGRADOURO component of the form with the given GUID; it has
 * no inputs or variables.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Apagar1111222 extends WebrunFunctions {

    public Apagar1111222() {
        super();
        this.init();
    }

    public Apagar1111222(final WFRRuleManager manager, final DBConnection connection, final WFRRuleClient client, final WFRFormData fields) {
        super(manager, connection, client, fields);
        this.init();
    }

    private void init() {
        variableNames = new String[]{};
        inputNames = new String[]{};
        ruleName = "apagar 1111222";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        this.checkInterrupt();
        currentVariables = new Variant[0];
        currentInputs = inputs;

        // The form GUID, component name and value are all literals, so every run writes the same
        // text whatever record is shown.
        ebfFormChangeComponentValue(VariantPool.get("{7E323304-B292-4EE8-95FE-A72918DBD419}"), VariantPool.get("EDTEND_LOGRADOURO"), VariantPool.get("serewrwerw"));

        return Variant.VARIANT_NULL;
    }
}
