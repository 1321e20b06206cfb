/*
 * Builds a SELECT statement that lists the columns recorded for a named table in FR_TABELA joined
 * with FR_CAMPO. run first rejects a null or empty table name with a warning message. It then
 * queries the column names and, while stepping the cursor, appends each name to a tab-indented
 * list separated by commas and newlines. Finally it frames the list between "Select" and "From"
 * followed by the table name.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GeralObterSqlDaTabela extends WebrunFunctions {

    public GeralObterSqlDaTabela() {
        init();
    }

    public GeralObterSqlDaTabela(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
        super(manager, connection, client, fields);
        init();
    }

    private void init() {
        metaData.setReturnType("Letras");
        metaData.add("Letras");
        variableNames = new String[]{"Tabela", "SQL"};
        inputNames = new String[]{"Nome da Tabela"};
        ruleName = "Geral - Obter SQL da Tabela";
    }

    public Variant run(Variant... in) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[2];
        currentInputs = in;
        currentVariables[0] = VariantPool.get((Object) null);
        currentVariables[1] = VariantPool.get((Object) null);
        // An empty or null table name stops before any query runs: the warning is shown and null
        // is returned instead of a statement.
        if ((isNullOrEmpty(currentInputs[0])).getBoolean()) {
            WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[]{Variant.VARIANT_NULL,
                VariantPool.get("Selecione a tabela desejada!"),
                Variant.VARIANT_NULL,
                Variant.VARIANT_NULL
            });
            return Variant.VARIANT_NULL;
        }
        // The table name is bound as the one query parameter (count 1), so it is never
        // concatenated into the SQL text.
        currentVariables[0] = ebfSQLExecuteQuery("Select " +
            "  FR_CAMPO.CMP_NOME " +
            "From " +
            "  FR_TABELA   " +
            "Inner Join " +
            "  FR_CAMPO On FR_TABELA.TAB_NOME = FR_CAMPO.TAB_NOME " +
            "Where " +
            "  FR_TABELA.TAB_NOME = ? " +
            "  /*WHERE_ADD*/" +
            " /*ORDER_NEW*/", 1, currentInputs[0], Variant.VARIANT_NULL);
        while (ebfSQLEOF(currentVariables[0]).getBoolean()) {
            checkInterrupt();
            // For columns ID and NOME this appends a tab, ID, a comma and a newline, then the same
            // for NOME. checkInterrupt inside the loop lets a long column list be cancelled.
            currentVariables[1] = ebfConcat(currentVariables[1], ebfCharacter(VariantPool.get(9l)),
                    ebfSQLField(currentVariables[0], VariantPool.get("CMP_NOME")), VariantPool.get(","),
                    ebfNewLine(VariantPool.get(1l)));
            ebfSQLNext(currentVariables[0]);
        }

        // Before framing, one character is cut from the list at position length minus one. Then "
        // From ", a newline, a tab and the raw table input are appended.
        currentVariables[1] = ebfConcat(VariantPool.get("Select "), ebfNewLine(VariantPool.get(1l)),
                ebfRemoveSubstring(currentVariables[1],
                        oprSubtract(ebfLength(currentVariables[1]), VariantPool.get(1.0)), VariantPool.get(1l)),
                VariantPool.get(" From "), ebfNewLine(VariantPool.get(1l)),
                ebfCharacter(VariantPool.get(9l)), currentInputs[0]);
        return currentVariables[1];
    }
}
