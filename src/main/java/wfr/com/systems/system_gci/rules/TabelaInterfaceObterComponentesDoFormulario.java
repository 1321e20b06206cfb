/*
 * Looks up the component names of one form. The query joins FR_COMPONENTE with FR_PROPRIEDADE on
 * form code and component code. It keeps only properties named 'Nome' for the form code given as
 * input and leaves out components of type 'W'. When ebfSQLEOF is true, the result set is converted
 * with ebfResultSetToList; otherwise the return variable gets a new empty list. The resulting list
 * is returned through end.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaInterfaceObterComponentesDoFormulario extends WebrunFunctions
{

    public TabelaInterfaceObterComponentesDoFormulario()
    {
        initialize();
    }

    public TabelaInterfaceObterComponentesDoFormulario(WFRRuleManager ruleManager, DBConnection dbConn, WFRRuleClient ruleClient, WFRFormData formData)
    {
        super(ruleManager, dbConn, ruleClient, formData);
        initialize();
    }

    private void initialize() {
        metaData.setReturnType("Variante");
        metaData.add("Inteiro");
        variableNames = new String[2];
          variableNames[0] = "Retorno";
          variableNames[1] = "Parâmetros";
        inputNames = new String[1];
          inputNames[0] = "Código";
        ruleName = "Tabela - Interface - Obter Componentes do Formulário";
    }

    @Override
    public Variant run(Variant ... vlist) throws Exception
    {
        // Initialize instance variables 
        checkInterrupt();
        currentVariables = new Variant[2];
        currentInputs = vlist;
        currentVariables[0] = VariantPool.get((Object) null);
        currentVariables[1] = VariantPool.get((Object) null);

        // Action - Select
        currentVariables[1] = ebfSQLExecuteQuery("Select   FR_PROPRIEDADE.PRO_VALOR From   FR_COMPONENTE   Inner Join   FR_PROPRIEDADE On (FR_COMPONENTE.FRM_CODIGO = FR_PROPRIEDADE.FRM_CODIGO) And     (FR_COMPONENTE.COM_CODIGO = FR_PROPRIEDADE.COM_CODIGO) Where (   (FR_COMPONENTE.FRM_CODIGO = ?) And   (FR_PROPRIEDADE.PRO_NOME = 'Nome') And   (FR_COMPONENTE.COM_TIPO <> 'W'))   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, vlist[0], Variant.VARIANT_NULL);

        if ( ebfSQLEOF(currentVariables[1]).getBoolean() )
        {
            currentVariables[0] = ebfResultSetToList(currentVariables[1], Variant.VARIANT_FALSE);
            return end(currentVariables, currentInputs);
        }
        else
        {
            currentVariables[0] = ebfListCreate();
            return end(currentVariables, currentInputs);
        }        
    }

    protected Variant end(Variant[] volist, Variant[] vlist) throws Exception
    {
        // Returns the Retorno slot, which holds a list on both branches.
        return volist[0];
    }
}
