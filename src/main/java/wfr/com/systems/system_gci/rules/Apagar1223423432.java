/*
 * Shows an alert with the current values of the session attributes pesperm and pesagen, each on
 * its own line and labelled with its name.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Apagar1223423432 extends WebrunFunctions {

    public Apagar1223423432() {
        super();
        this.init();
    }

    public Apagar1223423432(final WFRRuleManager manager, final DBConnection connection, final WFRRuleClient client, final WFRFormData fields) {
        super(manager, connection, client, fields);
        this.init();
    }

    private void init() {
        variableNames = new String[]{};
        inputNames = new String[]{};
        ruleName = "apagar 1223423432";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        this.checkInterrupt();
        currentVariables = new Variant[0];
        currentInputs = inputs;

        // With pesperm set to A and pesagen set to B, the alert reads "pesperm: A", then a
        // newline, then "pesagen: B".
        ebfAlertMessage(ebfConcat(VariantPool.get("pesperm: "), ebfGetSessionAttribute(VariantPool.get("pesperm"), Variant.VARIANT_FALSE), VariantPool.get("\npesagen: "), ebfGetSessionAttribute(VariantPool.get("pesagen"), Variant.VARIANT_FALSE), Variant.VARIANT_NULL));

        return Variant.VARIANT_NULL;
    }
}
