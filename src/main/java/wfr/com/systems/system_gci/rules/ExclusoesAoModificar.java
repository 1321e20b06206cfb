/*
 * Fills the observation field of a form with text kept in the exclusions table. The input tag
 * selects the CGI_EXCLUSOES row whose table name is OBS_EXCLUSAO. The stored JSON is parsed, its
 * OBS_EXCLUSAO value is read, and that value is written to the txt_observao component of the form
 * with the braced id.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ExclusoesAoModificar extends WebrunFunctions {

    public ExclusoesAoModificar(){
        init();
    }

    public ExclusoesAoModificar(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData){
        super(manager, connection, client, formData);
        init();
    }

    private void init() {
        this.metaData.add("Letras");
        variableNames= new String[] {"tabela","v_json"};
        inputNames= new String[] {"p_tag"};
        ruleName = "EXCLUSOES - Ao modificar";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
       
        checkInterrupt();
        currentVariables = new Variant[2];
        currentInputs = inputs;
        currentVariables[0] = VariantPool.get((Object) null);
        currentVariables[1] = VariantPool.get((Object) null);
        
        // The tag is bound to the single ? placeholder, while the table name is a fixed literal in
        // the SQL.
        currentVariables[0] = ebfSQLExecuteQuery("Select   CGI_EXCLUSOES.EXC_JSON_DADOS From   CGI_EXCLUSOES Where (   (CGI_EXCLUSOES.EXEC_TAG = ?) And   (CGI_EXCLUSOES.EXC_NOME_TABELA = 'OBS_EXCLUSAO'))   /*WHERE_ADD*/ /*ORDER_NEW*/",1, inputs[0], Variant.VARIANT_NULL);
        
        // The JSON text is taken from the cursor's current row, so only that row is used when
        // several match.
        currentVariables[1] = ebfSQLField(currentVariables[0], VariantPool.get("EXC_JSON_DADOS"));
        
        // The JSON holds the observation under the same key as the table name, OBS_EXCLUSAO.
        currentVariables[1] = ebfGetValueObjectJson(ebfCreateObjectJSON(currentVariables[1]), VariantPool.get("OBS_EXCLUSAO"));
        
        // The target form and component are fixed, so this rule writes only to the form with the
        // braced id and its txt_observao field.
        ebfFormChangeComponentValue(VariantPool.get("{866E0CFB-F2B0-4EBB-853F-EE4477AD244A}"), VariantPool.get("txt_observao"), currentVariables[1]);
        
        return Variant.VARIANT_NULL;
    }
}
