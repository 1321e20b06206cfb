/*
 * Web service rule that turns a neighbourhood name into its GER_BAIRRO code and answers with a
 * JSON body of the form {"BAI_COD":"..."}. run sets JSON and CORS headers first. A blank name gets
 * code 0; any other name is URL-decoded and looked up ignoring case, and depending on the lookup
 * the name may be inserted and queried again. FlowExpression1 formats the code from the result set
 * in vars[0], and FlowEnd1 returns the text held in vars[1].
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsbairro extends WebrunFunctions{
    
    public Wsbairro(){
        init();
    }
    
    public Wsbairro(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData){
        super(manager, connection, client, formData);
        init();
    }

    /**
     * variableNames and inputNames line up by index with vars and variants in run, so tabela is
     * vars[0], retorno is vars[1] and NomeBairro is variants[0].
     */
    private void init() {
        metaData.setReturnType("Inteiro");
metaData.add("Letras");


        variableNames = new String[]{"tabela", "retorno"};
        inputNames = new String[]{"NomeBairro"};
        ruleName = "WsBairro";
    }

    @Override
    public Variant run(Variant... variants) throws Exception {
        checkInterrupt();
        Variant[] vars = new Variant[2];
        currentVariables = vars;
        currentInputs = variants;

        vars[0] = VariantPool.get((Object)null);
        vars[1] = VariantPool.get("");
        // The headers are set before the branch, so every reply, the blank-name one included, goes
        // out as JSON with an open CORS origin.
        ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json") );
        ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*") );
        ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS") );

        if (((isNullOrEmpty(variants[0])).getBoolean())){

            // Corpo JSON em branco

            vars[1] = ebfConcat(VariantPool.get("{\"BAI_COD\":\""), VariantPool.get("0"), VariantPool.get("\"}"));

            return FlowEnd1(vars,variants);

        }
        else{

            // Decoding comes before upper-casing, so for example Centro%20Novo becomes Centro Novo
            // and is then matched as CENTRO NOVO.
            variants[0] = ebfURLDecoder(variants[0], VariantPool.get("UTF-8"));

            // Both sides are upper-cased, so the match ignores case; the result set stays in
            // vars[0] for FlowExpression1.
            vars[0] = ebfSQLExecuteQuery("Select   GER_BAIRRO.BAI_COD From   GER_BAIRRO Where (   Upper(GER_BAIRRO.BAI_NOME) = ?)   /*WHERE_ADD*/ /*ORDER_NEW*/", 
        1, ebfToUpperCase(variants[0]), Variant.VARIANT_NULL);

            // On EOF the reply is built straight from this lookup. Otherwise the name is inserted
            // upper-cased and the same query runs again, so vars[0] holds the re-read result.
            if ((ebfSQLEOF(vars[0])).getBoolean()){

                // Finaliza Consulta de existencia

                return FlowExpression1(vars,variants);

            }
            else{

                ebfSQLExecuteUpdate("INSERT INTO GER_BAIRRO (BAI_NOME) VALUES (?)", 1, ebfToUpperCase(variants[0]), Variant.VARIANT_NULL
                    );

                vars[0] = ebfSQLExecuteQuery("Select   GER_BAIRRO.BAI_COD From   GER_BAIRRO Where (   Upper(GER_BAIRRO.BAI_NOME) = ?)   /*WHERE_ADD*/ /*ORDER_NEW*/", 
        1, ebfToUpperCase(variants[0]), Variant.VARIANT_NULL);

                // Inserir Bairro para obter o código do mesmo e retornar

                return FlowExpression1(vars,variants);

            }
        }
    }
    
    protected Variant FlowEnd1(Variant[] vars, Variant[] variants) throws Exception {
        return vars[1];
    }
    
    protected Variant FlowExpression1(Variant[] vars, Variant[] variants) throws Exception {
        // Reads BAI_COD from vars[0] and wraps it as a quoted string, so a code of 15 gives
        // {"BAI_COD":"15"}.
        vars[1] = ebfConcat(VariantPool.get("{\"BAI_COD\":\""), ebfSQLField(vars[0], VariantPool.get("BAI_COD")), VariantPool.get("\"}"));

        return FlowEnd1(vars,variants);
    }

}
