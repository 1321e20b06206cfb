/*
 * Rule that opens the financial title form for a line of a return file. It takes the title code
 * from the TTL_COD input or, if that is empty, looks it up in GER_DAM through the DAM_COD input,
 * and stores the code in the session attribute ttlcodver. FlowConnector1 then opens a fixed form
 * by guid without a filter, so this rule hands over the code only through that session attribute.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AbrirTituloDoArquivoDeRetorno extends WebrunFunctions {
    public AbrirTituloDoArquivoDeRetorno() {
        super();
        init();
    }

    public AbrirTituloDoArquivoDeRetorno(WFRRuleManager rule_manager, DBConnection con, WFRRuleClient wfr_client, WFRFormData form_data) {
        super(rule_manager, con, wfr_client, form_data);
        init();
    }

    private void init() {
		metaData.add( "Inteiro");
		metaData.add( "Inteiro");
		variableNames = new String[] { "TABELA"  };
		inputNames = new String[] { "TTL_COD", "DAM_COD"  };
		ruleName = "Abrir título do arquivo de retorno";
    }


    @Override
    public Variant run(Variant... input) throws Exception {

        checkInterrupt();
        currentVariables = new Variant[] { VariantPool.get((Object) null) };
        currentInputs = input;
        // A given TTL_COD takes precedence; DAM_COD is consulted only when TTL_COD is empty.
        if (isNullOrEmpty(input[0]).getBoolean()) { 
            // With both codes empty there is nothing to look up, so the user is warned and no form
            // opens.
            if (isNullOrEmpty(input[1]).getBoolean()) { 
                WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[] { VariantPool.get("ATENÇÃO"), VariantPool.get("A linha não possui título vinculado no sistema."), VariantPool.get(5L), Variant.VARIANT_NULL });
                return Variant.VARIANT_NULL;
            }
            currentVariables[0] = ebfSQLExecuteQuery("Select" + "\n" +
"  GER_DAM.DAM_COD," + "\n" +
"  GER_DAM.TTL_COD" + "\n" +
"From" + "\n" +
"  GER_DAM" + "\n" +
"Where" + "\n" +
"  GER_DAM.DAM_COD = ?" + " /*WHERE_ADD*/ /*ORDER_NEW*/",1, input[1], Variant.VARIANT_NULL);
            // The attribute is written before FlowConnector1 opens the form. For example, an empty
            // TTL_COD with DAM_COD 7 stores the TTL_COD of the GER_DAM row whose DAM_COD is 7.
            ebfSetSessionAttribute(VariantPool.get("ttlcodver"),ebfSQLField(currentVariables[0], VariantPool.get("TTL_COD")),Variant.VARIANT_FALSE);
            return FlowConnector1(currentVariables, input);
        }
        ebfSetSessionAttribute(VariantPool.get("ttlcodver"),input[0],Variant.VARIANT_FALSE);
        return FlowConnector1(currentVariables, input);
    }

    protected Variant FlowConnector1(Variant[] currentVariables, Variant[] input) throws Exception {
        ebfFormOpenForm(VariantPool.get("{29F20E10-DBA4-4573-A069-5ADEE7ADD790}"));
        return Variant.VARIANT_NULL;
    }

}
