/*
 * Web service rule that encrypts or decrypts the texto input with a symmetric key chosen by the
 * acao input: C encrypts and any other value decrypts. run reads the request headers as JSON text.
 * It sets an open CORS origin header only when acao is not two characters long and that header
 * text is not empty. Both paths then run FlowExpression1, which returns the result.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wscriptografia extends WebrunFunctions{
    
    public Wscriptografia(){
        init();
    }
    
    public Wscriptografia(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData){
        super(manager, connection, client, formData);
        init();
    }

    private void init() {
        metaData.setReturnType("Letras");
metaData.add("Letras");
metaData.add("Letras");


        variableNames = new String[]{"retorno", "vCors", "vJsonHeader"};
        inputNames = new String[]{"texto", "acao"};
        ruleName = "WsCriptografia";
    }

    @Override
    public Variant run(Variant... variants) throws Exception {
        checkInterrupt();
        Variant[] vars = new Variant[3];
        currentVariables = vars;
        currentInputs = variants;

        vars[0] = VariantPool.get("");
        vars[1] = VariantPool.get("");
        vars[2] = VariantPool.get((Object)null);
        vars[2] = ebfGetJSONText(ebfRestGetHeadersContent(), Variant.VARIANT_NULL);
        // For example, acao C (length 1) with request headers present sets
        // Access-Control-Allow-Origin, while an acao of length 2 or empty header text skips it.
        if (doNothing(VariantPool.get((isEqual(ebfLength(variants[1]), VariantPool.get(2l))).getBoolean() || ((isNullOrEmpty(vars[2])).getBoolean()))).getBoolean()){

            return FlowExpression1(vars,variants);

        }
        else{


            ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*") );

            return FlowExpression1(vars,variants);

        }
    }
    
    protected Variant FlowExpression1(Variant[] vars, Variant[] variants) throws Exception {
        // "C" criptografa, qualquer outra ação descriptografa
        vars[0] = (isEqual(variants[1], VariantPool.get("C"))).getBoolean() 
                ? (ebfNewMessageSymmetricEncrypt(variants[0], VariantPool.get("SYMMETRIC_KEY_PLACEHOLDER"))) 
                : (ebfNewMessageSymmetricDecrypt(variants[0], VariantPool.get("SYMMETRIC_KEY_PLACEHOLDER")));

        return vars[0];
    }

}
