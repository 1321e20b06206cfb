package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule that lists the entries under the "/Skins" folder of the file base. It then filters them
 * before returning them.
 */
public class EditorDeLayoutObterSkinsServidor extends WebrunFunctions {
    /**
     * Construtor com uso interno no WebRun.
     */
    public EditorDeLayoutObterSkinsServidor(){
        init();
    }
    /**
     * Construtor com uso interno no WFR.
     */
    public EditorDeLayoutObterSkinsServidor(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient ruleClient, WFRFormData ruleFields){
        super(ruleManager, conn, ruleClient, ruleFields);
        init();
    }

    private void init(){
        super.metaData.setReturnType("Variante");
        super.variableNames = new String[] {"Lista de Diretórios" };
        super.inputNames = new String[0];
        super.ruleName = "Editor de Layout - Obter Skins - Servidor";
    }

    /**
     * Nome da Regra: Editor de Layout - Obter Skins - Servidor
     * Variáveis usadas internamente:<br>
     * Variável<br>
     * Nº 0 - <b>Lista de Diretórios</b><br>
     * Entradas (tipo Variável)<br>
     */
    @Override
    public Variant run(Variant... input) throws Exception{
         super.checkInterrupt();
        Variant[] variables = new Variant[1];
        super.currentVariables = variables; //relacao de variables
        super.currentInputs = input;
        variables[0] = VariantPool.get((Object) null);
        variables[0] = ebfPercorreDirectory(ebfConcat(ebfFileBase(), VariantPool.get("/Skins" )));
        // The filter is looked up by this exact rule name, so it must stay equal to the ruleName
        // set in EditorDeLayoutObterSkinsServidorRemoverResponsivoCss.
        variables[0] = callRule(this, "Editor de Layout - Obter Skins - Servidor - Remover Responsivo.css", super.developmentMode, new Variant[] {variables[0]});
        return variables[0];
    }
    
}
