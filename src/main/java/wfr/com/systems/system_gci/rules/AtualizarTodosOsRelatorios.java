/*
 * Queries GER_RELATORIO for reports whose REL_FONTE is not null, ordered by code and name. While
 * ebfSQLEOF reports true for that result set, it calls the rule GerarArqRelatorio with the current
 * REL_NOME and advances with ebfSQLNext. Before the loop it also stores the count of such reports
 * in n reg.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AtualizarTodosOsRelatorios extends WebrunFunctions {

    public AtualizarTodosOsRelatorios() {
        super();
        this.init();
    }

    public AtualizarTodosOsRelatorios(final WFRRuleManager manager, final DBConnection connection, final WFRRuleClient client, final WFRFormData fields) {
        super(manager, connection, client, fields);
        this.init();
    }

    private void init() {
        variableNames = new String[]{"tabela", "n reg" };
        inputNames = new String[]{};
        ruleName = "Atualizar Todos os Relatórios";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        this.checkInterrupt();
        Variant[] vars = currentVariables = new Variant[2];
        currentInputs = inputs;

        vars[0] = VariantPool.get((Object) null);

        vars[1] = VariantPool.get(0L);

        // Only REL_COD and REL_NOME are selected, and the name is the one value passed on to
        // GerarArqRelatorio.
        vars[0] = ebfSQLExecuteQuery("Select   GER_RELATORIO.REL_COD,   GER_RELATORIO.REL_NOME From   GER_RELATORIO Where   GER_RELATORIO.REL_FONTE Is Not Null  /*WHERE_ADD*/ Order By   GER_RELATORIO.REL_COD,   GER_RELATORIO.REL_NOME  /*ORDER_ADD*/", 0, Variant.VARIANT_NULL);

        if (ebfSQLEOF(vars[0]).getBoolean()) {
            // The count uses the same REL_FONTE Is Not Null filter as the main query, so n reg
            // equals that query's row count at that moment.
            vars[1] = ebfSQLFieldCloseRS(
                ebfSQLExecuteQuery("Select   Count(GER_RELATORIO.REL_COD) As n From   GER_RELATORIO Where   GER_RELATORIO.REL_FONTE Is Not Null   /*WHERE_ADD*/ /*ORDER_NEW*/", 0, Variant.VARIANT_NULL), VariantPool.get("n"));

            while (ebfSQLEOF(vars[0]).getBoolean()) {
                this.checkInterrupt();

                // Each call gets a one-element input array holding the current row's REL_NOME, and
                // developmentMode is passed through unchanged.
                callRule(this, "GerarArqRelatorio", developmentMode, new Variant[]{ebfSQLField(vars[0], VariantPool.get("REL_NOME")), });

                // Advancing after the call means each row is handled once; without it the loop
                // would repeat the same report.
                ebfSQLNext(vars[0]);
            }

        }

        return Variant.VARIANT_NULL;
    }
}
