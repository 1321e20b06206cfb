/*
 * Sorts a database column type name, with its precision, into one of the field categories used by
 * the listing rules: inteiro, moeda, data, datahora, hora, lógico, binário or letras. The type is
 * lowercased and then tested against a fixed chain of conditions, and the first match decides the
 * result. A name that fits several tests therefore gets the earliest one. Most tests look for a
 * substring, but date, time and the datetime variants must equal the whole name.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemObterTipoDoCampo extends WebrunFunctions {

	public ListagemObterTipoDoCampo() 
	{
		init();
	}
	
	public ListagemObterTipoDoCampo(WFRRuleManager ruleManager, DBConnection dbConnection,
			WFRRuleClient ruleClient,
			WFRFormData formData) 
	{
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init() 
	{
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		
		variableNames = new String[0];
		
		inputNames = new String[]{
				"Tipo",
				"Precis\u00e3o"
		};
		
		ruleName = "Listagem - Obter Tipo do Campo";
	}
	
	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();
				
		currentVariables = new Variant[0];
		this.currentInputs = inputs;
		
		/* RULE BODY */
		
		inputs[0] = ebfToLowerCase(inputs[0]);
		
		if(doNothing(VariantPool.get((ebfSearchSubstring(inputs[0],VariantPool.get("int"))).getBoolean()
				||
				doNothing(VariantPool.get((ebfSearchSubstring(inputs[0],VariantPool.get("number"))).getBoolean() 
				&& isEqual(inputs[1],VariantPool.get("0")).getBoolean())).getBoolean()
			 	)).getBoolean()){
			// Any name containing "int" (integer, bigint, smallint) lands here, and so does a name
			// containing "number" when the precision equals "0". For example, NUMBER with
			// precision 0 becomes "number", which has no "int" but matches the second half.
			return VariantPool.get("inteiro");
			} else if(doNothing(VariantPool.get((ebfSearchSubstring(inputs[0],VariantPool.get("numeric"))).getBoolean() 
					  || 
					  doNothing(VariantPool.get((ebfSearchSubstring(inputs[0],VariantPool.get("number"))).getBoolean() 
							  && 
							  isDiferent(inputs[1],VariantPool.get("0")).getBoolean())).getBoolean()
					  	|| 
					  	(ebfSearchSubstring(inputs[0],VariantPool.get("smallmoney"))).getBoolean()
					  	|| 
					  	(ebfSearchSubstring(inputs[0],VariantPool.get("money"))).getBoolean()
					    || 
					    (ebfSearchSubstring(inputs[0],VariantPool.get("float"))).getBoolean()
					    || 
					    (ebfSearchSubstring(inputs[0],VariantPool.get("real"))).getBoolean()
					    ||
					    (ebfSearchSubstring(inputs[0],VariantPool.get("decimal"))).getBoolean())).getBoolean())
					    {
						// Reached for numeric, money, float, real or decimal, or for number with a
						// precision other than "0". For example, NUMBER with precision 2 gives
						// moeda.
						return VariantPool.get("moeda");
					    } else if((isEqual(inputs[0],VariantPool.get("date"))).getBoolean())
					    {
						// Only an exact "date" maps to data, so "datetime" fails this equality and
						// moves on to the next test.
						return VariantPool.get("data");
					    } else if(doNothing(VariantPool.get((isEqual(inputs[0],VariantPool.get("datetime"))).getBoolean()
							 			  	||
							 			  	(isEqual(inputs[0],VariantPool.get("datetime2"))).getBoolean()
							 			  	||
							 			  	(isEqual(inputs[0],VariantPool.get("datetimeoffset"))).getBoolean()
							 			  	||
							 			 	(isEqual(inputs[0],VariantPool.get("smalldatetime"))).getBoolean()
							 			 	||
							 			  	(ebfSearchSubstring(inputs[0],VariantPool.get("timestamp"))).getBoolean()
						 )).getBoolean())
					    	{
						// timestamp is a substring test, so "timestamptz" also gives datahora.
						return VariantPool.get("datahora");
					    } else if(isEqual(inputs[0],VariantPool.get("time")).getBoolean())
					    {
						// Exact match only, so "timetz" does not equal "time" and ends as letras.
						return VariantPool.get("hora");
					    } else if(doNothing(VariantPool.get((ebfSearchSubstring(inputs[0],VariantPool.get("boolean"))).getBoolean()
							 			  	||
							 				(ebfSearchSubstring(inputs[0],VariantPool.get("bit"))).getBoolean()
							 				||
							 				(ebfSearchSubstring(inputs[0],VariantPool.get("bool"))).getBoolean()
							 			)).getBoolean())
					    	{
						// The bool test also covers boolean, and the bit test also covers varbit.
						return VariantPool.get("l\u00f3gico");
							} else if(doNothing(VariantPool.get((ebfSearchSubstring(inputs[0],VariantPool.get("bytea"))).getBoolean()
								 		  	  ||
								 			  (ebfSearchSubstring(inputs[0],VariantPool.get("blob"))).getBoolean()
								 			  ||
								 			  (ebfSearchSubstring(inputs[0],VariantPool.get("binary"))).getBoolean()
								 			  ||
								 			  (ebfSearchSubstring(inputs[0],VariantPool.get("image"))).getBoolean())).getBoolean())
					    						{
								return VariantPool.get("bin\u00e1rio");
								} else 
								{
								// Anything left unmatched, such as varchar or text, becomes
								// letras.
								return VariantPool.get("letras");
								}
		/* END RULE BODY */
			
	}
}
