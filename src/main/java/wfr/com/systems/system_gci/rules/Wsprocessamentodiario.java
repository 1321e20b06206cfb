/*
 * Web service rule that answers in JSON. It sets the content-type and cross-origin headers and
 * reads the "token" request parameter. Only when the token equals a fixed string does it run the
 * ProcessamentoDiario rule with -1 and wrap that rule's text result as {"Sucesso": "..."}. Any
 * other token, including an absent one, yields the "Token inválido" error object.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsprocessamentodiario extends WebrunFunctions {
	public Wsprocessamentodiario() {
		init();
	}

	public Wsprocessamentodiario(WFRRuleManager manager, DBConnection connection,
			WFRRuleClient client, WFRFormData data) {
		super(manager, connection, client, data);
		init();
	}
	private void init() {
		metaData.setReturnType("Letras");
		// Slot 0 holds the response text and slot 1 the token, and run indexes the variables array
		// by these positions.
		variableNames = new String[]{ "retorno", "token" };
		inputNames = new String[]{};
		ruleName = "WsProcessamentoDiario";
	}
	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[2];
		currentVariables = variables;
		currentInputs = inputs;
		variables[0] = VariantPool.get("");
		variables[1] = VariantPool.get("");
		ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS"));
		variables[1] = ebfRequestGetParameter(VariantPool.get("token"));
		if (isEqual(variables[1], VariantPool.get("YOUR_ACCESS_TOKEN")).getBoolean()) {
			variables[0] = callRule( this , "ProcessamentoDiario" , developmentMode, new Variant[]{ VariantPool.get(-1L) });
			variables[0] = ebfConcat(VariantPool.get("{\"Sucesso\": \""), variables[0], VariantPool.get("\"}"));
			return FlowEnd1(variables, inputs);
		}
		else {
			variables[0] = VariantPool.get("{\"Erro\": \"Token inválido!\"}");
			return FlowEnd1(variables, inputs);
		}
	}
	/**
	 * Both branches end here, so the response is whatever run left in slot 0.
	 */
	protected Variant FlowEnd1(Variant[] variables, Variant[] inputs) throws Exception{
		return variables[0];
	}
}
