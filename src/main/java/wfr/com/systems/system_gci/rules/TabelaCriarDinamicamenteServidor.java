/*
 * Creates a table component at runtime. It builds the encoded header XML from the column
 * definitions, destroys the flow component with the same name, and creates a new one from a
 * property map. It then writes a JavaScript script that instantiates the client component with the
 * system and form IDs, position and size, and assigns each remaining map property. The script also
 * wires three event handlers, runs the design rule, registers the table for resizing and drains
 * queued design callbacks. The script goes to a client-side rule, and the method returns nothing.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaCriarDinamicamenteServidor extends WebrunFunctions {

	public TabelaCriarDinamicamenteServidor() {
		init();
	}

	public TabelaCriarDinamicamenteServidor(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData formData) {
		super(ruleManager, conn, client, formData);
		init();
	}

	/**
	 * Declares 22 typed inputs whose order fixes the currentInputs indices used in run. For
	 * example, 6 is the SQL query, 17 the connection, 18 to 20 the click, double-click and
	 * query-change events, and 21 the container.
	 */
	private void init() {
		metaData.add("Letras");		metaData.add("Letras");		metaData.add("Inteiro");		metaData.add("Inteiro");		metaData.add("Inteiro");		metaData.add("Inteiro");		metaData.add("SQL Consulta");		metaData.add("Variante");		metaData.add("Letras");		metaData.add("Lógico");		metaData.add("Lógico");		metaData.add("Letras");		metaData.add("Letras");		metaData.add("Lógico");		metaData.add("Lógico");		metaData.add("Lógico");		metaData.add("Inteiro");		metaData.add("Letras");		metaData.add("Variante");		metaData.add("Variante");		metaData.add("Variante");		metaData.add("Letras");
		variableNames = new String[] {"XML","Mapa","Código","Contador","Valor a ser incrementado","Tamanho da Lista","Objeto Lista","Script"};
		inputNames = new String[] {"Nome","Aba","Largura","Altura","Posição X","Posição Y","Consulta SQL","Cabeçalho","Altura da Linha","Agrupamento","Resumo Geral","Coluna Sumário","Texto Resumo","Auto-Ajuste","Permitir Pesquisa","Seleção de Múltiplas Linhas","Paginação","Conexão","Evento Ao Clicar","Evento Ao Duplo Clique","Evento Ao Modificar Consultar","Container"};
		ruleName = "Tabela - Criar Dinamicamente Servidor";
	};

	@Override
	public Variant run(Variant... args) throws Exception {
		checkInterrupt();

		// Contador starts at 0 but is set to 1 before the loop, because the map key list is read
		// with 1-based positions.
		currentVariables = new Variant[8];
		this.currentInputs = args;
		currentVariables[0] = VariantPool.get((Object)null); // XML
		currentVariables[1] = VariantPool.get((Object)null); // Mapa
		currentVariables[2] = VariantPool.get(0L); // Código
		currentVariables[3] = VariantPool.get(0L); // Contador
		currentVariables[4] = VariantPool.get(0L); // Valor a ser incrementado
		currentVariables[5] = VariantPool.get(0L); // Tamanho da Lista
		currentVariables[6] = VariantPool.get((Object)null); // Objeto Lista
		currentVariables[7] = VariantPool.get(""); // Script

		// ATRIBUIR
		currentVariables[3] = VariantPool.get(1L);
		
		// Tabela - Criar Dinamicamente - Montar XML do Cabeçalho
		currentVariables[0] = callRule(this, "Tabela - Criar Dinamicamente - Montar XML do Cabeçalho", developmentMode, new Variant[] {
				currentInputs[7]
		});
		// Destruir Componente Fluxo
		currentVariables[2] = ebfDestroyMakerFlowComponent(currentInputs[0]);
		
		// MAPACRIAR
		currentVariables[1] = ebfMapCreateFromList(
			ebfListParamsCreate(VariantPool.get("Aba"), currentInputs[1]),
			ebfListParamsCreate(VariantPool.get("Nome"), currentInputs[0]),
			ebfListParamsCreate(VariantPool.get("Tamanho"), currentInputs[2]),
			ebfListParamsCreate(VariantPool.get("Altura"), currentInputs[3]),
			ebfListParamsCreate(VariantPool.get("PosicaoX"), currentInputs[4]),
			ebfListParamsCreate(VariantPool.get("PosicaoY"), currentInputs[5]),
			ebfListParamsCreate(VariantPool.get("SQL"), currentInputs[6]),
			ebfListParamsCreate(VariantPool.get("XMLPropriedades"), currentVariables[0]),
			ebfListParamsCreate(VariantPool.get("AlturaLinha"), currentInputs[8]),
			ebfListParamsCreate(VariantPool.get("Agrupamento"), currentInputs[9]),
			ebfListParamsCreate(VariantPool.get("ResumoGeral"), currentInputs[10]),
			ebfListParamsCreate(VariantPool.get("ColunaSumario"), currentInputs[11]),
			ebfListParamsCreate(VariantPool.get("TextoResumo"), currentInputs[12]),
			ebfListParamsCreate(VariantPool.get("autoAjusteConteudo"), currentInputs[13]),
			ebfListParamsCreate(VariantPool.get("AtivarPesquisa"), currentInputs[14]),
			ebfListParamsCreate(VariantPool.get("SelecaoMultipla"), currentInputs[15]),
			ebfListParamsCreate(VariantPool.get("Paginacao"), currentInputs[16]),
			ebfListParamsCreate(VariantPool.get("FonteDeDados"), currentInputs[17]),
			ebfListParamsCreate(VariantPool.get("id"), currentInputs[0]),
			ebfListParamsCreate(VariantPool.get("Visivel"), VariantPool.get("true")),
			ebfListParamsCreate(VariantPool.get("Habilitado"), VariantPool.get("true")),
			ebfListParamsCreate(VariantPool.get("Container"), currentInputs[21]));
		// Criar Componente Fluxo
		currentVariables[2] = ebfCreateMakerFlowComponent(currentInputs[0], currentVariables[1]);
		
		// MAPAREMOVER
		ebfMapRemoveObject(currentVariables[1], VariantPool.get("SQL"));
		// CONCATENAR
		currentVariables[7] = ebfConcat(VariantPool.get("d = document;\n" + "d.c_"), currentVariables[2], VariantPool.get(" = new HTMLMakerFlowComponent('"), ebfGetSystemID(), VariantPool.get("', "), ebfGetFormID(), VariantPool.get(","), currentVariables[2], VariantPool.get(","), currentInputs[4], VariantPool.get(","), currentInputs[5], VariantPool.get(","), currentInputs[2], VariantPool.get(","), currentInputs[3], VariantPool.get(",'','','');"));
		
		// The SQL entry is removed before this point, so the 21 remaining keys cover every
		// property except the query, and the script never contains the SQL text. For key K with
		// value V, the loop appends d.c_<code>.K = 'V'. Here <code> is the value returned by
		// ebfCreateMakerFlowComponent; Altura set to 300 adds d.c_<code>.Altura = '300';.
		currentVariables[6] = ebfMapKeys(currentVariables[1]); // MAPACHAVES
		// This length is the loop bound; the counter runs from 1 up to it inclusive.
		currentVariables[5] = ebfListLength(currentVariables[6]);
		
		// ENQUANTO
		while (isMinorOrEqual(currentVariables[3], currentVariables[5]).getBoolean()) {
			// Checked once per property, so a large map can be interrupted between assignments.
			checkInterrupt();
			// CONCATENAR
			currentVariables[7] = ebfConcat(currentVariables[7], 
					VariantPool.get("d.c_"), 
					currentVariables[2], VariantPool.get("."), 
					ebfGetElementFromList(currentVariables[6], currentVariables[3]), 
					VariantPool.get(" = '"),
					ebfMapGetObject(currentVariables[1], ebfGetElementFromList(currentVariables[6], currentVariables[3])),
					VariantPool.get("';"));
			// ATRIBUIR
			currentVariables[3] = oprAdd(currentVariables[3], VariantPool.get(1L));
		}
		// CONCATENAR
		currentVariables[7] = ebfConcat(currentVariables[7], VariantPool.get("; d.c_"), currentVariables[2], VariantPool.get(".AoClicar = "), 
			callRule(this, "Geral - Gerar Script de Inicializa\u00e7\u00e3o - Parse Evento", developmentMode, new Variant[] {
				currentInputs[18]
			}));
		// CONCATENAR
		currentVariables[7] = ebfConcat(currentVariables[7], VariantPool.get("; d.c_"), currentVariables[2], VariantPool.get(".AoDuploClique = "), 
			callRule(this, "Geral - Gerar Script de Inicializa\u00e7\u00e3o - Parse Evento", developmentMode, new Variant[] {
				currentInputs[19]
			}));
		// CONCATENAR
		currentVariables[7] = ebfConcat(currentVariables[7], VariantPool.get("; d.c_"), currentVariables[2], VariantPool.get(".AoModificarConsulta = "), 
			callRule(this, "Geral - Gerar Script de Inicializa\u00e7\u00e3o - Parse Evento", developmentMode, new Variant[] {
				currentInputs[20]
			}));
		
		// CONCATENAR
		currentVariables[7] = ebfConcat(currentVariables[7], VariantPool.get("d.c_"), currentVariables[2], VariantPool.get(".design('Tabela - Iniciar Componente', new Map().add('Nome', '"), currentInputs[0], VariantPool.get("'));"));
		
		// CONCATENAR
		currentVariables[7] = ebfConcat(currentVariables[7], VariantPool.get("$mainform().LIST_RESIZE_TABLE.push('"), currentInputs[0], VariantPool.get("');"));
		
		
		// CONCATENAR
		currentVariables[7] = ebfConcat(currentVariables[7], VariantPool.get("if (window.makerFlowComponentsDesign) {\n" + 
					"  while (makerFlowComponentsDesign.length > 0) {\n" + 
					"    makerFlowComponentsDesign.shift()();\n" + 
					"  }\n" + 
					"};"));
		
		// Sends the whole script in one call, and the order inside it matters. It runs the
		// constructor line, then the properties, then the three handlers built by 'Parse Evento'.
		// The design call, the LIST_RESIZE_TABLE registration and the loop that removes and runs
		// each queued makerFlowComponentsDesign function until none are left come last.
		client.callJSRule("TabelaCriarDinamicamenteServidorFinalizarScript", fields, new Variant[] {
			currentVariables[7]
		});
		
		// Always returns null; the component exists only through the script run on the client.
		return Variant.VARIANT_NULL;
	}
}
