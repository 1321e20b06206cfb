/*
 * Builds a percentage label from a number, with the integer part written as digits followed by "
 * vírgula", plus an optional decimal tail and " por cento". The run method prepares the integer
 * text, and FlowConnector1 adds or removes the decimal part before FlowEnd2 returns the text. For
 * example, 12 gives "12 por cento" and 0 gives "Zero por cento".
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ValorPorExtensoEmPercentual 
extends WebrunFunctions
{
	public ValorPorExtensoEmPercentual()
	{
		super();
		this.init();
	}
	public ValorPorExtensoEmPercentual( WFRRuleManager wfrmgr_param, DBConnection connection_param, WFRRuleClient wfrClient, WFRFormData fields )
	{
		super(wfrmgr_param, connection_param, wfrClient, fields);
		this.init();
	}

	private void init()
	{
		// Tipo de retorno: Letras
		this.metaData.setReturnType( "Letras" );
		// Declares a single fractional input, while the rule returns text.
		this.metaData.add( "Fracionado" );
		this.variableNames = new String [] {"valor inteiro", "centavos", "texto"};
		this.inputNames = new String [] {"valor"};
		this.ruleName = "valor por extenso em percentual";
	}
	@Override
	public Variant run( Variant... input )
	throws Exception
	{
		this.checkInterrupt();
		Variant[] v = new Variant[3];
		this.currentVariables = v;
		this.currentInputs = input;
		v[0] = VariantPool.get(0L);
		v[1] = VariantPool.get("");
		v[2] = VariantPool.get("");
		
		// Takes the absolute integer part: -12.5 gives 12.
		v[0] = (isGreater(toDouble(input[0]), VariantPool.get(0.0)).getBoolean()?toLong(input[0]):toLong(oprMultiply(toDouble(input[0]), VariantPool.get(-1.0))));
		
		// A zero integer part, as for 0.5, takes the literal "Zero vírgula" branch instead of the
		// digit text.
		if ((isGreater(toLong(v[0]), VariantPool.get(0L)).getBoolean()))
		{
			// PARTE INTEIRA
			v[2] = (ebfConcat(ebfIntToString(v[0]), VariantPool.get(" vírgula")));
			
			// Passar para upper case
			v[2] = ebfConcat(ebfToUpperCase(ebfSubstring(v[2], VariantPool.get(1L), VariantPool.get(1L))), ebfSubstring(v[2], VariantPool.get(2L), ebfLength(v[2])));
			{
				return FlowConnector1( v, input);
			}
		}
		else
		{
			// PARTE INTEIRA, VALOR ZERO.
			v[2] = (VariantPool.get("Zero vírgula"));
			{
				return FlowConnector1( v, input);
			}
		}
	}
	
	protected Variant FlowConnector1( Variant[] v, Variant[] input )
	throws Exception
	{
		// The fraction is the input minus its absolute integer part, so it is positive only for
		// non-negative inputs with decimals; for -12.5 it is -24.5, and the decimals are dropped.
		if ((isGreater(oprSubtract(toDouble(input[0]), toDouble(v[0])), VariantPool.get(0.0)).getBoolean()))
		{
			// PARTE DECIMAL
			v[2] = (ebfConcat(v[2], (isEqual(ebfSubstring(toString(input[0]), oprSubtract((ebfLength(toString(input[0]))), VariantPool.get(1L)), VariantPool.get(1L)), VariantPool.get("0")).getBoolean()?ebfConcat(VariantPool.get(" zero "), ebfIntToString(toLong(ebfSubstring(toString(input[0]), ebfLength(toString(input[0])), VariantPool.get(1L))))): ebfConcat(VariantPool.get(" "), ebfIntToString(toLong(ebfSubstringInverse(toString(input[0]), VariantPool.get(2L))))) ), VariantPool.get(" por cento")));
			{
				return FlowEnd2( v, input);
			}
		}
		else
		{
			// REMOVER A VÍRGULA
			v[2] = (ebfConcat(ebfReplaceAll(v[2], VariantPool.get(" vírgula"), VariantPool.get("")), VariantPool.get(" por cento")));
			
			{
				return FlowEnd2( v, input);
			}
		}
	}
	
	protected Variant FlowEnd2( Variant[] v, Variant[] input )
	throws Exception
	{
		return v[2];
	}
}
