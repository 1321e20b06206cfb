/*
 * Reads every code and name from the preliminary-notification reason table. It returns either that
 * result set or a fixed error text, choosing by the ebfSQLEOF check.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class NotificacaoPreliminarConsultarMotivos extends WebrunFunctions{	

	private void init() {
		metaData.setReturnType("Letras");

		// The single working variable, held in ffvariables[0].
		variableNames = new String[] { "Tabela" };

		inputNames = new String[] {};

		ruleName = "Notificação Preliminar - Consultar Motivos";
	}

	public NotificacaoPreliminarConsultarMotivos()
	{
		super();
		init();
	}

	public NotificacaoPreliminarConsultarMotivos(WFRRuleManager ruleManager, DBConnection DBMain, WFRRuleClient client, WFRFormData ffdata)
	{
		super(ruleManager, DBMain, client, ffdata);
		init();
	}

	public Variant run(Variant ... ffinputs) throws Exception
	{
		/* CONTROLE DE LOOP INTERMINAVEL (NAO REMOVER) */
		this.checkInterrupt();

		 //Declaracao Explicita de Variaveis
		Variant[] ffvariables = new Variant[1];
		currentVariables = ffvariables;
		this.currentInputs = ffinputs;

		ffvariables[0] = VariantPool.get((Object) null); //Tabela

		ffvariables[0] = ebfSQLExecuteQuery("Select   CGI_MOTIVO_NOTIFICACAO_PRELIMINAR.MNP_COD,   CGI_MOTIVO_NOTIFICACAO_PRELIMINAR.MNP_NOME From   CGI_MOTIVO_NOTIFICACAO_PRELIMINAR   /*WHERE_NEW*/ /*ORDER_NEW*/",
  								 			0,
  								 			Variant.VARIANT_NULL);
		
		// When ebfSQLEOF returns true, the result set itself is returned; otherwise the caller
		// gets the literal text below. Callers must therefore handle both a table and a string.
		if(ebfSQLEOF(ffvariables[0]).getBoolean()) {
			return ffvariables[0];
		}
		
		return VariantPool.get("{ Erro: Não Existem Motivos Cadastrados }");

	}
}
