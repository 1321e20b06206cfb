/*
 * Supplies the field list for the table query. A non-empty argument 0 is returned as it is;
 * otherwise the SQL in argument 1 is opened with no parameters, and its result-set info is turned
 * into one three-item entry per column. run walks the columns with a 1-based counter, while
 * addFieldPair completes each entry, appends it and advances the counter. returnResult just hands
 * back argument 0.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaObterRetornoDaConsultaCamposDoSql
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
		ebfCurrentVariables[0]	= VariantPool.get((Object) null);
		ebfCurrentVariables[1]	= VariantPool.get(0L);
		ebfCurrentVariables[2]	= VariantPool.get((Object) null);
		ebfCurrentVariables[1]	= VariantPool.get(1L);
		if( isNullOrEmpty(ebfArguments[0]).getBoolean() ) {
			// Only the result-set metadata is used here: each of its entries describes one column
			// and is read at elements 1, 2 and 9.
			ebfCurrentVariables[0]	= ebfResultSetGetInfo(ebfOpenAdvancedQuery(ebfArguments[1], ebfGetAditionalConnection(ebfArguments[3]), Variant.VARIANT_NULL, Variant.VARIANT_NULL));
			ebfArguments[0]	= ebfListCreate();
			// The loop stops after the last column. Only addFieldPair advances the counter, so
			// every branch must call it or the loop never ends.
			while( isGreaterOrEqual(ebfListLength(ebfCurrentVariables[0]), ebfCurrentVariables[1]).getBoolean() ) {
				checkInterrupt();
				ebfCurrentVariables[2]	= ebfListCreate();
				// A URL containing 'mysql' quotes with backticks and any other URL with double
				// quotes. The two quoted items come first: element 9, then element 2.
				if( ebfSearchSubstring(ebfArguments[2], VariantPool.get("mysql")).getBoolean() ) {
					ebfSetElementAtList(ebfCurrentVariables[2], ebfConcat(VariantPool.get("`"), ebfGetElementFromList(ebfGetElementFromList(ebfCurrentVariables[0], ebfCurrentVariables[1]), VariantPool.get(9L)), VariantPool.get("`")), Variant.VARIANT_NULL);
					ebfSetElementAtList(ebfCurrentVariables[2], ebfConcat(VariantPool.get("`"), ebfGetElementFromList(ebfGetElementFromList(ebfCurrentVariables[0], ebfCurrentVariables[1]), VariantPool.get(2L)), VariantPool.get("`")), Variant.VARIANT_NULL);
					Variant	result	= addFieldPair(ebfCurrentVariables, ebfArguments);
					if( ! (result instanceof InvalidVariant) ) {
						return result;
					}
				} else {
					ebfSetElementAtList(ebfCurrentVariables[2], ebfConcat(VariantPool.get("\""), ebfGetElementFromList(ebfGetElementFromList(ebfCurrentVariables[0], ebfCurrentVariables[1]), VariantPool.get(9L)), VariantPool.get("\"")), Variant.VARIANT_NULL);
					ebfSetElementAtList(ebfCurrentVariables[2], ebfConcat(VariantPool.get("\""), ebfGetElementFromList(ebfGetElementFromList(ebfCurrentVariables[0], ebfCurrentVariables[1]), VariantPool.get(2L)), VariantPool.get("\"")), Variant.VARIANT_NULL);
					Variant	result	= addFieldPair(ebfCurrentVariables, ebfArguments);
					if( ! (result instanceof InvalidVariant) ) {
						return result;
					}
				}
			}
			return returnResult(ebfCurrentVariables, ebfArguments);
		} else {
			return returnResult(ebfCurrentVariables, ebfArguments);
		}
	}

	protected	Variant	addFieldPair(
		Variant[]	ebfCurrentVariables,
		Variant[]	ebfArguments)
	throws Exception
	{
		// The third item joins elements 1 and 2, unquoted, with a dot. Example on MySQL: info with
		// 1='t', 2='c', 9='x' gives the entry ['`x`', '`c`', 't.c'].
		ebfSetElementAtList(ebfCurrentVariables[2], ebfConcat(ebfGetElementFromList(ebfGetElementFromList(ebfCurrentVariables[0], ebfCurrentVariables[1]), VariantPool.get(1L)), VariantPool.get("."), ebfGetElementFromList(ebfGetElementFromList(ebfCurrentVariables[0], ebfCurrentVariables[1]), VariantPool.get(2L))), Variant.VARIANT_NULL);
		ebfSetElementAtList(ebfArguments[0], ebfCurrentVariables[2], Variant.VARIANT_NULL);
		ebfCurrentVariables[1]	= oprAdd(ebfCurrentVariables[1], VariantPool.get(1L));
		// Always returns InvalidVariant, so run keeps looping over the columns.
		return InvalidVariant.getInstance();
	}

	protected	Variant	returnResult(
		Variant[]	ebfCurrentVariables,
		Variant[]	ebfArguments)
	throws Exception
	{
		return ebfArguments[0];
	}

	public	TabelaObterRetornoDaConsultaCamposDoSql() {
		init();
	}

	public	TabelaObterRetornoDaConsultaCamposDoSql(
		WFRRuleManager	ebfManager,
		DBConnection	ebfDBConnection,
		WFRRuleClient	ebfClient,
		WFRFormData	ebfComponentManager)
	{
		super( ebfManager, ebfDBConnection, ebfClient, ebfComponentManager );
		init();
	}

	private	void	init() {
		metaData.setReturnType("Variante");
		metaData.add("Variante");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames	= new String[] {"Informações da Consulta","Contador","Coluna"};
		inputNames	= new String[] {"Campos SQL","SQL","URL","FonteDeDados"};
		ruleName	= "Tabela - Obter Retorno da Consulta - Campos do SQL";
	}

}
