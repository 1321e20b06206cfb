/*
 * Opens an SFTP connection to a fixed host on port 22 with the given login and password and
 * returns it, or returns null. The login is checked before the password, and each missing field
 * switches the form to the "Configurar" tab and shows an error. A failed connect is not rethrown:
 * it goes to the "Capturar Exceções" rule, and run then returns the connection slot, which is
 * still null.
 */
package wfr.com.systems.system_gci.rules;

import java.util.ArrayList;
import java.util.List;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class PublicacaoNaNuvemRealizarLoginSftp extends WebrunFunctions {

	public PublicacaoNaNuvemRealizarLoginSftp() {
		super();
		init();
	}

	public PublicacaoNaNuvemRealizarLoginSftp(WFRRuleManager manager, DBConnection connection, WFRRuleClient client,
			WFRFormData data) {
		super(manager, connection, client, data);
		init();
	}

	private void init() {
		// The return type is Variante because the result is the connection object; the two Letras
		// inputs are login and password.
		metaData.setReturnType("Variante");
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames = new String[] {
			"Conexao"
		};
		inputNames = new String[] {
			"Login",
			"Senha"
		};
		ruleName = "Publicação na Nuvem - Realizar Login SFTP";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[1];
		currentVariables = variables;
		currentInputs = inputs;
		// The slot starts as null so that a failed connect still returns null.
		variables[0] = VariantPool.get((Object)null);
		if (oprNot(isNullOrEmpty(inputs[0])).getBoolean()) {
			if (oprNot(isNullOrEmpty(inputs[1])).getBoolean()) {
				try {
					variables[0] = ebfSFTPConnect(
						VariantPool.get("sftp-host.example"),
						VariantPool.get(22L),
						inputs[0],
						inputs[1]
					);
				}
				catch (Exception exc) {
					// Arguments for the exception rule, in order: the exception message, the
					// cause's message (null when there is no cause or its message is null or
					// empty), the exception itself, and a new empty list.
					List listArg = new ArrayList<>(4);
					{
						boolean hasCauseMessage = false;
						if (exc.getCause()!=null && exc.getCause().getMessage() != null && exc.getCause().getMessage().length() > 0) {
							hasCauseMessage = true;
						}
						listArg.add(VariantPool.get(exc.getMessage()));
						listArg.add(VariantPool.get(hasCauseMessage ? exc.getCause().getMessage() : null));
					}
					listArg.add(VariantPool.get(exc));
					listArg.add(ebfListCreate());
					callRule(this, "Publicação na Nuvem - Capturar Exceções", isDevelopmentMode(), listArg);
				}
				// Returns the open connection, or null once the exception rule has handled a
				// failure.
				return variables[0];
			}
			else {
				ebfFormOpenTab(ebfTranslate(VariantPool.get("Configurar"), Variant.VARIANT_NULL));
				WFRRuleActivities.ActNewErrorMessage(manager, connection, client, fields, new Variant[] {
					Variant.VARIANT_NULL,
					VariantPool.get("Favor informar o campo senha"),
					Variant.VARIANT_NULL,
					Variant.VARIANT_NULL
				});
				// FlowEnd2 always returns VARIANT_NULL, so a missing field also gives the caller
				// null.
				return FlowEnd2(variables, inputs);
			}
		}
		else {
			ebfFormOpenTab(ebfTranslate(VariantPool.get("Configurar"), Variant.VARIANT_NULL));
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
}
