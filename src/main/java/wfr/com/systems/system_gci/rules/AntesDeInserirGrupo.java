/*
 * Runs before a group is inserted: it computes the next group code as one more than the largest
 * GRP_CODIGO in FR_GRUPO and writes it into the EDTGRP_COD component of the form with the given
 * GUID.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AntesDeInserirGrupo extends WebrunFunctions {

    public AntesDeInserirGrupo() {
        super();
        this.init();
    }

    public AntesDeInserirGrupo(final WFRRuleManager manager, final DBConnection connection, final WFRRuleClient client, final WFRFormData fields) {
        super(manager, connection, client, fields);
        this.init();
    }

    private void init() {
        variableNames = new String[]{"cod" };
        inputNames = new String[]{};
        ruleName = "Antes de inserir grupo";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        this.checkInterrupt();
        Variant[] vars = currentVariables = new Variant[1];
        currentInputs = inputs;

        // cod starts at 0 and is overwritten by the query result below.
        vars[0] = VariantPool.get(0L);

        // With codes 1, 2 and 5 present, Max gives 5 and cod becomes 6. With FR_GRUPO empty, Max
        // is null in SQL, so null + 1 is also null.
        vars[0] = ebfSQLFieldCloseRS(
            ebfSQLExecuteQuery("Select   Max(FR_GRUPO.GRP_CODIGO) + 1 As cod From   FR_GRUPO   /*WHERE_NEW*/ /*ORDER_NEW*/", 0, Variant.VARIANT_NULL), VariantPool.get("cod"));

        // The computed code is written into the edit component so the new record shows it before
        // saving.
        ebfFormChangeComponentValue(VariantPool.get("{38C931EA-28CE-4175-9796-92C165A3D29A}"), VariantPool.get("EDTGRP_COD"), vars[0]);

        return Variant.VARIANT_NULL;
    }
}
