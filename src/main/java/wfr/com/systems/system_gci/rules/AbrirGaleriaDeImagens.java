/*
 * Rule that opens the image gallery for a record identified by an origin text and an origin id. It
 * checks GER_FOTO for a matching photo. On that branch the record is saved first if the form is in
 * edit mode, or a warning is shown and nothing opens if the form is in neither browse nor edit
 * mode. FlowExpression3 then stores both inputs in the session and opens the gallery form; on the
 * other branch the Editar Foto rule is called with the same origin values.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AbrirGaleriaDeImagens extends WebrunFunctions {
    public AbrirGaleriaDeImagens() {
        super();
        init();
    }

    public AbrirGaleriaDeImagens(WFRRuleManager rule_manager, DBConnection con, WFRRuleClient wfr_client, WFRFormData form_data) {
        super(rule_manager, con, wfr_client, form_data);
        init();
    }

    private void init() {
		metaData.add( "Letras");
		metaData.add( "Inteiro");
		variableNames = new String[] {  };
		inputNames = new String[] { "origem", "id origem"  };
		ruleName = "Abrir galeria de imagens";
    }


    @Override
    public Variant run(Variant... input) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[] {  };
        currentInputs = input;
        // ebfSQLEOFCloseRS is true when the query found a row, so this branch runs when a photo
        // already exists. The TOP 1 clause limits the check to a single row.
        if (ebfSQLEOFCloseRS(ebfSQLExecuteQuery("Select Top 1" + "\n" +
"  GER_FOTO.FOT_COD" + "\n" +
"From" + "\n" +
"  GER_FOTO" + "\n" +
"Where" + "\n" +
" (" + "\n" +
"  (GER_FOTO.FOT_ORIGEM = ?) And" + "\n" +
"  (GER_FOTO.FOT_ID_ORIGEM = ?))" + " /*WHERE_ADD*/ /*ORDER_NEW*/",2, input[0], input[1], Variant.VARIANT_NULL)).getBoolean()) { 
            // Browse mode needs no save, so the gallery opens straight away.
            if (ebfFormIsInBrowserMode().getBoolean())
                return FlowExpression3(currentVariables, input);
            else if (ebfFormIsInEditMode().getBoolean()) 
            { 
                 // In edit mode the record is saved before FlowExpression3 runs, within the same
                 // call.
                 ebfNavEditSaveRecord();
                return FlowExpression3(currentVariables, input);
            } 
            else 
            { 
                 // Every mode other than browse and edit gets this warning, and the rule returns
                 // without opening anything.
                 WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[] { VariantPool.get("ATENÇÃO"), VariantPool.get("Grave antes de continuar"), VariantPool.get(3L), Variant.VARIANT_NULL });
                return Variant.VARIANT_NULL;
            } 
        }
        // This path is reached when no photo exists yet. The null first argument means no
        // photo code is given.
        callRule(this,"Editar Foto", developmentMode, new Variant[] { Variant.VARIANT_NULL, input[0], input[1] });
        return Variant.VARIANT_NULL;
        
    }

    /**
     * Stores the origin pair in the session under ftorg and ftidorg and only then opens the
     * gallery form, so both values are set by the time the form is opened. Each set call receives
     * a false third argument.
     */
    protected Variant FlowExpression3(Variant[] currentVariables, Variant[] input) throws Exception {
        ebfSetSessionAttribute(VariantPool.get("ftorg"),input[0], Variant.VARIANT_FALSE);
        ebfSetSessionAttribute(VariantPool.get("ftidorg"),input[1], Variant.VARIANT_FALSE);
        ebfFormOpenForm(VariantPool.get("{869BD662-030C-4368-B7AB-432DF19684EC}"));
        return Variant.VARIANT_NULL;
    }

}
