/*
 * Tests that run rules through WFRHost.run with a command list, then check the files written under
 * a base folder and the rows in the database. start points the wfr.base property at
 * target/test-base, starts the host from test.wfre and keeps its JDBC connection in db, so it must
 * run before any helper or test. run asserts exit status 0 and returns the UTF-8 output, whose
 * "return ..." and "downloaded ..." lines the tests parse. query and insert use db directly. All
 * tests share the one database and base folder, so rows and files one test leaves stay visible to
 * the others.
 */
package wfr.com.systems.system_gci.rules;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import wfr.com.WFRHost;

/** J22, J15, J12 and the XML parts of J18/J19: rules that read and write files, folders and XML, run from the host. */
public class FilesXmlFunctionsTest
{
	/**
	 * Absolute root for the rules' files; resolveSibling places the upload and download folders
	 * beside it, outside this root.
	 */
	static Path base;
	static Connection db;

	@BeforeAll
	static void start() throws Exception
	{
		base = Path.of("target/test-base").toAbsolutePath();
		// Set before the host starts; the assertions later read rule output from paths under base,
		// such as base/debug/log1.txt.
		System.setProperty("wfr.base", base.toString());
		// The first getConnection gives the host system's connection object and the second its
		// JDBC Connection, shared by query and insert.
		db = WFRHost.start(new File("target/test-classes/test.wfre")).getConnection().getConnection();
	}

	static String run(String... args) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A nonzero exit status fails the test here, while an exception from the rule propagates
		// out of run, which is why assertThrows wraps run calls.
		assertEquals(0, WFRHost.run(List.of(args), new PrintStream(out, true, "UTF-8")));
		return out.toString("UTF-8");
	}

	static Object query(String sql, Object... params) throws Exception
	{
		try (PreparedStatement st = db.prepareStatement(sql))
		{
			for (int i = 0; i < params.length; i++)
			{
				st.setObject(i + 1, params[i]);
			}
			try (ResultSet rs = st.executeQuery())
			{
				// Only the first column of the first row is returned, and null when the query
				// finds no rows.
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}

	/**
	 * Returns the first generated key, so it suits only inserts into tables that generate one;
	 * with no key row, getLong throws.
	 */
	static long insert(String sql, Object... params) throws Exception
	{
		try (PreparedStatement st = db.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS))
		{
			for (int i = 0; i < params.length; i++)
			{
				st.setObject(i + 1, params[i]);
			}
			st.executeUpdate();
			try (ResultSet rs = st.getGeneratedKeys())
			{
				rs.next();
				return rs.getLong(1);
			}
		}
	}

	static Path write(Path file, String content) throws Exception
	{
		// Creates any missing parent folders; Files.writeString replaces an existing file.
		Files.createDirectories(file.getParent());
		return Files.writeString(file, content);
	}

	@Test
	void layoutEditorListsSkinsAndSavesAndReadsCssAndXml() throws Exception
	{
		Path skin = base.resolve("Skins/Azul");
		write(skin.resolve("classes.css"), "body{}");
		write(base.resolve("Skins/Responsivo/classes.css"), "body{}");
		// Two skins exist, but startsWith only checks that the printed list begins with the Azul
		// folder.
		assertTrue(run("rule", "Editor de Layout - Obter Skins - Servidor").startsWith("return [" + skin + "]"));

		// Arguments are skin folder, CSS text and CSS type; the type "grid" is stored as
		// HTMLGrid/grid.css inside the skin.
		run("rule", "Editor de Layout - Salvar CSS - Servidor", skin.toString(), "td{color:red}", "grid");
		assertEquals("td{color:red}", Files.readString(skin.resolve("HTMLGrid/grid.css")));
		assertTrue(run("rule", "Editor de Layout - Selecionar Skin - Servidor", skin.toString(), "grid").startsWith("return td{color:red}"));
		run("rule", "Editor de Layout - Salvar CSS - Servidor", skin.toString(), ".menu{color:blue}", "menu");
		assertTrue(run("rule", "Editor de Layout - Selecionar Skin - Servidor", skin.toString(), "menu").startsWith("return .menu{color:blue}"));
		// Saving the "menu" CSS left the grid file as it was.
		assertEquals("td{color:red}", Files.readString(skin.resolve("HTMLGrid/grid.css")));
		// a folder outside the Skins folder is not written to
		Path fora = Files.createTempDirectory(base, "fora");
		// The temporary folder is under base but not under Skins; the rule throws
		// IllegalArgumentException, which run passes on.
		assertThrows(IllegalArgumentException.class, () -> run("rule", "Editor de Layout - Salvar CSS - Servidor", fora.toString(), "body{}", "geral"));
		assertFalse(Files.exists(fora.resolve("classes.css")));

		// XML saved for type "geral" is then read back by Criar Árvore for that same type.
		run("rule", "Editor de Layout - Salvar XML - Servidor", "<editor><item/></editor>", "geral");
		String out = run("rule", "Editor de Layout - Criar Árvore - Servidor", "geral");
		assertTrue(out.startsWith("return <editor><item/></editor>"), out);
		// the grid of the layout editor's grid frame
		assertTrue(run("rule", "Editor de Layout - Preencher Grade").contains("gridFill {2AA06368-E217-4B06-9909-18690CB341E7} MakerGrid1 [Código, Ação, Executado em:]"));
	}

	@Test
	void layoutEditorRejectsUnknownTypeAndMissingFile() throws Exception
	{
		// An unknown type gives a message in the output and exit 0, not an exception.
		assertTrue(run("rule", "Editor de Layout - Criar Árvore - Servidor", "outro").contains("Tipo do CSS não definido!"));
		// With editorMenu.xml gone from autodeploy, the "menu" type fails and the exception
		// message names that file.
		Files.deleteIfExists(base.resolve("autodeploy/editorMenu.xml"));
		Exception e = assertThrows(Exception.class, () -> run("rule", "Editor de Layout - Criar Árvore - Servidor", "menu"));
		assertTrue(e.getMessage().contains("editorMenu.xml"), e.getMessage());
	}

	@Test
	void uploadedFileIsStoredAndDocumentDownloadsToTheAskedFolder() throws Exception
	{
		// The upload source lies beside base, outside the rules' file root.
		Path file = write(base.resolveSibling("test-upload/exemplo.txt"), "conteúdo do exemplo");
		run("rule", "Exeplo - Upload e Downloa de Arquivo - Upload", "--upload", file.toString());
		// The stored blob must equal the uploaded file byte for byte.
		assertArrayEquals(Files.readAllBytes(file), (byte[]) query("select ARQUIVO from TB_EXEMPLO_ARQUIVO where NOME = 'exemplo.txt'"));

		long cod = insert("insert into GER_ARQUIVOS (ARQ_NOME, ARQ_ARQUIVO) values (?, ?)", "doc.pdf", "%PDF-1.4".getBytes());
		Path dir = base.resolveSibling("test-download");
		String out = run("rule", "Download Documento", String.valueOf(cod), "--download-dir", dir.toString());
		// "downloaded " is 11 characters long, so the path starts right after it; trim drops the
		// line end.
		String name = out.substring(out.indexOf("downloaded ") + 11).trim();
		// The saved name ends in "-doc.pdf", so the rule adds a prefix and a hyphen to the stored
		// name.
		assertTrue(name.endsWith("-doc.pdf"), out);
		assertEquals("%PDF-1.4", Files.readString(Path.of(name)));
		out = run("rule", "Exeplo - Upload e Downloa de Arquivo - Download", String.valueOf(query("select ID from TB_EXEMPLO_ARQUIVO where NOME = 'exemplo.txt'")), "--download-dir", dir.toString());
		assertEquals("conteúdo do exemplo", Files.readString(Path.of(out.substring(out.indexOf("downloaded ") + 11).trim())));

		long pes = insert("insert into CGI_PESSOA (PES_NOME) values ('Requerente')");
		insert("insert into GER_ARQUIVOS (ARQ_NOME, ARQ_ARQUIVO, ARQ_ORIGEM, ARQ_ID_ORIGEM, PES_COD) values ('a.txt', ?, 'LC', 77, ?)", "A".getBytes(), pes);
		insert("insert into GER_ARQUIVOS (ARQ_NOME, ARQ_ARQUIVO, ARQ_ORIGEM, ARQ_ID_ORIGEM, PES_COD) values ('b.txt', ?, 'LC', 77, ?)", "B".getBytes(), pes);
		// Both rows share origin LC and id 77, so the full download zips them both, in the order
		// a.txt then b.txt.
		assertEquals(Arrays.asList("a.txt", "b.txt"), zipEntries(run("rule", "Grade - Download Completo", "77", "--download-dir", dir.toString())));
		// a second attachment stored under the same name keeps its own entry
		insert("insert into GER_ARQUIVOS (ARQ_NOME, ARQ_ARQUIVO, ARQ_ORIGEM, ARQ_ID_ORIGEM, PES_COD) values ('a.txt', ?, 'LC', 77, ?)", "A2".getBytes(), pes);
		// max(ARQ_COD) is the key of the row just inserted, so the duplicate a.txt entry reads,
		// for example with key 12, as "12_a.txt".
		assertEquals(Arrays.asList("a.txt", "b.txt", query("select max(ARQ_COD) from GER_ARQUIVOS") + "_a.txt"), zipEntries(run("rule", "Grade - Download Completo", "77", "--download-dir", dir.toString())));

		// Arguments are text, folder and file name; the text lands in base/debug/log1.txt.
		run("rule", "Geral - Arquivo Debug", "linha de debug", "debug", "log1");
		assertEquals("linha de debug", Files.readString(base.resolve("debug/log1.txt")));
	}

	@Test
	void uploadWithoutFileRunsNoCallback() throws Exception
	{
		Object before = query("select count(*) from TB_EXEMPLO_ARQUIVO");
		// Without --upload the output reports no file and the row count stays as it was.
		assertTrue(run("rule", "Exeplo - Upload e Downloa de Arquivo - Upload").contains("upload Exeplo - Upload e Downloa de Arquivo - Upload - Gravar nenhum arquivo"));
		assertEquals(before, query("select count(*) from TB_EXEMPLO_ARQUIVO"));
	}

	/** The entry names of the zip that the command's output says it downloaded. */
	static List<String> zipEntries(String out) throws Exception
	{
		List<String> entries = new ArrayList<>();
		// Same parsing as the download checks: the zip path follows "downloaded ".
		try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(out.substring(out.indexOf("downloaded ") + 11).trim()))
		{
			// Entry names are collected in the order the zip file stores them.
			zip.stream().forEach(z -> entries.add(z.getName()));
		}
		return entries;
	}

	@Test
	void photoFromBase64IsStoredWithItsResizedCopies() throws Exception
	{
		// An 80x60 black image, encoded as PNG and sent as Base64 in the JSON.
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(80, 60, java.awt.image.BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", png);
		String json = "{\"FOT_ORIGEM\":\"LC\",\"FOT_ID_ORIGEM\":7,\"FOT_FONTE\":\"R\",\"USR_CODIGO\":1,\"FOT_B64_ORIGINAL\":\"" + java.util.Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}";
		// With the medium width null, the rule throws a message starting "Tamanho inválido".
		db.createStatement().execute("update CGI_CONFIG set CFG_FOTO_MEDIA_LARGURA = null");
		Exception e = assertThrows(Exception.class, () -> run("rule", "Gerar Foto Binaria", json));
		assertTrue(e.getMessage().startsWith("Tamanho inválido"), e.getMessage());

		// Medium 40x30 and small 20x15 are half and a quarter of the 80x60 source, keeping its
		// ratio.
		db.createStatement().execute("update CGI_CONFIG set CFG_FOTO_MEDIA_LARGURA = 40, CFG_FOTO_MEDIA_ALTURA = 30, CFG_FOTO_PEQUENA_LARGURA = 20, CFG_FOTO_PEQUENA_ALTURA = 15");
		run("rule", "Gerar Foto Binaria", json);
		byte[] media = (byte[]) query("select FOT_MEDIA from GER_FOTO where FOT_ORIGEM = 'LC' and FOT_ID_ORIGEM = 7 and FOT_MEDIA is not null");
		assertEquals(40, javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(media)).getWidth());
		// The small copy is kept as a data URL holding a PNG.
		assertTrue(((String) query("select FOT_B64_PEQUENA from GER_FOTO where FOT_ID_ORIGEM = 7 and FOT_MEDIA is not null")).startsWith("data:image/png;base64,iVBOR"));
	}

	/** A bank return file: the A2 header with the file date at column 66, one G line (payment date, barcode, value) and the trailer. */
	static Path returnFile(String name, String barcode, String header) throws Exception
	{
		// The header is padded to 65 characters so the date starts at column 66, then to 150 in
		// all (65 + 85).
		String a = String.format("%-65s%-85s", header, "20261201093000");
		// The G line is "G", 20 spaces, payment date, credit date, barcode padded to 44, the value
		// as 10 digits (100 gives 0000000100) and 2 more digits, 93 characters before padding.
		String g = String.format("G%-20s%s%s%-44s%010d%02d", "", "20261201", "20261202", barcode, 100, 0);
		// Header, G line and Z trailer, each 150 wide and ended by a newline.
		return write(base.resolveSibling("test-upload/" + name), a + "\n" + String.format("%-150s", g) + "\n" + String.format("%-150s", "Z") + "\n");
	}

	@Test
	void bankReturnFileUploadedAndInterpretedPaysItsDamAndTitle() throws Exception
	{
		// The file is registered in the name of the logged user, read as a person: one code for both.
		long pes = 91201;
		db.createStatement().execute("insert into CGI_PESSOA (PES_COD, PES_NOME) values (91201, 'Contribuinte do retorno')");
		db.createStatement().execute("insert into FR_USUARIO (USR_CODIGO, USR_LOGIN, USR_NOME) values (91201, 'retorno.j12', 'Retorno')");
		// An open title of value 100 due in 30 days, with the same person as holder and requester.
		long ttl = insert("insert into CGI_TITULO (PES_COD, PES_COD_SOLICITANTE, TTL_SITUACAO, TTL_TIPO, TTL_VALOR_BASE, TTL_VALOR_DESCONTO, TTL_DATA_VENCIMENTO) values (?, ?, 'A', 'LC', 100, 0, dateadd(day, 30, getdate()))", pes, pes);
		String barcode = "81690000001000012345678901234567890123456789";
		long dam = insert("insert into GER_DAM (DAM_COD_BARRA, DAM_VALOR, DAM_SITUACAO, TTL_COD, DAM_VENCIMENTO) values (?, 100, 'A', ?, dateadd(day, 30, getdate()))", barcode, ttl);
		// The DAM points at the title and the title back at the DAM; the return file's barcode
		// matches the DAM's.
		db.createStatement().execute("update CGI_TITULO set DAM_COD = " + dam + " where TTL_COD = " + ttl);

		String out = run("rule", "DAM-RETORNO - Upload Arquivo", "--upload", returnFile("RET-J12.txt", barcode, "A2").toString(), "--user", "retorno.j12");
		assertTrue(out.contains("callJSRule DamRetornoVerDadosArquivo"), out);
		// All three lines of the file (header, G line, trailer) are stored as items of that
		// return.
		assertEquals(3, ((Number) query("select count(*) from GER_DAM_RETORNO_ITENS I join GER_DAM_RETORNO R on I.DRT_COD = R.DRT_COD where R.DRT_NOME_ARQ = 'RET-J12.txt'")).intValue());
		run("rule", "DAM-RETORNO - Baixar Multiplos Arq", "--user", "retorno.j12");
		assertEquals("P", query("select DAM_SITUACAO from GER_DAM where DAM_COD = ?", dam));
		// Processing the return marks both the DAM and its title as "P".
		assertEquals("P", query("select TTL_SITUACAO from CGI_TITULO where TTL_COD = ?", ttl));

		// The same file again and a file without the A2 header: both refused, neither kept in the temporary folder.
		out = run("rule", "DAM-RETORNO - Upload Multiplos Arquivo", "--upload", returnFile("RET-J12.txt", barcode, "A2").toString(),
				"--upload", returnFile("RET-J12-B.txt", barcode, "B1").toString(), "--user", "retorno.j12");
		// The summary counts two files and lists both failures in upload order.
		assertTrue(out.contains("Nº Total de Arquivos enviados: 2\n\nFalha para (2): RET-J12.txt, RET-J12-B.txt"), out);
		assertFalse(Files.exists(base.resolve("tmp/RET-J12-B.txt")));
	}

	@Test
	void menuXmlRenamedByXPathAndTemplateWidthReadFromJasperXml() throws Exception
	{
		String menus = "<MENUS><MENU CODE=\"1\"><DESCRIPTION>Licenças</DESCRIPTION></MENU><MENU CODE=\"2\"><DESCRIPTION>DAM</DESCRIPTION></MENU></MENUS>";
		String out = run("rule", "Menu - Renomear Descrição", menus, "2", "DAM & Retorno");
		// The new description's "&" is written back escaped as "&amp;"; the other menu is
		// unchanged.
		assertTrue(out.startsWith("return <MENUS><MENU CODE=\"1\"><DESCRIPTION>Licenças</DESCRIPTION></MENU><MENU CODE=\"2\"><DESCRIPTION>DAM &amp; Retorno</DESCRIPTION></MENU></MENUS>"), out);

		String jasper = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\"r\" pageWidth=\"961\"><title><band height=\"30\"/></title></jasperReport>";
		// The report XML is URL-encoded into the "xml" field of the JSON argument.
		String json = "{\"xml\":\"" + java.net.URLEncoder.encode(jasper, "UTF-8") + "\"}";
		// pageWidth is read from the root element despite the default JasperReports namespace.
		assertTrue(run("rule", "Listagem - Obter Tamanho do Template", json).startsWith("return 961"));
		// An empty argument gives 0.
		assertTrue(run("rule", "Listagem - Obter Tamanho do Template", "").startsWith("return 0"));
	}
}
