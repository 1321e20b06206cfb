/*
 * Stores the requester's name and document in the session under fixed keys, then opens a form by
 * its identifier. It returns a null variant.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class NovaSlAbrirInformacoesFinanceirasDoRequerente extends WebrunFunctions{	

	private void init() {
		metaData.add("Letras");
		metaData.add("Letras");

		variableNames = new String[] {};

		// Position matters: ffinputs[0] is doc and ffinputs[1] is nome, and the session calls
		// below rely on that order.
		inputNames = new String[] { "doc", 
									"nome" };

		ruleName = "Nova SL - Abrir informacoes financeiras do requerente";
	}

	public NovaSlAbrirInformacoesFinanceirasDoRequerente()
	{
		super();
		init();
	}

	public NovaSlAbrirInformacoesFinanceirasDoRequerente(WFRRuleManager ruleManager, DBConnection DBMain, WFRRuleClient client, WFRFormData ffdata)
	{
		super(ruleManager, DBMain, client, ffdata);
		init();
	}

	public Variant run(Variant ... ffinputs) throws Exception
	{
		/* CONTROLE DE LOOP INTERMINAVEL (NAO REMOVER) */
		this.checkInterrupt();

		 //Declaracao Explicita de Variaveis
		Variant[] ffvariables = new Variant[0];
		currentVariables = ffvariables;
		this.currentInputs = ffinputs;

		// Both attributes are set before the form opens, so they are already in the session when
		// it does. ffnometitular gets the name and ffdocpes the document.
		ebfSetSessionAttribute(VariantPool.get("ffnometitular"), 
							   ffinputs[1], 
							   Variant.VARIANT_FALSE);

		ebfSetSessionAttribute(VariantPool.get("ffdocpes"), 
							   ffinputs[0], 
							   Variant.VARIANT_FALSE);
		
		ebfFormOpenForm(VariantPool.get("{29F20E10-DBA4-4573-A069-5ADEE7ADD790}"));

		return Variant.VARIANT_NULL;

	}
}
