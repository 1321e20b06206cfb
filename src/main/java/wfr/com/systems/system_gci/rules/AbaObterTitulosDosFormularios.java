/*
 * Rule that turns a comma-separated list of form identifiers into a comma-separated list of their
 * titles. It splits the input, walks the pieces with a 1-based counter, reads each form's
 * FRM_DESCRICAO property, passes it through ebfTranslate and appends it to the result.
 * FlowExpression11 advances the counter after each pass and returns InvalidVariant, which run
 * treats as the signal to keep looping.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AbaObterTitulosDosFormularios extends WebrunFunctions {
    public AbaObterTitulosDosFormularios() {
        super();
        init();

    }

    public AbaObterTitulosDosFormularios(WFRRuleManager rule_manager, DBConnection con, WFRRuleClient wfr_client, WFRFormData form_data) {
        super(rule_manager, con, wfr_client, form_data);
        init();
    }

    private void init() {
		metaData.setReturnType( "Letras");
		metaData.add( "Letras");
		variableNames = new String[] { "Lista de Formulários", "Nome do Formulário", "Lista de títulos dos forms", "Contador"  };
		inputNames = new String[] { "Formulários"  };
		ruleName = "Aba - Obter títulos dos formulários";
    }


    @Override
    public Variant run(Variant... input) throws Exception {
        checkInterrupt();
        // Slot 0 holds the split list, slot 1 the current title, slot 2 the accumulated result and
        // slot 3 the counter.
        currentVariables = new Variant[] { VariantPool.get((Object) null), VariantPool.get(""), VariantPool.get(""), VariantPool.get(0L) };
        currentInputs = input;
        // The loop runs while the counter is at most the list length, so positions are 1-based.
        // For input "a, b" the loop reads elements 1 and 2 and stops when the counter reaches 3.
        currentVariables[3] = VariantPool.get(1L);
        currentVariables[0] = ebfSplit(input[0],VariantPool.get( ","));
        while (isMinorOrEqual(currentVariables[3],ebfListLength(currentVariables[0])).getBoolean()) { 
             checkInterrupt();
             // Each element is trimmed first, so a space after a comma, as in "a, b", does not
             // reach the property lookup.
             currentVariables[1] = ebfGetFormProperty(ebfTrim(ebfGetElementFromList(currentVariables[0],currentVariables[3])), VariantPool.get("FRM_DESCRICAO"));
             currentVariables[1] = ebfTranslate(currentVariables[1], Variant.VARIANT_NULL);
             // While the result is still empty, a title is stored without a leading comma; later
             // titles are joined with one. Two titles T1 and T2 give "T1,T2".
             if (isNullOrEmpty(currentVariables[2]).getBoolean()) { 
                 currentVariables[2] = currentVariables[1];
             } 
             else { 
                 currentVariables[2] = ebfConcat(currentVariables[2],VariantPool.get( ","),currentVariables[1]);
             } 
             // Any result other than InvalidVariant would end the rule early with that value. The
             // step shown here always returns InvalidVariant, so the loop only ends through its
             // condition.
             Variant flowResult = FlowExpression11(currentVariables, input);
             if (!(flowResult instanceof InvalidVariant)) {
                 return flowResult;
             }
        }
        return currentVariables[2];
    }

    // Advances the counter; InvalidVariant means the loop goes on
    protected Variant FlowExpression11(Variant[] currentVariables, Variant[] input) throws Exception {
        currentVariables[3] = oprAdd(currentVariables[3], VariantPool.get(1L));
        return InvalidVariant.getInstance();
    }

}
