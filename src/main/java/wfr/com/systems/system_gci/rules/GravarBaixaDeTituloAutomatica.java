package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule that records payment of titles from one DAM return batch, given its DRT_COD. Input 1 equal
 * to "S" turns on the progress bar and user messages; any other value runs silently.
 */
public class GravarBaixaDeTituloAutomatica extends WebrunFunctions {

	// INICIO - CONSTRUTORES
	
	public GravarBaixaDeTituloAutomatica() {
		super();
		init();
	}

	public GravarBaixaDeTituloAutomatica(WFRRuleManager prmRM, DBConnection prmConn, WFRRuleClient prmClient, WFRFormData prmFields) {
		super(prmRM, prmConn, prmClient, prmFields);
		init();
	}

	// FIM - CONSTRUTORES 
	
	// INICIO - INICIALIZAÇÃO

	private void init(){
		// INICIO - DEFINICAO DO TIPO DE RETORNO
		metaData.add("Inteiro"); // 0
		// Return type slots are matched by position to the variable and input lists below, so
		// their order must not change.
		metaData.add("Letras"); // 1
		// FIM - DEFINICAO DO TIPO DE RETORNO

		// INICIO - DEFINICAO NOME VARIAVEIS INTERNAS
		variableNames = new String[] { 
	    	"comando", // 0
	    	"Tabela DAM", // 1
	    	"qt reg", // 2
	    	"X" // 3
		};
		// FIM - DEFINICAO NOME VARIAVEIS INTERNAS

		// INICIO - DEFINICAO DOS INPUTS
		inputNames = new String[] { 
			"DRT_COD", // 0
			"MOSTRAR MENSAGEM" // 1	
		};
		// FIM - DEFINICAO DOS INPUTS
		
		// INICIO - DEFINICAO DO NOME DA REGRA
		ruleName = "Gravar Baixa de Título Automatica";
		// FIM - DEFINICAO DO NOME DA REGRA

	}

	// FIM - INICIALIZAÇÃO
	
	// INICIO - CORPO DA REGRA DE NEGOCIO
	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt(); // Verifica se ocorreu interrupcao do usuario
		Variant returnVar;
		// Slots are positional: 0=comando, 1=Tabela DAM, 2=qt reg, 3=X. FlowExpression1 and
		// FlowExpression9 read and write the same array.
		Variant[] vars = new Variant[4]; currentVariables = vars; // 0=comando; 1=Tabela DAM; 2=qt reg; 3=X;
		currentInputs = inputs; // 0=DRT_COD; 1=MOSTRAR MENSAGEM;

		// INICIO - INICIALIZA VARIAVEIS INTERNAS
		vars[0]=VariantPool.get(""); // comando = 
		vars[1]=VariantPool.get((Object)null); // Tabela DAM = 
		vars[2]=VariantPool.get(0L); // qt reg = 
		vars[3]=VariantPool.get(0L); // X = 
		// FIM - INICIALIZA VARIAVEIS INTERNAS

		vars[3]=VariantPool.get(1L); // 0.043 - X = 1

		// Only lines with STATUS_LINHA 'PRONTO PARA BAIXAR' for this DRT_COD are fetched; the same
		// filter is repeated in the count query, so both must be kept in step.
		vars[1]=ebfSQLExecuteQuery("Select   VS_DAM_RETORNO.DRI_COD,   VS_DAM_RETORNO.DRT_COD,   VS_DAM_RETORNO.DRI_NUMERO,   VS_DAM_RETORNO.DRI_DATA_PAG,   VS_DAM_RETORNO.DRI_DATA_VENCIMENTO,   VS_DAM_RETORNO.DRI_COD_BARRA,   VS_DAM_RETORNO.DRI_NOSSO_NUMERO,   VS_DAM_RETORNO.DRI_VALOR,   VS_DAM_RETORNO.DRI_VALOR_REAL,   VS_DAM_RETORNO.TTL_NOME_TITULAR,   VS_DAM_RETORNO.TTL_COD,   VS_DAM_RETORNO.TTL_TIPO_LEGENDA,   VS_DAM_RETORNO.DAM_SITUACAO,   VS_DAM_RETORNO.DAM_SITUACAO_LEGENDA,   VS_DAM_RETORNO.DAM_COD,   VS_DAM_RETORNO.DAM_VALOR,   VS_DAM_RETORNO.DAM_VENCIMENTO,   VS_DAM_RETORNO.DAM_SITUACAO_VINCULADA,   VS_DAM_RETORNO.DRI_COD_BAIXA,   VS_DAM_RETORNO.DRT_COD_VINCULADO,   VS_DAM_RETORNO.DAM_CBM,   VS_DAM_RETORNO.STATUS_LINHA,   VS_DAM_RETORNO.DRT_NOME_ARQ,   VS_DAM_RETORNO.TTL_VALOR_TITULO From   VS_DAM_RETORNO Where (   (VS_DAM_RETORNO.DRT_COD = ?) And   (VS_DAM_RETORNO.STATUS_LINHA = 'PRONTO PARA BAIXAR'))   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, inputs[0], Variant.VARIANT_NULL); // 0.004 - Tabela DAM = Select   VS_DAM_RETORNO.DRI_COD,   VS_DAM_RET...

		if (ebfSQLEOF(vars[1]).getBoolean()) { // 0.005 - SE Tabela DAM.EOF()
			// The count query feeds the progress bar total. When no row is grouped, the result is
			// whatever ebfSQLFieldCloseRS yields for an empty set.
			vars[2]=ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   Count(VS_DAM_RETORNO.DRI_COD) As n From   VS_DAM_RETORNO Where (   (VS_DAM_RETORNO.DRT_COD = ?) And   (VS_DAM_RETORNO.STATUS_LINHA = 'PRONTO PARA BAIXAR'))  /*WHERE_ADD*/ Group By   VS_DAM_RETORNO.DRT_COD,   VS_DAM_RETORNO.STATUS_LINHA  /*ORDER_NEW*/", 1, inputs[0], Variant.VARIANT_NULL), VariantPool.get("n")); // qt reg = Count(VS_DAM_RE...
			while(ebfSQLEOF(vars[1]).getBoolean()){ // ENQUANTO Tabela DAM.EOF()
				checkInterrupt(); // Verifica se ocorreu interrupcao do usuario
				if (isEqual(inputs[1],VariantPool.get("S")).getBoolean()) { // MOSTRAR MENSAGEM == 'S' (Sim)
					// Progress text example: with X = 3 and qt reg = 10 it reads "Processando 3 de
					// 10".
					ebfWithProgressBar(ebfSQLEOF(vars[1]), ebfConcat(VariantPool.get("Processando "),vars[3],VariantPool.get(" de "),vars[2]), vars[2]);
				}
				// FlowExpression1 returns InvalidVariant to mean "keep looping"; any other value
				// ends the rule with that value.
				if (!((returnVar=FlowExpression1(vars,inputs)) instanceof InvalidVariant)) return returnVar; // Controle de Fluxo - atualiza titulo da dam

			} // FIM ENQUANTO

			// Batch bookkeeping and closing the progress bar happen in FlowExpression9 on both
			// exit paths.
			return FlowExpression9(vars,inputs); // Controle de Fluxo - Fim
		} // 0.005 - FIM SE Tabela DAM.EOF()

		if (isEqual(inputs[1],VariantPool.get("S")).getBoolean()) { // MOSTRAR MENSAGEM == 'S' (Sim)
			// With messages on, this path shows a warning and returns before FlowExpression9, so
			// the batch's processing date and user are not written here.
			WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[]{VariantPool.get("Informação"), VariantPool.get("Nenhum registro a ser processado."), VariantPool.get(3L), Variant.VARIANT_NULL}); // mensagem de aviso
			return Variant.VARIANT_NULL;
		}

		return FlowExpression9(vars,inputs); // 0.009 - Controle de Fluxo - Fim
	}
	// FIM - CORPO DA REGRA DE NEGOCIO

    // INICIO CONTROLES DE FLUXO

	protected Variant FlowExpression1(Variant vars[], Variant[] inputs) throws Exception {
		// Each UPDATE also requires the current situation to be 'A', so a title already marked 'P'
		// is left untouched and re-running the batch does not overwrite its payment data. Method
		// "A" is used here; the manual rule uses "M".
		ebfSQLExecuteUpdate("UPDATE CGI_TITULO SET TTL_SITUACAO = ?, TTL_DATA_SIT = ?, TTL_VALOR_PAG = ?, TTL_METODO_BAIXA = ?, PES_COD_PM = ?, TTL_DATA_PAG = ? WHERE (TTL_COD = ? AND TTL_SITUACAO = ?)", 8, VariantPool.get("P"), ebfSQLField(vars[1],VariantPool.get("DRI_DATA_PAG")), ebfSQLField(vars[1],VariantPool.get("DRI_VALOR")), VariantPool.get("A"), ebfGetUserCode(), ebfSQLField(vars[1],VariantPool.get("DRI_DATA_PAG")), ebfSQLField(vars[1],VariantPool.get("TTL_COD")), VariantPool.get("A"), Variant.VARIANT_NULL); // 0.012.1 - Atualiza CGI_TITULO (TTL_SITUACAO, TTL_DATA_SIT, T...

		// The DAM gets the return line's DRI_COD, linking it to the line that paid it. DAM_CBM is
		// 'N' here and 'S' in the manual rule.
		ebfSQLExecuteUpdate("UPDATE GER_DAM SET DAM_SITUACAO = ?, DAM_DATA_PAG = ?, DAM_CBM = ?, DRI_COD = ? WHERE (DAM_COD = ? AND DAM_SITUACAO = ?)", 6, VariantPool.get("P"), ebfSQLField(vars[1],VariantPool.get("DRI_DATA_PAG")), VariantPool.get("N"), ebfSQLField(vars[1],VariantPool.get("DRI_COD")), ebfSQLField(vars[1],VariantPool.get("DAM_COD")), VariantPool.get("A"), Variant.VARIANT_NULL); // 0.013.1 - Atualiza GER_DAM (DAM_SITUACAO, DAM_DATA_PAG, DAM_...

		// The third argument is "N" here and "S" in the manual rule.
		callRule(this,"ProcessarSPE",developmentMode,new Variant[]{ebfGetUserCode(),VariantPool.get("R"),VariantPool.get("N")}
		); // 0.014 - processar SPE

		callRule(this,"ProcessarSDF",developmentMode,new Variant[]{ebfGetUserCode(),VariantPool.get("R"),VariantPool.get("N")}
		); // 0.015 - processar SDF

		// X must advance before ebfSQLNext, so the next progress message shows the next row's
		// position.
		vars[3]=oprAdd(vars[3],VariantPool.get(1L)); // 0.044 - X = X + 1
		ebfSQLNext(vars[1]); // 0.042.1 - Proxima em Tabela DAM

		return InvalidVariant.getInstance(); // continua o laco

	}

	/**
	 * Stamps the batch with the database server time and the current user, then closes the
	 * progress bar only when it was opened.
	 */
	protected Variant FlowExpression9(Variant vars[], Variant[] inputs) throws Exception {
		ebfSQLExecuteUpdate("update GER_DAM_RETORNO set DRT_DATA_PROCESSAMENTO = getdate(), PES_COD_PROCESSAMENTO = ? where GER_DAM_RETORNO.DRT_COD = ?", 2, ebfGetUserCode(), inputs[0], Variant.VARIANT_NULL); // 0.019.1 - update GER_DAM_RETORNO set (DRT...

		if (isEqual(inputs[1],VariantPool.get("S")).getBoolean()) { // 0.020.1 - MOSTRAR MENSAGEM == 'S' (Sim)
			WFRRuleActivities.ActCloseProgressBar(manager, connection, client, fields); // 0.021.1 - fechar barra de progresso
			return Variant.VARIANT_NULL;
		} // 0.020.3 - FIM SE MOSTRAR MENSAGEM
		return Variant.VARIANT_NULL; // 0.046 - Fim Gravar Baixa de Título Automatica = 

	}
	// FIM CONTROLES DE FLUXO

}
