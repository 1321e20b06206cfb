/*
 * Returns the text of a skin's CSS file and stores the skin path in the "caminhoCSS" cookie. The
 * path has backslashes turned into slashes and is URL-encoded before it is saved. The "Tipo do
 * CSS" input chooses the file inside the folder that skinFolder gives for the path.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EditorDeLayoutSelecionarSkinServidor extends WebrunFunctions {
    /**
     * Construtor com uso interno no WebRun.
     */
    public EditorDeLayoutSelecionarSkinServidor(){
        init();
    }
    /**
     * Construtor com uso interno no WFR.
     */
    public EditorDeLayoutSelecionarSkinServidor(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient ruleClient, WFRFormData ruleFields){
        super(ruleManager, conn, ruleClient, ruleFields);
        init();
    }

    private void init(){
        // The rule returns text, and its two "Letras" entries match the two inputs in order.
        super.metaData.setReturnType("Letras");
        super.metaData.add("Letras");
        super.metaData.add("Letras");
        super.variableNames = new String[] {"Conteúdo CSS", "Arquivo" };
        super.inputNames = new String[] {"Caminho", "Tipo do CSS" };
        super.ruleName = "Editor de Layout - Selecionar Skin - Servidor";
    }

    /**
     * Nome da Regra: Editor de Layout - Selecionar Skin - Servidor
     * Variáveis usadas internamente:<br>
     * Variável<br>
     * Nº 0 - <b>Conteúdo CSS</b><br>
     * Nº 1 - <b>Arquivo</b><br>
     * Entradas (tipo Variável)<br>
     * Nº 0 - <b>Caminho</b><br>
     * Nº 1 - <b>Tipo do CSS</b><br>
     */
    @Override
    public Variant run(Variant... input) throws Exception{
         super.checkInterrupt();
        Variant[] variables = new Variant[2];
        super.currentVariables = variables; //relacao de variables
        super.currentInputs = input;
        variables[0] = VariantPool.get("");
        variables[1] = VariantPool.get((Object) null);
        // The cookie is written before the file is opened, so it is set even if the read fails.
        ebfSetCookie(VariantPool.get("caminhoCSS" ), ebfURLEncoder(ebfReplaceAll(input[0], VariantPool.get("\\" ), VariantPool.get("/" )), Variant.VARIANT_NULL), Variant.VARIANT_NULL);
        // For example, "geral" or "menu" opens "/classes.css", while "grid" or any other value
        // opens "/HTMLGrid/grid.css".
        variables[1] = ebfFileOpenToRead(ebfConcat(skinFolder(input[0]), doNothing(VariantPool.get( super.isEqual(input[1], VariantPool.get("geral" )).getBoolean() ||  super.isEqual(input[1], VariantPool.get("menu" )).getBoolean())).getBoolean() ? VariantPool.get("/classes.css" ): VariantPool.get("/HTMLGrid/grid.css" )));
        variables[0] = ebfFileReadAll(variables[1]);
        // The whole content is already read, so the handle is closed before the text is returned.
        ebfFileClose(variables[1]);
        return variables[0];
    }
    
}
