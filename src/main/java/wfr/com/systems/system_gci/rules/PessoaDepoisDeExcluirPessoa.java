/*
 * Runs after a person is deleted and looks up CGI_PESSOA by the given pes_cod. When that lookup
 * does not report EOF, it deletes the FR_USUARIO row whose USR_CODIGO equals the code. If the
 * delete batch returns a non-empty result, an UPDATE follows on the same row: it overwrites
 * USR_SENHA and appends a marker to USR_LOGIN. Every path ends in FlowConnector2 and returns
 * VARIANT_NULL.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class PessoaDepoisDeExcluirPessoa extends WebrunFunctions {

    public PessoaDepoisDeExcluirPessoa() {
        super();
        init();
    }

    public PessoaDepoisDeExcluirPessoa(WFRRuleManager rm, DBConnection con, WFRRuleClient client, WFRFormData fld) {
        super(rm, con, client, fld);
        init();
    }

    private void init() {
        metaData.add("Inteiro");
        metaData.add("Letras");
        variableNames = new String[] { "tabela", "comando", "retorno" };
        inputNames = new String[] { "pes_cod", "agente" };
        ruleName = "Pessoa - Depois de excluir pessoa";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        checkInterrupt();
        Variant[] vars = new Variant[3];
        currentVariables = vars;
        currentInputs = inputs;
        int contI = 0;
        vars[contI++] = VariantPool.get((Object) null);
        vars[contI++] = VariantPool.get("");
        vars[contI++] = VariantPool.get("");
        vars[0] = ebfSQLExecuteQuery("Select   CGI_PESSOA.PES_COD,   CGI_PESSOA.PES_MATRICULA,   CGI_PESSOA.PES_ATIVO From   CGI_PESSOA Where   CGI_PESSOA.PES_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, inputs[0], Variant.VARIANT_NULL);
        // When ebfSQLEOF reports true, no FR_USUARIO statement runs at all.
        if (ebfSQLEOF(vars[0]).getBoolean()) {
            return FlowConnector2(vars, inputs);
        } else {
            // toLong turns pes_cod into a number before it is pasted into the SQL text; pes_cod 42
            // gives DELETE FROM FR_USUARIO WHERE FR_USUARIO.USR_CODIGO = 42;
            vars[1] = ebfConcat(VariantPool.get("DELETE FROM FR_USUARIO WHERE FR_USUARIO.USR_CODIGO = "), toLong(inputs[0]), VariantPool.get(";"));
            vars[2] = ebfSQLExecuteBatch(vars[1], Variant.VARIANT_NULL, Variant.VARIANT_NULL);
            if (isNullOrEmpty(vars[2]).getBoolean()) {
                return FlowConnector1(vars, inputs);
            } else {
                // The marker is EXCLUSAO-, then the code, a dash and today's date. It becomes the
                // whole new password and is added to the end of the login, so for code 42 both
                // carry EXCLUSAO-42- followed by the date.
                vars[1] = ebfConcat(VariantPool.get("UPDATE FR_USUARIO SET USR_SENHA = '"), ebfConcat(VariantPool.get("EXCLUSAO-"), toLong(inputs[0]), VariantPool.get("-"), ebfDateToday()), VariantPool.get("', USR_LOGIN = concat(USR_LOGIN,'"), ebfConcat(VariantPool.get("EXCLUSAO-"), toLong(inputs[0]), VariantPool.get("-"), ebfDateToday()), VariantPool.get("') where FR_USUARIO.USR_CODIGO = "), toLong(inputs[0]), VariantPool.get(";"));
                vars[2] = ebfSQLExecuteBatch(vars[1], Variant.VARIANT_NULL, Variant.VARIANT_NULL);
                return FlowConnector1(vars, inputs);
            }
        }
    }

    /**
     * Merges the delete branches into FlowConnector2.
     */
    protected Variant FlowConnector1(Variant[] vars, Variant[] inputs) throws Exception {
        return FlowConnector2(vars, inputs);
    }

    protected Variant FlowConnector2(Variant[] vars, Variant[] inputs) throws Exception {
        return Variant.VARIANT_NULL;
    }
}
