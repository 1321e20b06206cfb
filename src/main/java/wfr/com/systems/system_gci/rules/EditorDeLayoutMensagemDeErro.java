/*
 * Shows a fixed error message and then cancels both edit and include on the current form,
 * returning null. It takes no inputs and keeps no variables.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EditorDeLayoutMensagemDeErro extends WebrunFunctions {
    /**
     * Construtor com uso interno no WebRun.
     */
    public EditorDeLayoutMensagemDeErro(){
        init();
    }
    /**
     * Construtor com uso interno no WFR.
     */
    public EditorDeLayoutMensagemDeErro(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient ruleClient, WFRFormData ruleFields){
        super(ruleManager, conn, ruleClient, ruleFields);
        init();
    }

    private void init(){
        super.variableNames = new String[0];
        super.inputNames = new String[0];
        super.ruleName = "Editor de Layout - Mensagem de Erro";
    }

    /**
     * Nome da Regra: Editor de Layout - Mensagem de Erro
     * Entradas (tipo Variável)<br>
     */
    @Override
    public Variant run(Variant... input) throws Exception{
         super.checkInterrupt();
        Variant[] variables = new Variant[0];
        super.currentVariables = variables; //relacao de variables
        super.currentInputs = input;
        // The message is raised through this rule's own manager, connection, client and form
        // fields, so it appears in the context the rule was run in.
        WFRRuleActivities.ActErrorMessage(manager, connection, client, fields, new Variant[] {VariantPool.get("Não é possível efetuar está operação!" )});
        // Both cancels run in sequence, so whichever of editing or including is active on the form
        // is left.
        ebfNavEditCancel();
        ebfNavIncludeCancel();
        return Variant.VARIANT_NULL;
    }
    
}
