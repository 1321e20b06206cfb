/*
 * Password-recovery web service that takes an email and a document. It checks that both are
 * present, strips punctuation from the document and looks up the person in VS_CGI_PESSOA. It then
 * checks the email status and the active flag before calling WsNovaSenhaPessoa with the person
 * code. Every outcome is a JSON string with status, mensagem and result. The FlowConnector methods
 * only chain toward FlowConnector7, which returns slot 0, so each branch sets slot 0 before
 * handing off.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsrecuperarsenhapessoa extends WebrunFunctions {
	public Wsrecuperarsenhapessoa() {
		init();
	}

	public Wsrecuperarsenhapessoa(WFRRuleManager manager, DBConnection connection,
			WFRRuleClient client, WFRFormData data) {
		super(manager, connection, client, data);
		init();
	}
	private void init() {
		metaData.setReturnType("Letras");
		// The two added types belong to the inputs email and doc, in the order of inputNames.
		metaData.add("Letras");
		metaData.add("Letras");
		// Slot 0 is the response, slot 1 the query result, slot 4 the raw text returned by
		// WsNovaSenhaPessoa and slot 5 that text parsed as JSON.
		variableNames = new String[]{ "Retorno Ws", "tabela", "Senha", "comando", "retorno", "json" };
		inputNames = new String[]{ "email", "doc" };
		ruleName = "WsRecuperarSenhaPessoa";
	}
	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[6];
		currentVariables = variables;
		currentInputs = inputs;
		variables[0] = VariantPool.get("");
		variables[1] = VariantPool.get((Object) null);
		variables[2] = VariantPool.get("");
		variables[3] = VariantPool.get((Object) null);
		variables[4] = VariantPool.get("");
		variables[5] = VariantPool.get((Object) null);
		ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS"));
		// Email is checked first, so when both inputs are empty the error names "email" in result.
		if (isNullOrEmpty(inputs[0]).getBoolean()) {
			variables[0] = VariantPool.get("{\"status\":\"ERRO\", \n\"mensagem\":\"Parâmentro Nulo\",\n\"result\":\"email\"}");
			return FlowConnector1(variables, inputs);
		}
		else {
			if (isNullOrEmpty(inputs[1]).getBoolean()) {
				variables[0] = VariantPool.get("{\"status\":\"ERRO\", \n\"mensagem\":\"Parâmentro Nulo\",\n\"result\":\"doc\"}");
				return FlowConnector1(variables, inputs);
			}
			else {
				// Dots, hyphens and slashes are removed so the document is compared without
				// punctuation; for example "123.456.789-01" becomes "12345678901".
				inputs[1] = ebfReplaceAll(ebfReplaceAll(ebfReplaceAll(inputs[1], VariantPool.get("."), VariantPool.get("")), VariantPool.get("-"), VariantPool.get("")), VariantPool.get("/"), VariantPool.get(""));
				// Both sides of the email comparison are upper-cased so the match ignores case,
				// while the document is compared exactly as stripped. The 2 matches the two bind
				// values that follow before the closing null.
				variables[1] = ebfSQLExecuteQuery("Select   VS_CGI_PESSOA.PES_COD,   VS_CGI_PESSOA.PES_NOME,   VS_CGI_PESSOA.CGI_NOME_COMPLETO,   Upper(VS_CGI_PESSOA.PES_EMAIL) As PES_EMAIL,   VS_CGI_PESSOA.PES_EMAIL_STATUS,   VS_CGI_PESSOA.PES_ATIVO,   VS_CGI_PESSOA.PES_DOCUMENTO,   VS_CGI_PESSOA.PES_PERMISSIONARIO,   VS_CGI_PESSOA.PES_AGENTE From   VS_CGI_PESSOA Where (   (Upper(VS_CGI_PESSOA.PES_EMAIL) = ?) And   (VS_CGI_PESSOA.PES_DOCUMENTO = ?))   /*WHERE_ADD*/ /*ORDER_NEW*/", 2, ebfToUpperCase(inputs[0]), inputs[1], Variant.VARIANT_NULL);
				// When ebfSQLEOF reports true the row's fields are read; otherwise the answer is
				// "Dados inválidos", which does not say whether the email or the document failed.
				if (ebfSQLEOF(variables[1]).getBoolean()) {
					// The status must be exactly "ATIVO"; any other value, including null, reports
					// "Email inativo" with the stored status placed in result.
					if (isEqual(ebfSQLField(variables[1], VariantPool.get("PES_EMAIL_STATUS")), VariantPool.get("ATIVO")).getBoolean()) {
						// Only PES_ATIVO equal to "S" allows a new password. Otherwise the message
						// is "Permissionário Inativo" when PES_PERMISSIONARIO is "S" and "Conta
						// inativa" for any other value, and that flag goes into result.
						if (isEqual(ebfSQLField(variables[1], VariantPool.get("PES_ATIVO")), VariantPool.get("S")).getBoolean()) {
							variables[4] = callRule( this , "WsNovaSenhaPessoa" , developmentMode, new Variant[]{ ebfSQLField(variables[1], VariantPool.get("PES_COD")) });
							// The callee answers with JSON text, which is parsed here. Its
							// "status" must be lowercase "ok" for success, while this rule replies
							// with uppercase "OK".
							variables[5] = ebfCreateObjectJSON(variables[4]);
							if (isEqual(ebfGetValueObjectJson(variables[5], VariantPool.get("status")), VariantPool.get("ok")).getBoolean()) {
								variables[0] = VariantPool.get("{\"status\":\"OK\", \n\"mensagem\":\"Aguarde sua nova senha no email\", \"result\":\"\"}");
								return FlowConnector11(variables, inputs);
							}
							else {
								// On failure the callee's mensagem and retorno fields are copied
								// into the error response unchanged.
								variables[0] = ebfConcat(VariantPool.get("{\"status\":\"ERRO\", \n\"mensagem\":\""), ebfGetValueObjectJson(variables[5], VariantPool.get("mensagem")), VariantPool.get("\", \"result\":\""), ebfGetValueObjectJson(variables[5], VariantPool.get("retorno")), VariantPool.get("\"}"));
								return FlowConnector11(variables, inputs);
							}
						}
						else {
							variables[0] = ebfConcat(VariantPool.get("{\"status\":\"ERRO\", \n\"mensagem\":\""), (isEqual(ebfSQLField(variables[1], VariantPool.get("PES_PERMISSIONARIO")), VariantPool.get("S")).getBoolean()) ? (VariantPool.get("Permissionário Inativo")) : (VariantPool.get("Conta inativa")), VariantPool.get("\", \"result\":\""), ebfSQLField(variables[1], VariantPool.get("PES_PERMISSIONARIO")), VariantPool.get("\"}"));
							return FlowConnector5(variables, inputs);
						}
					}
					else {
						variables[0] = ebfConcat(VariantPool.get("{\"status\":\"ERRO\", \"mensagem\":\"Email inativo\", \"result\":\""), ebfSQLField(variables[1], VariantPool.get("PES_EMAIL_STATUS")), VariantPool.get("\"}"));
						return FlowConnector4(variables, inputs);
					}
				}
				else {
					variables[0] = VariantPool.get("{\"status\":\"ERRO\", \n\"mensagem\":\"Dados inválidos\",\n\"result\":\"\"}");
					return FlowConnector2(variables, inputs);
				}
			}
		}
	}
	/**
	 * Common exit reached by every branch; it returns the response text from slot 0.
	 */
	protected Variant FlowConnector7(Variant[] variables, Variant[] inputs) throws Exception {
		return variables[0];
	}
	protected Variant FlowConnector11(Variant[] variables, Variant[] inputs) throws Exception {
		return FlowConnector7(variables, inputs);
	}
	protected Variant FlowConnector1(Variant[] variables, Variant[] inputs) throws Exception {
		return FlowConnector2(variables, inputs);
	}
	protected Variant FlowConnector2(Variant[] variables, Variant[] inputs) throws Exception {
		return FlowConnector4(variables, inputs);
	}
	protected Variant FlowConnector4(Variant[] variables, Variant[] inputs) throws Exception {
		return FlowConnector5(variables, inputs);
	}
	protected Variant FlowConnector5(Variant[] variables, Variant[] inputs) throws Exception {
		return FlowConnector7(variables, inputs);
	}
}
