/*
 * Rule that opens the change-password form for one person. With no person code it does nothing.
 * Otherwise it reads that person's row from CGI_PESSOA, and if no password is stored it hands off
 * to the client rule ChamarGerarNovaSenhaPessoa instead of opening the form. Only a person with a
 * stored password gets the form opened, filtered to their code.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class AbrirFormAlterarSenha extends WebrunFunctions {

    public AbrirFormAlterarSenha() {
        super();
        init();
    }

    public AbrirFormAlterarSenha(WFRRuleManager rule_manager, DBConnection con, WFRRuleClient wfr_client, WFRFormData form_data) {
        super(rule_manager, con, wfr_client, form_data);
        init();
    }

    private void init() {
            metaData.add("Inteiro");
            variableNames = new String[] { "tabela"  };
            inputNames = new String[] { "cod pessoa"  };
            ruleName = "Abrir Form Alterar Senha";
    }


    @Override
    public Variant run(Variant... input) throws Exception {
        checkInterrupt();
        currentVariables = new Variant[] { VariantPool.get((Object) null) };
        currentInputs = input;


        // An empty or null code returns before any query runs.
        if (isNullOrEmpty(input[0]).getBoolean()) { 
            return Variant.VARIANT_NULL;
        }

        currentVariables[0] = ebfSQLExecuteQuery("Select" + "\n" +
"  CGI_PESSOA.PES_SENHA," + "\n" +
"  CGI_PESSOA.PES_NOME" + "\n" +
"From" + "\n" +
"  CGI_PESSOA" + "\n" +
"Where" + "\n" +
"  CGI_PESSOA.PES_COD = ?" + " /*WHERE_ADD*/ /*ORDER_NEW*/",1, input[0], Variant.VARIANT_NULL);
        // The password is only tested for emptiness here; it is never returned or shown.
        if (isNullOrEmpty(ebfSQLField(currentVariables[0], VariantPool.get("PES_SENHA"))).getBoolean()) { 
            client.callJSRule("ChamarGerarNovaSenhaPessoa", fields, new Variant[] { input[0] });
            return Variant.VARIANT_NULL;
        }
        // The filter is built by appending the code, so code 42 gives VS_CGI_PESSOA.PES_COD=42.
        ebfFormOpenFilteredForm(VariantPool.get("{D502FF81-035E-4590-9A05-5817D7A2819A}"),ebfConcat(VariantPool.get("VS_CGI_PESSOA.PES_COD="),input[0]));

        return Variant.VARIANT_NULL;
    }


}
