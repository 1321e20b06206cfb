/*
 * Gathers, on entry to the main form, the values the template needs into one list that run
 * returns. In order, the list holds the user's name, the first three characters of the full system
 * ID, the result of an administrator check, whether the form is reloadable, the upper-cased access
 * mode, and possibly the user's photo as Base64. The order of the ebfSetElementAtList calls sets
 * the position of each value.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TemplateFormularioPrincipalAoEntrarServidor extends WebrunFunctions {

    public TemplateFormularioPrincipalAoEntrarServidor() {
        init();
    }

    public TemplateFormularioPrincipalAoEntrarServidor(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData form) {
        super(manager, connection, client, form);
        init();
    }

    private void init() {
        //Regras
        metaData.setReturnType("Variante");
        //Variáveis
        variableNames = new String[] {
            "Lista de Parâmetros",
            "Tabela"
        };
        //Entradas
        inputNames = new String[] {
        };
        //Definições
        ruleName = "Template - Formulário Principal - Ao Entrar (Servidor)";
    }

    /**
     * Parâmetros:
     * 
     * Variáveis:
     * 0 - Lista de Parâmetros: variante
     * 1 - Tabela: variante
     */
    @Override
    public Variant run(Variant ...inputs) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[2];
        currentInputs = inputs;
        currentVariables[0] = VariantPool.get((Object)null);
        currentVariables[1] = VariantPool.get((Object)null);
        currentVariables[0] = WebrunFunctions.ebfListCreate();
        // The single placeholder takes the logged user's code; the name column is read and the
        // result set closed in one step.
        WebrunFunctions.ebfSetElementAtList(currentVariables[0], WebrunFunctions.ebfSQLFieldCloseRS(WebrunFunctions.ebfSQLExecuteQuery("Select " +
"  fr_usuario.usr_codigo, " +
"  fr_usuario.usr_nome " +
"From " +
"  fr_usuario " +
"Where " +
"  fr_usuario.usr_codigo = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",1,WebrunFunctions.ebfGetUserCode(),Variant.VARIANT_NULL), VariantPool.get("usr_nome")), Variant.VARIANT_NULL);
        // Takes characters 1 to 3 of the full system ID.
        WebrunFunctions.ebfSetElementAtList(currentVariables[0], WebrunFunctions.ebfSubstring(WebrunFunctions.ebfGetFullSystemID(), VariantPool.get(1L), VariantPool.get(3L)), Variant.VARIANT_NULL);
        // The query matches a global administrator, or a user marked as administrator of the
        // current system in fr_usuario_sistema. The Left Join lets global administrators match
        // without a system row. The stored EOF value is true when no row matches, meaning the user
        // is neither.
        WebrunFunctions.ebfSetElementAtList(currentVariables[0], WebrunFunctions.ebfSQLEOFCloseRS(WebrunFunctions.ebfSQLExecuteQuery("Select " +
"  fr_usuario.usr_codigo " +
"From " +
"  fr_usuario " +
"  Left Join " +
"  fr_usuario_sistema On fr_usuario.usr_codigo = fr_usuario_sistema.usr_codigo " +
"Where ( " +
"  (fr_usuario.usr_codigo = ? And " +
"  fr_usuario.usr_administrador = 'S') Or " +
"  (fr_usuario.usr_codigo = ? And " +
"  fr_usuario.usr_codigo = ? And " +
"  fr_usuario_sistema.sis_codigo = ? And " +
"  fr_usuario_sistema.uss_administrador = 'S')" +
")   /*WHERE_ADD*/ /*ORDER_NEW*/",4,WebrunFunctions.ebfGetUserCode(),WebrunFunctions.ebfGetUserCode(),WebrunFunctions.ebfGetUserCode(),WebrunFunctions.ebfGetSystemID(),Variant.VARIANT_NULL)), Variant.VARIANT_NULL);
        WebrunFunctions.ebfSetElementAtList(currentVariables[0], WebrunFunctions.ebfIsReloadable(), Variant.VARIANT_NULL);
        WebrunFunctions.ebfSetElementAtList(currentVariables[0], WebrunFunctions.ebfToUpperCase(WebrunFunctions.ebfUserAccessWhichMode()), Variant.VARIANT_NULL);
        // The Inner Join keeps only users linked through fr_usuario_sistema, and rows with a null
        // photo are filtered out.
        currentVariables[1] = WebrunFunctions.ebfSQLExecuteQuery("Select " +
"  fr_usuario.usr_foto " +
"From " +
"  fr_usuario " +
"  Inner Join " +
"  fr_usuario_sistema On fr_usuario.usr_codigo = fr_usuario_sistema.usr_codigo " +
"Where ( " +
"  (Not fr_usuario.usr_foto Is Null) And " +
"  (fr_usuario.usr_codigo = ?)" +
")   /*WHERE_ADD*/ /*ORDER_NEW*/",1,WebrunFunctions.ebfGetUserCode(),Variant.VARIANT_NULL);
        //Só lê a foto quando a consulta retornou registro
        if(WebrunFunctions.ebfSQLEOF(currentVariables[1]).getBoolean()) {
            // The stored photo bytes are converted to Base64 text before going into the list.
            WebrunFunctions.ebfSetElementAtList(currentVariables[0], WebrunFunctions.ebfBytesToBase64(WebrunFunctions.ebfSQLField(currentVariables[1], VariantPool.get("usr_foto"))), Variant.VARIANT_NULL);
            return FlowEnd1(currentVariables, inputs);
        }
        return FlowEnd1(currentVariables, inputs);
    }

    /**
     * Returns the assembled list from currentVariables[0]; both branches of run end here.
     */
    protected Variant FlowEnd1(Variant[] currentVariables, Variant[] inputs) throws Exception {
        return currentVariables[0];
    }

}
