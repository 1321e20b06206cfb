/*
 * Tests that fire form events through the host's "event" command (form code, event name, then
 * --field, --mode, --user and --session options) and run rules through "rule". They check the
 * client commands the host prints, such as openForm, changeComponentValue, callJSRule and warning,
 * and the rows the events change. start boots the host once from test.wfre; sql runs any statement
 * on the host system's connection and gives the first column of the first row as a string. All
 * tests share one database, and each works on its own keys (70001 onward, 1901 onward, 990001).
 */
package wfr.com.systems.system_gci.rules;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import wfr.com.WFRHost;
import wfr.exceptions.WFRException;

/** Forms and the client: form events run by the host's event command, and rules that open, fill and read forms. */
public class FormsFunctionsTest
{
	/**
	 * Form identifier that "Menu - Obter Título do Formulário" resolves to "Grupo De Usuarios";
	 * j27 expects it in the changeComponentValue line as well.
	 */
	static final String GRUPO = "{38C931EA-28CE-4175-9796-92C165A3D29A}";

	@BeforeAll
	static void start() throws Exception
	{
		WFRHost.start(new File("target/test-classes/test.wfre"));
	}

	static String run(String... args) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The supplier puts the command's output in the failure message when the exit status is
		// not 0.
		assertEquals(0, WFRHost.run(List.of(args), new PrintStream(out, true, "UTF-8")), out::toString);
		return out.toString("UTF-8");
	}

	static String sql(String sql) throws Exception
	{
		try (Statement st = WFRHost.getSystem().getConnection().getConnection().createStatement())
		{
			// Statement.execute returns false for updates and inserts, so these give null.
			if (!st.execute(sql))
			{
				return null;
			}
			try (ResultSet rs = st.getResultSet())
			{
				// getString makes counts compare as text, for example "0" and "1".
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	@Test
	void j07DeletingAPersonRetiresItsUserUnlessThePersonIsStillThere() throws Exception
	{
		sql("INSERT INTO FR_USUARIO (USR_CODIGO, USR_LOGIN) VALUES (70001, 'ana')");
		sql("INSERT INTO FR_USUARIO (USR_CODIGO, USR_LOGIN) VALUES (70002, 'bia')");
		sql("INSERT INTO CGI_PESSOA (PES_COD, PES_NOME) VALUES (70002, 'Bia')");
		// User 70001 has no person row any more, so deleting person 70001 removes that user.
		run("event", "22", "afterDelete", "--field", "PES_COD=70001");
		// Person 70002 still exists, so its user 70002 is kept.
		run("event", "22", "afterDelete", "--field", "PES_COD=70002");
		assertEquals("0", sql("SELECT COUNT(*) FROM FR_USUARIO WHERE USR_CODIGO = 70001"));
		assertEquals("1", sql("SELECT COUNT(*) FROM FR_USUARIO WHERE USR_CODIGO = 70002"));
	}

	@Test
	void j11FinancialParametersRefuseANegativePercentAndTitlesFormOpens() throws Exception
	{
		String out = run("event", "464571318", "beforeInsert", "--field", "CFG_PERC_LEG=-1");
		// The refusal is printed as an "error" line; the command still exits 0.
		assertTrue(out.contains("error Valor do percentual do legado não pode ser menor que 0!"), out);
		assertFalse(run("event", "464571318", "beforeInsert", "--field", "CFG_PERC_LEG=5").contains("error"));
		// a price item edited by a user is stamped with that user
		sql("INSERT INTO FR_USUARIO (USR_CODIGO, USR_LOGIN) VALUES (70011, 'caio')");
		sql("INSERT INTO CGI_ITENS_TAB_PRECO (ITP_COD, ITP_VALOR) VALUES (70011, 10)");
		// The edit runs as user caio, whose code 70011 becomes the item's PES_COD_EDIT.
		run("event", "464571320", "afterUpdate", "--field", "ITP_COD=70011", "--user", "caio");
		assertEquals("70011", sql("SELECT PES_COD_EDIT FROM CGI_ITENS_TAB_PRECO WHERE ITP_COD = 70011"));
		// With no ITP_COD field and an unknown user, the command exits 1.
		assertEquals(1, WFRHost.run(List.of("event", "464571320", "afterUpdate", "--user", "ninguem"), new PrintStream(new ByteArrayOutputStream())));
		assertTrue(run("rule", "Abrir Form Títulos Financeiros").contains("openForm 464571322 Titulos Financeiros"));
		// With no filter values in the session, the label is set to empty text, hence the space
		// before the newline.
		assertTrue(run("rule", "Tratar Filtro Form Títulos Financeiros").contains("changeComponentValue {29F20E10-DBA4-4573-A069-5ADEE7ADD790} lb_filtro_base \n"));
		// The two session values fill the label as "CNPJ: <doc> - <name>".
		assertTrue(run("rule", "Tratar Filtro Form Títulos Financeiros", "--session", "ffdocpes=12345678901234", "--session", "ffnometitular=Loja")
				.contains("lb_filtro_base Filtro Base CNPJ: 12345678901234 - Loja"));
	}

	@Test
	void j14ModifyingAnExclusionShowsItsObservation() throws Exception
	{
		// The deleted row's data is stored as JSON; onModify reads OBS_EXCLUSAO from it into the
		// observation field.
		sql("INSERT INTO CGI_EXCLUSOES (EXEC_TAG, EXC_NOME_TABELA, EXC_JSON_DADOS) VALUES ('TAG-J14', 'OBS_EXCLUSAO', '{\"OBS_EXCLUSAO\":\"duplicada\"}')");
		String out = run("event", "500000099", "onModify", "--field", "EDIT_TAG=TAG-J14");
		assertTrue(out.contains("changeComponentValue {866E0CFB-F2B0-4EBB-853F-EE4477AD244A} txt_observao duplicada"), out);
		assertTrue(run("rule", "EXCLUSOES - Mudar de aba", "Licenças").contains("openTab Licenças"));
	}

	@Test
	void j15InsertedPhotoGetsATagAndItsBase64Sizes() throws Exception
	{
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		// config adds a config row when there is none, since an UPDATE on an empty table changes
		// nothing.
		config();
		sql("UPDATE CGI_CONFIG SET CFG_FOTO_MEDIA_ALTURA = 20, CFG_FOTO_MEDIA_LARGURA = 20, CFG_FOTO_PEQUENA_ALTURA = 10, CFG_FOTO_PEQUENA_LARGURA = 10");
		try (java.sql.PreparedStatement ps = WFRHost.getSystem().getConnection().getConnection().prepareStatement("INSERT INTO GER_FOTO (FOT_COD, FOT_FOTO) VALUES (70015, ?)"))
		{
			ps.setBytes(1, png.toByteArray());
			ps.execute();
		}
		// After the insert, the client is asked to refresh the parent form, and the row gets a tag
		// and a Base64 small copy.
		assertTrue(run("event", "34", "afterInsert", "--field", "FOT_COD=70015").contains("callJSRule FotosAtualizarFormPai"));
		assertNotNull(sql("SELECT FOT_TAG FROM GER_FOTO WHERE FOT_COD = 70015"));
		assertTrue(sql("SELECT FOT_B64_PEQUENA FROM GER_FOTO WHERE FOT_COD = 70015").startsWith("data:image/png;base64,"));
		// a person whose app left an empty photo row gets the first photo with an image
		sql("INSERT INTO CGI_PESSOA (PES_COD, PES_NOME) VALUES (70016, 'Lia')");
		// The row without a photo is inserted first; 70016 is the row that carries the image.
		sql("INSERT INTO GER_FOTO (FOT_ORIGEM, FOT_ID_ORIGEM) VALUES ('PS', 70016)");
		sql("INSERT INTO GER_FOTO (FOT_COD, FOT_ORIGEM, FOT_ID_ORIGEM, FOT_FOTO) SELECT 70016, 'PS', 70016, FOT_FOTO FROM GER_FOTO WHERE FOT_COD = 70015");
		run("event", "34", "afterInsert", "--field", "FOT_COD=70016");
		// The person takes 70016, the row with an image, as its photo.
		assertEquals("70016", sql("SELECT FOT_COD FROM CGI_PESSOA WHERE PES_COD = 70016"));
	}

	@Test
	void galleryOfAPersonWithPhotosSavesAnEditedRecordFirstAndRefusesAnUnsavedOne() throws Exception
	{
		sql("INSERT INTO GER_FOTO (FOT_ORIGEM, FOT_ID_ORIGEM) VALUES ('PS', 70021)");
		String out = run("rule", "Abrir galeria de imagens", "PS", "70021", "--form", "22", "--mode", "edit");
		// In edit mode the record is saved first, then the gallery form 37 opens.
		assertTrue(out.contains("navEditSaveRecord\nopenForm 37 Galeria De Imagens"), out);
		// In insert mode the record does not exist yet, so the user gets a warning instead.
		assertTrue(run("rule", "Abrir galeria de imagens", "PS", "70021", "--form", "22", "--mode", "insert").contains("warning ATENÇÃO Grave antes de continuar"));
	}

	static void config() throws Exception
	{
		// COUNT always returns one row, so sql gives a string here, never null.
		if (sql("SELECT COUNT(*) FROM CGI_CONFIG").equals("0"))
		{
			sql("INSERT INTO CGI_CONFIG (CFG_EMAIL_ENDERECO) VALUES ('gci@localhost')");
		}
	}

	@Test
	void j16EmailServiceUpdateStoresTheEncryptedPasswordAndNavigationClearsItWhileEditing() throws Exception
	{
		config();
		run("event", "464569271", "afterUpdate", "--field", "CFG_EMAIL_SENHA=segredo");
		// MAX returns the one password stored; it must be present and differ from the plain text.
		String stored = sql("SELECT MAX(CFG_EMAIL_SENHA) FROM CGI_CONFIG");
		assertNotNull(stored);
		assertNotEquals("segredo", stored);
		// Navigating in edit mode changes the password field; with no mode, nothing is changed.
		assertTrue(run("event", "464569271", "onNavigate", "--mode", "edit").contains("changeComponentValue {90E41100-284B-42BC-815B-F9063C56339C} EDTEMAIL_SENHA"));
		assertFalse(run("event", "464569271", "onNavigate").contains("changeComponentValue"));
	}

	@Test
	void j19TableQueryChangeIsSentToTheComponent() throws Exception
	{
		String out = run("rule", "Tabela - Modificar Consulta", "grade", "select 1");
		// The SQL is set on the component, then the client reloads it by name.
		assertTrue(out.contains("setComponentProperty grade SQL select 1\ncallJSRule TabelaRecarregarComponente [grade]"), out);
		// the column widths the user saved for the grid of the open form
		File saved = new File(wfr.util.WFRConfig.configDir(), "saved/GCI_SETTINGS/user_anonymous/newgrid.xml");
		saved.getParentFile().mkdirs();
		java.nio.file.Files.writeString(saved.toPath(), "<saved><form code=\"x_grade\"/><form code=\"{29F20E10-DBA4-4573-A069-5ADEE7ADD790}_grade\"><field size=\"120\">TTL_COD</field></form></saved>");
		out = run("rule", "Tabela - Obter Largura das Colunas no XML", "grade", "--form", "464571322");
		assertTrue(out.startsWith("return <form code=\"{29F20E10-DBA4-4573-A069-5ADEE7ADD790}_grade\"><field size=\"120\">TTL_COD</field></form>"), out);
		// saved the first time, then with another width and a column less
		String columns = "<column name=\"BAI_COD\" width=\"80\"/><column name=\"BAI_NOME\" width=\"200\"/>";
		// The column to resize is the 1-based position in the header: "2" with 180 refers to
		// BAI_NOME.
		run("rule", "Tabela - Guardar Largura das Colunas no XML", "grade", "<header>" + columns + "<column name=\"BAI_LIMITE\" width=\"90\"/></header>", "2", "180", "--form", "500000091");
		run("rule", "Tabela - Guardar Largura das Colunas no XML", "grade", "<header>" + columns + "</header>", "2", "240", "--form", "500000091");
		out = run("rule", "Tabela - Obter Largura das Colunas no XML", "grade", "--form", "500000091");
		// The second save drops BAI_LIMITE and sets BAI_NOME to 240, leaving BAI_COD at 80.
		assertTrue(out.startsWith("return <form code=\"500000091_grade\"><field show=\"1\" size=\"80\">BAI_COD</field><field show=\"1\" size=\"240\">BAI_NOME</field></form>"), out);
	}

	@Test
	void j19TableDataComesAPageAtATimeFilteredAndWithTheColumnCaptions() throws Exception
	{
		sql("INSERT INTO FR_LOG_EVENT (LOG_ID, LOG_DATA, LOG_DESCFORM) VALUES (1901, '2031-03-05', 'Pessoas'), (1902, '2031-03-06', 'Licenças'), (1903, '2031-03-07', 'Pessoas')");
		String query = "select LOG_ID, LOG_DATA, LOG_DESCFORM from FR_LOG_EVENT where LOG_ID between 1901 and 1909";
		// rows from the offset on, after the query's fields and before the total count
		String page = run("rule", "Tabela - Obter Retorno da Consulta", query, "2", "2", "list:,,", "2", "1", "", "", "list:inteiro,data,letras", "list:,,", "grade", "", "");
		// Page size 2 and offset 2 leave only the third row, 1903, followed by the total of 3.
		assertTrue(page.startsWith("return [[1], [[\"LOG_ID\", \"LOG_ID\", FR_LOG_EVENT.LOG_ID], ") && page.contains("], [1903, 2031-03-07 00:00:00, Pessoas], 3, ]"), page);
		// The filter list puts a day/month/year date on the second column, so only row 1902
		// matches.
		String filtered = run("rule", "Tabela - Obter Retorno da Consulta", query, "10", "0", "list:,06/03/2031,", "0", "0", "", "", "list:inteiro,data,letras", "list:,,", "grade", "", "");
		assertTrue(filtered.contains("[1902, ") && !filtered.contains("[1901, ") && !filtered.contains("[1903, "), filtered);
		// a selected row is deleted by its date key and the grid's after-delete event runs
		sql("INSERT INTO FR_LOG_EVENT (LOG_ID, LOG_DATA) VALUES (1911, '2031-05-20')");
		// Arguments are key value, field, field type, table and component; the row is found by its
		// date.
		String deleted = run("rule", "Tabela - Excluir Item Selecionada - Servidor", "2031-05-20", "", "LOG_DATA", "data", "", "FR_LOG_EVENT", "", "grade");
		assertTrue(deleted.contains("callJSRule TabelaExecutarEvento [grade, Depois de Excluir, ]"), deleted);
		assertNull(sql("SELECT LOG_ID FROM FR_LOG_EVENT WHERE LOG_ID = 1911"));
		String header = run("rule", "Tabela - Carregar Componente - Obter Dados no Servidor", "", "", "GRADE_TITULOS", "", "select LOG_ID as Codigo from FR_LOG_EVENT", "--form", "464571322");
		// The header column takes the query's alias as its name.
		assertTrue(header.contains("<column name =\"Codigo\""), header);
	}

	@Test
	void j20ChartDataSourcesStartWithTheMainConnection() throws Exception
	{
		// The main connection is always offered as a data source.
		assertTrue(run("rule", "Gráfico - Interface - Obter Fonte de Dados").contains("comboPut fontededados (Conexão Principal) (Conexão Principal)"));
		// ORDER BY is split off: the query without it, then the sort expression.
		assertTrue(run("rule", "Gráfico - Criar Gráfico v2.0 - Criar SQL - Order By", "select a from t order by a desc").startsWith("return [select a from t , a desc]"));
	}

	@Test
	void j21TabTitlesAndFilteredFormsComeFromTheSystemForms() throws Exception
	{
		// The title comes from the system's form with that identifier.
		assertTrue(run("rule", "Menu - Obter Título do Formulário", GRUPO).startsWith("return Grupo De Usuarios"));
		assertTrue(run("rule", "Aba - Abrir Formulário Filtrado", GRUPO, "GRP_CODIGO=1").contains("openForm 500000093 Grupo De Usuarios GRP_CODIGO=1"));
		// the main form's list ends with the user's photo in Base64, when the user has one
		sql("INSERT INTO FR_USUARIO (USR_CODIGO, USR_LOGIN, USR_NOME, USR_FOTO) VALUES (70211, 'rita', 'Rita', X'89504E47'), (70212, 'rui', 'Rui', NULL)");
		sql("INSERT INTO FR_USUARIO_SISTEMA (SIS_CODIGO, USR_CODIGO) VALUES ('GCI', 70211), ('GCI', 70212)");
		String out = run("rule", "Template - Formulário Principal - Ao Entrar (Servidor)", "--user", "rita");
		// The user's four stored photo bytes come back Base64-encoded as the sixth list item.
		assertTrue(out.startsWith("return [Rita, GCI, false, false, N, iVBORw==]"), out);
		// A user without a photo gets a list of five items.
		assertTrue(run("rule", "Template - Formulário Principal - Ao Entrar (Servidor)", "--user", "rui").startsWith("return [Rui, GCI, false, false, N]"));
	}

	@Test
	void j27GroupInsertProposesTheNextCode() throws Exception
	{
		sql("INSERT INTO FR_GRUPO (GRP_CODIGO) VALUES (990001)");
		// The proposed group code is the highest code plus one: 990001 gives 990002.
		assertTrue(run("event", "500000093", "beforeInsert").contains("changeComponentValue " + GRUPO + " EDTGRP_COD 990002"));
	}

	@Test
	void eventAndFormFunctionsRejectWhatTheFormsDoNotHave() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A form with no rule for the event exits with status 2 and says so.
		assertEquals(2, WFRHost.run(List.of("event", "500000093", "afterDelete"), new PrintStream(out, true)));
		assertTrue(out.toString().contains("no rule bound to afterDelete on form 500000093"));
		// An unknown form code throws WFRException from WFRHost.run itself.
		assertThrows(WFRException.class, () -> WFRHost.run(List.of("event", "999", "beforeInsert"), new PrintStream(out)));
		Exception e = assertThrows(Exception.class, () -> run("rule", "Menu - Obter Título do Formulário", "{00000000-0000-0000-0000-000000000000}"));
		assertTrue(e.getMessage().startsWith("Formulário não encontrado"), e.getMessage());
		e = assertThrows(Exception.class, () -> run("rule", "Tabela - Obter Valor Servidor", "", "", "", "", "grade"));
		// A rule that reads a grid value with no open form fails with this message.
		assertEquals("Nenhum formulário aberto", e.getMessage());
	}
}
