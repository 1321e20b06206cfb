/*
 * Loads one of three editor XML files, chosen by the Tipo input, and puts the whole text into the
 * textoXML component of a form; it also returns that text. run builds the path from the file base
 * plus an /autodeploy file name and then hands off to FlowExpression1. The menu type calls it
 * directly, while geral and grid go through FlowRemark2. Any other type shows an error message and
 * returns the null variant.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EditorDeLayoutCriarArvoreServidor extends WebrunFunctions {

    @Override
    public Variant run(Variant... inputs) throws Exception
    {
        checkInterrupt();

        // Three slots, indexed by the Variables constants; their order must match variableNames in
        // init.
        Variant[] variables = new Variant[3];

        currentVariables = variables;
        currentInputs = inputs;

        variables[Variables.ARQUIVO] = VariantPool.get((Object) null);
        variables[Variables.CONTEUDO] = VariantPool.get("");
        variables[Variables.CAMINHO_DO_ARQUIVO] = VariantPool.get("");

        // Types are tested in the order geral, grid, menu, and the first match returns, so only
        // one path is built per call.
        if (isEqual(inputs[InputNames.TIPO], VariantPool.get("geral")).getBoolean()) {

            variables[Variables.CAMINHO_DO_ARQUIVO] = ebfConcat(ebfFileBase(), VariantPool.get("/autodeploy/editor.xml"));

            return FlowRemark2(variables, inputs);
        }

        if (isEqual(inputs[InputNames.TIPO], VariantPool.get("grid")).getBoolean()) {

            variables[Variables.CAMINHO_DO_ARQUIVO] = ebfConcat(ebfFileBase(), VariantPool.get("/autodeploy/editorGrid.xml"));

            return FlowRemark2(variables, inputs);
        }

        if (isEqual(inputs[InputNames.TIPO], VariantPool.get("menu")).getBoolean()) {

            variables[Variables.CAMINHO_DO_ARQUIVO] = ebfConcat(ebfFileBase(), VariantPool.get("/autodeploy/editorMenu.xml"));

            return FlowExpression1(variables, inputs);
        }

        WFRRuleActivities.ActErrorMessage(manager, connection, client, fields, new Variant[] { VariantPool.get("Tipo do CSS não definido!") });

        return Variant.VARIANT_NULL;
    }

    /**
     * Adds no step of its own, so geral and grid reach the same read and form update as menu.
     */
    protected Variant FlowRemark2(Variant[] variables, Variant[] inputs) throws Exception
    {
        return FlowExpression1(variables, inputs);
    }

    protected Variant FlowExpression1(Variant[] variables, Variant[] inputs) throws Exception
    {
        // The file is opened, read whole into Conteúdo and closed before the form is touched, so
        // the handle is released before the component update.
        variables[Variables.ARQUIVO] = ebfFileOpenToRead(variables[Variables.CAMINHO_DO_ARQUIVO]);

        variables[Variables.CONTEUDO] = ebfFileReadAll(variables[Variables.ARQUIVO]);

        ebfFileClose(variables[Variables.ARQUIVO]);

        // Writes the text into the textoXML component of the form identified by the fixed key; the
        // same text is then returned to the caller.
        ebfFormChangeComponentValue(VariantPool.get("{EDF0D5BC-9543-43FF-A9BD-ABB7033D1436}"), VariantPool.get("textoXML"), variables[Variables.CONTEUDO]);

        return variables[Variables.CONTEUDO];
    }

    private void init()
    {
        metaData.setReturnType("Letras");
        metaData.add("Letras");

        // The names follow the Variables and InputNames indices one to one.
        variableNames = new String[] { "Arquivo", "Conteúdo", "Caminho do Arquivo" };
        inputNames = new String[] { "Tipo" };

        ruleName = "Editor de Layout - Criar Árvore - Servidor";
    }

    public EditorDeLayoutCriarArvoreServidor()
    {
        super();
        init();
    }

    public EditorDeLayoutCriarArvoreServidor(WFRRuleManager manager, DBConnection connection, WFRRuleClient client,
            WFRFormData fields)
    {
        super(manager, connection, client, fields);
        init();
    }

    public static class Variables
    {
        public static final int ARQUIVO = 0x0;
        public static final int CONTEUDO = 0x1;
        public static final int CAMINHO_DO_ARQUIVO = 0x2;
    }

    public static class InputNames
    {
        public static final int TIPO = 0x0;
    }

}
