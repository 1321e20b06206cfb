/*
 * Rule that opens the form whose guid is given as the first input, filtered by the text in the
 * second input. It passes both to ebfFormOpenFilteredForm unchanged and returns no value.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AbrirFormFiltradoCliente extends WebrunFunctions {
    public AbrirFormFiltradoCliente() {
        super();
        init();
    }

    public AbrirFormFiltradoCliente(WFRRuleManager rule_manager, DBConnection con, WFRRuleClient wfr_client, WFRFormData form_data) {
        super(rule_manager, con, wfr_client, form_data);
        init();
    }

    private void init() {
        metaData.add("Letras");
        metaData.add("Letras");
        variableNames = new String[] { };
        inputNames = new String[] { "Guid do Form", "Filtro" };
        ruleName = "Abrir form filtrado - cliente";
    }


    @Override
    public Variant run(Variant... input) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[] { };
        currentInputs = input;

        // Neither input is checked, so an empty filter is passed on as it is.
        ebfFormOpenFilteredForm(input[0],input[1]);

        return Variant.VARIANT_NULL;
    }


}
