/*
 * Inserts a GER_PROCESSAMENTO_DIARIO row stamped with the database clock for the given person. It
 * then schedules 'ProcessamentoDiario - Processar registros' with the person code and the insert's
 * return value, and returns that value. Unlike ProcessamentoDiario, it does not check for a row
 * dated today and does not replace a missing person code with -1.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

@SuppressWarnings(value={"unused", "unchecked", "rawtypes"})
public class ProcessamentodiarioCriarRegistroAssincrono extends WebrunFunctions {

    public ProcessamentodiarioCriarRegistroAssincrono() {
        super();
        init();
    }
    public ProcessamentodiarioCriarRegistroAssincrono(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields){
        super(manager, connection, client, fields);
        init();
    }
    
    private void init() {
        metaData.setReturnType("Inteiro");
        metaData.add("Inteiro");
        
        variableNames = new String[]{"PRD_COD"};
        inputNames = new String[]{"PES_COD"};
        
        ruleName = "ProcessamentoDiario - Criar Registro Assincrono";
    }            
    
    public Variant run(Variant... inputs) throws Exception { 
        this.checkInterrupt();

        Variant[] variables = new Variant[1];
        this.currentVariables = variables;
        this.currentInputs = inputs;

        variables[0] = VariantPool.get((long)0);

        
        // The timestamp comes from the database-time rule rather than the JVM clock, so
        // PRD_DATA_BASE lines up with the GetDate-based date comparison that ProcessamentoDiario
        // uses.
        variables[0] = ebfSQLExecuteUpdate("INSERT INTO GER_PROCESSAMENTO_DIARIO (PRD_DATA_BASE, PES_COD) VALUES (?, ?)", 2, callRule(this, "FUNCAO - Data hora do Banco de Dados", developmentMode, new Variant[]{VariantPool.get("datahora")}), inputs[0], Variant.VARIANT_NULL);
        ebfRuleSchedulerNoParent(VariantPool.get("ProcessamentoDiario - Processar registros"), ebfListParamsCreate(inputs[0], variables[0]), VariantPool.get(100D));
        return variables[0];
    }

}
