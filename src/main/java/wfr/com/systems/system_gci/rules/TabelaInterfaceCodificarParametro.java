/*
 * URL-encodes or URL-decodes text. If input 1 equals "S", the text in input 0 goes through
 * ebfURLEncoder; any other value sends it through ebfURLDecoder. The converted text is stored in
 * the Resultado variable and returned as the rule's text result.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaInterfaceCodificarParametro extends WebrunFunctions
{

    public TabelaInterfaceCodificarParametro()
    {
        initialize();
    }

    public TabelaInterfaceCodificarParametro(WFRRuleManager ruleManager, DBConnection dbConn, WFRRuleClient ruleClient, WFRFormData formData)
    {
        super(ruleManager, dbConn, ruleClient, formData);
        initialize();
    }

    private void initialize() {
        // The rule returns text and takes two text inputs: the content and the encode flag.
        metaData.setReturnType("Letras");
        metaData.add("Letras");
        metaData.add("Letras");
        variableNames = new String[1];
          variableNames[0] = "Resultado";
        inputNames = new String[2];
          inputNames[0] = "Conteúdo";
          inputNames[1] = "Codificar";
        ruleName = "Tabela - Interface - Codificar Parâmetro";
    }

    @Override
    public Variant run(Variant ... vlist) throws Exception
    {
        // Initialize instance variables 
        checkInterrupt();
        currentVariables = new Variant[1];
        currentInputs = vlist;
        currentVariables[0] = VariantPool.get("");
        // Only the value "S" selects encoding. Values such as "N" or an empty string decode.
        if ( isEqual(vlist[1],VariantPool.get("S")).getBoolean() )
        {
            currentVariables[0] = ebfURLEncoder(vlist[0],Variant.VARIANT_NULL);
            return end(currentVariables, currentInputs);
        }
        else
        {
            currentVariables[0] = ebfURLDecoder(vlist[0],Variant.VARIANT_NULL);
            return end(currentVariables, currentInputs);
        }        
    }

    protected Variant end(Variant[] volist, Variant[] vlist) throws Exception
    {
        // Returns the Resultado slot, which holds the converted text on both branches.
        return volist[0];
    }
}
