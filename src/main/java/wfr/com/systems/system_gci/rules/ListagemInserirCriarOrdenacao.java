/*
 * Builds an SQL ORDER BY clause from a JSON of field properties and returns it as text. run
 * collects each field that has a componenteordem position into a map from that position to the
 * quoted field name and its componentetipoordem, then joins the map's entries in the order
 * ebfMapKeys returns them. FlowExpression14 turns the double quotes into backticks when the
 * connection URL names MySQL. It returns an empty string when no field has a position.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemInserirCriarOrdenacao extends WebrunFunctions {

  public ListagemInserirCriarOrdenacao() {
    init();
  }

  public ListagemInserirCriarOrdenacao(WFRRuleManager _manager, DBConnection _con, WFRRuleClient _client, WFRFormData _formData) {
     super(_manager, _con, _client, _formData);
     init(); 
  }
  
  private void init() {
     metaData.setReturnType("Letras");
     metaData.add("Letras"); // Componente Maker
     metaData.add("Variante"); // Json
     metaData.add("Variante"); // Conexao
     variableNames = new String[] { "Lista de Chaves", "Virgula", "Tamanho do Mapa", "Contador", "Posição Lista", "Lista Ordenada", "Campos", "Ordenacao", "Json Propriedades", "Url", "Tipo de Ordem", "Mapa Ordem", "Lista de Ordem"}; 
     inputNames = new String[] { "Componente Maker", "Json", "Conexao"}; 
     ruleName = "Listagem - Inserir Criar Ordenação";
  }

  public Variant run(Variant... _inputs) throws Exception {
     checkInterrupt();
     currentVariables = new Variant[13];
     currentInputs = _inputs;            
     currentVariables[0] = VariantPool.get((Object)null); // Lista de Chaves
     currentVariables[1] = VariantPool.get(""); // Virgula
     currentVariables[2] = VariantPool.get(0L); // Tamanho do Mapa
     currentVariables[3] = VariantPool.get(0L); // Contador
     currentVariables[4] = VariantPool.get(0L); // Posição Lista
     currentVariables[5] = VariantPool.get((Object)null); // Lista Ordenada
     currentVariables[6] = VariantPool.get(""); // Campos
     currentVariables[7] = VariantPool.get(""); // Ordenacao
     currentVariables[8] = VariantPool.get((Object)null); // Json Propriedades
     currentVariables[9] = VariantPool.get(""); // Url
     currentVariables[10] = VariantPool.get(""); // Tipo de Ordem
     currentVariables[11] = VariantPool.get((Object)null); // Mapa Ordem
     currentVariables[12] = VariantPool.get((Object)null); // Lista de Ordem
     currentVariables[3] = VariantPool.get(1L);
     // The connection URL is read only so that FlowExpression14 can choose the identifier quote.
     currentVariables[9] = ebfMapGetObject(ebfGetConnProperties(currentInputs[2]), VariantPool.get("url")); // URL Conexão
     currentVariables[5] = ebfListCreate();
     currentVariables[0] = ebfGetListKeysObjectJson(currentInputs[1]); // Lista de Chaves
     currentVariables[11] = ebfMapCreateObject();
     currentVariables[2] = ebfListLength(currentVariables[0]);
     // Visits JSON keys 1 through the key count; both branches increment the counter through
     // FlowExpression6.
     while(this.isGreaterOrEqual(currentVariables[2],currentVariables[3]).getBoolean()) { 
        checkInterrupt();
        currentVariables[6] = ebfGetElementFromList(currentVariables[0], currentVariables[3]);
        currentVariables[8] = this.ebfGetValueObjectJson(currentInputs[1], currentVariables[6]);
        currentVariables[4] = this.ebfGetValueObjectJson(currentVariables[8], VariantPool.get("componenteordem"));
        currentVariables[10] = this.ebfGetValueObjectJson(currentVariables[8], VariantPool.get("componentetipoordem"));
        // Fields with no order position are left out of the clause.
        if(isNullOrEmpty(currentVariables[4]).getBoolean()) {

           Variant v_ret = FlowExpression6(currentVariables, _inputs);
           if(!(v_ret instanceof InvalidVariant))
              return v_ret; 

           continue;
        }
        // With field nome, position 1 and type ASC, the map gets key 1 → "nome" ASC.
        ebfMapAddObject(currentVariables[11], currentVariables[4], this.ebfConcat(VariantPool.get("\""), currentVariables[6], VariantPool.get("\""), VariantPool.get(" "), currentVariables[10])); // Mapa Ordem
        currentVariables[5] = this.ebfSetElementAtList(currentVariables[5], this.ebfConcat(VariantPool.get("\""), currentVariables[6], VariantPool.get("\" "), currentVariables[10], VariantPool.get(" ")), currentVariables[4]); // Lista Ordenada

        Variant v_ret = FlowExpression6(currentVariables, _inputs);
        if(!(v_ret instanceof InvalidVariant))
           return v_ret; 

     }
     currentVariables[12] = this.ebfMapKeys(currentVariables[11]); // Lista de Ordem
     currentVariables[2] = ebfListLength(currentVariables[12]);
     // The counter is reset so the second loop also starts at position 1 of the map keys.
     currentVariables[3] = VariantPool.get("1");
     // With no ordered fields, Ordenacao is still "" and FlowExpression14 returns it, so the
     // result is an empty string, not "Order by".
     if(isEqual(currentVariables[2], VariantPool.get("0")).getBoolean()) {

        return FlowExpression14(currentVariables, _inputs);
     } else {
        currentVariables[7] = VariantPool.get("Order by\n");

        while(this.isGreaterOrEqual(currentVariables[2],currentVariables[3]).getBoolean()) { 
           checkInterrupt();
           currentVariables[6] = ebfGetElementFromList(currentVariables[12], currentVariables[3]);
           if(isNullOrEmpty(currentVariables[6]).getBoolean()) {

              Variant v_ret = FlowExpression12(currentVariables, _inputs);
              if(!(v_ret instanceof InvalidVariant))
                 return v_ret; 

              continue;
           }
           // Virgula is "" for the first entry and "," after it, so fields nome ASC and codigo
           // DESC give Order by\n "nome" ASC ,"codigo" DESC.
           currentVariables[7] = this.ebfConcat(currentVariables[7], VariantPool.get(" "), currentVariables[1], this.ebfMapGetObject(currentVariables[11], currentVariables[6]));
           currentVariables[1] = VariantPool.get(",");

           Variant v_ret = FlowExpression12(currentVariables, _inputs);
           if(!(v_ret instanceof InvalidVariant))
              return v_ret; 

        }

        return FlowExpression14(currentVariables, _inputs);
     }
  }

  protected Variant FlowExpression6(Variant[] currentVariables, Variant[] _inputs) throws Exception {
           currentVariables[3] = this.oprAdd(currentVariables[3], VariantPool.get(1.0)); // Contador
           return InvalidVariant.getInstance();
  }

  protected Variant FlowExpression12(Variant[] currentVariables, Variant[] _inputs) throws Exception {
           currentVariables[3] = this.oprAdd(currentVariables[3], VariantPool.get(1.0)); // Contador
           return InvalidVariant.getInstance();
  }

  protected Variant FlowExpression14(Variant[] currentVariables, Variant[] _inputs) throws Exception {
           // With a MySQL URL, "nome" becomes `nome`; any other URL keeps the double quotes.
           currentVariables[7] = this.ebfSearchSubstring(this.ebfToUpperCase(currentVariables[9]), VariantPool.get("MYSQL")).getBoolean() ? this.ebfReplaceAll(currentVariables[7], VariantPool.get("\""), VariantPool.get("`")) : currentVariables[7]; // Ordenacao
           return currentVariables[7];
  }

}
