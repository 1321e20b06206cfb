package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule Java: <b>Tabela - Obter Quantidade Total de Registro - Abrir Consulta</b><br>Esta regra é usada para obter a quantidade total de registro de uma sql que está tendo o Order by injetado em tempo de execução<br>
 */
public class TabelaObterQuantidadeTotalDeRegistroAbrirConsulta extends WebrunFunctions {
  public TabelaObterQuantidadeTotalDeRegistroAbrirConsulta() {
    init();
  }
  public TabelaObterQuantidadeTotalDeRegistroAbrirConsulta(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData form) {
    super(ruleManager, conn, client, form);
    init();
  }
  private void init() {
    metaData.setReturnType("Inteiro");
    metaData.add("Variante");
    metaData.add("Letras");
    metaData.add("Letras");
    metaData.add("Letras");
    super.variableNames = new String[] { "Tabela", "Quantidade" };
    super.inputNames = new String[] { "Lista Filtro", "SQL", "Nome do Componente", "FonteDeDados" };
    super.ruleName = "Tabela - Obter Quantidade Total de Registro - Abrir Consulta";
  }
  @Override
  public Variant run(Variant... inputs) throws Exception {
    checkInterrupt();
    super.currentVariables = new Variant[2];
    super.currentInputs = inputs;
    currentVariables[0] = VariantPool.get((Object) null);
    currentVariables[1] = VariantPool.get(0L);
    switch (ebfSearchSubstring(inputs[1], VariantPool.get("/*ORDER_ADD*/")).getBoolean() ? 0 : 1) {
      case 0 :
        // The cut starts at the last "Order By" and its length is the marker position minus that
        // start, so it ends right before the marker. With "Order By" at 30 and the marker at 41,
        // 11 characters are removed. The result is written back into inputs[1], which is where
        // FlowExpression3 reads it.
        inputs[1] = ebfRemoveSubstring(inputs[1], ebfLastIndexOf(inputs[1], VariantPool.get("Order By")), oprSubtract(ebfIndexOf(inputs[1], VariantPool.get("/*ORDER_ADD*/")), ebfLastIndexOf(inputs[1], VariantPool.get("Order By"))));
        return FlowExpression3(currentVariables, inputs);
      case 1 :
        return FlowExpression3(currentVariables, inputs);
    }
    return null;
  }
  protected Variant FlowExpression3(Variant[] currentVariables, Variant[] inputs) throws Exception {
    // The list length serves as the bind count, and the filter list itself supplies the values.
    currentVariables[0] = ebfOpenAdvancedQuery(inputs[1], ebfGetAditionalConnection(inputs[3]), ebfListLength(inputs[0]), inputs[0]);
    // QTD is read only when ebfSQLEOF is true; in any other case the count is 0.
    currentVariables[1] = (ebfSQLEOF(currentVariables[0]).getBoolean()) ? ebfSQLField(currentVariables[0], VariantPool.get("QTD")) : VariantPool.get(0L);
    // The result set is closed before the count is returned, whichever branch set it.
    ebfSQLClose(currentVariables[0]);
    return currentVariables[1];
  }
}
