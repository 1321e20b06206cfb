/*
 * Rule that opens a form with a filter applied. It takes the form and the filter text as its two
 * inputs, passes them straight to ebfFormOpenFilteredForm and returns no value.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AbaAbrirFormularioFiltrado extends WebrunFunctions {

    public AbaAbrirFormularioFiltrado() {
        super();
        init();
    }

    public AbaAbrirFormularioFiltrado(WFRRuleManager rule_manager, DBConnection con, WFRRuleClient wfr_client, WFRFormData form_data) {
        super(rule_manager, con, wfr_client, form_data);
        init();
    }

    /**
     * Both input slots are typed as text, in the same order as inputNames. No working variables
     * are declared, so run starts with an empty variable array.
     */
    private void init() {
			metaData.add( "Letras");
			metaData.add( "Letras");
			variableNames = new String[] {  };
			inputNames = new String[] {  "Formulario", "Filtro"  };
			ruleName = "Aba - Abrir Formulário Filtrado";
    }


    @Override
    public Variant run(Variant... input) throws Exception {
            checkInterrupt();
            currentVariables = new Variant[] { };
            currentInputs = input;

            ebfFormOpenFilteredForm(input[0],input[1]);

            return Variant.VARIANT_NULL;
    }


}
