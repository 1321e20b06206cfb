/*
 * Looks up FR_LISTAGEM rows whose LST_NOME equals the first input and answers with a one-letter
 * code. When ebfSQLEOF reports true, the LST_USER field is compared with the second input
 * upper-cased, giving "E" on a match and "M" otherwise; in every other case the result is "N".
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemValidaExistenciaEmBanco extends WebrunFunctions
{
	public ListagemValidaExistenciaEmBanco()
	{
		init();
	}
	
	public ListagemValidaExistenciaEmBanco(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData entity)
	{
		super(manager, connection, client, entity);
		init();
	}

	/**
	 * Declares a text return and two text inputs, matched by position with inputNames, plus one
	 * variable slot named TABELA that holds the query result.
	 */
	private void init()
	{
		this.metaData.setReturnType("Letras");
		this.metaData.add("Letras");
		this.metaData.add("Letras");
		
		this.variableNames = new String[] {"TABELA"};
		this.inputNames = new String[] {"Nome da Versão", "usuario"};
		
		this.ruleName = "Listagem - Valida Existência em Banco";
	}

    public Variant run(Variant... inputs) throws Exception
    {
		checkInterrupt();
		
		Variant[] variables = new Variant[1];
		this.currentVariables = variables;
		this.currentInputs = inputs;
		
		variables[0] = VariantPool.get((Object)null);

		// The name is bound to the single placeholder. As written, the WHERE_ADD and ORDER_NEW
		// markers are SQL comments and add nothing to the statement.
		variables[0] = ebfSQLExecuteQuery("Select   FR_LISTAGEM.LST_USER,   FR_LISTAGEM.LST_NOME From   FR_LISTAGEM Where   FR_LISTAGEM.LST_NOME = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, inputs[0], Variant.VARIANT_NULL);
		
		if (ebfSQLEOF(variables[0]).getBoolean())
		{
			if (isEqual(ebfSQLField(variables[0], VariantPool.get("LST_USER")), ebfToUpperCase(inputs[1])).getBoolean())
				return VariantPool.get("E");
			else
				return VariantPool.get("M");
		}
		else
		{
			return VariantPool.get("N");
		}
    }
}
