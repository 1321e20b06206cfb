/*
 * Reports how many licences are still free in the neighbourhood of a given licence, as a JSON
 * string with status, mensagem and result fields. run sets JSON and CORS headers, rejects an empty
 * LIC_COD, and joins the licence to its address, neighbourhood and the neighbourhood view to
 * choose between no limit set, free places, no places, and not found. Each branch writes its JSON
 * into variables[1], and every path reaches result, which returns it.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

@SuppressWarnings("serial")
public class Wslimitebairrolicenca extends WebrunFunctions {
	public Wslimitebairrolicenca() {
		super();
		init();
	}
	public Wslimitebairrolicenca(WFRRuleManager rm, DBConnection conn, WFRRuleClient client, WFRFormData ormData) {
		super(rm, conn, client, ormData);
		init();
	}
	
	private void init() {
		metaData.setReturnType("Inteiro");
		metaData.add("Inteiro");//0
		variableNames= new String[] {"tabela", "retorno"};
		inputNames= new String[] {"LIC_COD"};
		ruleName="WsLimiteBairroLicenca";
	}

	@Override
	public Variant run(Variant ...args) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[2];
		currentVariables = variables;
		Variant[] inputs = args;
		currentInputs = inputs;
		variables[0] = VariantPool.get((Object)null);
		variables[1] = VariantPool.get("");
		// Headers are set before any branch, so error replies are also sent as JSON with open
		// CORS.
		ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS"));
		// An empty LIC_COD returns an error without querying the database.
		if( isNullOrEmpty( inputs[0] ).getBoolean() ) {
			variables[1] = VariantPool.get("{\"status\":\"ERRO\", \n\"mensagem\":\"Código da Licença Nulo\",\n\"result\":\"\"}");
			return passThrough( variables, inputs );
		} else {
			// With left joins, a licence without an address or neighbourhood still returns a row,
			// but its BAI_ fields are null, so it falls into the "INDEFINIDO" branch.
			variables[0] = ebfSQLExecuteQuery("Select   VS_CGI_LICENCA.LIC_COD,   VS_CGI_LICENCA.PES_COD_PERMISSIONARIO,   VS_CGI_LICENCA.END_COD,   VS_CGI_LICENCA.END_ENDERECO_COMPLETO,   GER_ENDERECO.BAI_COD,   GER_BAIRRO.BAI_NOME,   GER_BAIRRO.BAI_LIMITE_LICENCA,   VS_GER_BAIRRO.QT_LIC_DISPONIVEIS,   VS_GER_BAIRRO.QT_LICENCAS,   VS_GER_BAIRRO.QT_SOL From   VS_CGI_LICENCA   Left Join   GER_ENDERECO On VS_CGI_LICENCA.END_COD = GER_ENDERECO.END_COD   Left Join   GER_BAIRRO GER_BAIRRO On GER_ENDERECO.BAI_COD = GER_BAIRRO.BAI_COD   Left Join   VS_GER_BAIRRO On GER_BAIRRO.BAI_COD = VS_GER_BAIRRO.BAI_COD Where   VS_CGI_LICENCA.LIC_COD = ? /*WHERE_ADD*/ /*ORDER_NEW*/", 1, inputs[0], Variant.VARIANT_NULL);
			// Every inner branch returns, so the "not found" message below is written only when
			// ebfSQLEOF reports false.
			if( ebfSQLEOF( variables[0] ).getBoolean() ) {
				if( isNullOrEmpty( ebfSQLField( variables[0], VariantPool.get("BAI_LIMITE_LICENCA") ) ).getBoolean() ) {
					variables[1] = VariantPool.get("{\"status\":\"OK\", \n\"mensagem\":\"Limite não definido\",\n\"result\":\"INDEFINIDO\"}");
					return passThroughLimit( variables, inputs );
				} else {
					// QT_LIC_DISPONIVEIS is inserted without quotes: 3 gives "result":3 with
					// status OK; 0 or less gives status ERRO naming the neighbourhood along with
					// the count.
					if( isGreater( ebfSQLField( variables[0], VariantPool.get("QT_LIC_DISPONIVEIS") ), VariantPool.get(0L) ).getBoolean() ) {
						variables[1] = ebfConcat( VariantPool.get("{\"status\":\"OK\", \n\"mensagem\":\"Espaço disponível\",\n\"result\":"), ebfSQLField( variables[0], VariantPool.get("QT_LIC_DISPONIVEIS") ), VariantPool.get("}") );
						return passThroughAvailable( variables, inputs );
					} else {
						variables[1] = ebfConcat( VariantPool.get("{\"status\":\"ERRO\", \n\"mensagem\":\"Não há vagas para o bairro ("), ebfSQLField( variables[0], VariantPool.get("BAI_NOME") ), VariantPool.get(")\",\n\"result\":"), ebfSQLField( variables[0], VariantPool.get("QT_LIC_DISPONIVEIS") ), VariantPool.get("}") );
						return result( variables, inputs );
					}
				}
			}
			variables[1] = VariantPool.get("{\"status\":\"ERRO\", \n\"mensagem\":\"Solicitação não localizada\",\n\"result\":\"\"}");
		}
		return passThrough( variables, inputs );
	}

	/**
	 * passThrough, passThroughLimit and passThroughAvailable only forward in turn to result; none
	 * of them change the variables.
	 */
	protected Variant passThrough( Variant[] variables, Variant[] inputs ) throws Exception {
		return passThroughLimit( variables, inputs );
	}

	protected Variant passThroughLimit( Variant[] variables, Variant[] inputs ) throws Exception {
		return passThroughAvailable( variables, inputs );
	}

	protected Variant passThroughAvailable( Variant[] variables, Variant[] inputs ) throws Exception {
		return result( variables, inputs );
	}

	protected Variant result( Variant[] variables, Variant[] inputs ) throws Exception {
		return variables[1];
	}
}
