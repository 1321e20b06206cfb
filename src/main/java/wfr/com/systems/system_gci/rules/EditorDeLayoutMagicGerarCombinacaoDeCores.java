/*
 * Builds a new five-entry color list from an input list by drawing random numbers and moving
 * chosen colors out of the input into a new list in a fixed order. run draws a group and a color
 * position, then takes two colors by one of two position rules. FlowExpression3 adds those two
 * colors, draws and removes one more, and finally copies the first two entries still left in the
 * input. The picks depend on each removal shifting later positions left, so the order of the
 * remove calls matters.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EditorDeLayoutMagicGerarCombinacaoDeCores extends WebrunFunctions {

    @Override
    public Variant run(Variant... inputs) throws Exception
    {
        checkInterrupt();

        Variant[] variables = new Variant[5];

        currentVariables = variables;
        currentInputs = inputs;

        variables[Variables.NUMERO_GRUPO] = VariantPool.get(0L);
        variables[Variables.NUMERO_COR] = VariantPool.get(0L);
        variables[Variables.NOVA_LISTA_DE_CORES] = VariantPool.get((Object) null);
        variables[Variables.ELEMENTO] = VariantPool.get((Object) null);
        variables[Variables.ELEMENTO_2] = VariantPool.get((Object) null);

        variables[Variables.NOVA_LISTA_DE_CORES] = ebfListCreate();

        // Group and color each come from ebfRandom(2) plus one; the group decides which removal
        // rule applies.
        variables[Variables.NUMERO_GRUPO] = oprAdd(ebfRandom(VariantPool.get(2L)), VariantPool.get(1.0));
        variables[Variables.NUMERO_COR] = oprAdd(ebfRandom(VariantPool.get(2L)), VariantPool.get(1.0));

        // Example for group 1 with color 2 and input A,B,C,D,E: removing position 2 yields B and
        // leaves A,C,D,E, then removing position 1 yields A and leaves C,D,E.
        if (isEqual(variables[Variables.NUMERO_GRUPO], VariantPool.get(1L)).getBoolean()) {

            variables[Variables.ELEMENTO] = ebfRemoveElementFromList(inputs[InputNames.LISTA_DE_CORES], variables[Variables.NUMERO_COR]);
            variables[Variables.ELEMENTO_2] = ebfRemoveElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(1L));

            return FlowExpression3(variables, inputs);
        }

        // Other group, color 2: position 4 yields D and leaves A,B,C,E; the second removal uses
        // the length minus one, read after the first removal, so position 3 yields C and leaves
        // A,B,E.
        variables[Variables.ELEMENTO] = ebfRemoveElementFromList(inputs[InputNames.LISTA_DE_CORES], oprAdd(variables[Variables.NUMERO_COR],
                VariantPool.get(2.0)));
        variables[Variables.ELEMENTO_2] = ebfRemoveElementFromList(inputs[InputNames.LISTA_DE_CORES], oprSubtract(ebfListLength(inputs[InputNames.LISTA_DE_CORES]),
                VariantPool.get(1L)));

        return FlowExpression3(variables, inputs);
    }

    protected Variant FlowExpression3(Variant[] variables, Variant[] inputs) throws Exception
    {
        // The two picked colors are added first, in the order they were removed, passing a null
        // position.
        ebfSetElementAtList(variables[Variables.NOVA_LISTA_DE_CORES], variables[Variables.ELEMENTO], Variant.VARIANT_NULL);

        ebfSetElementAtList(variables[Variables.NOVA_LISTA_DE_CORES], variables[Variables.ELEMENTO_2], Variant.VARIANT_NULL);

        // A fresh draw picks the third color. Continuing the group 1 example, color 1 removes C
        // and leaves D,E, which then fill the last two slots and give B,A,C,D,E.
        variables[Variables.NUMERO_COR] = oprAdd(ebfRandom(VariantPool.get(2L)), VariantPool.get(1.0));

        variables[Variables.ELEMENTO] = ebfRemoveElementFromList(inputs[InputNames.LISTA_DE_CORES], variables[Variables.NUMERO_COR]);

        ebfSetElementAtList(variables[Variables.NOVA_LISTA_DE_CORES], variables[Variables.ELEMENTO], Variant.VARIANT_NULL);

        // Positions 1 and 2 are read after all removals, so they are whatever the input list still
        // holds at that point.
        ebfSetElementAtList(variables[Variables.NOVA_LISTA_DE_CORES], ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(1L)),
                Variant.VARIANT_NULL);

        ebfSetElementAtList(variables[Variables.NOVA_LISTA_DE_CORES], ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(2L)),
                Variant.VARIANT_NULL);

        return variables[Variables.NOVA_LISTA_DE_CORES];
    }

    private void init()
    {
        metaData.setReturnType("Variante");
        metaData.add("Variante");

        variableNames = new String[] { "Numero Grupo", "Numero Cor", "Nova Lista de Cores", "elemento", "elemento 2" };
        inputNames = new String[] { "Lista de Cores" };

        ruleName = "Editor de Layout - Magic - Gerar combinação de cores";
    }

    public EditorDeLayoutMagicGerarCombinacaoDeCores()
    {
        super();
        init();
    }

    public EditorDeLayoutMagicGerarCombinacaoDeCores(WFRRuleManager manager, DBConnection connection, WFRRuleClient client,
            WFRFormData fields)
    {
        super(manager, connection, client, fields);
        init();
    }

    public static class Variables
    {
        public static final int NUMERO_GRUPO = 0x0;
        public static final int NUMERO_COR = 0x1;
        public static final int NOVA_LISTA_DE_CORES = 0x2;
        public static final int ELEMENTO = 0x3;
        public static final int ELEMENTO_2 = 0x4;
    }

    public static class InputNames
    {
        public static final int LISTA_DE_CORES = 0x0;
    }

}
