/*
 * Loads log events of the current system from fr_log_event, newest first, and returns the query
 * result. An optional TOP row cap is picked from a value kept in the session. Here run only
 * decides the TOP text and stores it in the comando variable. The SQL is assembled and executed in
 * FlowRemark6, which every path reaches through the forwarding chain FlowRemark3 to 4 to 5 to 6.
 * The shared variables array carries the TOP text from run into FlowRemark6.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class FormularioDeLogLimitarQuantidadeDeRegistrosSeForSqlServer
  extends WebrunFunctions
{
  public FormularioDeLogLimitarQuantidadeDeRegistrosSeForSqlServer()
  {
    init();
  }
  
  public FormularioDeLogLimitarQuantidadeDeRegistrosSeForSqlServer(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData data)
  {
    super(manager, connection, client, data);
    init();
  }
  
  private void init()
  {
    this.metaData.setReturnType("Tabela");
    this.metaData.add("Tabela");
    this.variableNames = new String[] { "Valor do Check", "comando" };
    this.inputNames = new String[] { "Consulta" };
    this.ruleName = "Formulário de Log - Limitar quantidade de registros se for SQL Server";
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
    // Starting comando as an empty string means a path that sets no TOP text yields a plain select
    // with no cap.
    variables[1] = VariantPool.get("");
    // The checkbox value kept in the session selects the TOP clause of the query
    variables[0] = ebfGetSessionAttribute(VariantPool.get("Valor do Checkbox"), Variant.VARIANT_FALSE);
    // For "1" the text is "top 50 ", so FlowRemark6 produces "select top 50 " followed by the
    // column list.
    if (isEqual(variables[0], VariantPool.get("1")).getBoolean())
    {
      variables[1] = VariantPool.get("top 50 ");
      return FlowRemark6(variables, currentInputs);
    }
    if (isEqual(variables[0], VariantPool.get("2")).getBoolean())
    {
      // No trailing space is needed here because the column list appended in FlowRemark6 starts
      // with a newline.
      variables[1] = VariantPool.get("top 100");
      return FlowRemark5(variables, currentInputs);
    }
    if (isEqual(variables[0], VariantPool.get("3")).getBoolean())
    {
      variables[1] = VariantPool.get("top 200");
      return FlowRemark4(variables, currentInputs);
    }
    if (isEqual(variables[0], VariantPool.get("4")).getBoolean())
    {
      variables[1] = VariantPool.get("top 500");
      return FlowRemark3(variables, currentInputs);
    }
    // Any other value, including "0", leaves comando empty, so every matching row is returned.
    return FlowRemark3(variables, currentInputs);
  }
  
  /**
   * FlowRemark3 to FlowRemark5 only forward to the next number up, so all cases end in FlowRemark6
   * with comando unchanged.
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
  
  protected Variant FlowRemark3(Variant[] variables, Variant[] inputs)
    throws Exception
  {
    return FlowRemark4(variables, inputs);
  }
  
  protected Variant FlowRemark6(Variant[] variables, Variant[] inputs)
    throws Exception
  {
    // Builds "select " plus the TOP text plus the columns, keeping only rows whose log_sistema
    // equals the current system id and whose log_descform does not start with "$_" (SubString(x,
    // 1, 2) is the first two characters). For example, the TOP text "top 200" gives "select top
    // 200", then the columns, filtered and ordered by date and time descending.
    variables[1] = ebfConcat(VariantPool.get("select "), variables[1], VariantPool.get("\n  fr_log_event.log_id,\n  fr_log_event.log_data,\n  fr_log_event.log_hora,\n  fr_log_event.log_codform,\n  fr_log_event.log_descform,\n  fr_log_event.log_operacao,\n  fr_log_event.log_usuario,\n  fr_log_event.log_sistema,\n  fr_log_event.log_chave,\n  fr_log_event.log_chavecont,\n  fr_log_event.log_conteudo\nFrom\n  fr_log_event\nWHERE (fr_log_event.log_sistema = '"), ebfGetSystemID(), VariantPool.get("') And\n  (SubString(fr_log_event.log_descform, 1, 2 ) <> '$_')\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc"));
    // The finished SQL has already replaced the TOP text in comando; the query result overwrites
    // the first input, which is then returned.
    inputs[0] = ebfSQLDynamicScrollQuery(variables[1], Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
    return inputs[0];
  }
}
