package wfr.com.systems.system_gci.rules;

/**
 * Builds parameterised insert and update statements for the component's main table and returns
 * them as a list, insert first. All lists are read from position 1.
 */
public class TabelaCarregarComponenteMontarScriptsSql extends wfr.com.systems.system_gci.rules.WebrunFunctions
{
	public TabelaCarregarComponenteMontarScriptsSql()
	{
		init();
	}

	public TabelaCarregarComponenteMontarScriptsSql(wfr.rules.WFRRuleManager ruleManager, wfr.database.DBConnection dbConnection, wfr.rules.WFRRuleClient ruleClient, wfr.sys.WFRFormData formData)
	{
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init()
	{
		metaData.setReturnType("Variante");
		metaData.add("Variante");
		metaData.add("Variante");
		metaData.add("Letras");
		metaData.add("Variante");
		variableNames = new String[] {"Contador","Tamanho da Lista","Campo","SQL Update","SQL Insert","SQL Valores","Campo Identificador","Identity","Tabela Principal","Coluna Chave","Informa\u00e7\u00f5es da Consulta P","Contador_1","Tamanho da Lista_1"};
		inputNames = new String[] { "Lista de Propriedades","Informa\u00e7\u00f5es da Consulta","Nome do Componente","Fonte de Dados"};
		ruleName = "Tabela - Carregar Componente - Montar Scripts SQL";
	}

	/**
	 * Tabela Principal comes from the component's TabelaPrincipal property, or from element 1 of
	 * the first query column when that property is empty. Each field that matches a column adds
	 * "campo =  ? ," to SQL Update, "campo," to SQL Insert and " ? ," to SQL Valores, and the last
	 * character of each is cut before use. With fields a and b, table T and key K, the results
	 * are: insert into T (a,b) values ( ? , ? ) and update T set a =  ? ,b =  ? where K =  ?. The
	 * trailing space of the " ? " piece is what separates the set list from "where".
	 */
	@Override
	public wfr.rules.Variant run(wfr.rules.Variant... inputs) throws Exception
	{
		checkInterrupt();

		wfr.rules.Variant[] variables = new wfr.rules.Variant[13];
		currentVariables = variables;
		currentInputs = inputs;

		variables[0] = wfr.rules.VariantPool.get(0L);
		variables[1] = wfr.rules.VariantPool.get(0L);
		variables[2] = wfr.rules.VariantPool.get("");
		variables[3] = wfr.rules.VariantPool.get("");
		variables[4] = wfr.rules.VariantPool.get("");
		variables[5] = wfr.rules.VariantPool.get("");
		variables[6] = wfr.rules.VariantPool.get("");
		variables[7] = wfr.rules.VariantPool.get(false);
		variables[8] = wfr.rules.VariantPool.get("");
		variables[9] = wfr.rules.VariantPool.get("");
		variables[10] = wfr.rules.VariantPool.get((Object) null);
		variables[11] = wfr.rules.VariantPool.get(0L);
		variables[12] = wfr.rules.VariantPool.get(0L);


		// Ação (0) - VariavelNumerica 1 em Contador para [Contador]
		variables[0] = wfr.rules.VariantPool.get(1L);
		// Ação (0) - VariavelNumerica 1 em Contador_1 para [Contador_1]
		variables[11] = wfr.rules.VariantPool.get(1L);
		// Ação (0) - ListaTamanho Informações da Consulta para [Tamanho da Lista]
		variables[1] = ebfListLength(inputs[1]);
		// Loop - até VariavelNumerica maior Variavel1 [Contador, Tamanho da Lista]
		while(oprNot(isGreater(variables[0], variables[1])).getBoolean())
		{
			checkInterrupt();

			// Condição - Elemento 7 do Elemento [Contador] de [Informações da Consulta] para [Identity]
			variables[7] = toBoolean(ebfGetElementFromList(ebfGetElementFromList(inputs[1], variables[0]), wfr.rules.VariantPool.get(7L)));
			// Element 7 of a query column marks it as Identity. Its name, element 2, becomes Campo
			// Identificador and is left out of both statements. Setting Contador to length + 1
			// ends the loop, so only the first such column counts.
			if(variables[7].getBoolean())
			{
				// Ação (0) - Elemento 2 do Elemento [Contador] de [Informações da Consulta] para [Campo Identificador]
				variables[6] = ebfGetElementFromList(ebfGetElementFromList(inputs[1], variables[0]), wfr.rules.VariantPool.get(2L));
				// Ação (0) - VariavelNumerica Tamanho da Lista mais 1 para [Contador]
				variables[0] = oprAdd(variables[1], wfr.rules.VariantPool.get(1L));
				// FlowConnector2 always returns InvalidVariant, so this never returns and the loop
				// continues. FlowConnector1 and FlowExpression4 behave the same way.
				wfr.rules.Variant flowResult = FlowConnector2(variables, inputs);
				if(!(flowResult instanceof wfr.rules.InvalidVariant))
				{
					return flowResult;
				}
				continue;
			}
			// Ação (0) - VariavelNumerica Contador mais 1 para [Contador]
			variables[0] = oprAdd(variables[0], wfr.rules.VariantPool.get(1L));
			wfr.rules.Variant flowResult = FlowConnector2(variables, inputs);
			if(!(flowResult instanceof wfr.rules.InvalidVariant))
			{
				return flowResult;
			}
		}
		// Ação (0) - VariavelNumerica 1 em Contador para [Contador]
		variables[0] = wfr.rules.VariantPool.get(1L);
		// Ação (0) - ListaTamanho Lista de Propriedades para [Tamanho da Lista]
		variables[1] = ebfListLength(inputs[0]);
		// Condição - é nulo ou vazio Propriedade [TabelaPrincipal] do Componente [Nome do Componente]
		if(isNullOrEmpty(ebfGetComponentProperty(wfr.rules.Variant.VARIANT_NULL, inputs[2], wfr.rules.VariantPool.get("TabelaPrincipal"))).getBoolean())
		{
			// Ação (0) - Elemento 1 do Elemento 1 de [Informações da Consulta] para [Tabela Principal]
			variables[8] = ebfGetElementFromList(ebfGetElementFromList(inputs[1], wfr.rules.VariantPool.get(1L)), wfr.rules.VariantPool.get(1L));
		}
		else
		{
			// Ação (0) - Propriedade [TabelaPrincipal] do Componente [Nome do Componente] para [Tabela Principal]
			variables[8] = ebfGetComponentProperty(wfr.rules.Variant.VARIANT_NULL, inputs[2], wfr.rules.VariantPool.get("TabelaPrincipal"));
		}
		// Ação (0) - Restaurar Consulta com a Nova SQL Concatenar String, VariavelTexto """Select * from """ e [Tabela Principal] em Lista de Propriedades da Consulta de [Fonte de Dados] para [Informações da Consulta P]
		variables[10] = ebfResultSetGetInfo(ebfOpenAdvancedQuery(ebfConcat(wfr.rules.VariantPool.get("Select * from "), variables[8]), ebfGetAditionalConnection(inputs[3]), wfr.rules.Variant.VARIANT_NULL, wfr.rules.Variant.VARIANT_NULL));
		// Loop - até VariavelNumerica maior Variavel1 [Contador, Tamanho da Lista]
		while(oprNot(isGreater(variables[0], variables[1])).getBoolean())
		{
			checkInterrupt();

			// Ação (0) - Elemento XML [Lista de Propriedades] em VariavelTexto [""campo""] em [Campo]
			variables[2] = ebfXMLGetAttribute(ebfGetElementFromList(inputs[0], variables[0]), wfr.rules.VariantPool.get("campo"));
			// Condição - não é nulo ou vazio [Campo] e Não [Campo] igual a [Campo Identificador]
			if(doNothing(wfr.rules.VariantPool.get(oprNot(isNullOrEmpty(variables[2])).getBoolean() && oprNot(isEqual(variables[2], variables[6])).getBoolean())).getBoolean())
			{
				// Ação (0) - ListaTamanho [Informações da Consulta P] para [Tamanho da Lista_1]
				variables[12] = ebfListLength(variables[10]);
				// Only properties with a non-empty campo that differs from Campo Identificador
				// reach here. Contador_1 is reset for each property so every field scans the
				// columns of "Select * from" Tabela Principal from the start. A field with no
				// case-insensitive match among those columns adds nothing.
				variables[11] = wfr.rules.VariantPool.get(1L);
				// Loop - enquanto VariavelNumerica menor ou igual Variavel1 [Contador_1, Tamanho da Lista_1]
				while(isMinorOrEqual(variables[11], variables[12]).getBoolean())
				{
					checkInterrupt();

					// Condição - igual MinusculoDe [Campo] e MinusculoDe Elemento 2 do Elemento [Contador_1] de [Informações da Consulta P]
					if(isEqual(ebfToLowerCase(variables[2]), ebfToLowerCase(ebfGetElementFromList(ebfGetElementFromList(variables[10], variables[11]), wfr.rules.VariantPool.get(2L)))).getBoolean())
					{
						// Ação (0) - [SQL Update] concatenar [Campo], " = ", " ? " e Vírgula para [SQL Update]
						variables[3] = ebfConcat(variables[3], variables[2], wfr.rules.VariantPool.get(" = "), wfr.rules.VariantPool.get(" ? "), wfr.rules.VariantPool.get(","));
						// Ação (0) - [SQL Insert] concatenar [Campo] e Vírgula para [SQL Insert]
						variables[4] = ebfConcat(variables[4], variables[2], wfr.rules.VariantPool.get(","));
						// Ação (0) - [SQL Valores] concatenar " ? " e Vírgula para [SQL Valores]
						variables[5] = ebfConcat(variables[5], wfr.rules.VariantPool.get(" ? "), wfr.rules.VariantPool.get(","));
						// Ação (0) - VariavelNumerica Tamanho da Lista_1 mais 1 para [Contador_1]
						variables[11] = oprAdd(variables[12], wfr.rules.VariantPool.get(1L));
						// Contador_1 was set to length + 1, so the scan stops at the first match.
						// A field is added at most once even if two columns match it.
						wfr.rules.Variant flowResult = FlowConnector1(variables, inputs);
						if(!(flowResult instanceof wfr.rules.InvalidVariant))
						{
							return flowResult;
						}
						continue;
					}
					// Ação (0) - VariavelNumerica Contador_1 mais 1 para [Contador_1]
					variables[11] = oprAdd(variables[11], wfr.rules.VariantPool.get(1L));
					wfr.rules.Variant flowResult = FlowConnector1(variables, inputs);
					if(!(flowResult instanceof wfr.rules.InvalidVariant))
					{
						return flowResult;
					}
				}
				// Whether or not a column matched, FlowExpression4 advances Contador by one, and
				// the continue skips the second copy of that call below.
				wfr.rules.Variant flowResult = FlowExpression4(variables, inputs);
				if(!(flowResult instanceof wfr.rules.InvalidVariant))
				{
					return flowResult;
				}
				continue;
			}
			// Properties with an empty campo, or one equal to Campo Identificador, advance
			// Contador here instead.
			wfr.rules.Variant flowResult = FlowExpression4(variables, inputs);
			if(!(flowResult instanceof wfr.rules.InvalidVariant))
			{
				return flowResult;
			}
		}
		// Ação (0) - Propriedade [ColunaChave] do Componente [Nome do Componente] para [Coluna Chave]
		variables[9] = ebfGetComponentProperty(wfr.rules.Variant.VARIANT_NULL, inputs[2], wfr.rules.VariantPool.get("ColunaChave"));
		// Ação (0) - "insert into " [Tabela Principal] " (" [SQL Insert] sem o último caractere ") values (" [SQL Valores] sem o último caractere ")" para [SQL Insert]
		variables[4] = ebfConcat(wfr.rules.VariantPool.get("insert into "), variables[8], wfr.rules.VariantPool.get(" ("), ebfSubstring(variables[4], wfr.rules.VariantPool.get(1L), oprSubtract(ebfLength(variables[4]), wfr.rules.VariantPool.get(1.0))), wfr.rules.VariantPool.get(") values ("), ebfSubstring(variables[5], wfr.rules.VariantPool.get(1L), oprSubtract(ebfLength(variables[5]), wfr.rules.VariantPool.get(1.0))), wfr.rules.VariantPool.get(")"));
		// Ação (0) - "update " [Tabela Principal] " set " [SQL Update] sem o último caractere "where " [Coluna Chave] " = " " ?" para [SQL Update]
		variables[3] = ebfConcat(wfr.rules.VariantPool.get("update "), variables[8], wfr.rules.VariantPool.get(" set "), ebfSubstring(variables[3], wfr.rules.VariantPool.get(1L), oprSubtract(ebfLength(variables[3]), wfr.rules.VariantPool.get(1.0))), wfr.rules.VariantPool.get("where "), variables[9], wfr.rules.VariantPool.get(" = "), wfr.rules.VariantPool.get(" ?"));
		// Ação - Retornar Lista de parâmetros [SQL Insert] e [SQL Update]
		return ebfListParamsCreate(variables[4], variables[3]);
	}

	protected wfr.rules.Variant FlowConnector1(wfr.rules.Variant[] variables, wfr.rules.Variant[] inputs)  throws Exception
	{
		return wfr.rules.InvalidVariant.getInstance();
	}

	/**
	 * Advances Contador and returns InvalidVariant, which callers treat as "keep looping", not as
	 * a result.
	 */
	protected wfr.rules.Variant FlowExpression4(wfr.rules.Variant[] variables, wfr.rules.Variant[] inputs)  throws Exception
	{
		// Ação (0) - VariavelNumerica VariavelNumerica mais 1 em Contador para [Contador]
		variables[0] = oprAdd(variables[0], wfr.rules.VariantPool.get(1L));
		return wfr.rules.InvalidVariant.getInstance();
	}

	protected wfr.rules.Variant FlowConnector2(wfr.rules.Variant[] variables, wfr.rules.Variant[] inputs)  throws Exception
	{
		return wfr.rules.InvalidVariant.getInstance();
	}
}
