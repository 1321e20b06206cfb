/*
 * Runs an SQL query and turns its rows into a list of pairs, one per row, each holding the values
 * of the key field and the list field. A null or empty SQL skips the database and yields an empty
 * list.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaCriarComponenteListaDinamicaObterDados extends WebrunFunctions {

	public TabelaCriarComponenteListaDinamicaObterDados() {
		init();
	}

	public TabelaCriarComponenteListaDinamicaObterDados(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData formData) {
		super(ruleManager, conn, client, formData);
		init();
	}

	private void init() {
		metaData.setReturnType("Variante");
		metaData.add("Letras");		metaData.add("Letras");		metaData.add("Letras");
		variableNames = new String[] {"Dados","Lista de Dados"};
		inputNames = new String[] {"SQL","Campo Chave","Campo Lista"};
		ruleName = "Tabela - Criar Componente - Lista Dinâmica - Obter Dados";
	};

	@Override
	public Variant run(Variant... args) throws Exception {
		checkInterrupt();

		currentVariables = new Variant[2];
		this.currentInputs = args;
		currentVariables[0] = VariantPool.get((Object)null); // Dados
		currentVariables[1] = VariantPool.get((Object)null); // Lista de Dados

		// SE
		if (oprNot(isNullOrEmpty(currentInputs[0])).getBoolean()) {
			// SQLOPEN
			currentVariables[0] = ebfOpenAdvancedQuery(currentInputs[0], Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
			
			currentVariables[1] = ebfListCreate(); // CRIARLISTADINAMICA
			// ENQUANTO
			while (ebfSQLEOF(currentVariables[0]).getBoolean()) {
				// The interrupt check runs for every row, so a long result set can be stopped
				// between rows. ebfSQLNext at the end of the body moves the cursor on.
				checkInterrupt();
				// ADICIONAR À LISTA DINAMICA
				ebfSetElementAtList(currentVariables[1], 
					ebfListParamsCreate(ebfSQLField(currentVariables[0], currentInputs[1]), ebfSQLField(currentVariables[0], currentInputs[2])),
					Variant.VARIANT_NULL);
				// SQLNEXT
				ebfSQLNext(currentVariables[0]);
			}
			// Each element is a two-item pair: the key field value, then the list field value, in
			// row order.
			return currentVariables[1];
		}
		// Both paths return a fresh list, so callers never get null from this rule.
		return ebfListCreate(); // CRIARLISTADINAMICA
	}
}
