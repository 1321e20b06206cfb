/*
 * Navigation rule for the photo registry form: run checks for interruption, sets its one variable
 * foto to null and returns the null variant without touching the form or the database.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AoNavegarNoCadastroDeFotos extends WebrunFunctions {

    public AoNavegarNoCadastroDeFotos() {
        super();
        this.init();
    }

    public AoNavegarNoCadastroDeFotos(final WFRRuleManager manager, final DBConnection connection, final WFRRuleClient client, final WFRFormData fields) {
        super(manager, connection, client, fields);
        this.init();
    }

    private void init() {
        // Names are positional: variableNames[0] labels vars[0], inputNames[0] labels inputs[0],
        // and the metaData entry gives that input the text type.
        variableNames = new String[]{"foto" };
        inputNames = new String[]{"foto base64" };
        ruleName = "Ao navegar no cadastro de fotos";
        metaData.add("Letras");
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        this.checkInterrupt();
        Variant[] vars = currentVariables = new Variant[1];
        currentInputs = inputs;

        vars[0] = VariantPool.get((Object) null);

        return Variant.VARIANT_NULL;
    }
}
