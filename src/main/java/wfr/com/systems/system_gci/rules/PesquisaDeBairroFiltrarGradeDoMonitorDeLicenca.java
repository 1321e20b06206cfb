/*
 * Opens a fixed form by its identifier and runs a license query over the VS_CGI_LICENCA view,
 * joined to the financial status, person and address views. It then swaps the result into that
 * form's GRADE_LICENCAS grid. Only rows with LIC_TIPO_REGISTRO = 'L' are loaded, ordered by base
 * due date and then permit holder name. The rule returns VARIANT_NULL, so replacing the grid's
 * data is its only effect.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class PesquisaDeBairroFiltrarGradeDoMonitorDeLicenca extends WebrunFunctions {

    public PesquisaDeBairroFiltrarGradeDoMonitorDeLicenca() {
        super();
        init();
    }

    public PesquisaDeBairroFiltrarGradeDoMonitorDeLicenca(WFRRuleManager rm, DBConnection con, WFRRuleClient client, WFRFormData fld) {
        super(rm, con, client, fld);
        init();
    }

    private void init() {
        metaData.add("Inteiro");
        variableNames = new String[] { "ResultConsult" };
        inputNames = new String[] { "BAI_ID" };
        ruleName = "Pesquisa de bairro - filtrar grade do monitor de  licença";
    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        checkInterrupt();
        Variant[] vars = new Variant[1];
        currentVariables = vars;
        currentInputs = inputs;
        int contI = 0;
        vars[contI++] = VariantPool.get((Object) null);
        // This identifier must match the one passed to ebfGridChangeResultSet below, which targets
        // the grid on this same form.
        ebfFormOpenForm(VariantPool.get("{5B360076-E4B9-4A3F-A79F-8B67E90995AA}"));
        // The 0 after the SQL text is the count of bound parameters; sibling rules pass 1 or 2
        // with matching ? marks, and this query binds none. The left join keeps licenses with no
        // matching END_COD, which leaves BAI_LIC and BAI_COD_LIC null. The inner joins drop any
        // license that lacks a status row, a person or a person address.
        vars[0] = ebfSQLExecuteScrollQuery("Select   VS_CGI_LICENCA.PES_NOME_PERM,   VS_CGI_LICENCA.LIC_LIC_FONTE_REG_LEGENDA,   VS_CGI_LICENCA.LIC_SITUACAO,   VS_CGI_LICENCA.SIL_DESCRICAO,   VS_CGI_LICENCA.TLP_SIGLA,   VS_CGI_LICENCA.TLP_NOME,   VS_CGI_LICENCA.LIC_TIPO_REGISTRO,   VS_CGI_LICENCA.LIC_NUMERO,   VS_CGI_LICENCA.LIC_DATA_BASE_VENCIMENTO,   VS_CGI_LICENCA.LIC_COD,   VS_LICENCA_STATUS_FIN.LIC_INADIMPLENTE,   VS_LICENCA_STATUS_FIN.LIC_VALOR_VENCIDO,   VS_LICENCA_STATUS_FIN.LIC_N_DIAS_ATRASO,   VS_LICENCA_STATUS_FIN.LIC_TITULOS_VENCIDOS,   VS_CGI_LICENCA.LIC_TIPO_SOLICITACAO,   VS_CGI_LICENCA.LIC_VENCIDA,   VS_CGI_LICENCA.LIC_VALIDADE,   VS_CGI_LICENCA.PES_CELULAR1_PERM,   VS_CGI_LICENCA.PES_EMAIL_PERM,   VS_CGI_LICENCA.END_ENDERECO_COMPLETO,   VS_CGI_PESSOA.PES_SEXO_LEGENDA,   VS_CGI_LICENCA.PES_DOC_PERM,   VS_CGI_LICENCA.PES_TIPO_PERM,   VS_CGI_PESSOA.PES_IDADE,   VS_GER_ENDERECO.BAI_NOME As BAI_LIC,   VS_GER_ENDERECO.BAI_COD As BAI_COD_LIC,   VS_CGI_LICENCA.EQP_DESCRICAO,   VS_CGI_LICENCA.LIC_VALOR,   VS_CGI_LICENCA.END_PERM,   VS_CGI_LICENCA.LIC_ANO,   VS_GER_ENDERECO2.BAI_NOME As BAI_PERM From   VS_CGI_LICENCA   Inner Join   VS_LICENCA_STATUS_FIN     On VS_CGI_LICENCA.LIC_COD = VS_LICENCA_STATUS_FIN.LIC_COD   Left Join   VS_GER_ENDERECO On VS_CGI_LICENCA.END_COD = VS_GER_ENDERECO.END_COD   Inner Join   VS_CGI_PESSOA On VS_CGI_LICENCA.PES_COD_PERMISSIONARIO = VS_CGI_PESSOA.PES_COD   Inner Join   VS_GER_ENDERECO VS_GER_ENDERECO2 On VS_CGI_PESSOA.END_COD =     VS_GER_ENDERECO2.END_COD Where   VS_CGI_LICENCA.LIC_TIPO_REGISTRO = 'L'  /*WHERE_ADD*/ Order By   VS_CGI_LICENCA.LIC_DATA_BASE_VENCIMENTO,   VS_CGI_LICENCA.PES_NOME_PERM  /*ORDER_ADD*/", 0, Variant.VARIANT_NULL);
        // The scrollable result in vars[0] becomes the new data of the GRADE_LICENCAS grid.
        ebfGridChangeResultSet(VariantPool.get("{5B360076-E4B9-4A3F-A79F-8B67E90995AA}"), VariantPool.get("GRADE_LICENCAS"), vars[0], Variant.VARIANT_TRUE, Variant.VARIANT_FALSE);
        return Variant.VARIANT_NULL;
    }
}
