/*
 * Returns the entry at position 1 of the information list that ebfResultSetGetInfo gives for the
 * result set of the form passed in.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule Java: <b>Tabela - Obter Nome da Tabela Principal</b>
 */
public class TabelaObterNomeDaTabelaPrincipal extends WebrunFunctions {
  public TabelaObterNomeDaTabelaPrincipal() {
    init();
  }
  public TabelaObterNomeDaTabelaPrincipal(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData form) {
    super(ruleManager, conn, client, form);
    init();
  }
  private void init() {
    metaData.setReturnType("Letras");
    metaData.add("Formulário");
    super.variableNames = new String[] {  };
    super.inputNames = new String[] { "Formulário Atual" };
    super.ruleName = "Tabela - Obter Nome da Tabela Principal";
  }
  @Override
  public Variant run(Variant... inputs) throws Exception {
    checkInterrupt();
    // The rule keeps no working variables, so the array is empty.
    super.currentVariables = new Variant[] {  };
    super.currentInputs = inputs;
    // The form's result set is fetched first and then described, and only position 1 of that
    // description is returned.
    return ebfGetElementFromList(ebfResultSetGetInfo(ebfGetFormResultset(inputs[0])), VariantPool.get(1L));
  }
}
