/*
 * Runs one query for the forms linked to the current system, skipping those whose description
 * matches the '%$_FORM%' pattern. It collects each row's code and description into two parallel
 * lists and returns them together as one parameter list.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule Java: <b>Tabela - Interface - Obter Lista de Formulários</b>
 */
public class TabelaInterfaceObterListaDeFormularios extends WebrunFunctions {
  public TabelaInterfaceObterListaDeFormularios() {
    init();
  }
  public TabelaInterfaceObterListaDeFormularios(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData form) {
    super(ruleManager, conn, client, form);
    init();
  }
  /**
   * Declares three working variables, which are the slots 0 to 2 that run fills in, and no inputs.
   */
  private void init() {
    metaData.setReturnType("Variante");
    super.variableNames = new String[] { "Retorno da consulta", "Lista de Chaves", "Lista de Nomes" };
    super.inputNames = new String[] {  };
    super.ruleName = "Tabela - Interface - Obter Lista de Formulários";
  }
  @Override
  public Variant run(Variant... inputs) throws Exception {
    checkInterrupt();
    super.currentVariables = new Variant[3];
    super.currentInputs = inputs;
    currentVariables[0] = VariantPool.get((Object) null);
    currentVariables[1] = VariantPool.get((Object) null);
    currentVariables[2] = VariantPool.get((Object) null);
    // The bind count of 1 matches the single '?' in the query, which receives the current system
    // ID.
    currentVariables[0] = (ebfSQLExecuteQuery("Select   FR_FORMULARIO.FRM_CODIGO,   FR_FORMULARIO.FRM_DESCRICAO From   FR_FORMULARIO   Inner Join   FR_FORMULARIO_SISTEMA On FR_FORMULARIO.FRM_CODIGO =     FR_FORMULARIO_SISTEMA.FRM_CODIGO Where (   (FR_FORMULARIO.FRM_DESCRICAO Not Like '%$_FORM%') And   (FR_FORMULARIO_SISTEMA.SIS_CODIGO = ?))  /*WHERE_ADD*/ Order By   FR_FORMULARIO.FRM_DESCRICAO  /*ORDER_ADD*/", 1, ebfGetSystemID(), Variant.VARIANT_NULL));
    currentVariables[1] = ebfListCreate();
    currentVariables[2] = ebfListCreate();
    // Each pass adds one row to both lists, then ebfSQLNext moves to the next row; without that
    // call the loop would keep reading the same row.
    while (ebfSQLEOF(currentVariables[0]).getBoolean()) {
      checkInterrupt();
      // The description and the code of a row are appended in the same pass, so the same position
      // in the two lists refers to the same form.
      ebfSetElementAtList(currentVariables[2], ebfSQLField(currentVariables[0], VariantPool.get("FRM_DESCRICAO")), Variant.VARIANT_NULL);
      ebfSetElementAtList(currentVariables[1], ebfSQLField(currentVariables[0], VariantPool.get("FRM_CODIGO")), Variant.VARIANT_NULL);
      ebfSQLNext(currentVariables[0]);
    }
    // The result set is closed only after the loop, once every row has been copied into the lists.
    ebfSQLClose(currentVariables[0]);
    // Keys come first and names second, in the order that callers unpack them.
    return ebfListParamsCreate(currentVariables[1], currentVariables[2]);
  }
}
