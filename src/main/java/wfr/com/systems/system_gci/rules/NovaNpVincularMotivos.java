/*
 * Links each reason code in a list to one process code by inserting one CGI_PROCESSO_MOTIVO row
 * per element. It walks the list from position 1 up to its length.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class NovaNpVincularMotivos extends WebrunFunctions{	

	private void init() {
		// The two added types line up with the two inputNames, lista then PRO_COD.
		metaData.setReturnType("Letras");
		metaData.add("Variante");
		metaData.add("Inteiro");

		variableNames = new String[] { "tamanho", 
									   "contador", 
									   "MNP_COD", 
									   "retorno" };

		inputNames = new String[] { "lista", 
									"PRO_COD" };

		ruleName = "Nova NP - Vincular Motivos";
	}

	public NovaNpVincularMotivos()
	{
		super();
		init();
	}

	public NovaNpVincularMotivos(WFRRuleManager ruleManager, DBConnection DBMain, WFRRuleClient client, WFRFormData ffdata)
	{
		super(ruleManager, DBMain, client, ffdata);
		init();
	}

	public Variant run(Variant ... ffinputs) throws Exception
	{
		/* CONTROLE DE LOOP INTERMINAVEL (NAO REMOVER) */
		this.checkInterrupt();

		 //Declaracao Explicita de Variaveis
		Variant[] ffvariables = new Variant[4];
		currentVariables = ffvariables;
		this.currentInputs = ffinputs;

		ffvariables[0] = VariantPool.get(0L); //tamanho
		ffvariables[1] = VariantPool.get(0L); //contador
		ffvariables[2] = VariantPool.get(0L); //MNP_COD
		ffvariables[3] = VariantPool.get((Object) null); //retorno

		// The counter starts at 1 because list positions here are 1-based. The loop runs while
		// contador is not greater than tamanho, so a list of 3 inserts for 1, 2 and 3 and stops at
		// 4. An empty list inserts nothing.
		ffvariables[1] = VariantPool.get(1L);

		ffvariables[0] = ebfListLength(ffinputs[0]);

		while(oprNot(isGreater(ffvariables[1], ffvariables[0])).getBoolean()) {
			this.checkInterrupt();
			
			ffvariables[2] = ebfGetElementFromList(ffinputs[0], 
												   ffvariables[1]);
			
			// Each row pairs the current element with the same PRO_COD; 2 is the number of bound
			// values that follow.
			ebfSQLExecuteUpdate("INSERT INTO CGI_PROCESSO_MOTIVO (MNP_COD, PRO_COD) VALUES (?, ?)", 
								2, 
								ffvariables[2], 
								ffinputs[1], 
								Variant.VARIANT_NULL);
			
			ffvariables[1] = oprAdd(ffvariables[1], 
									VariantPool.get(1L));
		}

		// retorno is never reassigned, so the rule returns the null variant it started with.
		return ffvariables[3];

	}
}
