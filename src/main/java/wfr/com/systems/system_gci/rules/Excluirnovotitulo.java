/*
 * Deletes every title carrying a tag, together with the DAM records linked to those titles. The
 * filter input arrives encrypted and is decoded by the "WsCriptografia" rule with the "D"
 * argument. The decoded tag is escaped and inserted into four SQL statements run one after
 * another, each filtering titles on CGI_TITULO.TTL_TAG.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Excluirnovotitulo extends WebrunFunctions {

    public Excluirnovotitulo(){
        init();
    }

    public Excluirnovotitulo(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData){
        super(manager, connection, client, formData);
        init();
    }

    private void init() {
        this.metaData.add("Letras");
        variableNames= new String[] {"tag"};
        inputNames= new String[] {"filtro"};
        ruleName = "ExcluirNovoTitulo";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
       
        checkInterrupt();
        currentVariables = new Variant[1];
        currentInputs = inputs;
        
        currentVariables[0] = VariantPool.get("");
        
        // The decoded value, not the raw input, is the tag every statement below matches on.
        currentVariables[0] = callRule(this, "WsCriptografia", developmentMode, new Variant[] {inputs[0],VariantPool.get("D")});
        
        // The tag's DAMs are deleted and unlinked while its titles still stand; the titles are
        // deleted last.
        ebfSQLExecuteBatch(ebfConcat(VariantPool.get("delete from GER_DAM where GER_DAM.TTL_COD in (select CGI_TITULO.TTL_COD from CGI_TITULO where CGI_TITULO.TTL_TAG = '"), sqlLiteral(currentVariables[0]), VariantPool.get("');")), Variant.VARIANT_NULL, Variant.VARIANT_NULL);
        
        // Clearing DAM_COD removes the titles' links to DAMs before any title row is deleted.
        ebfSQLExecuteBatch(ebfConcat(VariantPool.get("update CGI_TITULO set DAM_COD = null where CGI_TITULO.TTL_TAG = '"), sqlLiteral(currentVariables[0]), VariantPool.get("';")), Variant.VARIANT_NULL, Variant.VARIANT_NULL);
        
        // DAMs still pointing at these titles are detached; the subquery works only because the
        // titles have not been deleted yet.
        ebfSQLExecuteBatch(ebfConcat(VariantPool.get("update GER_DAM set TTL_COD = null where GER_DAM.TTL_COD in (select CGI_TITULO.TTL_COD from CGI_TITULO where CGI_TITULO.TTL_TAG = '"), sqlLiteral(currentVariables[0]), VariantPool.get("');")), Variant.VARIANT_NULL, Variant.VARIANT_NULL);

        // Runs last, once no DAM references the titles and the titles reference no DAM.
        ebfSQLExecuteBatch(ebfConcat(VariantPool.get("delete from CGI_TITULO where CGI_TITULO.TTL_TAG = '"), sqlLiteral(currentVariables[0]), VariantPool.get("';")), Variant.VARIANT_NULL, Variant.VARIANT_NULL);
        
        return Variant.VARIANT_NULL;
    }

    // Doubles single quotes so the value stays inside the quoted SQL literal
    private Variant sqlLiteral(Variant value) throws Exception {
        // A null Variant or null text is passed through unchanged; otherwise "a'b" becomes "a''b".
        String text = value == null ? null : value.getString();
        return text == null ? value : VariantPool.get(text.replace("'", "''"));
    }
}
