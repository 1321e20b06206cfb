/*
 * Produces nine lighter variants of a color by moving each red, green and blue component toward
 * 255 in steps of one tenth. run loops Contador from 1 to 9 against Fator 10. On each pass it
 * reads each component from the input string, computes ceil(v + (255 - v) * Contador / Fator), and
 * appends the three results to the returned list as concatenated two-digit hex text. The loop
 * matches the shades rule; only the formula and the rounding differ.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EditorDeLayoutMagicObterTintsDaCor extends WebrunFunctions {

    @Override
    public Variant run(Variant... inputs) throws Exception
    {
        checkInterrupt();

        // Nine slots indexed by the Variables constants; their order must match variableNames in
        // init.
        Variant[] variables = new Variant[9];

        currentVariables = variables;
        currentInputs = inputs;

        variables[Variables.LISTA_DE_TINTS] = VariantPool.get((Object) null);
        variables[Variables.CONTADOR] = VariantPool.get(0L);
        variables[Variables.VALOR_ATUAL_R] = VariantPool.get(0L);
        variables[Variables.VALOR_NOVO_R] = VariantPool.get(0L);
        variables[Variables.VALOR_ATUAL_G] = VariantPool.get(0L);
        variables[Variables.VALOR_ATUAL_B] = VariantPool.get(0L);
        variables[Variables.VALOR_NOVO_G] = VariantPool.get(0L);
        variables[Variables.VALOR_NOVO_B] = VariantPool.get(0L);
        variables[Variables.FATOR] = VariantPool.get(0L);

        // Starting at 1 leaves the input color itself out; stopping before Contador equals Fator
        // leaves out pure white, which 10 / 10 would give.
        variables[Variables.CONTADOR] = VariantPool.get(1L);
        variables[Variables.FATOR] = VariantPool.get(10L);

        variables[Variables.LISTA_DE_TINTS] = ebfListCreate();

        // Passes run for Contador 1 through 9, giving nine entries ordered from nearest the input
        // to nearest white.
        while (isMinor(variables[Variables.CONTADOR], variables[Variables.FATOR]).getBoolean()) {

            checkInterrupt();

            // The component is read from the input on every pass, so each tint is measured from
            // the original color rather than from the previous tint.
            variables[Variables.VALOR_ATUAL_R] = ebfHexToInt(ebfSubstring(inputs[InputNames.COR], VariantPool.get(2L), VariantPool.get(2L)));

            // Example: red 64 is 100; with Contador 3 it becomes 100 + (255 - 100) * 0.3 = 146.5,
            // and ceil makes it 147, written as 93.
            variables[Variables.VALOR_NOVO_R] = ebfMathCeil(
                    oprAdd(
                            variables[Variables.VALOR_ATUAL_R],
                            oprMultiply(
                                    oprSubtract(
                                            VariantPool.get(255.0),
                                            variables[Variables.VALOR_ATUAL_R]
                                    ),
                                    oprDivide(
                                            variables[Variables.CONTADOR],
                                            variables[Variables.FATOR]
                                    )
                            )
                    )

            );

            // Rounding up keeps a component already at 255 at 255, and moves any component below
            // 255 up by at least 1 on every pass.
            variables[Variables.VALOR_ATUAL_G] = ebfHexToInt(ebfSubstring(inputs[InputNames.COR], VariantPool.get(4L), VariantPool.get(2L)));

            variables[Variables.VALOR_NOVO_G] = ebfMathCeil(
                    oprAdd(
                            variables[Variables.VALOR_ATUAL_G],
                            oprMultiply(
                                    oprSubtract(
                                            VariantPool.get(255.0),
                                            variables[Variables.VALOR_ATUAL_G]
                                    ),
                                    oprDivide(
                                            variables[Variables.CONTADOR],
                                            variables[Variables.FATOR]
                                    )
                            )
                    )
            );
                            
            // Blue comes from the characters starting at 6, after red at 2 and green at 4.
            variables[Variables.VALOR_ATUAL_B] = ebfHexToInt(ebfSubstring(inputs[InputNames.COR], VariantPool.get(6L), VariantPool.get(2L)));

            variables[Variables.VALOR_NOVO_B] = ebfMathCeil(
                    oprAdd(
                            variables[Variables.VALOR_ATUAL_B],
                            oprMultiply(
                                    oprSubtract(
                                            VariantPool.get(255.0),
                                            variables[Variables.VALOR_ATUAL_B]
                                    ),
                                    oprDivide(
                                            variables[Variables.CONTADOR],
                                            variables[Variables.FATOR]
                                    )
                            )
                    )
            );

            // Entries hold only the six hex digits, without the input's leading character, and are
            // added with a null position in pass order.
            variables[Variables.LISTA_DE_TINTS] = ebfSetElementAtList(
                    variables[Variables.LISTA_DE_TINTS],
                    ebfConcat(
                            ebfIntToHex(variables[Variables.VALOR_NOVO_R], VariantPool.get(2L)),
                            ebfIntToHex(variables[Variables.VALOR_NOVO_G], VariantPool.get(2L)),
                            ebfIntToHex(variables[Variables.VALOR_NOVO_B], VariantPool.get(2L))
                    ),
                    Variant.VARIANT_NULL
            );

            // The counter advances by one before the next bound check; nothing else ends the loop.
            variables[Variables.CONTADOR] = oprAdd(
                    variables[Variables.CONTADOR],
                    VariantPool.get(1.0)
            );

            variables[Variables.VALOR_ATUAL_R] = variables[Variables.VALOR_NOVO_R];
            variables[Variables.VALOR_ATUAL_G] = variables[Variables.VALOR_NOVO_G];
            variables[Variables.VALOR_ATUAL_B] = variables[Variables.VALOR_NOVO_B];
        }

        return variables[Variables.LISTA_DE_TINTS];
    }

    private void init()
    {
        // The return type is Variante, while the single input, Cor, is declared as Letras.
        metaData.setReturnType("Variante");
        metaData.add("Letras");

        // The names keep the order of the Variables indices, in which the G and B slots do not
        // follow R.
        variableNames = new String[] { "Lista de Tints", "Contador", "Valor Atual R", "Valor Novo R", "Valor Atual G", "Valor Atual B", "Valor Novo G", "Valor Novo B", "Fator" };
        inputNames = new String[] { "Cor" };

        ruleName = "Editor de Layout - Magic - Obter tints da cor";
    }

    public EditorDeLayoutMagicObterTintsDaCor()
    {
        super();
        init();
    }

    public EditorDeLayoutMagicObterTintsDaCor(WFRRuleManager manager, DBConnection connection, WFRRuleClient client,
            WFRFormData fields)
    {
        super(manager, connection, client, fields);
        init();
    }

    public static class Variables
    {
        public static final int LISTA_DE_TINTS = 0x0;
        public static final int CONTADOR = 0x1;
        public static final int VALOR_ATUAL_R = 0x2;
        public static final int VALOR_NOVO_R = 0x3;
        public static final int VALOR_ATUAL_G = 0x4;
        public static final int VALOR_ATUAL_B = 0x5;
        public static final int VALOR_NOVO_G = 0x6;
        public static final int VALOR_NOVO_B = 0x7;
        public static final int FATOR = 0x8;
    }

    public static class InputNames
    {
        public static final int COR = 0x0;
    }

}
