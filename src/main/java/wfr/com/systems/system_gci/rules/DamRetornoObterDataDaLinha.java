/*
 * Extracts a date-bearing tail from a return-file line, keeping a number of characters from the
 * end that depends on the line's length and, for some lengths, on bank names found in it. The
 * connector methods only chain forward, so every branch ends in FlowEnd1, which returns variable
 * Y.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class DamRetornoObterDataDaLinha extends WebrunFunctions {
	public DamRetornoObterDataDaLinha() { init();}
	public DamRetornoObterDataDaLinha(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) { 
		super(manager, connection, client, fields); 
		init();
	}

	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		variableNames = new String[]{"Y","v_tamanho_linha"};
		inputNames = new String[]{"Linha"};
		ruleName = "DAM-RETORNO - Obter data da linha";
	}

	public Variant run(Variant... vs) throws Exception {
		checkInterrupt();
		
		Variant[] localVariables = new Variant[2];
		currentVariables = localVariables;
		currentInputs = vs;

		localVariables[0] = VariantPool.get("");
		localVariables[1] = VariantPool.get(0L); 
		
		localVariables[1] = ebfLength(vs[0]);
		
		
		// A 151-character line keeps its last 86 characters untrimmed; the other branches trim the
		// line first.
		if (isEqual(ebfLength(vs[0]), VariantPool.get("151")).getBoolean()) {
			
			localVariables[0] = ebfSubstringInverse(vs[0], VariantPool.get(86L));
			return FlowConnector2(localVariables, vs);

		} else if (doNothing(VariantPool.get(isEqual(ebfLength(vs[0]), VariantPool.get("150")).getBoolean() || isEqual(ebfLength(vs[0]), VariantPool.get("82")).getBoolean())).getBoolean()) {
			
			
			
			// For 150- or 82-character lines, the upper-cased text is searched for "ITAU" or
			// "BANCO DO BRASIL". A match keeps the last 85 characters, otherwise the last 16 are
			// kept.
			if (doNothing(VariantPool.get(ebfSearchSubstring(ebfToUpperCase(vs[0]), VariantPool.get("ITAU")).getBoolean() || ebfSearchSubstring(ebfToUpperCase(vs[0]), VariantPool.get("BANCO DO BRASIL")).getBoolean())).getBoolean()) {
				
				localVariables[0] = ebfSubstringInverse(ebfTrim(vs[0]), VariantPool.get(85L));
				return FlowConnector4(localVariables, vs);

			} else {
				
				localVariables[0] = ebfSubstringInverse(ebfTrim(vs[0]), VariantPool.get(16L));
				return FlowConnector2(localVariables, vs);
			}

		} else {
			
			// Any other length keeps the last 17 characters of the trimmed line.
			localVariables[0] = ebfSubstringInverse(ebfTrim(vs[0]), VariantPool.get(17L));
			return FlowEnd1(localVariables, vs);
		}

	}

	protected Variant FlowConnector2(Variant[] localVariables,Variant[] vs) throws Exception {	
		return FlowConnector4(localVariables, vs);
	}
	

	protected Variant FlowConnector4(Variant[] localVariables,Variant[] vs) throws Exception {	
		return FlowEnd1(localVariables, vs);
	}
	

	protected Variant FlowEnd1(Variant[] localVariables,Variant[] vs) throws Exception {	
		return localVariables[0];
	}
	

}
