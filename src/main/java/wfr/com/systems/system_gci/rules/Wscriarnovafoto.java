/*
 * Web service rule that hands out a photo slot in GER_FOTO for a source, origin, origin id and
 * user, and answers with JSON carrying a tag and a photo code. Any null or empty input ends the
 * call with a failure JSON. Otherwise it looks up a row for those keys whose photo and comment are
 * null. Depending on that lookup, it either reads the tag and code from that row or gets a tag
 * from the Gerar TAG para foto rule, inserts an empty row and reads its code back by tag.
 * FlowConnector1 builds the reply.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wscriarnovafoto extends WebrunFunctions{
    
    public Wscriarnovafoto(){
        init();
    }
    
    public Wscriarnovafoto(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData){
        super(manager, connection, client, formData);
        init();
    }

    private void init() {
        metaData.setReturnType("Letras");
metaData.add("Letras");
metaData.add("Inteiro");
metaData.add("Letras");
metaData.add("Inteiro");


        // Indexes line up with vars: tag is vars[0], retorno vars[1], tabela vars[2] and id foto
        // vars[3].
        variableNames = new String[]{"tag", "retorno", "tabela", "id foto"};
        inputNames = new String[]{"origem", "id origem", "fonte", "codpessoa"};
        ruleName = "wsCriarNovaFoto";
    }

    @Override
    public Variant run(Variant... variants) throws Exception {
        checkInterrupt();
        Variant[] vars = new Variant[4];
        currentVariables = vars;
        currentInputs = variants;

        vars[0] = VariantPool.get("");
        vars[1] = VariantPool.get("");
        vars[2] = VariantPool.get((Object)null);
        vars[3] = VariantPool.get(0l);

        // If any one of the four inputs is null or empty, the call returns a fixed failure JSON
        // and makes no database access.
        if (doNothing(VariantPool.get(((isNullOrEmpty(variants[0])).getBoolean()) || ((isNullOrEmpty(variants[1])).getBoolean()) 
                || ((isNullOrEmpty(variants[2])).getBoolean()) || ((isNullOrEmpty(variants[3])).getBoolean()))).getBoolean()){

            return VariantPool.get("{\"retorno\":\"falha\", \"erro\":\"Parâmentro não informado\"}");

        }
        else{

            // The bind order differs from the input order: fonte (variants[2]) comes first, then
            // origem, id origem and codpessoa.
            vars[2] = ebfSQLExecuteQuery("Select   GER_FOTO.FOT_TAG,   GER_FOTO.FOT_COD From   GER_FOTO Where (   (GER_FOTO.FOT_FONTE = ?) And   (GER_FOTO.FOT_ORIGEM = ?) And   (GER_FOTO.FOT_ID_ORIGEM = ?) And   (GER_FOTO.USR_CODIGO = ?) And   (GER_FOTO.FOT_FOTO Is Null) And   (GER_FOTO.FOT_COMENTARIO Is Null))   /*WHERE_ADD*/ /*ORDER_NEW*/", 
        4, variants[2], variants[0], variants[1], variants[3], Variant.VARIANT_NULL);

            // On EOF the tag and code are read from this result set and nothing is inserted;
            // otherwise a new empty slot is created.
            if ((ebfSQLEOF(vars[2])).getBoolean()){

                vars[0] = ebfSQLField(vars[2], VariantPool.get("FOT_TAG"));
                vars[3] = ebfSQLField(vars[2], VariantPool.get("FOT_COD"));
                // Já existe foto vazia, retornar esta TAG e cod foto para acessar e inserir
                return FlowConnector1(vars,variants);

            }
            else{

                // Gerar TAG
                vars[0] = callRule(this, "Gerar TAG para foto", developmentMode, new Variant[]{variants[1], variants[0], 
                 variants[2]});

                // Inserir Foto Vazia
                ebfSQLExecuteUpdate("INSERT INTO GER_FOTO (FOT_FONTE, FOT_ORIGEM, FOT_ID_ORIGEM, USR_CODIGO, FOT_TAG, FOT_QRCODE) VALUES (?, ?, ?, ?, ?, ?)", 
        6, variants[2], variants[0], variants[1], variants[3], vars[0], VariantPool.get("N"), Variant.VARIANT_NULL);

                // Obter Código da Foto inserida
                vars[3] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   GER_FOTO.FOT_COD From   GER_FOTO Where   GER_FOTO.FOT_TAG = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 
        1, vars[0], Variant.VARIANT_NULL), VariantPool.get("FOT_COD"));

                return FlowConnector1(vars,variants);

            }
        }
    }
    
    /**
     * fot_cod is written unquoted as a JSON number while tag is quoted, so tag AB12 with code 7
     * gives {"retorno":"ok", "tag":"AB12", "fot_cod":7}.
     */
    protected Variant FlowConnector1(Variant[] vars, Variant[] variants) throws Exception {
        // "{\"retorno\":\"ok\", \"tag\":\""+tag+"\", \"fot_cod\":"+codigo+"}"
        return ebfConcat(VariantPool.get("{\"retorno\":\"ok\", \"tag\":\""), vars[0], VariantPool.get("\", \"fot_cod\":"), vars[3], 
                VariantPool.get("}"));
        
    }

}
