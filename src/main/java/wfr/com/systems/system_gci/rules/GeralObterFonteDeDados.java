/*
 * Lists connection names for the current system. A list is seeded with "(Conexão Principal)", one
 * PRO_VALOR is added per row of a query over form properties filtered by the full system ID, and
 * the list is returned.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GeralObterFonteDeDados extends WebrunFunctions
{

	public GeralObterFonteDeDados ()
	{
		init ();
	}

	public GeralObterFonteDeDados (WFRRuleManager ruleManager, DBConnection serverConnection, WFRRuleClient uniSession, WFRFormData rulePacket)
	{
		super (ruleManager, serverConnection, uniSession, rulePacket);
		init ();
	}

	private void init ()
	{

		metaData.setReturnType ("Variante");

		this.variableNames = new String []
		{ "Retorno da consulta", "Lista de Fontes" };
		this.inputNames = new String []
		{};

		this.ruleName = "Geral - Obter Fonte de Dados";
	}

	@Override
	public Variant run (Variant... $wfr_inputs) throws Exception
	{
		checkInterrupt ();

		Variant [] $wfr_variables = new Variant []
		{ VariantPool.get ((Object) null), VariantPool.get ((Object) null) };
		currentVariables = $wfr_variables;
		currentInputs = $wfr_inputs;

		($wfr_variables [0]) = VariantPool.get ((Object) null);

		($wfr_variables [1]) = VariantPool.get ((Object) null);

		($wfr_variables [1]) = ebfListParamsCreate (VariantPool.get ("(Conexão Principal)"));

		($wfr_variables [0]) = ebfSQLExecuteQuery (
				"Select   FR_PROPRIEDADE.PRO_VALOR From   FR_PROPRIEDADE   Inner Join   FR_FORMULARIO On FR_PROPRIEDADE.FRM_CODIGO = FR_FORMULARIO.FRM_CODIGO   Inner Join   FR_FORMULARIO_SISTEMA On FR_FORMULARIO.FRM_CODIGO ="
						+ "     FR_FORMULARIO_SISTEMA.FRM_CODIGO Where (   (FR_PROPRIEDADE.PRO_NOME Like '%Conexao%Nome%') And   (FR_FORMULARIO_SISTEMA.SIS_CODIGO = ?) And   (FR_FORMULARIO.FRM_DESCRICAO Like '$_%')) /*WHERE_ADD*/ /*ORDER_NEW*/",
				1, ebfGetFullSystemID (), Variant.VARIANT_NULL);
		// While ebfSQLEOF is true, the current PRO_VALOR is added and the cursor is advanced with
		// ebfSQLNext. The query has no DISTINCT, so a name set on several forms is added once per
		// row. In LIKE '$_%' the underscore is the single-character wildcard, so it matches
		// descriptions starting with $ followed by at least one more character.
		while (ebfSQLEOF ($wfr_variables [0]).getBoolean ())
		{
			checkInterrupt ();
			ebfSetElementAtList ($wfr_variables [1], ebfSQLField ($wfr_variables [0], VariantPool.get ("PRO_VALOR")),
					Variant.VARIANT_NULL);
			ebfSQLNext ($wfr_variables [0]);
		}

		// The result set is closed only after the loop has read every row.
		ebfSQLClose ($wfr_variables [0]);

		return $wfr_variables [1];

	}
}
