package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Listagem - Inserir Parametros: turns the filters set on the listing's fields ("componenteoperador",
 * "componentefiltro_Inicial", "componentefiltro_Final") into the report's filter and returns
 * [parameter elements, where clause, filter map, SQL of the listing, filter map for display].
 * Each filtered field gives the parameters campo_inicial (and campo_final for a range) with their
 * values in both maps; the where clause is made by "Listagem - Montar Filtro Na Lista" (a range by
 * "Listagem - Montar Where" with >= and <=) for the component's connection. The SQL's session
 * variables (:FUNCAO_sessao... parameters) become $P{} parameters of the report.
 */
public class ListagemInserirParametros extends WebrunFunctions
{
	public ListagemInserirParametros()
	{
		init();
	}

	public ListagemInserirParametros(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields)
	{
		super(manager, connection, client, fields);
		init();
	}

	private void init()
	{
		metaData.setReturnType("Variante");
		metaData.add("Variante");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Variante");
		metaData.add("Letras");
		metaData.add("Inteiro");
		variableNames = new String[] {"Lista de Campos", "Tamanho", "Contador", "Campo", "Json Propriedades", "Operador", "Valor Inicial", "Valor Final", "Url", "where", "Condi\u00e7\u00e3o", "Parametros", "Mapa Filtros", "Mapa Filtros Exibi\u00e7\u00e3o"};
		inputNames = new String[] {"Json campos e Propriedades", "Nome do Componente", "SQL", "Subdataset", "GUID", "Codigo do Componente"};
		ruleName = "Listagem - Inserir Parametros";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();
		// The fourteen slots follow variableNames; the ones that are read before being assigned
		// are filled just below.
		Variant[] variables = new Variant[14];
		currentVariables = variables;
		currentInputs = inputs;
		// The counter starts at 1 because list positions start at 1.
		variables[2] = VariantPool.get(1L);
		variables[9] = VariantPool.get("");
		// This is the lower-case JDBC url of the component's data source; the where builders
		// receive it to tell the database kind.
		variables[8] = ebfMapGetObject(ebfGetConnProperties(ebfGetAditionalConnection(ebfGetComponentProperty(inputs[4], inputs[1], VariantPool.get("FonteDeDados")))), VariantPool.get("url"));
		// A bare root element collects the parameter elements, and its children are what the rule
		// returns.
		variables[11] = callRule(this, "Listagem - Obter Raiz", developmentMode, new Variant[] {VariantPool.get("<xml xmlns=\"http://jasperreports.sourceforge.net/jasperreports\"/>")});
		variables[12] = ebfMapCreateObject();
		variables[13] = ebfMapCreateObject();
		// org.json gives object keys in no fixed order, so the fields, and the conditions of the
		// where clause, need not follow the order of the JSON text.
		variables[0] = ebfGetListKeysObjectJson(inputs[0]);
		variables[1] = ebfListLength(variables[0]);
		while (isGreaterOrEqual(variables[1], variables[2]).getBoolean())
		{
			checkInterrupt();
			variables[3] = ebfGetElementFromList(variables[0], variables[2]);
			// The counter moves on before the test below, so the continue cannot loop on the same
			// field.
			variables[2] = oprAdd(variables[2], VariantPool.get(1L));
			variables[4] = ebfGetValueObjectJson(inputs[0], variables[3]);
			variables[5] = ebfGetValueObjectJson(variables[4], VariantPool.get("componenteoperador"));
			variables[6] = ebfGetValueObjectJson(variables[4], VariantPool.get("componentefiltro_Inicial"));
			variables[7] = ebfGetValueObjectJson(variables[4], VariantPool.get("componentefiltro_Final"));
			// An operator whose text contains "null" tests the column itself and takes no value.
			// Such a field gets no parameters and is filtered even without a value.
			boolean semValor = ebfSearchSubstring(variables[5], VariantPool.get("null")).getBoolean();
			// A field without a filter value (and not tested for null) is not filtered
			if (!semValor && isNullOrEmpty(variables[6]).getBoolean())
			{
				continue;
			}
			if (!semValor)
			{
				// The parameter name is the field name plus "_inicial": field "valor" gives
				// "valor_inicial".
				parametro(ebfConcat(variables[3], VariantPool.get("_inicial")), variables[6]);
			}
			// A final value turns the filter into a range of two conditions, ">= start" and "<=
			// end", joined by "and".
			if (!semValor && !isNullOrEmpty(variables[7]).getBoolean())
			{
				parametro(ebfConcat(variables[3], VariantPool.get("_final")), variables[7]);
				variables[10] = ebfConcat(callRule(this, "Listagem - Montar Where", developmentMode, new Variant[] {variables[3], VariantPool.get(">="), variables[4], variables[8], variables[6]}),
						VariantPool.get(" and "), callRule(this, "Listagem - Montar Where", developmentMode, new Variant[] {variables[3], VariantPool.get("<="), variables[4], variables[8], variables[7]}));
			}
			else
			{
				// Without an operator the condition uses "=".
				variables[10] = callRule(this, "Listagem - Montar Filtro Na Lista", developmentMode, new Variant[] {variables[3], isNullOrEmpty(variables[5]).getBoolean() ? VariantPool.get("=") : variables[5], variables[4], variables[8]});
			}
			// The first condition opens with "where (" and each later one with "\nand (": two
			// fields give "where (a)\nand (b)".
			variables[9] = ebfConcat(variables[9], VariantPool.get(isNullOrEmpty(variables[9]).getBoolean() ? "where (" : "\nand ("), variables[10], VariantPool.get(")"));
		}
		// The SQL becomes a subquery of the report's query, where a closing ';' does not fit
		String sql = inputs[2].getString() == null ? "" : inputs[2].getString().trim();
		// Any number of closing semicolons is removed, along with the spaces between them: "select
		// 1 ; ;" gives "select 1".
		while (sql.endsWith(";"))
		{
			sql = sql.substring(0, sql.length() - 1).trim();
		}
		// Its session variables (:FUNCAO_sessao...) become report parameters, whose values
		// "Listagem - Inserir Parâmetros Pre-Definidos" puts in the parameter map
		java.util.Set<String> sessao = new java.util.LinkedHashSet<>();
		// ebfSQLParameterList skips quoted literals, so a ":name" inside quotes is not treated as
		// a parameter.
		for (Object nome : (java.util.List<?>) ebfSQLParameterList(VariantPool.get(sql)).getObject())
		{
			String n = ((Variant) nome).getString();
			// The set declares each name once, in order of first use, even when the SQL uses it
			// several times.
			if (n.contains("FUNCAO_sessao") && sessao.add(n))
			{
				ebfXMLInsertInto(variables[11], callRule(this, "Listagem - Obter Raiz", developmentMode, new Variant[] {VariantPool.get("<parameter xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\"" + n + "\" class=\"java.lang.Object\"/>")}), Variant.VARIANT_NULL);
				// The lookahead keeps ":FUNCAO_sessao1" from matching inside ":FUNCAO_sessao10".
				// quote and quoteReplacement keep the name and the "$" literal, so
				// ":FUNCAO_sessaoX" becomes "$P{FUNCAO_sessaoX}".
				sql = sql.replaceAll(":" + java.util.regex.Pattern.quote(n) + "(?![A-Za-z0-9_])", java.util.regex.Matcher.quoteReplacement("$P{" + n + "}"));
			}
		}
		// The five items come in a fixed order, and callers read them by position.
		return ebfListParamsCreate(ebfXMLGetChildrenElement(currentVariables[11], Variant.VARIANT_NULL), variables[9], variables[12], VariantPool.get(sql), variables[13]);
	}

	/** Declares a text parameter and keeps its value in the filter map and in the display map. */
	private void parametro(Variant nome, Variant valor) throws Exception
	{
		// Every filter parameter is declared as java.lang.String, whatever the field's type.
		ebfXMLInsertInto(currentVariables[11], callRule(this, "Listagem - Obter Raiz", developmentMode, new Variant[] {ebfConcat(VariantPool.get("<parameter xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\""), nome, VariantPool.get("\" class=\"java.lang.String\"/>"))}), Variant.VARIANT_NULL);
		// The value is kept as text in both maps; a null value gives null text.
		ebfMapAddObject(currentVariables[12], nome, VariantPool.get(valor.getString()));
		ebfMapAddObject(currentVariables[13], nome, VariantPool.get(valor.getString()));
	}
}
