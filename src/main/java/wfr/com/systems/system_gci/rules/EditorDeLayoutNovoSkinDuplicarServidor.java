package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EditorDeLayoutNovoSkinDuplicarServidor extends WebrunFunctions {
    /**
     * Construtor com uso interno no WebRun.
     */
    public EditorDeLayoutNovoSkinDuplicarServidor(){
        init();
    }
    /**
     * Construtor com uso interno no WFR.
     */
    public EditorDeLayoutNovoSkinDuplicarServidor(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient ruleClient, WFRFormData ruleFields){
        super(ruleManager, conn, ruleClient, ruleFields);
        init();
    }

    private void init(){
        super.metaData.add("Letras");
        super.variableNames = new String[] {"Caminho Origem", "Caminho Destino" };
        super.inputNames = new String[] {"Novo Skin" };
        super.ruleName = "Editor de Layout - Novo Skin - Duplicar - Servidor";
    }

    /**
     * Nome da Regra: Editor de Layout - Novo Skin - Duplicar - Servidor
     * Variáveis usadas internamente:<br>
     * Variável<br>
     * Nº 0 - <b>Caminho Origem</b><br>
     * Nº 1 - <b>Caminho Destino</b><br>
     * Entradas (tipo Variável)<br>
     * Nº 0 - <b>Novo Skin</b><br>
     */
    @Override
    public Variant run(Variant... input) throws Exception{
         super.checkInterrupt();
        Variant[] variables = new Variant[2];
        super.currentVariables = variables; //relacao de variables
        super.currentInputs = input;
        variables[0] = VariantPool.get("");
        variables[1] = VariantPool.get("");
        variables[0] = ebfURLDecoder(ebfGetCookie(VariantPool.get("caminhoCSS" )), Variant.VARIANT_NULL);
        variables[1] = ebfConcat(ebfSubstring(variables[0], VariantPool.get(1L), ebfLastIndexOf(variables[0], VariantPool.get("/" ))), ebfConcat(input[0]));
        ebfFolderCopy(skinFolder(variables[0]), skinFolder(variables[1]));
        return Variant.VARIANT_NULL;
    }
    
}
