package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule called by name from EditorDeLayoutObterSkinsServidor. It removes the first skin entry
 * containing "Responsivo" from the directory list and returns the same list.
 */
public class EditorDeLayoutObterSkinsServidorRemoverResponsivoCss extends WebrunFunctions {
    /**
     * Construtor com uso interno no WebRun.
     */
    public EditorDeLayoutObterSkinsServidorRemoverResponsivoCss(){
        init();
    }
    /**
     * Construtor com uso interno no WFR.
     */
    public EditorDeLayoutObterSkinsServidorRemoverResponsivoCss(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient ruleClient, WFRFormData ruleFields){
        super(ruleManager, conn, ruleClient, ruleFields);
        init();
    }

    private void init(){
        super.metaData.setReturnType("Variante");
        super.metaData.add("Variante");
        super.variableNames = new String[] {"Tamanho da Lista", "Contador", "Encontrou Objeto" };
        super.inputNames = new String[] {"Lista de Skins" };
        // This string is the key callRule uses to find the rule. Renaming it breaks the call in
        // EditorDeLayoutObterSkinsServidor.
        super.ruleName = "Editor de Layout - Obter Skins - Servidor - Remover Responsivo.css";
    }

    /**
     * Nome da Regra: Editor de Layout - Obter Skins - Servidor - Remover Responsivo.css
     * Variáveis usadas internamente:<br>
     * Variável<br>
     * Nº 0 - <b>Tamanho da Lista</b><br>
     * Nº 1 - <b>Contador</b><br>
     * Nº 2 - <b>Encontrou Objeto</b><br>
     * Entradas (tipo Variável)<br>
     * Nº 0 - <b>Lista de Skins</b><br>
     */
    @Override
    public Variant run(Variant... input) throws Exception{
         super.checkInterrupt();
        Variant[] variables = new Variant[3];
        super.currentVariables = variables; //relacao de variables
        super.currentInputs = input;
        variables[0] = VariantPool.get(0L);
        variables[1] = VariantPool.get(0L);
        variables[2] = VariantPool.get(false);
        variables[1] = VariantPool.get(1L);
        variables[0] = ebfListLength(input[0]);
        // The search ends at the first entry containing "Responsivo", so at most one entry is
        // removed per call.
        while ( doNothing(VariantPool.get(super.isMinorOrEqual(variables[1], variables[0]).getBoolean() && super.oprNot(variables[2]).getBoolean())).getBoolean() ){ //WhileNode
             super.checkInterrupt();
            variables[2] = ebfSearchSubstring(toString( ebfGetElementFromList(input[0], variables[1])), VariantPool.get("Responsivo" )).getBoolean() ? Variant.VARIANT_TRUE : Variant.VARIANT_FALSE;
            // The counter still advances on the matching pass, which is why the removal below
            // subtracts 1.
            variables[1] = super.oprAdd(variables[1], VariantPool.get(1L));
        }
        // Só remove quando algum skin "Responsivo" foi encontrado
        if (variables[2].getBoolean()) {
            // A match at position 2 leaves the counter at 3, so position 2 is removed.
            ebfRemoveElementFromList(input[0], super.toLong( super.oprSubtract(variables[1], VariantPool.get(1L))));
        }
        return input[0];
    }
    
}
