/*
 * Passes the Usuario and Senha inputs to the platform's ebfAuthUser with a false flag and a null
 * last argument, then returns VARIANT_NULL, so the rule itself hands nothing back to its caller.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class PlayerDeFluxosAutenticarUsuario extends WebrunFunctions {

    public PlayerDeFluxosAutenticarUsuario() {
        super();
        init();
    }

    public PlayerDeFluxosAutenticarUsuario(WFRRuleManager rm, DBConnection con, WFRRuleClient client, WFRFormData fld) {
        super(rm, con, client, fld);
        init();
    }

    private void init() {
        // There is one Letras type entry per input, in the order of inputNames.
        metaData.add("Letras");
        metaData.add("Letras");
        variableNames = new String[] {  };
        inputNames = new String[] { "Usuario", "Senha" };
        ruleName = "Player de Fluxos - Autenticar usuário";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        checkInterrupt();
        Variant[] vars = new Variant[0];
        currentVariables = vars;
        currentInputs = inputs;
        ebfAuthUser(inputs[0], inputs[1], Variant.VARIANT_FALSE, Variant.VARIANT_NULL);
        return Variant.VARIANT_NULL;
    }
}
