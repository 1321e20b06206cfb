/*
 * Updates one version entry inside a JSON text and returns the whole text again. run parses the
 * text, takes the entry named by the version input, sets its SQL from the named component's SQL
 * property and, when the session holds a MalaDiretaJson text, copies that text's Grupo and Html
 * values into the entry. finishJson writes the entry back and serializes the object, so every path
 * leaves through it.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemMalaDiretaObterInformacoes
  extends WebrunFunctions
{
  public ListagemMalaDiretaObterInformacoes()
  {
    init();
  }
  
  public ListagemMalaDiretaObterInformacoes(WFRRuleManager parentManager, DBConnection con, WFRRuleClient owner, WFRFormData cd)
  {
    super(parentManager, con, owner, cd);
    init();
  }
  
  private void init()
  {
    metaData.setReturnType("Letras");
    
    metaData.add("Letras");
    
    metaData.add("Letras");
    
    metaData.add("Letras");
    
    metaData.add("Letras");
    

    String[] varNames = new String[10];
    varNames[0] = "Componente";
    varNames[1] = "Valor";
    varNames[2] = "Componente Grupos";
    varNames[3] = "Vers\u00e3o";
    varNames[4] = "Json";
    varNames[5] = "Json Relat\u00f3rio";
    varNames[6] = "Grupo";
    varNames[7] = "Html";
    varNames[8] = "Json Mala Direta";
    varNames[9] = "Texto Json Mala";
    variableNames = varNames;
    
    varNames = new String[4];
    varNames[0] = "Texto Json";
    varNames[1] = "C\u00f3digo Componente";
    varNames[2] = "Nome Vers\u00e3o";
    varNames[3] = "Nome do Componente";
    inputNames = varNames;
    ruleName = "Listagem - Mala Direta Obter Informa\u00e7\u00f5es";
  }
  
  @Override
  public Variant run(Variant... input)
    throws Exception
  {
    checkInterrupt();
    
    Variant[] vars = new Variant[10];
    currentVariables = vars;
    currentInputs = input;
    
    vars[0] = VariantPool.get("");vars[1] = VariantPool.get("");vars[2] = VariantPool.get("");vars[3] = VariantPool.get("");vars[4] = VariantPool.get((Object) null);vars[5] = VariantPool.get((Object) null);vars[6] = VariantPool.get("");vars[7] = VariantPool.get("");vars[8] = VariantPool.get((Object) null);vars[9] = VariantPool.get("");
    
    vars[4] = ebfCreateObjectJSON(new Variant[] { input[0] });
    vars[5] = ebfGetValueObjectJson(new Variant[] { vars[4], input[2] });
    // The SQL is read with a null form argument from the component named in input 3 and overwrites
    // any SQL the entry already held.
    vars[5] = 
      ebfUpdateValueObjectJson(new Variant[] { vars[5], VariantPool.get("SQL"), ebfGetComponentProperty(new Variant[] { Variant.VARIANT_NULL, input[3], VariantPool.get("SQL") }) });
    vars[9] = ebfGetSessionAttribute(new Variant[] { VariantPool.get("MalaDiretaJson"), Variant.VARIANT_FALSE });
    // Without a session value, Grupo and Html keep whatever the entry already had.
    if (isNullOrEmpty(vars[9]).getBoolean().booleanValue()) {
      return finishJson(vars, input);
    }
    // The session text is parsed as its own object, and only its Grupo and Html keys are used.
    vars[8] = ebfCreateObjectJSON(new Variant[] { vars[9] });
    vars[6] = ebfGetValueObjectJson(new Variant[] { vars[8], VariantPool.get("Grupo") });
    vars[7] = ebfGetValueObjectJson(new Variant[] { vars[8], VariantPool.get("Html") });
    vars[5] = ebfUpdateValueObjectJson(new Variant[] { vars[5], VariantPool.get("Grupo"), vars[6] });
    vars[5] = ebfUpdateValueObjectJson(new Variant[] { vars[5], VariantPool.get("Html"), vars[7] });
    return finishJson(vars, input);
  }
  
  protected Variant finishJson(Variant[] vars, Variant[] input)
    throws Exception
  {
    // Puts the edited entry back under the same version key, so other versions in the text are
    // kept.
    vars[4] = ebfUpdateValueObjectJson(new Variant[] { vars[4], input[2], vars[5] });
    // The result also replaces the first element of the input array, so a caller holding that
    // array sees the new text there.
    input[0] = ebfGetJSONText(new Variant[] { vars[4], VariantPool.get(8L) });
    return input[0];
  }
}
