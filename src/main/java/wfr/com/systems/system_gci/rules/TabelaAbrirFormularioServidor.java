package wfr.com.systems.system_gci.rules;

/**
 * Adds an IN filter on Campo Chave to the FNT_SQLSELECT query of form GUID, then opens and fills
 * that form with the result. Always returns null.
 */
public class TabelaAbrirFormularioServidor extends wfr.com.systems.system_gci.rules.WebrunFunctions
{
	public TabelaAbrirFormularioServidor()
	{
		init();
	}

	public TabelaAbrirFormularioServidor(wfr.rules.WFRRuleManager ruleManager, wfr.database.DBConnection dbConnection, wfr.rules.WFRRuleClient ruleClient, wfr.sys.WFRFormData formData)
	{
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init()
	{
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Variante");
		metaData.add("Letras");
		variableNames = new String[] {"SQL","Cl\u00e1usula IN","Contador"};
		inputNames = new String[] { "GUID", "Campo Chave", "Valor", "Tipo do Campo"};
		ruleName = "Tabela - Abrir Formul\u00e1rio - Servidor";
	}

	@Override
	public wfr.rules.Variant run(wfr.rules.Variant... inputs) throws Exception
	{
		checkInterrupt();

		wfr.rules.Variant[] variables = new wfr.rules.Variant[3];
		currentVariables = variables;
		currentInputs = inputs;

		variables[0] = wfr.rules.VariantPool.get("");
		variables[1] = wfr.rules.VariantPool.get("");
		variables[2] = wfr.rules.VariantPool.get(0L);


		// Ação (0) - Obter Propriedade do Objeto Formulário com o ID [GUID] em SQLSELECT para [SQL]
		variables[0] = ebfGetFormProperty(inputs[0], wfr.rules.VariantPool.get("FNT_SQLSELECT"));
		// Condição - Posição do Texto [/*WHERE_ADD*/] em [SQL] = 0
		if(isEqual(ebfIndexOf(variables[0], wfr.rules.VariantPool.get("/*WHERE_ADD*/")), wfr.rules.VariantPool.get(0L)).getBoolean())
		{
			// Ação (0) - EntreTextos e Texto [ where ] Variavel VariavelTexto [Campo Chave] Texto [ IN (] em [Cláusula IN]
			variables[1] = ebfConcat(wfr.rules.VariantPool.get(" where "), inputs[1], wfr.rules.VariantPool.get(" IN ("));
			// Only an index of 0 starts the filter with " where "; every other result falls
			// through to " and " below. Either way the clause ends with " IN (" and waits for
			// values.
			return FlowRemark2(variables, inputs);
		}
		// Ação (0) - EntreTextos e Texto [ and ] Variavel VariavelTexto [Campo Chave] Texto [ IN (] em [Cláusula IN]
		variables[1] = ebfConcat(wfr.rules.VariantPool.get(" and "), inputs[1], wfr.rules.VariantPool.get(" IN ("));
		return FlowRemark2(variables, inputs);
	}

	protected wfr.rules.Variant FlowRemark2(wfr.rules.Variant[] variables, wfr.rules.Variant[] inputs)  throws Exception
	{
		// Loop - enquanto Variavel1 menor VariavelTamanhoDaLista [Contador, Valor]
		while(isMinor(variables[2], ebfListLength(inputs[2])).getBoolean())
		{
			checkInterrupt();

			// Ação (0) - Chamar a Regra [Tabela - Abrir Formulário - Ajuste da Cláusula IN] com os Parâmetros [Tipo do Campo], [Cláusula IN], [Valor], [Contador] e [Verdadeiro] de Retorno [Cláusula IN]
			variables[1] = callRule(this, "Tabela - Abrir Formul\u00e1rio - Ajuste da Cl\u00e1usula IN", developmentMode, new wfr.rules.Variant[] {inputs[3], variables[1], inputs[2], variables[2], wfr.rules.Variant.VARIANT_TRUE});
			// Ação (0) - Variavel VariavelNumerica mais 1 em Contador para [Contador]
			variables[2] = oprAdd(variables[2], wfr.rules.VariantPool.get(1L));
		}
		// Ação (0) - Chamar a Regra [Tabela - Abrir Formulário - Ajuste da Cláusula IN] com os Parâmetros [Tipo do Campo], [Cláusula IN], [Valor], [Contador] e [Falso] de Retorno [Cláusula IN]
		variables[1] = callRule(this, "Tabela - Abrir Formul\u00e1rio - Ajuste da Cl\u00e1usula IN", developmentMode, new wfr.rules.Variant[] {inputs[3], variables[1], inputs[2], variables[2], wfr.rules.Variant.VARIANT_FALSE});
		// Ação (0) - Colar Texto [Cláusula IN] no Texto [SQL] a partir da Posição [ /* ] para [SQL]
		variables[0] = ebfInsertStringAt(variables[0], ebfIndexOf(variables[0], wfr.rules.VariantPool.get("/*")), variables[1]);
		// Ação (0) - Abrir o Formulário com o ID [GUID]
		ebfFormOpenForm(inputs[0]);
		// Ação (0) - Preencher o Formulário com o ID [GUID] com os Dados da Consulta SQL [SQL]
		ebfDefineFormResultSet(inputs[0], ebfSQLDynamicScrollQuery(variables[0], wfr.rules.Variant.VARIANT_NULL, wfr.rules.Variant.VARIANT_NULL, wfr.rules.Variant.VARIANT_NULL), wfr.rules.Variant.VARIANT_FALSE);
		// Ação - Retornar Nulo
		return wfr.rules.Variant.VARIANT_NULL;
	}
}
