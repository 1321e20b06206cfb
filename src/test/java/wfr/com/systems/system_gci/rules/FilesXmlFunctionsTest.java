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
	static Path base;
	static Connection db;

	@BeforeAll
	static void start() throws Exception
	{
		base = Path.of("target/test-base").toAbsolutePath();
		System.setProperty("wfr.base", base.toString());
		db = WFRHost.start(new File("target/test-classes/test.wfre")).getConnection().getConnection();
	}

	static String run(String... args) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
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
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}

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
		Files.createDirectories(file.getParent());
		return Files.writeString(file, content);
	}

	@Test
	void layoutEditorListsSkinsAndSavesAndReadsCssAndXml() throws Exception
	{
		Path skin = base.resolve("Skins/Azul");
		write(skin.resolve("classes.css"), "body{}");
		write(base.resolve("Skins/Responsivo/classes.css"), "body{}");
		assertTrue(run("rule", "Editor de Layout - Obter Skins - Servidor").startsWith("return [" + skin + "]"));

		run("rule", "Editor de Layout - Salvar CSS - Servidor", skin.toString(), "td{color:red}", "grid");
		assertEquals("td{color:red}", Files.readString(skin.resolve("HTMLGrid/grid.css")));
		assertTrue(run("rule", "Editor de Layout - Selecionar Skin - Servidor", skin.toString(), "grid").startsWith("return td{color:red}"));

		run("rule", "Editor de Layout - Salvar XML - Servidor", "<editor><item/></editor>", "geral");
		String out = run("rule", "Editor de Layout - Criar Árvore - Servidor", "geral");
		assertTrue(out.startsWith("return <editor><item/></editor>"), out);
	}

	@Test
	void layoutEditorRejectsUnknownTypeAndMissingFile() throws Exception
	{
		assertTrue(run("rule", "Editor de Layout - Criar Árvore - Servidor", "outro").contains("Tipo do CSS não definido!"));
		Files.deleteIfExists(base.resolve("autodeploy/editorMenu.xml"));
		Exception e = assertThrows(Exception.class, () -> run("rule", "Editor de Layout - Criar Árvore - Servidor", "menu"));
		assertTrue(e.getMessage().contains("editorMenu.xml"), e.getMessage());
	}
}
