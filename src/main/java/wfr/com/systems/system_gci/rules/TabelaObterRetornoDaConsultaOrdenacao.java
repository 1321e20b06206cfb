/*
 * Adds a chosen sort column to a SQL string and returns the string. An empty ordering in argument
 * 1 returns the SQL unchanged. Otherwise the clause is element 3 of the ordering wrapped in the
 * escape character from argument 3, then a newline, then element 2.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaObterRetornoDaConsultaOrdenacao
extends WebrunFunctions {

	@Override
	public	Variant	run(
		Variant...	ebfArguments)
	throws Exception
	{
		checkInterrupt();
		Variant[]	ebfCurrentVariables	= new Variant[3];
		this.currentVariables	= ebfCurrentVariables;
		this.currentInputs	= ebfArguments;
		ebfCurrentVariables[0]	= VariantPool.get("");
		ebfCurrentVariables[1]	= VariantPool.get("");
		ebfCurrentVariables[2]	= VariantPool.get("");
		if( isNullOrEmpty(ebfArguments[1]).getBoolean() ) {
			return returnResult(ebfCurrentVariables, ebfArguments);
		} else {
			ebfCurrentVariables[0]	= ebfConcat(ebfConcat(ebfArguments[3], ebfGetElementFromList(ebfArguments[1], VariantPool.get(3L)), ebfArguments[3]), VariantPool.get("\n"), ebfGetElementFromList(ebfArguments[1], VariantPool.get(2L)));
			// When the SQL already has an 'Order By', it is split at the last occurrence of that
			// 8-character keyword. The new clause goes right after the keyword, ahead of the
			// existing keys, joined to them by ', '.
			if( ebfSearchSubstring(ebfArguments[0], VariantPool.get("Order By")).getBoolean() ) {
				ebfCurrentVariables[1]	= ebfSubstring(ebfArguments[0], VariantPool.get(1L), oprAdd(ebfLastIndexOf(ebfArguments[0], VariantPool.get("Order By")), VariantPool.get(8L)));
				ebfCurrentVariables[2]	= ebfSubstring(ebfArguments[0], oprAdd(ebfLastIndexOf(ebfArguments[0], VariantPool.get("Order By")), VariantPool.get(9L)), ebfLength(ebfArguments[0]));
				ebfArguments[0]	= ebfConcat(ebfCurrentVariables[1], ebfCurrentVariables[0], VariantPool.get(", "), ebfCurrentVariables[2]);
				return returnResult(ebfCurrentVariables, ebfArguments);
			} else {
				ebfArguments[0]	= ebfReplace(ebfArguments[0], VariantPool.get("/*ORDER_NEW*/"), ebfConcat(VariantPool.get("Order By "), ebfCurrentVariables[0], VariantPool.get("/*ORDER_ADD*/")));
				return returnResult(ebfCurrentVariables, ebfArguments);
			}
		}
	}

	protected	Variant	returnResult(
		Variant[]	ebfCurrentVariables,
		Variant[]	ebfArguments)
	throws Exception
	{
		return ebfArguments[0];
	}

	public	TabelaObterRetornoDaConsultaOrdenacao() {
		init();
	}

	public	TabelaObterRetornoDaConsultaOrdenacao(
		WFRRuleManager	ebfManager,
		DBConnection	ebfDBConnection,
		WFRRuleClient	ebfClient,
		WFRFormData	ebfComponentManager)
	{
		super( ebfManager, ebfDBConnection, ebfClient, ebfComponentManager );
		init();
	}

	private	void	init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		metaData.add("Variante");
		metaData.add("Variante");
		metaData.add("Letras");
		variableNames	= new String[] {"SQL Order By","SQL Inicial","SQL Final"};
		inputNames	= new String[] {"SQL Paginado","Ordenação","Campos do SQL","Escape"};
		ruleName	= "Tabela - Obter Retorno da Consulta - Ordenação";
	}

}
