/*
 * Builds a SQL filter for one field from the initial filter value stored under
 * componentefiltro_Inicial in the properties JSON. With the Lista operator each comma-separated
 * value gets its own condition from the rule Listagem - Montar Where, and the conditions are
 * wrapped in parentheses. Any other operator gets a single condition for the whole value.
 * returnFilter hands back the text run assembled in slot 6.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemMontarFiltroNaLista
  extends WebrunFunctions
{
  public ListagemMontarFiltroNaLista()
  {
    init();
  }
  
  public ListagemMontarFiltroNaLista(WFRRuleManager parentManager, DBConnection con, WFRRuleClient owner, WFRFormData cd)
  {
    super(parentManager, con, owner, cd);
    init();
  }
  
  private void init()
  {
    metaData.setReturnType("Letras");
    
    metaData.add("Letras");
    
    metaData.add("Letras");
    
    metaData.add("Variante");
    
    metaData.add("Letras");
    

    String[] varNames = new String[8];
    varNames[0] = "where parcial";
    varNames[1] = "Lista de Campos";
    varNames[2] = "Tamanho da Lista";
    varNames[3] = "Contador";
    varNames[4] = "Campo Filtro";
    varNames[5] = "or";
    varNames[6] = "where";
    varNames[7] = "filtro";
    variableNames = varNames;
    
    varNames = new String[4];
    varNames[0] = "Campo";
    varNames[1] = "Operador";
    varNames[2] = "Json Propriedades";
    varNames[3] = "Url";
    inputNames = varNames;
    ruleName = "Listagem - Montar Filtro Na Lista";
  }
  
  @Override
  public Variant run(Variant... input)
    throws Exception
  {
    checkInterrupt();
    
    Variant[] vars = new Variant[8];
    currentVariables = vars;
    currentInputs = input;
    
    vars[0] = VariantPool.get("");vars[1] = VariantPool.get((Object) null);vars[2] = VariantPool.get(0L);vars[3] = VariantPool.get(0L);vars[4] = VariantPool.get("");vars[5] = VariantPool.get("");vars[6] = VariantPool.get("");vars[7] = VariantPool.get("");
    
    vars[3] = VariantPool.get(1L);
    vars[7] = ebfGetValueObjectJson(new Variant[] { input[2], VariantPool.get("componentefiltro_Inicial") });
    // The operator must equal the exact text Lista to take the per-value branch.
    if (isEqual(new Variant[] { input[1], VariantPool.get("Lista") }).getBoolean().booleanValue())
    {
      // Each comma separated value becomes a condition, joined with "or"
      vars[1] = ebfSplit(new Variant[] { vars[7], VariantPool.get(",") });
      vars[2] = ebfListLength(new Variant[] { vars[1] });
      vars[6] = ebfConcat(new Variant[] { vars[6], VariantPool.get("(") });
      while (isGreaterOrEqual(new Variant[] { vars[2], vars[3] }).getBoolean().booleanValue())
      {
        checkInterrupt();
        vars[4] = ebfGetElementFromList(new Variant[] { vars[1], vars[3] });
        // Each condition uses like when the property tipododado, upper-cased, contains LETRAS, and
        // = otherwise; the field, properties and URL pass unchanged.
        vars[0] = callRule(this, "Listagem - Montar Where", developmentMode, new Variant[] { input[0], ebfSearchSubstring(new Variant[] { ebfToUpperCase(new Variant[] { ebfGetValueObjectJson(new Variant[] { input[2], VariantPool.get("tipododado") }) }), VariantPool.get("LETRAS") }).getBoolean().booleanValue() ? VariantPool.get("like") : VariantPool.get("="), input[2], input[3], vars[4] });
        // Example: values a,b give an opening parenthesis, the condition for a, a newline with or,
        // the condition for b, then the closing parenthesis.
        vars[6] = ebfConcat(new Variant[] { vars[6], vars[5], vars[0] });
        // The separator becomes newline plus or only after the first condition, so none precedes
        // it.
        vars[5] = VariantPool.get("\nor ");
        vars[3] = oprAdd(new Variant[] { vars[3], VariantPool.get(1.0D) });
      }
      vars[6] = ebfConcat(new Variant[] { vars[6], VariantPool.get(")") });
      return returnFilter(vars, input);
    }
    // Outside Lista mode the caller's operator and the whole filter value go to Montar Where
    // unchanged.
    vars[0] = 
      callRule(this, "Listagem - Montar Where", developmentMode, new Variant[] { input[0], input[1], input[2], input[3], vars[7] });
    // The separator is still empty here, so the result is that single condition alone.
    vars[6] = ebfConcat(new Variant[] { vars[5], vars[0] });
    return returnFilter(vars, input);
  }
  
  /**
   * Only reads slot 6, the filter that run left there.
   */
  protected Variant returnFilter(Variant[] vars, Variant[] input)
    throws Exception
  {
    return vars[6];
  }
}
