/*
 * Runs the chart query and tells the client page, through JavaScript rules, which columns to
 * create and which rows to add. It opens the SQL from the first input, reads its column info, then
 * walks a 1-based counter over the columns. For a Gantt type it relabels column 6 as 'Duração' and
 * maps columns to a fixed list of eight type names; otherwise it uses two type names and turns
 * column 3 into a color column. After the columns, when ebfSQLEOF reports true, the whole result
 * set is sent as a list in one call.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GraficoCriarGraficoObterDadosBanco extends WebrunFunctions {

	public GraficoCriarGraficoObterDadosBanco() {
		init();
	}

	public GraficoCriarGraficoObterDadosBanco( WFRRuleManager manager, DBConnection con, WFRRuleClient client, WFRFormData fields) {
		super(manager, con, client, fields);
		init();
	}

	private void init() {
		metaData.add("Letras");
		metaData.add("Variante");
		metaData.add("Letras");
		variableNames = new String[] { "Resultado", "contador", "informaçoes da consulta", "Tipos da Coluna", "colunas" };
		inputNames = new String[] { " SQL", "Tipo", "Nome do grafico" };
		ruleName = "Gráfico - Criar Gráfico - Obter Dados (banco)";
	}

	/**
	 * Returns a null Variant on every path; its effect is the series of client calls.
	 */
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[5];

		currentVariables = variables;
		currentInputs = inputs;

		variables[0]= VariantPool.get((Object) null);
		variables[1]= VariantPool.get(0L); // contador
		variables[2]= VariantPool.get((Object) null);
		variables[3]= VariantPool.get((Object) null);
		variables[4]= VariantPool.get(0L);// colunas
		
		// Columns are counted from 1, matching the 1-based list access below.
		variables[1]= VariantPool.get(1L);
		variables[0]= // Resultado
			ebfOpenAdvancedQuery( 
					/* SQL */ currentInputs[0], 
					Variant.VARIANT_NULL, 
					Variant.VARIANT_NULL,
					Variant.VARIANT_NULL
					);
		variables[2]= ebfResultSetGetInfo( // informaçoes da consulta
				variables[0] 
				);
		// This branch tests whether the type contains 'Gantt' through ebfSearchSubstring, not the
		// lower-cased equality used when the SQL was built.
		if (ebfSearchSubstring(currentInputs[1], VariantPool.get("Gantt")).getBoolean())
		{
			// Replaces the sixth column-info entry with the plain text 'Duração', which the loop
			// recognises after lower-casing; other entries stay lists whose second element is
			// passed as the column label.
			variables[2]= // informaçoes da consulta
					ebfSetElementAtList(variables[2],
							VariantPool.get("Duração"),
							VariantPool.get(6L));
							// Type names by column position, 1 to 8; each one is turned into the
							// client type by the 'Geral - Obter Tipo do Campo' rule.
							variables[3]= // Tipos da Coluna
								ebfListParamsCreate( 
									VariantPool.get("string"), 
									VariantPool.get("string"), 
									VariantPool.get("string"), 
									VariantPool.get("date"), 
									VariantPool.get("date"), 
									VariantPool.get("number"), 
									VariantPool.get("number"), 
									VariantPool.get("string")
									);
						// The Gantt loop bound is the info list length, while the other branch
						// uses the result set's column count.
						variables[4]= // colunas
								ebfListLength( 
										variables[2]
										);
						while (isMinorOrEqual(variables[1], variables[4]).getBoolean() )
							{
							checkInterrupt();
							// Example: on the sixth pass the entry is 'Duração', so the column is
							// created as number with that label instead of going through the type
							// rule.
							if (isEqual(ebfToLowerCase(ebfGetElementFromList(variables[2], variables[1])), VariantPool.get( "duração")).getBoolean())
								{
								 client.callJSRule("GraficoCriarGraficoObterDadosCriarColuna", fields,
										new Variant[] { VariantPool.get("number"), VariantPool.get("Duração"),  currentInputs[ 2] });
								variables[1]= oprAdd(variables[1], VariantPool.get( 1L));
								}
							else
								{
								
							  client.callJSRule("GraficoCriarGraficoObterDadosCriarColuna", fields,
										new Variant[] {callRule(this, "Geral - Obter Tipo do Campo", developmentMode, new Variant[] { ebfGetElementFromList(variables[3], variables[1]), VariantPool.get("") }), ebfGetElementFromList(ebfGetElementFromList(variables[2], variables[1]), VariantPool.get(2L)), currentInputs[2]});
								variables[1]= oprAdd(variables[1], VariantPool.get( 1L));
								}
								
						 
						}
						// Rows are sent only when ebfSQLEOF reports true; otherwise finish returns
						// null.
						if (ebfSQLEOF(variables[0]).getBoolean())
						{
							client.callJSRule("GraficoCriarGraficoObterDadosAdicionarRegistros", fields, new Variant[] { ebfResultSetToList(variables[0]), currentInputs[1], currentInputs[2] });
							return Variant.VARIANT_NULL;  
						}
						else
						{
							return finish(variables, inputs);
						}
			
		}
		else
		{
			variables[3]= // Tipos da Coluna
				ebfListParamsCreate( 
					VariantPool.get("string"), 
					VariantPool.get("number")
					);
			variables[4]= // colunas
					ebfColumnCount( 
				variables[0]
						);
			while (isMinorOrEqual( variables[1], variables[4]).getBoolean() )
			{
			checkInterrupt();
			// Example: with three columns, passes 1 and 2 create typed columns from 'string' and
			// 'number', and pass 3 creates the color column, given only the chart name.
			if (isEqual(variables[1], VariantPool.get( 3L)).getBoolean())
			{
				// The third column becomes the color column
				 client.callJSRule("GraficoCriarGraficoObterDadosCriarColunaCor", fields,
						new Variant[] {  currentInputs[ 2] });
				variables[1]= oprAdd(variables[1], VariantPool.get( 1L));
			}
			else
			{
				
			  client.callJSRule("GraficoCriarGraficoObterDadosCriarColuna", fields,
						new Variant[] {callRule(this, "Geral - Obter Tipo do Campo", developmentMode, new Variant[] { ebfGetElementFromList(variables[3], variables[1]), VariantPool.get("") }), ebfGetElementFromList(ebfGetElementFromList(variables[2], variables[1]), VariantPool.get(2L)), currentInputs[2]});
				variables[1]= oprAdd(variables[1], VariantPool.get( 1L));
			}
			
		 
		}
		// In this branch, when ebfSQLEOF is false nothing is sent and control falls through to the
		// final null return.
		if (ebfSQLEOF(variables[0]).getBoolean())
		{
			client.callJSRule("GraficoCriarGraficoObterDadosAdicionarRegistros", fields, new Variant[] { ebfResultSetToList(variables[0]), currentInputs[1], currentInputs[2] });
			return finish(variables, inputs);
		}
		}
		return Variant.VARIANT_NULL;
	}
	
	/**
	 * Moves the column counter in slot 1 forward by one; the value returned is the InvalidVariant
	 * instance, not a result.
	 */
	protected Variant advanceColumn(Variant[] variables, Variant[] inputs) throws Exception {
		variables[ 1]= oprAdd(variables[ 1], VariantPool.get( 1L));
		return InvalidVariant.getInstance();
	}

	/**
	 * Same counter step as advanceColumn.
	 */
	protected Variant advanceGanttColumn(Variant[] variables, Variant[] inputs) throws Exception {
		variables[ 1]= oprAdd(variables[ 1], VariantPool.get( 1L));
		return InvalidVariant.getInstance();
	}
	
	protected Variant finish(Variant[] variables, Variant[] inputs) throws Exception {
		return Variant.VARIANT_NULL;
	}
	
}
