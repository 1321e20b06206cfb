package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/** DAM-RETORNO - Baixar Multiplos Arq
  */
public class DamRetornoBaixarMultiplosArq extends WebrunFunctions {

	public DamRetornoBaixarMultiplosArq() {
		init();
	}
	
	public DamRetornoBaixarMultiplosArq(WFRRuleManager pManager, DBConnection pConnection, WFRRuleClient pClient, WFRFormData pFields) {
		super(pManager, pConnection, pClient, pFields);
		init();
	}

	private void init() {
		metaData.setReturnType("Inteiro");
		variableNames = new String[] {
			"TABELA",
			"qt"
		};
		inputNames = new String[] {
		};
		ruleName = "DAM-RETORNO - Baixar Multiplos Arq";
	}

	/**
	 * Processes every VS_GER_DAM_RETORNO row that has no DRT_DATA_PROCESSAMENTO, in ascending
	 * DRT_COD order, calling "Gravar Baixa de Título Automatica" with the row code and "N".
	 */
	@Override
	public Variant run(Variant... inputs) throws Exception {

		checkInterrupt();

		Variant[] vars = new Variant[2];
		currentVariables = vars;
		currentInputs = inputs;

		vars[0] = VariantPool.get((Object) null);
		// qt starts at 0 and is then overwritten by n. The subquery repeats the same count on
		// every row, so reading it from the first row gives the total; for example, 5 pending
		// files give qt = 5.
		vars[1] = VariantPool.get(0L);

		// Select   VS_GER_DAM_RETORNO.DRT_COD,   VS_GER_DAM_RETORNO.DRT_NOME_ARQ,   VS_GER_DAM_RETORNO.DRT_DATA_PROCESSAMENTO,   Query1.n From   VS_GER_DAM_RETORNO,   (Select Count(VS_GER_DAM_RETORNO.DRT_COD) As n     From VS_GER_DAM_RETORNO     Where VS_GER_DAM_RETORNO.DRT_DATA_PROCESSAMENTO Is Null) Query1 Where   VS_GER_DAM_RETORNO.DRT_DATA_PROCESSAMENTO Is Null  /*WHERE_ADD*/ Order By   VS_GER_DAM_RETORNO.DRT_COD  /*ORDER_ADD*/
		// Query is executed when Cond.. Return value is assigned to "TABELA".
		vars[0] = ebfSQLExecuteQuery("Select   VS_GER_DAM_RETORNO.DRT_COD,   VS_GER_DAM_RETORNO.DRT_NOME_ARQ,   VS_GER_DAM_RETORNO.DRT_DATA_PROCESSAMENTO,   Query1.n From   VS_GER_DAM_RETORNO,   (Select Count(VS_GER_DAM_RETORNO.DRT_COD) As n   From VS_GER_DAM_RETORNO   Where VS_GER_DAM_RETORNO.DRT_DATA_PROCESSAMENTO Is Null) Query1 Where   VS_GER_DAM_RETORNO.DRT_DATA_PROCESSAMENTO Is Null  /*WHERE_ADD*/ Order By   VS_GER_DAM_RETORNO.DRT_COD  /*ORDER_ADD*/", 0, 
			Variant.VARIANT_NULL);

		// TABELA.n->qt
		vars[1] = ebfSQLField(vars[0], VariantPool.get("n"));

		// IF EOF( TABELA )

		// DO_UNTIL( TABELA )

		if ( ebfSQLEOF(vars[0]).getBoolean() ) {

			// Each row passes its file name and the total n to the progress bar.
			while ( ebfSQLEOF(vars[0]).getBoolean() ) {

				checkInterrupt();

				//******************************  EBF Step  ***************************
				//With Progress Bar
				ebfWithProgressBar(ebfSQLEOF(vars[0]), ebfSQLField(vars[0], VariantPool.get("DRT_NOME_ARQ")), ebfSQLField(vars[0], VariantPool.get("n")));

				// CallRule( Gravar Baixa de Título Automatica, [TABELA.DRT_COD,"N"], AutoDetect )->
				//Parameters are                { TABELA.DRT_COD, "N" }
				callRule(this, "Gravar Baixa de Título Automatica", developmentMode, new Variant[] { ebfSQLField(vars[0], VariantPool.get("DRT_COD")), VariantPool.get("N") });

				//next in DO_UNTIL( TABELA )
				ebfSQLNext(vars[0]);

			}

			//******************************  EBF Step  ***************************
			// ActCloseProgressBar implementation.
			WFRRuleActivities.ActCloseProgressBar(this.manager, this.connection, this.client, this.fields);

			// The progress bar is closed only in this branch, after the last row.
			return FlowEnd2(vars, inputs);

		}

		return FlowEnd2(vars, inputs);

	}

	protected Variant FlowEnd2(Variant[] vars, Variant[] inputs) throws Exception {

		// Returns the pending count read before the loop, not the number of calls that completed.
		return vars[1] /*qt*/;

	}

}
