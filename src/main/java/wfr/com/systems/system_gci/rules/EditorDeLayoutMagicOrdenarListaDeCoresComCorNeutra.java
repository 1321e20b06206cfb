/*
 * Finds, in a list of hex color strings, the entry whose three channel values lie closest
 * together, then removes it from the list and passes it back into the list. run walks the list
 * with a counter starting at 1 and turns the two-character pieces at positions 2, 4 and 6 of each
 * entry into numbers. It keeps the index of the smallest spread seen so far, and FlowExpression13
 * advances the counter between passes. After the loop, the chosen entry is removed and passed to
 * ebfSetElementAtList, and that result is returned.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EditorDeLayoutMagicOrdenarListaDeCoresComCorNeutra extends WebrunFunctions {
    /**
     * Construtor com uso interno no WebRun.
     */
    public EditorDeLayoutMagicOrdenarListaDeCoresComCorNeutra(){
        init();
    }
    /**
     * Construtor com uso interno no WFR.
     */
    public EditorDeLayoutMagicOrdenarListaDeCoresComCorNeutra(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient ruleClient, WFRFormData ruleFields){
        super(ruleManager, conn, ruleClient, ruleFields);
        init();
    }

    /**
     * The order of variableNames matches the slots of the variables array in run: Contador is slot
     * 3, Valor mais neutro slot 6, Index slot 7 and Neutralidade slot 8.
     */
    private void init(){
        super.metaData.setReturnType("Variante");
        super.metaData.add("Variante");
        super.variableNames = new String[] {"Mapa", "Lista Auxiliar", "Lista Ordenada", "Contador", "Elemento", "Lista RGB", "Valor mais neutro", "Index", "Neutralidade" };
        super.inputNames = new String[] {"Lista de Cores" };
        super.ruleName = "Editor de Layout - Magic - Ordenar Lista de Cores com Cor Neutra";
    }

    /**
     * Nome da Regra: Editor de Layout - Magic - Ordenar Lista de Cores com Cor Neutra
     * Variáveis usadas internamente:<br>
     * Variável<br>
     * Nº 0 - <b>Mapa</b><br>
     * Nº 1 - <b>Lista Auxiliar</b><br>
     * Nº 2 - <b>Lista Ordenada</b><br>
     * Nº 3 - <b>Contador</b><br>
     * Nº 4 - <b>Elemento</b><br>
     * Nº 5 - <b>Lista RGB</b><br>
     * Nº 6 - <b>Valor mais neutro</b><br>
     * Nº 7 - <b>Index</b><br>
     * Nº 8 - <b>Neutralidade</b><br>
     * Entradas (tipo Variável)<br>
     * Nº 0 - <b>Lista de Cores</b><br>
     */
    @Override
    public Variant run(Variant... input) throws Exception{
         super.checkInterrupt();
        Variant[] variables = new Variant[9];
        super.currentVariables = variables; //relacao de variables
        super.currentInputs = input;
        variables[0] = VariantPool.get((Object) null);
        variables[1] = VariantPool.get((Object) null);
        variables[2] = VariantPool.get((Object) null);
        variables[3] = VariantPool.get(0L);
        variables[4] = VariantPool.get((Object) null);
        variables[5] = VariantPool.get((Object) null);
        variables[6] = VariantPool.get(0L);
        variables[7] = VariantPool.get(0L);
        variables[8] = VariantPool.get(0L);
        // The counter starts at 1 because entries are read from position 1 up to ebfListLength.
        // The best spread starts at 255, the largest value two hex digits give, so the first
        // color's spread is at most this and gets recorded.
        variables[3] = VariantPool.get(1L);
        variables[6] = VariantPool.get(255L);
        while ( super.isMinorOrEqual(variables[3] , ebfListLength(input[0])).getBoolean() ){ //WhileNode
             super.checkInterrupt();
            // Example: for the pieces 80, 80 and 80, each converts to 128, the sorted list is 128,
            // 128, 128 and the spread computed next is 0.
            variables[5] = ebfListSort(ebfListParamsCreate(ebfHexToInt(ebfSubstring(ebfGetElementFromList(input[0], variables[3]), VariantPool.get(2L), VariantPool.get(2L))), ebfHexToInt(ebfSubstring(ebfGetElementFromList(input[0], variables[3]), VariantPool.get(4L), VariantPool.get(2L))), ebfHexToInt(ebfSubstring(ebfGetElementFromList(input[0], variables[3]), VariantPool.get(6L), VariantPool.get(2L)))), Variant.VARIANT_FALSE);
            variables[8] = super.oprSubtract(ebfGetElementFromList(variables[5], VariantPool.get(1L)), ebfGetElementFromList(variables[5], VariantPool.get(3L)));
            // Less-or-equal means a later color with the same spread replaces the earlier one, so
            // the last of several equally neutral colors is chosen.
            if ( super.isMinorOrEqual(variables[8], variables[6]).getBoolean() ){
                variables[7] = variables[3];
                variables[6] = variables[8];
            }
            // FlowExpression13 only increments the counter and returns the invalid marker, so the
            // loop continues; without this call the counter never changes and the loop does not
            // end.
            Variant flowReturn13 = FlowExpression13(variables, input);
            if (!(flowReturn13 instanceof InvalidVariant)){
                return flowReturn13;
            }
        }
        // With an empty list the loop never runs, and Index is still 0 when the removal is called.
        variables[4] = ebfRemoveElementFromList(input[0], variables[7]);
        input[0] = ebfSetElementAtList(input[0], variables[4], Variant.VARIANT_NULL);
        return input[0];
    }

    protected Variant FlowExpression13(Variant[] variables, Variant[] input) throws Exception{
        variables[3] = super.oprAdd(variables[3], VariantPool.get(1.0));
        return InvalidVariant.getInstance();
    }
    
}
