/*
 * Replaces the data source of a grid form. It looks up the form's numeric code in FR_FORMULARIO
 * from the GUID in the first input. It builds a scrollable result set from the SQL text in the
 * second input. It then hands both, with a true flag, to ebfDefineFormResultSet.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AlterarConsultaDaGrade extends WebrunFunctions {

    public AlterarConsultaDaGrade() {
        super();
        this.init();
    }

    public AlterarConsultaDaGrade(final WFRRuleManager manager, final DBConnection connection, final WFRRuleClient client, final WFRFormData fields) {
        super(manager, connection, client, fields);
        this.init();
    }

    private void init() {
        ruleName = "Alterar Consulta da Grade";
        variableNames = new String[]{};
        inputNames = new String[]{"Guid do Formularia Grade", "SQL da Consulta" };
        // There is one metaData entry per input, in the same order as inputNames, and both inputs
        // are typed as text.
        metaData.add("Letras");
        metaData.add("Letras");

    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        this.checkInterrupt();
        currentVariables = new Variant[0];
        currentInputs = inputs;

        // The inner query binds inputs[0] to its one ? and reads the FRM_CODIGO column. The
        // caller's SQL in inputs[1] runs with an empty parameter list. If the GUID matches no
        // form, the code passed on is whatever ebfSQLFieldCloseRS yields for an empty result.
        ebfDefineFormResultSet(ebfSQLFieldCloseRS(
            ebfSQLExecuteQuery("Select   FR_FORMULARIO.FRM_CODIGO From   FR_FORMULARIO Where   FR_FORMULARIO.FRM_GUID = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, inputs[0], Variant.VARIANT_NULL), VariantPool.get("FRM_CODIGO"))
            , ebfSQLDynamicScrollQuery(inputs[1], Variant.VARIANT_NULL, Variant.VARIANT_NULL, ebfListCreate()), Variant.VARIANT_TRUE);

        return Variant.VARIANT_NULL;
    }
}
