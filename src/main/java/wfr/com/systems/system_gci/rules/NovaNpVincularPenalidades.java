/*
 * Links each penalty code in a list to one process code. It inserts one CGI_PROCESSO_PENALIDADE
 * row per element in list order and returns a null variant.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class NovaNpVincularPenalidades extends WebrunFunctions{	

	private void init() {

		metaData.add("Variante");
		metaData.add("Inteiro");

		variableNames = new String[] { "tamanho", 
									   "contador", 
									   "PRE_COD" };

		inputNames = new String[] { "lista", 
									"PRO_COD" };

		ruleName = "Nova NP - Vincular Penalidades";
	}

	public NovaNpVincularPenalidades()
	{
		super();
		init();
	}

	public NovaNpVincularPenalidades(WFRRuleManager ruleManager, DBConnection DBMain, WFRRuleClient client, WFRFormData ffdata)
	{
		super(ruleManager, DBMain, client, ffdata);
		init();
	}

	public Variant run(Variant ... ffinputs) throws Exception
	{
		/* CONTROLE DE LOOP INTERMINAVEL (NAO REMOVER) */
		this.checkInterrupt();

		 //Declaracao Explicita de Variaveis
		Variant[] ffvariables = new Variant[3];
		currentVariables = ffvariables;
		this.currentInputs = ffinputs;

		ffvariables[0] = VariantPool.get(0L); //tamanho
		ffvariables[1] = VariantPool.get(0L); //contador
		ffvariables[2] = VariantPool.get(0L); //PRE_COD

		// List positions are 1-based. A list of 2 inserts for positions 1 and 2 and stops when
		// contador reaches 3. An empty list skips the loop.
		ffvariables[1] = VariantPool.get(1L);

		ffvariables[0] = ebfListLength(ffinputs[0]);

		while(oprNot(isGreater(ffvariables[1], ffvariables[0])).getBoolean()) {
			this.checkInterrupt();
			
			ffvariables[2] = ebfGetElementFromList(ffinputs[0], 
												   ffvariables[1]);
			
			// The element goes into PEN_COD, with the same PRO_COD on every row. An exception from
			// any insert ends the loop and propagates out of run after the earlier rows were
			// already sent.
			ebfSQLExecuteUpdate("INSERT INTO CGI_PROCESSO_PENALIDADE (PEN_COD, PRO_COD) VALUES (?, ?)", 
								2, 
								ffvariables[2], 
								ffinputs[1], 
								Variant.VARIANT_NULL);
			
			ffvariables[1] = oprAdd(ffvariables[1], 
									VariantPool.get(1L));
		}

		return Variant.VARIANT_NULL;

	}
}
