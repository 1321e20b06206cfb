package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Listagem - Definir Texto do Totalizador: keeps the totals text of a report component in the
 * session, where "Listagem - Executar Fluxo" puts it in place of @TEXTOTOTAL.
 */
public class ListagemDefinirTextoDoTotalizador extends WebrunFunctions
{
	public ListagemDefinirTextoDoTotalizador()
	{
		init();
	}

	public ListagemDefinirTextoDoTotalizador(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields)
	{
		super(manager, connection, client, fields);
		init();
	}

	private void init()
	{
		// No return type is set, and run always returns null.
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames = new String[] {};
		inputNames = new String[] {"Nome do Componente", "Texto Totalizador"};
		ruleName = "Listagem - Definir Texto do Totalizador";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();
		currentVariables = new Variant[] {};
		currentInputs = inputs;
		// The attribute name is the component name followed by "TextoTotal" ("lista" gives
		// "listaTextoTotal"). It lives in the caller's session only, not the global map, and a
		// null text removes it.
		ebfSetSessionAttribute(ebfConcat(inputs[0], VariantPool.get("TextoTotal")), inputs[1], Variant.VARIANT_FALSE);
		return Variant.VARIANT_NULL;
	}
}
