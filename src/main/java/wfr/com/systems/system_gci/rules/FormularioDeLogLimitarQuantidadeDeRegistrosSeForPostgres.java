/*
 * Runs a scrollable query over fr_log_event that skips rows whose log_descform begins with "$_",
 * and returns the resulting table. Rows come newest first. A value kept in the session either caps
 * them with a LIMIT of 50, 100, 200 or 500 or applies no cap. run builds the shared SELECT and
 * WHERE text once in the comando variable, then appends the ORDER BY and optional LIMIT for the
 * chosen case. It stores the result in the first input and passes into the FlowRemark chain, which
 * ends by returning that input.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class FormularioDeLogLimitarQuantidadeDeRegistrosSeForPostgres
  extends WebrunFunctions
{
  public FormularioDeLogLimitarQuantidadeDeRegistrosSeForPostgres()
  {
    init();
  }
  
  public FormularioDeLogLimitarQuantidadeDeRegistrosSeForPostgres(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData data)
  {
    super(manager, connection, client, data);
    init();
  }
  
  private void init()
  {
    this.metaData.setReturnType("Tabela");
    this.metaData.add("Tabela");
    // The second variable holds the SQL text shared by every branch; only the tail appended to it
    // differs.
    this.variableNames = new String[] { "Valor do Check", "comando" };
    this.inputNames = new String[] { "Consulta" };
    this.ruleName = "Formulário de Log - Limitar quantidade de registros se for Postgres";
  }
  
  @Override
  public Variant run(Variant... currentInputs)
    throws Exception
  {
    checkInterrupt();
    Variant[] variables = new Variant[2];
    this.currentVariables = variables;
    this.currentInputs = currentInputs;
    variables[0] = VariantPool.get(0L);
    variables[1] = VariantPool.get("");
    // The checkbox value kept in the session selects how many log rows are loaded
    variables[0] = ebfGetSessionAttribute(VariantPool.get("Valor do Checkbox"), Variant.VARIANT_FALSE);
    // SUBSTRING(... from 1 for 2) takes the first two characters, so a description such as "$_abc"
    // is excluded while "a$_" is kept; the text ends with a space and each tail starts with a
    // newline, so concatenation never fuses two tokens.
    variables[1] = VariantPool.get("Select \n  fr_log_event.log_id,\n  fr_log_event.log_data,\n  fr_log_event.log_hora,\n  fr_log_event.log_codform,\n  fr_log_event.log_descform,\n  fr_log_event.log_operacao,\n  fr_log_event.log_usuario,\n  fr_log_event.log_sistema,\n  fr_log_event.log_chave,\n  fr_log_event.log_chavecont,\n  fr_log_event.log_conteudo\nFrom\n  fr_log_event\nwhere SUBSTRING(fr_log_event.log_descform from 1 for 2) <> '$_' ");
    if (isEqual(variables[0], VariantPool.get("1")).getBoolean())
    {
      // For "1" the final text is the base query, then ordering by log_data and log_hora
      // descending, then Limit 50; PostgreSQL requires ORDER BY before LIMIT, which is why both
      // sit in one appended tail.
      currentInputs[0] = ebfSQLDynamicScrollQuery(ebfConcat(variables[1], VariantPool.get("\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc\nLimit 50")), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
      return FlowRemark6(variables, currentInputs);
    }
    if (isEqual(variables[0], VariantPool.get("2")).getBoolean()) {
      currentInputs[0] = ebfSQLDynamicScrollQuery(ebfConcat(variables[1], VariantPool.get("\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc\nLimit 100")), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
      return FlowRemark5(variables, currentInputs);
    }
    if (isEqual(variables[0], VariantPool.get("3")).getBoolean()) {
      currentInputs[0] = ebfSQLDynamicScrollQuery(ebfConcat(variables[1], VariantPool.get("\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc\nLimit 200")), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
      return FlowRemark4(variables, currentInputs);
    }
    if (isEqual(variables[0], VariantPool.get("4")).getBoolean()) {
      currentInputs[0] = ebfSQLDynamicScrollQuery(ebfConcat(variables[1], VariantPool.get("\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc\nLimit 500")), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
      return FlowRemark3(variables, currentInputs);
    }
    // "0" appends only the ordering, so every row not excluded by the WHERE is loaded.
    if (isEqual(variables[0], VariantPool.get("0")).getBoolean()) {
      currentInputs[0] = ebfSQLDynamicScrollQuery(ebfConcat(variables[1], VariantPool.get("\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc")), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
      return FlowRemark2(variables, currentInputs);
    }
    // Any unmatched value gets the same uncapped ordering as "0", differing only by a trailing
    // newline.
    currentInputs[0] = ebfSQLDynamicScrollQuery(ebfConcat(variables[1], VariantPool.get("\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc\n")), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
    return FlowRemark2(variables, currentInputs);
  }
  
  /**
   * FlowRemark2 to FlowRemark5 each just forward to the next number up, so which one run calls
   * does not change the outcome; all reach FlowRemark6.
   */
  protected Variant FlowRemark4(Variant[] variables, Variant[] inputs)
    throws Exception
  {
    return FlowRemark5(variables, inputs);
  }
  
  protected Variant FlowRemark5(Variant[] variables, Variant[] inputs)
    throws Exception
  {
    return FlowRemark6(variables, inputs);
  }
  
  protected Variant FlowRemark2(Variant[] variables, Variant[] inputs)
    throws Exception
  {
    return FlowRemark3(variables, inputs);
  }
  
  protected Variant FlowRemark3(Variant[] variables, Variant[] inputs)
    throws Exception
  {
    return FlowRemark4(variables, inputs);
  }
  
  /**
   * Returns the table that run stored in inputs[0].
   */
  protected Variant FlowRemark6(Variant[] variables, Variant[] inputs)
    throws Exception
  {
    return inputs[0];
  }
}
