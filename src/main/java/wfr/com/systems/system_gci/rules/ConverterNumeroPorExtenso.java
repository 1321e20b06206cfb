/*
 * Returns the text "Nulo" when the integer input is null or empty. Otherwise it returns whatever
 * ebfIntToString produces for that input.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/** converter numero por extenso
  */
public class ConverterNumeroPorExtenso extends WebrunFunctions {

	public ConverterNumeroPorExtenso() {
		init();
	}
	
	public ConverterNumeroPorExtenso(WFRRuleManager pManager, DBConnection pConnection, WFRRuleClient pClient, WFRFormData pFields) {
		super(pManager, pConnection, pClient, pFields);
		init();
	}

	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Inteiro");
		variableNames = new String[] {
		};
		inputNames = new String[] {
			"valor"
		};
		ruleName = "converter numero por extenso";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {

		checkInterrupt();

		// The array is empty because the rule declares no variables. It is still published through
		// currentVariables, as in the other rules.
		Variant[] vars = new Variant[0];
		currentVariables = vars;
		currentInputs = inputs;



		// IF NULL(valor)
		if ( isNullOrEmpty(inputs[0] /*valor*/).getBoolean() ) {

			// "Nulo"
			// return string variable
			return VariantPool.get("Nulo");

		}

		// ELSE
		// CallFunction(ToStringN, [Datatype.INTEGER], [valor],false)

		return ebfIntToString(inputs[0] /*valor*/);

	}

}
