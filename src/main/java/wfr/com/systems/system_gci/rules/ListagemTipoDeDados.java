/*
 * Builds a map from the field category labels returned by ListagemObterTipoDoCampo to Java class
 * names, written without their leading "java." package part. The rule takes no inputs and builds
 * the map anew on every call.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemTipoDeDados extends WebrunFunctions {

	public ListagemTipoDeDados() 
	{
		init();
	}
	
	public ListagemTipoDeDados(WFRRuleManager ruleManager, DBConnection dbConnection,
			WFRRuleClient ruleClient,
			WFRFormData formData) 
	{
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init() 
	{
		metaData.setReturnType("Variante");
		
		variableNames = new String[]{
			"Tipo de Dados"
		};
		
		inputNames = new String[]{
		};
		
		ruleName = "Listagem - Tipo de Dados";
	}
	
	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();
				
		Variant[] variables = new Variant[] {
			VariantPool.get((Object)null)
		};
		currentVariables = variables;
		
		this.currentInputs = inputs;
		
		/* RULE BODY */
		
		variables[0] = ebfMapCreateFromList(ebfListParamsCreate(VariantPool.get("inteiro"), VariantPool.get("lang.Long")));
		// The map starts with inteiro mapped to lang.Long, and each call below adds one more pair.
		ebfMapAddObject(variables[0], VariantPool.get("letras"), VariantPool.get("lang.String"));
		ebfMapAddObject(variables[0], VariantPool.get("moeda"), VariantPool.get("math.BigDecimal"));
		ebfMapAddObject(variables[0], VariantPool.get("data"), VariantPool.get("sql.Timestamp"));
		// data and datahora both map to sql.Timestamp, so a date-only field gets the same type as
		// a date-time field.
		ebfMapAddObject(variables[0], VariantPool.get("datahora"), VariantPool.get("sql.Timestamp"));
		ebfMapAddObject(variables[0], VariantPool.get("binário"), VariantPool.get("sql.Blob"));
		
		// hora and lógico have no entry here, so a lookup for either category finds nothing in
		// this map.
		return variables[0];

		
		/* END RULE BODY */
	}
}
