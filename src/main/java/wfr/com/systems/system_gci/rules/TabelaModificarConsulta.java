/*
 * Replaces the SQL property of the named table component with the given SQL. It then asks the
 * client to run the TabelaRecarregarComponente script rule for that component.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule Java: <b>Tabela - Modificar Consulta</b>
 */
public class TabelaModificarConsulta extends WebrunFunctions {
  public TabelaModificarConsulta() {
    init();
  }
  public TabelaModificarConsulta(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData form) {
    super(ruleManager, conn, client, form);
    init();
  }
  private void init() {
    metaData.add("Componente");
    metaData.add("Variante");
    super.variableNames = new String[] { "Barra Vertical", "SQLOriginal" };
    super.inputNames = new String[] { "Nome da Tabela", "SQL" };
    super.ruleName = "Tabela - Modificar Consulta";
  }
  @Override
  public Variant run(Variant... inputs) throws Exception {
    checkInterrupt();
    super.currentVariables = new Variant[2];
    super.currentInputs = inputs;
    currentVariables[0] = VariantPool.get((Object) null);
    currentVariables[1] = VariantPool.get("");
    // The property is set before the reload call, so the reload runs with the new SQL.
    ebfSetComponentProperty(Variant.VARIANT_NULL, inputs[0], VariantPool.get("SQL"), inputs[1]);
    // Only the component name is passed to the client rule, along with the current fields.
    client.callJSRule("TabelaRecarregarComponente", fields, new Variant[] { inputs[0] });
    // The rule declares no return type, so it hands back the null variant.
    return Variant.VARIANT_NULL;
  }
}
