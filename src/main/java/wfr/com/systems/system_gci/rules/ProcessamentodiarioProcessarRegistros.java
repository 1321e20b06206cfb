/*
 * Runs the daily maintenance steps in a fixed order and records what happened. First it calls the
 * rules for expired licences, pre-expiry renewal and automatic cancellation, then it deletes stale
 * files and photos. Around each step it appends the database hour, and for the rules their return
 * value, to vLog. At the end vLog is written to PRD_LOG of the GER_PROCESSAMENTO_DIARIO row whose
 * key arrives as the second input, and the rule returns 'OK'.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

@SuppressWarnings(value={"unused", "unchecked", "rawtypes"})
public class ProcessamentodiarioProcessarRegistros extends WebrunFunctions {

    public ProcessamentodiarioProcessarRegistros() {
        super();
        init();
    }
    public ProcessamentodiarioProcessarRegistros(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields){
        super(manager, connection, client, fields);
        init();
    }
    
    private void init() {
        metaData.setReturnType("Letras");
        metaData.add("Inteiro");
        metaData.add("Inteiro");
        
        variableNames = new String[]{"vLog", "vRetorno"};
        inputNames = new String[]{"pPesCod", "pPrdCod"};
        
        ruleName = "ProcessamentoDiario - Processar registros";
    }            
    
    public Variant run(Variant... inputs) throws Exception { 
        this.checkInterrupt();

        Variant[] variables = new Variant[2];
        this.currentVariables = variables;
        this.currentInputs = inputs;

        variables[0] = VariantPool.get("");
        variables[1] = VariantPool.get("");

        
        // vLog is only built in memory and reaches the database in the final UPDATE. An exception
        // from any step therefore leaves PRD_LOG of that row unwritten.
        variables[0] = ebfConcat(VariantPool.get("* - Licencas Vencidas - Início: "), callRule(this, "FUNCAO - Data hora do Banco de Dados", developmentMode, new Variant[]{VariantPool.get("hora")}));
        // The first two rules get the same arguments: the person code, 'R' and false. The
        // cancellation rule gets only the person code.
        variables[1] = callRule(this, "ProcessarLVC", developmentMode, new Variant[]{inputs[0], VariantPool.get("R"), Variant.VARIANT_FALSE});
        variables[0] = ebfConcat(variables[0], VariantPool.get(" - Fim: "), callRule(this, "FUNCAO - Data hora do Banco de Dados", developmentMode, new Variant[]{VariantPool.get("hora")}), VariantPool.get("\nRetorno: "), variables[1], VariantPool.get("\n"));
        variables[0] = ebfConcat(variables[0], VariantPool.get("\n* - Auto Renovação de Licenças - Início: "), callRule(this, "FUNCAO - Data hora do Banco de Dados", developmentMode, new Variant[]{VariantPool.get("hora")}));
        variables[1] = callRule(this, "Processar Licenca Pré Vencidas", developmentMode, new Variant[]{inputs[0], VariantPool.get("R"), Variant.VARIANT_FALSE}); 
        variables[0] = ebfConcat(variables[0], VariantPool.get(" - Fim: "), callRule(this, "FUNCAO - Data hora do Banco de Dados", developmentMode, new Variant[]{VariantPool.get("hora")}), VariantPool.get("\nRetorno: "), variables[1], VariantPool.get("\n"));
        variables[0] = ebfConcat(variables[0], VariantPool.get("\n* - Auto Cancelamento po Prazo/Situação - Início: "), callRule(this, "FUNCAO - Data hora do Banco de Dados", developmentMode, new Variant[]{VariantPool.get("hora")}));
        variables[1] = callRule(this, "Auto Cancelamento por Prazo/Situacao", developmentMode, new Variant[]{inputs[0]});
        variables[0] = ebfConcat(variables[0], VariantPool.get(" - Fim: "), callRule(this, "FUNCAO - Data hora do Banco de Dados", developmentMode, new Variant[]{VariantPool.get("hora")}), VariantPool.get("\nRetorno: "), variables[1], VariantPool.get("\n"));
        variables[0] = ebfConcat(variables[0], VariantPool.get("\n* - Eliminando arquivos e fotos descartados - Início: "), callRule(this, "FUNCAO - Data hora do Banco de Dados", developmentMode, new Variant[]{VariantPool.get("hora")}));
        // DATEDIFF(DAY) counts day boundaries crossed, so a file registered at 23:59 on one day
        // qualifies from midnight two days later. Only files with a null origin id and photos
        // whose origin id is -1 are deleted.
        ebfSQLExecuteBatch(VariantPool.get("delete from GER_ARQUIVOS where \nDATEDIFF(DAY,ARQ_DATA_REG,GETDATE()) >= 2\nand GER_ARQUIVOS.ARQ_ID_ORIGEM is null;\n\n\ndelete from ger_foto where \nDATEDIFF(DAY,ger_foto.FOT_DATA_REG,GETDATE()) >= 2\nand ger_foto.FOT_ID_ORIGEM = -1;"), Variant.VARIANT_NULL, Variant.VARIANT_NULL);
        variables[0] = ebfConcat(variables[0], VariantPool.get(" - Fim: "), callRule(this, "FUNCAO - Data hora do Banco de Dados", developmentMode, new Variant[]{VariantPool.get("hora")}), VariantPool.get("\n"));
        // pPrdCod selects the row to update. Both shown callers pass the value returned by their
        // own insert, so each run logs into the row created for it.
        ebfSQLExecuteUpdate("UPDATE GER_PROCESSAMENTO_DIARIO SET PRD_LOG = ? WHERE PRD_COD = ?", 2, variables[0], inputs[1], Variant.VARIANT_NULL);
        return VariantPool.get("OK");
    }

}
