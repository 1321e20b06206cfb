/*
 * Builds and runs a filtered, sorted and optionally paged query, and returns its rows with the
 * field list and row counts added. run resolves the SQL and the field list. It turns each
 * non-empty filter into a clause through the SQL Filtro rule, then wraps the SQL and passes it
 * through the ordering, SQL and Abrir Consulta rules. paginateIfNeeded and fillResultInfo finish
 * the flow. The helpers share state only through the two arrays passed along: variable slot 3 is
 * the 1-based filter counter, and slot 6 is the number of dropped filters.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaObterRetornoDaConsulta
extends WebrunFunctions {

	@Override
	public	Variant	run(
		Variant...	ebfArguments)
	throws Exception
	{
		checkInterrupt();
		Variant[]	ebfCurrentVariables	= new Variant[12];
		this.currentVariables	= ebfCurrentVariables;
		this.currentInputs	= ebfArguments;
		ebfCurrentVariables[0]	= VariantPool.get((Object) null);
		ebfCurrentVariables[1]	= VariantPool.get((Object) null);
		ebfCurrentVariables[2]	= VariantPool.get("");
		ebfCurrentVariables[3]	= VariantPool.get(0L);
		ebfCurrentVariables[4]	= VariantPool.get("");
		ebfCurrentVariables[5]	= VariantPool.get("");
		ebfCurrentVariables[6]	= VariantPool.get(0L);
		ebfCurrentVariables[7]	= VariantPool.get(0L);
		ebfCurrentVariables[8]	= VariantPool.get("");
		ebfCurrentVariables[9]	= VariantPool.get(false);
		ebfCurrentVariables[10]	= VariantPool.get((Object) null);
		ebfCurrentVariables[11]	= VariantPool.get(false);

		ebfCurrentVariables[2]	= VariantPool.get(" Where");
		ebfCurrentVariables[3]	= VariantPool.get(1L);
		ebfCurrentVariables[6]	= VariantPool.get(0L);
		// An empty SQL argument is replaced by the 'SQL' property of the component named in
		// argument 10.
		ebfArguments[0]	= isNullOrEmpty(ebfArguments[0]).getBoolean() ? ebfGetComponentProperty(Variant.VARIANT_NULL, ebfArguments[10],  VariantPool.get("SQL")) : ebfArguments[0];
		// This connection URL drives the dialect choices below: 'mysql' picks backtick quoting,
		// 'postgresql' may enable accent removal, and 'firebirdsql' skips the % wrapping.
		ebfCurrentVariables[5]	= ebfMapGetObject(ebfGetConnProperties(ebfGetAditionalConnection(ebfArguments[11])),  VariantPool.get("url"));
		ebfArguments[7]	= callRule(this, "Tabela - Obter Retorno da Consulta - Campos do SQL", developmentMode, new Variant[] {ebfArguments[7], ebfArguments[0], ebfCurrentVariables[5], ebfArguments[11]});
		// The bound is re-read on each pass because removals shrink the filter list. After a
		// removal the counter stays put, so the element that moved into its place is checked next.
		while( isGreaterOrEqual(ebfListLength(ebfArguments[3]), ebfCurrentVariables[3]).getBoolean() ) {
			checkInterrupt();
			if( isNullOrEmpty(ebfGetElementFromList(ebfArguments[3], ebfCurrentVariables[3])).getBoolean() ) {
				// Empty filters are dropped; the offset keeps the field list aligned
				ebfRemoveElementFromList(ebfArguments[3], ebfCurrentVariables[3]);
				// Example: with filters ['a', '', 'b'], after 'a' the counter is 2. The empty
				// entry is removed and the offset becomes 1, so 'b', now at counter 2, is matched
				// with field entry 3.
				ebfCurrentVariables[6]	= oprAdd(ebfCurrentVariables[6], VariantPool.get(1L));
				Variant	result	= connectNext(ebfCurrentVariables, ebfArguments);
				if( ! (result instanceof InvalidVariant) ) {
					return result;
				}
			} else {
				// Without an argument 9 entry at this position, the field comes from element 1 of
				// field entry counter plus offset, and the extra value comes from argument 8 at
				// that same index. Otherwise both come from the argument 9 entry, which is indexed
				// by the counter alone.
				if( isNullOrEmpty(ebfGetElementFromList(ebfArguments[9], ebfCurrentVariables[3])).getBoolean() ) {
					// The clause text in slot 2 is passed in and its replacement comes back, so it
					// grows across passes.
					ebfCurrentVariables[2]	= callRule(this, "Tabela - Obter Retorno da Consulta - SQL Filtro", developmentMode, new Variant[] {ebfGetElementFromList(ebfGetElementFromList(ebfArguments[7], oprAdd(ebfCurrentVariables[3], ebfCurrentVariables[6])), VariantPool.get(1L)), ebfCurrentVariables[2], ebfCurrentVariables[5], ebfGetElementFromList(ebfArguments[8], oprAdd(ebfCurrentVariables[3], ebfCurrentVariables[6])), ebfArguments[11]});
					Variant	result	= applyFilterValue(ebfCurrentVariables, ebfArguments);
					if( ! (result instanceof InvalidVariant) ) {
						return result;
					}
				} else {
					ebfCurrentVariables[2]	= callRule(this, "Tabela - Obter Retorno da Consulta - SQL Filtro", developmentMode, new Variant[] {ebfGetElementFromList(ebfGetElementFromList(ebfArguments[9], ebfCurrentVariables[3]), VariantPool.get(1L)), ebfCurrentVariables[2], ebfCurrentVariables[5], ebfGetElementFromList(ebfGetElementFromList(ebfArguments[9], ebfCurrentVariables[3]), VariantPool.get(2L)), ebfArguments[11]});
					Variant	result	= applyFilterValue(ebfCurrentVariables, ebfArguments);
					if( ! (result instanceof InvalidVariant) ) {
						return result;
					}
				}
			}
		}
		// The SQL becomes a derived table named Tabela_SQL, followed by the filter text cut at its
		// length minus 5. With no filters that text is ' Where', length 6, so the cut ends at
		// position 1.
		ebfArguments[0]	= ebfConcat(VariantPool.get("Select * From ("), ebfArguments[0], VariantPool.get(") Tabela_SQL"), ebfSubstring(ebfCurrentVariables[2], VariantPool.get(1L), oprSubtract(ebfLength(ebfCurrentVariables[2]), VariantPool.get("5"))));
		// The ordered SQL goes to slot 4. Argument 0 keeps the unordered wrapped SQL, which the
		// count queries use.
		ebfCurrentVariables[4]	= callRule(this, "Tabela - Obter Retorno da Consulta - Ordenação", developmentMode, new Variant[] {ebfArguments[0], ebfArguments[6], ebfArguments[7], ebfSearchSubstring(ebfCurrentVariables[5], VariantPool.get("mysql")).getBoolean() ? VariantPool.get("`") : VariantPool.get("\"")});
		// Limit and offset from arguments 1 and 2 are applied to the ordered SQL here, and slot 4
		// then holds the statement that is run.
		ebfCurrentVariables[4]	= callRule(this, "Tabela - Obter Retorno da Consulta - SQL", developmentMode, new Variant[] {ebfCurrentVariables[5], ebfArguments[7], ebfArguments[2], ebfArguments[1], ebfCurrentVariables[4]});
		// The filter list, which now holds only transformed non-empty values, serves as the
		// parameter list of this query.
		ebfCurrentVariables[1]	= callRule(this, "Tabela - Obter Retorno da Consulta - Abrir Consulta", developmentMode, new Variant[] {ebfArguments[3], ebfCurrentVariables[4], ebfArguments[10], ebfArguments[11]});
		if( ebfSearchSubstring(ebfArguments[0], VariantPool.get("/*ORDER_ADD*/")).getBoolean() ) {
			ebfArguments[0]	= ebfReplace(ebfRemoveSubstring(ebfArguments[0], ebfLastIndexOf(ebfArguments[0], VariantPool.get("Order By")), oprSubtract(ebfIndexOf(ebfArguments[0], VariantPool.get("/*ORDER_ADD*/")), ebfLastIndexOf(ebfArguments[0], VariantPool.get("Order By")))), VariantPool.get("/*ORDER_ADD*/"), VariantPool.get("/*ORDER_NEW*/"));
			return paginateIfNeeded(ebfCurrentVariables, ebfArguments);
		} else {
			return paginateIfNeeded(ebfCurrentVariables, ebfArguments);
		}
	}

	/**
	 * Advances to the next filter position and always returns InvalidVariant, so the caller's loop
	 * continues.
	 */
	protected	Variant	advanceAndConnect(
		Variant[]	ebfCurrentVariables,
		Variant[]	ebfArguments)
	throws Exception
	{
		ebfCurrentVariables[3]	= oprAdd(ebfCurrentVariables[3], VariantPool.get(1L));
		Variant	result	= connectNext(ebfCurrentVariables, ebfArguments);
		if( ! (result instanceof InvalidVariant) ) {
			return result;
		}
		return InvalidVariant.getInstance();
	}

	/**
	 * Rewrites the filter at the counter in place into its search form, then advances. For
	 * example, 'ana' becomes '%ANA%', or 'ANA' on a Firebird URL, and the upper-cased value may
	 * also have its accents removed.
	 */
	protected	Variant	applyFilterValue(
		Variant[]	ebfCurrentVariables,
		Variant[]	ebfArguments)
	throws Exception
	{
		// Accent removal needs all three conditions: a PostgreSQL URL, a non-empty
		// database:UpperFunctionStart constant, and that constant containing to_ascii.
		ebfCurrentVariables[9]	= doNothing(VariantPool.get(ebfSearchSubstring(ebfCurrentVariables[5], VariantPool.get("postgresql")).getBoolean() && oprNot(isNullOrEmpty(ebfGetSystemConstant(VariantPool.get("database:UpperFunctionStart")))).getBoolean() && ebfSearchSubstring(ebfGetSystemConstant(VariantPool.get("database:UpperFunctionStart")), VariantPool.get("to_ascii")).getBoolean()));
		ebfCurrentVariables[8]	= ebfCurrentVariables[9].getBoolean() ? ebfRemoveAccents(ebfToUpperCase(ebfGetElementFromList(ebfArguments[3], ebfCurrentVariables[3]))) : ebfToUpperCase(ebfGetElementFromList(ebfArguments[3], ebfCurrentVariables[3]));
		if( ebfSearchSubstring(ebfCurrentVariables[5], VariantPool.get("firebirdsql")).getBoolean() ) {
			ebfReplaceElementFromList(ebfArguments[3], ebfCurrentVariables[3], ebfCurrentVariables[8]);
			Variant	result	= advanceAndConnect(ebfCurrentVariables, ebfArguments);
			if( ! (result instanceof InvalidVariant) ) {
				return result;
			}
		} else {
			ebfReplaceElementFromList(ebfArguments[3], ebfCurrentVariables[3], ebfConcat(VariantPool.get("%"), ebfCurrentVariables[8], VariantPool.get("%")));
			Variant	result	= advanceAndConnect(ebfCurrentVariables, ebfArguments);
			if( ! (result instanceof InvalidVariant) ) {
				return result;
			}
		}
		return InvalidVariant.getInstance();
	}

	protected	Variant	paginateIfNeeded(
		Variant[]	ebfCurrentVariables,
		Variant[]	ebfArguments)
	throws Exception
	{
		if( isGreater(ebfArguments[4], VariantPool.get(0L)).getBoolean() ) {
			// With a page size above zero, slot 7 gets a count over the unpaged SQL, so it covers
			// every matching row.
			ebfCurrentVariables[7]	= callRule(this, "Tabela - Obter Quantidade Total de Registro - Abrir Consulta", developmentMode, new Variant[] {ebfArguments[3], ebfConcat(VariantPool.get("Select Count(*) As \"QTD\" From ("), ebfArguments[0], VariantPool.get(") QueryCount")), ebfArguments[10], ebfArguments[11]});
			// Offset is page size times argument 5; for example, 20 and 3 give offset 60 with
			// limit 20. Argument 0 then becomes this paged SQL.
			ebfArguments[0]	= callRule(this, "Tabela - Obter Retorno da Consulta - SQL", developmentMode, new Variant[] {ebfCurrentVariables[5], ebfArguments[7], oprMultiply(ebfArguments[4], ebfArguments[5]), ebfArguments[4], ebfArguments[0]});
			return fillResultInfo(ebfCurrentVariables, ebfArguments);
		} else {
			return fillResultInfo(ebfCurrentVariables, ebfArguments);
		}
	}

	// Loop connector: always signals that the flow continues
	protected	Variant	connectNext(
		Variant[]	ebfCurrentVariables,
		Variant[]	ebfArguments)
	throws Exception
	{
		return InvalidVariant.getInstance();
	}

	/**
	 * The count in slot 0 runs over argument 0, which after paging covers only one page. The field
	 * list and the first count row both target position 1 of the row list, with the count row set
	 * last. The total and, only when argument 12 is non-empty, the slot 4 statement are added with
	 * a null position.
	 */
	protected	Variant	fillResultInfo(
		Variant[]	ebfCurrentVariables,
		Variant[]	ebfArguments)
	throws Exception
	{
		ebfCurrentVariables[0]	= callRule(this, "Tabela - Obter Retorno da Consulta - Abrir Consulta", developmentMode, new Variant[] {ebfArguments[3], ebfConcat(VariantPool.get("Select Count(*) As \"Count\" From ("), ebfArguments[0], VariantPool.get(") QueryCount")), ebfArguments[10], ebfArguments[11]});
		ebfSetElementAtList(ebfCurrentVariables[1], ebfArguments[7], VariantPool.get(1L));
		ebfSetElementAtList(ebfCurrentVariables[1], ebfCurrentVariables[7], Variant.VARIANT_NULL);
		ebfSetElementAtList(ebfCurrentVariables[1], oprNot(isNullOrEmpty(ebfArguments[12])).getBoolean() ? ebfCurrentVariables[4] : Variant.VARIANT_NULL, Variant.VARIANT_NULL);
		return ebfSetElementAtList(ebfCurrentVariables[1], ebfGetElementFromList(ebfCurrentVariables[0], VariantPool.get(1L)), VariantPool.get(1L));
	}

	public	TabelaObterRetornoDaConsulta() {
		init();
	}

	public	TabelaObterRetornoDaConsulta(
		WFRRuleManager	ebfManager,
		DBConnection	ebfDBConnection,
		WFRRuleClient	ebfClient,
		WFRFormData	ebfComponentManager)
	{
		super( ebfManager, ebfDBConnection, ebfClient, ebfComponentManager );
		init();
	}

	/**
	 * Registers thirteen input types in inputNames order and names the twelve variable slots that
	 * run allocates.
	 */
	private	void	init() {
		metaData.setReturnType("Variante");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Variante");
		metaData.add("Inteiro");
		metaData.add("Inteiro");
		metaData.add("Variante");
		metaData.add("Variante");
		metaData.add("Variante");
		metaData.add("Variante");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames	= new String[] {"Tabela","Lista de Retorno","SQL Filtro","Contador","SQL Paginado","URL","Offset Campos do SQL","Quantidade Registros","Valor Filtro","TO_ASCII","SQLOriginal","AlterouConsulta"};
		inputNames	= new String[] {"SQL","Limit","Offset","Lista Filtro","Paginação","Número da Página","Ordenação","Campos do SQL","Informaçoes Consulta","ListaDeCampos","Nome do Componente","FonteDeDados","Ao Modificar Consulta"};
		ruleName	= "Tabela - Obter Retorno da Consulta";
	}

}
