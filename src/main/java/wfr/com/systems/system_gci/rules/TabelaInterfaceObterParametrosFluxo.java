/*
 * Looks up the stored parameter text of the FR_REGRAS row whose REG_NOME equals the flow name
 * passed in, and returns it as text.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule Java: <b>Tabela - Interface - Obter Parâmetros Fluxo</b>
 */
public class TabelaInterfaceObterParametrosFluxo extends WebrunFunctions {
  public TabelaInterfaceObterParametrosFluxo() {
    init();
  }
  public TabelaInterfaceObterParametrosFluxo(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData form) {
    super(ruleManager, conn, client, form);
    init();
  }
  private void init() {
    metaData.setReturnType("Letras");
    metaData.add("Letras");
    super.variableNames = new String[] { "Parâmetros" };
    super.inputNames = new String[] { "Código do Fluxo" };
    super.ruleName = "Tabela - Interface - Obter Parâmetros Fluxo";
  }
  @Override
  public Variant run(Variant... inputs) throws Exception {
    checkInterrupt();
    super.currentVariables = new Variant[1];
    super.currentInputs = inputs;
    // The empty-string default is replaced straight away by the query result.
    currentVariables[0] = VariantPool.get("");
    // ebfSQLFieldCloseRS reads the reg_params column and closes the result set in the same call,
    // so no separate close is needed. The single bind value is the flow name input.
    currentVariables[0] = (ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   FR_REGRAS.REG_PARAMS From   FR_REGRAS Where   FR_REGRAS.REG_NOME = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, inputs[0], Variant.VARIANT_NULL), VariantPool.get("reg_params")));
    return currentVariables[0];
  }
}
