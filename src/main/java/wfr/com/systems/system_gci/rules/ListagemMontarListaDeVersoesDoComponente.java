/*
 * Lists the report versions saved for a component. run walks the directory input and keeps each
 * file whose name contains @ followed by the maker component name, with @maker.json stripped from
 * it. It returns the collected names after storing them in memory under maker plus component code
 * with the tag Relatorios. skipItem advances the loop counter and returns the InvalidVariant
 * marker, which tells run to keep looping.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemMontarListaDeVersoesDoComponente
  extends WebrunFunctions
{
  public ListagemMontarListaDeVersoesDoComponente()
  {
    init();
  }
  
  public ListagemMontarListaDeVersoesDoComponente(WFRRuleManager parentManager, DBConnection con, WFRRuleClient owner, WFRFormData cd)
  {
    super(parentManager, con, owner, cd);
    init();
  }
  
  private void init()
  {
    metaData.setReturnType("Variante");
    
    metaData.add("Letras");
    
    metaData.add("Inteiro");
    
    metaData.add("Letras");
    

    String[] varNames = new String[6];
    varNames[0] = "Lista de arquivos";
    varNames[1] = "Lista Diret\u00f3rio";
    varNames[2] = "Tamanho";
    varNames[3] = "Contador";
    varNames[4] = "Arquivo";
    varNames[5] = "Tabela";
    variableNames = varNames;
    
    varNames = new String[3];
    varNames[0] = "Diret\u00f3rio";
    varNames[1] = "C\u00f3digo Componente";
    varNames[2] = "Componente Maker";
    inputNames = varNames;
    ruleName = "Listagem - Montar Lista de Vers\u00f5es do Componente";
  }
  
  @Override
  public Variant run(Variant... input)
    throws Exception
  {
    checkInterrupt();
    
    Variant[] vars = new Variant[6];
    currentVariables = vars;
    currentInputs = input;
    
    vars[0] = VariantPool.get((Object) null);vars[1] = VariantPool.get((Object) null);vars[2] = VariantPool.get(0L);vars[3] = VariantPool.get(0L);vars[4] = VariantPool.get("");vars[5] = VariantPool.get((Object) null);
    
    // 1-based counter over the directory listing, compared inclusively with its length.
    vars[3] = VariantPool.get(1L);
    vars[1] = ebfPercorreDirectory(new Variant[] { input[0] });
    vars[2] = ebfListLength(new Variant[] { vars[1] });
    vars[0] = ebfListCreate(new Variant[0]);
    while (isGreaterOrEqual(new Variant[] { vars[2], vars[3] }).getBoolean().booleanValue())
    {
      checkInterrupt();
      // Backslashes become slashes, so both path styles split on the same character.
      vars[4] = ebfReplaceAll(new Variant[] { ebfGetElementFromList(new Variant[] { vars[1], vars[3] }), VariantPool.get("\\"), VariantPool.get("/") });
      // Keeps only the file name: the reversed path's first segment, reversed back
      vars[4] = ebfGetElementFromList(new Variant[] { ebfSplit(new Variant[] { ebfStringReverse(new Variant[] { vars[4] }), VariantPool.get("/") }), VariantPool.get(1L) });
      vars[4] = ebfStringReverse(new Variant[] { vars[4] });
      // The match is a substring test for @ plus the maker name anywhere in the file name.
      if (ebfSearchSubstring(new Variant[] { vars[4], ebfConcat(new Variant[] { VariantPool.get("@"), input[2] }) }).getBoolean().booleanValue())
      {
        vars[0] = ebfSetElementAtList(new Variant[] { vars[0], ebfReplace(new Variant[] { vars[4], ebfConcat(new Variant[] { VariantPool.get("@"), input[2], VariantPool.get(".json") }), VariantPool.get("") }), Variant.VARIANT_NULL });
        Variant result = skipItem(vars, input);
        // A result other than the marker would end run early with that value; skipItem as written
        // returns the marker, so the loop continues.
        if (!(result instanceof InvalidVariant)) {
          return result;
        }
      }
      else
      {
        // Non-matching files go through the same step, so the counter advances on every pass.
        Variant result = skipItem(vars, input);
        if (!(result instanceof InvalidVariant)) {
          return result;
        }
      }
    }
    // The list is stored even when empty, under maker component plus component code, the same key
    // ListagemListaDeVersoesRelatorio uses for the selected version.
    callRule(this, "Listagem - Definir Valor a Json na Mem\u00f3ria", developmentMode, new Variant[] { ebfConcat(new Variant[] { input[2], input[1] }), vars[0], VariantPool.get("Relatorios") });
    return vars[0];
  }
  
  /**
   * Advances the counter by one and returns the InvalidVariant marker.
   */
  protected Variant skipItem(Variant[] vars, Variant[] input)
    throws Exception
  {
    vars[3] = oprAdd(new Variant[] { vars[3], VariantPool.get(1.0D) });
    return InvalidVariant.getInstance();
  }
}
