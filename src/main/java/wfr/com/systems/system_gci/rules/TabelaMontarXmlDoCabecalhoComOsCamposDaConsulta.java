/*
 * Turns a list of field descriptors into an XML header string with one column element per
 * descriptor. A descriptor's position 3 gives the name, with position 9 as fallback. Position 5
 * gives the width, clamped to 100..500. Position 2 gives the field. The type comes from positions
 * 4 and 6 through the rule "Geral - Obter Tipo do Campo" and decides the alignment. An empty list
 * yields an empty string, not an empty header.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule Java: <b>Tabela - Montar XML do Cabeçalho com os Campos da Consulta</b>
 */
public class TabelaMontarXmlDoCabecalhoComOsCamposDaConsulta extends WebrunFunctions {
  public TabelaMontarXmlDoCabecalhoComOsCamposDaConsulta() {
    init();
  }
  public TabelaMontarXmlDoCabecalhoComOsCamposDaConsulta(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData form) {
    super(ruleManager, conn, client, form);
    init();
  }
  private void init() {
    metaData.setReturnType("Letras");
    metaData.add("Variante");
    metaData.add("Letras");
    super.variableNames = new String[] { "Contador", "Total de Campos", "XML", "Aux", "Tipo do Campo", "GUID", "NÓ", "Width" };
    super.inputNames = new String[] { "Informações da Consulta", "Nome" };
    super.ruleName = "Tabela - Montar XML do Cabeçalho com os Campos da Consulta";
  }
  @Override
  public Variant run(Variant... inputs) throws Exception {
    checkInterrupt();
    super.currentVariables = new Variant[8];
    super.currentInputs = inputs;
    currentVariables[0] = VariantPool.get(0L);
    currentVariables[1] = VariantPool.get(0L);
    currentVariables[2] = VariantPool.get("");
    currentVariables[3] = VariantPool.get(0L);
    currentVariables[4] = VariantPool.get("");
    currentVariables[5] = VariantPool.get("");
    currentVariables[6] = VariantPool.get((Object) null);
    currentVariables[7] = VariantPool.get(0L);
    // The counter runs from 1 up to the list length inclusive, and these are the positions passed
    // to ebfGetElementFromList.
    currentVariables[0] = VariantPool.get(1L);
    currentVariables[1] = ebfListLength(inputs[0]);
    // A length of zero or less returns "" at once, so callers never receive a header with no
    // columns.
    if (isMinorOrEqual(currentVariables[1], VariantPool.get(0L)).getBoolean()) {
      return VariantPool.get("");
    }
    currentVariables[2] = VariantPool.get("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><header>");
    while (isMinorOrEqual(currentVariables[0], currentVariables[1]).getBoolean()) {
      checkInterrupt();
      currentVariables[6] = ebfGetElementFromList(inputs[0], currentVariables[0]);
      currentVariables[3] = toLong(oprSubtract(currentVariables[0], VariantPool.get(1L)));
      // The guid is "col_" followed by four ebfRandom(9) results concatenated, for example
      // col_3071.
      currentVariables[5] = ebfConcat(VariantPool.get("col_"), ebfRandom(VariantPool.get(9L)), ebfRandom(VariantPool.get(9L)), ebfRandom(VariantPool.get(9L)), ebfRandom(VariantPool.get(9L)));
      // The type rule gets positions 4 and 6 of the current descriptor, which is re-read from the
      // input list rather than taken from the NÓ variable.
      currentVariables[4] = callRule(this, "Geral - Obter Tipo do Campo", developmentMode, new Variant[] { ebfGetElementFromList(ebfGetElementFromList(inputs[0], currentVariables[0]), VariantPool.get(4L)), ebfGetElementFromList(ebfGetElementFromList(inputs[0], currentVariables[0]), VariantPool.get(6L)) });
      // The width is clamped to a range. A stored 50 becomes 100 because it is 100 or less. A
      // stored 800 becomes 500 because it is 500 or more. A stored 250 stays 250.
      currentVariables[7] = isMinorOrEqual(toLong(ebfGetElementFromList(currentVariables[6], VariantPool.get(5L))), VariantPool.get(100L)).getBoolean() ? VariantPool.get(100L) : isGreaterOrEqual(toLong(ebfGetElementFromList(currentVariables[6], VariantPool.get(5L))), VariantPool.get(500L)).getBoolean() ? VariantPool.get(500L) : toLong(ebfGetElementFromList(currentVariables[6], VariantPool.get(5L)));
      // Right alignment is chosen only for the types "moeda" and "inteiro", and every other type
      // is left-aligned. Every column gets tipo="CX".
      currentVariables[2] = ebfConcat(currentVariables[2], VariantPool.get("<column name =\""), (isNullOrEmpty(ebfGetElementFromList(currentVariables[6], VariantPool.get(3L))).getBoolean()) ? ebfGetElementFromList(currentVariables[6], VariantPool.get(9L)) : ebfGetElementFromList(currentVariables[6], VariantPool.get(3L)), VariantPool.get("\" width=\""), currentVariables[7], VariantPool.get("\" align=\""), (doNothing(VariantPool.get(isEqual(currentVariables[4], VariantPool.get("moeda")).getBoolean() || isEqual(currentVariables[4], VariantPool.get("inteiro")).getBoolean())).getBoolean()) ? VariantPool.get("right") : VariantPool.get("left"), VariantPool.get("\" campo=\""), ebfGetElementFromList(currentVariables[6], VariantPool.get(2L)), VariantPool.get("\" tipo=\"CX\""), VariantPool.get(" guid=\""), currentVariables[5], VariantPool.get("\" />"));
      currentVariables[0] = oprAdd(currentVariables[0], VariantPool.get(1L));
    }
    // The closing tag is added only once every descriptor has been appended.
    currentVariables[2] = ebfConcat(currentVariables[2], VariantPool.get("</header>"));
    return currentVariables[2];
  }
}
