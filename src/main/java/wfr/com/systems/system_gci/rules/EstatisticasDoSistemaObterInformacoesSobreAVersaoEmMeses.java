/*
 * Builds a month-by-month tally of version records for one year given as the single input, and
 * returns it as a map. The input is stored in the session, then turned into first-day and last-day
 * date bounds that parameterise a grouped query on fr_versao. Each result row is folded into the
 * map under the two-digit month of its timestamp, and FlowExpression6 advances the cursor after
 * every row. Slots in currentVariables follow the order of variableNames, so the map, cursor,
 * running value and both bounds are shared through that array.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EstatisticasDoSistemaObterInformacoesSobreAVersaoEmMeses extends WebrunFunctions {

    public EstatisticasDoSistemaObterInformacoesSobreAVersaoEmMeses(){
        init();
    }

    public EstatisticasDoSistemaObterInformacoesSobreAVersaoEmMeses(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData){
        super(manager, connection, client, formData);
        init();
    }

    private void init() {
        this.metaData.setReturnType("Variante");
        this.metaData.add("Letras");
        // Index order here fixes the currentVariables slots used in run: 0 map, 1 query cursor, 2
        // running value, 3 start date, 4 end date.
        variableNames= new String[] {"Mapa","Tabela","Valor","dataInicio","dataFim"};
        inputNames= new String[] {"Parâmetro"};
        ruleName = "Estatísticas do Sistema - Obter Informações Sobre a Versão em Meses";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
       
        checkInterrupt();
        currentVariables = new Variant[5];
        currentInputs = inputs;
        currentVariables[0] = VariantPool.get((Object) null);
        currentVariables[1] = VariantPool.get((Object) null);
        currentVariables[2] = VariantPool.get(0L);
        currentVariables[3] = VariantPool.get((Object) null);
        currentVariables[4] = VariantPool.get((Object) null);
        
        currentVariables[2] = VariantPool.get(1L);
        
        // The raw input is kept in the session under "GraficoAno" before any date parsing, so it
        // is saved even if the later steps fail.
        ebfSetSessionAttribute(VariantPool.get("GraficoAno"),inputs[0], Variant.VARIANT_FALSE);
        
        // The bounds are built as text, e.g. input 2021 gives "01/01/2021" here and "31/12/2021"
        // below; they fill the two ? placeholders in that order.
        currentVariables[3] = toDate(ebfConcat(VariantPool.get("01/01/"),inputs[0]), Variant.VARIANT_NULL);
        
        currentVariables[4] = toDate(ebfConcat(VariantPool.get("31/12/"),inputs[0]), Variant.VARIANT_NULL);
        
        // Grouping by the full ver_data_hora value means each row is one distinct timestamp with
        // its count, sorted ascending, so several rows can share a month.
        currentVariables[1] = ebfSQLDynamicQuery(ebfConcat(VariantPool.get("Select  Count(fr_versao.ver_data_hora) as Contador, fr_versao.ver_data_hora as Descricao From  fr_versao Group By  fr_versao.ver_data_hora Having fr_versao.ver_data_hora "), VariantPool.get("Between ? And ?"), VariantPool.get(" Order By fr_versao.ver_data_hora")), Variant.VARIANT_NULL, VariantPool.get(2L), ebfListParamsCreate(currentVariables[3], currentVariables[4]));
        
        currentVariables[0] = ebfMapCreateObject();
        
        // Rows are read until ebfSQLEOF reports false; every pass ends by moving the cursor
        // forward.
        while (ebfSQLEOF(currentVariables[1]).getBoolean()) {
            checkInterrupt();
            if (ebfMapContainsKey(currentVariables[0], ebfFormatDateTime(ebfSQLField(currentVariables[1], VariantPool.get("Descricao")), VariantPool.get("MM"))).getBoolean()) {
                
                // A month already in the map gains one per further row, not that row's Contador:
                // rows "05/03" with count 3 then "09/03" with count 2 give key "03" the values 3,
                // then 1 + 3 = 4.
                currentVariables[2] = oprAdd(VariantPool.get(1L), ebfMapGetObject(currentVariables[0], ebfFormatDateTime(ebfSQLField(currentVariables[1], VariantPool.get("Descricao")), VariantPool.get("MM"))));
                
                // The old entry is removed before the new total is added under the same key.
                ebfMapRemoveObject(currentVariables[0], ebfFormatDateTime(ebfSQLField(currentVariables[1], VariantPool.get("Descricao")), VariantPool.get("MM")));
                
                ebfMapAddObject(currentVariables[0], ebfFormatDateTime(ebfSQLField(currentVariables[1], VariantPool.get("Descricao")), VariantPool.get("MM")), currentVariables[2]);
                
            } else {
                //Insert New
                ebfMapAddObject(currentVariables[0], ebfFormatDateTime(ebfSQLField(currentVariables[1], VariantPool.get("Descricao")), VariantPool.get("MM")), ebfSQLField(currentVariables[1], VariantPool.get("Contador")));
            }
            // FlowExpression6 as shown always returns InvalidVariant, so the early return is not
            // taken and the loop ends only through the cursor.
            Variant nextRecordResult = FlowExpression6(currentVariables,inputs);
            if(!(nextRecordResult instanceof InvalidVariant)) {
                return nextRecordResult;
            }
        }
        
        // With no rows in the range the map is returned empty.
        return currentVariables[0];
    }

    protected Variant FlowExpression6(Variant[] currentVariables, Variant[] inputs) throws Exception{
        ebfSQLNext(currentVariables[1]);
        return InvalidVariant.getInstance();
    }
}
