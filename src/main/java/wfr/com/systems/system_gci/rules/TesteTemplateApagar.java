/*
 * Queries the CGI_PESSOA table, converts the result into a JSON list and walks that list, fetching
 * each element into vObjeto without using it any further. Nothing is returned, because run always
 * ends with the null variant. The five slots of the variables array match the five names set in
 * init, and run points currentVariables at the array before any slot is filled.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TesteTemplateApagar extends WebrunFunctions {
	public TesteTemplateApagar() {
		init();
	}

	public TesteTemplateApagar(WFRRuleManager ruleManager, DBConnection dbConnection, WFRRuleClient ruleClient,
			WFRFormData formData) {
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init() {
		variableNames = new String[] { "vTabela", "vListaJson", "vTamanhoLista", "vContador", "vObjeto" };
		inputNames = new String[0];
		ruleName = "Teste - Template - apagar";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[5];
		Object cmpSimpleExpr = null;

		this.currentVariables = variables;
		this.currentInputs = inputs;

		variables[0] = VariantPool.get(cmpSimpleExpr);
		variables[1] = VariantPool.get(cmpSimpleExpr);
		variables[2] = VariantPool.get(0L);
		variables[3] = VariantPool.get(0L);
		variables[4] = VariantPool.get(cmpSimpleExpr);

		// The counter starts at 1 and the loop runs while isMinor reports it below the list
		// length, so a list of 3 elements is read at indexes 1 and 2 and the loop ends when the
		// counter reaches 3.
		variables[3] = VariantPool.get(1L);

		// No WHERE clause is applied, so every row of CGI_PESSOA is read; the WHERE_NEW and
		// ORDER_NEW markers are SQL block comments and add no condition on their own.
		variables[0] = ebfSQLExecuteQuery(
				"Select   CGI_PESSOA.PES_COD,   CGI_PESSOA.PES_NOME,   CGI_PESSOA.PES_SEXO,   CGI_PESSOA.PES_CPF,   CGI_PESSOA.PES_CELULAR1,   CGI_PESSOA.PES_CELULAR2,   CGI_PESSOA.PES_EMAIL,   CGI_PESSOA.PES_NASCIMENTO,   CGI_PESSOA.PES_MAE,   CGI_PESSOA.FOT_COD,   CGI_PESSOA.PES_APELIDO,   CGI_PESSOA.PES_DATA_REG,   CGI_PESSOA.PES_DATA_VALID_EMAIL,   CGI_PESSOA.PES_VALID_EMAIL_COD,   CGI_PESSOA.PES_OBS,   CGI_PESSOA.PES_RG,   CGI_PESSOA.PES_ORG_EMISSOR_RG,   CGI_PESSOA.PES_EMISSAO_RG,   CGI_PESSOA.PES_RAZAO_SOCIAL,   CGI_PESSOA.PES_NACIONALIDADE,   CGI_PESSOA.PES_NATURALIDADE,   CGI_PESSOA.PES_ESCOLARIDADE,   CGI_PESSOA.PES_SENHA,   CGI_PESSOA.PES_DATA_SENHA,   CGI_PESSOA.PES_ATIVO,   CGI_PESSOA.PES_CNPJ,   CGI_PESSOA.PES_TIPO,   CGI_PESSOA.PES_IE,   CGI_PESSOA.PES_IM,   CGI_PESSOA.END_COD,   CGI_PESSOA.PES_EMAIL_COD_DATA,   CGI_PESSOA.PES_PERMISSIONARIO,   CGI_PESSOA.PES_AGENTE,   CGI_PESSOA.PES_MATRICULA,   CGI_PESSOA.PES_COD_RESP_CAD,   CGI_PESSOA.PES_TAG_PESSOA,   CGI_PESSOA.PES_DEFICIENTE,   CGI_PESSOA.PES_TIPO_DEFICIENCIA,   CGI_PESSOA.PES_LM_CID,   CGI_PESSOA.PES_LM_MEDICO_CPF,   CGI_PESSOA.PES_LM_MEDICO_NOME,   CGI_PESSOA.PES_LM_CNPJ_UEL,   CGI_PESSOA.PES_LM_RAZAO_UEL,   CGI_PESSOA.PES_DSA,   CGI_PESSOA.PES_NOME_FANTASIA,   CGI_PESSOA.FOT_COD_QRCOD,   CGI_PESSOA.PES_LM_MEDICO_CRM,   CGI_PESSOA.PES_LM_MEDICO_UF From   CGI_PESSOA   /*WHERE_NEW*/ /*ORDER_NEW*/",
				0, Variant.VARIANT_NULL);

		variables[1] = ebfResultSetToJSON(variables[0]);

		variables[2] = ebfListLength(variables[1]);

		// When the result is empty the length is 0, and with the counter already at 1 the loop
		// body is skipped entirely.
		while (isMinor(variables[3], variables[2]).getBoolean()) {
			checkInterrupt();
			// Each fetched element overwrites vObjeto, so after the loop the slot holds only the
			// last one read.
			variables[4] = ebfGetElementFromList(variables[1], variables[3]);

			variables[3] = oprAdd(variables[3], VariantPool.get(1L));

		}

		return Variant.VARIANT_NULL;
	}
}
