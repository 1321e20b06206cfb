/*
 * Opens the form identified by a fixed GUID; its one variable id is set to 0 at the start of run.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Apagar12312334234 extends WebrunFunctions {

    public Apagar12312334234() {
        super();
        this.init();
    }

    public Apagar12312334234(final WFRRuleManager manager, final DBConnection connection, final WFRRuleClient client, final WFRFormData fields) {
        super(manager, connection, client, fields);
        this.init();
    }

    private void init() {
        variableNames = new String[]{"id" };
        inputNames = new String[]{};
        ruleName = "apagar 12312334234";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        this.checkInterrupt();
        Variant[] vars = currentVariables = new Variant[1];
        currentInputs = inputs;

        vars[0] = VariantPool.get(0L);

        // Only the form GUID is passed, so the opened form gets no record or filter from this
        // rule.
        ebfFormOpenForm(VariantPool.get("{C8B84888-615B-44C4-B601-EB3ED0664AF2}"));

        return Variant.VARIANT_NULL;
    }
}
