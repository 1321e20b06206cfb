/*
 * Email-validation web service that reads a JSON body with EMAIL and CODIGO and looks up the
 * person by upper-cased email in CGI_PESSOA. When the stored PES_VALID_EMAIL_COD equals the
 * upper-cased code, it stamps PES_DATA_VALID_EMAIL with the database's current date and calls
 * WsNovaSenhaPessoa with the person code. Every answer is a JSON object whose "erro" key holds an
 * error text or "ok". Only the two answers after the callee returns go through FlowConnector1 via
 * slot 7; the rest are returned inline.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsvalidaremailpessoa extends WebrunFunctions {
	public Wsvalidaremailpessoa() {
		init();
	}

	public Wsvalidaremailpessoa(WFRRuleManager manager, DBConnection connection,
			WFRRuleClient client, WFRFormData data) {
		super(manager, connection, client, data);
		init();
	}
	private void init() {
		metaData.setReturnType("Letras");
		// The body is kept in slot 3, its parsed object in slot 4, the query result in slot 2, the
		// callee's reply in slot 5 and the final response in slot 7.
		variableNames = new String[]{ "email", "codigo", "tabela", "Corpo", "Json Entrada", "Resultado da Nova Senha", "Json Retorno", "Retorno da Validacao" };
		inputNames = new String[]{};
		ruleName = "WsValidarEmailPessoa";
	}
	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[8];
		currentVariables = variables;
		currentInputs = inputs;
		variables[0] = VariantPool.get("");
		variables[1] = VariantPool.get("");
		variables[2] = VariantPool.get((Object) null);
		variables[3] = VariantPool.get("");
		variables[4] = VariantPool.get((Object) null);
		variables[5] = VariantPool.get("");
		variables[6] = VariantPool.get((Object) null);
		variables[7] = VariantPool.get("");
		ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS"));
		// An empty or missing body stops here, before any JSON parsing.
		variables[3] = ebfRestGetBodyContent();
		if (isNullOrEmpty(variables[3]).getBoolean()) {
			return VariantPool.get("{\"erro\":\"Dados não informados\"}");
		}
		else {
			variables[4] = ebfCreateObjectJSON(variables[3]);
			// The key must be spelled EMAIL in upper case, and a body without it gets "Dados
			// Inválidos". A present but empty EMAIL, or an empty CODIGO, gets the required-fields
			// message from FlowEnd5.
			if (ebfJSONExistsKey(variables[4], VariantPool.get("EMAIL")).getBoolean()) {
				if (isNullOrEmpty(ebfGetValueObjectJson(ebfCreateObjectJSON(variables[4]), VariantPool.get("EMAIL"))).getBoolean()) {
					return FlowEnd5(variables, inputs);
				}
				else {
					if (isNullOrEmpty(ebfGetValueObjectJson(ebfCreateObjectJSON(variables[4]), VariantPool.get("CODIGO"))).getBoolean()) {
						return FlowEnd5(variables, inputs);
					}
					else {
						variables[2] = ebfSQLExecuteQuery("Select   CGI_PESSOA.PES_VALID_EMAIL_COD,   CGI_PESSOA.PES_COD From   CGI_PESSOA Where (   Upper(CGI_PESSOA.PES_EMAIL) = ?)   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfToUpperCase(ebfGetValueObjectJson(variables[4], VariantPool.get("EMAIL"))), Variant.VARIANT_NULL);
						if (ebfSQLEOF(variables[2]).getBoolean()) {
							// Only the code from the body is upper-cased; the stored value is
							// compared as it is.
							if (isEqual(ebfSQLField(variables[2], VariantPool.get("PES_VALID_EMAIL_COD")), ebfToUpperCase(ebfGetValueObjectJson(variables[4], VariantPool.get("CODIGO")))).getBoolean()) {
								// getdate() is evaluated by the database, so the validation
								// timestamp comes from the server's clock. This update runs before
								// the new password is requested, whatever that request returns.
								ebfSQLExecuteBatch(ebfConcat(VariantPool.get("update cgi_pessoa set PES_DATA_VALID_EMAIL = getdate() where cgi_pessoa.pes_cod = "), ebfSQLField(variables[2], VariantPool.get("PES_COD")), VariantPool.get(";")), Variant.VARIANT_NULL, Variant.VARIANT_NULL);
								variables[5] = callRule( this , "WsNovaSenhaPessoa" , developmentMode, new Variant[]{ ebfSQLField(variables[2], VariantPool.get("PES_COD")) });
								// Success needs the callee's "status" to be exactly lowercase
								// "ok"; otherwise its "mensagem" becomes the "erro" value.
								if (isEqual(ebfGetValueObjectJson(ebfCreateObjectJSON(variables[5]), VariantPool.get("status")), VariantPool.get("ok")).getBoolean()) {
									variables[7] = VariantPool.get("{\"erro\":\"ok\", \"mensagem\":\"Sua nova senha de acesso foi enviada para seu email\"}");
									return FlowConnector1(variables, inputs);
								}
								else {
									variables[7] = ebfConcat(VariantPool.get("{\"erro\":\""), ebfGetValueObjectJson(ebfCreateObjectJSON(variables[5]), VariantPool.get("mensagem")), VariantPool.get("\"}"));
									return FlowConnector1(variables, inputs);
								}
							}
							else {
								return VariantPool.get("{\"erro\":\"Código de verificação inválido\"}");
							}
						}
						else {
							return VariantPool.get("{\"erro\":\"Email não cadastrado\"}");
						}
					}
				}
			}
			else {
				return VariantPool.get("{\"erro\":\"Dados Inválidos\"}");
			}
		}
	}
	/**
	 * Shared reply both for a present EMAIL key with an empty value and for an empty CODIGO.
	 */
	protected Variant FlowEnd5(Variant[] variables, Variant[] inputs) throws Exception{
		return VariantPool.get("{\"erro\":\"Todos os campos são obrigatórios\"}");
	}
	protected Variant FlowConnector1(Variant[] variables, Variant[] inputs) throws Exception {
		return variables[7];
	}
}
