/*
 * Answers a web-service call for one license-type code with a JSON envelope. run validates the
 * input and looks the code up in CGI_TIPO_LICENCA. It then runs six more queries and appends each
 * result under a fixed key into a JSON body held in v[0]. The finished envelope or an error
 * envelope is stored in v[1], and both FlowConnector exits return v[1]. Response headers are set
 * before any branch, so every outcome carries them.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

@SuppressWarnings("Duplicates")
public class Wsdadostipolicencaasdasdasd extends WebrunFunctions {

	/**
	 * Both constructors call init, so the rule metadata is the same whichever one the platform
	 * uses.
	 */
	public Wsdadostipolicencaasdasdasd() {
		init();
	}

	public Wsdadostipolicencaasdasdasd(WFRRuleManager manager, DBConnection db, WFRRuleClient client, WFRFormData formData) {
		super(manager, db, client, formData);
		init();
	}

	/**
	 * Declares one string input and a string return, three working variable names and the rule
	 * name. The length of variableNames sizes the array run allocates, so a variable added here
	 * adds a slot there.
	 */
	private void init() {
		this.metaData.setReturnType("Letras");
		this.metaData.add("Letras");
		this.variableNames = new String[] {"json", "Retorno Ws", "Tabela"};
		this.inputNames = new String[] {"TLPCOD"};
		this.ruleName = "WsDadosTipoLicencaasdasdasd";
	}

	@Override
	public Variant run(Variant... in) throws Exception {
		checkInterrupt();
		// v[0] accumulates the JSON body, v[1] holds the response returned at the end, and v[2] is
		// reused for every query result in turn.
		Variant[] v = new Variant[variableNames.length];
		currentVariables = v;
		currentInputs = in;
		v[0] = VariantPool.get("");
		v[1] = VariantPool.get("");
		v[2] = VariantPool.get((Object)null);
		ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS"));
		// A null or empty TLPCOD ends the rule before any query, with an error envelope whose
		// result names the missing parameter.
		if (isNullOrEmpty(in[0]).getBoolean()) {
			v[1] = VariantPool.get("{\n\"status\":\"ERRO\", \n\"mensagem\":\"Dados não informados\",\n\"result\":\"Parâmetro de entrada nulo\"\n}");
			return FlowConnector8(v, in);
		} else {
			// The second argument matches the number of bind values that follow: 1 here for the
			// single ? bound to in[0], and 0 for the payment query, which has none.
			v[2] = ebfSQLExecuteQuery("Select   CGI_TIPO_LICENCA.TLP_COD From   CGI_TIPO_LICENCA Where   CGI_TIPO_LICENCA.TLP_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1,
				in[0], Variant.VARIANT_NULL);
			// The data branch runs only when ebfSQLEOF reports true for this lookup. When it
			// reports false, the else branch returns the error saying the license type does not
			// exist.
			if (ebfSQLEOF(v[2]).getBoolean()) {
				v[2] = ebfSQLExecuteQuery(
					"Select   CGI_ATIVIDADE.ATV_COD,   CGI_ATIVIDADE.ATV_DESCRICAO,   CGI_ATIVIDADE.ATV_INSTRUCAO From   CGI_TIPO_LICENCA_ATIVIDADE   Inner Join   CGI_ATIVIDADE On CGI_TIPO_LICENCA_ATIVIDADE.ATV_COD = CGI_ATIVIDADE.ATV_COD Where   CGI_TIPO_LICENCA_ATIVIDADE.TLP_COD = ?  /*WHERE_ADD*/ Order By   CGI_ATIVIDADE.ATV_DESCRICAO  /*ORDER_ADD*/",
					1, in[0], Variant.VARIANT_NULL);
				// Every section follows this pattern: when ebfSQLEOF is true, the result set is
				// converted to JSON text, otherwise the literal [] is used, so each key is always
				// written. The { opened here is closed by the first brace of the final }}.
				v[0] = ebfConcat(
					VariantPool.get("{\"ATIVIDADES\":"),
					ebfSQLEOF(v[2]).getBoolean() ? ebfGetJSONText(ebfResultSetToJSON(v[2]), Variant.VARIANT_NULL) : VariantPool.get("[]"));
				// Lists active payment forms cross-joined with FP_BASE, a one-row subquery that
				// picks the active form with the highest FPG_ENTRADA and, on ties, the fewest
				// FPG_N_PARCELAS. Every row therefore carries that same code as FPG_COD_BASE.
				v[2] = ebfSQLExecuteQuery(
					"Select   CGI_FORMA_PAG.FPG_COD,   CGI_FORMA_PAG.FPG_NOME_FP,   FP_BASE.FPG_COD As FPG_COD_BASE From   CGI_FORMA_PAG,   (Select Top 1 CGI_FORMA_PAG.FPG_COD   From CGI_FORMA_PAG   Where CGI_FORMA_PAG.FPG_ATIVO = 'S'   Order By CGI_FORMA_PAG.FPG_ENTRADA Desc,     CGI_FORMA_PAG.FPG_N_PARCELAS) FP_BASE Where   CGI_FORMA_PAG.FPG_ATIVO = 'S'  /*WHERE_ADD*/ Order By   CGI_FORMA_PAG.FPG_NOME_FP  /*ORDER_ADD*/",
					0, Variant.VARIANT_NULL);
				v[0] = ebfConcat(
					v[0],
					VariantPool.get(", \"FORMAPAG\":"),
					ebfSQLEOF(v[2]).getBoolean() ? ebfGetJSONText(ebfResultSetToJSON(v[2]), Variant.VARIANT_NULL) : VariantPool.get("[]"));
				// Only non-legacy equipment whose latest price is above 0 is listed. The latest
				// price comes from a price table with situation 'F', ordered by newest base date.
				// When TLP_FC is 'TB', the description gets that price as pt-br currency, with
				// null treated as 0. Otherwise it shows the TLP and PUB fees.
				v[2] = ebfSQLExecuteQuery(
					"Select   CGI_EQUIPAMENTO.EQP_COD,   Case     When CGI_TIPO_LICENCA.TLP_FC =     'TB' Then Concat(CGI_EQUIPAMENTO.EQP_DESCRICAO, ' - ', Format(Round(Case       When (Select Top 1 CGI_ITENS_TAB_PRECO.ITP_VALOR       From CGI_ITENS_TAB_PRECO Inner Join CGI_TABELA_PRECO           On CGI_ITENS_TAB_PRECO.TBP_COD = CGI_TABELA_PRECO.TBP_COD       Where (CGI_ITENS_TAB_PRECO.EQP_COD = CGI_EQUIPAMENTO.EQP_COD) And         (CGI_TABELA_PRECO.TBP_SITUACAO = 'F') Order By         CGI_TABELA_PRECO.TBP_DATA_BASE Desc) Is Null Then 0       Else (Select Top 1 CGI_ITENS_TAB_PRECO.ITP_VALOR       From CGI_ITENS_TAB_PRECO Inner Join CGI_TABELA_PRECO           On CGI_ITENS_TAB_PRECO.TBP_COD = CGI_TABELA_PRECO.TBP_COD       Where (CGI_ITENS_TAB_PRECO.EQP_COD = CGI_EQUIPAMENTO.EQP_COD) And         (CGI_TABELA_PRECO.TBP_SITUACAO = 'F') Order By         CGI_TABELA_PRECO.TBP_DATA_BASE Desc) End, 2), 'C', 'pt-br'))     Else Concat(CGI_EQUIPAMENTO.EQP_DESCRICAO, ' (TLP: ',     Format(Round(CGI_TIPO_LICENCA.TLP_TAXA_TLP, 2), 'C', 'pt-br'), ' + PUB: ',     Format(Round(CGI_TIPO_LICENCA.TLP_TAXA_PUB, 2), 'C', 'pt-br'), ')')   End As EQP_DESCRICAO,   CGI_EQUIPAMENTO.EQP_INSTRUCOES,   CGI_EQUIPAMENTO.EQP_PRECIFICACAO,   (Select Top 1 CGI_ITENS_TAB_PRECO.ITP_VALOR   From CGI_ITENS_TAB_PRECO Inner Join CGI_TABELA_PRECO       On CGI_ITENS_TAB_PRECO.TBP_COD = CGI_TABELA_PRECO.TBP_COD   Where (CGI_ITENS_TAB_PRECO.EQP_COD = CGI_EQUIPAMENTO.EQP_COD) And     (CGI_TABELA_PRECO.TBP_SITUACAO = 'F') Order By     CGI_TABELA_PRECO.TBP_DATA_BASE Desc) As ITP_VALOR,   CGI_TIPO_LICENCA.TLP_FC,   CGI_TIPO_LICENCA.TLP_TAXA_TLP,   CGI_TIPO_LICENCA.TLP_TAXA_PUB From   CGI_EQUIPAMENTO   Inner Join   CGI_TIPO_LICENCA_EQPTO On CGI_EQUIPAMENTO.EQP_COD =     CGI_TIPO_LICENCA_EQPTO.EQP_COD   Inner Join   CGI_TIPO_LICENCA On CGI_TIPO_LICENCA_EQPTO.TLP_COD = CGI_TIPO_LICENCA.TLP_COD Where (   (CGI_TIPO_LICENCA_EQPTO.TLP_COD = ?) And   (CGI_EQUIPAMENTO.EQP_LEGADO = 'N') And   ((Select Top 1 CGI_ITENS_TAB_PRECO.ITP_VALOR   From CGI_ITENS_TAB_PRECO Inner Join CGI_TABELA_PRECO       On CGI_ITENS_TAB_PRECO.TBP_COD = CGI_TABELA_PRECO.TBP_COD   Where (CGI_ITENS_TAB_PRECO.EQP_COD = CGI_EQUIPAMENTO.EQP_COD) And     (CGI_TABELA_PRECO.TBP_SITUACAO = 'F') Order By     CGI_TABELA_PRECO.TBP_DATA_BASE Desc) > 0))  /*WHERE_ADD*/ Order By   CGI_EQUIPAMENTO.EQP_DESCRICAO  /*ORDER_ADD*/",
					1, in[0], Variant.VARIANT_NULL);
				v[0] = ebfConcat(
					v[0],
					VariantPool.get(", \"EQUIPAMENTOS\":"),
					ebfSQLEOF(v[2]).getBoolean() ? ebfGetJSONText(ebfResultSetToJSON(v[2]), Variant.VARIANT_NULL) : VariantPool.get("[]"));
				// QET_OBRIGATORIO 'S' becomes the string 'true' and anything else 'false'.
				// QET_TIPO 'inteiro' maps to 'number', and 'letra', 'data' or 'moeda' map to
				// 'text'. Any other type yields null.
				v[2] = ebfSQLExecuteQuery(
					"Select   CGI_QUESTIONARIO.QET_COD,   CGI_QUESTIONARIO.TLP_COD,   CGI_QUESTIONARIO.QET_NOME,   CGI_QUESTIONARIO.QET_INSTRUCOES,   CGI_QUESTIONARIO.QET_HINT,   Case When CGI_QUESTIONARIO.QET_OBRIGATORIO = 'S' Then 'true' Else 'false'   End As QET_OBRIGATORIO,   Case When CGI_QUESTIONARIO.QET_TIPO = 'inteiro' Then 'number'     When CGI_QUESTIONARIO.QET_TIPO = 'letra' Or     CGI_QUESTIONARIO.QET_TIPO = 'data' Or     CGI_QUESTIONARIO.QET_TIPO = 'moeda' Then 'text' End As QET_TIPO From   CGI_QUESTIONARIO Where   CGI_QUESTIONARIO.TLP_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",
					1, in[0], Variant.VARIANT_NULL);
				v[0] = ebfConcat(
					v[0],
					VariantPool.get(", \"QUESTIONARIO\":"),
					ebfSQLEOF(v[2]).getBoolean() ? ebfGetJSONText(ebfResultSetToJSON(v[2]), Variant.VARIANT_NULL) : VariantPool.get("[]"));
				v[2] = ebfSQLExecuteQuery(
					"Select   CGI_TIPO_LICENCA_DOCS.TLD_COD,   CGI_TIPO_LICENCA_DOCS.TLD_NOME_DOCUMENTO,   CGI_TIPO_LICENCA_DOCS.TLD_INSTRUCOES From   CGI_TIPO_LICENCA_DOCS Where   CGI_TIPO_LICENCA_DOCS.TLP_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",
					1, in[0], Variant.VARIANT_NULL);
				v[0] = ebfConcat(
					v[0],
					VariantPool.get(", \"DOCUMENTOS\":"),
					ebfSQLEOF(v[2]).getBoolean() ? ebfGetJSONText(ebfResultSetToJSON(v[2]), Variant.VARIANT_NULL) : VariantPool.get("[]"));
				v[2] = ebfSQLExecuteQuery(
					"Select   CGI_TIPO_LICENCA.TLP_COD,   CGI_TIPO_LICENCA.TLP_NOME,   CGI_TIPO_LICENCA.TLP_SIGLA,   CGI_TIPO_LICENCA.TLP_TAXA_TLP,   CGI_TIPO_LICENCA.TLP_TAXA_PUB,   CGI_TIPO_LICENCA.TLP_FC From   CGI_TIPO_LICENCA Where   CGI_TIPO_LICENCA.TLP_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",
					1, in[0], Variant.VARIANT_NULL);
				// Unlike the other sections, this one has no ebfSQLEOF guard. Every [ and ] is
				// removed from the JSON text, so a one-row array such as [{"TLP_COD":1}] becomes
				// the object {"TLP_COD":1}.
				v[0] = ebfConcat(
					v[0],
					VariantPool.get(", \"TIPOLICENCA\":"),
					ebfReplaceAll(
						ebfReplaceAll(ebfGetJSONText(ebfResultSetToJSON(v[2]), Variant.VARIANT_NULL), VariantPool.get("["), VariantPool.get("")),
						VariantPool.get("]"),
						VariantPool.get("")));
				// The trailing }} closes first the body and then the envelope, giving {status,
				// mensagem, result:{ATIVIDADES, FORMAPAG, EQUIPAMENTOS, QUESTIONARIO, DOCUMENTOS,
				// TIPOLICENCA}}.
				v[1] = ebfConcat(VariantPool.get("{\n\"status\":\"OK\", \n\"mensagem\":\"Sucesso\",\n\"result\":"), v[0], VariantPool.get("}}"));
				return FlowConnector10(v, in);
			} else {
				v[1] = VariantPool.get("{\n\"status\":\"ERRO\", \n\"mensagem\":\"Dados não informados\",\n\"result\":\"Tipo de licença não existe\"\n}");
				return FlowConnector8(v, in);
			}
		}
	}

	/**
	 * The error exit just delegates to FlowConnector10, so error and success paths return the same
	 * way.
	 */
	protected Variant FlowConnector8(Variant[] v, Variant[] in) throws Exception {
	    return FlowConnector10(v, in);
	}

	/**
	 * Returns v[1], so every path must fill v[1] before reaching this exit.
	 */
	protected Variant FlowConnector10(Variant[] v, Variant[] in) throws Exception {
	    return v[1];
	}

}
