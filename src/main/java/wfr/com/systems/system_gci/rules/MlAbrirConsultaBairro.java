/*
 * Returns the code and name of three fixed neighbourhoods from GER_BAIRRO. run runs the query on
 * the rule's own connection, keeps the result set in slot 0, converts it with ebfResultSetToList
 * into slot 1 and returns that list.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MlAbrirConsultaBairro extends WebrunFunctions{

	public MlAbrirConsultaBairro(){super();init();}
	public MlAbrirConsultaBairro(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields){super(manager,connection,client,fields);init();}
	private void init(){
		metaData.setReturnType("Variante");
		variableNames = new String[]{"Tabela" , "Lista" };
		inputNames = new String[]{  };
		ruleName = "ML - Abrir Consulta Bairro";
	}

	public Variant run(Variant...inputs)throws Exception{
		checkInterrupt();
		Variant[] variables = new Variant[2];
		currentVariables = variables;
		currentInputs = inputs;variables[0] = VariantPool.get((Object) null);variables[1] = VariantPool.get((Object) null);
		// Only rows whose BAI_NOME exactly matches one of the three quoted names are returned. A
		// name missing from the table simply yields fewer rows.
		variables[0] = ebfSQLExecuteQuery("Select   GER_BAIRRO.BAI_COD,   GER_BAIRRO.BAI_NOME From   GER_BAIRRO Where   GER_BAIRRO.BAI_NOME In (\'SUSSUARANA\', \'FAZENDA GRANDE I\', \'NOVO MAROTINHO\')   /*WHERE_ADD*/ /*ORDER_NEW*/",0,Variant.VARIANT_NULL );
		// The list is built from the result set in slot 0 with VARIANT_FALSE as the second
		// argument.
		variables[1] = ebfResultSetToList(variables[0],Variant.VARIANT_FALSE);
		return variables[1];
	}
}
