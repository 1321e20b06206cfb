/*
 * Fills a grid on a form with a fixed header and six fixed rows, each stamped with today's date.
 * It takes no inputs, keeps no variables and returns null.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EditorDeLayoutPreencherGrade extends WebrunFunctions {
    /**
     * Construtor com uso interno no WebRun.
     */
    public EditorDeLayoutPreencherGrade(){
        init();
    }
    /**
     * Construtor com uso interno no WFR.
     */
    public EditorDeLayoutPreencherGrade(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient ruleClient, WFRFormData ruleFields){
        super(ruleManager, conn, ruleClient, ruleFields);
        init();
    }

    private void init(){
        super.variableNames = new String[0];
        super.inputNames = new String[0];
        super.ruleName = "Editor de Layout - Preencher Grade";
    }

    /**
     * Nome da Regra: Editor de Layout - Preencher Grade
     * Entradas (tipo Variável)<br>
     */
    @Override
    public Variant run(Variant... input) throws Exception{
         super.checkInterrupt();
        Variant[] variables = new Variant[0];
        super.currentVariables = variables; //relacao de variables
        super.currentInputs = input;
        // The first argument is the form identifier and MakerGrid1 is the grid name. The list
        // Código, Ação, Executado em: sets three columns. Each of the six rows supplies a code
        // from 1 to 6, an action label and today's date formatted as day/month/four-digit year.
        // ebfDateToday is called once per row, so each row formats its own date value.
        ebfGridFillFromList(VariantPool.get("{2AA06368-E217-4B06-9909-18690CB341E7}" ), VariantPool.get("MakerGrid1" ), ebfListParamsCreate(VariantPool.get("Código" ), VariantPool.get("Ação" ), VariantPool.get("Executado em:" )), ebfListParamsCreate(ebfListParamsCreate(VariantPool.get("1" ), VariantPool.get("Abrir Consulta" ), ebfFormatDateTime(ebfDateToday(), VariantPool.get("dd/MM/yyyy"))), ebfListParamsCreate(VariantPool.get("2" ), VariantPool.get("Executar Procedure" ), ebfFormatDateTime(ebfDateToday(), VariantPool.get("dd/MM/yyyy"))), ebfListParamsCreate(VariantPool.get("3" ), VariantPool.get("Preencher Consulta" ), ebfFormatDateTime(ebfDateToday(), VariantPool.get("dd/MM/yyyy"))), ebfListParamsCreate(VariantPool.get("4" ), VariantPool.get("Alterar Consulta" ), ebfFormatDateTime(ebfDateToday(), VariantPool.get("dd/MM/yyyy"))), ebfListParamsCreate(VariantPool.get("5" ), VariantPool.get("Fechar Consulta" ), ebfFormatDateTime(ebfDateToday(), VariantPool.get("dd/MM/yyyy"))), ebfListParamsCreate(VariantPool.get("6" ), VariantPool.get("Alterar Valor" ), ebfFormatDateTime(ebfDateToday(), VariantPool.get("dd/MM/yyyy")))));
        // Filling the grid is the rule's only effect, so nothing is returned to the caller.
        return Variant.VARIANT_NULL;
    }
    
}
