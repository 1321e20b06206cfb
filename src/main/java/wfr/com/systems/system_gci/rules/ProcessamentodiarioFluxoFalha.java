/*
 * Writes a debug log entry for a failed daily-processing run and returns the null variant. The
 * only input must be a JSON object from which PES_COD and PRD_COD are read.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

@SuppressWarnings(value={"unused", "unchecked", "rawtypes"})
public class ProcessamentodiarioFluxoFalha extends WebrunFunctions {

    public ProcessamentodiarioFluxoFalha() {
        super();
        init();
    }
    public ProcessamentodiarioFluxoFalha(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields){
        super(manager, connection, client, fields);
        init();
    }
    
    private void init() {
        metaData.add("Variante");
        
        variableNames = new String[]{};
        inputNames = new String[]{"pJsonEntrada"};
        
        ruleName = "ProcessamentoDiario - Fluxo Falha";
    }            
    
    public Variant run(Variant... inputs) throws Exception { 
        this.checkInterrupt();

        Variant[] variables = new Variant[0];
        this.currentVariables = variables;
        this.currentInputs = inputs;

        
        // The message starts with two line breaks and puts both identifiers on one line after the
        // heading. For person 15 and row 42 it reads 'Código da Pessoa: 15     PRD_COD: 42'.
        ebfSetLogDebug(ebfConcat(ebfNewLine(VariantPool.get((long)2)), VariantPool.get(" FALHA - ProcessamentoDiario - Fluxo Falha"), ebfNewLine(VariantPool.get((long)1)), VariantPool.get("Código da Pessoa: "), ebfGetValueObjectJson(inputs[0], VariantPool.get("PES_COD")), VariantPool.get("     PRD_COD: "), ebfGetValueObjectJson(inputs[0], VariantPool.get("PRD_COD"))), VariantPool.get((long)3));
        return Variant.VARIANT_NULL;
    }

}
