/*
 * Returns the names of the connections configured for the current system, taking no inputs and
 * keeping no variables.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TemplateGeralObterListaDeConexoes extends WebrunFunctions {

 	public TemplateGeralObterListaDeConexoes() {
 		init();
 	}

 	public TemplateGeralObterListaDeConexoes(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData form) {
 		super(manager, connection, client, form);
 		init();
 	}

 	private void init() {
 		//Regras
 		metaData.setReturnType("Variante");
 		//Variáveis
 		variableNames = new String[] {
 		};
 		//Entradas
 		inputNames = new String[] {
 		};
 		//Definições
 		ruleName = "Template - Geral - Obter Lista de Conexões";
 	}

 	/**
 	 * Parâmetros:
 	 * 
 	 * Variáveis:
 	 */
 	@Override
 	public Variant run(Variant ...inputs) throws Exception {
 		// The interrupt check runs first, so a stopped execution ends before any work is done.
 		checkInterrupt();
 		currentVariables = new Variant[0];
 		currentInputs = inputs;
 		// The framework call's result is returned directly, with no filtering or ordering applied
 		// here.
 		return WebrunFunctions.ebfGetSystemConnectionsName();
 	}
}
