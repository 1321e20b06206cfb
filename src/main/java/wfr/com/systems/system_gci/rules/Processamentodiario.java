/*
 * Starts the daily processing run and returns a status string. It first queries
 * GER_PROCESSAMENTO_DIARIO for a row dated today. Only when that query returns a row does it
 * insert a new row for the given person and schedule 'ProcessamentoDiario - Processar registros'
 * with that row's key, returning 'OK'. Otherwise it returns 'Dia já processado'.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

@SuppressWarnings(value={"unused", "unchecked", "rawtypes"})
public class Processamentodiario extends WebrunFunctions {

    public Processamentodiario() {
        super();
        init();
    }
    public Processamentodiario(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields){
        super(manager, connection, client, fields);
        init();
    }
    
    private void init() {
        metaData.setReturnType("Letras");
        metaData.add("Inteiro");
        
        variableNames = new String[]{"vTabelaProcessamento", "vPrdCod", "vLog", "vRetorno", "vTeste"};
        inputNames = new String[]{"pPesCod"};
        
        ruleName = "ProcessamentoDiario";
    }            
    
    public Variant run(Variant... inputs) throws Exception { 
        this.checkInterrupt();

        Variant[] variables = new Variant[5];
        this.currentVariables = variables;
        this.currentInputs = inputs;

        variables[0] = VariantPool.get((Object)null);
        variables[1] = VariantPool.get((long)0);
        variables[2] = VariantPool.get("");
        variables[3] = VariantPool.get("");
        variables[4] = VariantPool.get((Object)null);

        
        // Dates are compared as dd/mm/yyyy text (SQL Server style 103), so any row whose base date
        // falls on today's calendar day matches, whatever its time.
        variables[0] = ebfSQLExecuteQuery("Select   GER_PROCESSAMENTO_DIARIO.PRD_COD,   Convert(VARCHAR(16),GER_PROCESSAMENTO_DIARIO.PRD_DATA_BASE,103) As   PRD_DATA_BASE From   GER_PROCESSAMENTO_DIARIO With(NoLock) Where (   Convert(VARCHAR(16),GER_PROCESSAMENTO_DIARIO.PRD_DATA_BASE,103) =   Convert(VARCHAR(16),GetDate(),103))   /*WHERE_ADD*/ /*ORDER_NEW*/", 0, Variant.VARIANT_NULL);
        if(ebfSQLEOF(variables[0]).getBoolean()){
            return VariantPool.get("Dia já processado");
        }
        
        // A missing person code becomes -1, so the insert and the scheduled rule always receive a
        // number.
        inputs[0] = isNullOrEmpty(inputs[0]).getBoolean()?VariantPool.get((long)-1):inputs[0];
        // The insert's return value is kept in vPrdCod. Together with the person code, it becomes
        // one of the two inputs of the scheduled rule, which uses it as the PRD_COD of the row it
        // logs to.
        variables[1] = ebfSQLExecuteUpdate("INSERT INTO GER_PROCESSAMENTO_DIARIO (PRD_DATA_BASE, PES_COD) VALUES (?, ?)", 2, callRule(this, "FUNCAO - Data hora do Banco de Dados", developmentMode, new Variant[]{VariantPool.get("datahora")}), inputs[0], Variant.VARIANT_NULL);
        ebfRuleSchedulerNoParent(VariantPool.get("ProcessamentoDiario - Processar registros"), ebfListParamsCreate(inputs[0], variables[1]), VariantPool.get(100D));
        return VariantPool.get("OK");
    }

}
