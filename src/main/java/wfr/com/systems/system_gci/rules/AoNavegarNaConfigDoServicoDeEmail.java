/*
 * Navigation rule for the e-mail service settings form that empties the password component
 * EDTEMAIL_SENHA whenever the form is not in browse mode.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AoNavegarNaConfigDoServicoDeEmail extends WebrunFunctions {

    public AoNavegarNaConfigDoServicoDeEmail() {
        super();
        this.init();
    }

    public AoNavegarNaConfigDoServicoDeEmail(final WFRRuleManager manager, final DBConnection connection, final WFRRuleClient client, final WFRFormData fields) {
        super(manager, connection, client, fields);
        this.init();
    }

    private void init() {
        variableNames = new String[]{};
        // inputNames and metaData line up by position: input 0 is named senha and typed as text.
        inputNames = new String[]{"senha" };
        ruleName = "Ao navegar na config do serviço de email";
        metaData.add("Letras");
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        this.checkInterrupt();
        currentVariables = new Variant[0];
        currentInputs = inputs;

        // Clears the password field unless the form is in browse mode
        if (!ebfFormIsInBrowserMode().getBoolean()) {
            // The null variant is the value written, which leaves the component empty; in browse
            // mode the field keeps whatever was loaded.
            ebfFormChangeComponentValue(VariantPool.get("{90E41100-284B-42BC-815B-F9063C56339C}"), VariantPool.get("EDTEMAIL_SENHA"), Variant.VARIANT_NULL);
        }

        return Variant.VARIANT_NULL;
    }
}
