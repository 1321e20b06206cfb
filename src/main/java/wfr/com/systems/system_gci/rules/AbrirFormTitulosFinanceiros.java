/*
 * Rule with no inputs that first runs the rule named "Ao Sair do Form Títulos Financeiros" and
 * then opens a fixed form by its guid. It returns no value.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AbrirFormTitulosFinanceiros extends WebrunFunctions {
    public AbrirFormTitulosFinanceiros() {
        super();
        init();
    }

    public AbrirFormTitulosFinanceiros(WFRRuleManager rule_manager, DBConnection con, WFRRuleClient wfr_client, WFRFormData form_data) {
        super(rule_manager, con, wfr_client, form_data);
        init();
    }

    private void init() {
        variableNames = new String[] { };
        inputNames = new String[]{ };
        ruleName = "Abrir Form Titulos Financeiros";
    }


    @Override
    public Variant run(Variant... input) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[] { };
        currentInputs = input;

        // The exit rule is called before the form opens, with a null argument array. Any exception
        // it throws propagates out of run, so the form is then not opened.
        callRule(this,"Ao Sair do Form Títulos Financeiros", developmentMode, (Variant[]) null);
        ebfFormOpenForm(VariantPool.get("{29F20E10-DBA4-4573-A069-5ADEE7ADD790}"));

        return Variant.VARIANT_NULL;
    }


}
