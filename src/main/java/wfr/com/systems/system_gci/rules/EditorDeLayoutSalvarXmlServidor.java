package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule that writes the editor XML into the autodeploy folder under the file base.
 */
public class EditorDeLayoutSalvarXmlServidor extends WebrunFunctions {
    /**
     * Construtor com uso interno no WebRun.
     */
    public EditorDeLayoutSalvarXmlServidor(){
        init();
    }
    /**
     * Construtor com uso interno no WFR.
     */
    public EditorDeLayoutSalvarXmlServidor(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient ruleClient, WFRFormData ruleFields){
        super(ruleManager, conn, ruleClient, ruleFields);
        init();
    }

    private void init(){
        super.metaData.add("Letras");
        super.metaData.add("Letras");
        super.variableNames = new String[] {"Arquivo" };
        super.inputNames = new String[] {"Conteúdo", "Tipo do CSS" };
        super.ruleName = "Editor de Layout - Salvar XML - Servidor";
    }

    /**
     * Nome da Regra: Editor de Layout - Salvar XML - Servidor
     * Variáveis usadas internamente:<br>
     * Variável<br>
     * Nº 0 - <b>Arquivo</b><br>
     * Entradas (tipo Variável)<br>
     * Nº 0 - <b>Conteúdo</b><br>
     * Nº 1 - <b>Tipo do CSS</b><br>
     */
    @Override
    public Variant run(Variant... input) throws Exception{
         super.checkInterrupt();
        Variant[] variables = new Variant[1];
        super.currentVariables = variables; //relacao de variables
        super.currentInputs = input;
        variables[0] = VariantPool.get((Object) null);
        // Only "geral" writes editor.xml. Every other type, "menu" included, writes
        // editorGrid.xml, unlike the CSS save, which sends "menu" to classes.css.
        variables[0] = ebfFileOpenToWrite(ebfConcat(ebfFileBase(), VariantPool.get("/autodeploy/" ), super.isEqual(input[1], VariantPool.get("geral" )).getBoolean() ? VariantPool.get("editor.xml" ): VariantPool.get("editorGrid.xml" )), Variant.VARIANT_FALSE);
        ebfFileAppend(variables[0], input[0]);
        ebfFileClose(variables[0]);
        return Variant.VARIANT_NULL;
    }
    
}
