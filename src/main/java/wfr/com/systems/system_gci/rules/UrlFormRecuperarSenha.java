/*
 * Builds a relative URL that opens form 464571341 of system GCI by joining the request context
 * path, a slash and the open.do query. With a context path of /webrun the result is
 * /webrun/open.do?sys=GCI&action=openform&formID=464571341.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class UrlFormRecuperarSenha extends WebrunFunctions {
	public UrlFormRecuperarSenha() {
		init();
	}

	public UrlFormRecuperarSenha(WFRRuleManager ruleManager, DBConnection dbConnection, WFRRuleClient ruleClient,
			WFRFormData formData) {
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init() {
		metaData.setReturnType("Letras");
		variableNames = new String[] {};
		inputNames = new String[0];
		ruleName = "Url form recuperar senha";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();

		this.currentVariables = new Variant[] {};
		this.currentInputs = inputs;

		return ebfConcat(ebfRequestGetContextPath(), VariantPool.get("/"),
				VariantPool.get("open.do?sys=GCI&action=openform&formID=464571341"));
	}
}
