/*
 * Turns a list of table rows into one JSON object with an entry for each row. Each row is visited
 * by its 1-based position and passed, together with the field-name list and a fresh empty JSON, to
 * the rule "Listagem - Criar Json a partir de Lista". The object that rule returns is stored under
 * the row's position. An empty row list yields {}.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemTabelaParaListaJson extends WebrunFunctions {

	public ListagemTabelaParaListaJson() 
	{
		init();
	}
	
	public ListagemTabelaParaListaJson(WFRRuleManager ruleManager, DBConnection dbConnection,
			WFRRuleClient ruleClient,
			WFRFormData formData) 
	{
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init() 
	{
		metaData.setReturnType("Variante");
		metaData.add("Variante");
		metaData.add("Variante");
		
		variableNames = new String[]{
				"Tamanho da Lista de Registros",
				"Contador Registro",
				"Lista de Valores",
				"Json",
				"Json Dados"
		};
		
		inputNames = new String[]{
				"Lista da Tabela",
				"Lista de Campos"
		};
		
		ruleName = "Listagem - Tabela para Lista Json";
	}
	
	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();
				
		Variant[] variables = new Variant[] {
			VariantPool.get(0L),
			VariantPool.get(0L),
			VariantPool.get((Object)null),
			VariantPool.get((Object)null),
			VariantPool.get((Object)null)
		};
		currentVariables = variables;
		
		this.currentInputs = inputs;
		
		/* RULE BODY */
		
		variables[1] = VariantPool.get(1L);
		variables[3] = ebfCreateObjectJSON(VariantPool.get("{}"));
		variables[0] = ebfListLength(inputs[0]);

		while ((isGreaterOrEqual(variables[0], variables[1])).getBoolean()){
			checkInterrupt();
			variables[2] = ebfGetElementFromList(inputs[0], variables[1]);
			
			// A new empty JSON is created for each call, so a row's object never holds entries
			// left over from earlier rows.
			variables[4] = callRule(this, "Listagem - Criar Json a partir de Lista", developmentMode,
					new Variant[]{
					inputs[1],
					variables[2],
					ebfCreateObjectJSON(VariantPool.get("{}")),
					Variant.VARIANT_NULL});
			
			// For example, two rows give an object with keys 1 and 2, holding the first and second
			// row's JSON.
			variables[3] = ebfUpdateValueObjectJson(variables[3], variables[1], variables[4]);
			
			variables[1] = oprAdd(variables[1], VariantPool.get(1.0));
			
		}
		
		return variables[3];
		
		/* END RULE BODY */
	}
}
