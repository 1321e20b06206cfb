/*
 * Rule that looks up a form's guid from its description. It runs a parameterised query on
 * fr_formulario that matches frm_descricao to the single input, reads frm_guid from the result and
 * returns it as text.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AbaInterfaceObterGuidDoFormulario extends WebrunFunctions {
    public AbaInterfaceObterGuidDoFormulario() {
        super();
        init();
    }

    public AbaInterfaceObterGuidDoFormulario(WFRRuleManager rule_manager, DBConnection con, WFRRuleClient wfr_client, WFRFormData form_data) {
        super(rule_manager, con, wfr_client, form_data);
        init();
    }

    private void init() {
		metaData.setReturnType( "Letras");
		metaData.add( "Letras");
		variableNames = new String[] { "Guid"  };
		inputNames = new String[] { "Descrição do formulário"  };
		ruleName = "Aba - Interface - Obter guid do formulário";
    }


    @Override
    public Variant run(Variant... input) throws Exception {
        checkInterrupt();
        //Return:guid
        currentVariables = new Variant[] { VariantPool.get("") };
        currentInputs = input;

        // The description is bound as the one query parameter (the count 1 before it), so it is
        // never concatenated into the SQL text. Only the frm_guid column of the result is read
        // back and returned.
        currentVariables[0] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select" + "\n" +
"  fr_formulario.frm_descricao," + "\n" +
"  fr_formulario.frm_guid" + "\n" +
"From" + "\n" +
"  fr_formulario" + "\n" +
"Where" + "\n" +
"  (fr_formulario.frm_descricao = ?)",1, input[0], Variant.VARIANT_NULL), VariantPool.get("frm_guid"));

        return currentVariables[0];
        
    }

}
