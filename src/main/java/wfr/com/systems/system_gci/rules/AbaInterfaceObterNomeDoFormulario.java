/*
 * Reverse of the guid lookup. It queries fr_formulario for the row whose frm_guid equals the
 * single input and returns that row's frm_descricao as text.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AbaInterfaceObterNomeDoFormulario extends WebrunFunctions {
    public AbaInterfaceObterNomeDoFormulario() {
        super();
        init();
    }

    public AbaInterfaceObterNomeDoFormulario(WFRRuleManager rule_manager, DBConnection con, WFRRuleClient wfr_client, WFRFormData form_data) {
        super(rule_manager, con, wfr_client, form_data);
        init();
    }

    private void init() {
		metaData.setReturnType( "Letras");
		metaData.add( "Letras");
		variableNames = new String[] { "Nome do formulário" };
		inputNames = new String[] { "Guid" };
		ruleName = "Aba - Interface - Obter nome do formulário";
    }


    @Override
    public Variant run(Variant... input) throws Exception {
        checkInterrupt();
        // The name variable starts as an empty string before the query result replaces it.
        currentVariables = new Variant[] { VariantPool.get("") };
        currentInputs = input;

        // The guid goes in as the one bound parameter, so the lookup key is never concatenated
        // into the SQL. The description column is what is read back and returned.
        currentVariables[0] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select" + "\n" +
"  fr_formulario.frm_descricao," + "\n" +
"  fr_formulario.frm_guid" + "\n" +
"From" + "\n" +
"  fr_formulario" + "\n" +
"Where" + "\n" +
"  (fr_formulario.frm_guid = ?)",1, input[0], Variant.VARIANT_NULL), VariantPool.get("frm_descricao"));

        return currentVariables[0];
        
    }

}
