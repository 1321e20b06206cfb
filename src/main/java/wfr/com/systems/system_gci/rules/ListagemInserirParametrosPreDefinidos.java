package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Listagem - Inserir Parâmetros Pre-Definidos: returns the report's parameter map, that is the
 * filter map (a new map when there is none) plus the session variables that the listing's SQL
 * names (its parameters containing "FUNCAO_sessao", read by "Listagem - Tratar lista de variáveis
 * de Sessão").
 */
public class ListagemInserirParametrosPreDefinidos extends WebrunFunctions
{
	public ListagemInserirParametrosPreDefinidos()
	{
		init();
	}

	public ListagemInserirParametrosPreDefinidos(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields)
	{
		super(manager, connection, client, fields);
		init();
	}

	private void init()
	{
		metaData.setReturnType("Variante");
		metaData.add("Variante");
		metaData.add("Letras");
		variableNames = new String[] {"Mapa", "Vari\u00e1veis de Sess\u00e3o", "Chaves", "Tamanho", "Contador"};
		inputNames = new String[] {"Mapa Filtros", "SQL"};
		ruleName = "Listagem - Inserir Par\u00e2metros Pre-Definidos";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();
		// Mapa is the given filter map itself, so the entries added below are visible to the
		// caller too.
		Variant[] variables = new Variant[] {inputs[0], VariantPool.get((Object) null), VariantPool.get((Object) null), VariantPool.get(0L), VariantPool.get(1L)};
		currentVariables = variables;
		currentInputs = inputs;
		// An empty map is also replaced by a new one, so an empty map passed in is not the one
		// that gets filled.
		if (isNullOrEmpty(variables[0]).getBoolean())
		{
			variables[0] = ebfMapCreateObject();
		}
		// Without "FUNCAO_sessao" in its text the SQL has no session variable to read
		if (!ebfSearchSubstring(inputs[1], VariantPool.get("FUNCAO_sessao")).getBoolean())
		{
			return variables[0];
		}
		// The called rule returns an object keyed by session variable name, which the loop below
		// reads key by key.
		variables[1] = callRule(this, "Listagem - Tratar lista de vari\u00e1veis de Sess\u00e3o", developmentMode, new Variant[] {inputs[1]});
		variables[2] = ebfGetListKeysObjectJson(variables[1]);
		variables[3] = ebfListLength(variables[2]);
		while (isGreaterOrEqual(variables[3], variables[4]).getBoolean())
		{
			checkInterrupt();
			// A session variable whose name is already in the filter map overwrites that entry.
			ebfMapAddObject(variables[0], ebfGetElementFromList(variables[2], variables[4]), ebfGetValueObjectJson(variables[1], ebfGetElementFromList(variables[2], variables[4])));
			variables[4] = oprAdd(variables[4], VariantPool.get(1L));
		}
		return variables[0];
	}
}
