/*
 * Builds the encoded header XML for a table from its column definitions and creates a flow
 * component named by the first input. The property map for that component holds only the name. The
 * header XML is returned; the code from component creation is kept only in a local variable.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaCriarDinamicamenteIniciarDados extends WebrunFunctions {

	public TabelaCriarDinamicamenteIniciarDados() {
		init();
	}

	public TabelaCriarDinamicamenteIniciarDados(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData formData) {
		super(ruleManager, conn, client, formData);
		init();
	}

	private void init() {
		metaData.setReturnType("Variante");
		metaData.add("Letras");		metaData.add("Variante");
		variableNames = new String[] {"XML","Mapa","Código"};
		inputNames = new String[] {"Nome","Cabeçalho"};
		ruleName = "Tabela - Criar Dinamicamente - Iniciar Dados";
	};

	@Override
	public Variant run(Variant... args) throws Exception {
		checkInterrupt();

		currentVariables = new Variant[3];
		this.currentInputs = args;
		currentVariables[0] = VariantPool.get((Object)null); // XML
		currentVariables[1] = VariantPool.get((Object)null); // Mapa
		currentVariables[2] = VariantPool.get(0L); // Código

		// Tabela - Criar Dinamicamente - Montar XML do Cabeçalho
		currentVariables[0] = callRule(this, "Tabela - Criar Dinamicamente - Montar XML do Cabeçalho", developmentMode, new Variant[] {
				currentInputs[1]
		});
		
		// MAPACRIAR
		currentVariables[1] = ebfMapCreateFromList(
			ebfListParamsCreate(VariantPool.get("Nome"), currentInputs[0]));
		// The name is passed twice: as the component identifier and inside the property map under
		// 'Nome'.
		currentVariables[2] = ebfCreateMakerFlowComponent(currentInputs[0], currentVariables[1]);
		
		// The caller gets the header XML, not the created component's code.
		return currentVariables[0];
	}
}
