package wfr.com.systems.system_gci.rules;

/**
 * Returns texto with every list element that is exactly a single space left out; a null or empty
 * texto is returned as given.
 */
public class RemoverEspacosDaString extends wfr.com.systems.system_gci.rules.WebrunFunctions
{
	public RemoverEspacosDaString()
	{
		init();
	}

	public RemoverEspacosDaString(wfr.rules.WFRRuleManager ruleManager, wfr.database.DBConnection dbConnection, wfr.rules.WFRRuleClient ruleClient, wfr.sys.WFRFormData formData)
	{
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init()
	{
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		variableNames = new String[] { "lista", "x", "novo texto"};
		inputNames = new String[] { "texto"};
		ruleName = "remover espa\u00e7os da string";
	}

	/**
	 * The list is read from position 1, so x starts at 1 and the loop runs while the list length
	 * is at least x. For a three-element lista holding "a", " ", "b", x takes 1, 2, 3, and the " "
	 * element is passed to the concatenation as null instead of itself.
	 */
	@Override
	public wfr.rules.Variant run(wfr.rules.Variant... inputs) throws Exception
	{
		checkInterrupt();

		wfr.rules.Variant[] variables = new wfr.rules.Variant[3];
		currentVariables = variables;
		currentInputs = inputs;

		variables[0] = wfr.rules.VariantPool.get((Object) null);
		variables[1] = wfr.rules.VariantPool.get(0L);
		variables[2] = wfr.rules.VariantPool.get("");


		// Ação (0) - VariavelNumerica 1 em x
		variables[1] = wfr.rules.VariantPool.get(1L);
		// Condição - é nulo ou vazio [texto]
		if(isNullOrEmpty(inputs[0]).getBoolean())
		{
			// Ação - Retornar [texto]
			return inputs[0];
		}
		// Ação (0) - ListaTextoPara [texto] para [lista]
		variables[0] = ebfSplit(inputs[0], wfr.rules.Variant.VARIANT_NULL);
		// Loop - enquanto VariavelTamanhoDaLista maior ou igual a Variavel [lista, x]
		while(isGreaterOrEqual(ebfListLength(variables[0]), variables[1]).getBoolean())
		{
			checkInterrupt();

			// Ação (0) - String1 concatenar String2 em [novo texto] para [novo texto]
			variables[2] = ebfConcat(variables[2], isDiferent(ebfGetElementFromList(variables[0], variables[1]), wfr.rules.VariantPool.get(" ")).getBoolean().booleanValue() ? ebfGetElementFromList(variables[0], variables[1]) : wfr.rules.Variant.VARIANT_NULL);
			// Ação (0) - VariavelNumerica VariavelNumerica mais 1 em x para [x]
			variables[1] = oprAdd(variables[1], wfr.rules.VariantPool.get(1L));
		}
		// Ação - Retornar [novo texto]
		return variables[2];
	}
}
