/*
 * Loads the current user's shortcut JSON from a per-user folder under the Webrun configuration
 * directory, and creates the folder and a file holding {} when they are missing. Anonymous users
 * get {} without any file access. The result is the file text, {} when the file is new or empty,
 * or null when the folder cannot be created.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MenuAbrirArquivoDeAtalhos extends WebrunFunctions {
	@SuppressWarnings("deprecation")
	public MenuAbrirArquivoDeAtalhos() {
		init();
	}

	public MenuAbrirArquivoDeAtalhos(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super(manager, connection, client, formData);
		init();
	}

	private void init() {
		metaData.setReturnType("Letras");
	    variableNames = new String[] {
	    		"Retorno", 		//0
				"Arquivo", 		//1
				"Diretório"	 	//2
	    		};                                         
	    inputNames = new String[] {   	
	    		                       	
	    		};                                        
	    ruleName = "Menu - Abrir Arquivo de Atalhos";
	}
	
	@Override
	public Variant run(Variant... currentInputs) throws Exception {		
		checkInterrupt();
		Variant[] variables = new Variant[3];
		currentVariables = variables;
		this.currentInputs = currentInputs;
		variables[0] = VariantPool.get("");				// Retorno
		variables[1] = VariantPool.get((Object) null);	// Arquivo
		variables[2] = VariantPool.get("");				// Diretório
		
		// The login is compared with ANONYMOUS before any path is built, so no folder is made for
		// anonymous sessions.
		if (isEqual(ebfGetUserLogin(), VariantPool.get("ANONYMOUS")).getBoolean()) {
			variables[0] = VariantPool.get("{}");
		}
		else {
			
		// Diretório de configurações do usuário
		variables[2] = ebfConcat(ebfWebrunConfigDir(), VariantPool.get("/saved/"), 
							ebfSubstring(
								ebfFileBase(), 
								ebfLastIndexOf(ebfFileBase(), VariantPool.get("\\")),
								oprSubtract(
									ebfLength(ebfFileBase()),
									ebfLastIndexOf(ebfFileBase(), VariantPool.get("/"))
									)
								), 
							VariantPool.get("/"),
							ebfGetFullSystemID(), 
							VariantPool.get("_SETTINGS/user_"), 
							ebfToLowerCase(ebfGetUserLogin()));
		// The path built above joins the config dir, /saved/, a piece of ebfFileBase() that starts
		// at its last backslash, /, the full system ID, _SETTINGS/user_ and the lowercased login,
		// so a login ADMIN ends in user_admin.
		if (ebfIsDirectory(variables[2]).getBoolean()) { // Verificando se o diretório existe
			if (ebfFileExists(ebfConcat(variables[2], VariantPool.get("/shortcuts.json"))).getBoolean()) {
				variables[1] = ebfFileOpenToRead(ebfConcat(variables[2], VariantPool.get("/shortcuts.json")));
				variables[0] = ebfFileReadContentWithCharset(variables[1], Variant.VARIANT_NULL);
				// An existing but empty file is reported as {}, so the caller gets an object text
				// rather than an empty string.
				if (isNullOrEmpty(variables[0]).getBoolean()) {
					variables[0] = VariantPool.get("{}");
				}
				ebfFileClose(variables[1]);
			}
			else {
				// A missing file is created holding {}, so the next call takes the read branch
				// above.
				variables[1] = ebfFileOpenToWrite(ebfConcat(variables[2], VariantPool.get("/shortcuts.json")),Variant.VARIANT_FALSE);
				ebfFileAppend(variables[1], VariantPool.get("{}"),Variant.VARIANT_NULL);
				variables[0] = VariantPool.get("{}");
				ebfFileClose(variables[1]);
			}
		}
		else {  //diretorio nao existe
			if (ebfCreateFolder(variables[2]).getBoolean()) {
				variables[1] = ebfFileOpenToWrite(ebfConcat(variables[2], VariantPool.get("/shortcuts.json")),Variant.VARIANT_FALSE);
				ebfFileAppend(variables[1], VariantPool.get("{}"),Variant.VARIANT_NULL);
				variables[0] = VariantPool.get("{}");
				ebfFileClose(variables[1]);
			}
			else {
				// If the folder cannot be created, the rule returns null rather than {}.
				return Variant.VARIANT_NULL;
			}
		}
		}

		return variables[0];
	}	

}
