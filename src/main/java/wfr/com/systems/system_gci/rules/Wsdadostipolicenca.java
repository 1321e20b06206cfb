/*
 * Builds a JSON reply that describes one licence type, selected by the TLPCOD input. run sets JSON
 * and CORS response headers and rejects an empty code or one that the existence query flags. It
 * then runs a chain of queries and appends each result, in order, to one JSON text held in v[0].
 * FlowConnector3 continues that chain and wraps the text in a status envelope in v[1]. Every path
 * ends in FlowConnector10, which returns v[1], so the error paths fill v[1] before jumping there.
 * The result-set slot v[2] is reused by each query in turn.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsdadostipolicenca extends WebrunFunctions
{
	public Wsdadostipolicenca()
	{
		super();
		init();
	}
	public Wsdadostipolicenca(WFRRuleManager mgr, DBConnection con, WFRRuleClient clt, WFRFormData fd)
	{
		super(mgr, con, clt, fd);
		init();
	}
	/**
	 * Declares the rule signature: a Letras result and two Letras parameters in the order of
	 * inputNames, so entrada[0] is TLPCOD and entrada[1] is DEFICIENTE. variableNames lists the
	 * slots of v in index order.
	 */
	private void init()
	{
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		metaData.add("Letras");

		variableNames = new String[] {"json","Retorno Ws","Tabela" };
		inputNames = new String[] { "TLPCOD","DEFICIENTE" };
		ruleName = "WsDadosTipoLicenca";
	}

	@Override
	public Variant run(Variant... entrada)  throws Exception
	{
		checkInterrupt();
		Variant[] v = new Variant[3];
		currentVariables = v;
		currentInputs = entrada;

		v[0] = VariantPool.get("");  //json
		v[1] = VariantPool.get("");  //Retorno Ws
		v[2] = VariantPool.get((Object)null); //Tabela

		// Headers are set before validation, so error replies also go out as JSON with the open
		// CORS headers.
		ebfSetHeader(VariantPool.get("Content-Type"),VariantPool.get("application/json"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"),VariantPool.get("*"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"),VariantPool.get("GET, POST, OPTIONS"));

		// Only TLPCOD is validated here; DEFICIENTE is never checked for emptiness and only
		// selects a branch below.
		if( isNullOrEmpty(entrada[0]).getBoolean() )
		{
			v[1] = VariantPool.get("{\n" + 
					"\"status\":\"ERRO\", \n" + 
					"\"mensagem\":\"Dados não informados\",\n" + 
					"\"result\":\"Parâmetro de entrada nulo\"\n" + 
					"}");
			return FlowConnector8(v, entrada);
		}

		v[2] = ebfSQLExecuteQuery("Select   CGI_TIPO_LICENCA.TLP_COD From   CGI_TIPO_LICENCA Where   CGI_TIPO_LICENCA.TLP_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",
				1, entrada[0], Variant.VARIANT_NULL);
		// A false ebfSQLEOF on the existence query produces the not-found error. The later
		// sections use the opposite outcome, a true result, as the cue to serialize rows.
		if( !ebfSQLEOF(v[2]).getBoolean() )
		{
			v[1] = VariantPool.get("{\n" + 
					"\"status\":\"ERRO\", \n" + 
					"\"mensagem\":\"Dados não informados\",\n" + 
					"\"result\":\"Tipo de licença não existe\"\n" + 
					"}");
			return FlowConnector8(v, entrada);
		}

		v[2] = ebfSQLExecuteQuery("Select   CGI_ATIVIDADE.ATV_COD,   CGI_ATIVIDADE.ATV_DESCRICAO,   CGI_ATIVIDADE.ATV_INSTRUCAO From   CGI_TIPO_LICENCA_ATIVIDADE   Inner Join   CGI_ATIVIDADE On CGI_TIPO_LICENCA_ATIVIDADE.ATV_COD = CGI_ATIVIDADE.ATV_COD Where   CGI_TIPO_LICENCA_ATIVIDADE.TLP_COD = ?  /*WHERE_ADD*/ Order By   CGI_ATIVIDADE.ATV_DESCRICAO  /*ORDER_ADD*/",
			1, entrada[0], Variant.VARIANT_NULL);
		// Opens the body object: v[0] starts with the brace that the closing }} in FlowConnector3
		// balances. When ebfSQLEOF is false the section becomes an empty array, e.g.
		// {"ATIVIDADES":[].
		v[0] = ebfConcat(VariantPool.get("{\"ATIVIDADES\":"),
			ebfSQLEOF(v[2]).getBoolean().booleanValue() ? ebfGetJSONText(ebfResultSetToJSON(v[2]),Variant.VARIANT_NULL) : VariantPool.get("[]"));

		// DEFICIENTE equal to S limits payment forms to the active one with FPG_COD 1; any other
		// value lists all active forms. In both queries FP_BASE is a one-row derived table holding
		// the active form with the highest FPG_ENTRADA, ties going to fewer FPG_N_PARCELAS. It is
		// cross-joined, so every row carries that code as FPG_COD_BASE, and if no form is active
		// FP_BASE is empty and so is the section.
		if( isEqual(entrada[1],VariantPool.get("S")).getBoolean() )
		{
			v[2] = ebfSQLExecuteQuery("Select   CGI_FORMA_PAG.FPG_COD,   CGI_FORMA_PAG.FPG_NOME_FP,   FP_BASE.FPG_COD As FPG_COD_BASE From   CGI_FORMA_PAG,   (Select Top 1 CGI_FORMA_PAG.FPG_COD   From CGI_FORMA_PAG   Where CGI_FORMA_PAG.FPG_ATIVO = 'S'   Order By CGI_FORMA_PAG.FPG_ENTRADA Desc,     CGI_FORMA_PAG.FPG_N_PARCELAS) FP_BASE Where (   (CGI_FORMA_PAG.FPG_COD = 1) And   (CGI_FORMA_PAG.FPG_ATIVO = 'S'))  /*WHERE_ADD*/ Order By   CGI_FORMA_PAG.FPG_NOME_FP  /*ORDER_ADD*/",
				0, Variant.VARIANT_NULL);
			v[0] = ebfConcat(v[0],VariantPool.get(", \"FORMAPAG\":"),
				ebfSQLEOF(v[2]).getBoolean().booleanValue() ? ebfGetJSONText(ebfResultSetToJSON(v[2]),Variant.VARIANT_NULL) : VariantPool.get("[]"));
		} else
		{
			v[2] = ebfSQLExecuteQuery("Select   CGI_FORMA_PAG.FPG_COD,   CGI_FORMA_PAG.FPG_NOME_FP,   FP_BASE.FPG_COD As FPG_COD_BASE From   CGI_FORMA_PAG,   (Select Top 1 CGI_FORMA_PAG.FPG_COD   From CGI_FORMA_PAG   Where CGI_FORMA_PAG.FPG_ATIVO = 'S'   Order By CGI_FORMA_PAG.FPG_ENTRADA Desc,     CGI_FORMA_PAG.FPG_N_PARCELAS) FP_BASE Where   CGI_FORMA_PAG.FPG_ATIVO = 'S'  /*WHERE_ADD*/ Order By   CGI_FORMA_PAG.FPG_NOME_FP  /*ORDER_ADD*/",
				0, Variant.VARIANT_NULL);
			v[0] = ebfConcat(v[0],VariantPool.get(", \"FORMAPAG\":"),
				ebfSQLEOF(v[2]).getBoolean().booleanValue() ? ebfGetJSONText(ebfResultSetToJSON(v[2]),Variant.VARIANT_NULL) : VariantPool.get("[]"));
		}
		return FlowConnector3(v, entrada);

	}	

	/**
	 * Error exit: it forwards without touching v, so only the message already placed in v[1] is
	 * returned.
	 */
	protected Variant FlowConnector8(Variant[] v, Variant[] entrada) throws Exception
	{
		return FlowConnector10(v, entrada);
	}
	/**
	 * Shared final step for success and error paths; it returns the envelope text, not the
	 * accumulated body in v[0].
	 */
	protected Variant FlowConnector10(Variant[] v, Variant[] entrada) throws Exception
	{
		return v[1];
	}
	/**
	 * Appends the remaining sections to v[0] and builds the success envelope. It relies on run
	 * having already opened the object in v[0] and validated entrada[0].
	 */
	protected Variant FlowConnector3(Variant[] v, Variant[] entrada) throws Exception
	{
		// Lists non-legacy equipment whose latest price is above zero, the price being taken from
		// the price table in situation F with the newest TBP_DATA_BASE. For TLP_FC = TB the label
		// is the description, ' - ' and that price formatted as pt-br currency. Otherwise the
		// label shows the licence's TLP and PUB fees in parentheses.
		v[2] = ebfSQLExecuteQuery("Select   CGI_EQUIPAMENTO.EQP_COD,   Case     When CGI_TIPO_LICENCA.TLP_FC =     'TB' Then Concat(CGI_EQUIPAMENTO.EQP_DESCRICAO, ' - ', Format(Round(Case       When (Select Top 1 CGI_ITENS_TAB_PRECO.ITP_VALOR       From CGI_ITENS_TAB_PRECO Inner Join CGI_TABELA_PRECO           On CGI_ITENS_TAB_PRECO.TBP_COD = CGI_TABELA_PRECO.TBP_COD       Where (CGI_ITENS_TAB_PRECO.EQP_COD = CGI_EQUIPAMENTO.EQP_COD) And         (CGI_TABELA_PRECO.TBP_SITUACAO = 'F') Order By         CGI_TABELA_PRECO.TBP_DATA_BASE Desc) Is Null Then 0       Else (Select Top 1 CGI_ITENS_TAB_PRECO.ITP_VALOR       From CGI_ITENS_TAB_PRECO Inner Join CGI_TABELA_PRECO           On CGI_ITENS_TAB_PRECO.TBP_COD = CGI_TABELA_PRECO.TBP_COD       Where (CGI_ITENS_TAB_PRECO.EQP_COD = CGI_EQUIPAMENTO.EQP_COD) And         (CGI_TABELA_PRECO.TBP_SITUACAO = 'F') Order By         CGI_TABELA_PRECO.TBP_DATA_BASE Desc) End, 2), 'C', 'pt-br'))     Else Concat(CGI_EQUIPAMENTO.EQP_DESCRICAO, ' (TLP: ',     Format(Round(CGI_TIPO_LICENCA.TLP_TAXA_TLP, 2), 'C', 'pt-br'), ' + PUB: ',     Format(Round(CGI_TIPO_LICENCA.TLP_TAXA_PUB, 2), 'C', 'pt-br'), ')')   End As EQP_DESCRICAO,   CGI_EQUIPAMENTO.EQP_INSTRUCOES,   CGI_EQUIPAMENTO.EQP_PRECIFICACAO,   (Select Top 1 CGI_ITENS_TAB_PRECO.ITP_VALOR   From CGI_ITENS_TAB_PRECO Inner Join CGI_TABELA_PRECO       On CGI_ITENS_TAB_PRECO.TBP_COD = CGI_TABELA_PRECO.TBP_COD   Where (CGI_ITENS_TAB_PRECO.EQP_COD = CGI_EQUIPAMENTO.EQP_COD) And     (CGI_TABELA_PRECO.TBP_SITUACAO = 'F') Order By     CGI_TABELA_PRECO.TBP_DATA_BASE Desc) As ITP_VALOR,   CGI_TIPO_LICENCA.TLP_FC,   CGI_TIPO_LICENCA.TLP_TAXA_TLP,   CGI_TIPO_LICENCA.TLP_TAXA_PUB From   CGI_EQUIPAMENTO   Inner Join   CGI_TIPO_LICENCA_EQPTO On CGI_EQUIPAMENTO.EQP_COD =     CGI_TIPO_LICENCA_EQPTO.EQP_COD   Inner Join   CGI_TIPO_LICENCA On CGI_TIPO_LICENCA_EQPTO.TLP_COD = CGI_TIPO_LICENCA.TLP_COD Where (   (CGI_TIPO_LICENCA_EQPTO.TLP_COD = ?) And   (CGI_EQUIPAMENTO.EQP_LEGADO = 'N') And   ((Select Top 1 CGI_ITENS_TAB_PRECO.ITP_VALOR   From CGI_ITENS_TAB_PRECO Inner Join CGI_TABELA_PRECO       On CGI_ITENS_TAB_PRECO.TBP_COD = CGI_TABELA_PRECO.TBP_COD   Where (CGI_ITENS_TAB_PRECO.EQP_COD = CGI_EQUIPAMENTO.EQP_COD) And     (CGI_TABELA_PRECO.TBP_SITUACAO = 'F') Order By     CGI_TABELA_PRECO.TBP_DATA_BASE Desc) > 0))  /*WHERE_ADD*/ Order By   CGI_EQUIPAMENTO.EQP_DESCRICAO  /*ORDER_ADD*/",
			1, entrada[0], Variant.VARIANT_NULL);
		v[0] = ebfConcat(v[0],VariantPool.get(", \"EQUIPAMENTOS\":"),
			ebfSQLEOF(v[2]).getBoolean().booleanValue() ? ebfGetJSONText(ebfResultSetToJSON(v[2]),Variant.VARIANT_NULL) : VariantPool.get("[]"));

		// Converts fields into JSON-friendly strings: QET_OBRIGATORIO S becomes 'true' and
		// anything else 'false'. QET_TIPO inteiro becomes number, and letra, data or moeda become
		// text, while any other type yields NULL.
		v[2] = ebfSQLExecuteQuery("Select   CGI_QUESTIONARIO.QET_COD,   CGI_QUESTIONARIO.TLP_COD,   CGI_QUESTIONARIO.QET_NOME,   CGI_QUESTIONARIO.QET_INSTRUCOES,   CGI_QUESTIONARIO.QET_HINT,   Case When CGI_QUESTIONARIO.QET_OBRIGATORIO = 'S' Then 'true' Else 'false'   End As QET_OBRIGATORIO,   Case When CGI_QUESTIONARIO.QET_TIPO = 'inteiro' Then 'number'     When CGI_QUESTIONARIO.QET_TIPO = 'letra' Or     CGI_QUESTIONARIO.QET_TIPO = 'data' Or     CGI_QUESTIONARIO.QET_TIPO = 'moeda' Then 'text' End As QET_TIPO From   CGI_QUESTIONARIO Where   CGI_QUESTIONARIO.TLP_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",
			1, entrada[0], Variant.VARIANT_NULL);
		v[0] = ebfConcat(v[0],VariantPool.get(", \"QUESTIONARIO\":"),
			ebfSQLEOF(v[2]).getBoolean().booleanValue() ? ebfGetJSONText(ebfResultSetToJSON(v[2]),Variant.VARIANT_NULL) : VariantPool.get("[]"));

		v[2] = ebfSQLExecuteQuery("Select   CGI_TIPO_LICENCA_DOCS.TLD_COD,   CGI_TIPO_LICENCA_DOCS.TLD_NOME_DOCUMENTO,   CGI_TIPO_LICENCA_DOCS.TLD_INSTRUCOES From   CGI_TIPO_LICENCA_DOCS Where   CGI_TIPO_LICENCA_DOCS.TLP_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",
			1, entrada[0], Variant.VARIANT_NULL);
		v[0] = ebfConcat(v[0],VariantPool.get(", \"DOCUMENTOS\":"),
			ebfSQLEOF(v[2]).getBoolean().booleanValue() ? ebfGetJSONText(ebfResultSetToJSON(v[2]),Variant.VARIANT_NULL) : VariantPool.get("[]"));

		v[2] = ebfSQLExecuteQuery("Select   CGI_TIPO_LICENCA.TLP_COD,   CGI_TIPO_LICENCA.TLP_NOME,   CGI_TIPO_LICENCA.TLP_SIGLA,   CGI_TIPO_LICENCA.TLP_TAXA_TLP,   CGI_TIPO_LICENCA.TLP_TAXA_PUB,   CGI_TIPO_LICENCA.TLP_FC From   CGI_TIPO_LICENCA Where   CGI_TIPO_LICENCA.TLP_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",
			1, entrada[0], Variant.VARIANT_NULL);
		// Strips every [ and ] from the serialized rows so the single licence row is emitted as an
		// object, e.g. [{"TLP_COD":5}] becomes {"TLP_COD":5}. Unlike the other sections there is
		// no ebfSQLEOF test here.
		v[0] = ebfConcat(v[0],VariantPool.get(", \"TIPOLICENCA\":"),
			ebfReplaceAll(ebfReplaceAll(ebfGetJSONText(ebfResultSetToJSON(v[2]),Variant.VARIANT_NULL),VariantPool.get("["),VariantPool.get("")),VariantPool.get("]"),VariantPool.get("")));

		// Traced: with v[0] = {"ATIVIDADES":[...], ..., "TIPOLICENCA":{...} the reply is
		// {"status":"OK", "mensagem":"Sucesso", "result":{...}}. The first closing brace ends
		// result and the second ends the envelope.
		v[1] = ebfConcat(VariantPool.get("{\n" + 
				"\"status\":\"OK\", \n" + 
				"\"mensagem\":\"Sucesso\",\n" + 
				"\"result\":"),v[0],VariantPool.get("}}"));

		return FlowConnector10(v, entrada);
	}
}
