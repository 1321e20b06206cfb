/*
 * Declares one integer input, "tipo de licenca", but run never reads it. It calls
 * ebfSQLDynamicQuery with all-null arguments, discards the result and returns null.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/** Consultar atividade por tipo de licença
  */
public class ConsultarAtividadePorTipoDeLicenca extends WebrunFunctions {

	public ConsultarAtividadePorTipoDeLicenca() {
		init();
	}
	
	public ConsultarAtividadePorTipoDeLicenca(WFRRuleManager pManager, DBConnection pConnection, WFRRuleClient pClient, WFRFormData pFields) {
		super(pManager, pConnection, pClient, pFields);
		init();
	}

	/**
	 * Only the input's type is registered; unlike most of the other rules, no return type is set
	 * here.
	 */
	private void init() {
		metaData.add("Inteiro");
		variableNames = new String[] {
			"tabela"
		};
		inputNames = new String[] {
			"tipo de licenca"
		};
		ruleName = "Consultar atividade por tipo de licença";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {

		checkInterrupt();

		Variant[] vars = new Variant[1];
		currentVariables = vars;
		currentInputs = inputs;

		// "tabela" is initialised but never receives the query result.
		vars[0] = VariantPool.get((Object) null);

		// Dynamic query without a command; the result is not used
		ebfSQLDynamicQuery(Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);

		// Returns VARIANT_NULL whatever the input or the query did.
		return Variant.VARIANT_NULL;

	}

}
