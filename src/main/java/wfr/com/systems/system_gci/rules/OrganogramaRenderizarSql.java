/*
 * Runs a caller-supplied SQL text on a data source chosen by the second input and turns the rows
 * into a JSON text with three string columns labelled Name, Manager and ToolTip. run opens the
 * query and reads the result's field list once. It builds the JSON only when ebfSQLEOF reports
 * true: each pass appends one row object and advances with ebfSQLNext, and the loop ends when
 * ebfSQLEOF turns false. If ebfSQLEOF is false at the start, the rule returns VARIANT_NULL and
 * builds no JSON.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class OrganogramaRenderizarSql extends WebrunFunctions {

    public OrganogramaRenderizarSql() {
        super();
        init();
    }

    public OrganogramaRenderizarSql(WFRRuleManager rm, DBConnection con, WFRRuleClient client, WFRFormData fld) {
        super(rm, con, client, fld);
        init();
    }

    private void init() {
        metaData.setReturnType("Letras");
        metaData.add("Letras");
        metaData.add("Letras");
        // The five names match the five vars slots filled in run by position, so vars[3] is
        // estrutura and vars[4] is the field list.
        variableNames = new String[] { "Resultado Consulta", "Elemento", "Pai", "estrutura", "Lista de Campos" };
        inputNames = new String[] { "SQL", "FonteDeDados" };
        ruleName = "Organograma - Renderizar SQL";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        checkInterrupt();
        Variant[] vars = new Variant[5];
        currentVariables = vars;
        currentInputs = inputs;
        int contI = 0;
        vars[contI++] = VariantPool.get((Object) null);
        vars[contI++] = VariantPool.get("");
        vars[contI++] = VariantPool.get("");
        vars[contI++] = VariantPool.get("");
        vars[contI++] = VariantPool.get((Object) null);
        vars[0] = ebfOpenAdvancedQuery(inputs[0], ebfGetAditionalConnection(inputs[1]), Variant.VARIANT_NULL, Variant.VARIANT_NULL);
        vars[4] = ebfResultSetGetInfo(vars[0]);
        if (ebfSQLEOF(vars[0]).getBoolean()) {
            vars[3] = VariantPool.get("{\"cols\":[{\"id\":\"\",\"label\":\"Name\",\"pattern\":\"\",\"type\":\"string\"},{\"id\":\"\",\"label\":\"Manager\",\"pattern\":\"\",\"type\":\"string\"},{\"id\":\"\",\"label\":\"ToolTip\",\"pattern\":\"\",\"type\":\"string\"}],\"rows\":[");
            while (ebfSQLEOF(vars[0]).getBoolean()) {
                checkInterrupt();
                // Pai is read from the field named by item 2 of entry 1 of the field list, and
                // Elemento on the next line from item 2 of entry 2.
                vars[2] = ebfSQLField(vars[0], ebfGetElementFromList(ebfGetElementFromList(vars[4], VariantPool.get(1L)), VariantPool.get(2L)));
                vars[1] = ebfSQLField(vars[0], ebfGetElementFromList(ebfGetElementFromList(vars[4], VariantPool.get(2L)), VariantPool.get(2L)));
                // Each row becomes {"c":[{"v":"<Elemento>"},{"v":"<Pai>"},{"v":""}]} followed by a
                // comma, with Elemento first and Pai second.
                vars[3] = ebfConcat(vars[3], VariantPool.get("{\"c\":[{\"v\":\""), vars[1], VariantPool.get("\"},{\"v\":\""), vars[2], VariantPool.get("\"},{\"v\":\"\""), VariantPool.get("}]},"));
                ebfSQLNext(vars[0]);
            }
            vars[3] = ebfRemoveSubstring(vars[3], ebfLength(vars[3]), VariantPool.get(99L));
            // Appending "]}" closes the rows array and the outer object opened with the cols
            // header.
            vars[3] = ebfConcat(vars[3], VariantPool.get("]}"));
            return vars[3];
        }
        return Variant.VARIANT_NULL;
    }
}
