/*
 * Downloads the list of Brazilian municipalities from the IBGE localities API and loads each one,
 * with its state, into GER_UF and GER_MUNICIPIO. The REST response is wrapped as a JSON object;
 * its statusCode is checked, and its result becomes the list the loop walks. For each element, a
 * two-statement SQL batch is built by concatenation, the progress bar is advanced and the batch is
 * run. After the loop the bar closes and the current record is refreshed. On any other status, the
 * user is warned by name using data from another rule.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AtualizarListaDeMunicipiosApiIbge extends WebrunFunctions {

    public AtualizarListaDeMunicipiosApiIbge() {
        super();
        this.init();
    }

    public AtualizarListaDeMunicipiosApiIbge(final WFRRuleManager manager, final DBConnection connection, final WFRRuleClient client, final WFRFormData fields) {
        super(manager, connection, client, fields);
        this.init();
    }

    private void init() {
        // Slot order fixes the indexes used in run: vars[0] is json, vars[2] json municipios,
        // vars[3] x as the loop index and vars[4] comando as the SQL batch.
        variableNames = new String[]{"json", "n municipios", "json municipios", "x", "comando" };
        inputNames = new String[]{};
        ruleName = "Atualizar Lista de Municípios - API IBGE";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        this.checkInterrupt();
        Variant[] vars = currentVariables = new Variant[5];
        currentInputs = inputs;

        vars[0] = VariantPool.get((Object) null);

        vars[1] = VariantPool.get(0L);

        vars[2] = VariantPool.get((Object) null);

        vars[3] = VariantPool.get(0L);

        vars[4] = VariantPool.get("");

        // x starts at 1 and the loop runs while x <= the list length, so positions 1 through
        // length are visited.
        vars[3] = VariantPool.get(1L);

        // Sends a GET with a form-urlencoded Content-Type header and UTF-8 as the charset
        // argument; the body is re-encoded with latin1 and utf-8 as charset arguments before being
        // parsed as JSON.
        vars[0] = ebfCreateObjectJSON(
            ebfValueChangeCharset(ebfRestCallNew(VariantPool.get("GET")  ,VariantPool.get("https://servicodados.ibge.gov.br/api/v1/localidades/municipios?orderBy=nome")  ,Variant.VARIANT_NULL  ,Variant.VARIANT_NULL  ,Variant.VARIANT_NULL  ,ebfMapCreateFromList(ebfListParamsCreate(VariantPool.get("Content-Type")  , VariantPool.get("application/x-www-form-urlencoded")))  ,Variant.VARIANT_NULL  ,VariantPool.get("UTF-8")  ,Variant.VARIANT_NULL  ,Variant.VARIANT_NULL)  , VariantPool.get("latin1")  , VariantPool.get("utf-8")));

        // statusCode is compared with the text "200"; any other value takes the warning branch.
        if (isEqual(ebfGetValueObjectJson(vars[0], VariantPool.get("statusCode")), VariantPool.get("200")).getBoolean()) {
            vars[2] = ebfCreateObjectJSON(ebfGetValueObjectJson(vars[0], VariantPool.get("result")));
            WFRRuleActivities.ActShowProgressBar(manager, connection, client, fields, new Variant[]{VariantPool.get("Atualizando lista de municípios...")});
            while (isMinorOrEqual(vars[3], ebfListLength(vars[2])).getBoolean()) {
                this.checkInterrupt();

                // Inserts the state and the municipality only when they are not yet registered
                vars[4] = ebfConcat(VariantPool.get("insert into GER_UF (UF_COD, UF_NOME, UF_SIGLA)  (\nselect "), ebfGetValueObjectJson(ebfGetValueObjectJson(ebfGetValueObjectJson(ebfGetValueObjectJson(ebfCreateObjectJSON(ebfGetElementFromList(vars[2], vars[3])), VariantPool.get("regiao-imediata")), VariantPool.get("regiao-intermediaria")), VariantPool.get("UF")), VariantPool.get("id")), VariantPool.get(", '"), ebfReplaceAll(ebfGetValueObjectJson(ebfGetValueObjectJson(ebfGetValueObjectJson(ebfGetValueObjectJson(ebfCreateObjectJSON(ebfGetElementFromList(vars[2], vars[3])), VariantPool.get("regiao-imediata")), VariantPool.get("regiao-intermediaria")), VariantPool.get("UF")), VariantPool.get("nome")), VariantPool.get("'"), VariantPool.get(" ")), VariantPool.get("', '"), ebfGetValueObjectJson(ebfGetValueObjectJson(ebfGetValueObjectJson(ebfGetValueObjectJson(ebfCreateObjectJSON(ebfGetElementFromList(vars[2], vars[3])), VariantPool.get("regiao-imediata")), VariantPool.get("regiao-intermediaria")), VariantPool.get("UF")), VariantPool.get("sigla")), VariantPool.get("'\nwhere (select f.uf_cod FROM ger_uf as f where f.uf_cod = "), ebfGetValueObjectJson(ebfGetValueObjectJson(ebfGetValueObjectJson(ebfGetValueObjectJson(ebfCreateObjectJSON(ebfGetElementFromList(vars[2], vars[3])), VariantPool.get("regiao-imediata")), VariantPool.get("regiao-intermediaria")), VariantPool.get("UF")), VariantPool.get("id")), VariantPool.get(") is null \n);\n\n\n"));

                // Appends the municipality insert to the same batch, using the element's own id
                // and nome, and the state id from the same nested path as MUN_COD_UF. This puts
                // the state insert first within each batch.
                vars[4] = ebfConcat(vars[4], VariantPool.get("insert into GER_MUNICIPIO (MUN_COD, MUN_NOME, MUN_COD_UF)  (\nselect "), ebfGetValueObjectJson(ebfCreateObjectJSON(ebfGetElementFromList(vars[2], vars[3])), VariantPool.get("id")), VariantPool.get(", '"), ebfReplaceAll(ebfGetValueObjectJson(ebfCreateObjectJSON(ebfGetElementFromList(vars[2], vars[3])), VariantPool.get("nome")), VariantPool.get("'"), VariantPool.get(" ")), VariantPool.get("', "), ebfGetValueObjectJson(ebfGetValueObjectJson(ebfGetValueObjectJson(ebfGetValueObjectJson(ebfCreateObjectJSON(ebfGetElementFromList(vars[2], vars[3])), VariantPool.get("regiao-imediata")), VariantPool.get("regiao-intermediaria")), VariantPool.get("UF")), VariantPool.get("id")), VariantPool.get("where (select gm.mun_cod FROM GER_MUNICIPIO as gm where gm.mun_cod = "), ebfGetValueObjectJson(ebfCreateObjectJSON(ebfGetElementFromList(vars[2], vars[3])), VariantPool.get("id")), VariantPool.get(") is null \n);"));

                // Passes x divided by the list length, times 100.0, to the progress bar; the bar
                // moves before this element's batch runs.
                WFRRuleActivities.ActIncProgressBar(manager, connection, client, fields, new Variant[]{oprMultiply(oprDivide(vars[3], ebfListLength(vars[2])), VariantPool.get(100.0))});
                // Both statements for this element run together. Their "is null" subqueries make a
                // rerun skip codes already stored instead of inserting them twice.
                ebfSQLExecuteBatch(vars[4], Variant.VARIANT_NULL, Variant.VARIANT_NULL);

                // Without this increment the loop would rebuild and rerun the same element's batch
                // forever.
                vars[3] = oprAdd(vars[3], VariantPool.get(1L));
            }
            // The bar is closed only on the success path, after the last element.
            WFRRuleActivities.ActCloseProgressBar(manager, connection, client, fields);

            ebfNavRefreshCurrentRecord();
        }
        else {
            // The warning starts with the nome field of the JSON returned by the rule "FUNCAO -
            // Retonar dados do usuário logado", which is called with no inputs.
            WFRRuleActivities.ActWarningMessage(manager, connection, client, fields, new Variant[]{ebfConcat(ebfGetValueObjectJson(callRule(this, "FUNCAO - Retonar dados do usuário logado", developmentMode, (Variant[]) null), VariantPool.get("nome")), VariantPool.get(" ocorreu uma falha na comunicação com o IBGE. Tente novamente mais tarde."))});
        }

        return Variant.VARIANT_NULL;
    }
}
