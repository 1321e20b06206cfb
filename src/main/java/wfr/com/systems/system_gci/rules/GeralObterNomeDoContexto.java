/*
 * Rule that derives a context name from the file base directory by taking the text from its last
 * backslash to the end. It first drops one trailing backslash, so a path that ends in a separator
 * still ends on its final segment.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GeralObterNomeDoContexto extends WebrunFunctions {

    public GeralObterNomeDoContexto() {
        init();
    }

    public GeralObterNomeDoContexto(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
        super(manager, connection, client, fields);
        init();
    }

    private void init() {
        metaData.setReturnType("Letras");
        variableNames = new String[]{"Diretório de Arquivos", "Nome do Contexto"};
        inputNames = new String[]{};
        ruleName = "Geral - Obter Nome do Contexto";
    }

    public Variant run(Variant... in) throws Exception {
        checkInterrupt();
        // Slot 0 holds the directory text and slot 1 the extracted name, in the same order as
        // variableNames.
        currentVariables = new Variant[2];
        currentInputs = in;
        currentVariables[0] = VariantPool.get("");
        currentVariables[1] = VariantPool.get("");
        currentVariables[0] = ebfFileBase();
        // Only when the path ends with a backslash does it remove one character at the position
        // equal to the length, which is that trailing backslash; otherwise the value is kept as it
        // is.
        currentVariables[0] = ebfEndsWith(currentVariables[0], VariantPool.get("\\")).getBoolean()
                ? ebfRemoveSubstring(currentVariables[0], ebfLength(currentVariables[0]), VariantPool.get(1l))
                : currentVariables[0];
        // The substring length is the string length minus the last backslash position, plus one,
        // so it covers that position to the end of the text. Both lastIndexOf calls see the same
        // unchanged text and give the same position.
        currentVariables[1] = ebfSubstring(currentVariables[0],
                ebfLastIndexOf(currentVariables[0], VariantPool.get("\\")),
                oprAdd(oprSubtract(ebfLength(currentVariables[0]),
                        ebfLastIndexOf(currentVariables[0], VariantPool.get("\\"))), VariantPool.get(1.0)));
        return currentVariables[1];
    }

}
