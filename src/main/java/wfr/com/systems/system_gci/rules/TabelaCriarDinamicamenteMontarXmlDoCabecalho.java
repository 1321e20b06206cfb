/*
 * Turns a list of column definitions into an XML header with one column element per entry, then
 * passes the text through 'Tabela - Interface - Codificar Parâmetro' with 'S'. Each entry is
 * itself a list read by 1-based position: 1 is the field, 2 the column name, 3 the width and 4 the
 * alignment.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaCriarDinamicamenteMontarXmlDoCabecalho extends WebrunFunctions {

	public TabelaCriarDinamicamenteMontarXmlDoCabecalho() {
		init();
	}

	public TabelaCriarDinamicamenteMontarXmlDoCabecalho(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData formData) {
		super(ruleManager, conn, client, formData);
		init();
	}

	private void init() {
		metaData.setReturnType("Variante");
		metaData.add("Variante");
		variableNames = new String[] {"Contador","XML","Aux","Alinhamento"};
		inputNames = new String[] {"Cabeçalho"};
		ruleName = "Tabela - Criar Dinamicamente - Montar XML do Cabeçalho";
	};

	@Override
	public Variant run(Variant... args) throws Exception {
		checkInterrupt();

		currentVariables = new Variant[4];
		this.currentInputs = args;
		currentVariables[0] = VariantPool.get(0L); // Contador
		currentVariables[1] = VariantPool.get(""); // XML
		currentVariables[2] = VariantPool.get(0L); // Aux
		currentVariables[3] = VariantPool.get(""); // Alinhamento

		// ATRIBUIR
		currentVariables[0] = VariantPool.get(1L);
		
		// SE
		if (isNullOrEmpty(currentInputs[0]).getBoolean()) {
			// A null or empty header list returns null instead of an empty header document, so
			// callers must handle a null XML.
			return Variant.VARIANT_NULL;
		}
		// Starts the document with the XML declaration and the opening header tag. The counter was
		// already set to 1 because list positions here start at 1, and the loop runs while the
		// counter is at most the list length.
		currentVariables[1] = VariantPool.get("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>" + "<header>"); // CONCATENAR
		
		// ENQUANTO
		while (isMinorOrEqual(currentVariables[0], ebfListLength(currentInputs[0])).getBoolean()) {
			checkInterrupt();
			currentVariables[2] = toLong(oprSubtract(currentVariables[0], VariantPool.get(1L)));
			// Alignment is element 4 of the current entry. For an entry ["ID", "Código", "80",
			// "left"], this pass appends <column name ="Código" campo="ID" width="80" align="left"
			// />.
			currentVariables[3] = ebfGetElementFromList(ebfGetElementFromList(currentInputs[0], currentVariables[0]), VariantPool.get(4L));
			
			// CONCATENAR
			currentVariables[1] = ebfConcat(currentVariables[1], 
						VariantPool.get("<column name =\""), 
						ebfGetElementFromList(ebfGetElementFromList(currentInputs[0], currentVariables[0]), VariantPool.get(2L)), 
						VariantPool.get("\" campo=\""), 
						ebfGetElementFromList(ebfGetElementFromList(currentInputs[0], currentVariables[0]), VariantPool.get(1L)), 
						VariantPool.get("\" width=\""), 
						ebfGetElementFromList(ebfGetElementFromList(currentInputs[0], currentVariables[0]), VariantPool.get(3L)), 
						VariantPool.get("\" align=\""), 
						currentVariables[3], 
						VariantPool.get("\" />"));
			
			// ATRIBUIR
			currentVariables[0] = oprAdd(currentVariables[0], VariantPool.get(1L));
		}
		// CONCATENAR
		currentVariables[1] = ebfConcat(currentVariables[1], VariantPool.get("</header>"));

		// Tabela - Interface - Codificar Parâmetro
		currentVariables[1] = callRule(this, "Tabela - Interface - Codificar Parâmetro", developmentMode, new Variant[] {
				currentVariables[1],
				VariantPool.get("S")
		});
		// Returns the encoded text, not the raw XML. With two entries, the raw form is the
		// declaration, <header>, two column elements and </header>.
		return currentVariables[1];
	}
}
