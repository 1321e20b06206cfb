/*
 * Web service rule that returns the Android and iOS version columns of CGI_CONFIG as JSON text.
 * run sets JSON and CORS headers, converts the query result to JSON and strips the array brackets
 * before returning it.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsconsultaversao extends WebrunFunctions{
    
    public Wsconsultaversao(){
        init();
    }
    
    public Wsconsultaversao(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData){
        super(manager, connection, client, formData);
        init();
    }

    private void init() {
        metaData.setReturnType("Letras");


        variableNames = new String[]{"retorno", "v_json"};
        inputNames = new String[]{};
        ruleName = "WsConsultaVersao";
    }

    @Override
    public Variant run(Variant... variants) throws Exception {
        checkInterrupt();
        Variant[] vars = new Variant[2];
        currentVariables = vars;
        currentInputs = variants;

        vars[0] = VariantPool.get("");
        vars[1] = VariantPool.get((Object)null);
        ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json") );
        ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*") );
        ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS") );
        // The query has no filter and no bind parameters, hence the count 0, so every CGI_CONFIG
        // row is serialised.
        vars[1] = ebfResultSetToJSON(ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_VERSAO_ANDROID,   CGI_CONFIG.CFG_VERSAO_IOS From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/", 
        0, Variant.VARIANT_NULL));
        // Every [ and ] character is removed, so a one-row result such as [{...}] comes back as
        // the bare object {...}.
        vars[0] = ebfReplaceAll(ebfReplaceAll(toString(vars[1]), VariantPool.get("["), VariantPool.get("")), VariantPool.get("]"), 
                VariantPool.get(""));

        return vars[0];
    }

}
