/*
 * Reorders the first five colors of a list by the sum of their red, green and blue components. run
 * builds a map from each color's sum to its position, sorts the map keys with the true flag, then
 * walks the sorted keys. For each key it looks up the stored position and copies the color at that
 * position into a new list, which it returns. Only positions 1 to 5 are read, so any color past
 * the fifth is left out of the result.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EditorDeLayoutMagicOrdenarListaDeCores extends WebrunFunctions {

    @Override
    public Variant run(Variant... inputs) throws Exception
    {
        checkInterrupt();

        // Six slots indexed by the Variables constants; their order matches variableNames in init.
        Variant[] variables = new Variant[6];

        currentVariables = variables;
        currentInputs = inputs;

        variables[Variables.LISTA_DE_CORES_AUXILIAR] = VariantPool.get((Object) null);
        variables[Variables.MAPA] = VariantPool.get((Object) null);
        variables[Variables.LISTA_AUXILIAR] = VariantPool.get((Object) null);
        variables[Variables.LISTA_ORDENADA] = VariantPool.get((Object) null);
        variables[Variables.CONTADOR] = VariantPool.get(0L);
        variables[Variables.ELEMENTO] = VariantPool.get((Object) null);

        // Contador is the 1-based index into the sorted key list, and the loop ends once it passes
        // the map size.
        variables[Variables.CONTADOR] = VariantPool.get(1L);

        // Chave: soma dos componentes RGB da cor; valor: posição da cor na lista
        variables[Variables.MAPA] =
                ebfMapCreateFromList(
                        ebfListParamsCreate(
                                oprAdd(
                                        ebfHexToInt(ebfSubstring(ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(1L)), VariantPool.get(2L), VariantPool.get(2L))),
                                        ebfHexToInt(ebfSubstring(ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(1L)), VariantPool.get(4L), VariantPool.get(2L))),
                                        ebfHexToInt(ebfSubstring(ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(1L)), VariantPool.get(6L), VariantPool.get(2L)))
                                ),
                                VariantPool.get("1")
                        ),

                        ebfListParamsCreate(
                                oprAdd(
                                        ebfHexToInt(ebfSubstring(ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(2L)), VariantPool.get(2L), VariantPool.get(2L))),
                                        ebfHexToInt(ebfSubstring(ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(2L)), VariantPool.get(4L), VariantPool.get(2L))),
                                        ebfHexToInt(ebfSubstring(ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(2L)), VariantPool.get(6L), VariantPool.get(2L)))
                                ),
                                VariantPool.get("2")
                        ),

                        ebfListParamsCreate(
                                oprAdd(
                                        ebfHexToInt(ebfSubstring(ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(3L)), VariantPool.get(2L), VariantPool.get(2L))),
                                        ebfHexToInt(ebfSubstring(ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(3L)), VariantPool.get(4L), VariantPool.get(2L))),
                                        ebfHexToInt(ebfSubstring(ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(3L)), VariantPool.get(6L), VariantPool.get(2L)))
                                ),
                                VariantPool.get("3")
                        ),

                        ebfListParamsCreate(
                                oprAdd(
                                        ebfHexToInt(ebfSubstring(ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(4L)), VariantPool.get(2L), VariantPool.get(2L))),
                                        ebfHexToInt(ebfSubstring(ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(4L)), VariantPool.get(4L), VariantPool.get(2L))),
                                        ebfHexToInt(ebfSubstring(ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(4L)), VariantPool.get(6L), VariantPool.get(2L)))
                                ),
                                VariantPool.get("4")
                        ),

                        ebfListParamsCreate(
                                oprAdd(
                                        ebfHexToInt(ebfSubstring(ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(5L)), VariantPool.get(2L), VariantPool.get(2L))),
                                        ebfHexToInt(ebfSubstring(ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(5L)), VariantPool.get(4L), VariantPool.get(2L))),
                                        ebfHexToInt(ebfSubstring(ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], VariantPool.get(5L)), VariantPool.get(6L), VariantPool.get(2L)))
                                ),
                                VariantPool.get("5")
                        )
                );

        // The keys are the component sums; for FF8000 after the leading character the key is 255 +
        // 128 + 0 = 383, mapped to its position text, such as 1.
        variables[Variables.LISTA_AUXILIAR] = ebfMapKeys(variables[Variables.MAPA]);

        // Sorting with the true flag sets the order of the result: if it puts the smallest sum
        // first and that sum belongs to the second color, the second color comes out first.
        variables[Variables.LISTA_AUXILIAR] = ebfListSort(
                variables[Variables.LISTA_AUXILIAR],
                Variant.VARIANT_TRUE
        );

        // The result is a new list, so the input list keeps its order.
        variables[Variables.LISTA_ORDENADA] = ebfListCreate();

        // The bound is the map length, not the input length. Two colors with the same sum share
        // one map key, so the map and the result then hold fewer than five colors.
        while (isMinorOrEqual(variables[Variables.CONTADOR], ebfMapLength(variables[Variables.MAPA])).getBoolean()) {

            checkInterrupt();

            // Elemento receives the position stored as text, such as "2", for the key at the
            // current sorted index.
            variables[Variables.ELEMENTO] = ebfMapGetObject(
                    variables[Variables.MAPA],
                    ebfGetElementFromList(
                            variables[Variables.LISTA_AUXILIAR],
                            variables[Variables.CONTADOR]
                    )
            );

            // toLong turns the stored text into the position number used to fetch the full color
            // string from the input; colors are added in loop order, so the result follows the
            // sorted keys.
            variables[Variables.LISTA_ORDENADA] = ebfSetElementAtList(
                    variables[Variables.LISTA_ORDENADA],
                    ebfGetElementFromList(inputs[InputNames.LISTA_DE_CORES], toLong(variables[Variables.ELEMENTO])),
                    Variant.VARIANT_NULL
            );

            // Incremented by 1.0, so the next pass reads the following sorted key.
            variables[Variables.CONTADOR] = oprAdd(
                    variables[Variables.CONTADOR],
                    VariantPool.get(1.0)
            );
        }

        return variables[Variables.LISTA_ORDENADA];
    }

    private void init()
    {
        metaData.setReturnType("Variante");
        // The single input is declared as Variante, because it is a list of color strings rather
        // than one text value.
        metaData.add("Variante");

        variableNames = new String[] { "Lista de Cores Auxiliar", "Mapa", "Lista Auxiliar", "Lista Ordenada", "Contador", "Elemento" };
        inputNames = new String[] { "Lista de Cores" };

        ruleName = "Editor de Layout - Magic - Ordenar Lista de Cores";
    }

    public EditorDeLayoutMagicOrdenarListaDeCores()
    {
        super();
        init();
    }

    public EditorDeLayoutMagicOrdenarListaDeCores(WFRRuleManager manager, DBConnection connection, WFRRuleClient client,
            WFRFormData fields)
    {
        super(manager, connection, client, fields);
        init();
    }

    public static class Variables
    {
        public static final int LISTA_DE_CORES_AUXILIAR = 0x0;
        public static final int MAPA = 0x1;
        public static final int LISTA_AUXILIAR = 0x2;
        public static final int LISTA_ORDENADA = 0x3;
        public static final int CONTADOR = 0x4;
        public static final int ELEMENTO = 0x5;
    }

    public static class InputNames
    {
        public static final int LISTA_DE_CORES = 0x0;
    }

}
