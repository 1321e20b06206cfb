/*
 * Agent version of the licence-type reply, selected by TLPCOD alone. It returns activities, priced
 * non-legacy equipment with code and description only, the licence type itself and the full list
 * of preliminary notification reasons, all in a JSON envelope. run sets JSON and CORS headers and
 * applies the same empty-input and existence checks. It then appends each section to the body in
 * v[1], while v[3] holds each query's rows in turn. The envelope is built in v[2], and both the
 * error exit FlowConnector8 and the success path end in FlowConnector1, which returns v[2].
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsdadostipolicencaagente extends WebrunFunctions
{
	public Wsdadostipolicencaagente()
	{
		super();
		init();
	}
	public Wsdadostipolicencaagente(WFRRuleManager mgr, DBConnection con, WFRRuleClient clt, WFRFormData fd)
	{
		super(mgr, con, clt, fd);
		init();
	}
	/**
	 * One Inteiro parameter, TLPCOD, and a Letras result; variableNames lists the four slots of v
	 * in index order.
	 */
	private void init()
	{
		metaData.setReturnType("Letras");
		metaData.add("Inteiro");
		

		variableNames = new String[] {"ahsdibg","json","Retorno Ws","Tabela" };
		inputNames = new String[] { "TLPCOD" };
		ruleName = "WsDadosTipoLicencaAgente";
	}

	@Override
	public Variant run(Variant... entrada)  throws Exception
	{
		checkInterrupt();
		Variant[] v = new Variant[4];
		currentVariables = v;
		currentInputs = entrada;

		v[0] = VariantPool.get("");  //ahsdibg
		v[1] = VariantPool.get("");  //json
		v[2] = VariantPool.get("");  //Retorno Ws
		v[3] = VariantPool.get((Object)null); //Tabela

		// Set first, so error replies also carry the JSON content type and CORS headers.
		ebfSetHeader(VariantPool.get("Content-Type"),VariantPool.get("application/json"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"),VariantPool.get("*"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"),VariantPool.get("GET, POST, OPTIONS"));

		if( isNullOrEmpty(entrada[0]).getBoolean() )
		{
			v[2] = VariantPool.get("{\n" + 
					"\"status\":\"ERRO\", \n" + 
					"\"mensagem\":\"Dados não informados\",\n" + 
					"\"result\":\"Parâmetro de entrada nulo\"\n" + 
					"}");
			return FlowConnector8(v, entrada);
		}

		v[3] = ebfSQLExecuteQuery("Select   CGI_TIPO_LICENCA.TLP_COD From   CGI_TIPO_LICENCA Where   CGI_TIPO_LICENCA.TLP_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",
				1, entrada[0], Variant.VARIANT_NULL);
		// A false ebfSQLEOF here is treated as a licence type that does not exist. Later sections
		// serialize rows only when ebfSQLEOF is true and otherwise emit [].
		if( !ebfSQLEOF(v[3]).getBoolean() )
		{
			v[2] = VariantPool.get("{\n" + 
					"\"status\":\"ERRO\", \n" + 
					"\"mensagem\":\"Dados não informados\",\n" + 
					"\"result\":\"Tipo de licença não existe\"\n" + 
					"}");
			return FlowConnector8(v, entrada);
		}

		v[3] = ebfSQLExecuteQuery("Select   CGI_ATIVIDADE.ATV_COD,   CGI_ATIVIDADE.ATV_DESCRICAO,   CGI_ATIVIDADE.ATV_INSTRUCAO From   CGI_TIPO_LICENCA_ATIVIDADE   Inner Join   CGI_ATIVIDADE On CGI_TIPO_LICENCA_ATIVIDADE.ATV_COD = CGI_ATIVIDADE.ATV_COD Where   CGI_TIPO_LICENCA_ATIVIDADE.TLP_COD = ?  /*WHERE_ADD*/ Order By   CGI_ATIVIDADE.ATV_DESCRICAO  /*ORDER_ADD*/",
			1, entrada[0], Variant.VARIANT_NULL);
		v[1] = ebfConcat(VariantPool.get("{\"ATIVIDADES\":"),
			ebfSQLEOF(v[3]).getBoolean().booleanValue() ? ebfGetJSONText(ebfResultSetToJSON(v[3]),Variant.VARIANT_NULL) : VariantPool.get("[]"));

		// Uses the same filter as the full licence-type reply: non-legacy equipment whose newest
		// price, from a table in situation F, is above zero. The price-based label is left out.
		v[3] = ebfSQLExecuteQuery("Select   CGI_EQUIPAMENTO.EQP_COD,   CGI_EQUIPAMENTO.EQP_DESCRICAO From   CGI_EQUIPAMENTO   Inner Join   CGI_TIPO_LICENCA_EQPTO On CGI_EQUIPAMENTO.EQP_COD =     CGI_TIPO_LICENCA_EQPTO.EQP_COD   Inner Join   CGI_TIPO_LICENCA On CGI_TIPO_LICENCA_EQPTO.TLP_COD = CGI_TIPO_LICENCA.TLP_COD Where (   (CGI_TIPO_LICENCA_EQPTO.TLP_COD = ?) And   (CGI_EQUIPAMENTO.EQP_LEGADO = 'N') And   ((Select Top 1 CGI_ITENS_TAB_PRECO.ITP_VALOR   From CGI_ITENS_TAB_PRECO Inner Join CGI_TABELA_PRECO       On CGI_ITENS_TAB_PRECO.TBP_COD = CGI_TABELA_PRECO.TBP_COD   Where (CGI_ITENS_TAB_PRECO.EQP_COD = CGI_EQUIPAMENTO.EQP_COD) And     (CGI_TABELA_PRECO.TBP_SITUACAO = 'F') Order By     CGI_TABELA_PRECO.TBP_DATA_BASE Desc) > 0)) /*WHERE_ADD*/ Order By   CGI_EQUIPAMENTO.EQP_DESCRICAO /*ORDER_ADD*/",
			1, entrada[0], Variant.VARIANT_NULL);
		v[1] = ebfConcat(v[1],VariantPool.get(", \"EQUIPAMENTOS\":"),
			ebfSQLEOF(v[3]).getBoolean().booleanValue() ? ebfGetJSONText(ebfResultSetToJSON(v[3]),Variant.VARIANT_NULL) : VariantPool.get("[]"));

		v[3] = ebfSQLExecuteQuery("Select   CGI_TIPO_LICENCA.TLP_COD,   CGI_TIPO_LICENCA.TLP_NOME,   CGI_TIPO_LICENCA.TLP_SIGLA,   CGI_TIPO_LICENCA.TLP_TAXA_TLP,   CGI_TIPO_LICENCA.TLP_TAXA_PUB,   CGI_TIPO_LICENCA.TLP_FC From   CGI_TIPO_LICENCA Where   CGI_TIPO_LICENCA.TLP_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",
			1, entrada[0], Variant.VARIANT_NULL);
		// Removing every bracket turns the one-row array into a bare object, e.g. [{"TLP_COD":5}]
		// into {"TLP_COD":5}.
		v[1] = ebfConcat(v[1],VariantPool.get(", \"TIPOLICENCA\":"),
			ebfReplaceAll(ebfReplaceAll(ebfGetJSONText(ebfResultSetToJSON(v[3]),Variant.VARIANT_NULL),VariantPool.get("["),VariantPool.get("")),VariantPool.get("]"),VariantPool.get("")));

		// No filter and no order, so every notification reason is returned.
		v[3] = ebfSQLExecuteQuery("Select   CGI_MOTIVO_NOTIFICACAO_PRELIMINAR.MNP_COD,   CGI_MOTIVO_NOTIFICACAO_PRELIMINAR.MNP_NOME From   CGI_MOTIVO_NOTIFICACAO_PRELIMINAR   /*WHERE_NEW*/ /*ORDER_NEW*/",
			0, Variant.VARIANT_NULL);
		// Brackets are stripped and then one pair is added around the whole list, so
		// [{"MNP_COD":1},{"MNP_COD":2}] ends up as [{"MNP_COD":1},{"MNP_COD":2}] again.
		v[1] = ebfConcat(v[1],VariantPool.get(", \"MOTIVOSNOTIFICACAO\": ["),
			ebfReplaceAll(ebfReplaceAll(ebfGetJSONText(ebfResultSetToJSON(v[3]),Variant.VARIANT_NULL),VariantPool.get("["),VariantPool.get("")),VariantPool.get("]"),VariantPool.get("")),VariantPool.get("]"));

		// The trailing }} closes the body object opened in v[1] and then the envelope.
		v[2] = ebfConcat(VariantPool.get("{\n" + 
				"\"status\":\"OK\", \n" + 
				"\"mensagem\":\"Sucesso\",\n" + 
				"\"result\":"),v[1],VariantPool.get("}}"));

		return FlowConnector1(v, entrada);
	}	

	/**
	 * Error exit: v is left as is, so the message placed in v[2] is what FlowConnector1 returns.
	 */
	protected Variant FlowConnector8(Variant[] v, Variant[] entrada) throws Exception
	{
		return FlowConnector1(v, entrada);
	}
	protected Variant FlowConnector1(Variant[] v, Variant[] entrada) throws Exception
	{
		return v[2];
	}
	
}
