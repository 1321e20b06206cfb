/*
 * Uploads a JAR over SFTP to a fixed remote systems folder, first sending its companion WFRE file
 * when the server lacks it, then runs a restart command and closes the connection, logging each
 * step through the "Escrever Log" rule. run checks that a connection input is present, derives the
 * WFRE name from the JAR name, opens a channel and decides whether the WFRE file must go first.
 * FlowExpression3 then sends the JAR, disconnects the channel, runs the command and closes the
 * connection. Both methods share the variables array, so FlowExpression3 relies on run having put
 * the open channel in slot 0.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class PublicacaoNaNuvemPostarJar extends WebrunFunctions {

	public PublicacaoNaNuvemPostarJar() {
		super();
		init();
	}

	public PublicacaoNaNuvemPostarJar(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData data) {
		super(manager, connection, client, data);
		init();
	}

	/**
	 * metaData types line up by position with inputNames: JAR path, JAR file name, connection
	 * (Variante) and WFRE path; variableNames label the three slots of run's variables array.
	 */
	private void init() {
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Variante");
		metaData.add("Letras");
		variableNames = new String[] {
			"Referencia do Canal",
			"Arquivo WFRE",
			"Retorno"
		};
		inputNames = new String[] {
			"Caminho do JAR",
			"Arquivo JAR",
			"Conexao",
			"Caminho do WFRE"
		};
		ruleName = "Publicação na Nuvem - Postar JAR";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[3];
		currentVariables = variables;
		currentInputs = inputs;
		variables[0] = VariantPool.get((Object)null);
		variables[1] = VariantPool.get("");
		variables[2] = VariantPool.get("");
		// Only a non-empty connection in input 2 leads to any transfer; otherwise the user gets a
		// warning and the rule returns null.
		if (oprNot(isNullOrEmpty(inputs[2])).getBoolean()) {
			// The WFRE name comes from the JAR name with ".jar" replaced by ".wfre", so "app.jar"
			// becomes "app.wfre".
			variables[1] = ebfReplace(inputs[1], VariantPool.get(".jar"), VariantPool.get(".wfre"));
			variables[0] = ebfSFTPConnectChannel(inputs[2]);
			// When webrun/systems/<wfre name> already exists remotely, only a log line is written
			// and the WFRE upload is skipped.
			if (ebfSFTPFileExists(variables[0], ebfConcat(VariantPool.get("webrun/systems/"), variables[1])).getBoolean()) {
				callRule(this, "Publicação na Nuvem - Escrever Log", developmentMode, new Variant[] {
					VariantPool.get("Adicionando JAR ao servidor.")
				});
			}
			else {
				callRule(this, "Publicação na Nuvem - Escrever Log", developmentMode, new Variant[] {
					VariantPool.get("Adicionando arquivo WFRE ao servidor")
				});
				// Sends the local WFRE file from input 3 to the same remote path that was just
				// checked.
				ebfSFTPPut(variables[0], inputs[3], ebfConcat(VariantPool.get("webrun/systems/"), variables[1]));
				callRule(this, "Publicação na Nuvem - Escrever Log", developmentMode, new Variant[] {
					ebfConcat(
						VariantPool.get("Arquivo WFRE adicionado com sucesso ao servidor."),
						ebfNewLineWithEscape(VariantPool.get(1L)),
						VariantPool.get("Adiconando arquivo JAR ao servidor...")
					)
				});
			}
			// Both branches end here, so the JAR is always uploaded once a connection was given.
			return FlowExpression3(variables, inputs);
		}
		else {
			WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[] {
				VariantPool.get("Ops!!!"),
				VariantPool.get("Realize login e tente novamente."),
				Variant.VARIANT_NULL,
				Variant.VARIANT_NULL
			});
		}
		return Variant.VARIANT_NULL;
	}

	// Uploads the JAR, closes the channel and restarts the remote server
	protected Variant FlowExpression3(Variant[] variables, Variant[] inputs) throws Exception {
		// The JAR's local path is input 0 and its remote name is input 1 unchanged, in the same
		// folder as the WFRE file.
		ebfSFTPPut(variables[0], inputs[0], ebfConcat(VariantPool.get("webrun/systems/"), inputs[1]));
		callRule(this, "Publicação na Nuvem - Escrever Log", developmentMode, new Variant[] {
			VariantPool.get("Arquivo JAR adicionando com sucesso.")
		});
		// The channel is disconnected before the command runs, because the command goes through
		// the connection in input 2 rather than the channel.
		ebfSFTPDisconnectChannel(variables[0]);
		callRule(this, "Publicação na Nuvem - Escrever Log", developmentMode, new Variant[] {
			VariantPool.get("Executando linha de comando")
		});
		// The command's output, kept in variables[2], is written to the log by the next call.
		variables[2] = ebfSFTPExecCommand(inputs[2], VariantPool.get("ubic restart ea-tomcat85"));
		callRule(this, "Publicação na Nuvem - Escrever Log", developmentMode, new Variant[] {
			ebfConcat(
				VariantPool.get("Linha de comando executado com sucesso. "),
				ebfNewLineWithEscape(VariantPool.get(1L)),
				VariantPool.get("Retorno: "),
				variables[2]
			)
		});
		// Closes the connection the caller passed in, so the caller cannot use it again after this
		// rule.
		ebfSFTPClose(inputs[2]);
		return Variant.VARIANT_NULL;
	}
}
