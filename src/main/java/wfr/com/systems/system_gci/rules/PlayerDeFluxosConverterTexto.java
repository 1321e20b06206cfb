/*
 * Decodes the Texto input from Base64 with ebfBase64ToString and returns the decoded text.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class PlayerDeFluxosConverterTexto extends WebrunFunctions {

    public PlayerDeFluxosConverterTexto() {
        super();
        init();
    }

    public PlayerDeFluxosConverterTexto(WFRRuleManager rm, DBConnection con, WFRRuleClient client, WFRFormData fld) {
        super(rm, con, client, fld);
        init();
    }

    private void init() {
        metaData.setReturnType("Letras");
        metaData.add("Letras");
        variableNames = new String[] {  };
        inputNames = new String[] { "Texto" };
        ruleName = "Player de fluxos - Converter Texto";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        checkInterrupt();
        Variant[] vars = new Variant[0];
        currentVariables = vars;
        currentInputs = inputs;
        // The decoded value overwrites inputs[0], and currentInputs points to the same array, so
        // it now holds the decoded text instead of the Base64 input.
        inputs[0] = ebfBase64ToString(inputs[0]);
        return inputs[0];
    }
}
