/*
 * Tests the rule "Listagem - Gerar Relatorio", which writes a listing's JRXML into a given folder
 * and generates its output file there. start creates table LTG_VENDA with four rows and stores the
 * system's name. gerar then builds a rule manager whose session holds the component's properties
 * under form.components, keyed by form code and lower-case component name. The same session holds
 * Guid7, which names the open form, and the session variable that the component's SQL uses. Each
 * test then checks the written JRXML, the generated file and the messages recorded by
 * WFRRuleClient.
 */
package wfr.com.systems.system_gci.rules;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import wfr.com.WFRHost;
import wfr.com.WFRSystem;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/** J18: the report designer builds a listing's JRXML from a query over rows of the database and has it generated. */
public class ReportDesignerTest
{
	/**
	 * Kept from start so that gerar and the tests open managers and connections on the same
	 * system.
	 */
	static WFRSystem system;
	/** The form that holds the listing component (any form of the system). */
	static final String FORM = "27237259";
	/**
	 * Field settings as JSON. nome is text with a label holding escaped quotes, a like operator
	 * and a start filter. valor is currency with a sum, a total label, a mask and a range filter
	 * from 2 to 10. qtd is an integer with no filter. The keys containing componentefiltro are the
	 * filters, and the grouped test turns them off by renaming them.
	 */
	static final String CAMPOS = "{\"nome\":{\"tipododado\":\"letras\",\"tamanho\":15,\"dicionario\":\"Nome \\\"do\\\" cliente\",\"componenteoperador\":\"like\",\"componentefiltro_Inicial\":\"a\"},"
			+ "\"valor\":{\"tipododado\":\"moeda\",\"tamanho\":10,\"dicionario\":\"Valor\",\"componentesomar\":\"S\",\"textototal\":\"Soma\",\"componentemascara\":\"#,##0.00\",\"componentefiltro_Inicial\":\"2\",\"componentefiltro_Final\":\"10\"},"
			+ "\"qtd\":{\"tipododado\":\"inteiro\",\"tamanho\":5,\"dicionario\":\"Qtd\"}}";

	@BeforeAll
	static void start() throws Exception
	{
		system = WFRHost.start(new File("target/test-classes/test.wfre"));
		try (Statement st = system.getConnection().getConnection().createStatement())
		{
			st.execute("CREATE TABLE LTG_VENDA (nome VARCHAR(40), valor DECIMAL(10,2), qtd INT)");
			// The rows are chosen so that each filter rules one out. Only Ana passes the like "a"
			// filter, valor between 2 and 10, and qtd below 3. Carla has qtd 3, Maria has valor
			// 12, and Otto fails both the name and the qtd filters.
			st.execute("INSERT INTO LTG_VENDA VALUES ('Ana', 2.50, 1), ('Carla', 7.25, 3), ('Maria', 12.00, 2), ('Otto', 5.00, 4)");
			// Inserts or updates the system row whose name the page header is expected to show.
			st.execute("MERGE INTO FR_SISTEMA KEY (SIS_CODIGO) VALUES ('GCI', 'Sistema GCI')");
		}
	}

	/**
	 * Runs "Listagem - Gerar Relatorio" for the component ListagemVendas (SQL over LTG_VENDA with a session variable, report folder given) on the open form FORM,
	 * with the component's properties kept in the session as the form functions keep them.
	 */
	static void gerar(Path folder, WFRRuleClient client, String formato, String grupo, boolean cabecalho, String campos) throws Exception
	{
		Map<String, Variant> component = new LinkedHashMap<>();
		// The assertions expect the JRXML to turn :FUNCAO_sessao_limite into
		// $P{FUNCAO_sessao_limite} with a closing parenthesis right after it, so the trailing
		// semicolon must not appear there.
		component.put("SQL", VariantPool.get("select nome, valor, qtd from LTG_VENDA where qtd < :FUNCAO_sessao_limite;"));
		component.put("CaminhoRelatorio", VariantPool.get(folder.toString()));
		component.put("FonteDeDados", VariantPool.get(""));
		component.put("XMLTemplate", VariantPool.get(""));
		component.put("GravarLog", VariantPool.get("N"));
		WFRRuleManager manager = new WFRRuleManager(system);
		Map<String, Map<String, Variant>> components = new java.util.concurrent.ConcurrentHashMap<>();
		// The key is the form code, a slash and the lower-case component name, which matches the
		// ListagemVendas name passed to the rule.
		components.put(FORM + "/listagemvendas", component);
		manager.getSession().put("form.components", components);
		manager.getSession().put("Guid7", FORM);
		// The session value 3 fills the SQL parameter, so only rows with qtd below 3 are read.
		manager.getSession().put("FUNCAO_sessao_limite", 3L);
		WFRFormData form = new WFRFormData();
		form.setFormCode(FORM);
		// In order, the arguments are: component name, report title, format, a one-element group
		// list, the header flag, the field settings, the field order (nome 1, valor 2, qtd 3), the
		// ";" separator, and further options ending with the counter label "Registros:".
		manager.runRule("Listagem - Gerar Relatorio", system.getConnection(), client, form, VariantPool.get("ListagemVendas"), VariantPool.get("Vendas"), VariantPool.get(formato),
				new Variant(new ArrayList<>(List.of(VariantPool.get(grupo)))), VariantPool.get(cabecalho), VariantPool.get(campos), VariantPool.get("{\"nome\":1,\"valor\":2,\"qtd\":3}"),
				VariantPool.get(";"), Variant.VARIANT_NULL, VariantPool.get(7L), Variant.VARIANT_FALSE, Variant.VARIANT_NULL, VariantPool.get("Registros:"));
	}

	@Test
	void listingReportFromAQueryIsWrittenAndGenerated(@TempDir Path folder) throws Exception
	{
		WFRRuleClient client = new WFRRuleClient();
		// CSV output, with no group, the header on and the filters set.
		gerar(folder, client, "CSV", "", true, CAMPOS);
		String jrxml = Files.readString(folder.resolve("ListagemVendas.jrxml"));
		// Page header (report and system names, filters line), header labels, totals and parameters
		assertTrue(jrxml.contains("<pageHeader") && jrxml.contains("Vendas") && jrxml.contains("Sistema GCI") && jrxml.contains("Filtros : "), jrxml);
		// The label keeps its escaped quotes inside the Java string expression, and the mask
		// becomes the pattern of the valor field.
		assertTrue(jrxml.contains("\"Nome \\\"do\\\" cliente\"") && jrxml.contains("$F{valor}") && jrxml.contains("pattern=\"#,##0.00\""), jrxml);
		// The counter and the sum each carry their label plus a space, and the totals go into the
		// last page footer.
		assertTrue(jrxml.contains("\"Registros: \"+$V{contador}") && jrxml.contains("\"Soma \"+$V{somavalor}") && jrxml.contains("<lastPageFooter"), jrxml);
		// Each range filter gets String parameters such as valor_final.
		assertTrue(jrxml.contains("<parameter name=\"valor_final\" class=\"java.lang.String\"") && jrxml.contains("where qtd < $P{FUNCAO_sessao_limite})"), jrxml);
		File[] csv = folder.toFile().listFiles((d, n) -> n.endsWith(".csv"));
		// Exactly one CSV file is expected, and the only row in it is Ana.
		assertEquals(1, csv.length);
		String rows = Files.readString(csv[0].toPath());
		// Names with an "a", values from 2 to 10 and fewer than 3 (the session's limit): Ana only
		assertTrue(rows.contains("Ana") && !rows.contains("Carla") && !rows.contains("Maria") && !rows.contains("Otto"), rows);
		// A print-message call is expected among the calls that the client records.
		assertTrue(client.getRecords().toString().contains("ListagemExibirMensagemDeImpressao"), client.getRecords().toString());
		// with no order given, every field is still placed
		Variant campos = new WFRRuleManager(system).runRule("Listagem - Posicionar campos para impressao", system.getConnection(), client, new WFRFormData(), VariantPool.get(""), VariantPool.get(CAMPOS), VariantPool.get("ListagemVendas"));
		assertEquals(3, ((List<?>) campos.getObject()).size(), campos.getString());
	}

	@Test
	void groupedListingGetsAFooterWithTheGroupsCountAndSums(@TempDir Path folder) throws Exception
	{
		// XLSX grouped by qtd with no header. The rename removes every filter key from the
		// settings.
		gerar(folder, new WFRRuleClient(), "XLSX", "qtd", false, CAMPOS.replace("componentefiltro", "x"));
		String jrxml = Files.readString(folder.resolve("ListagemVendas.jrxml"));
		// Group variables are named grupo plus the group field, then contador, or soma plus the
		// summed field, as in grupoqtdcontador and grupoqtdsomavalor.
		assertTrue(jrxml.contains("<groupFooter>") && jrxml.contains("\"Registros: \"+$V{grupoqtdcontador}") && jrxml.contains("\"Soma \"+$V{grupoqtdsomavalor}"), jrxml);
		// No header asked and no filter set: no page header, filter parameter or filter
		assertFalse(jrxml.contains("<pageHeader") || jrxml.contains("_inicial") || jrxml.contains("where ("), jrxml);
		assertEquals(1, folder.toFile().listFiles((d, n) -> n.endsWith(".xlsx")).length);
	}

	@Test
	void textListingHasNoHeaderAndSeparatesTheFields(@TempDir Path folder) throws Exception
	{
		// Text output, with the header flag on.
		gerar(folder, new WFRRuleClient(), "txt", "", true, CAMPOS);
		File[] txt = folder.toFile().listFiles((d, n) -> n.endsWith(".txt"));
		assertEquals(1, txt.length);
		String text = Files.readString(txt[0].toPath());
		// The text holds Ana's row split by the separator, without the title and without rows the
		// filters exclude.
		assertTrue(text.contains("Ana") && text.contains(";") && !text.contains("Vendas") && !text.contains("Carla"), text);
	}

	@Test
	void htmlFormatIsRefusedBeforeAnyFileIsWritten(@TempDir Path folder) throws Exception
	{
		WFRRuleClient client = new WFRRuleClient();
		// html is not an accepted format. The rule records an error message and writes nothing,
		// not even the JRXML, so the folder stays empty.
		gerar(folder, client, "html", "", true, CAMPOS);
		assertTrue(client.getRecords().toString().contains("Formato \"html\" inv\u00e1lido!"), client.getRecords().toString());
		assertEquals(0, folder.toFile().list().length);
	}
}
