/*
 * Looks up a person in VS_CGI_PESSOA by document number and returns the matching rows as JSON, or
 * an error object. The CPF column is matched when TipoPessoa is "F", and the CNPJ column
 * otherwise. run strips ".", "-" and "\" from Documento and picks the query, FlowConnector2 builds
 * the JSON, and FlowEnd1 returns it. Both queries alias the document column as PES_DOCUMENTO, so
 * the output has one shape. Both also add NOME_IGUAL, which is 'true' when the stored name equals
 * "Nome Pessoa" ignoring case.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/** Consultar pessoa por documento
  */
public class ConsultarPessoaPorDocumento extends WebrunFunctions {

	public ConsultarPessoaPorDocumento() {
		init();
	}
	
	public ConsultarPessoaPorDocumento(WFRRuleManager pManager, DBConnection pConnection, WFRRuleClient pClient, WFRFormData pFields) {
		super(pManager, pConnection, pClient, pFields);
		init();
	}

	/**
	 * The three Letras types match the inputs in order: TipoPessoa, Documento, Nome Pessoa.
	 */
	private void init() {
		metaData.setReturnType("Variante");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames = new String[] {
			"DadosPessoa",
			"JsonRetorno"
		};
		inputNames = new String[] {
			"TipoPessoa",
			"Documento",
			"Nome Pessoa"
		};
		ruleName = "Consultar pessoa por documento";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {

		checkInterrupt();

		Variant[] vars = new Variant[2];
		currentVariables = vars;
		currentInputs = inputs;

		vars[0] = VariantPool.get((Object) null);
		vars[1] = VariantPool.get((Object) null);

		//******************************  EBF Step  ***************************
		//Replace all in String: strip ".", "-" and "\" from Documento
		inputs[1] = ebfReplaceAll(ebfReplaceAll(ebfReplaceAll(inputs[1] /*Documento*/, VariantPool.get("."), Variant.VARIANT_NULL), VariantPool.get("-"), Variant.VARIANT_NULL), VariantPool.get("\\"), Variant.VARIANT_NULL);

		//IF ( TipoPessoa == "F" )
		if ( isEqual(inputs[0] /*TipoPessoa*/, VariantPool.get("F")).getBoolean() ) {

			// Query is executed. WHERE Fields: Nome Pessoa, Documento;
			vars[0] = ebfSQLExecuteQuery("Select   VS_CGI_PESSOA.PES_COD,   VS_CGI_PESSOA.PES_NOME,   VS_CGI_PESSOA.PES_CPF As PES_DOCUMENTO,   Case     When Lower(VS_CGI_PESSOA.PES_NOME) = Lower(?) Then 'true'     Else 'false' End As NOME_IGUAL From   VS_CGI_PESSOA Where   VS_CGI_PESSOA.PES_CPF = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 2, /* Nome Pessoa */
				inputs[2] /*Nome Pessoa*/, /* Documento */ inputs[1] /*Documento*/, 
				Variant.VARIANT_NULL);

			// Both branches hand off to FlowConnector2, so the EOF check and the JSON conversion
			// are written only once.
			return FlowConnector2(vars, inputs);

		}

		// ELSE
		// Query is executed. WHERE Fields: Nome Pessoa, Documento;
		vars[0] = ebfSQLExecuteQuery("Select   VS_CGI_PESSOA.PES_COD,   VS_CGI_PESSOA.PES_NOME,   VS_CGI_PESSOA.PES_CNPJ As PES_DOCUMENTO,   Case     When Lower(VS_CGI_PESSOA.PES_NOME) = Lower(?) Then 'true'     Else 'false' End As NOME_IGUAL From   VS_CGI_PESSOA Where   VS_CGI_PESSOA.PES_CNPJ = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 2, /* Nome Pessoa */ inputs[2] /*Nome Pessoa*/, /* Documento */ inputs[1] /*Documento*/, 
			Variant.VARIANT_NULL);

		// Any TipoPessoa for which isEqual with "F" is false ends up here and is looked up by
		// CNPJ.
		return FlowConnector2(vars, inputs);

	}

	/**
	 * The result-set branch is taken when ebfSQLEOF reports true for DadosPessoa. Otherwise a
	 * fixed error object is built. Either way vars[1] holds JSON and never the raw result set.
	 */
	protected Variant FlowConnector2(Variant[] vars, Variant[] inputs) throws Exception {

		// IF EOF( DadosPessoa )


		if ( ebfSQLEOF(vars[0]).getBoolean() ) {

			// DadosPessoa->JsonRetorno
			vars[1] = ebfResultSetToJSON(vars[0] /*DadosPessoa*/);

			return FlowEnd1(vars, inputs);

		}

		//ELSE

		// CreateJSON( '{"Erro": "Documento não encontrado"}' )->JsonRetorno
		vars[1] = ebfCreateObjectJSON(VariantPool.get("{\"Erro\": \"Documento não encontrado\"}"));

		return FlowEnd1(vars, inputs);

	}

	protected Variant FlowEnd1(Variant[] vars, Variant[] inputs) throws Exception {

		// Returns whichever JSON value FlowConnector2 stored in vars[1].
		return vars[1] /*JsonRetorno*/;

	}

}
