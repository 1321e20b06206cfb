/*
 * Builds two lists from fr_log_event for the current system: form codes and form descriptions,
 * leaving out descriptions that start with "$_". Each list comes from its own dynamic query,
 * sorted by description and turned into a list. The two lists are combined into one returned
 * parameter list, codes first.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ObterListaDeFormularios extends WebrunFunctions{	

	private void init() {
		metaData.setReturnType("Variante");

		variableNames = new String[] { "Código dos Formulários", 
									   "Nome dos Formulários" };

		inputNames = new String[] {};

		ruleName = "obter lista de formulários";
	}

	public ObterListaDeFormularios()
	{
		super();
		init();
	}

	public ObterListaDeFormularios(WFRRuleManager ruleManager, DBConnection DBMain, WFRRuleClient client, WFRFormData ffdata)
	{
		super(ruleManager, DBMain, client, ffdata);
		init();
	}

	public Variant run(Variant ... ffinputs) throws Exception
	{
		/* CONTROLE DE LOOP INTERMINAVEL (NAO REMOVER) */
		this.checkInterrupt();

		 //Declaracao Explicita de Variaveis
		Variant[] ffvariables = new Variant[2];
		currentVariables = ffvariables;
		this.currentInputs = ffinputs;

		ffvariables[0] = VariantPool.get((Object) null); //Código dos Formulários
		ffvariables[1] = VariantPool.get((Object) null); //Nome dos Formulários

		// The system ID is placed between single quotes in the SQL text. Grouping by code and
		// description gives one entry per distinct pair.
		ffvariables[0] = ebfResultSetToList(ebfSQLDynamicQuery(ebfConcat(VariantPool.get("Select\n  fr_log_event.log_codform\nFrom\n  fr_log_event\nWhere (\n  (fr_log_event.log_sistema = '"), 
															    		 ebfGetSystemID(),
																		 VariantPool.get("') And\n  (SubString(fr_log_event.log_descform, 1, 2 ) <> '$_'))\n/*WHERE_ADD*/\nGroup By\n  fr_log_event.log_codform,\n  fr_log_event.log_descform\nOrder By\n  fr_log_event.log_descform\n/*ORDER_ADD*/")),
																		 Variant.VARIANT_NULL,
																		 Variant.VARIANT_NULL,
																		 Variant.VARIANT_NULL),Variant.VARIANT_FALSE);

		// This query groups by description alone, so its positions line up with the code list only
		// while each description belongs to a single code.
		ffvariables[1] = ebfResultSetToList(ebfSQLDynamicQuery(ebfConcat(VariantPool.get("Select\n  fr_log_event.log_descform\nFrom\n  fr_log_event\nWhere (\n  (fr_log_event.log_sistema = '"), 
																		 ebfGetSystemID(),
																		 VariantPool.get("') And\n  (SubString(fr_log_event.log_descform, 1, 2 ) <> '$_'))\n/*WHERE_ADD*/\nGroup By\n  fr_log_event.log_descform\nOrder By\n  fr_log_event.log_descform\n/*ORDER_ADD*/")),
																		 Variant.VARIANT_NULL,
																		 Variant.VARIANT_NULL,
																		 Variant.VARIANT_NULL),Variant.VARIANT_FALSE);

		// Codes are the first element and names the second.
		return ebfListParamsCreate(ffvariables[0], ffvariables[1]);

	}
}
