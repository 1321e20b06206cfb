package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EditorDeLayoutSalvarCssServidor extends WebrunFunctions {
    /**
     * Construtor com uso interno no WebRun.
     */
    public EditorDeLayoutSalvarCssServidor(){
        init();
    }
    /**
     * Construtor com uso interno no WFR.
     */
    public EditorDeLayoutSalvarCssServidor(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient ruleClient, WFRFormData ruleFields){
        super(ruleManager, conn, ruleClient, ruleFields);
        init();
    }

    private void init(){
        super.metaData.add("Letras");
        super.metaData.add("Letras");
        super.metaData.add("Letras");
        super.variableNames = new String[] {"Arquivo" };
        super.inputNames = new String[] {"Caminho", "Conteúdo", "Tipo do CSS" };
        super.ruleName = "Editor de Layout - Salvar CSS - Servidor";
    }

    /**
     * Nome da Regra: Editor de Layout - Salvar CSS - Servidor
     * Variáveis usadas internamente:<br>
     * Variável<br>
     * Nº 0 - <b>Arquivo</b><br>
     * Entradas (tipo Variável)<br>
     * Nº 0 - <b>Caminho</b><br>
     * Nº 1 - <b>Conteúdo</b><br>
     * Nº 2 - <b>Tipo do CSS</b><br>
     */
    @Override
    public Variant run(Variant... input) throws Exception{
         super.checkInterrupt();
        Variant[] variables = new Variant[1];
        super.currentVariables = variables; //relacao de variables
        super.currentInputs = input;
        variables[0] = VariantPool.get((Object) null);
        variables[0] = ebfFileOpenToWrite(ebfConcat(skinFolder(input[0]), (super.isEqual(input[2], VariantPool.get("geral" )).getBoolean() || super.isEqual(input[2], VariantPool.get("menu" )).getBoolean()) ? VariantPool.get("/classes.css" ): VariantPool.get("/HTMLGrid/grid.css" )), Variant.VARIANT_FALSE);
        ebfFileAppend(variables[0], input[1]);
        ebfFileClose(variables[0]);
        return Variant.VARIANT_NULL;
    }
    
}
