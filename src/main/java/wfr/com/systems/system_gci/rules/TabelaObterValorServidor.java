/*
 * Reads one cell from the SQL of a named table component, running it on an additional connection.
 * run wraps the component's "SQL" property in an outer select. It then passes that select to the
 * rule "Tabela - Obter Retorno da Consulta - SQL", together with the connection URL, the field
 * list, the row number less one and the constant 1, and runs the SQL string that rule returns. The
 * column name is element 1 of the field-list entry at the given column number. The result set is
 * closed before the value is returned.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaObterValorServidor extends WebrunFunctions {

 	public TabelaObterValorServidor() {
 		init();
 	}

 	public TabelaObterValorServidor(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData form) {
 		super(manager, connection, client, form);
 		init();
 	}

 	private void init() {
 		//Regras
 		metaData.setReturnType("Letras");
 		//Variáveis
 		variableNames = new String[] {
 			"Resultado",
 			"Tabela",
 			"Informações da consulta",
 			"Coluna"
 		};
 		//Entradas
 		metaData.add("Letras");
 		metaData.add("Inteiro");
 		metaData.add("Inteiro");
 		metaData.add("Letras");
 		metaData.add("Letras");
 		metaData.add("Variante");
 		inputNames = new String[] {
 			"SQL",
 			"Número da Linha",
 			"Número da Coluna",
 			"Fonte de Dados",
 			"Nome",
 			"Campos do SQL"
 		};
 		//Definições
 		ruleName = "Tabela - Obter Valor - Servidor";
 	}

 	/**
 	 * Parâmetros:
 	 * 0 - SQL: letras
 	 * 1 - Número da Linha: inteiro longo
 	 * 2 - Número da Coluna: inteiro longo
 	 * 3 - Fonte de Dados: letras
 	 * 4 - Nome: letras
 	 * 5 - Campos do SQL: variante
 	 * 
 	 * Variáveis:
 	 * 0 - Resultado: letras
 	 * 1 - Tabela: variante
 	 * 2 - Informações da consulta: 
 	 * 3 - Coluna: letras
 	 */
 	@Override
 	public Variant run(Variant ...inputs) throws Exception {
 		checkInterrupt();
 		currentVariables = new Variant[4];
 		currentInputs = inputs;
 		currentVariables[0] = VariantPool.get("");
 		currentVariables[1] = VariantPool.get((Object)null);
 		currentVariables[2] = VariantPool.get((Object)null);
 		currentVariables[3] = VariantPool.get("");
 		// The SQL passed as input 0 is overwritten here, so the statement always comes from the
 		// component property named by input 4.
 		inputs[0] = WebrunFunctions.ebfConcat(VariantPool.get("Select * From("), WebrunFunctions.ebfGetComponentProperty(Variant.VARIANT_NULL, inputs[4], VariantPool.get("SQL")), VariantPool.get(") Tabela_SQL"));
 		inputs[0] = WebrunFunctions.callRule(this, "Tabela - Obter Retorno da Consulta - SQL", developmentMode, new Variant[] {
 			WebrunFunctions.ebfMapGetObject(WebrunFunctions.ebfGetConnProperties(WebrunFunctions.ebfGetAditionalConnection(inputs[3])), VariantPool.get("url")),
 			inputs[5],
 			oprSubtract(inputs[1], VariantPool.get(1L)),
 			VariantPool.get(1L),
 			inputs[0]
 		}
 		);
 		// The query runs on the same additional connection, named by input 3, whose URL was handed
 		// to the rule above.
 		currentVariables[1] = WebrunFunctions.ebfOpenAdvancedQuery(inputs[0], WebrunFunctions.ebfGetAditionalConnection(inputs[3]), Variant.VARIANT_NULL, Variant.VARIANT_NULL);
 		// Double quotes are removed from this name before it is used as the result-set field name.
 		currentVariables[3] = WebrunFunctions.ebfGetElementFromList(WebrunFunctions.ebfGetElementFromList(inputs[5], inputs[2]), VariantPool.get(1L));
 		currentVariables[0] = WebrunFunctions.ebfSQLField(currentVariables[1], WebrunFunctions.ebfReplaceAll(currentVariables[3], VariantPool.get("\""), VariantPool.get("")));
 		// The value was already copied into currentVariables[0], so closing here does not affect
 		// what is returned.
 		WebrunFunctions.ebfSQLClose(currentVariables[1]);
 		return currentVariables[0];
 	}
}
