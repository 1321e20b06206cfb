package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Listagem - Definir Valor a Json na Memória: puts a value under a name in the map that the session
 * keeps under the given key (the component's memory), creating the map when there is none.
 */
public class ListagemDefinirValorAJsonNaMemoria extends WebrunFunctions
{
	public ListagemDefinirValorAJsonNaMemoria()
	{
		init();
	}

	public ListagemDefinirValorAJsonNaMemoria(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields)
	{
		super(manager, connection, client, fields);
		init();
	}

	private void init()
	{
		metaData.add("Letras");
		metaData.add("Variante");
		metaData.add("Letras");
		variableNames = new String[] {"Mapa"};
		inputNames = new String[] {"Chave", "Valor", "Nome"};
		ruleName = "Listagem - Definir Valor a Json na Mem\u00f3ria";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();
		// The session value under the key must be a map or empty; any other value makes
		// ebfMapAddObject throw.
		Variant[] variables = new Variant[] {ebfGetSessionAttribute(inputs[0], Variant.VARIANT_FALSE)};
		currentVariables = variables;
		currentInputs = inputs;
		// An empty map is also replaced; the new map is just as empty, so nothing is lost.
		if (isNullOrEmpty(variables[0]).getBoolean())
		{
			variables[0] = ebfMapCreateObject();
		}
		// The map is changed in place, and a name that is already there gets the new value.
		ebfMapAddObject(variables[0], inputs[2], inputs[1]);
		// The map is stored again so that a newly created map is kept; an existing map just goes
		// back as the same object.
		ebfSetSessionAttribute(inputs[0], variables[0], Variant.VARIANT_FALSE);
		return Variant.VARIANT_NULL;
	}
}
