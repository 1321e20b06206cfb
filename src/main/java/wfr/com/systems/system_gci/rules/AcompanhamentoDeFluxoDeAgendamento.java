/*
 * Records a timestamped note each time it runs by inserting one row into the ACOMPANHAMENTO table;
 * it takes no inputs and returns the null variant.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AcompanhamentoDeFluxoDeAgendamento extends WebrunFunctions {

    public AcompanhamentoDeFluxoDeAgendamento() {
        super();
        this.init();
    }

    public AcompanhamentoDeFluxoDeAgendamento(final WFRRuleManager manager, final DBConnection connection, final WFRRuleClient client, final WFRFormData fields) {
        super(manager, connection, client, fields);
        this.init();
    }

    private void init() {
        variableNames = new String[]{"Hoje" };
        inputNames = new String[]{};
        ruleName = "Acompanhamento de fluxo de agendamento";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        this.checkInterrupt();
        // The single slot is the variable Hoje, matching the one name set in variableNames by
        // init.
        Variant[] vars = currentVariables = new Variant[1];
        currentInputs = inputs;

        vars[0] = VariantPool.get((Object) null);

        // Hoje gets today's date here; the insert below builds its text from its own ebfDateToday
        // call.
        vars[0] = ebfDateToday();

        // Inserts one row whose ACP_OBS is "Gerado às: " followed by today's date as text; the 1
        // matches the single ? placeholder, and the concatenated value after it is bound there.
        ebfSQLExecuteUpdate("INSERT INTO ACOMPANHAMENTO (ACP_OBS) VALUES (?)", 1, ebfConcat(VariantPool.get("Gerado às: "), toString(ebfDateToday())), Variant.VARIANT_NULL);

        return Variant.VARIANT_NULL;
    }
}
