/*
 * Rule that flattens a JSON text by deleting carriage returns, line feeds, vertical tabs and tabs,
 * and returns the result as text.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GeralTratarJson extends WebrunFunctions {

    public GeralTratarJson() {
        init();
    }

    public GeralTratarJson(WFRRuleManager manager, DBConnection connection, 
            WFRRuleClient client, WFRFormData fields) {
        super(manager, connection, client, fields);
        init();
    }

    private void init() {
        metaData.setReturnType("Letras");
        metaData.add("Letras");
        variableNames = new String[]{};
        inputNames = new String[]{"JSON"};
        ruleName = "Geral - Tratar JSON";
    }

    public Variant run(Variant... in) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[]{};
        currentInputs = in;
        // The replacements run innermost first: character 13, then 10, then 11, then tab. Example:
        // {\r\n\t"a": 1\r\n} becomes {"a": 1}. The replacements ignore JSON structure, so breaks
        // or tabs inside string values are removed too, while spaces stay.
        currentInputs[0] = 
                ebfReplaceAll(
                    ebfReplaceAll(
                        ebfReplaceAll(
                            ebfReplaceAll(currentInputs[0], 
                                ebfCharacter(VariantPool.get(13L)), VariantPool.get("")), 
                            ebfCharacter(VariantPool.get(10L)), VariantPool.get("")), 
                        ebfCharacter(VariantPool.get(11L)), VariantPool.get("")), 
                    VariantPool.get("\t"), VariantPool.get(""));
        return currentInputs[0];
    }
}
