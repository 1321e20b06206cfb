/*
 * Rule that shows or hides form components according to a selected option. Each ebfFormSetVisible
 * call shows its component when the input equals the option value paired with it and hides the
 * component otherwise. Option "1" reveals a group of labels and buttons plus CorTop, CorBottom,
 * fimTop and fimBottom, while option "2" reveals Cor, MakerLabel4 and MakerButton3. Any other
 * value hides them all.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AbaSelecaoCorColidaOuGrandiente extends WebrunFunctions {
    public AbaSelecaoCorColidaOuGrandiente() {
        super();
        init();
    }

    public AbaSelecaoCorColidaOuGrandiente(WFRRuleManager rule_manager, DBConnection con, WFRRuleClient wfr_client, WFRFormData form_data) {
        super(rule_manager, con, wfr_client, form_data);
        init();
    }

    private void init() {
        metaData.add("Letras");
        variableNames = new String[] { };
        inputNames = new String[] { "opção selecionado" };
        ruleName = "ABA - Seleção Cor colida ou grandiente";
    }


    @Override
    public Variant run(Variant... input) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[] { };
        currentInputs = input;

        // The input is compared with the text "1", not a number. Input "1" makes every component
        // paired with "1" visible and hides the three paired with "2"; input "2" does the reverse.
        ebfFormSetVisible(VariantPool.get("MakerLabel1"), isEqual(input[0], VariantPool.get("1")));
        ebfFormSetVisible(VariantPool.get("MakerLabel3"), isEqual(input[0], VariantPool.get("1")));
        ebfFormSetVisible(VariantPool.get("MakerButton4"), isEqual(input[0], VariantPool.get("1")));
        ebfFormSetVisible(VariantPool.get("MakerButton1"), isEqual(input[0], VariantPool.get("1")));
        ebfFormSetVisible(VariantPool.get("CorTop"), isEqual(input[0], VariantPool.get("1")));
        ebfFormSetVisible(VariantPool.get("CorBottom"), isEqual(input[0], VariantPool.get("1")));
        ebfFormSetVisible(VariantPool.get("Cor"), isEqual(input[0], VariantPool.get("2")));
        ebfFormSetVisible(VariantPool.get("MakerLabel4"), isEqual(input[0], VariantPool.get("2")));
        ebfFormSetVisible(VariantPool.get("MakerButton3"), isEqual(input[0], VariantPool.get("2")));
        // The fim components and MakerLabel5 and MakerLabel6 also belong to option "1", even
        // though they come after the option "2" group.
        ebfFormSetVisible(VariantPool.get("fimBottom"), isEqual(input[0], VariantPool.get("1")));
        ebfFormSetVisible(VariantPool.get("fimTop"), isEqual(input[0], VariantPool.get("1")));
        ebfFormSetVisible(VariantPool.get("MakerLabel6"), isEqual(input[0], VariantPool.get("1")));
        ebfFormSetVisible(VariantPool.get("MakerLabel5"), isEqual(input[0], VariantPool.get("1")));

        return Variant.VARIANT_NULL;
    }


}
