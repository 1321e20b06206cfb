/*
 * Produces nine darker variants of a color by scaling its red, green and blue components toward
 * zero in steps of one tenth. run loops Contador from 1 to 9 against Fator 10. On each pass it
 * reads each component from the input string, multiplies it by 1 - Contador / Fator, and appends
 * the three new values to the result list as concatenated two-digit hex text.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EditorDeLayoutMagicObterShadesDaCor extends WebrunFunctions {

    @Override
    public Variant run(Variant... inputs) throws Exception
    {
        checkInterrupt();

        // Nine slots indexed by the Variables constants; the order matches variableNames in init,
        // which does not group R, G and B together.
        Variant[] variables = new Variant[9];

        currentVariables = variables;
        currentInputs = inputs;

        variables[Variables.LISTA_DE_SHADES] = VariantPool.get((Object) null);
        variables[Variables.CONTADOR] = VariantPool.get(0L);
        variables[Variables.VALOR_ATUAL_R] = VariantPool.get(0L);
        variables[Variables.VALOR_NOVO_R] = VariantPool.get(0L);
        variables[Variables.VALOR_ATUAL_G] = VariantPool.get(0L);
        variables[Variables.VALOR_ATUAL_B] = VariantPool.get(0L);
        variables[Variables.VALOR_NOVO_G] = VariantPool.get(0L);
        variables[Variables.VALOR_NOVO_B] = VariantPool.get(0L);
        variables[Variables.FATOR] = VariantPool.get(0L);

        // Contador starts at 1, not 0, so the unscaled color is never in the list; the loop stops
        // before Contador reaches Fator, where the factor would be 0 and every component 00.
        variables[Variables.CONTADOR] = VariantPool.get(1L);
        variables[Variables.FATOR] = VariantPool.get(10L);

        variables[Variables.LISTA_DE_SHADES] = ebfListCreate();

        // Runs for Contador 1 through 9, so the returned list holds nine entries, from nearest the
        // input color to nearest black.
        while (isMinor(variables[Variables.CONTADOR], variables[Variables.FATOR]).getBoolean()) {

            checkInterrupt();

            // Each component is read again from the input on every pass, so every step scales the
            // original color and not the previous shade.
            variables[Variables.VALOR_ATUAL_R] = ebfHexToInt(ebfSubstring(inputs[InputNames.COR], VariantPool.get(2L), VariantPool.get(2L)));

            // Example: red C8 is 200; with Contador 3 the factor is 1 - 3 / 10 = 0.7, giving 140,
            // written as 8C.
            variables[Variables.VALOR_NOVO_R] = oprMultiply(
                    oprSubtract(
                            VariantPool.get(1.0),
                            oprDivide(
                                    variables[Variables.CONTADOR],
                                    variables[Variables.FATOR]
                            )
                    ),
                    variables[Variables.VALOR_ATUAL_R]
            );

            variables[Variables.VALOR_ATUAL_G] = ebfHexToInt(ebfSubstring(inputs[InputNames.COR], VariantPool.get(4L), VariantPool.get(2L)));

            variables[Variables.VALOR_NOVO_G] = oprMultiply(
                    oprSubtract(
                            VariantPool.get(1.0),
                            oprDivide(
                                    variables[Variables.CONTADOR],
                                    variables[Variables.FATOR]
                            )
                    ),
                    variables[Variables.VALOR_ATUAL_G]
            );

            // Blue comes from the characters starting at 6, after red at 2 and green at 4.
            variables[Variables.VALOR_ATUAL_B] = ebfHexToInt(ebfSubstring(inputs[InputNames.COR], VariantPool.get(6L), VariantPool.get(2L)));

            variables[Variables.VALOR_NOVO_B] = oprMultiply(
                    oprSubtract(
                            VariantPool.get(1.0),
                            oprDivide(
                                    variables[Variables.CONTADOR],
                                    variables[Variables.FATOR]
                            )
                    ),
                    variables[Variables.VALOR_ATUAL_B]
            );

            // Each entry is only the six hex digits, without the leading character the input
            // carries; the null position is the same one every add in these rules passes.
            variables[Variables.LISTA_DE_SHADES] = ebfSetElementAtList(
                    variables[Variables.LISTA_DE_SHADES],
                    ebfConcat(
                            ebfIntToHex(variables[Variables.VALOR_NOVO_R], VariantPool.get(2L)),
                            ebfIntToHex(variables[Variables.VALOR_NOVO_G], VariantPool.get(2L)),
                            ebfIntToHex(variables[Variables.VALOR_NOVO_B], VariantPool.get(2L))
                    ),
                    Variant.VARIANT_NULL
            );

            // Adding 1.0 moves the counter one step toward Fator before the next isMinor test.
            variables[Variables.CONTADOR] = oprAdd(
                    variables[Variables.CONTADOR],
                    VariantPool.get(1.0)
            );

            variables[Variables.VALOR_ATUAL_R] = variables[Variables.VALOR_NOVO_R];
            variables[Variables.VALOR_ATUAL_G] = variables[Variables.VALOR_NOVO_G];
            variables[Variables.VALOR_ATUAL_B] = variables[Variables.VALOR_NOVO_B];
        }

        return variables[Variables.LISTA_DE_SHADES];
    }

    private void init()
    {
        metaData.setReturnType("Variante");
        metaData.add("Letras");

        variableNames = new String[] { "Lista de Shades", "Contador", "Valor Atual R", "Valor Novo R", "Valor Atual G", "Valor Atual B", "Valor Novo G", "Valor Novo B", "Fator" };
        inputNames = new String[] { "Cor" };

        ruleName = "Editor de Layout - Magic - Obter shades da cor";
    }

    public EditorDeLayoutMagicObterShadesDaCor()
    {
        super();
        init();
    }

    public EditorDeLayoutMagicObterShadesDaCor(WFRRuleManager manager, DBConnection connection, WFRRuleClient client,
            WFRFormData fields)
    {
        super(manager, connection, client, fields);
        init();
    }

    public static class Variables
    {
        public static final int LISTA_DE_SHADES = 0x0;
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
