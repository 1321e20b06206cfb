/*
 * Converts JSON text to a Variant in two steps. The text first goes through the rule "Geral -
 * Tratar JSON" via callRule, and that rule's output, not the raw input, is handed to
 * ebfConvertJSONToVariant.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GeralJsonToVariante extends WebrunFunctions
{

	public GeralJsonToVariante ()
	{
		init ();
	}

	public GeralJsonToVariante (WFRRuleManager ruleManager, DBConnection serverConnection, WFRRuleClient uniSession, WFRFormData rulePacket)
	{
		super (ruleManager, serverConnection, uniSession, rulePacket);
		init ();
	}

	private void init ()
	{

		metaData.setReturnType ("Variante");
		metaData.add ("Letras");

		this.variableNames = new String []
		{ "Mapa" };
		this.inputNames = new String []
		{ "JSON" };

		this.ruleName = "Geral - JSON to Variante";
	}

	@Override
	public Variant run (Variant... $wfr_inputs) throws Exception
	{
		checkInterrupt ();

		// Mapa, the only variable, starts null and is set to null again before use.
		Variant [] $wfr_variables = new Variant []
		{ VariantPool.get ((Object) null) };
		currentVariables = $wfr_variables;
		currentInputs = $wfr_inputs;

		($wfr_variables [0]) = VariantPool.get ((Object) null);

		($wfr_inputs [0]) = callRule (this, "Geral - Tratar JSON", developmentMode, new Variant [] { $wfr_inputs [0] });

		($wfr_variables [0]) = ebfConvertJSONToVariant ($wfr_inputs [0]);

		// Returns Mapa, which holds the converted value. Input slot 0 was replaced by the Tratar
		// JSON output, so an array handed in by the caller sees that text there afterwards. The
		// callRule call passes developmentMode through unchanged.
		return $wfr_variables [0];

	}
}
