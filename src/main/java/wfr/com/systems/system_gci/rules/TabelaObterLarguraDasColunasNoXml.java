/*
 * For users whose access mode is "N", opens the per-user newgrid.xml saved-settings file, or an
 * empty <saved/> document when the file does not exist. It searches the root's children for the
 * one whose code attribute equals the current form GUID, "_" and the given name, and returns that
 * element as XML text. FlowExpression2, FlowExpression3 and FlowEnd2 share state through the
 * currentVariables array. Slot 0 holds the matched element, slot 1 the root, slot 2 the counter,
 * slot 3 the child list and slot 5 the result.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule Java: <b>Tabela - Obter Largura das Colunas no XML</b>
 */
public class TabelaObterLarguraDasColunasNoXml extends WebrunFunctions {
  public TabelaObterLarguraDasColunasNoXml() {
    init();
  }
  public TabelaObterLarguraDasColunasNoXml(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData form) {
    super(ruleManager, conn, client, form);
    init();
  }
  private void init() {
    metaData.setReturnType("Letras");
    metaData.add("Letras");
    super.variableNames = new String[] { "Tag Form", "Raiz XML", "Contador", "Lista de Filhos XML", "Caminho Completo do Arquivo", "Retorno" };
    super.inputNames = new String[] { "Nome" };
    super.ruleName = "Tabela - Obter Largura das Colunas no XML";
  }
  @Override
  public Variant run(Variant... inputs) throws Exception {
    checkInterrupt();
    super.currentVariables = new Variant[6];
    super.currentInputs = inputs;
    currentVariables[0] = VariantPool.get((Object) null);
    currentVariables[1] = VariantPool.get((Object) null);
    // Child positions are scanned from 1.
    currentVariables[2] = VariantPool.get(1L);
    currentVariables[3] = VariantPool.get((Object) null);
    currentVariables[4] = VariantPool.get("");
    // This empty string is what any access mode other than "N" returns, since that path goes
    // straight to FlowEnd2.
    currentVariables[5] = VariantPool.get("");
    switch (isEqual(ebfUserAccessWhichMode(), VariantPool.get("N")).getBoolean() ? 0 : 1) {
      case 0 :
        // The path is the config directory, then /saved/, the full system ID, "_SETTINGS/user_"
        // and the lowercased login, ending in newgrid.xml. A login of "ABC" gives the folder
        // user_abc.
        currentVariables[4] = ebfConcat(ebfWebrunConfigDir(), VariantPool.get("/saved/"), ebfGetFullSystemID(), VariantPool.get("_SETTINGS/user_"), ebfToLowerCase(ebfGetUserLogin()), VariantPool.get("/newgrid.xml"));
        switch (ebfIsFile(currentVariables[4]).getBoolean() ? 0 : 1) {
          case 0 :
            currentVariables[1] = ebfXMLGetRoot(ebfXMLOpenFromFile(currentVariables[4]));
            return FlowExpression2(currentVariables, inputs);
          case 1 :
            // A missing file is replaced by an empty <saved/> root, so the search below runs over
            // a list with no children.
            currentVariables[1] = ebfXMLGetRoot(ebfXMLOpen(VariantPool.get("<saved/>")));
            return FlowExpression2(currentVariables, inputs);
        }
      case 1 :
        return FlowEnd2(currentVariables, inputs);
    }
    return null;
  }
  protected Variant FlowExpression2(Variant[] currentVariables, Variant[] inputs) throws Exception {
    currentVariables[3] = ebfXMLGetChildrenElement(currentVariables[1], Variant.VARIANT_NULL);
    // The loop continues while positions remain and nothing has matched yet, so it stops at the
    // first matching child.
    while (doNothing(VariantPool.get(isGreaterOrEqual(ebfListLength(currentVariables[3]), currentVariables[2]).getBoolean() && isNullOrEmpty(currentVariables[0]).getBoolean())).getBoolean()) {
      checkInterrupt();
      // The key joins the current form GUID and the name with "_", for example GUID G1 and name
      // grid give G1_grid.
      switch (isEqual(ebfConcat(ebfGetGUIDActualForm(), VariantPool.get("_"), inputs[0]), ebfXMLGetAttribute(ebfGetElementFromList(currentVariables[3], currentVariables[2]), VariantPool.get("code"))).getBoolean() ? 0 : 1) {
        case 0 :
          currentVariables[0] = ebfGetElementFromList(currentVariables[3], currentVariables[2]);
          break;
        case 1 :
          break;
      }
      // In this class FlowExpression3 returns an InvalidVariant every time, so this early return
      // is not taken and the call only moves the counter forward.
      Variant rtlForVariant = FlowExpression3(currentVariables, inputs);
      if (!(rtlForVariant instanceof InvalidVariant))
        return rtlForVariant;
    }
    // The element found, held in slot 0, is serialized into the result slot that FlowEnd2 returns.
    currentVariables[5] = ebfXMLGetElementAsXML(currentVariables[0]);
    return FlowEnd2(currentVariables, inputs);
  }
  protected Variant FlowExpression3(Variant[] currentVariables, Variant[] inputs) throws Exception {
    currentVariables[2] = oprAdd(currentVariables[2], VariantPool.get(1L));
    return InvalidVariant.getInstance();
  }
  protected Variant FlowEnd2(Variant[] currentVariables, Variant[] inputs) throws Exception {
    return currentVariables[5];
  }
}
