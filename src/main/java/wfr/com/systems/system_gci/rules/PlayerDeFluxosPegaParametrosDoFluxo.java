/*
 * Looks up a row in fr_regras by name, using the Formulario input as reg_nome, and returns that
 * row's reg_params column as text.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class PlayerDeFluxosPegaParametrosDoFluxo extends WebrunFunctions {

    public PlayerDeFluxosPegaParametrosDoFluxo() {
        super();
        init();
    }

    public PlayerDeFluxosPegaParametrosDoFluxo(WFRRuleManager rm, DBConnection con, WFRRuleClient client, WFRFormData fld) {
        super(rm, con, client, fld);
        init();
    }

    private void init() {
        metaData.setReturnType("Letras");
        metaData.add("Letras");
        variableNames = new String[] { "Parâmetros" };
        inputNames = new String[] { "Formulario" };
        ruleName = "Player de Fluxos - Pega parâmetros do fluxo";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        checkInterrupt();
        Variant[] vars = new Variant[1];
        currentVariables = vars;
        currentInputs = inputs;
        int contI = 0;
        // The empty-string start value is replaced by the query result on the next line.
        vars[contI++] = VariantPool.get("");
        // The name is bound through the single ? marker (count 1) rather than pasted into the SQL
        // text, and reg_params is read from the result in the same call.
        vars[0] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   fr_regras.reg_params From   fr_regras Where   (fr_regras.reg_nome = ?)", 1, inputs[0], Variant.VARIANT_NULL), VariantPool.get("reg_params"));
        return vars[0];
    }
}
