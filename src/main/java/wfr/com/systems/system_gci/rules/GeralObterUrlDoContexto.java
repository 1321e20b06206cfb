/*
 * Rule with no inputs that returns, as text, the context path that ebfRequestGetContextPath
 * reports. Both constructors register the metadata through init, and run only resets per-call
 * state before delegating.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GeralObterUrlDoContexto extends WebrunFunctions {

    public GeralObterUrlDoContexto() {
        init();
    }

    public GeralObterUrlDoContexto(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
        super(manager, connection, client, fields);
        init();
    }

    private void init() {
        metaData.setReturnType("Letras");
        variableNames = new String[]{};
        inputNames = new String[]{};
        ruleName = "Geral - Obter URL do Contexto";
    }

    /**
     * Any arguments passed are stored in currentInputs but never read.
     */
    public Variant run(Variant... in) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[]{};
        currentInputs = in;
        return ebfRequestGetContextPath();
    }
}
