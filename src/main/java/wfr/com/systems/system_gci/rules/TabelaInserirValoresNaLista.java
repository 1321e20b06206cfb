/*
 * Reads the metadata of the result set given as its only input and checks whether that result set
 * is at its end. run returns VARIANT_NULL whether or not ebfSQLEOF reports the end.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaInserirValoresNaLista extends WebrunFunctions
{

  public TabelaInserirValoresNaLista()
  {
    initialize();
  }

  public TabelaInserirValoresNaLista(WFRRuleManager ruleManager, DBConnection dbConn,
                                WFRRuleClient ruleClient, WFRFormData formData)
  {
    super(ruleManager, dbConn, ruleClient, formData);
    initialize();
  }

  /**
   * The rule takes one input of type Tabela. Its two variables hold the query information and a
   * counter.
   */
  private void initialize()
  {
   metaData.add("Tabela");
    variableNames = new String[2];
          variableNames[0] = "Informações da Consulta";
          variableNames[1] = "Contador";
    inputNames = new String[1];
          inputNames[0] = "Tabela";
    ruleName = "Tabela - Inserir Valores na Lista";
  }

  @Override
  public Variant run(Variant ... vlist) throws Exception
  {
    checkInterrupt();
    currentVariables = new Variant[2];
    currentInputs = vlist;
          currentVariables[0] = VariantPool.get((Object) null);
          currentVariables[1] = VariantPool.get(0L);
      currentVariables[1] = VariantPool.get(1L);
      // The information is read before the end-of-data check, so it is taken on both paths.
      currentVariables[0] = ebfResultSetGetInfo(vlist[0]);
      if ( ebfSQLEOF(vlist[0]).getBoolean() )
      {
        return wfr.rules.Variant.VARIANT_NULL;
      }
    return wfr.rules.Variant.VARIANT_NULL;
  }
}
