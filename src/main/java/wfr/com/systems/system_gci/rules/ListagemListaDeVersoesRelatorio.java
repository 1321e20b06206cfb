/*
 * Produces the data for a report component's version list. It finds the report directory through
 * another rule and, when a version name is given and the file exists, reads and URL-decodes the
 * saved JSON. It then returns a map with the keys Reconstruir, TextoArquivo and SQL. run feeds
 * resolveSql, which picks the version's JSON entry and reconciles its SQL with the component's
 * current SQL property; both paths end in buildResultMap. The methods share state only through the
 * vars and input arrays that run creates, so the helpers depend on the slots run has filled.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemListaDeVersoesRelatorio
  extends WebrunFunctions
{
  public ListagemListaDeVersoesRelatorio()
  {
    init();
  }
  
  public ListagemListaDeVersoesRelatorio(WFRRuleManager parentManager, DBConnection con, WFRRuleClient owner, WFRFormData cd)
  {
    super(parentManager, con, owner, cd);
    init();
  }
  
  /**
   * Declares a Variante return and four text parameters, and names the thirteen working slots and
   * four inputs; run and the helpers address them only by index, so these arrays must stay in this
   * order.
   */
  private void init()
  {
    metaData.setReturnType("Variante");
    
    metaData.add("Letras");
    metaData.add("Letras");
    
    metaData.add("Letras");
    
    metaData.add("Letras");
    

    String[] varNames = new String[13];
    varNames[0] = "Arquivo";
    varNames[1] = "Lista de Chaves";
    varNames[2] = "Diret\u00f3rio";
    varNames[3] = "Texto Arquivo";
    varNames[4] = "Json";
    varNames[5] = "Json Propriedades";
    varNames[6] = "Diret\u00f3rio Vers\u00e3o";
    varNames[7] = "SQL Relat\u00f3rio";
    varNames[8] = "SQL do Componente";
    varNames[9] = "Reconstruir?";
    varNames[10] = "Json Auxiliar";
    varNames[11] = "Mapa de Propriedades";
    varNames[12] = "Texto";
    variableNames = varNames;
    
    varNames = new String[4];
    varNames[0] = "Codigo do Componente";
    varNames[1] = "Nome da Vers\u00e3o";
    varNames[2] = "Componente Maker";
    varNames[3] = "Direto";
    inputNames = varNames;
    ruleName = "Listagem - Lista de Vers\u00f5es Relat\u00f3rio";
  }
  
  @Override
  public Variant run(Variant... input)
    throws Exception
  {
    checkInterrupt();
    
    Variant[] vars = new Variant[13];
    currentVariables = vars;
    currentInputs = input;
    
    // Text slots start as empty strings, the rebuild flag at index 9 as false, and the rest as
    // null.
    vars[0] = VariantPool.get((Object) null);vars[1] = VariantPool.get((Object) null);vars[2] = VariantPool.get("");vars[3] = VariantPool.get("");vars[4] = VariantPool.get((Object) null);vars[5] = VariantPool.get((Object) null);vars[6] = VariantPool.get("");vars[7] = VariantPool.get("");vars[8] = VariantPool.get("");vars[9] = VariantPool.get(false);vars[10] = VariantPool.get((Object) null);vars[11] = VariantPool.get((Object) null);vars[12] = VariantPool.get("");
    
    // The returned path is both the file read below and the source of the version directory.
    vars[2] = callRule(this, "Listagem - Obter Diret\u00f3rio do Relat\u00f3rio", developmentMode, new Variant[] { input[0], input[1], input[2], input[3] });
    // The version directory is the part of the path before the version name
    vars[6] = 
      (isNullOrEmpty(input[1]).getBoolean().booleanValue() ? vars[2] : ebfGetElementFromList(new Variant[] { ebfSplit(new Variant[] { vars[2], input[1] }), VariantPool.get(1L) }));
    // Without a version name the existence check receives null instead of the path, and the text
    // slot stays empty, which resolveSql turns into an empty JSON object.
    if (ebfFileExists(new Variant[] { isNullOrEmpty(input[1]).getBoolean().booleanValue() ? Variant.VARIANT_NULL : vars[2] }).getBoolean().booleanValue())
    {
      vars[0] = ebfFileOpenToRead(new Variant[] { vars[2] });
      vars[3] = ebfFileReadContentWithCharset(new Variant[] { vars[0], VariantPool.get("utf-8") });
      // The content is URL-decoded with the same UTF-8 charset used to read it, before any JSON
      // parsing.
      vars[3] = ebfURLDecoder(new Variant[] { vars[3], VariantPool.get("utf-8") });
      // The file is closed before resolveSql runs, so the handle is released even if later steps
      // throw.
      ebfFileClose(new Variant[] { vars[0] });
      return resolveSql(vars, input);
    }
    return resolveSql(vars, input);
  }
  
  protected Variant buildResultMap(Variant[] vars, Variant[] input)
    throws Exception
  {
    // Scans the version directory in slot 6; that rule also stores the list in memory under maker
    // component plus component code.
    vars[1] = callRule(this, "Listagem - Montar Lista de Vers\u00f5es do Componente", developmentMode, new Variant[] { vars[6], input[0], input[2] });
    // Reconstruir is true only when resolveSql pushed a version SQL onto the component; SQL is the
    // query in effect afterwards, or empty when resolveSql left early.
    vars[11] = 
      ebfMapCreateFromList(new Variant[] { ebfListParamsCreate(VariantPool.get("Reconstruir"), vars[9]), ebfListParamsCreate(VariantPool.get("TextoArquivo"), ebfGetJSONText(vars[4], VariantPool.get(8L))), ebfListParamsCreate(VariantPool.get("SQL"), vars[7]) });
    
    return vars[11];
  }
  
  protected Variant resolveSql(Variant[] vars, Variant[] input)
    throws Exception
  {
    // An empty or unread file becomes {} so the parse below always gets an object, and the
    // early-exit test can compare against that exact text.
    vars[3] = 
      (isNullOrEmpty(vars[3]).getBoolean().booleanValue() ? VariantPool.get("{}") : vars[3]);
    vars[10] = ebfCreateObjectJSON(new Variant[] { vars[3] });
    // Without a version name or saved content the result is built straight from the file text
    if (doNothing(VariantPool.get(isNullOrEmpty(input[1]).getBoolean().booleanValue() ? true : isEqual(new Variant[] { vars[3], VariantPool.get("{}") }).getBoolean().booleanValue())).getBoolean().booleanValue()) {
      vars[4] = ebfCreateObjectJSON(new Variant[] { vars[3] });
      return buildResultMap(vars, input);
    } else {
      // Every occurrence of the version's id, read from its own entry, is replaced by the
      // component code before re-parsing; with id 12 and code 40, each 12 in the text becomes 40.
      vars[4] = 
        ebfCreateObjectJSON(new Variant[] { ebfReplaceAll(new Variant[] { vars[3], ebfGetValueObjectJson(new Variant[] { ebfGetValueObjectJson(new Variant[] { vars[10], input[1] }), VariantPool.get("id") }), input[0] }) });
      // Records in memory which version is selected, under maker component plus component code
      // with the tag Versao.
      callRule(this, "Listagem - Definir Valor a Json na Mem\u00f3ria", developmentMode, new Variant[] { ebfConcat(new Variant[] { input[2], input[0] }), input[1], VariantPool.get("Versao") });
    }
    vars[5] = ebfGetValueObjectJson(new Variant[] { vars[4], input[1] });
    vars[12] = ebfGetJSONText(new Variant[] { vars[5], Variant.VARIANT_NULL });
    vars[8] = ebfGetComponentProperty(new Variant[] { ebfGetGUIDActualForm(), input[2], VariantPool.get("SQL") });
    // A version without its own SQL falls back to SQLPrincipal from the session map keyed by maker
    // component plus component code.
    vars[7] = ebfGetValueObjectJson(new Variant[] { vars[5], VariantPool.get("SQL") });vars[7] = 
      (isNullOrEmpty(vars[7]).getBoolean().booleanValue() ? ebfMapGetObject(new Variant[] { ebfGetSessionAttribute(new Variant[] { ebfConcat(new Variant[] { input[2], input[0] }), Variant.VARIANT_FALSE }), VariantPool.get("SQLPrincipal") }) : vars[7]);
    // Rebuild flag: true when the version's SQL differs from the SQL currently set on the
    // component.
    vars[9] = isDiferent(new Variant[] { vars[7], vars[8] });
    if (vars[9].getBoolean().booleanValue())
    {
      ebfSetComponentProperty(new Variant[] { Variant.VARIANT_NULL, input[2], VariantPool.get("SQL"), vars[7] });
      return returnToBuildResultMap(vars, input);
    }
    // When they match, the component's own value is the SQL reported.
    vars[7] = vars[8];
    return returnToBuildResultMap(vars, input);
  }
  
  /**
   * Only forwards to buildResultMap, giving both branches of resolveSql the same exit.
   */
  protected Variant returnToBuildResultMap(Variant[] vars, Variant[] input)
    throws Exception
  {
    return buildResultMap(vars, input);
  }
}
