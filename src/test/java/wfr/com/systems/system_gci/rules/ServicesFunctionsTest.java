/*
 * Runs service rules against servers started inside this JVM: a GreenMail SMTP server and an
 * Apache SSHD server offering SFTP and commands. System properties set in start point the host at
 * these servers. Tests drive rules through run, pull the printed return value out with returned,
 * and read or change the database through value on the host's own connection. The tests share
 * state: several rewrite CGI_CONFIG with no where clause, and lastMail reads only the newest
 * message of the shared mailbox, so message counts are compared before and after each step.
 */
package wfr.com.systems.system_gci.rules;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.sshd.server.SshServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;
import wfr.com.WFRHost;

/** J16 (e-mail), J23 (SQL monitoring mails), J17 (Jasper reports), J24 (cloud publication over SFTP), J26 (CEP, municipalities), QR codes of J09, ranking of J25. */
public class ServicesFunctionsTest
{
	static GreenMail mail;
	static SshServer sshd;
	/**
	 * Root of the SFTP virtual file system. The publication test reads the uploaded files from
	 * here.
	 */
	static Path sftpRoot;
	/**
	 * The host's own JDBC connection, so rows written through value are seen by the rules, and the
	 * other way round.
	 */
	static Connection db;

	@BeforeAll
	static void start() throws Exception
	{
		WFRHost.start(new File("target/test-classes/test.wfre"));
		db = WFRHost.getSystem().getConnection().getConnection();
		System.setProperty("wfr.services", "local");
		// Port 0 lets the system choose a free port. The real port is read back through
		// getSmtp().getPort() when the e-mail configuration is written.
		mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
		mail.start();
		// Creates the sender's account with the same password that the tests encrypt and store in
		// CFG_EMAIL_SENHA.
		mail.setUser("sistema@gci.test", "sistema@gci.test", "s3nha");
		sftpRoot = Files.createTempDirectory("sftp");
		// Created beforehand, because publication is expected to put test.jar and test.wfre in
		// this folder.
		Files.createDirectories(sftpRoot.resolve("webrun/systems"));
		sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		// The host key is generated into a file under the SFTP temp folder.
		sshd.setKeyPairProvider(new org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider(sftpRoot.resolve("host.ser")));
		// Only user gci with password nuvem can log in, so the publication test gets a failed
		// login when it uses another password.
		sshd.setPasswordAuthenticator((user, password, session) -> user.equals("gci") && password.equals("nuvem"));
		sshd.setSubsystemFactories(List.of(new org.apache.sshd.sftp.server.SftpSubsystemFactory()));
		sshd.setFileSystemFactory(new org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory(sftpRoot));
		// Every SSH command is answered with "reiniciado: " followed by the command, with exit
		// status 0, or 1 if writing the answer fails. Nothing is actually executed.
		sshd.setCommandFactory((channel, command) -> new org.apache.sshd.server.command.AbstractCommandSupport(command, null)
		{
			public void run()
			{
				try
				{
					getOutputStream().write(("reiniciado: " + command).getBytes());
					getOutputStream().flush();
					onExit(0);
				}
				catch (java.io.IOException e)
				{
					onExit(1);
				}
			}
		});
		sshd.start();
		// The property name holds the system's configured SFTP address, and its value sends that
		// address to the local server's port.
		System.setProperty("wfr.url.sftp://sftp-host.example:22", "sftp://127.0.0.1:" + sshd.getPort());
	}

	@AfterAll
	static void stop() throws Exception
	{
		mail.stop();
		sshd.stop();
	}

	static String run(String... args) throws Exception
	{
		// Returns everything the host printed, decoded as UTF-8. A non-zero exit code fails the
		// test.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertEquals(0, WFRHost.run(List.of(args), new PrintStream(out, true, "UTF-8")));
		return out.toString("UTF-8");
	}

	/** The return value that the host printed (a JSON text may take several lines). */
	static String returned(String output)
	{
		// MULTILINE lets ^ and $ match at every line. The group takes the rest of the first
		// "return " line, plus each following line that starts with a double quote or a closing
		// brace, so JSON printed over several lines is kept whole.
		Matcher m = Pattern.compile("^return (.*(?:\n[\"}].*)*)$", Pattern.MULTILINE).matcher(output);
		assertTrue(m.find(), output);
		return m.group(1);
	}

	static Object value(String sql, Object... params) throws Exception
	{
		try (PreparedStatement st = db.prepareStatement(sql))
		{
			// Parameters are bound in order, starting at index 1.
			for (int i = 0; i < params.length; i++)
			{
				st.setObject(i + 1, params[i]);
			}
			// Statements without a result set return their update count. Queries return the first
			// column of the first row, or null when there is no row.
			if (!st.execute())
			{
				return st.getUpdateCount();
			}
			try (ResultSet rs = st.getResultSet())
			{
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}

	static MimeMessage lastMail() throws Exception
	{
		// The newest message is last in the array, and the assertion fails when nothing has
		// arrived.
		MimeMessage[] all = mail.getReceivedMessages();
		assertTrue(all.length > 0);
		return all[all.length - 1];
	}

	@Test
	void j16EmailServiceIsConfiguredActivatedAndSends() throws Exception
	{
		// The stored password is encrypted the way WsCriptografia seals text in mode C.
		String password = returned(run("rule", "WsCriptografia", "s3nha", "C"));
		// Points e-mail at the local SMTP port with no authentication and logging on, and leaves
		// the service inactive with no activation date.
		value("UPDATE CGI_CONFIG SET CFG_EMAIL_SERVIDOR = '127.0.0.1', CFG_EMAIL_PORTA = ?, CFG_EMAIL_TIPO_AUTENTIC = 'Nenhuma', CFG_EMAIL_ENDERECO = 'sistema@gci.test', "
				+ "CFG_EMAIL_SENHA = ?, CFG_EMAIL_LOG = 'S', CFG_EMAIL_ATIVO = 'N', CFG_EMAIL_ATIVO_DATA = NULL", mail.getSmtp().getPort(), password);
		// nothing is sent while the service is not active
		int sent = mail.getReceivedMessages().length;
		// The arguments are recipient, subject, body, attachment path, a text to hide in the log,
		// and a token. -1SISTEMA is accepted, while token-errado gets INVALIDO further below.
		run("rule", "WsEnviarEmail", "joao@gci.test", "Antes", "texto", "", "", "-1SISTEMA");
		assertEquals(sent, mail.getReceivedMessages().length);

		assertEquals("OK", returned(run("rule", "Enviar Email Validação do Servidor", "admin@gci.test")));
		MimeMessage validation = lastMail();
		assertEquals("Validação do Serviço de Email", validation.getSubject());
		// The activation code is the run of digits inside <strong> in the body of the validation
		// mail.
		Matcher code = Pattern.compile("<strong>(\\d+)</strong>").matcher(GreenMailUtil.getBody(validation));
		assertTrue(code.find());
		// a second code within five minutes is refused, and a wrong code does not activate
		assertTrue(run("rule", "Enviar Email Validação do Servidor", "admin@gci.test").contains("CALMA..."));
		// A wrong code is answered with N and leaves the service inactive.
		assertEquals("N", returned(run("rule", "validar codigo e ativar email", "70000")));
		assertEquals("OK", returned(run("rule", "validar codigo e ativar email", code.group(1))));
		assertEquals("S", value("SELECT CFG_EMAIL_ATIVO FROM CGI_CONFIG"));

		int before = mail.getReceivedMessages().length;
		run("rule", "WsEnviarEmail", "joao@gci.test", "Licença 10", "<p>Senha provisória: 123</p>", "", "123", "-1SISTEMA");
		assertEquals("Licença 10", lastMail().getSubject());
		// The log keeps the body with the fifth argument's text, 123 here, replaced by a fixed
		// mask.
		assertEquals("<p>Senha provisória: <***********></p>", value("SELECT EML_MENSAGEM FROM GER_EMAIL_LOG WHERE EML_PARA = 'joao@gci.test'"));
		Path attachment = Files.writeString(Files.createTempFile("boleto", ".txt"), "DAM 123");
		run("rule", "WsEnviarEmail", "joao@gci.test", "DAM", "<p>Segue o DAM</p>", attachment.toString(), "", "-1SISTEMA");
		jakarta.mail.internet.MimeMultipart parts = (jakarta.mail.internet.MimeMultipart) lastMail().getContent();
		// The attachment is the second body part and keeps the temp file's name.
		assertEquals(attachment.getFileName().toString(), parts.getBodyPart(1).getFileName());
		assertEquals("INVALIDO", returned(run("rule", "WsEnviarEmail", "joao@gci.test", "Outro", "texto", "", "", "token-errado")));
		// After CriarVarConfEmail the scheduled send has already been delivered by the time run
		// returns.
		run("rule", "CriarVarConfEmail");
		run("rule", "WsAgendarEnviarEmail", "maria@gci.test", "Agendado", "texto");
		assertEquals("maria@gci.test", lastMail().getAllRecipients()[0].toString());
		// Three messages arrived since before: the masked one, the attachment one and the
		// scheduled one. The call with token-errado sent nothing.
		assertEquals(before + 3, mail.getReceivedMessages().length);
		assertEquals("", returned(run("rule", "Email - callback - erro", "falha no envio", "")));
	}

	@Test
	void j16ScheduledRuleRunsBeforeTheCommandEnds() throws Exception
	{
		// Empties the table, so the log row read below can only come from this run.
		value("DELETE FROM GER_PROCESSAMENTO_DIARIO");
		String out = run("rule", "ProcessamentoDiario", "-1");
		assertEquals("OK", returned(out));
		// The rule's own return line and the scheduled rule's return line both appear in the
		// output of one command.
		assertTrue(out.contains("scheduled ProcessamentoDiario - Processar registros return OK"), out);
		assertNotNull(value("SELECT PRD_LOG FROM GER_PROCESSAMENTO_DIARIO"));
	}

	@Test
	void j23SqlMonitoringMailsTheCountOfTheStoredQuery() throws Exception
	{
		String password = returned(run("rule", "WsCriptografia", "s3nha", "C"));
		// This time the service is active and a monitoring address is set to receive the report.
		value("UPDATE CGI_CONFIG SET CFG_EMAIL_SERVIDOR = '127.0.0.1', CFG_EMAIL_PORTA = ?, CFG_EMAIL_TIPO_AUTENTIC = 'Nenhuma', CFG_EMAIL_ENDERECO = 'sistema@gci.test', "
				+ "CFG_EMAIL_SENHA = ?, CFG_EMAIL_ATIVO = 'S', CFG_EMAIL_MONITORAMENTO = 'monitor@gci.test'", mail.getSmtp().getPort(), password);
		// Two of the three events fall on or after the query's parameter date, which gives the
		// count 2 in the mail.
		value("INSERT INTO FR_LOG_EVENT (LOG_ID, LOG_DATA) VALUES (2301, '2031-03-05'), (2302, '2031-04-01'), (2303, '2030-01-01')");
		// The stored query holds only the from and where part. The rule counts its rows with one
		// bound parameter and mails the description, the count and the parameter to the monitoring
		// address.
		run("rule", "MONITORAMENTO - Consulta SQL", "{\"sql_monitoramento\":\" from FR_LOG_EVENT where LOG_DATA >= ?\",\"quantidade_parametros\":1,"
				+ "\"lista_parametros\":[\"2031-03-02\"],\"json_descricao\":\"Eventos\"}");
		assertEquals("monitor@gci.test", lastMail().getAllRecipients()[0].toString());
		assertEquals("Eventos, quantidade igual 2, verificando desde 2031-03-02", GreenMailUtil.getBody(lastMail()));
	}

	/**
	 * A minimal report: the Integer parameter lic_cod appears in the title, and each row returned
	 * by the query on CGI_CONFIG gives one detail line.
	 */
	static final String JRXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\"licenca\" pageWidth=\"595\" pageHeight=\"842\" columnWidth=\"555\" leftMargin=\"20\" rightMargin=\"20\" topMargin=\"20\" bottomMargin=\"20\">\n"
			+ "<parameter name=\"lic_cod\" class=\"java.lang.Integer\"/>\n"
			+ "<queryString><![CDATA[select CFG_EMAIL_ENDERECO from CGI_CONFIG]]></queryString>\n"
			+ "<field name=\"CFG_EMAIL_ENDERECO\" class=\"java.lang.String\"/>\n"
			+ "<title><band height=\"20\"><textField><reportElement x=\"0\" y=\"0\" width=\"500\" height=\"20\"/><textFieldExpression><![CDATA[\"Licença \" + $P{lic_cod}]]></textFieldExpression></textField></band></title>\n"
			+ "<detail><band height=\"20\"><textField isBlankWhenNull=\"true\"><reportElement x=\"0\" y=\"0\" width=\"500\" height=\"20\"/><textFieldExpression><![CDATA[\"Contato: \" + $F{CFG_EMAIL_ENDERECO}]]></textFieldExpression></textField></band></detail>\n"
			+ "</jasperReport>\n";

	static String pdfText(Path pdf) throws Exception
	{
		// Returns the text of page 1 only.
		com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(Files.readAllBytes(pdf));
		return new com.lowagie.text.pdf.parser.PdfTextExtractor(reader).getTextFromPage(1);
	}

	@Test
	void j17ReportsFromTheStoredSourceMakeAPdf() throws Exception
	{
		// Stores the report source in the database. GerarArqRelatorio writes it out by name, and a
		// name that was never stored gives a failure message.
		value("INSERT INTO GER_RELATORIO (REL_NOME, REL_FONTE) VALUES ('licenca.jrxml', ?)", JRXML);
		assertEquals("Falha - Relatório não existe", returned(run("rule", "GerarArqRelatorio", "outro.jrxml")));
		assertEquals("OK", returned(run("rule", "GerarArqRelatorio", "licenca.jrxml")));

		// The report name is passed encrypted, the same way as the passwords.
		String name = returned(run("rule", "WsCriptografia", "licenca", "C"));
		// The third argument is the requester code, and an empty one is refused.
		assertTrue(returned(run("rule", "WsAbrirRelatorio", name, "{\"lic_cod\":12}", "", "PDF", "false", "W")).contains("Código Solicitante Nulo"));
		Path downloads = Files.createTempDirectory("downloads");
		// With --download-dir, a file with the same name appears in that folder and the output
		// holds a download line with its path.
		String out = run("rule", "WsAbrirRelatorio", name, "{\"lic_cod\":12}", "7", "PDF", "true", "W", "--download-dir", downloads.toString());
		org.json.JSONObject answer = new org.json.JSONObject(returned(out));
		assertEquals("OK", answer.getString("status"));
		assertTrue(out.contains("download " + new File(answer.getString("result")).getPath()), out);
		assertTrue(Files.exists(downloads.resolve(new File(answer.getString("result")).getName())), out);
		String text = pdfText(Path.of(answer.getString("result")));
		assertTrue(text.contains("Licença 12"), text);
		// A report log row is written for requester 7 with the report's name without extension.
		assertEquals("licenca", value("SELECT TOP 1 LRE_NOME_REAL FROM GER_LOG_RELATORIO WHERE PES_COD = 7 ORDER BY LRE_COD DESC"));

		// a stored report not yet written out is made by the refresh of all reports
		Files.deleteIfExists(Path.of(WebrunFunctions.ebfFileTempDir().getString(), "jasper", "alvara.jrxml"));
		value("INSERT INTO GER_RELATORIO (REL_NOME, REL_FONTE) VALUES ('alvara.jrxml', ?)", JRXML.replace("name=\"licenca\"", "name=\"alvara\""));
		// No parameters are given, so lic_cod is null and the title reads "Licença null".
		answer = new org.json.JSONObject(returned(run("rule", "WsAbrirRelatorio", returned(run("rule", "WsCriptografia", "alvara", "C")), "", "8", "PDF", "false", "W")));
		assertTrue(pdfText(Path.of(answer.getString("result"))).contains("Licença null"));
	}

	@Test
	void j24CloudPublicationLogsInAndPutsTheSystemOverSftp() throws Exception
	{
		// the login kept in the configuration comes back into the form
		run("rule", "Publicação na Nuvem - Salvar Informações", "gci", "nuvem");
		// Loading prints the form fields it fills, inputUser and inputPassword, with the saved
		// values.
		String saved = run("rule", "Publicação na Nuvem - Carregar Informações");
		assertTrue(saved.contains("inputUser gci") && saved.contains("inputPassword nuvem"), saved);
		// With a wrong password the local server refuses the login and the rule says so.
		assertTrue(run("rule", "Publicação na Nuvem - Compilar JAR e Publicar", "gci", "errada").contains("Não foi possível realizar login"));
		String out = run("rule", "Publicação na Nuvem - Compilar JAR e Publicar", "gci", "nuvem");
		assertTrue(out.contains("Sistema publicado com sucesso!!!"), out);
		assertTrue(Files.size(sftpRoot.resolve("webrun/systems/test.jar")) > 0);
		// The .wfre arrives on the server with the same text as the local file, and the jar
		// arrives non-empty.
		assertEquals(Files.readString(Path.of("target/test-classes/test.wfre")), Files.readString(sftpRoot.resolve("webrun/systems/test.wfre")));
	}

	@Test
	void j26CepFillsTheAddressAndTheMunicipalityListIsStored() throws Exception
	{
		run("rule", "Atualizar Lista de Municípios - API IBGE");
		assertEquals("São Paulo", value("SELECT MUN_NOME FROM GER_MUNICIPIO WHERE MUN_COD = 3550308"));
		// Each municipality and each state is stored under its numeric code.
		assertEquals("Pingo-d Água", value("SELECT MUN_NOME FROM GER_MUNICIPIO WHERE MUN_COD = 3150539"));
		assertEquals("SP", value("SELECT UF_SIGLA FROM GER_UF WHERE UF_COD = 35"));
		Object count = value("SELECT COUNT(*) FROM GER_MUNICIPIO");
		// A second refresh leaves the count unchanged, so rows are not added twice.
		run("rule", "Atualizar Lista de Municípios - API IBGE");
		assertEquals(count, value("SELECT COUNT(*) FROM GER_MUNICIPIO"));

		// In insert mode the rule prints each field it fills. The city and state codes match the
		// stored municipality and state.
		String out = run("rule", "Preencher Endereço Por CEP", "01001-000", "--mode", "insert");
		assertTrue(out.contains("EDTEND_LOGRADOURO Praça da Sé"), out);
		assertTrue(out.contains("ed_cidade 3550308"), out);
		assertTrue(out.contains("ED_UF 35"), out);
		value("INSERT INTO FR_USUARIO (USR_LOGIN, USR_NOME) VALUES ('ana.cep', 'Ana Souza')");
		// A malformed CEP makes the lookup fail, and the message begins with the name of the user
		// given by --user.
		out = run("rule", "Preencher Endereço Por CEP", "1234567a", "--mode", "insert", "--user", "ana.cep");
		assertTrue(out.contains("Ana Souza ocorreu uma falha na comunicação com o serviço de CEP online"), out);
	}

	static String decodeQr(byte[] png) throws Exception
	{
		// Reads a PNG and decodes its QR code as UTF-8 text.
		java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new ByteArrayInputStream(png));
		return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
				new com.google.zxing.client.j2se.BufferedImageLuminanceSource(image))), java.util.Map.of(com.google.zxing.DecodeHintType.CHARACTER_SET, "UTF-8")).getText();
	}

	@Test
	void j09QrCodesDecodeBackToTheirText() throws Exception
	{
		// Gerar QRCode leaves the PNG in the temporary folder
		Path tmp = Path.of(WebrunFunctions.ebfFileTempDir().getString());
		// The files present beforehand are noted, so only PNGs made by the rule are decoded. A PNG
		// that fails to decode adds its error text instead, which is shown if the assertion fails.
		List<Path> before;
		try (java.util.stream.Stream<Path> files = Files.list(tmp))
		{
			before = files.toList();
		}
		run("rule", "Gerar QRCode", "Licença 42 - Praça da Sé");
		try (java.util.stream.Stream<Path> files = Files.list(tmp))
		{
			List<String> texts = files.filter(f -> f.toString().endsWith(".png") && !before.contains(f)).map(f -> {
				try
				{
					return decodeQr(Files.readAllBytes(f));
				}
				catch (Exception e)
				{
					return e.toString();
				}
			}).toList();
			assertTrue(texts.contains("Licença 42 - Praça da Sé"), texts.toString());
		}


		value("INSERT INTO CGI_PESSOA (PES_NOME, PES_TIPO, PES_CPF) VALUES ('José da Silva', 'F', '12345678901')");
		// MAX(PES_COD) is taken as the code of the person just inserted.
		Object code = value("SELECT MAX(PES_COD) FROM CGI_PESSOA");
		// The rule stores the QR image in GER_FOTO and links it from the person's FOT_COD_QRCOD.
		// The code holds JSON with the name and with the CPF under PES_DOCUMENTO.
		run("rule", "GerarQRCodePessoa", code.toString(), "W");
		Object photo = value("SELECT FOT_COD_QRCOD FROM CGI_PESSOA WHERE PES_COD = ?", code);
		org.json.JSONObject record = new org.json.JSONObject(decodeQr((byte[]) value("SELECT FOT_FOTO FROM GER_FOTO WHERE FOT_COD = ?", photo)));
		assertEquals("José da Silva", record.getString("PES_NOME"));
		assertEquals("12345678901", record.getString("PES_DOCUMENTO"));

		// a licence's QR code
		value("INSERT INTO CGI_SIT_LICENCA (SIL_SIGLA, SIL_DESCRICAO) VALUES ('QR', 'Licenciada')");
		// The person's code is reused as the key of every related row, so each reference in the
		// licence points at a row that exists.
		value("INSERT INTO CGI_TIPO_LICENCA (TLP_COD, TLP_SIGLA) VALUES (?, 'AMB')", code);
		value("INSERT INTO CGI_TABELA_PRECO (TBP_COD) VALUES (?)", code);
		value("INSERT INTO CGI_ITENS_TAB_PRECO (ITP_COD, TBP_COD) VALUES (?, ?)", code, code);
		value("INSERT INTO CGI_FORMA_PAG (FPG_COD) VALUES (?)", code);
		value("INSERT INTO CGI_LICENCA (LIC_COD, PES_COD_PERMISSIONARIO, PES_COD_REG, LIC_SITUACAO, TPL_COD, ITP_COD, FPG_COD, LIC_SEQ, LIC_ANO) VALUES (?, ?, ?, 'QR', ?, ?, ?, 77, 2024)",
				code, code, code, code, code, code);
		// GerarQRCodeLicenca returns the GER_FOTO code. LIC_NUMERO joins the type's sigla, a dash,
		// the sequence, a slash and LIC_ANO, so AMB and 77 give AMB-77/ followed by the year.
		Object licencePhoto = returned(run("rule", "GerarQRCodeLicenca", code.toString(), "W", code.toString()));
		assertEquals("AMB-77/2024", new org.json.JSONObject(decodeQr((byte[]) value("SELECT FOT_FOTO FROM GER_FOTO WHERE FOT_COD = ?", licencePhoto))).getString("LIC_NUMERO"));
	}

	@Test
	void j25RankingIsSentToTheSupportService() throws Exception
	{
		// the host's technical sheet: one item read by SQL, one computed by a rule
		Path sheet = Path.of(WebrunFunctions.ebfFileBase().getString(), "autodeploy", "FichaTecnica.xml");
		Files.createDirectories(sheet.getParent());
		// The first item is SQL that yields [SYS]. The second item's query returns no row and
		// names a RULE instead.
		Files.writeString(sheet, "<FICHA><ITEM DESCRIPTION=\"Sistema\" FIELD=\"S\">select '[SYS]' as S</ITEM>"
				+ "<ITEM DESCRIPTION=\"Média dos fluxos\" FIELD=\"X\" RULE=\"Ficha Técnica - Calcular Media Fluxo\">select CFG_EMAIL_LOG as X from CGI_CONFIG where 1 = 0</ITEM></FICHA>");
		// The last argument is the user's consent, and false stops with a request for
		// authorization.
		assertTrue(run("rule", "Ficha Técnica - Enviar Ranking", "suporte", "senha", "false").contains("Necessário sua autorização"));
		String out = run("rule", "Ficha Técnica - Enviar Ranking", "suporte", "senha", "true");
		assertTrue(out.contains("enviadas com sucesso"), out);
		// The ranking that was sent is recorded in a system property. [SYS] is replaced by the
		// system's folder settings code, and the item computed by the rule gives N/A.
		assertEquals("Sistema:" + WFRHost.getSystem().getFolderSettingsCode() + ",Média dos fluxos:N/A", System.getProperty("wfr.services.ranking"));
	}
}
