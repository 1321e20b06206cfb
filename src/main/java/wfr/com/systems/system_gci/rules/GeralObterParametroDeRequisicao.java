/*
 * Rule that returns the value of the request parameter whose name is given as its single text
 * input. The result is typed "Variante", so the value comes back as ebfRequestGetParameter
 * provides it.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GeralObterParametroDeRequisicao extends WebrunFunctions {
    public GeralObterParametroDeRequisicao() {
        init();
    }
    
    public GeralObterParametroDeRequisicao(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
        super(manager, connection, client, fields);
        init();
    }
    
    private void init() {
        metaData.setReturnType("Variante");
        metaData.add("Letras");
        variableNames = new String[]{};
        inputNames = new String[]{"Nome"};
        ruleName = "Geral - Obter Parametro de Requisição";
    }
    
    public Variant run(Variant... in) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[]{};
        currentInputs = in;
        // Only the first argument is read. Calling run with no arguments makes currentInputs[0]
        // throw ArrayIndexOutOfBoundsException.
        return ebfRequestGetParameter(currentInputs[0]);
    }
    
}
