/*
 * Shows an alert listing the session attributes endorig and endorigid, each labelled with its name
 * and separated by a newline.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Apagar1234556 extends WebrunFunctions {

    public Apagar1234556() {
        super();
        this.init();
    }

    public Apagar1234556(final WFRRuleManager manager, final DBConnection connection, final WFRRuleClient client, final WFRFormData fields) {
        super(manager, connection, client, fields);
        this.init();
    }

    private void init() {
        variableNames = new String[]{"retorno" };
        inputNames = new String[]{};
        ruleName = "apagar 1234556";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        this.checkInterrupt();
        Variant[] vars = currentVariables = new Variant[1];
        currentInputs = inputs;

        vars[0] = VariantPool.get("");

        // The alert text is built from four pieces: each label followed by its attribute's value.
        // For example, endorig X and endorigid 7 give "endorig: X", a newline, then "endorigid:
        // 7".
        ebfAlertMessage(ebfConcat(VariantPool.get("endorig: "), ebfGetSessionAttribute(VariantPool.get("endorig"), Variant.VARIANT_FALSE), VariantPool.get("\nendorigid: "), ebfGetSessionAttribute(VariantPool.get("endorigid"), Variant.VARIANT_FALSE)));

        return Variant.VARIANT_NULL;
    }
}
