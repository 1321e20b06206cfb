/*
 * Rule with no inputs or variables that returns, as text ("Letras"), whatever
 * ebfUserAccessWhichMode yields. Both constructors call init to register the metadata, and run
 * only resets the per-call state before delegating.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GeralObterModoDoProjeto extends WebrunFunctions {

    public GeralObterModoDoProjeto() {
        init();
    }

    public GeralObterModoDoProjeto(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
        super(manager, connection, client, fields);
        init();
    }

    private void init() {
        metaData.setReturnType("Letras");
        variableNames = new String[]{};
        inputNames = new String[]{};
        ruleName = "Geral - Obter Modo do Projeto";
    }

    public Variant run(Variant... in) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[]{};
        currentInputs = in;
        // The helper's value is passed back unchanged, so callers get exactly what it reports.
        return ebfUserAccessWhichMode();
    }
}
