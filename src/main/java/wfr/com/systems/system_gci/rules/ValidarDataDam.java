/*
 * Checks whether a date given as AAAAMMDD text is a real calendar date and returns "S" or "N". It
 * rebuilds the text as DD/MM/AAAA, parses it, and then compares the parsed day, month and year
 * with the numbers cut from the input. The rule returns "S" only when all three parts match.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ValidarDataDam 
extends WebrunFunctions
{
	public ValidarDataDam()
	{
		super();
		this.init();
	}
	public ValidarDataDam( WFRRuleManager wfrmgr_param, DBConnection connection_param, WFRRuleClient wfrClient, WFRFormData fields )
	{
		super(wfrmgr_param, connection_param, wfrClient, fields);
		this.init();
	}

	private void init()
	{
		// Tipo de retorno: Letras
		this.metaData.setReturnType( "Letras" );
		this.metaData.add( "Letras" );
		this.variableNames = new String [] {"retorno", "D", "data"};
		this.inputNames = new String [] {"valor"};
		this.ruleName = "Validar Data DAM";
	}
	@Override
	public Variant run( Variant... input )
	throws Exception
	{
		this.checkInterrupt();
		Variant[] v = new Variant[3];
		this.currentVariables = v;
		this.currentInputs = input;
		v[0] = VariantPool.get("");
		v[1] = VariantPool.get("");
		v[2] = VariantPool.get((Object) null);
		
		// Inicializa a variável de retorno
		v[0] = VariantPool.get("N");
		
		// Monta a data no formato DD/MM/AAAA a partir de AAAAMMDD
		v[1] = ebfConcat(ebfSubstring(input[0], VariantPool.get(7L), VariantPool.get(2L)), VariantPool.get("/"), ebfSubstring(input[0], VariantPool.get(5L), VariantPool.get(2L)), VariantPool.get("/"), ebfSubstring(input[0], VariantPool.get(1L), VariantPool.get(4L)));
		
		v[2] = (toDate(v[1],Variant.VARIANT_NULL));
		
		// All three parts are compared because a parse that shifts an impossible day, such as 30
		// in month 02, reads back a different day or month, and the result is then "N".
		if ((doNothing(VariantPool.get((isEqual(ebfDateDay(v[2]), toLong(ebfSubstring(input[0], VariantPool.get(7L), VariantPool.get(2L)))).getBoolean() && isEqual(ebfDateMonth(v[2]), toLong(ebfSubstring(input[0], VariantPool.get(5L), VariantPool.get(2L)))).getBoolean() && isEqual(ebfDateYear(v[2]), toLong(ebfSubstring(input[0], VariantPool.get(1L), VariantPool.get(4L)))).getBoolean()))).getBoolean()))
		{
			return VariantPool.get("S");
		}
		else
		{
			return VariantPool.get("N");
		}
	}
}
