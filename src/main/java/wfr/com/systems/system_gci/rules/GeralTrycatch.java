/*
 * Rule that logs an exception report. It takes four values (message, cause, exception object and
 * server), builds one text block from them and hands it to the "Geral - Arquivo Debug" rule, then
 * returns null. init declares four "Variante" inputs and sets no return type.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GeralTrycatch extends WebrunFunctions {

    public GeralTrycatch() {
        init();
    }

    public GeralTrycatch(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
        super(manager, connection, client, fields);
        init();
    }

    private void init() {
        metaData.add("Variante");
        metaData.add("Variante");
        metaData.add("Variante");
        metaData.add("Variante");
        variableNames = new String[]{};
        inputNames = new String[]{"msgExcecao", "causaExcecao", "excecaoObj", "servidor"};
        ruleName = "Geral - TryCatch";
    }

    public Variant run(Variant... in) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[]{};
        currentInputs = in;
        // The block starts with today's date and two line breaks, then each label followed by its
        // input in order. developmentMode is forwarded, and "trycatch" is passed as both the
        // second and the third argument.
        callRule(this, "Geral - Arquivo Debug", developmentMode,
                new Variant[]{
                    ebfConcat(ebfDateToday(), ebfNewLine(VariantPool.get(2l)), 
                        VariantPool.get("Mensagem Exceção: "), currentInputs[0], VariantPool.get("Causa Exceção:"), currentInputs[1],
                        VariantPool.get("Exceção Objeto: "), currentInputs[2], VariantPool.get("Servidor: "), currentInputs[3]),
                    VariantPool.get("trycatch"),
                    VariantPool.get("trycatch")});
        return Variant.VARIANT_NULL;
    }
}
