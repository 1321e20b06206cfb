/*
 * Stores one column width for the current form's grid in a per-user XML settings file. run acts
 * only when ebfUserAccessWhichMode returns "N". It builds the path of newgrid.xml under the user's
 * settings folder and loads that file if it exists; if not, it creates the folder and an empty
 * <saved/> root. FlowExpression2 searches the root's children for the form element whose code is
 * "<form GUID>_<Nome>", appending one when none matches. saveFile then hands the width edit to the
 * "Obter Largura" rule and rewrites the whole file. The methods share the six-slot variable array
 * as volist.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaGuardarLarguraDasColunasNoXml extends WebrunFunctions
{

  public TabelaGuardarLarguraDasColunasNoXml()
  {
    initialize();
  }

  public TabelaGuardarLarguraDasColunasNoXml(WFRRuleManager ruleManager, DBConnection dbConn,
                                WFRRuleClient ruleClient, WFRFormData formData)
  {
    super(ruleManager, dbConn, ruleClient, formData);
    initialize();
  }

  /**
   * Variable slots hold: 0 the XML root, 1 its child list, 2 a counter, 3 the matched form
   * element, 4 the file handle, 5 the full path.
   */
  private void initialize()
  {
   metaData.add("Letras");
   metaData.add("Letras");
   metaData.add("Inteiro");
   metaData.add("Inteiro");
    variableNames = new String[6];
          variableNames[0] = "Raiz XML";
          variableNames[1] = "Lista de Filhos XML";
          variableNames[2] = "Contador";
          variableNames[3] = "Tag Form";
          variableNames[4] = "Arquivo";
          variableNames[5] = "Caminho Completo do Arquivo";
    inputNames = new String[4];
          inputNames[0] = "Nome";
          inputNames[1] = "XML de Propriedades";
          inputNames[2] = "Índice";
          inputNames[3] = "Largura";
    ruleName = "Tabela - Guardar Largura das Colunas no XML";
  }

  @Override
  public Variant run(Variant ... vlist) throws Exception
  {
    checkInterrupt();
    currentVariables = new Variant[6];
    currentInputs = vlist;
          currentVariables[0] = VariantPool.get((Object) null);
          currentVariables[1] = VariantPool.get((Object) null);
          currentVariables[2] = VariantPool.get(0L);
          currentVariables[3] = VariantPool.get((Object) null);
          currentVariables[4] = VariantPool.get((Object) null);
          currentVariables[5] = VariantPool.get("");
      // The counter starts at 1 and the loop runs while it is no more than the list length, so
      // child positions are read as 1 to length.
      currentVariables[2] = VariantPool.get(1L);
      if ( isEqual(ebfUserAccessWhichMode(),VariantPool.get("N")).getBoolean() )
      {
          // Example: login "ADMIN" gives "<config dir>/saved/<system
          // id>_SETTINGS/user_admin/newgrid.xml"; the login is lowercased so case variants share
          // one file.
          currentVariables[5] = ebfConcat(ebfWebrunConfigDir(),VariantPool.get("/saved/"),ebfGetFullSystemID(),VariantPool.get("_SETTINGS/user_"),ebfToLowerCase(ebfGetUserLogin()),VariantPool.get("/newgrid.xml"));
          if ( ebfIsFile(currentVariables[5]).getBoolean() )
          {
            currentVariables[0] = ebfXMLGetRoot(ebfXMLOpenFromFile(currentVariables[5]));
            return FlowExpression2(currentVariables, currentInputs);
          }
          else
          {
            // Only the folder is created here; the file itself is written later by saveFile.
            ebfCreateFolder(ebfConcat(ebfWebrunConfigDir(),VariantPool.get("/saved/"),ebfGetFullSystemID(),VariantPool.get("_SETTINGS/user_"),ebfToLowerCase(ebfGetUserLogin())));
            currentVariables[0] = ebfXMLGetRoot(ebfXMLOpen(VariantPool.get("<saved/>")));
            return FlowExpression2(currentVariables, currentInputs);
          }
      }
      else
      {
        // In any other access mode nothing is read or written.
        return end(currentVariables, currentInputs);
      }
  }

  protected Variant saveFile(Variant[] volist, Variant[] vlist) throws Exception
  {
    // The child rule gets the form element, the properties XML, the column index and the width. It
    // edits that element, which sits under the root.
    callRule(this, "Tabela - Guardar Largura das Colunas no XML - Obter Largura", developmentMode, new Variant[] {volist[3],vlist[1],vlist[2],vlist[3]});
    // The file is opened after the child rule returns, so the serialized root includes its
    // changes. The XML declaration is prepended because only the element is serialized.
    volist[4] = ebfFileOpenToWrite(volist[5],Variant.VARIANT_FALSE);
    ebfFileAppend(volist[4],ebfConcat(VariantPool.get("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"),ebfXMLGetElementAsXML(volist[0],Variant.VARIANT_TRUE)));
    ebfFileClose(volist[4]);
    return end(volist, vlist);
  }

  protected Variant FlowExpression2(Variant[] volist, Variant[] vlist) throws Exception
  {
      volist[1] = ebfXMLGetChildrenElement(volist[0],Variant.VARIANT_NULL);
      // WHILE LOOP INIT
      Variant doNothing = doNothing(VariantPool.get(isGreaterOrEqual(ebfListLength(volist[1]),volist[2]).getBoolean().booleanValue() && isNullOrEmpty(volist[3]).getBoolean().booleanValue()));
      while(doNothing.getBoolean())
      {
          checkInterrupt();
        // Example: form GUID "ABC" and Nome "grid1" match a child whose code attribute is
        // "ABC_grid1".
        if ( isEqual(ebfConcat(ebfGetGUIDActualForm(),VariantPool.get("_"),vlist[0]),ebfXMLGetAttribute(ebfGetElementFromList(volist[1],volist[2]),VariantPool.get("code"))).getBoolean() )
        {
            volist[3] = ebfGetElementFromList(volist[1],volist[2]);
            // incrementIndex always returns InvalidVariant, so control stays in the loop instead
            // of returning.
            Variant jumpResult = incrementIndex(volist, vlist);
            if ( !(jumpResult instanceof InvalidVariant) )
            {
                return jumpResult;
            }
        }
        else
        {
            Variant jumpResult = incrementIndex(volist, vlist);
            if ( !(jumpResult instanceof InvalidVariant) )
            {
                return jumpResult;
            }
        }
          doNothing = doNothing(VariantPool.get(isGreaterOrEqual(ebfListLength(volist[1]),volist[2]).getBoolean().booleanValue() && isNullOrEmpty(volist[3]).getBoolean().booleanValue()));
      }
      if ( isNullOrEmpty(volist[3]).getBoolean() )
      {
          // A new form element carrying only the code attribute is built and inserted under the
          // root, so it is saved with the file.
          volist[3] = ebfXMLGetRoot(ebfXMLOpen(ebfConcat(VariantPool.get("<form code=\""),ebfGetGUIDActualForm(),VariantPool.get("_"),vlist[0],VariantPool.get("\"/>"))));
          ebfXMLInsertInto(volist[0],volist[3],Variant.VARIANT_NULL);
          return saveFile(volist, vlist);
      }
      else
      {
        return saveFile(volist, vlist);
      }
  }

  protected Variant incrementIndex(Variant[] volist, Variant[] vlist) throws Exception
  {
      volist[2] = oprAdd(volist[2],VariantPool.get(1L));
    return InvalidVariant.getInstance();
  }

  protected Variant end(Variant[] volist, Variant[] vlist) throws Exception
  {
    return wfr.rules.Variant.VARIANT_NULL;
  }
}
