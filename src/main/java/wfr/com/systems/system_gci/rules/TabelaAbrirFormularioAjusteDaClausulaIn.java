package wfr.com.systems.system_gci.rules;

/**
 * Appends one element of Valor to Cláusula IN and returns the grown clause. "Tabela - Abrir
 * Formulário - Servidor" calls it by name, passing arguments in the order of inputNames.
 */
public class TabelaAbrirFormularioAjusteDaClausulaIn extends wfr.com.systems.system_gci.rules.WebrunFunctions
{
	public TabelaAbrirFormularioAjusteDaClausulaIn()
	{
		init();
	}

	public TabelaAbrirFormularioAjusteDaClausulaIn(wfr.rules.WFRRuleManager ruleManager, wfr.database.DBConnection dbConnection, wfr.rules.WFRRuleClient ruleClient, wfr.sys.WFRFormData formData)
	{
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init()
	{
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Variante");
		metaData.add("Inteiro");
		metaData.add("L\u00f3gico");
		variableNames = new String[] {};
		inputNames = new String[] { "Tipo do Campo","Cl\u00e1usula IN","Valor","Contador", "Loop"};
		ruleName = "Tabela - Abrir Formul\u00e1rio - Ajuste da Cl\u00e1usula IN";
	}

	/**
	 * When Loop is Verdadeiro, more values follow, so element Contador gets a trailing comma. When
	 * Loop is Falso, element Contador + 1 is appended with ")". Values for letras and data are
	 * wrapped in single quotes; values for inteiro are not. A Tipo do Campo that matches none of
	 * the four checks returns Cláusula IN unchanged. Example: clause " where id IN (", type
	 * inteiro, element 5 with Loop Verdadeiro gives " where id IN (5,".
	 */
	@Override
	public wfr.rules.Variant run(wfr.rules.Variant... inputs) throws Exception
	{
		checkInterrupt();

		wfr.rules.Variant[] variables = new wfr.rules.Variant[0];
		currentVariables = variables;
		currentInputs = inputs;



		// Igual - Tipo do Campo = letras
		if(isEqual(inputs[0], wfr.rules.VariantPool.get("letras")).getBoolean())
		{
			// Simples - Loop = Verdadeiro
			if(isEqual(inputs[4], wfr.rules.Variant.VARIANT_TRUE).getBoolean())
			{
				// Ação - [Cláusula IN] concatenar Aspas, Elemento [Valor] em [Contador] em Lista, Aspas e Vírgula
				inputs[1] = ebfConcat(inputs[1], wfr.rules.VariantPool.get("'"), ebfGetElementFromList(inputs[2], inputs[3]), wfr.rules.VariantPool.get("',"));
				// The chain FlowRemark6 → 2 → 7 → 3 → 8 → 4 → 9 → FlowEnd2 has no cycle and
				// changes nothing. Every branch therefore returns inputs[1] exactly as just
				// assigned.
				return FlowRemark6(variables, inputs);
			}
			// Ação - [Cláusula IN] concatenar Aspas, Elemento [Valor] em [Contador] + 1 em Lista, Aspas e Fecha Parenteses
			inputs[1] = ebfConcat(inputs[1], wfr.rules.VariantPool.get("'"), ebfGetElementFromList(inputs[2], oprAdd(inputs[3], wfr.rules.VariantPool.get(1L))), wfr.rules.VariantPool.get("')"));
			return FlowRemark6(variables, inputs);
		}

		// Igual - Tipo do Campo = inteiro
		if(isEqual(inputs[0], wfr.rules.VariantPool.get("inteiro")).getBoolean())
		{
			// Simples - Loop = Verdadeiro
			if(isEqual(inputs[4], wfr.rules.Variant.VARIANT_TRUE).getBoolean())
			{
				// Ação - [Cláusula IN] concatenar Elemento [Valor] em [Contador] em Lista e Vírgula
				inputs[1] = ebfConcat(inputs[1], ebfGetElementFromList(inputs[2], inputs[3]), wfr.rules.VariantPool.get(","));
				return FlowRemark2(variables, inputs);
			}
			// Ação - [Cláusula IN] concatenar Elemento [Valor] em [Contador] + 1 em Lista e Fecha Parenteses
			inputs[1] = ebfConcat(inputs[1], ebfGetElementFromList(inputs[2], oprAdd(inputs[3], wfr.rules.VariantPool.get(1L))), wfr.rules.VariantPool.get(")"));
			return FlowRemark7(variables, inputs);
		}

		// Igual - Tipo do Campo = moeda
		if(isEqual(inputs[0], wfr.rules.VariantPool.get("moeda")).getBoolean())
		{
			// Simples - Loop = Verdadeiro
			if(isEqual(inputs[4], wfr.rules.Variant.VARIANT_TRUE).getBoolean())
			{
				// Ação - [Cláusula IN] concatenar Elemento [Valor] em [Contador] em Lista e Vírgula
				inputs[1] = ebfConcat(inputs[1], ebfGetElementFromList(inputs[2], inputs[3]), wfr.rules.VariantPool.get(","));
				return FlowRemark3(variables, inputs);
			}
			// Ação - [Cláusula IN] concatenar Aspas, Elemento [Valor] em [Contador] + 1 em Lista, Aspas e Fecha Parenteses
			inputs[1] = ebfConcat(inputs[1], wfr.rules.VariantPool.get("'"), ebfGetElementFromList(inputs[2], oprAdd(inputs[3], wfr.rules.VariantPool.get(1L))), wfr.rules.VariantPool.get("')"));
			return FlowRemark8(variables, inputs);
		}

		// Igual - Tipo do Campo = data
		if(isEqual(inputs[0], wfr.rules.VariantPool.get("data")).getBoolean())
		{
			// Simples - Loop = Verdadeiro
			if(isEqual(inputs[4], wfr.rules.Variant.VARIANT_TRUE).getBoolean())
			{
				// Ação - [Cláusula IN] concatenar Aspas, Elemento [Valor] em [Contador] em Lista, Aspas e Vírgula
				inputs[1] = ebfConcat(inputs[1], wfr.rules.VariantPool.get("'"), ebfGetElementFromList(inputs[2], inputs[3]), wfr.rules.VariantPool.get("',"));
				return FlowRemark4(variables, inputs);
			}
			// Ação - [Cláusula IN] concatenar Aspas, Elemento [Valor] em [Contador] + 1 em Lista, Aspas e Fecha Parenteses
			inputs[1] = ebfConcat(inputs[1], wfr.rules.VariantPool.get("'"), ebfGetElementFromList(inputs[2], oprAdd(inputs[3], wfr.rules.VariantPool.get(1L))), wfr.rules.VariantPool.get("')"));
			return FlowRemark9(variables, inputs);
		}
		return FlowEnd2(variables, inputs);
	}

	protected wfr.rules.Variant FlowRemark4(wfr.rules.Variant[] variables, wfr.rules.Variant[] inputs)  throws Exception
	{
		return FlowRemark9(variables, inputs);
	}

	protected wfr.rules.Variant FlowRemark2(wfr.rules.Variant[] variables, wfr.rules.Variant[] inputs)  throws Exception
	{
		return FlowRemark7(variables, inputs);
	}

	protected wfr.rules.Variant FlowRemark3(wfr.rules.Variant[] variables, wfr.rules.Variant[] inputs)  throws Exception
	{
		return FlowRemark8(variables, inputs);
	}

	protected wfr.rules.Variant FlowRemark8(wfr.rules.Variant[] variables, wfr.rules.Variant[] inputs)  throws Exception
	{
		return FlowRemark4(variables, inputs);
	}

	protected wfr.rules.Variant FlowRemark9(wfr.rules.Variant[] variables, wfr.rules.Variant[] inputs)  throws Exception
	{
		return FlowEnd2(variables, inputs);
	}

	protected wfr.rules.Variant FlowRemark6(wfr.rules.Variant[] variables, wfr.rules.Variant[] inputs)  throws Exception
	{
		return FlowRemark2(variables, inputs);
	}

	protected wfr.rules.Variant FlowRemark7(wfr.rules.Variant[] variables, wfr.rules.Variant[] inputs)  throws Exception
	{
		return FlowRemark3(variables, inputs);
	}

	/**
	 * This is the only exit of the chain. It returns the Cláusula IN input, which run overwrote in
	 * place.
	 */
	protected wfr.rules.Variant FlowEnd2(wfr.rules.Variant[] variables, wfr.rules.Variant[] inputs)  throws Exception
	{
		return inputs[1];
	}
}
