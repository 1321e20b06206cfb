package wfr.com.systems.system_gci.rules;

/**
 * Returns XML unchanged when it has content. A null or empty XML is replaced by the header XML
 * that "Tabela - Montar XML do Cabeçalho com os Campos da Consulta" builds from Informações da
 * Consulta and Nome, passed in that order.
 */
public class TabelaAbrirXml extends wfr.com.systems.system_gci.rules.WebrunFunctions
{
	public TabelaAbrirXml()
	{
		init();
	}

	public TabelaAbrirXml(wfr.rules.WFRRuleManager ruleManager, wfr.database.DBConnection dbConnection, wfr.rules.WFRRuleClient ruleClient, wfr.sys.WFRFormData formData)
	{
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init()
	{
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Variante");
		variableNames = new String[] {};
		inputNames = new String[] { "XML", "SQL", "Nome", "FonteDeDados", "Informa\u00e7\u00f5es da Consulta"};
		ruleName = "Tabela - Abrir XML";
	}

	@Override
	public wfr.rules.Variant run(wfr.rules.Variant... inputs) throws Exception
	{
		checkInterrupt();

		wfr.rules.Variant[] variables = new wfr.rules.Variant[0];
		currentVariables = variables;
		currentInputs = inputs;



		// Condição - é nulo ou vazio [XML]
		if(isNullOrEmpty(inputs[0]).getBoolean())
		{
			// Ação (0) - Chamar a Regra [Tabela - Montar XML do Cabeçalho com os Campos da Consulta] com os Parâmetros [Informações da Consulta] e [Nome] para [XML]
			inputs[0] = callRule(this, "Tabela - Montar XML do Cabe\u00e7alho com os Campos da Consulta", developmentMode, new wfr.rules.Variant[] {inputs[4], inputs[2]});
			// Ação - Retornar [XML]
			return inputs[0];
		}
		// Ação - Retornar [XML]
		return inputs[0];
	}
}
