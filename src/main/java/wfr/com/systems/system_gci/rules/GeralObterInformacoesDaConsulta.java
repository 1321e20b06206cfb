/*
 * Returns metadata about a SQL statement from ebfResultSetGetInfo. The statement is first opened
 * with ebfOpenAdvancedQuery on the connection that ebfGetAditionalConnection resolves from the
 * Fonte de Dados name. A null or empty SQL text skips the query and gives Variant.VARIANT_NULL.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GeralObterInformacoesDaConsulta extends WebrunFunctions
{

	public GeralObterInformacoesDaConsulta ()
	{
		init ();
	}

	public GeralObterInformacoesDaConsulta (WFRRuleManager ruleManager, DBConnection serverConnection, WFRRuleClient uniSession, WFRFormData rulePacket)
	{
		super (ruleManager, serverConnection, uniSession, rulePacket);
		init ();
	}

	private void init ()
	{

		metaData.setReturnType ("Variante");
		metaData.add ("Letras");
		metaData.add ("Letras");

		this.variableNames = new String []
		{ "Informações" };
		this.inputNames = new String []
		{ "SQL", "Fonte de Dados" };

		this.ruleName = "Geral - Obter Informações da Consulta";
	}

	@Override
	public Variant run (Variant... $wfr_inputs) throws Exception
	{
		checkInterrupt ();

		Variant [] $wfr_variables = new Variant []
		{ VariantPool.get ((Object) null) };
		currentVariables = $wfr_variables;
		currentInputs = $wfr_inputs;

		($wfr_variables [0]) = VariantPool.get ((Object) null);

		// This guard keeps an empty SQL text from reaching ebfOpenAdvancedQuery. The Fonte de
		// Dados input is not checked.
		if (oprNot (isNullOrEmpty ($wfr_inputs [0])).getBoolean ())
		{
			($wfr_variables [0]) = ebfResultSetGetInfo (ebfOpenAdvancedQuery ($wfr_inputs [0],
					ebfGetAditionalConnection ($wfr_inputs [1]), Variant.VARIANT_NULL, Variant.VARIANT_NULL));
			// The Informações slot holds the info object built in the step above, and nothing else
			// changes it before it is returned.
			return $wfr_variables [0];
		}
		else
		{
			return Variant.VARIANT_NULL;
		}

	}
}
