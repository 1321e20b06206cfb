/*
 * Wraps a query so it returns at most a given number of rows, choosing the syntax from the URL of
 * the named additional connection. The URL comes from the "url" entry of ebfGetConnProperties and
 * is tested for driver substrings. The first matching template wraps the query, and an unmatched
 * URL gives Variant.VARIANT_NULL. The wrapped text is returned through FlowEnd1 or FlowEnd2, which
 * both return input slot 0.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GeralObterLimiteDaConsulta extends WebrunFunctions
{

	public GeralObterLimiteDaConsulta ()
	{
		init ();
	}

	public GeralObterLimiteDaConsulta (WFRRuleManager ruleManager, DBConnection serverConnection, WFRRuleClient uniSession, WFRFormData rulePacket)
	{
		super (ruleManager, serverConnection, uniSession, rulePacket);
		init ();
	}

	private void init ()
	{

		metaData.setReturnType ("Letras");
		metaData.add ("Letras");
		metaData.add ("Inteiro");
		metaData.add ("Letras");

		this.variableNames = new String []
		{ "URL de Conexão" };
		this.inputNames = new String []
		{ "Consulta", "Limite de Registros", "Fonte de Dados" };

		this.ruleName = "Geral - Obter Limite da Consulta";
	}

	@Override
	public Variant run (Variant... $wfr_inputs) throws Exception
	{

		checkInterrupt ();

		Variant [] $wfr_variables = new Variant []
		{ VariantPool.get ("") };
		currentVariables = $wfr_variables;
		currentInputs = $wfr_inputs;

		($wfr_variables [0]) = VariantPool.get ("");

		($wfr_variables [0]) = ebfMapGetObject (ebfGetConnProperties (ebfGetAditionalConnection ($wfr_inputs [2])),
				VariantPool.get ("url"));

		// Checks run top to bottom, and the first substring that matches wins. For sqlserver,
		// query select id from a with limit 10 becomes Select Top 10 * From (select id from a) as
		// t;
		if (ebfSearchSubstring ($wfr_variables [0], VariantPool.get ("sqlserver")).getBoolean ())
		{

			($wfr_inputs [0]) = ebfConcat (VariantPool.get ("Select Top "), $wfr_inputs [1], VariantPool.get (" * From ("),
					$wfr_inputs [0], VariantPool.get (") as t;"));
			return FlowEnd1 ($wfr_variables, $wfr_inputs);
		}
		else if (doNothing (VariantPool.get (ebfSearchSubstring ($wfr_variables [0], VariantPool.get ("postgresql")).getBoolean ()
				|| ebfSearchSubstring ($wfr_variables [0], VariantPool.get ("mysql")).getBoolean ())).getBoolean ())
		{

			($wfr_inputs [0]) = ebfConcat (VariantPool.get ("Select * From("), $wfr_inputs [0],
					VariantPool.get (") SPGSQLS LIMIT "), $wfr_inputs [1]);
			// For postgresql or mysql, the same example gives Select * From(select id from a)
			// SPGSQLS LIMIT 10, where SPGSQLS is the derived-table alias.
			return FlowEnd1 ($wfr_variables, $wfr_inputs);
		}
		else if (ebfSearchSubstring ($wfr_variables [0], VariantPool.get ("oracle")).getBoolean ())
		{

			($wfr_inputs [0]) = ebfConcat (VariantPool.get ("Select * From("), $wfr_inputs [0],
					VariantPool.get (") where (rownum <= "), $wfr_inputs [1], VariantPool.get (")"));
			// Oracle filters on rownum, giving Select * From(select id from a) where (rownum <=
			// 10).
			return FlowEnd1 ($wfr_variables, $wfr_inputs);
		}
		else if (ebfSearchSubstring ($wfr_variables [0], VariantPool.get ("firebirdsql")).getBoolean ())
		{
			($wfr_inputs [0]) = ebfConcat (VariantPool.get ("SELECT FIRST "), $wfr_inputs [1],
					VariantPool.get (" * From ("), $wfr_inputs [0], VariantPool.get (") SMYSQLS"));
			// For firebirdsql, FIRST N comes right after SELECT and the derived table is aliased
			// SMYSQLS.
			return FlowEnd2 ($wfr_variables, $wfr_inputs);
		}
		else if (ebfSearchSubstring ($wfr_variables [0], VariantPool.get ("db2j")).getBoolean ())
		{

			($wfr_inputs [0]) = ebfConcat (VariantPool.get ("Select * From ("), $wfr_inputs [0],
					VariantPool.get (")  FETCH FIRST "), $wfr_inputs [1], VariantPool.get (" ROWS ONLY;"));
			// For db2j, FETCH FIRST N ROWS ONLY is appended after the derived table.
			return FlowEnd2 ($wfr_variables, $wfr_inputs);
		}
		else
		{
			// Any other URL returns null, so the caller gets neither the original nor a wrapped
			// query.
			return Variant.VARIANT_NULL;
		}

	}

	/**
	 * Returns the rewritten query held in input slot 0, and $wfr_variables is accepted but not
	 * read. FlowEnd1 below does the same.
	 */
	protected Variant FlowEnd2 (Variant [] $wfr_variables, Variant [] $wfr_inputs) throws Exception
	{
		return $wfr_inputs [0];
	}

	protected Variant FlowEnd1 (Variant [] $wfr_variables, Variant [] $wfr_inputs) throws Exception
	{
		return $wfr_inputs [0];
	}

}
