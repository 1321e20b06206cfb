/*
 * Computes a module-10 check digit for a string of digits and returns the result as JSON text with
 * status, mensagem and result keys. run validates the input and builds a string of digit products.
 * It then sums that string's digits and turns the sum into the check digit. Both flow connectors
 * just return the JSON held in Retorno, whether it reports an error or success.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Digitobase10 extends WebrunFunctions {
	public Digitobase10() {
		init();
	}
	
	public Digitobase10 (WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super (manager, connection, client, formData);
		init();
	}
	
	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		
		variableNames = new String[] 
		{
		"Lista",
		"X",
		"Retorno",
		"posicao",
		"digito",
		"multiplicador",
		"Total",
		"Resto"
		};
		
		inputNames = new String[] 
		{
		"Numero"
		};

		ruleName = "DigitoBase10";
	}
	
	@Override
	public Variant run (Variant... sys__inputs) throws Exception {
		checkInterrupt();
		// The slots follow variableNames: 1 is the position X, 2 is Retorno (first the product
		// string, later the JSON), 4 is the current digit, 5 the multiplier, 6 Total and 7 Resto.
		currentVariables = new Variant[] {
		VariantPool.get((Object) null),
		VariantPool.get(0L),
		VariantPool.get(""),
		VariantPool.get(""),
		VariantPool.get(""),
		VariantPool.get(0L),
		VariantPool.get(0L),
		VariantPool.get(0L)
		};
		currentInputs = sys__inputs;

		currentVariables[1] = VariantPool.get(1L);
		
		// The first, leftmost digit is multiplied by 2, the next by 1, and so on, alternating.
		currentVariables[5] = VariantPool.get(2L);
		
		// A null or empty number returns an ERRO JSON instead of a digit.
		if (isNullOrEmpty(sys__inputs[0]).getBoolean()) {
			currentVariables[2] = VariantPool.get("{\"status\":\"ERRO\", \n\"mensagem\":\"Informe o n\u00famero\",\n\"result\":\"\"}");
			return FlowConnector3(currentVariables, sys__inputs);
		}
		
		
		currentVariables[1] = VariantPool.get(1L);
		
		// Módulo 10: cada dígito é multiplicado alternadamente por 2 e 1
		while (isMinorOrEqual(currentVariables[1], ebfLength(sys__inputs[0])).getBoolean()) {
			checkInterrupt();
			
			
			currentVariables[4] = ebfSubstring(
			sys__inputs[0],
			currentVariables[1],
			VariantPool.get(1L)
			)
			;
			
			// Any character outside 0 to 9, including a space, stops the work and returns the ERRO
			// JSON now held in Retorno.
			if (ebfSearchSubstring( 
			VariantPool.get("0123456789")
			,
			currentVariables[4]
			).getBoolean()) {}else 
			{
				currentVariables[2] = VariantPool.get("{\"status\":\"ERRO\", \n\"mensagem\":\"Informe apenas n\u00famero e sem espa\u00e7os\",\n\"result\":\"\"}");
			return FlowConnector1(currentVariables, sys__inputs);
				}
			
			// Products are appended as text, so a two-digit product such as 7 x 2 = 14 later adds
			// as 1 + 4. For the input 123 the products are 2, 2 and 6, so the string becomes 226.
			currentVariables[2] = ebfConcat(
			currentVariables[2]
			,
			toString( 
			oprMultiply(
			toLong(currentVariables[4])
			,
			currentVariables[5])
			)
			);
			
			currentVariables[5] =
			isEqual(
			currentVariables[5]
			,
			VariantPool.get(2L)
			).getBoolean()?VariantPool.get(1L):VariantPool.get(2L)
			;
			
			currentVariables[1] = oprAdd(currentVariables[1], VariantPool.get(1L));
			}
				
		
		currentVariables[1] = VariantPool.get(1L);
		
		// Soma os algarismos dos produtos concatenados
		while (isMinorOrEqual(currentVariables[1], ebfLength(currentVariables[2])).getBoolean()) {
			checkInterrupt();
			
			
			currentVariables[4] = ebfSubstring(
			currentVariables[2]
			,
			currentVariables[1],
			VariantPool.get(1L)
			)
			;
			
			// For the string 226 the total is 2 + 2 + 6 = 10.
			currentVariables[6] = oprAdd(currentVariables[6], toLong(currentVariables[4]));
			
			currentVariables[1] = oprAdd(currentVariables[1], VariantPool.get(1L));
			}
				
		
		currentVariables[7] = ebfOprMod(
		currentVariables[6]
		,
		VariantPool.get(10D)
		);
		
		
		// A remainder of 0 gives the digit 0; any other remainder gives 10 minus the remainder.
		// For 12 the string is 22, the total is 4 and the digit is 10 - 4 = 6. For 123 the
		// remainder is 0, so the digit is 0.
		currentVariables[4] =
		isEqual(
		currentVariables[7]
		,
		VariantPool.get(0L)
		).getBoolean()?VariantPool.get("0"):toString(
		oprSubtract(
		VariantPool.get(10D)
		,
		currentVariables[7])
		)
		;
		
		// On success, mensagem holds the number, a dash and the digit, and result holds the digit
		// alone.
		currentVariables[2] = ebfConcat( 
		VariantPool.get("{\"status\":\"OK\", \n\"mensagem\":\""),
		sys__inputs[0],
		VariantPool.get("-"),
		currentVariables[4],
		VariantPool.get("\", \"result\":\""),
		currentVariables[4],
		VariantPool.get("\"}")
		); 
		
		return FlowConnector3(currentVariables, sys__inputs);
	}
	
	/**
	 * Every exit ends here and returns Retorno.
	 */
	protected Variant FlowConnector1 (Variant[] currentVariables, Variant[] sys__inputs) throws Exception {
		
		
		return currentVariables[2];
	}
	
	protected Variant FlowConnector3 (Variant[] currentVariables, Variant[] sys__inputs) throws Exception {
	
		return FlowConnector1(currentVariables, sys__inputs);
	}
}
