package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule with inputs "msg" and "teste" whose body uses neither of them.
 */
public class EmailCallbackErro extends WebrunFunctions {
    /**
     * Construtor com uso interno no WebRun.
     */
    public EmailCallbackErro(){
        init();
    }
    /**
     * Construtor com uso interno no WFR.
     */
    public EmailCallbackErro(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient ruleClient, WFRFormData ruleFields){
        super(ruleManager, conn, ruleClient, ruleFields);
        init();
    }

    private void init(){
        super.metaData.add("Letras");
        super.metaData.add("Letras");
        super.variableNames = new String[0];
        super.inputNames = new String[] {"msg", "teste" };
        super.ruleName = "Email - callback - erro";
    }

    /**
     * Nome da Regra: Email - callback - erro
     * Entradas (tipo Variável)<br>
     * Nº 0 - <b>msg</b><br>
     * Nº 1 - <b>teste</b><br>
     */
    @Override
    public Variant run(Variant... input) throws Exception{
         super.checkInterrupt();
        Variant[] variables = new Variant[0];
        super.currentVariables = variables; //relacao de variables
        super.currentInputs = input;
        // Always returns null without acting on the inputs, so callers get no result from this
        // callback.
        return Variant.VARIANT_NULL;
    }
    
}
