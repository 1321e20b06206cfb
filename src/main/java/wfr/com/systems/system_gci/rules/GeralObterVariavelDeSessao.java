/*
 * Rule that reads a session attribute by name, passes a logical Global flag along as the second
 * argument, and returns the stored value as text.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GeralObterVariavelDeSessao extends WebrunFunctions {

    public GeralObterVariavelDeSessao() {
        init();
    }

    public GeralObterVariavelDeSessao(WFRRuleManager manager, DBConnection connection,
                                      WFRRuleClient client, WFRFormData fields) {
        super(manager, connection, client, fields);
        init();
    }

    private void init() {
        metaData.setReturnType("Letras");
        metaData.add("Letras");
        metaData.add("Lógico");
        variableNames = new String[]{"Valor da Variável"};
        inputNames = new String[]{"Nome da Variável", "Global"};
        ruleName = "Geral - Obter variável de sessão";
    }
    
    public Variant run(Variant... in) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[1];
        currentInputs = in;
        currentVariables[0] = VariantPool.get((Object) null);
        // Both inputs go straight to ebfGetSessionAttribute in their declared order, name then
        // Global. run therefore needs at least two arguments, or indexing currentInputs[1] throws
        // ArrayIndexOutOfBoundsException.
        currentVariables[0] = ebfGetSessionAttribute(currentInputs[0], currentInputs[1]);
        return currentVariables[0];
    }
}
