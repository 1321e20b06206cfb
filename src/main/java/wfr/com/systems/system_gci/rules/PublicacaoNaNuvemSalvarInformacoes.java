/*
 * Saves the login and a symmetrically encrypted password as a small XML document in a folder under
 * the Webrun config directory, then opens the "Publicar" tab. run checks the login first and then
 * the password, builds the XML text in variables[2] and creates the folder when it is absent.
 * FlowExpression1 writes that text to the file. A missing field puts focus on the matching input,
 * shows an error and ends with null without writing anything.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class PublicacaoNaNuvemSalvarInformacoes extends WebrunFunctions {

	public PublicacaoNaNuvemSalvarInformacoes() {
		super();
		init();
	}

	public PublicacaoNaNuvemSalvarInformacoes(WFRRuleManager manager, DBConnection connection, WFRRuleClient client,
			WFRFormData data) {
		super(manager, connection, client, data);
		init();
	}

	private void init() {
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames = new String[] {
			"NOME APLICAÇÃO",
			"Ref. do Arquivo",
			"XML",
			"Pasta"
		};
		inputNames = new String[] {
			"LOGIN",
			"SENHA"
		};
		ruleName = "Publicação na Nuvem - Salvar Informações";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[4];
		currentVariables = variables;
		currentInputs = inputs;
		variables[0] = VariantPool.get("");
		variables[1] = VariantPool.get((Object)null);
		variables[2] = VariantPool.get("");
		// variables[3] only receives the result of creating the folder and is not read afterwards
		// in this method.
		variables[3] = VariantPool.get(false);
		if (oprNot(isNullOrEmpty(inputs[0])).getBoolean()) {
			if (oprNot(isNullOrEmpty(inputs[1])).getBoolean()) {
				variables[2] = VariantPool.get("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><header>");
				// For login "ana" the text becomes a header element holding a column element with
				// login ="ana" and the encrypted password; only the password is encrypted, and the
				// login is inserted as given.
				variables[2] = ebfConcat(
					variables[2],
					VariantPool.get("<column login =\""),
					inputs[0],
					VariantPool.get("\" password=\""),
					ebfNewMessageSymmetricEncrypt(inputs[1], VariantPool.get("SYMMETRIC_KEY_PLACEHOLDER")),
					VariantPool.get("\" />")
				);
				variables[2] = ebfConcat(variables[2], VariantPool.get("</header>"));
				// Both branches go on to FlowExpression1; the else branch first creates the folder
				// so the file below has a parent directory to be opened in.
				if (ebfIsDirectory(ebfConcat(ebfWebrunConfigDir(), VariantPool.get("/"), VariantPool.get("CloudSoftwell"))).getBoolean()) {
					return FlowExpression1(variables, inputs);
				}
				else {
					variables[3] = ebfCreateFolder(ebfConcat(ebfWebrunConfigDir(), VariantPool.get("/"), VariantPool.get("CloudSoftwell")));
					return FlowExpression1(variables, inputs);
				}
			}
			else {
				ebfFormSetFocus(VariantPool.get("inputPassword"));
				WFRRuleActivities.ActNewErrorMessage(manager, connection, client, fields, new Variant[] {
					Variant.VARIANT_NULL,
					VariantPool.get("Favor informar o campo senha"),
					Variant.VARIANT_NULL,
					Variant.VARIANT_NULL
				});
				// FlowEnd2 returns VARIANT_NULL, so a missing password ends the rule with null
				// after the error message.
				return FlowEnd2(variables, inputs);
			}
		}
		else {
			ebfFormSetFocus(VariantPool.get("inputUser"));
			WFRRuleActivities.ActNewErrorMessage(manager, connection, client, fields, new Variant[] {
				Variant.VARIANT_NULL,
				VariantPool.get("Favor informar o campo login."),
				Variant.VARIANT_NULL,
				Variant.VARIANT_NULL
			});
			return FlowEnd2(variables, inputs);
		}
	}

	protected Variant FlowEnd2(Variant[] variables, Variant[] inputs) throws Exception {
		return Variant.VARIANT_NULL;
	}

	// Writes the generated XML to the config file and opens the publish tab
	protected Variant FlowExpression1(Variant[] variables, Variant[] inputs) throws Exception {
		// The file handle is kept in variables[1] so the same handle can be appended to and then
		// closed.
		variables[1] = ebfFileOpenToWrite(ebfConcat(
			ebfWebrunConfigDir(),
			VariantPool.get("/"),
			VariantPool.get("CloudSoftwell/"),
			VariantPool.get("CloudSoftwell.xml")
		), Variant.VARIANT_FALSE);
		// The whole XML document built in run is written with this single append.
		ebfFileAppend(variables[1], variables[2], Variant.VARIANT_NULL);
		ebfFileClose(variables[1]);
		// The tab is opened only after the file is closed, so the "Publicar" tab appears once the
		// file is written.
		ebfFormOpenTab(ebfTranslate(VariantPool.get("Publicar"), Variant.VARIANT_NULL));
		return Variant.VARIANT_NULL;
	}
}
