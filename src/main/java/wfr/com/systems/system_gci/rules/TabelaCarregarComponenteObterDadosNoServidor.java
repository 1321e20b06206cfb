/*
 * Prepares a table component on the server. It re-encodes the properties XML, checks whether the
 * component's data source is Oracle, and fetches query information that it passes to a client-side
 * rule. It then opens the XML returned by 'Tabela - Abrir XML' and reads the children of its root.
 * If the component allows insertion or editing, it builds SQL scripts from those children and
 * stores the insert and update statements as component properties. Control runs from run to
 * FlowDecision3 to FlowEnd1, with currentVariables and currentInputs carrying all state between
 * them.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaCarregarComponenteObterDadosNoServidor extends WebrunFunctions {

	public TabelaCarregarComponenteObterDadosNoServidor() {
		init();
	}

	public TabelaCarregarComponenteObterDadosNoServidor(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData formData) {
		super(ruleManager, conn, client, formData);
		init();
	}

	/**
	 * Registers five text inputs and a text return type. The order of inputNames fixes the
	 * currentInputs indices used in run, and variableNames names the seven currentVariables slots
	 * in order.
	 */
	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");		metaData.add("Letras");		metaData.add("Letras");		metaData.add("Letras");		metaData.add("Letras");
		variableNames = new String[] {"Arquivo XML","Lista de Propriedades","Lista de Scripts","Informações da Consulta","Inclusão","Edição","ORACLE"};
		inputNames = new String[] {"XML de Propriedades","CodificarDecodificar","Nome do Componente","Fonte de Dados","SQL"};
		ruleName = "Tabela - Carregar Componente - Obter Dados no Servidor";
	};

	@Override
	public Variant run(Variant... args) throws Exception {
		checkInterrupt();

		// Slots 4 to 6 start as false, so the boolean tests below always have a value before they
		// are reassigned.
		currentVariables = new Variant[7];
		this.currentInputs = args;
		currentVariables[0] = VariantPool.get((Object)null); // Arquivo XML
		currentVariables[1] = VariantPool.get((Object)null); // Lista de Propriedades
		currentVariables[2] = VariantPool.get((Object)null); // Lista de Scripts
		currentVariables[3] = VariantPool.get((Object)null); // Informações da Consulta
		currentVariables[4] = VariantPool.get(false); // Inclusão
		currentVariables[5] = VariantPool.get(false); // Edição
		currentVariables[6] = VariantPool.get(false); // ORACLE

		// Tabela - Interface - Codificar Parâmetro
		currentInputs[0] = callRule(this, "Tabela - Interface - Codificar Parâmetro", developmentMode, new Variant[] {
				currentInputs[0],
				VariantPool.get("D")
		});
		
		// Checks whether the data source URL points to an Oracle database
		currentVariables[6] = ebfSearchSubstring(ebfMapGetObject(ebfGetConnProperties(ebfGetAditionalConnection(currentInputs[3])), VariantPool.get("url")), VariantPool.get("oracle"));
		
		// Tabela - Definir Variavel Local Com Informação da Consulta
		currentVariables[3] = callRule(this, "Tabela - Definir Variavel Local Com Informação da Consulta", developmentMode, new Variant[] {
				currentInputs[4],
				currentInputs[2],
				currentInputs[3]
		});
		
		// Sends the query information, the component name and the Oracle flag to the client-side
		// rule. This happens before the XML is opened. The Oracle flag comes from searching the
		// data source's connection URL for 'oracle'.
		client.callJSRule("TabelaCarregarComponenteArmazenarInformacoesDaConsulta", fields, new Variant[]{
				currentVariables[3],
				currentInputs[2],
				currentVariables[6]
			});
		
		// Tabela - Abrir XML
		currentInputs[0] = callRule(this, "Tabela - Abrir XML", developmentMode, new Variant[] {
				currentInputs[0],
				currentInputs[4],
				currentInputs[2],
				currentInputs[3],
				currentVariables[3]
		});
		
		// XMLOPEN
		currentVariables[0] = ebfXMLOpen(currentInputs[0], Variant.VARIANT_NULL);
		
		// XMLGETCHILDREN
		currentVariables[1] = ebfXMLGetChildrenElement(ebfXMLGetRoot(currentVariables[0]), Variant.VARIANT_NULL);
		
		// GETPROPERTY
		currentVariables[4] = toBoolean(ebfGetComponentProperty(Variant.VARIANT_NULL, currentInputs[2], VariantPool.get("PermitirInclusao")));
		
		// GETPROPERTY
		currentVariables[5] = toBoolean(ebfGetComponentProperty(Variant.VARIANT_NULL, currentInputs[2], VariantPool.get("PermitirEdicao")));

		// SE
		if (doNothing(VariantPool.get(currentVariables[4].getBoolean().booleanValue() || currentVariables[5].getBoolean().booleanValue())).getBoolean()) {
			// Tabela - Carregar Componente - Montar Scripts SQL
			currentVariables[2] = callRule(this, "Tabela - Carregar Componente - Montar Scripts SQL", developmentMode, new Variant[] {
					currentVariables[1],
					currentVariables[3],
					currentInputs[2],
					currentInputs[3]
			});

			// SE
			if (currentVariables[4].getBoolean()) {
				// SETPROPERTY
				ebfSetComponentProperty(Variant.VARIANT_NULL, currentInputs[2], VariantPool.get("SQLInsert"), ebfGetElementFromList(currentVariables[2], VariantPool.get(1L)));
				// The insert statement is element 1 of the list returned by 'Montar Scripts SQL'.
				// Both branches go on to FlowDecision3, so the update property is still considered
				// when insertion is allowed.
				return FlowDecision3(currentVariables, currentInputs);
			}
			// Reached when only editing is allowed; the SQLInsert property is left as it was.
			return FlowDecision3(currentVariables, currentInputs);
		}
		// Neither inclusion nor editing is allowed, so no scripts are built and neither SQL
		// property is set.
		return FlowEnd1(currentVariables, currentInputs);
	}

	// SE
	protected Variant FlowDecision3(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
		// SE
		if (currentVariables[5].getBoolean()) {
			// SETPROPERTY
			ebfSetComponentProperty(Variant.VARIANT_NULL, currentInputs[2], VariantPool.get("SQLUpdate"), ebfGetElementFromList(currentVariables[2], VariantPool.get(2L)));
			// The update statement is element 2 of the same script list. Run only calls this
			// method after building that list, which happens when inclusion or editing is allowed.
			return FlowEnd1(currentVariables, currentInputs);
		}
		// Editing is not allowed, so SQLUpdate keeps its current value.
		return FlowEnd1(currentVariables, currentInputs);
	}

	// FIM
	protected Variant FlowEnd1(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
		// Returns input slot 0, which was overwritten by the result of 'Tabela - Abrir XML', so
		// callers get that result and not the properties XML they passed in.
		return currentInputs[0];
	}
}
