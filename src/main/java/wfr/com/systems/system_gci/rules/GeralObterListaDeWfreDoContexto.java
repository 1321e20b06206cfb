/*
 * Returns the list from ebfGetSystemList as a Variante. The rule takes no inputs and keeps no
 * variables, so run only forwards that call.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Geral - Obter Lista de WFRE do Contexto
 */
public class GeralObterListaDeWfreDoContexto extends WebrunFunctions
{
	public GeralObterListaDeWfreDoContexto ()
	{
		init ();
	}

	public GeralObterListaDeWfreDoContexto (WFRRuleManager ruleManager, DBConnection serverConnection, WFRRuleClient uniSession, WFRFormData rulePacket)
	{
		super (ruleManager, serverConnection, uniSession, rulePacket);
		init ();
	}

	private void init ()
	{
		// No metaData.add calls follow because inputNames is empty.
		metaData.setReturnType ("Variante");
		this.variableNames = new String []
		{};
		this.inputNames = new String []
		{};

		this.ruleName = "Geral - Obter Lista de WFRE do Contexto";
	}

	@Override
	public Variant run (Variant... $wfr_inputs) throws Exception
	{
		checkInterrupt ();
		currentVariables = new Variant []
		{};
		currentInputs = $wfr_inputs;

		// The result of ebfGetSystemList is returned as it comes, with no filtering here.
		return ebfGetSystemList ();
	}
}
