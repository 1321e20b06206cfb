/*
 * Reads three two-digit hex components from a color string, sorts them and turns the first sorted
 * value into a percentage of how far it falls short of 255. The result is (1 - v / 255) * 100,
 * returned as a fractional number.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EditorDeLayoutMagicObterCmykDaCor extends WebrunFunctions {

    @Override
    public Variant run(Variant... inputs) throws Exception
    {
        checkInterrupt();

        Variant[] variables = new Variant[2];

        currentVariables = variables;
        currentInputs = inputs;

        variables[Variables.LISTA_RGB] = VariantPool.get((Object) null);
        variables[Variables.VALOR] = VariantPool.get(0.0);

        // Substrings start at 2, 4 and 6 with length 2, so the first character is skipped; the
        // three values are sorted with the false flag.
        variables[Variables.LISTA_RGB] =
                ebfListSort(
                        ebfListParamsCreate( 
                                ebfHexToInt(ebfSubstring(inputs[InputNames.COR], VariantPool.get(2L), VariantPool.get(2L))),
                                ebfHexToInt(ebfSubstring(inputs[InputNames.COR], VariantPool.get(4L), VariantPool.get(2L))),
                                ebfHexToInt(ebfSubstring(inputs[InputNames.COR], VariantPool.get(6L), VariantPool.get(2L)))
                        ),
                        Variant.VARIANT_FALSE
                );

        // Example: if the first sorted value is 51, valor is 1 - 51 / 255 = 0.8 and run returns
        // 80.0; a value of 255 gives 0.0 and a value of 0 gives 100.0.
        variables[Variables.VALOR] = oprSubtract(
                VariantPool.get(1.0),
                oprDivide(
                        ebfGetElementFromList(variables[Variables.LISTA_RGB], VariantPool.get(1L)),
                        VariantPool.get(255.0)
                )
        );

        // Scaling by 100 is applied only on return, so valor itself stays between 0 and 1 for
        // component values 0 to 255.
        return oprMultiply(
                variables[Variables.VALOR],
                VariantPool.get(100.0)
        );
    }

    private void init()
    {
        // The return type is Fracionado, while the single input, cor, is declared as Letras.
        metaData.setReturnType("Fracionado");
        metaData.add("Letras");

        // The names must stay in the order of the Variables and InputNames indices below.
        variableNames = new String[] { "Lista RGB", "valor" };
        inputNames = new String[] { "cor" };

        ruleName = "Editor de Layout - Magic - Obter CMYK da cor";
    }

    public EditorDeLayoutMagicObterCmykDaCor()
    {
        super();
        init();
    }

    public EditorDeLayoutMagicObterCmykDaCor(WFRRuleManager manager, DBConnection connection, WFRRuleClient client,
            WFRFormData fields)
    {
        super(manager, connection, client, fields);
        init();
    }

    public static class Variables
    {
        public static final int LISTA_RGB = 0x0;
        public static final int VALOR = 0x1;
    }

    public static class InputNames
    {
        public static final int COR = 0x0;
    }

}
