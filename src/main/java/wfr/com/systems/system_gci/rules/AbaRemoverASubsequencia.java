/*
 * Rule that removes part of a text. The first input is the text, and the second and third inputs,
 * typed as integers, are passed to ebfRemoveSubstring as the bounds of the part to remove; the
 * shortened text is returned.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AbaRemoverASubsequencia extends WebrunFunctions {
    public AbaRemoverASubsequencia() {
        super();
        init();
    }

    public AbaRemoverASubsequencia(WFRRuleManager rule_manager, DBConnection con, WFRRuleClient wfr_client, WFRFormData form_data) {
        super(rule_manager, con, wfr_client, form_data);
        init();
    }

    private void init() {
		metaData.setReturnType( "Letras");
		metaData.add( "Letras");
		metaData.add( "Inteiro");
		metaData.add( "Inteiro");
		variableNames = new String[] {  };
		inputNames = new String[] { "Aba Ativa", "T1", "T2"  };
		ruleName = "Aba - Remover a Subsequencia";
    }


    @Override
    public Variant run(Variant... input) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[] {  };
        currentInputs = input;

        // Both bounds are converted with toLong before the call. The result is written back into
        // input[0], and currentInputs refers to that same array.
        input[0] = ebfRemoveSubstring(input[0],toLong(input[1]),toLong(input[2]));

        return input[0];
    }


}
