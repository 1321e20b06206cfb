/*
 * Saves the JSON text given as input 0 as the current user's shortcuts.json, opening the file for
 * writing, appending the text and closing it. The path is built from the webrun config directory,
 * "/saved/", a part of the file base path, the full system ID followed by "_SETTINGS", and "user_"
 * with the lower-cased login.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TemplateAtualizarAtalhos extends WebrunFunctions {

 	public TemplateAtualizarAtalhos() {
 		init();
 	}

 	public TemplateAtualizarAtalhos(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData form) {
 		super(manager, connection, client, form);
 		init();
 	}

 	private void init() {
 		//Variáveis
 		variableNames = new String[] {
 			"Arquivo"
 		};
 		//Entradas
 		metaData.add("Letras");
 		inputNames = new String[] {
 			"Texto JSON"
 		};
 		//Definições
 		ruleName = "Template - Atualizar Atalhos";
 	}

 	/**
 	 * Parâmetros:
 	 * 0 - Texto JSON: letras
 	 * 
 	 * Variáveis:
 	 * 0 - Arquivo: letras
 	 */
 	@Override
 	public Variant run(Variant ...inputs) throws Exception {
 		checkInterrupt();
 		currentVariables = new Variant[1];
 		currentInputs = inputs;
 		currentVariables[0] = VariantPool.get((Object)null);
 		// The base-path part starts at the last backslash, and its length is the path length minus
 		// the index of the last forward slash. The login is lower-cased, so users who differ only
 		// in letter case map to one folder.
 		currentVariables[0] = WebrunFunctions.ebfFileOpenToWrite(WebrunFunctions.ebfConcat(WebrunFunctions.ebfWebrunConfigDir(), VariantPool.get("/saved/"), WebrunFunctions.ebfSubstring(WebrunFunctions.ebfFileBase(), WebrunFunctions.ebfLastIndexOf(WebrunFunctions.ebfFileBase(), VariantPool.get("\\")), oprSubtract(WebrunFunctions.ebfLength(WebrunFunctions.ebfFileBase()), WebrunFunctions.ebfLastIndexOf(WebrunFunctions.ebfFileBase(), VariantPool.get("/")))), VariantPool.get("/"), WebrunFunctions.ebfGetFullSystemID(), VariantPool.get("_SETTINGS/user_"), WebrunFunctions.ebfToLowerCase(WebrunFunctions.ebfGetUserLogin()), VariantPool.get("/shortcuts.json")), VariantPool.get("Falso"));
 		WebrunFunctions.ebfFileAppend(currentVariables[0], inputs[0], Variant.VARIANT_NULL);
 		// Closing after the append releases the handle opened above.
 		WebrunFunctions.ebfFileClose(currentVariables[0]);
 		return Variant.VARIANT_NULL;
 	}
}
