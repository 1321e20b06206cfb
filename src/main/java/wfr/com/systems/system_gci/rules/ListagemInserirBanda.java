/*
 * Builds the report elements for one band of a listing layout and returns the band XML together
 * with its total width and the updated query-field JSON. run loads the band root through the rule
 * "Listagem - Obter Raiz", reads its tag name, and picks the expression wrapping, column spacing
 * and separator width from that tag and the format. FlowConnector7 then walks the field list and
 * sends each field through FlowDecision3 or FlowConnector3, which call "Listagem - Criar Text
 * Field". All these methods share one currentVariables array, and every per-field path ends in
 * FlowExpression11, which advances the loop counter and returns an InvalidVariant so the loop goes
 * on.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemInserirBanda extends WebrunFunctions {

  public ListagemInserirBanda() {
    init();
  }

  public ListagemInserirBanda(WFRRuleManager _manager, DBConnection _con, WFRRuleClient _client, WFRFormData _formData) {
     super(_manager, _con, _client, _formData);
     init(); 
  }
  
  /**
   * The order of metaData.add calls is the order of _inputs: 0 field list, 1 band content, 2
   * per-field properties JSON, 3 filter map, 4 format, 5 separator, 6 query-fields JSON.
   */
  private void init() {
     metaData.setReturnType("Variante");
     metaData.add("Variante"); // Lista de Campos
     metaData.add("Letras"); // Conteudo Banda
     metaData.add("Variante"); // Json campos e texto
     metaData.add("Variante"); // Mapa Filtros
     metaData.add("Letras"); // Formato
     metaData.add("Letras"); // Separador
     metaData.add("Variante"); // Json campos consulta

     variableNames = new String[] { "Elemento Band", "Tamanho da Lista", "Contador", "Posição x", "XML Banda", "Nome da Banda", "Inicio campo", "Fim campo", "Campo", "Tipo de Dado", "json propriedades", "Exibir", "posição y", "Soma", "tamanho campo", "tamanho calculado", "Espaço da coluna", "txt", "Existe Sumário", "Tamanho Separador"}; 
     inputNames = new String[] { "Lista de Campos", "Conteudo Banda", "Json campos e texto", "Mapa Filtros", "Formato", "Separador", "Json campos consulta"}; 
     ruleName = "Listagem - Inserir Banda";
  }

  public Variant run(Variant... _inputs) throws Exception {
     checkInterrupt();
     currentVariables = new Variant[20];
     currentInputs = _inputs;            
     currentVariables[0] = VariantPool.get((Object)null); // Elemento Band
     currentVariables[1] = VariantPool.get(0L); // Tamanho da Lista
     currentVariables[2] = VariantPool.get(0L); // Contador
     currentVariables[3] = VariantPool.get(0L); // Posição x
     currentVariables[4] = VariantPool.get((Object)null); // XML Banda
     currentVariables[5] = VariantPool.get(""); // Nome da Banda
     currentVariables[6] = VariantPool.get(""); // Inicio campo
     currentVariables[7] = VariantPool.get(""); // Fim campo
     currentVariables[8] = VariantPool.get(""); // Campo
     currentVariables[9] = VariantPool.get(""); // Tipo de Dado
     currentVariables[10] = VariantPool.get((Object)null); // json propriedades
     currentVariables[11] = VariantPool.get(""); // Exibir
     currentVariables[12] = VariantPool.get(0L); // posição y
     currentVariables[13] = VariantPool.get(""); // Soma
     currentVariables[14] = VariantPool.get(0L); // tamanho campo
     currentVariables[15] = VariantPool.get(""); // tamanho calculado
     currentVariables[16] = VariantPool.get(0L); // Espaço da coluna
     currentVariables[17] = VariantPool.get(false); // txt
     currentVariables[18] = VariantPool.get(false); // Existe Sumário
     currentVariables[19] = VariantPool.get(0L); // Tamanho Separador
     // The counter starts at 1 because the loop in FlowConnector7 runs while the list length is at
     // least the counter, so it visits positions 1 through the list length.
     currentVariables[2] = VariantPool.get(1L);
     currentVariables[3] = VariantPool.get(0L);
     currentVariables[12] = VariantPool.get(0L);
     currentVariables[18] = Variant.VARIANT_FALSE;
     currentVariables[4] = callRule(this,"Listagem - Obter Raiz",developmentMode,new Variant[]{currentInputs[1]});
     // True only when the upper-cased format equals TXT, so "txt" and "TXT" both match.
     currentVariables[17] = this.isEqual(ebfToUpperCase(currentInputs[4]), VariantPool.get("TXT"));
     // Each separator character is given 8 width units, so ";" gives 8 and " | " gives 24.
     currentVariables[19] = this.oprMultiply(ebfLength(currentInputs[5]), VariantPool.get(8.0));
     currentVariables[5] = ebfXMLGetElementTagName(currentVariables[4]);
     // The text placed before each field name depends on the tag: columnHeader makes a quoted
     // literal, summary refers to a $V{soma... variable, and any other tag refers to a $F{ field.
     currentVariables[6] = isEqual(currentVariables[5], VariantPool.get("columnHeader")).getBoolean() ? VariantPool.get("<![CDATA[\"") : (isEqual(currentVariables[5], VariantPool.get("summary")).getBoolean() ? VariantPool.get("<![CDATA[$V{soma") : VariantPool.get("<![CDATA[$F{"));
     // Only columnHeader closes with a quote; every other tag closes the brace opened by the
     // prefix.
     currentVariables[7] = isEqual(currentVariables[5], VariantPool.get("columnHeader")).getBoolean() ? VariantPool.get("\"]]>") : VariantPool.get("}]]>");
     // ebfSearchSubstring is given "XLSX TXT" first and the format second, so the XLSX and TXT
     // formats get no gap between columns and all others get a gap of 5.
     currentVariables[16] = ebfSearchSubstring(VariantPool.get("XLSX TXT"), ebfToUpperCase(currentInputs[4])).getBoolean() ? VariantPool.get("0") : VariantPool.get("5");
     currentVariables[0] = ebfXMLGetChildElement(currentVariables[4], VariantPool.get("band"), Variant.VARIANT_NULL);
     // For a summary band, a first text field is created at x 0 with no field name, and whatever
     // that rule returns is kept as "Existe Sumário"; FlowConnector7 later uses it to keep or drop
     // the band XML.
     if(isEqual(currentVariables[5], VariantPool.get("summary")).getBoolean()) {
        currentVariables[18] = callRule(this,"Listagem - Criar Text Field",developmentMode,new Variant[]{currentVariables[0], VariantPool.get(0L), currentVariables[5], VariantPool.get(""), VariantPool.get(""), currentVariables[8], VariantPool.get(""), ebfCreateObjectJSON(VariantPool.get("{}")), currentVariables[12], VariantPool.get(""), currentVariables[17], currentVariables[18]});
     
        return FlowConnector7(currentVariables, _inputs);
     } else {

        return FlowConnector7(currentVariables, _inputs);
     }
  }

  /**
   * Moves the loop in FlowConnector7 on to the next field. The InvalidVariant return tells the
   * caller to keep looping rather than return.
   */
  protected Variant FlowExpression11(Variant[] currentVariables, Variant[] _inputs) throws Exception {
           currentVariables[2] = this.oprAdd(currentVariables[2], VariantPool.get(1.0)); // Contador
           return InvalidVariant.getInstance();
  }

  /**
   * Lays out the fields left to right. x is advanced by the previous field's width plus the column
   * gap, so every shown field starts after the one before it. After the loop, x receives one more
   * width plus gap and becomes the band's total width.
   */
  protected Variant FlowConnector7(Variant[] currentVariables, Variant[] _inputs) throws Exception {
           currentVariables[1] = this.ebfListLength(_inputs[0]); // Lista de Campos
           while(this.isGreaterOrEqual(currentVariables[1],currentVariables[2]).getBoolean()) { 
              checkInterrupt();
              currentVariables[8] = this.ebfGetElementFromList(_inputs[0], currentVariables[2]);
              currentVariables[10] = this.ebfGetValueObjectJson(_inputs[2], currentVariables[8]);
              currentVariables[9] = this.ebfGetValueObjectJson(currentVariables[10], VariantPool.get("tipododado"));
              // In a groupHeader every field is shown, whatever its componentemostrar value.
              currentVariables[11] = isEqual(currentVariables[5], VariantPool.get("groupHeader")).getBoolean() ? VariantPool.get("S") : this.ebfGetValueObjectJson(currentVariables[10], VariantPool.get("componentemostrar"));
              // A hidden field ("N") leaves x alone. Otherwise x becomes previous width + x + gap;
              // with a gap of 5, the first field lands at 0+0+5 = 5, and after an 80-wide field
              // the next one lands at 80+5+5 = 90.
              currentVariables[3] = isEqual(currentVariables[11], VariantPool.get("N")).getBoolean() ? currentVariables[3] : this.oprAdd(currentVariables[14], currentVariables[3], currentVariables[16]);
              currentVariables[15] = this.ebfGetValueObjectJson(currentVariables[10], VariantPool.get("tamanho"));
              // tamanho is scaled by 8, the same unit as the separator, so a tamanho of 10 gives
              // 80.
              currentVariables[15] = this.oprMultiply(toDouble(currentVariables[15]), VariantPool.get("8"));
              // A hidden field keeps the previous width, so the next shown field is still placed
              // relative to the last shown one.
              currentVariables[14] = toLong(this.isEqual(currentVariables[11], VariantPool.get("N")).getBoolean() ? currentVariables[14] : currentVariables[15]);
              currentVariables[13] = this.ebfGetValueObjectJson(currentVariables[10], VariantPool.get("componentesomar"));
              // groupHeader fields skip FlowDecision3's visibility check and are always created.
              if(isEqual(currentVariables[5], VariantPool.get("groupHeader")).getBoolean()) {

                 Variant v_ret = FlowConnector3(currentVariables, _inputs);
                 if(!(v_ret instanceof InvalidVariant))
                    return v_ret; 

                 continue;
              }

              // In a summary band only fields with componentesomar "S" are considered; the rest
              // only advance the counter.
              if(isEqual(currentVariables[5], VariantPool.get("summary")).getBoolean()) {
                 if(isEqual(currentVariables[13], VariantPool.get("S")).getBoolean()) {

                    Variant v_ret = FlowDecision3(currentVariables, _inputs);
                    if(!(v_ret instanceof InvalidVariant))
                       return v_ret; 

                    continue;
                 }

                 Variant v_ret = FlowExpression11(currentVariables, _inputs);
                 if(!(v_ret instanceof InvalidVariant))
                    return v_ret; 

                 continue;
              }

              Variant v_ret = FlowDecision3(currentVariables, _inputs);
              if(!(v_ret instanceof InvalidVariant))
                 return v_ret; 
           }
           // The band XML is set to null when the tag is columnHeader (its upper case occurs
           // within COLUMNHEADER) and the format is TXT. A summary band keeps its XML only when
           // "Existe Sumário" is true. Any other band keeps its XML unchanged.
           currentVariables[4] = this.doNothing(VariantPool.get(this.ebfSearchSubstring(VariantPool.get("COLUMNHEADER"), ebfToUpperCase(currentVariables[5])).getBoolean() && currentVariables[17].getBoolean())).getBoolean() ? Variant.VARIANT_NULL : (this.isEqual(currentVariables[5], VariantPool.get("summary")).getBoolean() ? (toBoolean(currentVariables[18]).getBoolean() ? currentVariables[4] : Variant.VARIANT_NULL) : currentVariables[4]);
           // Adds the last field's width and the gap, so the x returned is the right edge of the
           // band.
           currentVariables[3] = this.oprAdd(currentVariables[14], currentVariables[3], currentVariables[16]);
           return ebfListParamsCreate(currentVariables[4], currentVariables[3], _inputs[6]);
  }

  protected Variant FlowConnector1(Variant[] currentVariables, Variant[] _inputs) throws Exception {

     Variant v_ret = FlowConnector5(currentVariables, _inputs);
     if(!(v_ret instanceof InvalidVariant))
        return v_ret; 

     return InvalidVariant.getInstance();
  }

  /**
   * A field marked componentemostrar "N" only advances the counter; any other value has a text
   * field created through FlowConnector3.
   */
  protected Variant FlowDecision3(Variant[] currentVariables, Variant[] _inputs) throws Exception {
           if(isEqual(currentVariables[11], VariantPool.get("N")).getBoolean()) {

              Variant v_ret = FlowConnector1(currentVariables, _inputs);
              if(!(v_ret instanceof InvalidVariant))
                 return v_ret; 

              return InvalidVariant.getInstance();
           }
           Variant v_ret = FlowConnector3(currentVariables, _inputs);
           if(!(v_ret instanceof InvalidVariant))
              return v_ret; 

           return InvalidVariant.getInstance();
  }

  /**
   * Creates the text field for the current field at the current x and y, with the current width.
   * In TXT format it may then add a separator field after it. Every exit ends up in
   * FlowExpression11 through FlowConnector1 or FlowConnector5.
   */
  protected Variant FlowConnector3(Variant[] currentVariables, Variant[] _inputs) throws Exception {
           // For a summary band the prefix gets a label: with textototal "Total" it becomes
           // <![CDATA["Total "+$V{soma, so the total prints after the label.
           callRule(this,"Listagem - Criar Text Field",developmentMode,new Variant[]{currentVariables[0], currentVariables[3], currentVariables[5], (this.isEqual(currentVariables[5], VariantPool.get("summary")).getBoolean() ? this.ebfReplace(currentVariables[6], VariantPool.get("$V{soma"), this.ebfConcat(VariantPool.get("\""), this.ebfGetValueObjectJson(currentVariables[10], VariantPool.get("textototal")), VariantPool.get(" \"+$V{soma"))) : currentVariables[6]), currentVariables[7], currentVariables[8], currentVariables[9], currentVariables[10], currentVariables[12], currentVariables[14], currentVariables[17], currentVariables[18]});
           // The field's key in the query-fields JSON is set to an empty string, and that JSON is
           // what FlowConnector7 finally returns.
           _inputs[6] = ebfUpdateValueObjectJson(_inputs[6], currentVariables[8], VariantPool.get(""));
           if(currentVariables[17].getBoolean()) {
              // With an empty separator no separator field is made, and only the counter moves on.
              if(isNullOrEmpty(_inputs[5]).getBoolean()) {

                 Variant v_ret = FlowConnector1(currentVariables, _inputs);
                 if(!(v_ret instanceof InvalidVariant))
                    return v_ret; 

                 return InvalidVariant.getInstance();
              }
              // The separator is placed right after the field: with a gap of 0, an 80-wide field
              // at x 0 puts the separator at 80.
              currentVariables[3] = this.oprAdd(currentVariables[14], currentVariables[3], currentVariables[16]);
              callRule(this,"Listagem - Criar Text Field",developmentMode,new Variant[]{currentVariables[0], currentVariables[3], currentVariables[5], VariantPool.get("<![CDATA[\""), VariantPool.get("\"]]>"), _inputs[5], VariantPool.get("Letras"), ebfCreateObjectJSON(VariantPool.get("{}")), currentVariables[12], currentVariables[19], currentVariables[17], currentVariables[18]});
              // The separator's width becomes the width used for the next step, so with ";" (8)
              // the next field lands at 8+80+0 = 88.
              currentVariables[14] = currentVariables[19];
              Variant v_ret = FlowConnector5(currentVariables, _inputs);
              if(!(v_ret instanceof InvalidVariant))
                 return v_ret; 

              return InvalidVariant.getInstance();
           }

           Variant v_ret = FlowConnector1(currentVariables, _inputs);
           if(!(v_ret instanceof InvalidVariant))
              return v_ret; 

           return InvalidVariant.getInstance();
  }

  protected Variant FlowConnector5(Variant[] currentVariables, Variant[] _inputs) throws Exception {

     Variant v_ret = FlowExpression11(currentVariables, _inputs);
     if(!(v_ret instanceof InvalidVariant))
        return v_ret; 

     return InvalidVariant.getInstance();
  }

}
