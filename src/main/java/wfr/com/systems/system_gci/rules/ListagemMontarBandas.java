/*
 * Adds the report's bands to the Jasper XML by calling the rule Listagem - adicionar banda ao xml
 * six times, each time with one band source and the same xml jasper input. It declares no return
 * type and returns null; the work happens in the called rule.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemMontarBandas
  extends WebrunFunctions
{
  public ListagemMontarBandas()
  {
    init();
  }
  
  public ListagemMontarBandas(WFRRuleManager parentManager, DBConnection con, WFRRuleClient owner, WFRFormData cd)
  {
    super(parentManager, con, owner, cd);
    init();
  }
  
  /**
   * Declares nine Variante inputs and no working variables; run reads the inputs by these indexes.
   */
  private void init()
  {
    metaData.add("Variante");
    
    metaData.add("Variante");
    
    metaData.add("Variante");
    
    metaData.add("Variante");
    
    metaData.add("Variante");
    
    metaData.add("Variante");
    
    metaData.add("Variante");
    
    metaData.add("Variante");
    
    metaData.add("Variante");
    

    String[] varNames = new String[0];
    variableNames = varNames;
    
    varNames = new String[9];
    varNames[0] = "xml jasper";
    varNames[1] = "parametros";
    varNames[2] = "querystring";
    varNames[3] = "fieldname";
    varNames[4] = "variaveis";
    varNames[5] = "grupos";
    varNames[6] = "Todas as bandas";
    varNames[7] = "sumario";
    varNames[8] = "Mapa Texto Total";
    inputNames = varNames;
    ruleName = "Listagem - Montar Bandas";
  }
  
  @Override
  public Variant run(Variant... input)
    throws Exception
  {
    checkInterrupt();
    
    Variant[] vars = new Variant[0];
    currentVariables = vars;
    currentInputs = input;
    
    // The calls run in a fixed order: parameters, query string, field names, variables, groups,
    // then the Todas as bandas input.
    callRule(this, "Listagem - adicionar banda ao xml", developmentMode, new Variant[] { input[1], input[0], Variant.VARIANT_NULL });
    // The query string is wrapped in a one-element parameter list before it is passed as the band
    // source.
    callRule(this, "Listagem - adicionar banda ao xml", developmentMode, new Variant[] { ebfListParamsCreate(new Variant[] { input[2] }), input[0], Variant.VARIANT_NULL });
    callRule(this, "Listagem - adicionar banda ao xml", developmentMode, new Variant[] { input[3], input[0], Variant.VARIANT_NULL });
    callRule(this, "Listagem - adicionar banda ao xml", developmentMode, new Variant[] { input[4], input[0], Variant.VARIANT_NULL });
    // Only the groups call gets a third argument: the band child element of the summary input.
    callRule(this, "Listagem - adicionar banda ao xml", developmentMode, new Variant[] { input[5], input[0], ebfXMLGetChildElement(new Variant[] { input[7], VariantPool.get("band"), Variant.VARIANT_NULL }) });
    callRule(this, "Listagem - adicionar banda ao xml", developmentMode, new Variant[] { input[6], input[0], Variant.VARIANT_NULL });
    return Variant.VARIANT_NULL;
  }
}
