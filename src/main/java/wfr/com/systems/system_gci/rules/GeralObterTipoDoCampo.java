/*
 * Maps a database column type name and its precision to one of the labels inteiro, moeda, data,
 * datahora, hora, lógico, binário or letras. The type is lowercased once and then tested branch by
 * branch. The first branch that matches decides, so the order of the checks matters, and anything
 * left unmatched falls back to letras.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GeralObterTipoDoCampo extends WebrunFunctions {

    public GeralObterTipoDoCampo() {
        init();
    }

    public GeralObterTipoDoCampo (WFRRuleManager manager, DBConnection connection,
                                  WFRRuleClient client, WFRFormData fields) {
        super(manager, connection, client, fields);
        init();
    }

    private void init() {
        metaData.setReturnType("Letras");
        metaData.add("Letras");
        metaData.add("Letras");
        variableNames = new String[]{};
        inputNames = new String[]{"Tipo", "Precisão"};
        ruleName = "Geral - Obter Tipo do Campo";
    }

    public Variant run(Variant... in) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[]{};
        currentInputs = in;
        // Lowercasing here makes every later substring and equality test case-insensitive, so
        // INTEGER and integer both match.
        currentInputs[0] = ebfToLowerCase(currentInputs[0]);
        // Integer branch: any type containing int (such as bigint or smallint), exactly serial, or
        // a type containing number whose precision equals "0".
        if (doNothing(VariantPool.get(ebfSearchSubstring(currentInputs[0], VariantPool.get("int")).getBoolean().booleanValue() || doNothing(VariantPool.get(ebfSearchSubstring(currentInputs[0], VariantPool.get("number")).getBoolean().booleanValue() && isEqual(currentInputs[1], VariantPool.get("0")).getBoolean().booleanValue())).getBoolean().booleanValue() || isEqual(currentInputs[0], VariantPool.get("serial")).getBoolean().booleanValue())).getBoolean()) {
            return VariantPool.get("inteiro");
        } else if (doNothing(VariantPool.get(ebfSearchSubstring(currentInputs[0], VariantPool.get("numeric")).getBoolean().booleanValue() || doNothing(VariantPool.get(ebfSearchSubstring(currentInputs[0], VariantPool.get("number")).getBoolean().booleanValue() && isDiferent(currentInputs[1], VariantPool.get("0")).getBoolean().booleanValue())).getBoolean().booleanValue() || ebfSearchSubstring(currentInputs[0], VariantPool.get("smallmoney")).getBoolean().booleanValue() || ebfSearchSubstring(currentInputs[0], VariantPool.get("money")).getBoolean().booleanValue() || ebfSearchSubstring(currentInputs[0], VariantPool.get("float")).getBoolean().booleanValue() || ebfSearchSubstring(currentInputs[0], VariantPool.get("real")).getBoolean().booleanValue() || ebfSearchSubstring(currentInputs[0], VariantPool.get("decimal")).getBoolean().booleanValue())).getBoolean()) {
            return VariantPool.get("moeda");
        } else if ((isEqual(currentInputs[0], VariantPool.get("date"))).getBoolean()) {
            return VariantPool.get("data");
        } else if (doNothing(VariantPool.get(isEqual(currentInputs[0], VariantPool.get("datetime")).getBoolean().booleanValue() || isEqual(currentInputs[0], VariantPool.get("datetime2")).getBoolean().booleanValue() || isEqual(currentInputs[0], VariantPool.get("datetimeoffset")).getBoolean().booleanValue() || isEqual(currentInputs[0], VariantPool.get("smalldatetime")).getBoolean().booleanValue() || ebfSearchSubstring(currentInputs[0], VariantPool.get("timestamp")).getBoolean().booleanValue())).getBoolean()) {
            return VariantPool.get("datahora");
        } else if ((isEqual(currentInputs[0], VariantPool.get("time"))).getBoolean()) {
            return VariantPool.get("hora");
        } else if (doNothing(VariantPool.get(ebfSearchSubstring(currentInputs[0], VariantPool.get("boolean")).getBoolean().booleanValue() || ebfSearchSubstring(currentInputs[0], VariantPool.get("bit")).getBoolean().booleanValue() || ebfSearchSubstring(currentInputs[0], VariantPool.get("bool")).getBoolean().booleanValue())).getBoolean()) {
            return VariantPool.get("lógico");
        } else if (doNothing(VariantPool.get(ebfSearchSubstring(currentInputs[0], VariantPool.get("bytea")).getBoolean().booleanValue() || ebfSearchSubstring(currentInputs[0], VariantPool.get("blob")).getBoolean().booleanValue() || ebfSearchSubstring(currentInputs[0], VariantPool.get("binary")).getBoolean().booleanValue() || ebfSearchSubstring(currentInputs[0], VariantPool.get("image")).getBoolean().booleanValue())).getBoolean()) {
            return VariantPool.get("binário");
        } else {
            return VariantPool.get("letras");
        }
    }
}
