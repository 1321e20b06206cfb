/*
 * Rewrites an ORDER BY clause and returns the rebuilt clause. Each sort item that names a mapped
 * "Tabela.Campo" is replaced by that field's first mapped value. run cuts the leading keyword from
 * input 0, splits the rest on commas into a list, and then, for each item, scans every entry of
 * the field list in input 1. An item matches an entry when it equals entry element 3 alone or
 * followed by " Desc". FlowRemark1 advances the inner counter held in currentVariables[0], so the
 * inner loop relies on it being called on every path.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaObterRetornoDaConsultaSqlMsSql extends WebrunFunctions {

    public TabelaObterRetornoDaConsultaSqlMsSql() {
        init();
    }

    public TabelaObterRetornoDaConsultaSqlMsSql(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData form) {
        super(manager, connection, client, form);
        init();
    }

    private void init() {
        //Regras
        metaData.setReturnType("Letras");
        //Variáveis
        variableNames = new String[] {
            "Contador Campos",
            "Lista Order By",
            "Contador Order By",
            "Retorno",
            "Elemento Order By",
            "Tabela.Campo"
        };
        //Entradas
        metaData.add("Letras");
        // Input types are registered in the same order as inputNames: the ORDER BY text, then the
        // field list.
        metaData.add("Variante");
        inputNames = new String[] {
            "Order By",
            "Campos do SQL"
        };
        //Definições
        ruleName = "Tabela - Obter Retorno da Consulta - SQL - MS SQL";
    }

    /**
     * Parâmetros:
     * 0 - Order By: letras
     * 1 - Campos do SQL: variante
     * 
     * Variáveis:
     * 0 - Contador Campos: inteiro longo
     * 1 - Lista Order By: variante
     * 2 - Contador Order By: inteiro longo
     * 3 - Retorno: letras
     * 4 - Elemento Order By: letras
     * 5 - Tabela.Campo: letras
     */
    @Override
    public Variant run(Variant ...inputs) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[6];
        currentInputs = inputs;
        currentVariables[0] = VariantPool.get((long)0);
        
        currentVariables[1] = VariantPool.get((Object)null);
        currentVariables[2] = VariantPool.get((long)0);
        currentVariables[3] = VariantPool.get("");
        currentVariables[4] = VariantPool.get("");
        currentVariables[5] = VariantPool.get("");

        // Lists here are indexed from 1, so both counters start at 1 and each loop runs while its
        // counter is at most the list length.
        currentVariables[2] = VariantPool.get(1L); //Index Base 1
        currentVariables[3] = VariantPool.get("Order By");
        // Starting at position 9 skips the eight characters of "Order By"; for example "Order By
        // a.nome Desc,b.id" becomes the list ["a.nome Desc", "b.id"].
        currentVariables[1] = WebrunFunctions.ebfSplit(WebrunFunctions.ebfTrim(WebrunFunctions.ebfSubstring(inputs[0], VariantPool.get(9L), WebrunFunctions.ebfLength(inputs[0]))), VariantPool.get(","));
        
        //Percorrer a order by informada
        while(isGreaterOrEqual(WebrunFunctions.ebfListLength(currentVariables[1]), currentVariables[2]).getBoolean()) {
            
            checkInterrupt();
            
            currentVariables[0] = VariantPool.get(1L);//Index Base 1
            
            //Percorrer todos os campos mapeados
            while(isGreaterOrEqual(WebrunFunctions.ebfListLength(inputs[1]), currentVariables[0]).getBoolean()) {
                
                checkInterrupt();
                
                //Monta Tabela.Campo
                currentVariables[5] = WebrunFunctions.ebfGetElementFromList(WebrunFunctions.ebfGetElementFromList(inputs[1], currentVariables[0]), VariantPool.get(3l));
                
                // The item is read again on every inner pass, so after a replacement the later
                // field entries are compared with the rewritten text.
                currentVariables[4] = WebrunFunctions.ebfTrim(WebrunFunctions.ebfGetElementFromList(currentVariables[1], currentVariables[2]));
                
                //Se o elemento for igual ao Tabela.campo ou Tabela.campo + "Desc"
                if(doNothing(VariantPool.get(isEqual(currentVariables[5], currentVariables[4]).getBoolean() || isEqual(WebrunFunctions.ebfConcat(currentVariables[5], VariantPool.get(" Desc")), currentVariables[4]).getBoolean())).getBoolean()) {
                    //Faz o replace do "campo" com o "Tabela.campo"
                    WebrunFunctions.ebfReplaceElementFromList(currentVariables[1], currentVariables[2], WebrunFunctions.ebfReplace(currentVariables[4], currentVariables[5], WebrunFunctions.ebfGetElementFromList(WebrunFunctions.ebfGetElementFromList(inputs[1], currentVariables[0]), VariantPool.get(1l))));
                    // The matched text was swapped for element 1 of the same field entry. For
                    // example, "a.nome Desc" with entry elements 1 "Nome" and 3 "a.nome" becomes
                    // "Nome Desc"; FlowRemark1 then moves on to the next entry.
                    Variant result = FlowRemark1(currentVariables, inputs);
                    if(!(result instanceof InvalidVariant)) { return result; }
                    // FlowRemark1 always returns the invalid marker, so the return above never
                    // fires and the loop continues with the incremented counter.
                    continue;
                }
                
                Variant result = FlowRemark1(currentVariables, inputs);
                if(!(result instanceof InvalidVariant)) { return result; }
            }
            
            // Each item, rewritten or not, is appended after a space and followed by a comma,
            // giving "Order By Nome Desc, b.id," for the example.
            currentVariables[3] = WebrunFunctions.ebfConcat(currentVariables[3], VariantPool.get(" "), WebrunFunctions.ebfGetElementFromList(currentVariables[1], currentVariables[2]), VariantPool.get(","));
            currentVariables[2] = oprAdd(currentVariables[2], VariantPool.get(1L));
        }
        
        //Remove a última vírgula
        currentVariables[3] = WebrunFunctions.ebfSubstring(currentVariables[3], VariantPool.get(1L), oprSubtract(WebrunFunctions.ebfLength(currentVariables[3]), VariantPool.get(1L)));
        
        // Taking all but the last character drops the trailing comma, so the example returns
        // "Order By Nome Desc, b.id".
        return currentVariables[3];

    }

    /**
     * Increments the field counter and returns InvalidVariant, which tells the caller to keep
     * looping instead of returning.
     */
    protected Variant FlowRemark1(Variant[] currentVariables, Variant[] inputs) throws Exception {
        currentVariables[0] = oprAdd(currentVariables[0], VariantPool.get(1L));
        return InvalidVariant.getInstance();
    }

}
