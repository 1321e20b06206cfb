/*
 * Counts version saves per day for one month, and returns them as a map keyed by date text. The
 * month comes from the first input and the year from the session attribute GraficoAno. run turns
 * these into the first and last day of the month, and queries FR_VERSAO grouped by exact timestamp
 * within that range. It then merges the rows into the map, while FlowExpression6 moves to the next
 * row and returns InvalidVariant so the loop continues.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EstatisticasDoSistemaObterInformacoesSobreAVersaoEmDias extends WebrunFunctions {
   public EstatisticasDoSistemaObterInformacoesSobreAVersaoEmDias() {
      this.init();
   }

   public EstatisticasDoSistemaObterInformacoesSobreAVersaoEmDias(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
      super(manager, connection, client, fields);
      this.init();
   }

   private void init() {
      this.metaData.setReturnType("Variante");
      this.metaData.add("Letras");
      this.metaData.add("Letras");
      this.metaData.add("Letras");
      this.metaData.add("Letras");
      this.variableNames = new String[]{"Mapa", "Tabela", "Valor", "dataInicio", "dataFim"};
      this.inputNames = new String[]{"Parâmetro", "A", "B", "C"};
      this.ruleName = "Estatísticas do Sistema - Obter Informações Sobre a Versão em Dias";
   }

   @Override
   public Variant run(Variant... inputs) throws Exception {
      this.checkInterrupt();
      Variant[] variables;
      (variables = new Variant[5])[0] = VariantPool.get((Object)null);
      variables[1] = VariantPool.get((Object)null);
      variables[2] = VariantPool.get(0L);
      variables[3] = VariantPool.get((Object)null);
      variables[4] = VariantPool.get((Object)null);
      this.currentVariables = variables;
      this.currentInputs = inputs;
      variables[2] = VariantPool.get(1L);
      // Builds dd/MM/yyyy text and converts it to the range start date: month "03" with GraficoAno
      // "2024" gives "01/03/2024".
      variables[3] = this.toDate(this.ebfConcat(VariantPool.get("01/"), inputs[0], VariantPool.get("/"), this.ebfGetSessionAttribute(VariantPool.get("GraficoAno"), Variant.VARIANT_FALSE)), Variant.VARIANT_NULL);
      // ebfLastDay gives the last day for the same month and year, which is formatted as
      // dd/MM/yyyy and converted back into a date. For the example above this is 31/03/2024, and
      // February 2024 would give 29/02/2024.
      variables[4] = this.toDate(this.ebfFormatDateTime(this.ebfLastDay(inputs[0], this.ebfGetSessionAttribute(VariantPool.get("GraficoAno"), Variant.VARIANT_FALSE), Variant.VARIANT_NULL), VariantPool.get("dd/MM/yyyy")), Variant.VARIANT_NULL);
      // Both dates fill the Between placeholders in order. Results are grouped per exact
      // timestamp, so one day can span several rows that the loop has to merge.
      variables[1] = this.ebfSQLDynamicQuery(this.ebfConcat(VariantPool.get("Select  Count(fr_versao.ver_data_hora) as Contador, fr_versao.ver_data_hora as Descricao From  fr_versao Group By  fr_versao.ver_data_hora Having fr_versao.ver_data_hora "), VariantPool.get("Between ? And ?"), VariantPool.get(" Order By fr_versao.ver_data_hora")), Variant.VARIANT_NULL, VariantPool.get(2L), this.ebfListParamsCreate(variables[3], variables[4]));
      variables[0] = this.ebfMapCreateObject();
      while (this.ebfSQLEOF(variables[1]).getBoolean()) {
         this.checkInterrupt();
         // Whether the day is already recorded is checked under the row date formatted as
         // dd/MM/yyyy. Two saves on 05/03/2024 at different times share that text.
         if (this.ebfMapContainsKey(variables[0], this.ebfFormatDateTime(this.ebfSQLField(variables[1], VariantPool.get("Descricao")), VariantPool.get("dd/MM/yyyy"))).getBoolean()) {
            // For a recorded day, slot 2 becomes one more than the value stored under that key.
            variables[2] = this.oprAdd(VariantPool.get(1L), this.ebfMapGetObject(variables[0], this.ebfFormatDateTime(this.ebfSQLField(variables[1], VariantPool.get("Descricao")), VariantPool.get("dd/MM/yyyy"))));
            // The update is a remove followed by an add, and both calls build their key from the
            // same expression.
            this.ebfMapRemoveObject(variables[0], this.ebfFormatDateTime(this.ebfSQLField(variables[1], VariantPool.get("Descricao")), this.ebfFormatDateTime(this.ebfSQLField(variables[1], VariantPool.get("Descricao")), VariantPool.get("dd/MM/yyyy"))));
            this.ebfMapAddObject(variables[0], this.ebfFormatDateTime(this.ebfSQLField(variables[1], VariantPool.get("Descricao")), this.ebfFormatDateTime(this.ebfSQLField(variables[1], VariantPool.get("Descricao")), VariantPool.get("dd/MM/yyyy"))), variables[2]);
            Variant result = this.FlowExpression6(variables, inputs);
            if (!(result instanceof InvalidVariant)) {
               return result;
            }
            continue;
         }

         // A day not yet in the map stores its group's Contador as the starting value.
         this.ebfMapAddObject(variables[0], this.ebfFormatDateTime(this.ebfSQLField(variables[1], VariantPool.get("Descricao")), this.ebfFormatDateTime(this.ebfSQLField(variables[1], VariantPool.get("Descricao")), VariantPool.get("dd/MM/yyyy"))), this.ebfSQLField(variables[1], VariantPool.get("Contador")));
         Variant result = this.FlowExpression6(variables, inputs);
         if (!(result instanceof InvalidVariant)) {
            return result;
         }
      }

      // Returns the map even when no rows matched, in which case it is empty.
      return variables[0];
   }

   protected Variant FlowExpression6(Variant[] variables, Variant[] inputs) throws Exception {
      this.ebfSQLNext(variables[1]);
      return InvalidVariant.getInstance();
   }
}
