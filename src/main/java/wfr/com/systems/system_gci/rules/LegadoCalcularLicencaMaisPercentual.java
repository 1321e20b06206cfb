/*
 * Adds a percentage to a value: vNumero gets pValor divided by 100 and multiplied by pPorcentagem,
 * and run returns vResultado, which is pValor plus vNumero.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class LegadoCalcularLicencaMaisPercentual extends WebrunFunctions {
	public LegadoCalcularLicencaMaisPercentual() {
		super();
		init();
	}
	
	public LegadoCalcularLicencaMaisPercentual(WFRRuleManager manager,DBConnection connection, WFRRuleClient client,WFRFormData fields) {
		super(manager, connection, client, fields);
		init();
	}

	private void init() {
		metaData.setReturnType("Fracionado");
		metaData.add("Variante");
		metaData.add("Variante");
		variableNames = new String[] { "vNumero", "vResultado" };
		inputNames = new String[] { "pValor" ,"pPorcentagem"};
		ruleName = "Legado - Calcular licença mais percentual";
	}

	public Variant run(Variant ...inputs) throws Exception {
		checkInterrupt();
		Variant vc[] = new Variant[2];
		currentVariables =  vc;
		currentInputs = inputs;

		vc[0] = VariantPool.get(0.0);
		vc[1] = VariantPool.get(0.0);

		// Example: pValor 200 and pPorcentagem 15 give 200 / 100 = 2, then 2 * 15 = 30, then 200 +
		// 30 = 230. A pPorcentagem of 0 returns pValor unchanged.
		vc[0]=oprDivide(inputs[0], VariantPool.get(100.0));
		vc[0]=oprMultiply(vc[0], inputs[1]);
		vc[1]=oprAdd(inputs[0], vc[0]);
		
		return vc[1];
	}
}
