/*
 * Starts the host once from the test WFRE file and keeps the result, cast to GCISystem, for every
 * test to share. The tests drive the system directly and through WFRHost.run, whose printed output
 * `run` collects as UTF-8 text. Two tests change XML files next to the compiled classes, so each
 * reads the file first and writes it back in a finally block. That keeps the shared system's files
 * the same for later tests.
 */
package wfr.com.systems.system_gci;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import wfr.com.WFREFile;
import wfr.com.WFRForm;
import wfr.com.WFRHost;
import wfr.exceptions.ExceptionMessage;
import wfr.exceptions.WFRException;
import wfr.sys.HTMLInterface.ComponentProperty;
import wfr.util.Functions;
import wfr.util.WFRConfig;

/** J01, J02, J03 and the system part of J05: GCISystem as the host starts it. */
public class GCISystemTest
{
	/**
	 * Set once in start and never replaced, so state changed by one test is visible to the others.
	 */
	static GCISystem system;

	@BeforeAll
	static void start() throws Exception
	{
		system = (GCISystem) WFRHost.start(new File("target/test-classes/test.wfre"));
	}

	/**
	 * Fails the test as soon as a command returns a non-zero code, so later content checks only
	 * run on successful output.
	 */
	static String run(String... args) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertEquals(0, WFRHost.run(List.of(args), new PrintStream(out, true, "UTF-8")));
		return out.toString("UTF-8");
	}

	@Test
	void startLoadsPropertiesDataTypesAndEveryForm() throws Exception
	{
		assertEquals("GCI", system.getCode());
		assertEquals("GCI", system.getProperties().get("DESCRIPTION"));
		assertTrue(system.getActions("none").isEmpty());
		assertEquals("Letras", system.getDataTypes().get(0).get("TPD_DESCRICAO"));
		assertEquals(163, system.getForms().size());
		// The forms command prints one line per form, so its line count must match the 163 forms
		// loaded.
		assertEquals(163, run("forms").lines().count());
		// the host's tables describe the loaded forms and the schema's tables
		assertTrue(run("rule", "Menu - Criar Tabela de Objetos - Servidor", "FORM").contains("[500000093, Grupo De Usuarios, {38C931EA-28CE-4175-9796-92C165A3D29A}]"));
		// (?s) lets .* cross line breaks, so only the start of the SELECT and the REL_NOME column
		// before FROM are fixed.
		assertTrue(run("rule", "Geral - Obter SQL da Tabela", "GER_RELATORIO").matches("(?s)return Select \n\tREL_COD,\n.*\tREL_NOME\n From \n\tGER_RELATORIO\n.*"));
	}

	@Test
	void formOpensAndSavesItsLogFlag() throws Exception
	{
		// The form's XML is found in the folder of its compiled class, which is where the form
		// command writes the log flag.
		Path xml = Path.of(Functions.classFolder(wfr.com.systems.system_gci.forms.situacaolicenca.SituacaoLicencaForm.class), "SituacaoLicencaForm.xml");
		String before = Files.readString(xml);
		try
		{
			String out = run("form", "500000085", "--log", "S");
			assertTrue(out.contains("component 1040726 E"), out);
			assertTrue(Files.readString(xml).contains("<PROPERTY KEY=\"FRM_LOG\">S</PROPERTY>"));
			WFRForm form = system.getForm("500000085", null);
			assertNull(form.getActions("none"));
			// A data source set to the main-connection label reads back as an empty string through
			// getProperty.
			form.getFormProperties().put("FonteDeDados", " (conexão principal) ");
			assertEquals("", form.getProperty(ComponentProperty.FONTEDEDADOS));
		}
		finally
		{
			Files.writeString(xml, before);
		}
		// Runs after the XML is restored: an unknown code fails with a specific message, not null.
		WFRException e = assertThrows(WFRException.class, () -> system.getForm("999", null));
		assertEquals(ExceptionMessage.ERROR_FORM_CODE_NOT_FOUND, e.getExceptionMessage());
		// Forms compiled into classes cannot be reloaded, so reloadForm refuses with its own
		// message.
		e = assertThrows(WFRException.class, () -> system.reloadForm("500000085", null));
		assertEquals(ExceptionMessage.ERROR_CANNOT_RELOAD_COMPILED_FORM, e.getExceptionMessage());
	}

	@Test
	void menuPrintsOneEntryPerForm() throws Exception
	{
		assertTrue(run("menu").startsWith("Situacao Licenca [500000085]"));
		assertEquals(163, system.getMenus().size());
	}

	@Test
	void subconnectionIsKeptInMemoryXmlAndCache() throws Exception
	{
		Path xml = Path.of(Functions.classFolder(GCISystem.class), "GCISystem.xml");
		String before = Files.readString(xml);
		// The subconnection is built from property text; its name, Antiga, becomes the saved
		// file's name below.
		WFREFile wfre = new WFREFile("name=Antiga\nurl=jdbc:h2:mem:antiga\n".getBytes());
		try
		{
			system.updateSubconection(1, "GCI", wfre, false);
			assertEquals(wfre.getBase64WFRE(), system.getProperty(ComponentProperty.CONEXAO1WFRE));
			assertTrue(Files.readString(xml).contains(wfre.getBase64WFRE()));
			assertTrue(new File(WFRConfig.configDir() + "/saved/GCI/subConnections/Antiga.wfre").isFile());
			// Only slot 1 exists here, so updating slot 2 fails with the not-found message.
			WFRException e = assertThrows(WFRException.class, () -> system.updateSubconection(2, "GCI", wfre, false));
			assertEquals(ExceptionMessage.ERROR_SUBCONNECTION_NOT_FOUND, e.getExceptionMessage());
		}
		finally
		{
			Files.writeString(xml, before);
		}
	}
}
