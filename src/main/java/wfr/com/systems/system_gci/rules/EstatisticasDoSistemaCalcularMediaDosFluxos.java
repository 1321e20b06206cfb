/*
 * Averages the RANKING value found in the HEADER of XML documents read from one column of a
 * caller-supplied query. run walks the rows, parses each field as XML, and counts and sums only
 * the rankings whose text contains a comma. FlowExpression4 advances the cursor and returns
 * InvalidVariant, so the loop continues. The result is the total divided by the count, rounded to
 * two decimals, or "N/A" when nothing was counted.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EstatisticasDoSistemaCalcularMediaDosFluxos extends WebrunFunctions {
   public EstatisticasDoSistemaCalcularMediaDosFluxos() {
      this.init();
   }

   public EstatisticasDoSistemaCalcularMediaDosFluxos(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
      super(manager, connection, client, fields);
      this.init();
   }

   private void init() {
      this.metaData.setReturnType("Letras");
      this.metaData.add("Letras");
      this.metaData.add("Letras");
      this.variableNames = new String[]{"Tabela", "Cont", "Ranking", "Total geral", "ResultSet", "Referencia XML", "Raiz XML", "Menor Valor", "Nome do Fluxo Com Pior Nota"};
      // SQL is executed as a dynamic query, and Campo names the column holding the XML text read
      // from each row.
      this.inputNames = new String[]{"SQL", "Campo"};
      this.ruleName = "Estatísticas do Sistema - Calcular Média dos Fluxos";
   }

   @Override
   public Variant run(Variant... inputs) throws Exception {
      this.checkInterrupt();
      Variant[] variables;
      (variables = new Variant[9])[0] = VariantPool.get((Object)null);
      variables[1] = VariantPool.get(0L);
      variables[2] = VariantPool.get("");
      variables[3] = VariantPool.get(0.0);
      variables[4] = VariantPool.get("");
      variables[5] = VariantPool.get((Object)null);
      variables[6] = VariantPool.get((Object)null);
      variables[7] = VariantPool.get(0.0);
      variables[8] = VariantPool.get("");
      this.currentVariables = variables;
      this.currentInputs = inputs;
      variables[1] = VariantPool.get(0L);
      variables[7] = VariantPool.get(10.0);
      variables[0] = this.ebfSQLDynamicQuery(inputs[0], Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
      while (this.ebfSQLEOF(variables[0]).getBoolean()) {
         this.checkInterrupt();
         variables[4] = this.ebfTrim(this.ebfSQLField(variables[0], inputs[1]));
         variables[5] = this.ebfXMLOpen(variables[4]);
         variables[6] = this.ebfXMLGetRoot(variables[5]);
         // Takes the first HEADER child of the root (list index 1) and reads the text of its
         // RANKING child.
         variables[2] = this.ebfXMLGetElementValue(this.ebfXMLGetChildElement(this.ebfGetElementFromList(this.ebfXMLGetChildrenElement(variables[6], VariantPool.get("HEADER")), VariantPool.get(1L)), VariantPool.get("RANKING"), Variant.VARIANT_NULL));
         // Rankings without a comma change neither the count nor the total; the loop only
         // advances. For values "7,5", "8" and "9,5", two rows are counted.
         if (this.ebfSearchSubstring(variables[2], VariantPool.get(",")).getBoolean()) {
            variables[1] = this.oprAdd(variables[1], VariantPool.get(1L));
            variables[3] = this.oprAdd(this.toDouble(variables[2]), variables[3]);
            // A result other than InvalidVariant would end run early with that value, but
            // FlowExpression4 always returns InvalidVariant.
            Variant result = this.FlowExpression4(variables, inputs);
            if (!(result instanceof InvalidVariant)) {
               return result;
            }
            continue;
         }

         Variant result = this.FlowExpression4(variables, inputs);
         if (!(result instanceof InvalidVariant)) {
            return result;
         }
      }

      // A count of zero gives "N/A" and avoids dividing by zero. Otherwise the total is divided by
      // the count and rounded to 2 decimal places.
      return this.isMinorOrEqual(variables[1], VariantPool.get(0L)).getBoolean() ? VariantPool.get("N/A") : this.ebfArredondaDecimal(this.toDouble(this.oprDivide(variables[3], variables[1])), VariantPool.get(2L));
   }

   protected Variant FlowExpression4(Variant[] variables, Variant[] inputs) throws Exception {
      this.ebfSQLNext(variables[0]);
      return InvalidVariant.getInstance();
   }
}
