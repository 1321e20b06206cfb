/*
 * Looks up the TLP_FC value of one licence type by its code and returns that field as it comes
 * from the query.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class NovaSlConsultaTipoLicencaSegundaEtapa extends WebrunFunctions{	

	private void init() {
		metaData.setReturnType("Variante");
		metaData.add("Variante");

		variableNames = new String[] { "json", 
									   "retorno", 
									   "tabela" };

		inputNames = new String[] { "tipo de licenca" };

		ruleName = "nova sl - Consulta tipo licenca segunda etapa";
	}

	public NovaSlConsultaTipoLicencaSegundaEtapa()
	{
		super();
		init();
	}

	public NovaSlConsultaTipoLicencaSegundaEtapa(WFRRuleManager ruleManager, DBConnection DBMain, WFRRuleClient client, WFRFormData ffdata)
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

		ffvariables[0] = VariantPool.get((Object) null); //json
		ffvariables[1] = VariantPool.get((Object) null); //retorno
		ffvariables[2] = VariantPool.get((Object) null); //tabela

		/* INICIO */

		ffinputs[0] = toLong(ffinputs[0]);
		
		// The single ? is bound to the type code; 1 is the count of bound values that follow.
		ffvariables[2] = ebfSQLExecuteQuery("Select   CGI_TIPO_LICENCA.TLP_FC From   CGI_TIPO_LICENCA Where   CGI_TIPO_LICENCA.TLP_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 
											1, 
											toLong(ffinputs[0]), 
										   Variant.VARIANT_NULL);
		
		// Reads TLP_FC from the query result. What comes back for a code with no row depends on
		// ebfSQLField.
		ffvariables[1] = ebfSQLField(ffvariables[2], 
									 VariantPool.get("TLP_FC"));

		return ffvariables[1];
	}
}
