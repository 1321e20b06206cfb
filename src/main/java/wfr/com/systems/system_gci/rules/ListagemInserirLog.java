/*
 * Writes one row to FR_LOG_EVENT for a report run, but only when the component named by the fourth
 * input has its GravarLog property set. The row stores the next log id, the current date and time,
 * the component code, the report name, operation "L", the user, the system and the filter map as
 * text. Both branches return null.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemInserirLog extends WebrunFunctions {

  public ListagemInserirLog() {
    init();
  }

  public ListagemInserirLog(WFRRuleManager _manager, DBConnection _con, WFRRuleClient _client, WFRFormData _formData) {
     super(_manager, _con, _client, _formData);
     init(); 
  }
  
  private void init() {
     metaData.add("Letras"); // Nome do Relatório 
     metaData.add("Inteiro"); // Código Componente
     metaData.add("Variante"); // Mapa de Filtros
     metaData.add("Letras"); // Nome do Componente
     variableNames = new String[] { "Código Lóg", "Gravar Log"}; 
     inputNames = new String[] { "Nome do Relatório", "Código Componente", "Mapa de Filtros", "Nome do Componente"}; 
     ruleName = "Listagem - Inserir Log";
  }

  public Variant run(Variant... _inputs) throws Exception {
     checkInterrupt();
     currentVariables = new Variant[2];
     currentInputs = _inputs;            
     currentVariables[0] = VariantPool.get(0L); // Código Lóg
     currentVariables[1] = VariantPool.get(false); // Gravar Log
     // The component is looked up by the name in input 3, with a null form argument.
     currentVariables[1] = toBoolean(ebfGetComponentProperty(Variant.VARIANT_NULL, currentInputs[3], VariantPool.get("GravarLog")));
     if(currentVariables[1].getBoolean()) {
        // The new id is the current maximum log_id plus 1, and Coalesce makes it 1 for an empty
        // table.
        currentVariables[0] = ebfSQLFieldCloseRS(this.ebfSQLExecuteQuery("Select   Coalesce(Max(fr_log_event.log_id), 0) + 1 As CODIGO From   fr_log_event   /*WHERE_NEW*/ /*ORDER_NEW*/", 0, Variant.VARIANT_NULL), VariantPool.get("CODIGO")); // Código Lóg
        // From the text of ebfDateToday, 10 characters starting at position 1 are converted to the
        // date, and 8 characters starting at position 12 are stored as the time.
        this.ebfSQLExecuteUpdate("INSERT INTO FR_LOG_EVENT (LOG_ID, LOG_DATA, LOG_HORA, LOG_CODFORM, LOG_DESCFORM, LOG_OPERACAO, LOG_USUARIO, LOG_SISTEMA, LOG_CONTEUDO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", 9, currentVariables[0], toDate(this.ebfSubstring(this.ebfDateToday(), VariantPool.get(1L), VariantPool.get(10L)), Variant.VARIANT_NULL), this.ebfSubstring(this.ebfDateToday(), VariantPool.get(12L), VariantPool.get(8L)), currentInputs[1], currentInputs[0], VariantPool.get("L"), this.ebfGetUserLoginSensitive(), this.ebfGetFullSystemID(), toString(currentInputs[2]), Variant.VARIANT_NULL);

        return FlowEnd1(currentVariables, _inputs);
     } else {

        return FlowEnd1(currentVariables, _inputs);
     }
  }

  protected Variant FlowEnd1(Variant[] currentVariables, Variant[] _inputs) throws Exception {
     return Variant.VARIANT_NULL;
  }

}
