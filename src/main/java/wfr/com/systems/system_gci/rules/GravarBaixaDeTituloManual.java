package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule that records a single title as paid by hand. It takes the title code, payment date, amount
 * and note.
 */
public class GravarBaixaDeTituloManual extends WebrunFunctions {

	// INICIO - CONSTRUTORES
	
	public GravarBaixaDeTituloManual() {
		super();
		init();
	}

	public GravarBaixaDeTituloManual(WFRRuleManager prmRM, DBConnection prmConn, WFRRuleClient prmClient, WFRFormData prmFields) {
		super(prmRM, prmConn, prmClient, prmFields);
		init();
	}

	// FIM - CONSTRUTORES 
	
	// INICIO - INICIALIZAÇÃO

	private void init(){
		// INICIO - DEFINICAO DO TIPO DE RETORNO
		metaData.add("Inteiro"); // 0
		metaData.add("Data"); // 1
		metaData.add("Fracionado"); // 2
		metaData.add("Letras"); // 3
		// FIM - DEFINICAO DO TIPO DE RETORNO

		// INICIO - DEFINICAO NOME VARIAVEIS INTERNAS
		variableNames = new String[] { 
	    	"comando" // 0
		};
		// FIM - DEFINICAO NOME VARIAVEIS INTERNAS

		// INICIO - DEFINICAO DOS INPUTS
		inputNames = new String[] { 
			"codigo", // 0
			"data", // 1
			"valor", // 2
			"obs" // 3	
		};
		// FIM - DEFINICAO DOS INPUTS
		
		// INICIO - DEFINICAO DO NOME DA REGRA
		ruleName = "Gravar Baixa de Título Manual";
		// FIM - DEFINICAO DO NOME DA REGRA
	
	}

	// FIM - INICIALIZAÇÃO
	
	// INICIO - CORPO DA REGRA DE NEGOCIO
	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt(); // Verifica se ocorreu interrupcao do usuario
		Variant[] vars = new Variant[1]; currentVariables = vars; // 0=comando;
		currentInputs = inputs; // 0=codigo; 1=data; 2=valor; 3=obs;

		// INICIO - INICIALIZA VARIAVEIS INTERNAS
		vars[0]=VariantPool.get(""); // comando = 
		// FIM - INICIALIZA VARIAVEIS INTERNAS

		ebfSQLExecuteUpdate("UPDATE CGI_TITULO SET TTL_SITUACAO = ?, TTL_DATA_SIT = ?, TTL_VALOR_PAG = ?, TTL_METODO_BAIXA = ?, TTL_OBS_PAG_MANUAL = ?, PES_COD_PM = ?, TTL_DATA_PAG = ? WHERE (TTL_COD = ? AND TTL_SITUACAO = ?)", 9, VariantPool.get("P"), inputs[1], inputs[2], VariantPool.get("M"), inputs[3], ebfGetUserCode(), callRule(this,"FUNCAO - Data hora do Banco de Dados",developmentMode,new Variant[]{VariantPool.get("datahora")}), inputs[0], VariantPool.get("A"), Variant.VARIANT_NULL); // 0.004.1 - Atualiza CGI_TITULO (TTL_SITUACAO, TTL_DATA_SIT, T...

		// Every DAM of the title still in situation 'A' is marked paid with the server date. DAMs
		// in any other situation are left unchanged.
		ebfSQLExecuteUpdate("update GER_DAM set GER_DAM.DAM_SITUACAO = 'P', PES_COD_BM = ? , DAM_DATA_PAG = GETDATE(), DAM_CBM = 'S' where GER_DAM.TTL_COD = ? and GER_DAM.DAM_SITUACAO = 'A'", 2, ebfGetUserCode(), inputs[0], Variant.VARIANT_NULL); // 0.006 - Atualiza GER_DAM (DAM_SITUACAO, PES...

		// The "S" flag is passed here, where the automatic rule passes "N".
		callRule(this,"ProcessarSPE",developmentMode,new Variant[]{ebfGetUserCode(),VariantPool.get("R"),VariantPool.get("S")}
		); // 0.007 - processar SPE

		callRule(this,"ProcessarSDF",developmentMode,new Variant[]{ebfGetUserCode(),VariantPool.get("R"),VariantPool.get("S")}
		); // 0.008 - processar SDF

		return Variant.VARIANT_NULL; // 0.009 - Fim Gravar Baixa de Título Manual = 

	}
	// FIM - CORPO DA REGRA DE NEGOCIO

}
