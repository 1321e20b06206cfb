/*
 * Rule that opens the address form filtered to the END_COD of the current record. It proceeds only
 * when the form is in browse mode and END_COD has a value. In any other mode, or with an empty
 * END_COD, FlowActivity1 shows an error asking the user to save first.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AbrirMapaDoEndereco extends WebrunFunctions {
    public AbrirMapaDoEndereco() {
        super();
        init();
    }

    public AbrirMapaDoEndereco(WFRRuleManager rule_manager, DBConnection con, WFRRuleClient wfr_client, WFRFormData form_data) {
        super(rule_manager, con, wfr_client, form_data);
        init();
    }

    private void init() {
		variableNames = new String[] {  };
		inputNames = new String[] {  };
		ruleName = "Abrir mapa do endereço";
    }


    @Override
    public Variant run(Variant... input) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[] {  };
        currentInputs = input;
        if (ebfFormIsInBrowserMode().getBoolean()) { 
            // An empty END_COD is treated like an unsaved record and gets the same message.
            if (isNullOrEmpty(ebfSQLGetFormField(VariantPool.get("END_COD"))).getBoolean()) { 
                return FlowActivity1(currentVariables, input);
            }
            // END_COD is read a second time to build the filter, so code 15 gives
            // GER_ENDERECO.END_COD=15.
            ebfFormOpenFilteredForm(VariantPool.get("{686546E6-1DB2-44F9-9FB7-F86E845C75D5}"),ebfConcat(VariantPool.get("GER_ENDERECO.END_COD="),ebfSQLGetFormField(VariantPool.get("END_COD"))));
        } 
        else { 
             return FlowActivity1(currentVariables, input);
        } 
        return Variant.VARIANT_NULL;
    }

    /**
     * Both failure paths use this method, so both cases show the same error text.
     */
    protected Variant FlowActivity1(Variant[] currentVariables, Variant[] input) throws Exception {
        WFRRuleActivities.ActNewErrorMessage(manager, connection, client, fields, new Variant[] { VariantPool.get("ATENÇÃO"), VariantPool.get("Grave antes de continuar"), VariantPool.get(3L), Variant.VARIANT_NULL });
        return Variant.VARIANT_NULL;
    }

}
