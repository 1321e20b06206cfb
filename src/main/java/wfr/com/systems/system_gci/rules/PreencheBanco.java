/*
 * Stores a neighbourhood's map position. It reformats the Latitude and Longitude inputs as text
 * and shows them, with the code, in an alert. It then writes them as latitude;longitude into
 * GER_BAIRRO.BAI_MAPS for the row whose BAI_COD equals CodBairro.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class PreencheBanco extends WebrunFunctions {

    public PreencheBanco() {
        super();
        init();
    }

    public PreencheBanco(WFRRuleManager rm, DBConnection con, WFRRuleClient client, WFRFormData fld) {
        super(rm, con, client, fld);
        init();
    }

    private void init() {
        // There are three type entries, one per input in the order of inputNames.
        metaData.add("Fracionado");
        metaData.add("Fracionado");
        metaData.add("Inteiro");
        variableNames = new String[] {  };
        inputNames = new String[] { "Latitude", "Longitude", "CodBairro" };
        ruleName = "Preenche Banco";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        checkInterrupt();
        Variant[] vars = new Variant[0];
        currentVariables = vars;
        currentInputs = inputs;
        // Each coordinate is rebuilt as the text piece taken with positions 1 and 3, then a comma,
        // then the piece taken with positions 4 and 7. The result overwrites the input slot, so
        // the alert and the update below both use the reformatted text.
        inputs[0] = ebfConcat(ebfSubstring(toString(inputs[0]), VariantPool.get(1L), VariantPool.get(3L)), VariantPool.get(","), ebfSubstring(toString(inputs[0]), VariantPool.get(4L), VariantPool.get(7L)));
        inputs[1] = ebfConcat(ebfSubstring(toString(inputs[1]), VariantPool.get(1L), VariantPool.get(3L)), VariantPool.get(","), ebfSubstring(toString(inputs[1]), VariantPool.get(4L), VariantPool.get(7L)));
        ebfAlertMessage(ebfConcat(VariantPool.get("Latitude: "), toString(inputs[0]), VariantPool.get(" Longitude:"), toString(inputs[1]), VariantPool.get(" CodBairro: "), toString(inputs[2])));
        // There are two bound parameters: the joined coordinates and CodBairro converted with
        // toLong, filled in the order of the two ? marks.
        ebfSQLExecuteUpdate("UPDATE GER_BAIRRO SET BAI_MAPS = ? WHERE BAI_COD = ?", 2, ebfConcat(inputs[0], VariantPool.get(";"), inputs[1]), toLong(inputs[2]), Variant.VARIANT_NULL);
        return Variant.VARIANT_NULL;
    }
}
