/*
 * Creates a dynamic lookup list component on the given tab, fed by an SQL query and using the
 * given key field, display field and id. Its size is always the constant '98'; height and
 * read-only come from the inputs.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaCriarComponenteListaDinamica extends WebrunFunctions {

	public TabelaCriarComponenteListaDinamica() {
		init();
	}

	public TabelaCriarComponenteListaDinamica(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData formData) {
		super(ruleManager, conn, client, formData);
		init();
	}

	/**
	 * Declares eight text inputs whose order fixes the currentInputs indices used in run (7 is the
	 * SQL, 1 and 2 the key and list fields, 5 and 6 height and read-only). There are no local
	 * variables.
	 */
	private void init() {
		metaData.add("Letras");		metaData.add("Letras");		metaData.add("Letras");		metaData.add("Letras");		metaData.add("Letras");		metaData.add("Letras");		metaData.add("Letras");		metaData.add("Letras");
		variableNames = new String[] {};
		inputNames = new String[] {"Aba","Campo Chave","Campo Lista","ID","Tamanho","Altura","Apenas Leitura","SQL"};
		ruleName = "Tabela - Criar Componente - Lista Dinâmica";
	};

	@Override
	public Variant run(Variant... args) throws Exception {
		checkInterrupt();

		currentVariables = new Variant[0];
		this.currentInputs = args;

		// CRIAR LISTA DINAMICA
		ebfCreateLookup(currentInputs[0], VariantPool.get(0L), VariantPool.get(0L), VariantPool.get(""), currentInputs[7], currentInputs[1], currentInputs[2], currentInputs[3], ebfMapCreateFromList(
			ebfListParamsCreate(VariantPool.get("TAMANHO"), VariantPool.get("98")),
			ebfListParamsCreate(VariantPool.get("ALTURA"), currentInputs[5]),
			ebfListParamsCreate(VariantPool.get("APENAS_LEITURA"), currentInputs[6])));
		// The created component is not passed back; callers always receive null.
		return Variant.VARIANT_NULL;
	}
}
