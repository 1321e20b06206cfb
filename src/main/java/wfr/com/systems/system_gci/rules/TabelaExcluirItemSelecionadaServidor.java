/*
 * Deletes one row from a table on an additional data source, then fires the client-side "Depois de
 * Excluir" table event. Input 3 chooses how the key value in input 0 is converted before it is
 * bound to the single "?" parameter: "letras" binds it as is, "inteiro" as a long, "moeda" as a
 * double and "data" as a date. The DELETE text is built from the table name in input 5 and the key
 * column in input 2. Any exception from the delete or the event call goes to the "Tabela - Tratar
 * Exceção" rule instead of propagating. A type matching none of the four values does nothing.
 */
package wfr.com.systems.system_gci.rules;

import java.util.ArrayList;
import java.util.List;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaExcluirItemSelecionadaServidor extends WebrunFunctions
{

  public TabelaExcluirItemSelecionadaServidor()
  {
    initialize();
  }

  public TabelaExcluirItemSelecionadaServidor(WFRRuleManager ruleManager, DBConnection dbConn,
                                WFRRuleClient ruleClient, WFRFormData formData)
  {
    super(ruleManager, dbConn, ruleClient, formData);
    initialize();
  }

  /**
   * The metaData entries follow the order of inputNames: every input is text except the value map
   * at index 6, which is a variant.
   */
  private void initialize()
  {
   metaData.add("Letras");
   metaData.add("Letras");
   metaData.add("Letras");
   metaData.add("Letras");
   metaData.add("Letras");
   metaData.add("Letras");
   metaData.add("Variante");
   metaData.add("Letras");
    variableNames = new String[0];
    inputNames = new String[8];
          inputNames[0] = "Código";
          inputNames[1] = "SQL";
          inputNames[2] = "Campo Chave";
          inputNames[3] = "Tipo do Campo";
          inputNames[4] = "Fonte de Dados";
          inputNames[5] = "Tabela";
          inputNames[6] = "Mapa de Valores";
          inputNames[7] = "Nome";
    ruleName = "Tabela - Excluir Item Selecionada - Servidor";
  }

  @Override
  public Variant run(Variant ... vlist) throws Exception
  {
    checkInterrupt();
    // The rule has no local variables, and currentInputs keeps the caller's array, so its
    // positions match inputNames.
    currentVariables = new Variant[0];
    currentInputs = vlist;
      // Only the first matching branch runs. The branches differ only in the conversion applied to
      // the key before binding.
      if ( isEqual(currentInputs[3], VariantPool.get("letras")).getBoolean() )
      {
          try
          {
            // Example: table "CLIENTE" and key column "ID" give "DELETE FROM CLIENTE WHERE ID =
            // ?". It runs as a batch on the connection named by input 4, with the key text as its
            // only parameter.
            ebfSQLExecuteBatch(ebfConcat(VariantPool.get("DELETE FROM "),currentInputs[5],VariantPool.get(" WHERE "),currentInputs[2],VariantPool.get(" = ?")), ebfGetAditionalConnection(currentInputs[4]), ebfListParamsCreate(currentInputs[0]));
            // Reached only when the delete returned without throwing. The event gets the component
            // name (input 7), the event name and the value map (input 6).
            client.callJSRule("TabelaExecutarEvento", fields, new Variant[] {currentInputs[7],VariantPool.get("Depois de Excluir"),currentInputs[6]});
          }
          catch (Exception exception)
          {
              // The handler list holds, in order, the exception message, the cause's message or
              // null, and the exception itself.
              List list = new ArrayList<>(4);
              // hasCauseMessage is 1 only when a cause exists and its message is non-empty, so an
              // empty cause message is passed on as null.
              int hasCauseMessage = exception.getCause() != null && exception.getCause().getMessage() != null && exception.getCause().getMessage().length() > 0 ? 1 : 0;
            list.add(VariantPool.get(exception.getMessage()));
            list.add(VariantPool.get(hasCauseMessage != 0 ? exception.getCause().getMessage() : null));
            list.add(VariantPool.get(exception));
            // The error is handled here and not rethrown, so run still goes on to return
            // VARIANT_NULL.
            callRule(this, "Tabela - Tratar Exceção", isDevelopmentMode(), list);
          }
      }
      else if ( isEqual(currentInputs[3], VariantPool.get("inteiro")).getBoolean() )
      {
          try
          {
            // The key goes through toLong, so an integer-typed key column receives a numeric
            // parameter rather than text.
            ebfSQLExecuteBatch(ebfConcat(VariantPool.get("DELETE FROM "),currentInputs[5],VariantPool.get(" WHERE "),currentInputs[2],VariantPool.get(" = ?")), ebfGetAditionalConnection(currentInputs[4]), ebfListParamsCreate(toLong(currentInputs[0])));
            client.callJSRule("TabelaExecutarEvento", fields, new Variant[] {currentInputs[7],VariantPool.get("Depois de Excluir"),currentInputs[6]});
          }
          catch (Exception exception)
          {
              List list = new ArrayList<>(4);
              int hasCauseMessage = exception.getCause() != null && exception.getCause().getMessage() != null && exception.getCause().getMessage().length() > 0 ? 1 : 0;
            list.add(VariantPool.get(exception.getMessage()));
            list.add(VariantPool.get(hasCauseMessage != 0 ? exception.getCause().getMessage() : null));
            list.add(VariantPool.get(exception));
            callRule(this, "Tabela - Tratar Exceção", isDevelopmentMode(), list);
          }
      }
      else if ( isEqual(currentInputs[3], VariantPool.get("moeda")).getBoolean() )
      {
          try
          {
            ebfSQLExecuteBatch(ebfConcat(VariantPool.get("DELETE FROM "),currentInputs[5],VariantPool.get(" WHERE "),currentInputs[2],VariantPool.get(" = ?")), ebfGetAditionalConnection(currentInputs[4]), ebfListParamsCreate(toDouble(currentInputs[0])));
            client.callJSRule("TabelaExecutarEvento", fields, new Variant[] {currentInputs[7],VariantPool.get("Depois de Excluir"),currentInputs[6]});
          }
          catch (Exception exception)
          {
              List list = new ArrayList<>(4);
              int hasCauseMessage = exception.getCause() != null && exception.getCause().getMessage() != null && exception.getCause().getMessage().length() > 0 ? 1 : 0;
            list.add(VariantPool.get(exception.getMessage()));
            list.add(VariantPool.get(hasCauseMessage != 0 ? exception.getCause().getMessage() : null));
            list.add(VariantPool.get(exception));
            callRule(this, "Tabela - Tratar Exceção", isDevelopmentMode(), list);
          }
      }
      else if ( isEqual(currentInputs[3], VariantPool.get("data")).getBoolean() )
      {
          try
          {
            // The key goes through toDate before binding, for a date-typed key column.
            ebfSQLExecuteBatch(ebfConcat(VariantPool.get("DELETE FROM "),currentInputs[5],VariantPool.get(" WHERE "),currentInputs[2],VariantPool.get(" = ?")), ebfGetAditionalConnection(currentInputs[4]), ebfListParamsCreate(toDate(currentInputs[0],Variant.VARIANT_NULL)));
            client.callJSRule("TabelaExecutarEvento", fields, new Variant[] {currentInputs[7],VariantPool.get("Depois de Excluir"),currentInputs[6]});
          }
          catch (Exception exception)
          {
              List list = new ArrayList<>(4);
              int hasCauseMessage = exception.getCause() != null && exception.getCause().getMessage() != null && exception.getCause().getMessage().length() > 0 ? 1 : 0;
            list.add(VariantPool.get(exception.getMessage()));
            list.add(VariantPool.get(hasCauseMessage != 0 ? exception.getCause().getMessage() : null));
            list.add(VariantPool.get(exception));
            callRule(this, "Tabela - Tratar Exceção", isDevelopmentMode(), list);
          }
      }
    // Every path returns VARIANT_NULL: a delete that succeeds, an error that was handled, or an
    // unknown type.
    return wfr.rules.Variant.VARIANT_NULL;
  }
}
