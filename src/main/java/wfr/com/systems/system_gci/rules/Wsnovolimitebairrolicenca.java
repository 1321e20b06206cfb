/*
 * Answers a web-service call that takes one address code and returns a JSON text about the licence
 * limit of the neighbourhood joined to that address. run sets JSON and cross-origin response
 * headers, rejects an empty input, and queries the address joined to the neighbourhood view by
 * that code. It then picks one of several JSON messages from the EOF test, the limit column and
 * the available count. Each branch stores its text in the second variable slot and hands off to a
 * flow method, and the connector chain ends in FlowEnd1, so every path returns that slot.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsnovolimitebairrolicenca extends WebrunFunctions {

	public Wsnovolimitebairrolicenca() {
		init();
	}

	public Wsnovolimitebairrolicenca(WFRRuleManager wfrruleManager, DBConnection connection,
			WFRRuleClient parentClient, WFRFormData parentForm) {
		super(wfrruleManager, connection, parentClient, parentForm);
		init();
	}

	/**
	 * Declares an integer return type and one integer input, and names the two working variables
	 * in the same order as the slots run fills.
	 */
	private void init() {
		this.metaData.setReturnType("Inteiro");
		this.metaData.add("Inteiro");
		this.variableNames = new String[] { "tabela", "retorno" };
		this.inputNames = new String[] { "EndCod" };
		this.ruleName = "WsNovoLimiteBairroLicença";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[2];
		currentVariables = variables;
		currentInputs = inputs;
		variables[0] = VariantPool.get((Object) null);
		variables[1] = VariantPool.get("");
		ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS"));
		// A null or empty code yields an error JSON whose result is an empty quoted string, and
		// the query is never run.
		if (isNullOrEmpty(inputs[0]).getBoolean()) {
			variables[1] = VariantPool.get("" + "{\"status\":\"ERRO\", \n" + "\"mensagem\":\"" + ""
					+ "Código da Licença Nulo" + "\",\n" + "\"result\":\"" + "" + "\"}");
			return FlowConnector1(variables, inputs);
		} else {
			// The address code binds to the single placeholder; the WHERE_ADD and ORDER_NEW
			// markers stay inside SQL comments and do not change the query.
			variables[0] = ebfSQLExecuteQuery(
					"" + "Select"
							+ "   VS_GER_BAIRRO.BAI_NOME,"
							+ "   VS_GER_BAIRRO.BAI_COD,"
							+ "   VS_GER_BAIRRO.QT_LIC_DISPONIVEIS,"
							+ "   VS_GER_BAIRRO.QT_LICENCAS,"
							+ "   VS_GER_BAIRRO.BAI_LIMITE_LICENCA,"
							+ "   VS_GER_BAIRRO.QT_SOL "
							+ "From   GER_ENDERECO"
							+ "   Inner Join   VS_GER_BAIRRO On GER_ENDERECO.BAI_COD = VS_GER_BAIRRO.BAI_COD " + "Where   GER_ENDERECO.END_COD = ?"
							+ "   /*WHERE_ADD*/ /*ORDER_NEW*/",
					1, inputs[0], Variant.VARIANT_NULL);
			if (ebfSQLEOF(variables[0]).getBoolean()) {
				// An empty limit column gives status OK with the quoted string INDEFINIDO as
				// result, before the available count is looked at.
				if (isNullOrEmpty(ebfSQLField(variables[0], VariantPool.get("BAI_LIMITE_LICENCA"))).getBoolean()) {
					variables[1] = VariantPool.get("" + "{\"status\":\"OK\", \n" + "\"mensagem\":\"" + ""
							+ "Limite não definido" + "\",\n" + "\"result\":\"" + "INDEFINIDO" + "\"}");
					return FlowConnector2(variables, inputs);
				} else {
					// The count is concatenated unquoted, so an available count of 3 gives
					// "result":3; a count of zero or less gives an ERRO message naming the
					// neighbourhood, with that same count as result.
					if (isGreater(ebfSQLField(variables[0], VariantPool.get("QT_LIC_DISPONIVEIS")),
							VariantPool.get(0L)).getBoolean()) {
						variables[1] = ebfConcat(VariantPool.get("" + "{\"status\":\"OK\", \n" + "\"mensagem\":\"" + ""
								+ "Espaço disponível" + "\",\n" + "\"result\":"),
								ebfSQLField(variables[0], VariantPool.get("QT_LIC_DISPONIVEIS")),
								VariantPool.get("" + "}"));
						return FlowConnector3(variables, inputs);
					} else {
						variables[1] = ebfConcat(
								VariantPool.get("" + "{\"status\":\"ERRO\", \n" + "\"mensagem\":\"" + ""
										+ "Não há vagas para o bairro (" + ""),
								ebfSQLField(variables[0], VariantPool.get("BAI_NOME")),
								VariantPool.get("" + ")" + "\",\n" + "\"result\":"),
								ebfSQLField(variables[0], VariantPool.get("QT_LIC_DISPONIVEIS")),
								VariantPool.get("" + "}"));
						return FlowEnd1(variables, inputs);
					}
				}
			} else {
				variables[1] = VariantPool.get("" + "{\"status\":\"ERRO\", \n" + "\"mensagem\":\"" + ""
						+ "Solicitação não localizada" + "\",\n" + "\"result\":\"" + "" + "\"}");
				return FlowConnector1(variables, inputs);
			}
		}
	}

	/**
	 * Each connector only forwards to the next one, so entering at FlowConnector1 passes through 2
	 * and 3 to FlowEnd1 and adds no work.
	 */
	protected Variant FlowConnector1(Variant[] variables, Variant[] inputs) throws Exception {
		return FlowConnector2(variables, inputs);
	}

	protected Variant FlowConnector2(Variant[] variables, Variant[] inputs) throws Exception {
		return FlowConnector3(variables, inputs);
	}

	protected Variant FlowConnector3(Variant[] variables, Variant[] inputs) throws Exception {
		return FlowEnd1(variables, inputs);
	}

	protected Variant FlowEnd1(Variant[] variables, Variant[] inputs) throws Exception {
		return variables[1];
	}
}
