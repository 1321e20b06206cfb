/*
 * Looks up a report name in fr_relatorio by the integer ID given as the rule's only input and
 * returns it as text. Both constructors call init to register types and names; run then queries,
 * picks the value and closes the query.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MenuConsultarRelatorioPeloId extends WebrunFunctions {
	@SuppressWarnings("deprecation")
	public MenuConsultarRelatorioPeloId() {
		init();
	}

	public MenuConsultarRelatorioPeloId(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super(manager, connection, client, formData);
		init();
	}

	/**
	 * Declares a "Letras" return and one "Inteiro" input; the three variable names match the slots
	 * of run's variables array by index.
	 */
	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Inteiro");
	    variableNames = new String[] {
	    		"Lista", 		//0
	    		"Tabela", 		//1
	    		"REPORT" 		//2
	    		};                                         
	    inputNames = new String[] {   	
	    		"ID"             	
	    		};                                        
	    ruleName = "Menu - Consultar Relatório pelo ID";
	}
	
	@Override
	public Variant run(Variant... currentInputs) throws Exception {		
		checkInterrupt();
		Variant[] variables = new Variant[3];
		currentVariables = variables;
		this.currentInputs = currentInputs;
        variables[0] = VariantPool.get((Object) null);	// Lista
        variables[1] = VariantPool.get((Object) null);	// Tabela
		// REPORT starts as an empty string, which is what run returns when the branch below is
		// skipped.
		variables[2] = VariantPool.get("");				// REPORT
				
		// The count 1 binds the single argument, the ID input, to the ? placeholder.
		variables[1] = ebfSQLExecuteQuery(
						"Select" +
						"   fr_relatorio.rel_nome" +
						" From" +
						"   fr_relatorio" +
						" Where" +
						"   (fr_relatorio.rel_codigo = ?)",
						1, 
						currentInputs[0], 
						Variant.VARIANT_NULL
						);
		// Only when ebfSQLEOF gives true is the result turned into a list and element 1 taken as
		// REPORT.
		if (ebfSQLEOF(variables[1]).getBoolean()) {
			variables[0] = ebfResultSetToList(variables[1]);
			variables[2] = ebfGetElementFromList(variables[0], VariantPool.get(1L));
		}
		// Runs on both paths, so the query is closed before run returns.
		ebfSQLClose(variables[1]);
		
		return variables[2];
	}	

}
