/*
 * Appends a condition that compares a date column, rewritten as day/month/year text, against a
 * bound value with LIKE, and returns the extended filter. The Filtro rule calls it for both data
 * and datahora fields, passing the filter text first and the column name second, and uses the
 * result as the whole new filter.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaObterRetornoDaConsultaSqlFiltroFirebird extends WebrunFunctions {
	public TabelaObterRetornoDaConsultaSqlFiltroFirebird(){
		super();
		init();
	}
	public TabelaObterRetornoDaConsultaSqlFiltroFirebird(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData formData){
		super(ruleManager,conn,client,formData);
		init();
	}


	private void init(){
		metaData.setReturnType("Letras");  
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames = new String[] {}; 
		inputNames = new String[] {"SQLFiltro","Campo"}; 
		ruleName = "Tabela - Obter Retorno da Consulta - SQL Filtro - Firebird"; 
	}

  @Override
public Variant run(Variant... params) throws Exception{
checkInterrupt();
Variant[] vars = new Variant[0];
currentVariables = vars;
currentInputs = params;
		// Builds the date as dd/mm/yyyy text for the LIKE comparison
		currentInputs[0] = ebfConcat(currentInputs[0],VariantPool.get("  CAST( LPAD ( EXTRACT( DAY FROM"),VariantPool.get(" Tabela_SQL."),ebfSearchSubstring(currentInputs[1],ebfCharacter(VariantPool.get(32L))).getBoolean() ? ebfConcat(VariantPool.get("\""),currentInputs[1],VariantPool.get("\"")) : currentInputs[1],VariantPool.get("), 2 , 0) || '/' || "));
		currentInputs[0] = ebfConcat(currentInputs[0],VariantPool.get("LPAD ( EXTRACT ( MONTH FROM"),VariantPool.get(" Tabela_SQL."),ebfSearchSubstring(currentInputs[1],ebfCharacter(VariantPool.get(32L))).getBoolean() ? ebfConcat(VariantPool.get("\""),currentInputs[1],VariantPool.get("\"")) : currentInputs[1],VariantPool.get("), 2 , 0) || '/' || "));
		currentInputs[0] = ebfConcat(currentInputs[0],VariantPool.get("EXTRACT ( YEAR FROM"),VariantPool.get(" Tabela_SQL."),ebfSearchSubstring(currentInputs[1],ebfCharacter(VariantPool.get(32L))).getBoolean() ? ebfConcat(VariantPool.get("\""),currentInputs[1],VariantPool.get("\"")) : currentInputs[1],VariantPool.get(") AS VARCHAR(10))"));
		// The value is wrapped in % wildcards, so it matches anywhere in the date text, and the
		// piece ends with AND for the next condition.
		currentInputs[0] = ebfConcat(currentInputs[0],VariantPool.get(" LIKE '%' || ? || '%'  AND"));
		return currentInputs[0];
  }
}
