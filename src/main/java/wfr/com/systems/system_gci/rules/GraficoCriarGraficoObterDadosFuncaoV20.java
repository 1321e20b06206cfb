/*
 * Reshapes a chart result list into a table of rows for the client. Element 1 of the input holds a
 * comma-separated header whose first name is replaced by 'EixoX'. Element 3 holds a pair of lists:
 * the X-axis values and one value list per X position. The outer loop walks the X values and
 * builds, for each, a row of that value followed by every value in the matching list, resetting
 * the inner counter after each row. The finished parent list is returned wrapped as the only
 * element of a new list.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GraficoCriarGraficoObterDadosFuncaoV20 extends WebrunFunctions {

	public GraficoCriarGraficoObterDadosFuncaoV20() {
		init();
	}

	public GraficoCriarGraficoObterDadosFuncaoV20(WFRRuleManager manager, DBConnection con, WFRRuleClient client, WFRFormData fields) {
		super(manager, con, client, fields);
		init();
	}

	private void init() {
		metaData.setReturnType("Variante");
		metaData.add("Variante");
		metaData.add("Variante");
		metaData.add("Letras");
		variableNames = new String[] { "Tipo dos campos", "Contador", "Colunas", "Lista Pai", "Eixo X", "Lista auxiliar", "Contador 2", "Valores", "Lista 2" };
		inputNames = new String[] { "Resultado", "Tipo do grafico", "Nome do grafico" };
		ruleName = "Gráfico - Criar Gráfico - Obter Dados (Função) v2.0";
	}

	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[9];

		currentVariables = variables;
		currentInputs = inputs;

		variables[0]= VariantPool.get((Object) null);
		variables[1]= VariantPool.get(0L);
		variables[2]= VariantPool.get((Object) null);
		variables[3]= VariantPool.get((Object) null);
		variables[4]= VariantPool.get((Object) null);
		variables[5]= VariantPool.get((Object) null);
		variables[6]= VariantPool.get(0L);
		variables[7]= VariantPool.get((Object) null);
		variables[8]= VariantPool.get((Object) null);
		
		variables[1]= VariantPool.get(1L);
		variables[6]= VariantPool.get(1L);
		variables[3]= ebfListCreate();
		variables[2]= toString(ebfGetElementFromList(currentInputs[0], VariantPool.get(1L)));
		// Example: 'mes,vendas,custo' becomes ['mes','vendas','custo'], and the next step turns it
		// into ['EixoX','vendas','custo'].
		variables[2]= ebfSplit(variables[2], VariantPool.get(","));
		// Position 1 overwrites the first header name; passing VARIANT_NULL as the position, as
		// elsewhere here, appends instead.
		ebfSetElementAtList( variables[2], VariantPool.get("EixoX"), VariantPool.get(1L));
		variables[3]= ebfSetElementAtList( variables[3], variables[2], Variant.VARIANT_NULL);
		variables[4]= ebfGetElementFromList(ebfGetElementFromList( currentInputs[0], 
																	   VariantPool.get(3L)), VariantPool.get(1L));
		while ( isMinorOrEqual(variables[1], ebfListLength(variables[4])).getBoolean() )
		{
			checkInterrupt();
			variables[5]= ebfListCreate();
			// Example: X values [jan, fev] with value lists [[10,5],[12,6]] give rows [jan,10,5]
			// and [fev,12,6] after the header row.
			ebfSetElementAtList( variables[5], ebfGetElementFromList( variables[4],  variables[1]), Variant.VARIANT_NULL);
			variables[7]= ebfGetElementFromList(
											ebfGetElementFromList(
												ebfGetElementFromList( 
													currentInputs[0], 
													VariantPool.get(3L)), VariantPool.get(2L)), variables[1]);
			// The inner bound is the length of the value list at the same X index, so rows can
			// differ in length.
			while ( isMinorOrEqual(variables[6], ebfListLength(variables[7])).getBoolean() )
			{
				checkInterrupt();
				ebfSetElementAtList( variables[5], ebfGetElementFromList( variables[7],  variables[6]), Variant.VARIANT_NULL);
				variables[6]= oprAdd(variables[6], VariantPool.get( 1.0 ));
			}
			// Resetting to 1 is required, or the next row would start past its first value.
			variables[6]= VariantPool.get(1L);
			ebfSetElementAtList( variables[3], variables[5], Variant.VARIANT_NULL);
			variables[1]= oprAdd(variables[1], VariantPool.get( 1.0 ));
		}
		// ebfListParamsCreate with one argument yields a one-element list holding the header and
		// all rows.
		return ebfListParamsCreate( variables[ 3]);
	}

}
