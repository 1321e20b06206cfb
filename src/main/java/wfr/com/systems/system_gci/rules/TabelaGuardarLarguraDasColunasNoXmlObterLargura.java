/*
 * Aligns the field children of a form settings element (input 0) with the column list in a
 * properties XML (input 1), then sets the size of one field. One counter, starting at 1, walks
 * both lists by position until it passes the longer one. Fields beyond the number of properties
 * are removed. A position whose field text equals the property's name attribute is kept. Any other
 * position gets a new field built from the property's name and width. Finally, the field at the
 * index in input 2 gets its size attribute set to the width in input 3. The variable array is
 * shared with advance, removeExtra and connect.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaGuardarLarguraDasColunasNoXmlObterLargura extends WebrunFunctions
{

  public TabelaGuardarLarguraDasColunasNoXmlObterLargura()
  {
    initialize();
  }

  public TabelaGuardarLarguraDasColunasNoXmlObterLargura(WFRRuleManager ruleManager, DBConnection dbConn,
                                WFRRuleClient ruleClient, WFRFormData formData)
  {
    super(ruleManager, dbConn, ruleClient, formData);
    initialize();
  }

  private void initialize()
  {
   metaData.add("Variante");
   metaData.add("Letras");
   metaData.add("Inteiro");
   metaData.add("Inteiro");
    // Variable slots hold: 0 the property list, 1 the counter, 2 a new field document, 3 the
    // form's field list, 4 and 5 the lengths of the field and property lists.
    variableNames = new String[6];
          variableNames[0] = "Lista de Propriedades";
          variableNames[1] = "Contador";
          variableNames[2] = "Tag Field";
          variableNames[3] = "Lista de Fields";
          variableNames[4] = "TamanhoLista";
          variableNames[5] = "TamanhoListaProps";
    inputNames = new String[4];
          inputNames[0] = "Tag Form";
          inputNames[1] = "XML de Propriedades";
          inputNames[2] = "Índice";
          inputNames[3] = "Largura";
    ruleName = "Tabela - Guardar Largura das Colunas no XML - Obter Largura";
  }

  @Override
  public Variant run(Variant ... vlist) throws Exception
  {
    checkInterrupt();
    currentVariables = new Variant[6];
    currentInputs = vlist;
          currentVariables[0] = VariantPool.get((Object) null);
          currentVariables[1] = VariantPool.get(0L);
          currentVariables[2] = VariantPool.get((Object) null);
          currentVariables[3] = VariantPool.get((Object) null);
          currentVariables[4] = VariantPool.get(0L);
          currentVariables[5] = VariantPool.get(0L);
      currentVariables[1] = VariantPool.get(1L);
      currentVariables[0] = ebfXMLGetChildrenElement(ebfXMLGetRoot(ebfXMLOpen(vlist[1],Variant.VARIANT_NULL)),Variant.VARIANT_NULL);
      currentVariables[3] = ebfXMLGetChildrenElement(vlist[0],Variant.VARIANT_NULL);
      // Both lengths and the field list are read once, before the loop. Later inserts and removals
      // in the form do not change these values.
      currentVariables[4] = ebfListLength(currentVariables[3]);
      currentVariables[5] = ebfListLength(currentVariables[0]);
      // WHILE LOOP INIT
      Variant doNothing = doNothing(VariantPool.get(isGreaterOrEqual(currentVariables[4],currentVariables[1]).getBoolean().booleanValue() || isGreaterOrEqual(currentVariables[5],currentVariables[1]).getBoolean().booleanValue()));
      while(doNothing.getBoolean())
      {
          checkInterrupt();
        // Example: properties [A] and fields [A, B]. Position 1 matches and is kept. At position 2
        // the counter exceeds the one property, so field B is removed.
        if ( isGreater(currentVariables[1],currentVariables[5]).getBoolean() )
        {
            ebfXMLRemoveNode(vlist[0],ebfGetElementFromList(currentVariables[3],currentVariables[1]));
            Variant jumpResult = advance(currentVariables, currentInputs);
            if ( !(jumpResult instanceof InvalidVariant) )
            {
                return jumpResult;
            }
        }
        else
        {
            // The counter is checked against the field count first, so no field position past the
            // end of the list is read.
            if ( isMinorOrEqual(currentVariables[1],currentVariables[4]).getBoolean().booleanValue() && isEqual(ebfXMLGetAttribute(ebfGetElementFromList(currentVariables[0],currentVariables[1]),VariantPool.get("name")),ebfXMLGetElementValue(ebfGetElementFromList(currentVariables[3],currentVariables[1]))).getBoolean() )
            {
                Variant jumpResult = advance(currentVariables, currentInputs);
                if ( !(jumpResult instanceof InvalidVariant) )
                {
                    return jumpResult;
                }
            }
            else
            {
                // Example: a property with name "COD" and width "80" gives <field show="1"
                // size="80">COD</field>.
                currentVariables[2] = ebfXMLOpen(ebfConcat(VariantPool.get("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><field show=\"1\" size=\""),ebfXMLGetAttribute(ebfGetElementFromList(currentVariables[0],currentVariables[1]),VariantPool.get("width")),VariantPool.get("\">"),ebfXMLGetAttribute(ebfGetElementFromList(currentVariables[0],currentVariables[1]),VariantPool.get("name")),VariantPool.get("</field>")),Variant.VARIANT_NULL);
                // With existing fields, the field at the counter is passed as the reference node
                // for the insert. With none, a null reference is passed.
                if ( isGreater(currentVariables[4],VariantPool.get(0L)).getBoolean() )
                {
                    ebfXMLInsertInto(vlist[0],ebfXMLGetRoot(currentVariables[2]),ebfGetElementFromListNoValidatePos(currentVariables[3],currentVariables[1]));
                    // After an insert, removeExtra removes the field one position ahead of the
                    // counter, when that position is still within the cached field list.
                    Variant jumpResult = removeExtra(currentVariables, currentInputs);
                    if ( !(jumpResult instanceof InvalidVariant) )
                    {
                        return jumpResult;
                    }
                }
                else
                {
                    ebfXMLInsertInto(vlist[0],ebfXMLGetRoot(currentVariables[2]),Variant.VARIANT_NULL);
                    Variant jumpResult = removeExtra(currentVariables, currentInputs);
                    if ( !(jumpResult instanceof InvalidVariant) )
                    {
                        return jumpResult;
                    }
                }
            }
        }
          doNothing = doNothing(VariantPool.get(isGreaterOrEqual(currentVariables[4],currentVariables[1]).getBoolean().booleanValue() || isGreaterOrEqual(currentVariables[5],currentVariables[1]).getBoolean().booleanValue()));
      }
      // Runs after the loop has finished, and reads the form's children again so the new and
      // removed fields are taken into account. The index in input 2 is passed straight to
      // ebfGetElementFromList.
      ebfXMLSetElementAttributeValue(ebfGetElementFromList(ebfXMLGetChildrenElement(vlist[0],Variant.VARIANT_NULL),vlist[2]),VariantPool.get("size"),vlist[3]);
    return wfr.rules.Variant.VARIANT_NULL;
  }

  protected Variant advance(Variant[] volist, Variant[] vlist) throws Exception
  {
      // connect always returns InvalidVariant, so advance returns InvalidVariant after the
      // increment and the caller keeps looping.
      volist[1] = oprAdd(volist[1],VariantPool.get(1L));
    Variant jumpResult = connect(volist, vlist);
    if ( !(jumpResult instanceof InvalidVariant) )
    {
        return jumpResult;
    }
    return InvalidVariant.getInstance();
  }

  protected Variant removeExtra(Variant[] volist, Variant[] vlist) throws Exception
  {
      // counter + 1 is compared with the length of the cached list, so the removal targets a node
      // taken from that list, not from the form as it now stands.
      if ( isMinorOrEqual(oprAdd(volist[1],VariantPool.get(1L)),ebfListLength(volist[3])).getBoolean() )
      {
          ebfXMLRemoveNode(vlist[0],ebfGetElementFromList(volist[3],oprAdd(volist[1],VariantPool.get(1L))));
          Variant jumpResult = advance(volist, vlist);
          if ( !(jumpResult instanceof InvalidVariant) )
          {
              return jumpResult;
          }
      }
      else
      {
          Variant jumpResult = advance(volist, vlist);
          if ( !(jumpResult instanceof InvalidVariant) )
          {
              return jumpResult;
          }
      }
    return InvalidVariant.getInstance();
  }

  protected Variant connect(Variant[] volist, Variant[] vlist) throws Exception
  {
    return InvalidVariant.getInstance();
  }
}
