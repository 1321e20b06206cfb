/*
 * Builds the column list of a SELECT from the keys of a JSON object, one double-quoted name per
 * line with a leading comma after the first. It switches the quotes to backticks when the
 * connection URL names MySQL.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemMontarCamposDaConsulta
  extends WebrunFunctions
{
  public ListagemMontarCamposDaConsulta()
  {
    init();
  }
  
  public ListagemMontarCamposDaConsulta(WFRRuleManager parentManager, DBConnection con, WFRRuleClient owner, WFRFormData cd)
  {
    super(parentManager, con, owner, cd);
    init();
  }
  
  private void init()
  {
    metaData.setReturnType("Letras");
    
    metaData.add("Variante");
    
    metaData.add("Variante");
    

    String[] varNames = new String[7];
    varNames[0] = "Lista de Campos";
    varNames[1] = "Tamanho";
    varNames[2] = "Contador";
    varNames[3] = "Campo";
    varNames[4] = "campos do select";
    varNames[5] = "Virgula";
    varNames[6] = "URL";
    variableNames = varNames;
    
    varNames = new String[2];
    varNames[0] = "Json Campos da Consulta";
    varNames[1] = "Conexao";
    inputNames = varNames;
    ruleName = "Listagem - Montar campos da consulta";
  }
  
  @Override
  public Variant run(Variant... input)
    throws Exception
  {
    checkInterrupt();
    
    Variant[] vars = new Variant[7];
    currentVariables = vars;
    currentInputs = input;
    
    vars[0] = VariantPool.get((Object) null);vars[1] = VariantPool.get(0L);vars[2] = VariantPool.get(0L);vars[3] = VariantPool.get("");vars[4] = VariantPool.get("");vars[5] = VariantPool.get("");vars[6] = VariantPool.get("");
    
    // The counter is 1-based, matching the list access below, and runs up to the list length
    // inclusive.
    vars[2] = VariantPool.get(1L);
    // The URL comes from the properties of the connection in input 1 and is used only for the
    // MySQL check.
    vars[6] = ebfMapGetObject(new Variant[] { ebfGetConnProperties(new Variant[] { input[1] }), VariantPool.get("url") });
    vars[0] = ebfGetListKeysObjectJson(new Variant[] { input[0] });
    vars[1] = ebfListLength(new Variant[] { vars[0] });
    while (isGreaterOrEqual(new Variant[] { vars[1], vars[2] }).getBoolean().booleanValue())
    {
      checkInterrupt();
      vars[3] = ebfGetElementFromList(new Variant[] { vars[0], vars[2] });
      // Each key follows a newline and the current separator, which is empty on the first pass and
      // a comma afterwards; keys id and nome give a newline, "id", a newline, then ,"nome".
      vars[4] = ebfConcat(new Variant[] { vars[4], ebfNewLine(new Variant[] { VariantPool.get(1L) }), vars[5], VariantPool.get("\""), vars[3], VariantPool.get("\"") });
      vars[5] = VariantPool.get(",");
      vars[2] = oprAdd(new Variant[] { vars[2], VariantPool.get(1.0D) });
    }
    // A closing newline ends the list; with no keys the loop never runs and the result is just
    // this newline.
    vars[4] = ebfConcat(new Variant[] { vars[4], ebfNewLine(new Variant[] { VariantPool.get(1L) }) });
    // MySQL quotes identifiers with backticks instead of double quotes
    vars[4] = 
      (ebfSearchSubstring(new Variant[] { ebfToUpperCase(new Variant[] { vars[6] }), VariantPool.get("MYSQL") }).getBoolean().booleanValue() ? ebfReplaceAll(new Variant[] { vars[4], VariantPool.get("\""), VariantPool.get("`") }) : vars[4]);
    return vars[4];
  }
}
