/*
 * Refills the combo box MakerComboBox2 with the descriptions of the columns of the table behind a
 * given form. run reads the form's FNT_TABELA property and lists the columns returned by a Select
 * * on that table. For each column except id_config, it looks up the column's cmp_descricao in
 * fr_campo and adds it to the combo. FlowExpression5 advances the shared counter and returns an
 * invalid marker, which run treats as "keep looping".
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class FormularioDeLogListaDinamicaAoModificar
  extends WebrunFunctions
{
  public FormularioDeLogListaDinamicaAoModificar()
  {
    init();
  }
  
  public FormularioDeLogListaDinamicaAoModificar(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData data)
  {
    super(manager, connection, client, data);
    init();
  }
  
  private void init()
  {
    this.metaData.add("Inteiro");
    // Index 2 is the 1-based counter over the column list, index 4 holds the fr_campo result set
    // and index 5 the description read from it.
    this.variableNames = new String[] { "Nome da fonte de dados", "Lista de campos", "contador", "Campo", "tabela", "campo2" };
    this.inputNames = new String[] { "codigo do formulário" };
    this.ruleName = "Formulário de Log - Lista dinâmica - Ao modificar";
  }
  
  @Override
  public Variant run(Variant... currentInputs)
    throws Exception
  {
    checkInterrupt();
    Variant[] variables = new Variant[6];
    this.currentVariables = variables;
    this.currentInputs = currentInputs;
    variables[0] = VariantPool.get("");
    variables[1] = VariantPool.get((Object) null);
    variables[2] = VariantPool.get(0L);
    variables[3] = VariantPool.get((Object) null);
    variables[4] = VariantPool.get((Object) null);
    variables[5] = VariantPool.get((Object) null);
    // Column lists are read from position 1, so the counter starts at 1 and the loop runs while it
    // is at most the list length.
    variables[2] = VariantPool.get(1L);
    // The form code is converted to a long before it is used as the form key.
    currentInputs[0] = toLong(currentInputs[0]);
    // Emptied up front so entries from an earlier call never remain; a form with no table ends
    // with an empty combo.
    ebfComboClean(VariantPool.get("MakerComboBox2"));
    variables[0] = ebfGetFormProperty(currentInputs[0], VariantPool.get("FNT_TABELA"));
    // A form whose data source table name is null or empty gets an empty combo and a null result.
    if (isNullOrEmpty(variables[0]).getBoolean())
    {
      ebfComboClean(VariantPool.get("MakerComboBox2"));
      return Variant.VARIANT_NULL;
    }
    // The query runs only to obtain column names; for a table with columns id_config, nome and
    // valor, the list has three entries and the loop visits positions 1, 2 and 3.
    variables[1] = ebfResultSetGetColumns(ebfSQLDynamicQuery(ebfConcat(VariantPool.get("Select * From "), variables[0]), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL));
    Variant result;
    // Fill the combo with the description of every column of the form's table, skipping id_config
    while (isMinorOrEqual(variables[2], ebfListLength(variables[1])).getBoolean())
    {
      checkInterrupt();
      variables[3] = ebfGetElementFromList(variables[1], variables[2]);
      // id_config gets no lookup and no combo entry, only the counter advance.
      if (isEqual(variables[3], VariantPool.get("id_config")).getBoolean())
      {
        result = FlowExpression5(variables, currentInputs);
        if (!(result instanceof InvalidVariant)) {
          return result;
        }
      }
      else
      {
        // The two parameters bind the table name and the column name; the description found is
        // then used as both the value and the shown text of the new combo entry.
        variables[4] = ebfSQLExecuteQuery("Select   fr_campo.cmp_descricao From   fr_campo Where (   (fr_campo.tab_nome = ?) And   (fr_campo.cmp_nome = ?))   /*WHERE_ADD*/ /*ORDER_NEW*/", 2, variables[0], variables[3], Variant.VARIANT_NULL);
        variables[5] = ebfSQLField(variables[4], VariantPool.get("cmp_descricao"));
        ebfComboPut(VariantPool.get("MakerComboBox2"), variables[5], variables[5]);
        result = FlowExpression5(variables, currentInputs);
        // FlowExpression5 always returns the invalid marker, so this return is never taken and the
        // loop goes on to the next column.
        if (!(result instanceof InvalidVariant)) {
          return result;
        }
      }
    }
    // Reached once the counter passes the list length; the combo has been filled along the way.
    return Variant.VARIANT_NULL;
  }
  
  // Advances the column counter; the invalid result tells the caller to keep looping
  protected Variant FlowExpression5(Variant[] variables, Variant[] inputs)
    throws Exception
  {
    variables[2] = oprAdd(variables[2], VariantPool.get(1L));
    return InvalidVariant.getInstance();
  }
}
