/*
 * Decodes a packed text input: Base64 to bytes, zlib inflate, then back to a string that is
 * URL-decoded. MenuObterDadosNoServidor reaches it by its rule name to decode the XML menu.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MenuObterResultmakerServidor extends WebrunFunctions {

	public MenuObterResultmakerServidor() {
		init();
	}

	public MenuObterResultmakerServidor(WFRRuleManager manager, DBConnection dbconn, WFRRuleClient ruleclient, WFRFormData formData) {
		super(manager, dbconn, ruleclient, formData);
		init();
	}

	private void init() {
		metaData.setReturnType("Variante");
		metaData.add("Variante");
		variableNames = new String[]{"Retorno"};
		inputNames = new String[]{"Arquivo"};
		ruleName = "Menu - Obter ResultMaker - Servidor";
	}

	@Override
	public Variant run(Variant ... ruleParams) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[1];
		currentInputs = ruleParams;
		currentVariables[0] = VariantPool.get("");
		// Base64 -> inflate -> Base64 text -> URL-decoded string
		ruleParams[0] = ebfBase64ToBinary(ruleParams[0]);
		// The decoding overwrites ruleParams[0] in place, so the caller's argument array no longer
		// holds the original Base64 text.
		ruleParams[0] = ebfZLIBInflate(ruleParams[0]);
		// Re-encoding the inflated bytes to Base64 lets ebfBase64ToString on the next line turn
		// them into text.
		currentVariables[0] = ebfBytesToBase64(ruleParams[0]);
		currentVariables[0] = ebfBase64ToString(currentVariables[0]);
		// URL decoding runs last, once the bytes have become text.
		currentVariables[0] = ebfURLDecoder(currentVariables[0], Variant.VARIANT_NULL);
		return currentVariables[0];
	}
	
}
