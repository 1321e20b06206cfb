/*
 * Rule with no inputs that returns the logical value of ebfCheckInternetConnection, which it calls
 * with a null argument. init registers the "Lógico" return type, and run resets per-call state
 * before delegating.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GeralTemInternet extends WebrunFunctions {
    public GeralTemInternet() {
        init();
    }
    
    public GeralTemInternet(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
        super(manager, connection, client, fields);
        init();
    }

    private void init() {
        metaData.setReturnType("Lógico");
        variableNames = new String[]{};
        inputNames = new String[]{};
        ruleName = "Geral - Tem Internet";
    }

    /**
     * Arguments are stored but never read, so callers may pass none.
     */
    public Variant run(Variant... in) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[]{};
        currentInputs = in;
        return ebfCheckInternetConnection(Variant.VARIANT_NULL);
    }
}
