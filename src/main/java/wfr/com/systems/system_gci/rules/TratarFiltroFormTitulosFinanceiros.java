/*
 * Reads the document filter stored in the session under ffdocpes and sets the lb_filtro_base label
 * on a form to match. An empty filter is replaced by the % wildcard in both ffdocpes and
 * ffnometitular and the label is cleared; a value equal to % only clears the label; any other
 * value is shown in the label with the name held in ffnometitular. FlowExpression4 holds the
 * shared label-clearing step, and each path returns the null variant.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TratarFiltroFormTitulosFinanceiros extends WebrunFunctions {
	public TratarFiltroFormTitulosFinanceiros() {
		init();
	}

	public TratarFiltroFormTitulosFinanceiros(WFRRuleManager ruleManager, DBConnection dbConnection,
			WFRRuleClient ruleClient, WFRFormData formData) {
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init() {
		variableNames = new String[] { "doc" };
		inputNames = new String[0];
		ruleName = "Tratar filtro form titulos financeiros";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[1];
		Variant decisionExpression1 = null;
		Variant decisionExpression2 = null;

		this.currentVariables = variables;
		this.currentInputs = inputs;

		variables[0] = VariantPool.get("");

		variables[0] = ebfGetSessionAttribute(VariantPool.get("ffdocpes"), Variant.VARIANT_FALSE);

		decisionExpression1 = isNullOrEmpty(variables[0]);
		if (decisionExpression1.getBoolean()) {
			/*
			 * Se não tem nenhum doc informado, filtra todos (curinga) e limpa o
			 * rótulo do filtro
			 */
			ebfSetSessionAttribute(VariantPool.get("ffdocpes"), VariantPool.get("%"), Variant.VARIANT_FALSE);
			ebfSetSessionAttribute(VariantPool.get("ffnometitular"), VariantPool.get("%"), Variant.VARIANT_FALSE);
			return FlowExpression4(variables, inputs);
		}

		// Only a value that is exactly % takes this branch; something like 123% falls through and
		// is shown in the label as a document.
		decisionExpression2 = isEqual(variables[0], VariantPool.get("%"));
		if (decisionExpression2.getBoolean()) {
			/*
			 * Usuário inseriu um curinga de todos, apenas limpa o rótulo do filtro.
			 */
			return FlowExpression4(variables, inputs);
		}

		// A length above 12 picks the CNPJ prefix and a length of 12 or less picks CPF, so an
		// 11-character value such as 12345678901 gives "Filtro Base CPF: 12345678901 - " followed
		// by the session name.
		ebfFormChangeComponentValue(VariantPool.get("{29F20E10-DBA4-4573-A069-5ADEE7ADD790}"),
				VariantPool.get("lb_filtro_base"),
				ebfConcat(VariantPool.get("Filtro Base "),
						isGreater(ebfLength(variables[0]), VariantPool.get("12")).getBoolean()
								? VariantPool.get("CNPJ: ")
								: VariantPool.get("CPF: "),
						variables[0], VariantPool.get(" - "),
						ebfGetSessionAttribute(VariantPool.get("ffnometitular"), Variant.VARIANT_FALSE)));

		return Variant.VARIANT_NULL;
	}

	/**
	 * The form identifier must stay the same as the one in run; otherwise clearing and setting the
	 * label would act on different forms.
	 */
	protected Variant FlowExpression4(Variant[] variables, Variant[] inputs) throws Exception {
		ebfFormChangeComponentValue(VariantPool.get("{29F20E10-DBA4-4573-A069-5ADEE7ADD790}"),
				VariantPool.get("lb_filtro_base"), VariantPool.get(""));
		return Variant.VARIANT_NULL;
	}
}
