/*
 * Runs a scrollable query over FR_LOG_EVENT, newest events first, and returns the resulting table.
 * The row cap comes from a value kept in the session: RowNum limits of 50, 100, 200 or 500, or no
 * limit. run reads that value, picks one of the fixed SQL texts, stores the query result in the
 * first input slot, then enters the FlowRemark chain. Each FlowRemark method only forwards to
 * another until FlowRemark6 returns that first input, so every branch yields the slot it just
 * filled.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class FormularioDeLogLimitarQuantidadeDeRegistrosSeForOracle
  extends WebrunFunctions
{
  /**
   * The no-argument constructor only sets the rule metadata; the four-argument one first hands the
   * manager, connection, client and form data to the base class and then runs the same init.
   */
  public FormularioDeLogLimitarQuantidadeDeRegistrosSeForOracle()
  {
    init();
  }
  
  public FormularioDeLogLimitarQuantidadeDeRegistrosSeForOracle(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData data)
  {
    super(manager, connection, client, data);
    init();
  }
  
  /**
   * Declares one input named Consulta and one variable, with return type Tabela; run writes its
   * result into input slot 0, so the array it receives needs at least one element.
   */
  private void init()
  {
    this.metaData.setReturnType("Tabela");
    this.metaData.add("Tabela");
    this.variableNames = new String[] { "Valor do Check" };
    this.inputNames = new String[] { "Consulta" };
    this.ruleName = "Formulário de Log - Limitar quantidade de registros se for Oracle";
  }
  
  @Override
  public Variant run(Variant... currentInputs)
    throws Exception
  {
    checkInterrupt();
    Variant[] variables = new Variant[1];
    // The arrays kept in these fields are the same arrays that run later passes to the FlowRemark
    // methods.
    this.currentVariables = variables;
    this.currentInputs = currentInputs;
    // This initial 0 is replaced at once by the session read below.
    variables[0] = VariantPool.get(0L);
    // The checkbox value kept in the session selects how many log rows are loaded
    variables[0] = ebfGetSessionAttribute(VariantPool.get("Valor do Checkbox"), Variant.VARIANT_FALSE);
    // The session value is compared with the strings "1" to "4" and "0"; for example "3" loads the
    // 200-row query and enters at FlowRemark4, which goes through FlowRemark5 to FlowRemark6.
    if (isEqual(variables[0], VariantPool.get("1")).getBoolean())
    {
      // The query result replaces whatever the caller passed as the first input, and that slot is
      // what the rule finally returns.
      currentInputs[0] = ebfSQLDynamicScrollQuery(VariantPool.get("Select\n  FR_LOG_EVENT.LOG_ID,\n  FR_LOG_EVENT.LOG_DATA,\n  FR_LOG_EVENT.LOG_HORA,\n  FR_LOG_EVENT.LOG_CODFORM,\n  FR_LOG_EVENT.LOG_DESCFORM,\n  FR_LOG_EVENT.LOG_OPERACAO,\n  FR_LOG_EVENT.LOG_USUARIO,\n  FR_LOG_EVENT.LOG_SISTEMA,\n  FR_LOG_EVENT.LOG_CHAVE,\n  FR_LOG_EVENT.LOG_CHAVECONT,\n  FR_LOG_EVENT.LOG_CONTEUDO\nFrom\n  FR_LOG_EVENT\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc\nWhere\n  (RowNum <= 50)"), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
      return FlowRemark6(variables, currentInputs);
    }
    if (isEqual(variables[0], VariantPool.get("2")).getBoolean()) {
      currentInputs[0] = ebfSQLDynamicScrollQuery(VariantPool.get("Select\n  FR_LOG_EVENT.LOG_ID,\n  FR_LOG_EVENT.LOG_DATA,\n  FR_LOG_EVENT.LOG_HORA,\n  FR_LOG_EVENT.LOG_CODFORM,\n  FR_LOG_EVENT.LOG_DESCFORM,\n  FR_LOG_EVENT.LOG_OPERACAO,\n  FR_LOG_EVENT.LOG_USUARIO,\n  FR_LOG_EVENT.LOG_SISTEMA,\n  FR_LOG_EVENT.LOG_CHAVE,\n  FR_LOG_EVENT.LOG_CHAVECONT,\n  FR_LOG_EVENT.LOG_CONTEUDO\nFrom\n  FR_LOG_EVENT\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc\nWhere\n  (RowNum <= 100)"), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
      return FlowRemark5(variables, currentInputs);
    }
    if (isEqual(variables[0], VariantPool.get("3")).getBoolean()) {
      currentInputs[0] = ebfSQLDynamicScrollQuery(VariantPool.get("Select\n  FR_LOG_EVENT.LOG_ID,\n  FR_LOG_EVENT.LOG_DATA,\n  FR_LOG_EVENT.LOG_HORA,\n  FR_LOG_EVENT.LOG_CODFORM,\n  FR_LOG_EVENT.LOG_DESCFORM,\n  FR_LOG_EVENT.LOG_OPERACAO,\n  FR_LOG_EVENT.LOG_USUARIO,\n  FR_LOG_EVENT.LOG_SISTEMA,\n  FR_LOG_EVENT.LOG_CHAVE,\n  FR_LOG_EVENT.LOG_CHAVECONT,\n  FR_LOG_EVENT.LOG_CONTEUDO\nFrom\n  FR_LOG_EVENT\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc\nWhere\n  (RowNum <= 200)"), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
      return FlowRemark4(variables, currentInputs);
    }
    if (isEqual(variables[0], VariantPool.get("4")).getBoolean()) {
      currentInputs[0] = ebfSQLDynamicScrollQuery(VariantPool.get("Select\n  FR_LOG_EVENT.LOG_ID,\n  FR_LOG_EVENT.LOG_DATA,\n  FR_LOG_EVENT.LOG_HORA,\n  FR_LOG_EVENT.LOG_CODFORM,\n  FR_LOG_EVENT.LOG_DESCFORM,\n  FR_LOG_EVENT.LOG_OPERACAO,\n  FR_LOG_EVENT.LOG_USUARIO,\n  FR_LOG_EVENT.LOG_SISTEMA,\n  FR_LOG_EVENT.LOG_CHAVE,\n  FR_LOG_EVENT.LOG_CHAVECONT,\n  FR_LOG_EVENT.LOG_CONTEUDO\nFrom\n  FR_LOG_EVENT\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc\nWhere\n  (RowNum <= 500)"), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
      return FlowRemark3(variables, currentInputs);
    }
    // "0" means no row cap: the same column list and ordering, without the RowNum filter.
    if (isEqual(variables[0], VariantPool.get("0")).getBoolean()) {
      currentInputs[0] = ebfSQLDynamicScrollQuery(VariantPool.get("Select\n  FR_LOG_EVENT.LOG_ID,\n  FR_LOG_EVENT.LOG_DATA,\n  FR_LOG_EVENT.LOG_HORA,\n  FR_LOG_EVENT.LOG_CODFORM,\n  FR_LOG_EVENT.LOG_DESCFORM,\n  FR_LOG_EVENT.LOG_OPERACAO,\n  FR_LOG_EVENT.LOG_USUARIO,\n  FR_LOG_EVENT.LOG_SISTEMA,\n  FR_LOG_EVENT.LOG_CHAVE,\n  FR_LOG_EVENT.LOG_CHAVECONT,\n  FR_LOG_EVENT.LOG_CONTEUDO\nFrom\n  FR_LOG_EVENT\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc"), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
      return FlowRemark2(variables, currentInputs);
    }
    // Any value that matches none of the five strings also loads every row, with the same columns
    // written in lower case, and takes the same FlowRemark2 path as "0".
    currentInputs[0] = ebfSQLDynamicScrollQuery(VariantPool.get("Select\n  fr_log_event.log_id,\n  fr_log_event.log_data,\n  fr_log_event.log_hora,\n  fr_log_event.log_codform,\n  fr_log_event.log_descform,\n  fr_log_event.log_operacao,\n  fr_log_event.log_usuario,\n  fr_log_event.log_sistema,\n  fr_log_event.log_chave,\n  fr_log_event.log_chavecont,\n  fr_log_event.log_conteudo\nFrom\n  fr_log_event\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc"), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
    return FlowRemark2(variables, currentInputs);
  }
  
  /**
   * FlowRemark2 to FlowRemark5 each just forward to the next number up and change no state, so
   * entering at 2 passes through 3, 4 and 5 before FlowRemark6 returns.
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
   * Ends every path by returning the query result that run stored in inputs[0].
   */
  protected Variant FlowRemark6(Variant[] variables, Variant[] inputs)
    throws Exception
  {
    return inputs[0];
  }
}
