/*
 * Rule that passes its single text input to ebfTranslate, with null as the second argument, and
 * returns the result as text.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GeralTraduzirTexto extends WebrunFunctions {

    public GeralTraduzirTexto() {
        init();
    }

    public GeralTraduzirTexto(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
        super(manager, connection, client, fields);
        init();
    }

    private void init() {
        metaData.setReturnType("Letras");
        metaData.add("Letras");
        variableNames = new String[]{};
        inputNames = new String[]{"Texto"};
        ruleName = "Geral - Traduzir Texto";
    }

    public Variant run(Variant... in) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[]{};
        currentInputs = in;
        // Only currentInputs[0] is read, so run needs at least one argument; any extra arguments
        // are ignored.
        return ebfTranslate(currentInputs[0], Variant.VARIANT_NULL);
    }
}
