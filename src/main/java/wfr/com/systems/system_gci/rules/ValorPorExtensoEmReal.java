/*
 * Builds a currency label in reais from a number, written with digits, such as "12 reais e 34
 * centavos.". The run method writes the absolute integer part with "real" or "reais", and
 * FlowConnector2 adds the cents when a positive fraction exists. FlowExpression6 then appends the
 * final period. An input of 0 has neither part, so the rule returns just ".".
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ValorPorExtensoEmReal 
extends WebrunFunctions
{
	public ValorPorExtensoEmReal()
	{
		super();
		this.init();
	}
	public ValorPorExtensoEmReal( WFRRuleManager wfrmgr_param, DBConnection connection_param, WFRRuleClient wfrClient, WFRFormData fields )
	{
		super(wfrmgr_param, connection_param, wfrClient, fields);
		this.init();
	}

	private void init()
	{
		// Tipo de retorno: Letras
		this.metaData.setReturnType( "Letras" );
		this.metaData.add( "Fracionado" );
		this.variableNames = new String [] {"valor inteiro", "centavos", "texto"};
		this.inputNames = new String [] {"valor"};
		this.ruleName = "valor por extenso em real";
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
		v[1] = VariantPool.get(0L);
		v[2] = VariantPool.get("");
		
		// Takes the absolute integer part, so -3.7 gives 3.
		v[0] = (isGreater(toDouble(input[0]), VariantPool.get(0.0)).getBoolean()?toLong(input[0]):toLong(oprMultiply(toDouble(input[0]), VariantPool.get(-1.0))));
		
		if ((isGreater(toLong(v[0]), VariantPool.get(0L)).getBoolean()))
		{
			// PARTE INTEIRA
			v[2] = (ebfConcat(ebfIntToString(v[0]), (isGreater(toLong(v[0]), VariantPool.get(1L)).getBoolean()?VariantPool.get(" reais"):VariantPool.get(" real") )));
			
			// Passar para upper case
			v[2] = ebfConcat(ebfToUpperCase(ebfSubstring(v[2], VariantPool.get(1L), VariantPool.get(1L))), ebfSubstring(v[2], VariantPool.get(2L), ebfLength(v[2])));
			{
				return FlowConnector2( v, input);
			}
		}
		else
		{
			{
				return FlowConnector2( v, input);
			}
		}
	}
	
	protected Variant FlowExpression6( Variant[] v, Variant[] input )
	throws Exception
	{
		// Every path ends here, so the returned text always ends with a period.
		v[2] = (ebfConcat(v[2], VariantPool.get(".")));
		
		return v[2];
	}
	
	protected Variant FlowConnector2( Variant[] v, Variant[] input )
	throws Exception
	{
		// Only a positive remainder counts, so negative inputs never show cents.
		if ((isGreater(oprSubtract(toDouble(input[0]), toDouble(v[0])), VariantPool.get(0.0)).getBoolean()))
		{
			// PARTE DECIMAL EM CENTAVOS
			v[1] = (toLong(ebfReplaceAll(ebfFormatNumber(oprSubtract(toDouble(input[0]), toDouble(v[0])), VariantPool.get("#,##0.00")), VariantPool.get(","), VariantPool.get(""))));
			
			// PARTE DECIMAL POR EXTENSO
			v[2] = (ebfTrim(ebfConcat(v[2], (isGreater(toLong(v[0]), VariantPool.get(0L)).getBoolean()?VariantPool.get(" e "):VariantPool.get(" ") ), ebfIntToString(v[1]), (isGreater(toLong(v[1]), VariantPool.get(1L)).getBoolean()?VariantPool.get(" centavos"):VariantPool.get(" centavo") ))));
			
			// Passar para upper case
			if ((isGreater(toLong(v[0]), VariantPool.get(0L)).getBoolean()))
			{
				{
					return FlowExpression6( v, input);
				}
			}
			else
			{
				// This branch runs only when there is no integer part, which makes the cents the
				// first word of the text.
				v[2] = (ebfConcat(ebfToUpperCase(ebfSubstring(v[2], VariantPool.get(1L), VariantPool.get(1L))), ebfSubstring(v[2], VariantPool.get(2L), ebfLength(v[2]))));
				{
					return FlowExpression6( v, input);
				}
			}
		}
		else
		{
			{
				return FlowExpression6( v, input);
			}
		}
	}
}
