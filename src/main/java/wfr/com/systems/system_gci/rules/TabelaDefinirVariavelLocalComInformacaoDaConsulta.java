package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Tabela - Definir Variavel Local Com Informação da Consulta: the information of the component's
 * query (its columns), read through "Geral - Obter Informações da Consulta" on the component's data
 * source.
 */
public class TabelaDefinirVariavelLocalComInformacaoDaConsulta extends WebrunFunctions
{
	public TabelaDefinirVariavelLocalComInformacaoDaConsulta()
	{
		init();
	}

	public TabelaDefinirVariavelLocalComInformacaoDaConsulta(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields)
	{
		super(manager, connection, client, fields);
		init();
	}

	private void init()
	{
		metaData.setReturnType("Variante");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames = new String[] {};
		// Three inputs are declared; run passes on positions 0 and 2, in that order.
		inputNames = new String[] {"SQL", "Nome do Componente", "Fonte de Dados"};
		ruleName = "Tabela - Definir Variavel Local Com Informa\u00e7\u00e3o da Consulta";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();
		currentVariables = new Variant[] {};
		currentInputs = inputs;
		// The called rule's result is returned unchanged.
		return callRule(this, "Geral - Obter Informa\u00e7\u00f5es da Consulta", developmentMode, new Variant[] {inputs[0], inputs[2]});
	}
}
