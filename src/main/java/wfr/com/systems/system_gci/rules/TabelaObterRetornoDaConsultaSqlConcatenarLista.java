/*
 * Builds a comma-separated text from a list of lists by taking the first element of each inner
 * entry, as used for the column list of the paged outer select.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaObterRetornoDaConsultaSqlConcatenarLista extends WebrunFunctions {
	public TabelaObterRetornoDaConsultaSqlConcatenarLista(){
		super();
		init();
	}
	public TabelaObterRetornoDaConsultaSqlConcatenarLista(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData formData){
		super(ruleManager,conn,client,formData);
		init();
	}


	private void init(){
		metaData.setReturnType("Letras");  
		metaData.add("Variante");
		variableNames = new String[] {"Contador","Texto Concatenado"}; 
		inputNames = new String[] {"Lista"}; 
		ruleName = "Tabela - Obter Retorno da Consulta - SQL - Concatenar Lista"; 
	}

  @Override
public Variant run(Variant... params) throws Exception{
checkInterrupt();
Variant[] vars = new Variant[2];
currentVariables = vars;
currentInputs = params;
		vars[0] = VariantPool.get(0L);
		vars[1] = VariantPool.get("");
		// The counter starts at 1 because list positions here are read from 1, and the loop runs
		// until it passes the list length.
		vars[0] = VariantPool.get(1L);
		// Joins the first element of each list entry with commas
		while((isGreaterOrEqual(ebfListLength(currentInputs[0]),vars[0])).getBoolean()){
			checkInterrupt();
			// Every name is followed by a comma: entries starting with id and nome give id,nome,
			// before the last character is cut.
			vars[1] = ebfConcat(vars[1],toString(ebfGetElementFromList(ebfGetElementFromList(currentInputs[0],vars[0]),VariantPool.get(1L))),VariantPool.get(","));
			vars[0] = oprAdd(vars[0],VariantPool.get(1L));
		}
		// Drops the trailing comma
		vars[1] = ebfSubstring(vars[1],VariantPool.get(1L),oprSubtract(ebfLength(vars[1]),VariantPool.get(1L)));
		return vars[1];
  }
}
