/*
 * Counts version saves per calendar year within a date range, and returns them as a map keyed by
 * the four-digit year. The query groups FR_VERSAO by exact timestamp between the inputs
 * dataInicial and dataFim. run folds those groups into the map one row at a time, and
 * FlowExpression6 advances the cursor after each row and returns InvalidVariant so the loop goes
 * on.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EstatisticasDoSistemaObterInformacoesSobreAVersaoEmAnos extends WebrunFunctions {
   public EstatisticasDoSistemaObterInformacoesSobreAVersaoEmAnos() {
      this.init();
   }

   public EstatisticasDoSistemaObterInformacoesSobreAVersaoEmAnos(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
      super(manager, connection, client, fields);
      this.init();
   }

   private void init() {
      this.metaData.setReturnType("Variante");
      this.metaData.add("Letras");
      this.metaData.add("Data");
      this.metaData.add("Data");
      this.variableNames = new String[]{"Lista", "Contador", "Mapa", "Tabela", "Valor"};
      this.inputNames = new String[]{"Parâmetro", "dataInicial", "dataFim"};
      this.ruleName = "Estatísticas do Sistema - Obter Informações Sobre a Versão em Anos";
   }

   @Override
   public Variant run(Variant... inputs) throws Exception {
      this.checkInterrupt();
      Variant[] variables;
      (variables = new Variant[5])[0] = VariantPool.get((Object)null);
      variables[1] = VariantPool.get(0L);
      variables[2] = VariantPool.get((Object)null);
      variables[3] = VariantPool.get((Object)null);
      variables[4] = VariantPool.get(0L);
      this.currentVariables = variables;
      this.currentInputs = inputs;
      variables[4] = VariantPool.get(1L);
      // The two ? placeholders take dataInicial and dataFim, in that order, from the parameter
      // list. Because grouping is by full timestamp, one year spans many rows, which the map
      // merges.
      variables[3] = this.ebfSQLDynamicQuery(this.ebfConcat(VariantPool.get("Select  Count(fr_versao.ver_data_hora) as Contador, fr_versao.ver_data_hora as Descricao From  fr_versao Group By  fr_versao.ver_data_hora Having fr_versao.ver_data_hora "), VariantPool.get("Between ? And ? "), VariantPool.get(" Order By fr_versao.ver_data_hora")), Variant.VARIANT_NULL, VariantPool.get(2L), this.ebfListParamsCreate(inputs[1], inputs[2]));
      variables[2] = this.ebfMapCreateObject();
      while (this.ebfSQLEOF(variables[3]).getBoolean()) {
         this.checkInterrupt();
         // The key is the row timestamp formatted as yyyy, so any save during 2023 maps to "2023".
         if (this.ebfMapContainsKey(variables[2], this.ebfFormatDateTime(this.ebfSQLField(variables[3], VariantPool.get("Descricao")), VariantPool.get("yyyy"))).getBoolean()) {
            // For a year already in the map, the stored value is raised by one rather than by this
            // row's Contador. Rows of 2023 with Contador 2 and then 1 store 2, then 3.
            variables[4] = this.oprAdd(VariantPool.get(1L), this.ebfMapGetObject(variables[2], this.ebfFormatDateTime(this.ebfSQLField(variables[3], VariantPool.get("Descricao")), VariantPool.get("yyyy"))));
            // The map is updated by removing the key and re-adding it with the new value held in
            // slot 4.
            this.ebfMapRemoveObject(variables[2], this.ebfFormatDateTime(this.ebfSQLField(variables[3], VariantPool.get("Descricao")), VariantPool.get("yyyy")));
            this.ebfMapAddObject(variables[2], this.ebfFormatDateTime(this.ebfSQLField(variables[3], VariantPool.get("Descricao")), VariantPool.get("yyyy")), variables[4]);
            Variant result = this.FlowExpression6(variables, inputs);
            if (!(result instanceof InvalidVariant)) {
               return result;
            }
            continue;
         }

         // The first row of a year stores that group's Contador as the starting value.
         this.ebfMapAddObject(variables[2], this.ebfFormatDateTime(this.ebfSQLField(variables[3], VariantPool.get("Descricao")), VariantPool.get("yyyy")), this.ebfSQLField(variables[3], VariantPool.get("Contador")));
         Variant result = this.FlowExpression6(variables, inputs);
         if (!(result instanceof InvalidVariant)) {
            return result;
         }
      }

      // An empty range yields an empty map.
      return variables[2];
   }

   protected Variant FlowExpression6(Variant[] variables, Variant[] inputs) throws Exception {
      this.ebfSQLNext(variables[3]);
      return InvalidVariant.getInstance();
   }
}
