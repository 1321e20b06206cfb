/*
 * Tells whether a text looks like a number, returning S or N. Text that contains a space or is
 * null or empty gives N. Otherwise every character is checked against the digits, the minus sign,
 * the comma and the dot. Where those signs appear is not checked, so 1-2 or ,, also give S.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ENumero extends WebrunFunctions {
	public ENumero() {
		init();
	}
	
	public ENumero (WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super (manager, connection, client, formData);
		init();
	}
	
	
	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		
		variableNames = new String[] 
		{
		"x",
		"letra"
		};
		
		inputNames = new String[] 
		{
		"valor"
		};

		ruleName = "\u00e9 n\u00famero";
	}
	
	@Override
	public Variant run (Variant... sys__inputs) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[] {
		VariantPool.get(0L),
		VariantPool.get("")
		};
		currentInputs = sys__inputs;

		// Positions run from 1 up to the text length, inclusive.
		currentVariables[0] = VariantPool.get(1L);
		
		
		// The space test runs before the empty test, and both lead to FlowEnd3, which returns N.
		if (ebfSearchSubstring(sys__inputs[0], 
			VariantPool.get(" ")
			).getBoolean()) {
			return FlowEnd3(currentVariables, sys__inputs);
			}
		
		
		if (isNullOrEmpty(sys__inputs[0]).getBoolean()) {
			return FlowEnd3(currentVariables, sys__inputs);
			}
		
		
		while (isGreaterOrEqual(
			toLong( 
			ebfLength(sys__inputs[0])
			)
			, 
			currentVariables[0]).getBoolean()) {
			checkInterrupt();
			
			
			currentVariables[1] = ebfSubstring(
			sys__inputs[0],
			currentVariables[0],
			VariantPool.get(1L)
			)
			;
			
			// The first character outside the allowed set returns N at once; for example, 12a3
			// stops at the a.
			if (ebfSearchSubstring( 
			VariantPool.get("0123456789-,.")
			,
			currentVariables[1]
			).getBoolean()) {}else 
			{
				return VariantPool.get("N");
				}
			
			currentVariables[0] = oprAdd(toLong(currentVariables[0]), VariantPool.get(1L));
			}
				
		
		return VariantPool.get("S");
	
	}
	
	protected Variant FlowEnd3 (Variant[] currentVariables, Variant[] sys__inputs) throws Exception {
		
		
		return VariantPool.get("N");
	}
	
}
