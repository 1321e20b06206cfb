/*
 * Authenticates a login posted as a JSON body and answers with a JSON string: either the person's
 * record, with the password masked and addresses attached, or an error object. run checks the body
 * and picks one of two SQL queries, fiscal or permit holder. FlowConnector13 builds a WHERE clause
 * from a TOKEN, or from the TIPO column plus LOGIN, and FlowDecision14 splices it into the query.
 * FlowExpression11 runs the query, FlowDecision8 checks the token's PES_COD or the password hash
 * and the access flags, and FlowExpression4 builds the reply. All steps share the vars array,
 * whose slots follow the order of variableNames, and each step passes control on by returning the
 * next step's result.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Each Flow method is one step of the rule; paths end either in FlowConnector6, which returns a
 * fixed message, or in FlowConnector9, which returns whatever JSON text slot 0 holds.
 */
public class Wsautenticarlogin extends WebrunFunctions {

	public Wsautenticarlogin() {
		super();

		// init runs after the superclass setup so the metadata and variable names are set before
		// run is called.
		init();
	}

	public Wsautenticarlogin(WFRRuleManager ruleManager, DBConnection dbConnection, WFRRuleClient ruleClient,
			WFRFormData formData) {
		super(ruleManager, dbConnection, ruleClient, formData);

		init();
	}

	private void init() {
		metaData.setReturnType("Letras");
		// Index i here names slot i of the array created in run: 0 reply JSON, 1 query result, 2
		// SQL text, 3 raw body, 4 parsed body, 5 WHERE clause, 6 login type.
		variableNames = new String[] { "json", "tabela", "SQL", "Corpo", "Json Entrada", "where", "tipo" };
		// Empty, so the rule reads nothing from inputs; all data comes from the request body.
		inputNames = new String[] {};

		this.ruleName = "wsAutenticarLogin";
	}

	/**
	 * Headers are set before any check, so error replies also go out as JSON with the cross-origin
	 * headers. The body must be non-empty and carry LOGIN, SENHA and TIPO even when a TOKEN is
	 * sent. FISCAL equal to S selects the fiscal query and type FISCAL; any other value selects
	 * the permit-holder query with a licence joined.
	 */
	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();

		Variant[] vars = new Variant[7];

		currentVariables = vars;
		this.currentInputs = inputs;

		// json
		vars[0] = VariantPool.get("");
		// tabela
		vars[1] = VariantPool.get((Object) null);
		// SQL
		vars[2] = VariantPool.get("");
		// Corpo
		vars[3] = VariantPool.get("");
		// Json Entrada
		vars[4] = VariantPool.get((Object) null);
		// where
		vars[5] = VariantPool.get("");
		// tipo
		vars[6] = VariantPool.get("");
		// Seta Cabecalho
		ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json"));
		// Controle de Acesso
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*"));
		// Aceites da API
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS"));
		// Conteudo body
		vars[3] = ebfRestGetBodyContent();
		// Se Nulo/vazio
		if (isNullOrEmpty(vars[3]).getBoolean()) {
			// Empty body: answered with the fixed 'Dados não informados' message.
			return FlowConnector6(vars, inputs);
		}
		// Transforma Json em Objeto
		vars[4] = ebfCreateObjectJSON(vars[3]);
		// Se Nulo/vazio
		if (isNullOrEmpty(ebfGetValueObjectJson(ebfCreateObjectJSON(vars[4]), VariantPool.get("LOGIN"))).getBoolean()) {
			// The LOGIN test parses the already parsed object again before reading the key; a
			// missing LOGIN gives the same message as an empty body.
			return FlowConnector5(vars, inputs);
		}
		// Se Nulo/vazio
		if (isNullOrEmpty(ebfGetValueObjectJson(vars[4], VariantPool.get("SENHA"))).getBoolean()) {
			return FlowConnector7(vars, inputs);
		}
		// Se Nulo/vazio
		if (isNullOrEmpty(ebfGetValueObjectJson(vars[4], VariantPool.get("TIPO"))).getBoolean()) {
			// Missing SENHA or TIPO also ends, through FlowConnector7 and FlowConnector5, in the
			// 'Dados não informados' message.
			return FlowConnector7(vars, inputs);
		}
		// Se Igual
		if (isEqual(ebfGetValueObjectJson(vars[4], VariantPool.get("FISCAL")), VariantPool.get("S")).getBoolean()) {
			// SQL
			vars[2] = VariantPool
					.get("select \n" + "\n" + "\n" + "VS_CGI_PESSOA.PES_COD,\n"
							+ "VS_CGI_PESSOA.PES_MATRICULA,\n" + "\n" + "VS_CGI_PESSOA.FOT_COD_QRCOD,\n" + "\n" + "\n"
							+ "VS_CGI_PESSOA.PES_CPF,\n" + "VS_CGI_PESSOA.PES_APELIDO,\n" + "\n"
							+ "VS_CGI_PESSOA.PES_ORG_EMISSOR_RG,\n" + "VS_CGI_PESSOA.PES_EMISSAO_RG,\n" + "\n"
							+ "case when\n" + "CONCAT(\n" + "\n"
							+ "CASE when VS_CGI_PESSOA.PES_SEXO IS NULL THEN 'S' END,\n"
							+ "CASE when VS_CGI_PESSOA.END_ENDERECO_COMPLETO IS NULL THEN 'S' END,\n"
							+ "CASE when VS_CGI_PESSOA.PES_NASCIMENTO IS NULL THEN 'S' END\n"
							+ ") = '' then 'S' else 'N' end as DADOS_PREENCHIDOS,\n" + " \n" + "VS_CGI_PESSOA.PES_NOME,\n"
							+ "VS_CGI_PESSOA.PES_ATIVO,\n" + "VS_CGI_PESSOA.PES_SEXO,\n" + "VS_CGI_PESSOA.PES_AGENTE,\n"
							+ "VS_CGI_PESSOA.PES_PERMISSIONARIO,\n" + "VS_CGI_PESSOA.PES_TIPO,\n"
							+ "VS_CGI_PESSOA.PES_EMAIL,\n" + "VS_CGI_PESSOA.PES_EMAIL_STATUS,\n"
							+ "VS_CGI_PESSOA.PES_SENHA,\n"
							+ "(select ger_foto.FOT_B64_PEQUENA from ger_foto where GER_FOTO.FOT_COD = VS_CGI_PESSOA.FOT_COD_QRCOD ) AS QRCODE,\n"
							+ "\n" + "\n" + "\n" + "\n" + "GER_FOTO.FOT_B64_PEQUENA,\n" + "\n"
							+ "LOWER(CONVERT(VARCHAR(32),hashbytes('MD5', CONCAT(UPPER(VS_CGI_PESSOA.PES_EMAIL), VS_CGI_PESSOA.PES_SENHA, 'TOKEN_SALT_PLACEHOLDER')),2)) as PES_TOKEN\n"
							+ "\n" + "\n" + "FROM VS_CGI_PESSOA \n"
							+ "LEFT JOIN ger_foto on VS_CGI_PESSOA.FOT_COD = GER_FOTO.FOT_COD");
			// tipo
			vars[6] = VariantPool.get("FISCAL");
			// SQL Server CONCAT treats NULL as empty, so DADOS_PREENCHIDOS is S only when sex,
			// full address and birth date are all set; a null PES_SEXO puts 'S' in the concat,
			// which is not '', giving N. PES_TOKEN is the lowercase hex MD5 of the upper-cased
			// e-mail, the stored password and a constant, the same value a TOKEN login is compared
			// with.
			return FlowConnector13(vars, inputs);
		}
		// SQL
		vars[2] = VariantPool.get(
				"select \n" + "\n" + "\n" + "VS_CGI_PESSOA.PES_COD,\n" + "VS_CGI_PESSOA.END_ENDERECO_COMPLETO,\n"
						+ "VS_CGI_PESSOA.PES_NASCIMENTO,\n" + "\n" + "VS_CGI_PESSOA.PES_CELULAR1,\n"
						+ "VS_CGI_PESSOA.PES_CELULAR2,\n" + "VS_CGI_PESSOA.PES_DOCUMENTO,\n" + "VS_CGI_PESSOA.PES_RG,\n"
						+ "VS_CGI_PESSOA.FOT_COD_QRCOD,\n" + "\n" + "\n" + "VS_CGI_PESSOA.PES_CPF,\n"
						+ "VS_CGI_PESSOA.PES_CNPJ,\n" + "VS_CGI_PESSOA.PES_ORG_EMISSOR_RG,\n"
						+ "VS_CGI_PESSOA.PES_EMISSAO_RG,\n" + "VS_CGI_PESSOA.PES_APELIDO,\n"
						+ "VS_CGI_PESSOA.PES_MAE,\n"
						+ "VS_CGI_PESSOA.PES_NACIONALIDADE,\n" + "VS_CGI_PESSOA.PES_NATURALIDADE,\n"
						+ "VS_CGI_PESSOA.PES_ESCOLARIDADE,\n" + "\n"
						+ "VS_CGI_PESSOA.PES_DEFICIENTE, \n" + "VS_CGI_PESSOA.PES_TIPO_DEFICIENCIA, \n"
						+ "VS_CGI_PESSOA.PES_LM_CID, \n" + "VS_CGI_PESSOA.PES_LM_MEDICO_CPF, \n"
						+ "VS_CGI_PESSOA.PES_LM_MEDICO_NOME, \n" + "VS_CGI_PESSOA.PES_LM_CNPJ_UEL, \n"
						+ "VS_CGI_PESSOA.PES_LM_RAZAO_UEL,\n" + "VS_CGI_PESSOA.PES_LM_MEDICO_CRM,\n"
						+ "GER_UF.UF_NOME AS PES_LM_MEDICO_UF,\n" + "\n" + "\n" + "\n" + "\n" + "case when\n" + "CONCAT(\n"
						+ "\n" + "CASE when VS_CGI_PESSOA.PES_SEXO IS NULL THEN 'S' END,\n"
						+ "CASE when VS_CGI_PESSOA.END_ENDERECO_COMPLETO IS NULL THEN 'S' END,\n"
						+ "CASE when VS_CGI_PESSOA.PES_NASCIMENTO IS NULL THEN 'S' END\n"
						+ ") = '' then 'S' else 'N' end as DADOS_PREENCHIDOS,\n" + " \n" + "VS_CGI_PESSOA.PES_NOME,\n"
						+ "VS_CGI_PESSOA.PES_ATIVO,\n" + "VS_CGI_PESSOA.PES_SEXO,\n" + "VS_CGI_PESSOA.PES_AGENTE,\n"
						+ "VS_CGI_PESSOA.PES_PERMISSIONARIO,\n" + "VS_CGI_PESSOA.PES_TIPO,\n"
						+ "VS_CGI_PESSOA.END_COD,\n" + "VS_CGI_PESSOA.PES_EMAIL,\n"
						+ "VS_CGI_PESSOA.PES_EMAIL_STATUS,\n" + "VS_CGI_PESSOA.PES_SENHA,\n"
						+ "(select ger_foto.FOT_B64_PEQUENA from ger_foto where GER_FOTO.FOT_COD = VS_CGI_PESSOA.FOT_COD_QRCOD ) AS QRCODE,\n"
						+ "\n" + "\n" + "\n" + "\n" + "GER_FOTO.FOT_B64_PEQUENA,\n"

						+ "LICENCA.LIC_COD,\n" + "LICENCA.PES_COD_PERMISSIONARIO,\n" + "LICENCA.LIC_NUMERO,\n"
						+ "LICENCA.LIC_VALIDADE,\n" + "LICENCA.LIC_SITUACAO,\n" + "LICENCA.SIL_DESCRICAO,\n"
						+ "LICENCA.SIL_INSTRUCOES,\n" + "LICENCA.LIC_TIPO_REGISTRO,\n" + "LICENCA.ULT_COD,\n"
						+ "LICENCA.ULT_DATA,\n" + "LICENCA.ULT_ESTAGIO,\n" + "LICENCA.ULT_PROCESSO,\n"
						+ "LICENCA.ULT_SITUACAO,\n" + "\n" + "LICENCA.LIC_DECLARACAO_DFP,\n"
						+ "LICENCA.LIC_DECLARACAO_RFCP,\n" + "LICENCA.LIC_DECLARACAO_AC,\n"
						+ "LICENCA.LIC_DECLARACAO_TERMO_RESP,\n" + "LICENCA.SIL_PERMITE_NOVA,\n" + "\n" + "\n"
						+ "LOWER(CONVERT(VARCHAR(32),hashbytes('MD5', CONCAT(UPPER(VS_CGI_PESSOA.PES_EMAIL), VS_CGI_PESSOA.PES_SENHA, 'TOKEN_SALT_PLACEHOLDER')),2)) as PES_TOKEN\n"
						+ "\n" + "\n" + "FROM VS_CGI_PESSOA LEFT JOIN \n" + "(\n" + "SELECT\n" + "TOP 1\n"
						+ "VS_CGI_LICENCA.LIC_COD,\n" + "VS_CGI_LICENCA.PES_COD_PERMISSIONARIO,\n"
						+ "VS_CGI_LICENCA.LIC_NUMERO,\n" + "VS_CGI_LICENCA.LIC_VALIDADE,\n"
						+ "VS_CGI_LICENCA.LIC_SITUACAO,\n" + "VS_CGI_LICENCA.SIL_DESCRICAO,\n" + "\n"
						+ "VS_CGI_LICENCA.SIL_INSTRUCOES,\n" + "VS_CGI_LICENCA.LIC_TIPO_REGISTRO,\n"
						+ "VS_CGI_LICENCA.LIC_DECLARACAO_DFP,\n" + "VS_CGI_LICENCA.LIC_DECLARACAO_RFCP,\n"
						+ "VS_CGI_LICENCA.LIC_DECLARACAO_AC,\n" + "VS_CGI_LICENCA.LIC_DECLARACAO_TERMO_RESP,\n"
						+ "\n"
						+ "(SELECT CGI_SIT_LICENCA.SIL_PERMITE_NOVA FROM CGI_SIT_LICENCA WHERE VS_CGI_LICENCA.LIC_SITUACAO = CGI_SIT_LICENCA.SIL_SIGLA) AS SIL_PERMITE_NOVA,\n"
						+ "\n" + "\n" + "'1' As ULT_COD,\n" + "'01/01/2021 00:00:01' as ULT_DATA,\n"
						+ "'N SEI' as ULT_ESTAGIO,\n" + "'1' AS ULT_PROCESSO,\n" + "'TESTE' AS  ULT_SITUACAO\n"
						+ "\n" + "\n" + "\n" + "\n" + "\n" + "FROM VS_CGI_LICENCA\n" + "\n" + "\n"
						+ ") AS LICENCA ON VS_CGI_PESSOA.PES_COD = LICENCA.PES_COD_PERMISSIONARIO\n" + "\n"
						+ "left join ger_foto on VS_CGI_PESSOA.FOT_COD = GER_FOTO.FOT_COD\n"
						+ "left join GER_UF on VS_CGI_PESSOA.PES_LM_MEDICO_UF = GER_UF.UF_COD");
		// tipo
		vars[6] = VariantPool.get("PERMISSIONARIO");
		// The permit-holder query adds more personal fields, the doctor's state name from GER_UF,
		// and one licence row via TOP 1. That subquery has no filter yet; FlowDecision14 inserts
		// one by replacing every 'FROM VS_CGI_LICENCA' text, so that literal must appear only
		// where the filter belongs.
		return FlowConnector13(vars, inputs);
	}

	protected Variant FlowConnector7(Variant[] vars, Variant[] inputs) throws Exception {
		return FlowConnector5(vars, inputs);
	}

	/**
	 * Exit for every path that writes slot 0: returns the reply text as built, either the person
	 * JSON or an error object.
	 */
	protected Variant FlowConnector9(Variant[] vars, Variant[] inputs) throws Exception {
		return vars[0];
	}

	/**
	 * Builds the WHERE clause in slot 5. With a TOKEN key, the row is matched by recomputing
	 * PES_TOKEN in SQL and comparing it to the token, with single quotes doubled so a value a'b
	 * becomes 'a''b'.
	 */
	protected Variant FlowConnector13(Variant[] vars, Variant[] inputs) throws Exception {
		// Se Existe Chave em Json
		if (ebfJSONExistsKey(vars[4], VariantPool.get("TOKEN")).getBoolean()) {
			// where (aspas simples escapadas no valor do token)
			vars[5] = ebfConcat(VariantPool.get(
					"\n" + "where  LOWER(CONVERT(VARCHAR(32),hashbytes('MD5', CONCAT(UPPER(VS_CGI_PESSOA.PES_EMAIL), VS_CGI_PESSOA.PES_SENHA, 'TOKEN_SALT_PLACEHOLDER')),2)) = '"),
					ebfReplaceAll(ebfGetValueObjectJson(vars[4], VariantPool.get("TOKEN")), VariantPool.get("'"),
							VariantPool.get("''")),
					VariantPool.get("'"));
			return FlowDecision14(vars, inputs);
		}
		// Tipo de login compoe o nome da coluna
		if (!toString(ebfGetValueObjectJson(vars[4], VariantPool.get("TIPO"))).getString()
				.matches("[A-Za-z0-9_]+")) {
			// TIPO becomes part of a column name rather than a quoted value, so anything other
			// than letters, digits and underscore is answered as invalid access data without
			// running a query.
			return FlowExpression3(vars, inputs);
		}
		// where (aspas simples escapadas no login)
		vars[5] = ebfConcat(
				VariantPool.get("\n" + "where UPPER(VS_CGI_PESSOA.PES_"), ebfGetValueObjectJson(vars[4],
						VariantPool.get("TIPO")),
				VariantPool.get(") = UPPER('"),
				ebfReplaceAll(ebfTrim(ebfGetValueObjectJson(vars[4], VariantPool.get("LOGIN"))), VariantPool.get("'"),
						VariantPool.get("''")),
				VariantPool.get("')"));
		// Example: TIPO CPF and LOGIN ' 123 ' give where UPPER(VS_CGI_PESSOA.PES_CPF) =
		// UPPER('123'), with the login trimmed and case ignored on both sides.
		return FlowDecision14(vars, inputs);
	}

	protected Variant FlowConnector2(Variant[] vars, Variant[] inputs) throws Exception {
		return FlowConnector9(vars, inputs);
	}

	protected Variant FlowConnector5(Variant[] vars, Variant[] inputs) throws Exception {
		return FlowConnector6(vars, inputs);
	}

	/**
	 * FlowConnector17, FlowConnector2 and FlowConnector9 chain to return slot 0 after an error
	 * message or the finished reply was written there.
	 */
	protected Variant FlowConnector17(Variant[] vars, Variant[] inputs) throws Exception {
		return FlowConnector2(vars, inputs);
	}

	/**
	 * Returns the message directly and leaves slot 0 untouched.
	 */
	protected Variant FlowConnector6(Variant[] vars, Variant[] inputs) throws Exception {
		return VariantPool.get("{\"erro\":\"Dados não informados\"}");
	}

	/**
	 * Fiscal: the clause is appended to the query as is. Permit holder: the licence subquery is
	 * limited to the highest LIC_COD of the person matching the same clause rewritten to alias ps,
	 * so UPPER(VS_CGI_PESSOA.PES_CPF) becomes UPPER(ps.PES_CPF). The clause and a PES_AGENTE = 'N'
	 * condition are then appended to the outer query, which excludes other PES_AGENTE values.
	 */
	protected Variant FlowDecision14(Variant[] vars, Variant[] inputs) throws Exception {
		// Se Igual
		if (isEqual(vars[6], VariantPool.get("FISCAL")).getBoolean()) {
			// SQL
			vars[2] = ebfConcat(vars[2], vars[5]);
			return FlowExpression11(vars, inputs);
		}
		// SQL
		vars[2] = ebfConcat(ebfReplaceAll(vars[2], VariantPool.get("FROM VS_CGI_LICENCA"), ebfConcat(VariantPool.get(
				"FROM VS_CGI_LICENCA\nwhere VS_CGI_LICENCA.LIC_COD in (\n\nselect top 1 lc.lic_cod from VS_CGI_LICENCA lc INNER JOIN VS_CGI_PESSOA AS ps ON lc.PES_COD_PERMISSIONARIO = ps.pes_cod"),
				ebfReplaceAll(vars[5], VariantPool.get("VS_CGI_PESSOA."), VariantPool.get("ps.")),
				VariantPool.get(" order by lc.LIC_COD desc )"))), vars[5], VariantPool.get("AND PES_AGENTE = 'N'"));
		return FlowExpression11(vars, inputs);
	}

	/**
	 * Wrong token owner or wrong password: forwards to the invalid-access message.
	 */
	protected Variant FlowConnector11(Variant[] vars, Variant[] inputs) throws Exception {
		return FlowExpression3(vars, inputs);
	}

	/**
	 * Runs the assembled SQL into slot 1. The branch taken when ebfSQLEOF reports true reads
	 * fields of the current row; otherwise the login is answered as invalid. A person without
	 * FOT_COD_QRCOD gets GerarQRCodePessoa called with PES_COD and M; its result is not used and
	 * slot 1 is not re-read, so this reply still lacks the QR code.
	 */
	protected Variant FlowExpression11(Variant[] vars, Variant[] inputs) throws Exception {
		// tabela
		vars[1] = ebfSQLDynamicQuery(vars[2], Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
		// Se EOF
		if (ebfSQLEOF(vars[1]).getBoolean()) {
			// Se Nulo/vazio
			if (isNullOrEmpty(ebfSQLField(vars[1], VariantPool.get("FOT_COD_QRCOD"))).getBoolean()) {
				// Executa Regra GerarQRCodePessoa
				callRule(this, "GerarQRCodePessoa", developmentMode,
						new Variant[] { ebfSQLField(vars[1], VariantPool.get("PES_COD")), VariantPool.get("M") });
				return FlowDecision8(vars, inputs);
			}
			return FlowDecision8(vars, inputs);
		}
		return FlowExpression3(vars, inputs);
	}

	/**
	 * Writes the invalid-access error into slot 0, replacing any earlier reply, then exits through
	 * the connector chain.
	 */
	protected Variant FlowExpression3(Variant[] vars, Variant[] inputs) throws Exception {
		// json
		vars[0] = VariantPool.get("{\"erro\":\"Dados de acesso inválidos\"}");
		return FlowConnector17(vars, inputs);
	}

	/**
	 * Builds the reply from slot 1: the result set is turned to JSON, element 1 taken, PES_SENHA
	 * overwritten with asterisks, and every [ and ] stripped from the text, not only the enclosing
	 * ones. Addresses with origin PS and ID equal to PES_COD read back from that text are fetched,
	 * main address first, then newest. Each } in the text is replaced to add an ENDERECO member,
	 * so any nested object gets one as well.
	 */
	protected Variant FlowExpression4(Variant[] vars, Variant[] inputs) throws Exception {
		// json
		vars[0] = ebfReplaceAll(
				ebfReplaceAll(
						ebfGetJSONText(ebfUpdateValueObjectJson(
								ebfGetElementFromList(ebfResultSetToJSON(vars[1]), VariantPool.get(1L)),
								VariantPool.get("PES_SENHA"), VariantPool.get("******************")),
								Variant.VARIANT_NULL),
						VariantPool.get("["), VariantPool.get("")),
				VariantPool.get("]"), VariantPool.get(""));
		// tabela
		vars[1] = ebfSQLExecuteQuery("Select   " + "VS_GER_ENDERECO.END_COD,   " + "VS_GER_ENDERECO.END_ORIGEM,   "
				+ "VS_GER_ENDERECO.END_ID_ORIGEM,   " + "VS_GER_ENDERECO.END_ORIGEM_LEGENDA,   "
				+ "VS_GER_ENDERECO.END_ENDERECO_COMPLETO,   " + "VS_GER_ENDERECO.END_DATA_REG,   "
				+ "VS_GER_ENDERECO.TLG_COD,   " + "VS_GER_ENDERECO.TLG_DESCRICAO,   " + "VS_GER_ENDERECO.END_CEP,   "
				+ "VS_GER_ENDERECO.END_LOGRADOURO,   " + "VS_GER_ENDERECO.BAI_COD,   " + "VS_GER_ENDERECO.BAI_NOME,   "
				+ "VS_GER_ENDERECO.END_NUMERO,   " + "VS_GER_ENDERECO.END_COMPLEMENTO,   "
				+ "VS_GER_ENDERECO.END_PONTO_REF,   " + "VS_GER_ENDERECO.END_MAPS,   "
				+ "VS_GER_ENDERECO.END_LATITUDE,   " + "VS_GER_ENDERECO.END_LONGITUDE,   "
				+ "VS_GER_ENDERECO.FOT_COD,   " + "VS_GER_ENDERECO.END_DESCRICAO,   "
				+ "VS_GER_ENDERECO.UF_SIGLA,   " + "VS_GER_ENDERECO.UF_NOME,   " + "VS_GER_ENDERECO.MUN_NOME,   "
				+ "VS_GER_ENDERECO.MUN_COD_MUNICIPIO,   " + "VS_GER_ENDERECO.MUN_COD_UF,   "
				+ "VS_GER_ENDERECO.END_DATA_DEL,   " + "VS_GER_ENDERECO.USR_CODIGO_DEL,   "
				+ "VS_GER_ENDERECO.USU_RESP_EXCLUSAO,   " + "VS_GER_ENDERECO.END_EXCLUIDO,   "
				+ "VS_GER_ENDERECO.GER_END_PRINCIPAL_PESSOA,   "
				+ "VS_GER_ENDERECO.GER_END_PRINCIPAL_LICENCA From   " + "VS_GER_ENDERECO Where (   "
				+ "(VS_GER_ENDERECO.END_ORIGEM = 'PS') And   " + "(VS_GER_ENDERECO.END_ID_ORIGEM = ?))  /*WHERE_ADD*/ Order By   "
				+ "VS_GER_ENDERECO.GER_END_PRINCIPAL_PESSOA Desc,   "
				+ "VS_GER_ENDERECO.END_COD Desc  /*ORDER_ADD*/",
				1, toLong(ebfGetValueObjectJson(ebfCreateObjectJSON(vars[0]), VariantPool.get("PES_COD"))),
				Variant.VARIANT_NULL);
		// Se EOF
		if (ebfSQLEOF(vars[1]).getBoolean()) {
			// json
			vars[0] = ebfReplaceAll(vars[0], VariantPool.get("}"), ebfConcat(VariantPool.get(", \"ENDERECO\":"),
					ebfResultSetToJSON(vars[1]), VariantPool.get("}")));
			// Addresses found: the whole address result set is inserted as a JSON array.
			return FlowConnector9(vars, inputs);
		}
		// json
		vars[0] = ebfReplaceAll(vars[0], VariantPool.get("}"), VariantPool.get(", \"ENDERECO\":[]}"));
		// No addresses: ENDERECO is an empty array; both exits return slot 0.
		return FlowConnector2(vars, inputs);
	}

	/**
	 * Token login is accepted only if the row's PES_COD equals the body's PES_COD, compared as
	 * strings; the password and access-flag tests below are not applied on that path. Password
	 * login needs PES_SENHA to equal the MD5 text of PES_COD followed by the trimmed SENHA, so
	 * PES_COD 42 and SENHA ' abc ' hash '42abc'.
	 */
	protected Variant FlowDecision8(Variant[] vars, Variant[] inputs) throws Exception {
		// Se Existe Chave em Json
		if (ebfJSONExistsKey(vars[4], VariantPool.get("TOKEN")).getBoolean()) {
			// Se Igual
			if (isEqual(toString(ebfSQLField(vars[1], VariantPool.get("PES_COD"))),
					toString(ebfGetValueObjectJson(vars[4], VariantPool.get("PES_COD")))).getBoolean()) {
				return FlowExpression4(vars, inputs);
			}
			return FlowConnector11(vars, inputs);
		}
		// Se Igual
		if (isEqual(ebfSQLField(vars[1], VariantPool.get("PES_SENHA")),
				ebfTextMD5(ebfConcat(ebfSQLField(vars[1], VariantPool.get("PES_COD")),
						ebfTrim(ebfGetValueObjectJson(vars[4], VariantPool.get("SENHA")))))).getBoolean()) {
			// Usuario sem permissao para o tipo de acesso informado
			if (doNothing(VariantPool.get(
					doNothing(VariantPool.get(isEqual(vars[6], VariantPool.get("FISCAL")).getBoolean().booleanValue()
							&& isEqual(ebfSQLField(vars[1], VariantPool.get("PES_AGENTE")), VariantPool.get("N"))
									.getBoolean().booleanValue())).getBoolean().booleanValue()
							|| doNothing(VariantPool.get(
									isEqual(vars[6], VariantPool.get("PERMISSIONARIO")).getBoolean().booleanValue()
											&& isEqual(ebfSQLField(vars[1], VariantPool.get("PES_PERMISSIONARIO")),
													VariantPool.get("N")).getBoolean().booleanValue()))
									.getBoolean().booleanValue()))
					.getBoolean()) {
				// json
				vars[0] = VariantPool.get("{\"erro\":\"Usuário não permitido ou inativo\"}");
				// The flag test, wrapped in doNothing calls, is built from a FISCAL login whose
				// PES_AGENTE is N or a PERMISSIONARIO login whose PES_PERMISSIONARIO is N; such a
				// person gets this message instead of the record.
				return FlowConnector17(vars, inputs);
			}
			// Correct password and an allowed login type: builds the full reply.
			return FlowExpression4(vars, inputs);
		}
		return FlowConnector11(vars, inputs);
	}
}
