/*
 * Checks the percentLegado input before an insert. A value below zero raises the platform error
 * message, and on both paths the rule ends through FlowEnd1 with VARIANT_NULL.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ParametrosFinanceirosAntesDeInserir extends WebrunFunctions {

    public ParametrosFinanceirosAntesDeInserir() {
        super();
        init();
    }

    public ParametrosFinanceirosAntesDeInserir(WFRRuleManager rm, DBConnection con, WFRRuleClient client, WFRFormData fld) {
        super(rm, con, client, fld);
        init();
    }

    private void init() {
        metaData.add("Fracionado");
        variableNames = new String[] {  };
        inputNames = new String[] { "percentLegado" };
        ruleName = "Parâmetros Financeiros - Antes de Inserir";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        checkInterrupt();
        Variant[] vars = new Variant[0];
        currentVariables = vars;
        currentInputs = inputs;
        // The comparison with 0 is strict, so 0 passes and -0.5 triggers the message.
        if (isMinor(inputs[0], VariantPool.get(0L)).getBoolean()) {
            WFRRuleActivities.ActErrorMessage(manager, connection, client, fields, new Variant[] { VariantPool.get("Valor do percentual do legado não pode ser menor que 0!") });
            return FlowEnd1(vars, inputs);
        }
        return FlowEnd1(vars, inputs);
    }

    /**
     * This is the end point for both branches of run; it returns VARIANT_NULL and does nothing
     * else.
     */
    protected Variant FlowEnd1(Variant[] vars, Variant[] inputs) throws Exception {
        return Variant.VARIANT_NULL;
    }
}
