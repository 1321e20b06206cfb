/*
 * Saves the given JSON text as a user's shortcuts.json file and returns null.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MenuSalvarJson extends WebrunFunctions {

	public MenuSalvarJson() {
		init();
	}

	public MenuSalvarJson(WFRRuleManager manager, DBConnection dbconn, WFRRuleClient ruleclient, WFRFormData formData) {
		super(manager, dbconn, ruleclient, formData);
		init();
	}

	private void init() {
		// Only one Letras input is declared; no return type is set.
		metaData.add("Letras");
		variableNames = new String[]{"Arquivo"};
		inputNames = new String[]{"Texto JSON"};
		ruleName = "Menu - Salvar JSON";
	}

	@Override
	public Variant run(Variant ... ruleParams) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[1];
		currentInputs = ruleParams;
		currentVariables[0] = VariantPool.get((Object) null);
		// Writes the user's shortcuts file under the config dir's "saved" settings folder
		currentVariables[0] = ebfFileOpenToWrite(ebfConcat(ebfWebrunConfigDir(), VariantPool.get("/saved/"), ebfSubstring(ebfFileBase(), ebfLastIndexOf(ebfFileBase(), VariantPool.get("\\")), oprSubtract(ebfLength(ebfFileBase()), ebfLastIndexOf(ebfFileBase(), VariantPool.get("/")))), VariantPool.get("/"), ebfGetFullSystemID(), VariantPool.get("_SETTINGS/user_"), ebfToLowerCase(ebfGetUserLogin()), VariantPool.get("/shortcuts.json")), VariantPool.get("Falso"));
		// The whole input text is appended to the freshly opened file, which the next line closes.
		ebfFileAppend(currentVariables[0], ruleParams[0], Variant.VARIANT_NULL);
		ebfFileClose(currentVariables[0]);
		return Variant.VARIANT_NULL;
	}
	
}
