/*
 * Tests that call the web-service rules over HTTP the way the app and web pages do, with JSON or
 * form-encoded bodies, and check replies, rows, files and e-mails. serve must run first: it starts
 * the host, sets wfr.services to "local", starts a GreenMail SMTP server with one account,
 * launches the host's serve command on port 0 and takes the listening URL from the first log line
 * into base. log keeps collecting the server's request lines, which tests search and count. sql,
 * value, run and post are the shared helpers; mailService points the system's e-mail settings at
 * GreenMail and fromLastMail reads values from the received HTML. All tests share one database,
 * server and mailbox.
 */
package wfr.com.systems.system_gci.rules;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HexFormat;
import java.util.List;

import org.json.JSONObject;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import wfr.com.WFRHost;

/** The web-service rules as their callers run them: an HTTP POST to /semop/<RuleName>.rule?sys=CGI served by the host's serve command. */
public class WebServicesTest
{
	/**
	 * Stays open for the whole class: the server keeps appending one line per request here.
	 */
	static final ByteArrayOutputStream log = new ByteArrayOutputStream();
	static String base;
	static GreenMail mail;

	@BeforeAll
	static void serve() throws Exception
	{
		WFRHost.start(new File("target/test-classes/test.wfre"));
		System.setProperty("wfr.services", "local");
		// Port 0 lets the system pick a free port; mailService reads it back through
		// getSmtp().getPort().
		mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
		mail.start();
		mail.setUser("semop@gci.test", "semop@gci.test", "s3nha");
		// serve exits 0 while the server keeps answering in the background, as the later posts
		// show.
		assertEquals(0, WFRHost.run(List.of("serve", "0"), new PrintStream(log, true, "UTF-8")));
		String first = log.toString(StandardCharsets.UTF_8).lines().findFirst().orElseThrow();
		// The first line reads "serving <url><RuleName>..."; base keeps the URL up to <RuleName>,
		// ending in "/semop/", to which post appends the rule name.
		base = first.substring("serving ".length(), first.indexOf("<RuleName>"));
	}

	@AfterAll
	static void stop()
	{
		mail.stop();
	}

	/** The e-mail service on, sending to the test's SMTP server (the password kept as the system keeps it, encrypted). */
	static void mailService() throws Exception
	{
		// WsCriptografia with "C" prints the encrypted text on its first output line after "return
		// ".
		String password = run("rule", "WsCriptografia", "s3nha", "C").lines().findFirst().orElseThrow().substring("return ".length());
		// Port from GreenMail, no authentication, service active and logging off.
		sql("update CGI_CONFIG set CFG_EMAIL_SERVIDOR = '127.0.0.1', CFG_EMAIL_PORTA = ?, CFG_EMAIL_TIPO_AUTENTIC = 'Nenhuma', CFG_EMAIL_ENDERECO = 'semop@gci.test',"
				+ " CFG_EMAIL_SENHA = ?, CFG_EMAIL_ATIVO = 'S', CFG_EMAIL_LOG = 'N', CFG_NOME_ENTIDADE = 'SEMOP'", mail.getSmtp().getPort(), password);
		// Runs after the update and before any rule sends mail.
		run("rule", "CriarVarConfEmail");
	}

	/** The text between the first &lt;strong&gt; after the given label and its end, in the last e-mail received. */
	static String fromLastMail(String label)
	{
		jakarta.mail.internet.MimeMessage[] all = mail.getReceivedMessages();
		// Removes quoted-printable soft line breaks so labels and values are not split across
		// lines.
		String body = GreenMailUtil.getBody(all[all.length - 1]).replace("=\r\n", "");
		// Searches from the label, or from the start if the label is absent; with "Nova Senha:"
		// then "<strong>X</strong>", it gives X.
		int at = body.indexOf("<strong>", body.indexOf(label)) + "<strong>".length();
		return body.substring(at, body.indexOf("</strong>", at));
	}

	static HttpResponse<String> post(String rule, String contentType, String body, String... headers) throws Exception
	{
		// Rule names are passed already percent-encoded; the body is always UTF-8.
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + rule + ".rule?sys=CGI"))
				.POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8)).header("Content-Type", contentType);
		// Extra headers come as name/value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < headers.length; i += 2)
		{
			request.header(headers[i], headers[i + 1]);
		}
		// A new client per call keeps no cookies, so a session carries over only through an
		// explicit Cookie header.
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
	}

	static final String JSON = "application/json", FORM = "application/x-www-form-urlencoded";

	/** Runs SQL with parameters on the system's database; gives the generated key of an insert into an identity table, else the update count. */
	static long sql(String sql, Object... params) throws Exception
	{
		try (PreparedStatement st = WFRHost.getSystem().getConnection().getConnection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS))
		{
			for (int i = 0; i < params.length; i++)
			{
				st.setObject(i + 1, params[i]);
			}
			int count = st.executeUpdate();
			try (ResultSet keys = st.getGeneratedKeys())
			{
				// An insert gives its generated key; an update gives its row count, since it has
				// no numeric key; the caller must know which it asked for.
				return keys.next() && keys.getObject(1) instanceof Number ? keys.getLong(1) : count;
			}
		}
	}

	/** The first column of the first row of a query, or null. */
	static Object value(String sql, Object... params) throws Exception
	{
		try (PreparedStatement st = WFRHost.getSystem().getConnection().getConnection().prepareStatement(sql))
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

	static String md5(String text) throws Exception
	{
		// Lowercase hex MD5 of the UTF-8 text, the form the stored passwords and tokens are
		// compared in.
		return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
	}

	static String run(String... args) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertEquals(0, WFRHost.run(List.of(args), new PrintStream(out, true, "UTF-8")));
		return out.toString(StandardCharsets.UTF_8);
	}

	static long count(String text, String part)
	{
		// Splitting with limit -1 keeps trailing empty parts, so "aXbX" with "X" gives three parts
		// and a count of 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	void serverMapsPathToRuleAndSendsBackItsHeadersAndValue() throws Exception
	{
		HttpResponse<String> r = post("WsTeste", "application/json", "{}");
		assertEquals(200, r.statusCode());
		assertEquals("{ \"retorno\": \"TESTE\" }", r.body());
		assertEquals("application/json", r.headers().firstValue("Content-Type").orElse(null));
		assertEquals("*", r.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
		// Each reply opens a session and sends its cookie.
		assertTrue(r.headers().firstValue("Set-Cookie").orElse("").startsWith("JSESSIONID="));
		// Nome names the request parameter to read; the rule returns that parameter decoded, "São
		// Luís".
		r = post("Geral%20-%20Obter%20Parametro%20de%20Requisi%C3%A7%C3%A3o", "application/x-www-form-urlencoded", "Nome=cidade&cidade=S%C3%A3o+Lu%C3%ADs");
		assertEquals("São Luís", r.body());
		assertEquals("/semop/open.do?sys=GCI&action=openform&formID=464571341", post("Url%20form%20recuperar%20senha", FORM, "").body());
		r = post("NaoExiste", "application/json", "{}");
		assertEquals(404, r.statusCode());
		// An unknown rule gives 404, and the log line records method, path and status.
		assertTrue(log.toString(StandardCharsets.UTF_8).contains("POST /semop/NaoExiste.rule?sys=CGI 404"));
	}

	@Test
	void ruleCommandTakesTheRequestBodyFromAFile() throws Exception
	{
		java.nio.file.Path body = java.nio.file.Files.writeString(java.nio.file.Files.createTempFile("body", ".json"), "{\"LOGIN\":\"ninguem@exemplo.br\",\"SENHA\":\"x\",\"TIPO\":\"EMAIL\"}");
		// --body reads the request body from a file; the output is the return line followed by the
		// header lines.
		String out = run("rule", "wsAutenticarLogin", "--body", body.toString());
		assertTrue(out.startsWith("return {\"erro\":\"Dados de acesso inválidos\"}\n"), out);
		assertTrue(out.contains("header Content-Type: application/json\n"), out);
	}

	@Test
	void sessionAttributesAreKeptPerCaller() throws Exception
	{
		String set = "Geral%20-%20Definir%20vari%C3%A1vel%20de%20sess%C3%A3o", get = "Geral%20-%20Obter%20vari%C3%A1vel%20de%20sess%C3%A3o";
		// Only the name=value part of the first Set-Cookie is kept.
		String cookie = post(set, FORM, "Nome+da+Vari%C3%A1vel=licenca&Valor+da+Vari%C3%A1vel=42").headers().firstValue("Set-Cookie").orElseThrow().split(";")[0];
		assertEquals("42", post(get, FORM, "Nome+da+Vari%C3%A1vel=licenca", "Cookie", cookie).body());
		// Without the cookie the call gets a new session, where the variable is empty.
		assertEquals("", post(get, FORM, "Nome+da+Vari%C3%A1vel=licenca").body());
	}

	@Test
	void cookieSetByOneCallComesBackOnTheNext(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception
	{
		// Skins folder under the base the rules resolve their files against.
		java.nio.file.Path skins = java.nio.file.Path.of(WebrunFunctions.ebfFileBase().getString(), "Skins");
		java.nio.file.Path azul = java.nio.file.Files.createDirectories(skins.resolve("AzulWs")), fora = java.nio.file.Files.createDirectories(dir.resolve("Skins/Azul"));
		java.nio.file.Files.writeString(azul.resolve("classes.css"), "body{}");
		java.nio.file.Files.writeString(fora.resolve("classes.css"), "body{}");
		String selecionar = "Editor%20de%20Layout%20-%20Selecionar%20Skin%20-%20Servidor", duplicar = "Editor%20de%20Layout%20-%20Novo%20Skin%20-%20Duplicar%20-%20Servidor";
		HttpResponse<String> r = post(selecionar, FORM, "Caminho=" + java.net.URLEncoder.encode(azul.toString(), StandardCharsets.UTF_8) + "&Tipo+do+CSS=geral");
		assertEquals("body{}", r.body());
		// Selecting a skin also sets a caminhoCSS cookie holding its folder.
		String cookie = r.headers().allValues("Set-Cookie").stream().filter(c -> c.startsWith("caminhoCSS=")).findFirst().orElseThrow().split(";")[0];
		// The duplicate rule reads the source folder from that cookie and copies it to
		// Skins/VerdeWs.
		assertEquals(200, post(duplicar, FORM, "Novo+Skin=VerdeWs", "Cookie", cookie).statusCode());
		assertEquals("body{}", java.nio.file.Files.readString(skins.resolve("VerdeWs/classes.css")));
		// a skin outside the Skins folder is neither read nor copied
		assertNotEquals(200, post(selecionar, FORM, "Caminho=" + java.net.URLEncoder.encode(fora.toString(), StandardCharsets.UTF_8) + "&Tipo+do+CSS=geral").statusCode());
		assertNotEquals(200, post(duplicar, FORM, "Novo+Skin=Verde", "Cookie", "caminhoCSS=" + java.net.URLEncoder.encode(fora.toString(), StandardCharsets.UTF_8)).statusCode());
		assertFalse(java.nio.file.Files.exists(dir.resolve("Skins/Verde")));
	}

	/** J06: mobile login by e-mail and by its token, the app version, the access test and the web flow that calls it. */
	@Test
	void j06LoginTokenVersionAndWebFlow() throws Exception
	{
		// sql gives the generated PES_COD.
		long pes = sql("insert into CGI_PESSOA (PES_NOME, PES_EMAIL, PES_TIPO, PES_CPF, PES_PERMISSIONARIO, PES_AGENTE, PES_ATIVO, FOT_COD_QRCOD, PES_DATA_VALID_EMAIL)"
				+ " values ('Ana Lima', 'ana.j06@exemplo.br', 'F', '52998224725', 'S', 'N', 'S', 1, GETDATE())");
		// The stored password is the MD5 of the person code followed by the plain password: code 5
		// with "senha1" gives md5("5senha1").
		String senha = md5(pes + "senha1");
		sql("update CGI_PESSOA set PES_SENHA = ? where PES_COD = ?", senha, pes);
		// The login, with a leading space and a different case, still finds the person.
		JSONObject login = new JSONObject(post("wsAutenticarLogin", JSON, "{\"LOGIN\":\" ANA.J06@exemplo.br\",\"SENHA\":\"senha1\",\"TIPO\":\"EMAIL\"}").body());
		assertEquals(pes, login.getLong("PES_COD"));
		// The reply masks the password with asterisks.
		assertEquals("******************", login.getString("PES_SENHA"));
		// The token is the MD5 of the upper-cased e-mail, the stored password hash and a fixed
		// suffix.
		String token = md5("ANA.J06@EXEMPLO.BR" + senha + "TOKEN_SALT_PLACEHOLDER");
		assertEquals(token, login.getString("PES_TOKEN"));
		String byToken = "{\"LOGIN\":\"-\",\"SENHA\":\"-\",\"TIPO\":\"EMAIL\",\"TOKEN\":\"" + token + "\",\"PES_COD\":";
		assertEquals(pes, new JSONObject(post("wsAutenticarLogin", JSON, byToken + pes + "}").body()).getLong("PES_COD"));
		// The same token with another PES_COD is refused.
		assertEquals("{\"erro\":\"Dados de acesso inválidos\"}", post("wsAutenticarLogin", JSON, byToken + (pes + 1) + "}").body());
		assertEquals("{\"erro\":\"Dados de acesso inválidos\"}", post("wsAutenticarLogin", JSON, "{\"LOGIN\":\"ana.j06@exemplo.br\",\"SENHA\":\"senha2\",\"TIPO\":\"EMAIL\"}").body());
		// A body without LOGIN gets a different error than wrong credentials.
		assertEquals("{\"erro\":\"Dados não informados\"}", post("wsAutenticarLogin", JSON, "{\"SENHA\":\"senha1\",\"TIPO\":\"EMAIL\"}").body());

		// An agent's login by registration number is recorded only while the agent is active
		long agente = sql("insert into CGI_PESSOA (PES_NOME, PES_MATRICULA, PES_AGENTE, PES_ATIVO) values ('Caio Reis', 'ag.j06', 'S', 'N')");
		// The agent's password follows the same md5(code + password) rule.
		sql("update CGI_PESSOA set PES_SENHA = ? where PES_COD = ?", md5(agente + "senha1"), agente);
		// The registration number is given in upper case; an inactive agent gets ERRO.
		assertTrue(run("rule", "RegistrarLogin", "AG.J06", "senha1", "GCI").startsWith("return ERRO\n"));
		sql("update CGI_PESSOA set PES_ATIVO = 'S' where PES_COD = ?", agente);
		assertTrue(run("rule", "RegistrarLogin", "AG.J06", "senha1", "GCI").startsWith("return OK\n"));
		// Only the successful login is recorded: one GER_LOGIN row.
		assertEquals(1L, value("select count(*) from GER_LOGIN where PES_COD = ?", agente));

		sql("update CGI_CONFIG set CFG_VERSAO_ANDROID = '2.1.0', CFG_VERSAO_IOS = '2.0.5'");
		// Both app versions come back as one JSON object, whatever the body.
		assertEquals("{\"CFG_VERSAO_ANDROID\":\"2.1.0\",\"CFG_VERSAO_IOS\":\"2.0.5\"}", post("WsConsultaVersao", JSON, "").body());
		// The rule returns its Entrada parameter followed by a line "PASSOU!!!".
		assertEquals("TESTE WS\nPASSOU!!!", post("WsTesteAcesso", FORM, "Entrada=TESTE+WS").body());

		// ExecutarFluxoWeb names http://127.0.0.1:2020/semop; the host's URL setting points that base at this test's server.
		System.setProperty("wfr.url.http://127.0.0.1:2020/semop", base.substring(0, base.length() - 1));
		long before = count(log.toString(StandardCharsets.UTF_8), "POST /semop/WsTesteAcesso.rule?sys=CGI 200");
		assertTrue(run("rule", "Executar Fluxo Web").startsWith("return \n"));
		// The flow made exactly one successful POST to WsTesteAcesso.
		assertEquals(before + 1, count(log.toString(StandardCharsets.UTF_8), "POST /semop/WsTesteAcesso.rule?sys=CGI 200"));
	}

	/** J07: a permit holder registers, validates the e-mail code, gets a password and logs in, edits data, asks for a new password. */
	@Test
	void j07RegisterValidateEmailEditAndRecoverPassword() throws Exception
	{
		// E-mail must work before the registration, which mails a verification code.
		mailService();
		String novo = "{\"NOME\":\"Bruno Reis\",\"DOC\":\"111.444.777-35\",\"EMAIL\":\"bruno.j07@exemplo.br\",\"TIPO\":\"F\",\"CELULAR1\":\"98999990000\"}";
		// An empty name is refused.
		assertEquals("{\"erro\":\"Dados Inválidos\"}", post("WsNovoPermissionario", JSON, novo.replace("Bruno Reis", "")).body());
		long pes = new JSONObject(post("WsNovoPermissionario", JSON, novo).body()).getLong("pes_cod");
		// Registering the same document and e-mail again is refused.
		assertTrue(post("WsNovoPermissionario", JSON, novo).body().startsWith("{\"erro\":\"Já existe um registro"));
		// The label is matched in the HTML as sent, with its accents written as entities.
		String code = fromLastMail("verifica&ccedil;&atilde;o de email");

		String validar = "{\"EMAIL\":\"Bruno.J07@exemplo.br\",\"CODIGO\":\"";
		assertEquals("{\"erro\":\"Código de verificação inválido\"}", post("WsValidarEmailPessoa", JSON, validar + "X000X\"}").body());
		// The e-mail differs in case and the code is lowercased, yet both are accepted; success
		// comes as "ok" in the "erro" field.
		assertEquals("ok", new JSONObject(post("WsValidarEmailPessoa", JSON, validar + code.toLowerCase() + "\"}").body()).getString("erro"));
		// Validation mails a new password, read here and used to log in.
		String senha = fromLastMail("Nova Senha:");
		String login = "{\"LOGIN\":\"11144477735\",\"TIPO\":\"CPF\",\"SENHA\":\"";
		// Login by CPF uses only the document's digits.
		assertEquals(pes, new JSONObject(post("wsAutenticarLogin", JSON, login + senha + "\"}").body()).getLong("PES_COD"));

		// a number cleared and a date as the app writes it
		sql("update CGI_PESSOA set PES_LM_MEDICO_UF = 5 where PES_COD = ?", pes);
		// A year-first date mask, while the app sends day/month/year.
		sql("update CGI_CONFIG set CFG_DATA_MASC = 'yyyy/MM/dd'");
		String tabela = run("rule", "WsCriptografia", "CGI_PESSOA", "C").lines().findFirst().orElseThrow().substring("return ".length());
		// The table name goes encrypted; WHERE names the key field and CHAVE its value.
		String editar = "{\"TABELA\":\"" + tabela + "\",\"ACAO\":\"A\",\"WHERE\":\"PES_COD\",\"CHAVE\":\"" + pes + "\",\"PES_COD\":" + pes
				+ ",\"DADOS\":{\"PES_APELIDO\":\"Bruninho\",\"PES_LM_MEDICO_UF\":\"\",\"PES_NASCIMENTO\":\"21/06/1991\"}}";
		assertEquals("OK", new JSONObject(post("WsEditarDados", JSON, editar).body()).getString("status"));
		// The date was stored as the day, month and year the app sent, and the empty number became
		// null.
		assertEquals("Bruninho 1991-06-21", value("select PES_APELIDO + ' ' + FORMATDATETIME(PES_NASCIMENTO, 'yyyy-MM-dd') from CGI_PESSOA where PES_COD = ? and PES_LM_MEDICO_UF is null", pes));
		// A body without TABELA is refused with this result.
		assertEquals("Chave tabela inexistente", new JSONObject(post("WsEditarDados", JSON, "{\"ACAO\":\"A\"}").body()).getString("result"));
		// a file keeps the code of the record it belongs to
		String arquivos = run("rule", "WsCriptografia", "GER_ARQUIVOS", "C").lines().findFirst().orElseThrow().substring("return ".length());
		// Inserts a file row through the same service, passing its origin id.
		post("WsEditarDados", JSON, "{\"TABELA\":\"" + arquivos + "\",\"DADOS\":{\"ARQ_ORIGEM\":\"LC\",\"ARQ_ID_ORIGEM\":" + pes + ",\"ARQ_NOME\":\"cnh-j07.txt\",\"ARQ_ARQUIVO\":\"Q05I\"}}");
		assertEquals(1L, value("select count(*) from GER_ARQUIVOS where ARQ_NOME = 'cnh-j07.txt' and ARQ_ID_ORIGEM = ?", pes));

		// a new password within five minutes of the last is refused; later it is sent
		String recuperar = "email=bruno.j07%40exemplo.br&doc=111.444.777-35";
		// Right after the validation mailed a password, a new one is refused.
		assertTrue(new JSONObject(post("WsRecuperarSenhaPessoa", FORM, recuperar).body()).getString("mensagem").startsWith("Uma senha foi gerada a menos de um minuto"));
		// Moving the last password time ten minutes back lets a new one be generated.
		sql("update CGI_PESSOA set PES_DATA_SENHA = DATEADD(minute, -10, GETDATE()) where PES_COD = ?", pes);
		assertEquals("OK", new JSONObject(post("WsRecuperarSenhaPessoa", FORM, recuperar).body()).getString("status"));
		// The mailed password is new.
		assertNotEquals(senha, fromLastMail("Nova Senha:"));
	}

	/** J10: an agent records a preliminary notification from the app, with its penalties and reasons. */
	@Test
	void j10PreliminaryNotificationWithPenaltiesAndReasons() throws Exception
	{
		String comando = "{\"PRO_PROTOCOLO\":\"NP-J10-0001\",\"PRO_NOME_AUTUADO\":\"Carlos Souza\",\"PRO_PRAZO\":10,\"PRO_DATA\":\"2026-12-10 09:30:00\","
				+ "\"PES_COD_REG\":1,\"TAG\":\"np-j10\",\"PRO_FONT_REG\":\"M\",\"PRO_TIPO_PESSOA\":\"F\",\"PRO_DOCUMENTO\":\"52998224725\",\"PENALIDADES\":[4,5],\"MNP_COD\":[7]}";
		// The notification goes as JSON in the form field "comando".
		String form = "comando=" + java.net.URLEncoder.encode(comando, StandardCharsets.UTF_8);
		// This address carries the notification's tag but has no origin id yet.
		long endereco = sql("insert into GER_ENDERECO (END_LOGRADOURO, END_ORIGEM, END_TAG) values ('Rua Um', 'NP', 'np-j10')");
		// An address with another tag and origin id 7, which must stay untouched.
		long outro = sql("insert into GER_ENDERECO (END_LOGRADOURO, END_ORIGEM, END_ID_ORIGEM, END_TAG) values ('Rua Dois', 'NP', 7, 'outra-np-j10')");
		// Without codpessoa the request is refused.
		assertEquals("Código Responsável Nulo", new JSONObject(post("WsNovaNotificacaoPreliminar", FORM, form).body()).getString("mensagem"));
		assertEquals("ok", new JSONObject(post("WsNovaNotificacaoPreliminar", FORM, form + "&codpessoa=1").body()).getString("status"));
		// The notification is a process of type NP, found by protocol and term.
		Object pro = value("select PRO_COD from CGI_PROCESSO where PRO_PROTOCOLO = 'NP-J10-0001' and PRO_TIPO = 'NP' and PRO_PRAZO = 10");
		assertEquals("4,5", value("select listagg(PEN_COD, ',') within group (order by PEN_COD) from CGI_PROCESSO_PENALIDADE where PRO_COD = ?", pro));
		// Each penalty and each reason becomes its own row.
		assertEquals("7", value("select listagg(MNP_COD, ',') from CGI_PROCESSO_MOTIVO where PRO_COD = ?", pro));
		// the notification takes the address of its own tag; one without a tag takes none
		assertEquals(pro, value("select END_ID_ORIGEM from GER_ENDERECO where END_COD = ?", endereco));
		// Drops TAG and changes the protocol for a second notification.
		String semTag = "comando=" + java.net.URLEncoder.encode(comando.replace("\"TAG\":\"np-j10\",", "").replace("NP-J10-0001", "NP-J10-0002"), StandardCharsets.UTF_8);
		assertEquals("ok", new JSONObject(post("WsNovaNotificacaoPreliminar", FORM, semTag + "&codpessoa=1").body()).getString("status"));
		assertEquals(pro, value("select END_ID_ORIGEM from GER_ENDERECO where END_COD = ?", endereco));
		// The other address keeps its origin id 7.
		assertEquals(7, value("select END_ID_ORIGEM from GER_ENDERECO where END_COD = ?", outro));
	}

	/** J11: the app asks for new titles in two instalments, each with its DAM and PDF, then a new DAM for one of them. */
	@Test
	void j11TitlesWithDamsAndANewDam() throws Exception
	{
		// Settings the DAM generation reads, with the Jasper log off.
		sql("update CGI_CONFIG set CFG_DAM_IDPS = '81', CFG_DAM_ID_VAL_REF = '6', CFG_DAM_ID_PREF = '0001', CFG_DAM_COD_RECEITA = '01', CFG_DAM_TIPO_LANCAMENTO = '01', CFG_JASPER_LOG = 'N'");
		// Source of a one-band report taking dam_cod as a parameter.
		sql("insert into GER_RELATORIO (REL_NOME, REL_FONTE) values ('DAM-01.jrxml', ?)", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\"dam\" pageWidth=\"595\" pageHeight=\"842\" columnWidth=\"555\" leftMargin=\"20\" rightMargin=\"20\" topMargin=\"20\" bottomMargin=\"20\">\n"
				+ "<parameter name=\"dam_cod\" class=\"java.lang.String\"/>\n"
				+ "<title><band height=\"20\"><textField><reportElement x=\"0\" y=\"0\" width=\"500\" height=\"20\"/><textFieldExpression><![CDATA[\"DAM \" + $P{dam_cod}]]></textFieldExpression></textField></band></title>\n"
				+ "</jasperReport>\n");
		// Runs before titles are asked for, with the report row in place.
		assertTrue(run("rule", "GerarArqRelatorio", "DAM-01.jrxml").startsWith("return OK"));
		long pes = sql("insert into CGI_PESSOA (PES_NOME, PES_EMAIL, PES_SENHA, PES_TIPO, PES_PERMISSIONARIO, PES_AGENTE, PES_ATIVO) values ('Dora Melo', 'dora.j11@exemplo.br', 'x1', 'F', 'S', 'N', 'S')");

		// Two instalments 30 days apart, totalling 100.01.
		JSONObject novo = new JSONObject(post("WsNovoTitulo", FORM, "CodTitular=" + pes + "&Tipo=TX&NParcelas=2&IntervaloDias=30&Vencimento=2027-01-10&ValorTotal=100.01&CodSolicitante=" + pes + "&FonteRegistro=M").body());
		assertEquals("OK", novo.getString("status"));
		org.json.JSONArray titulos = novo.getJSONArray("result");
		assertEquals(2, titulos.length());
		// Instalment values must add up to the total within 0.001.
		assertEquals(100.01, titulos.getJSONObject(0).getDouble("TTL_VALOR_BASE") + titulos.getJSONObject(1).getDouble("TTL_VALOR_BASE"), 0.001);
		// The second due date is 30 days after the first.
		assertEquals("2027-02-09 00:00:00", titulos.getJSONObject(1).getString("TTL_DATA_VENCIMENTO"));
		// Each DAM gets a 44-character barcode.
		assertEquals(44, titulos.getJSONObject(0).getString("DAM_COD_BARRA").length());
		// link_pdf is the URL-encoded path of a file written on disk.
		assertTrue(new File(java.net.URLDecoder.decode(novo.getString("link_pdf"), StandardCharsets.UTF_8)).isFile());
		// the app fetches the PDF from the web front; no path leaves the base folder
		String pdf = java.net.URLDecoder.decode(novo.getString("url_pdf"), StandardCharsets.UTF_8);
		// url_pdf is a path on the server; replacing "/semop/" in base with it gives its full URL.
		HttpResponse<String> got = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(base.replace("/semop/", pdf))).build(), HttpResponse.BodyHandlers.ofString());
		assertEquals("application/pdf", got.headers().firstValue("Content-Type").orElse(null));
		assertTrue(got.body().startsWith("%PDF"), pdf);
		// A path whose encoded ".." steps climb above the base folder gets 403.
		assertEquals(403, HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(base + "tmp/%2e%2e/%2e%2e/pom.xml")).build(), HttpResponse.BodyHandlers.ofString()).statusCode());

		long ttl = titulos.getJSONObject(0).getLong("TTL_COD"), damAntigo = titulos.getJSONObject(0).getLong("DAM_COD");
		String dam = "ID=" + ttl + "&PES_COD_SOLICITANTE=" + pes + "&FONTE=M&TOKEN=";
		assertEquals("Token Inválido", new JSONObject(post("WsAtualizarDamTitulo", FORM, dam + "errado").body()).getString("result"));
		// The token uses the stored password field as is, here the plain value "x1".
		JSONObject novoDam = new JSONObject(post("WsAtualizarDamTitulo", FORM, dam + md5("DORA.J11@EXEMPLO.BR" + "x1" + "TOKEN_SALT_PLACEHOLDER")).body());
		assertEquals("Sucesso", novoDam.getString("mensagem"));
		assertEquals(novoDam.getLong("result"), ((Number) value("select DAM_COD from CGI_TITULO where TTL_COD = ?", ttl)).longValue());
		// The old DAM is cancelled and the requester recorded as canceller.
		assertEquals("C", value("select DAM_SITUACAO from GER_DAM where DAM_COD = ? and PES_COD_CANCEL = ?", damAntigo, pes));

		// a title of no value gets no DAM: the reply says so in JSON
		assertEquals("ERRO", new JSONObject(post("WsNovoTitulo", FORM, "CodTitular=" + pes + "&Tipo=TX&NParcelas=1&IntervaloDias=30&Vencimento=2027-01-10&ValorTotal=0&CodSolicitante=" + pes + "&FonteRegistro=M").body()).getString("status"));
		long zero = sql("insert into CGI_TITULO (PES_COD, PES_COD_SOLICITANTE, TTL_SITUACAO, TTL_TIPO, TTL_VALOR_BASE, TTL_VALOR_DESCONTO, TTL_N_PARCELA, TTL_DATA_VENCIMENTO) values (?, ?, 'A', 'TX', 0, 0, 1, '2027-12-31')", pes, pes);
		// A title of zero value inserted directly, then asked for a new DAM with a valid token.
		JSONObject semValor = new JSONObject(post("WsAtualizarDamTitulo", FORM, dam.replace("ID=" + ttl, "ID=" + zero) + md5("DORA.J11@EXEMPLO.BR" + "x1" + "TOKEN_SALT_PLACEHOLDER")).body());
		// The result ends with the validation message naming DAM_VALOR.
		assertTrue(semValor.getString("result").endsWith("Valor deve ser superior a zero: DAM_VALOR"), semValor.toString());
	}

	/** J08: the app looks up a neighbourhood, a licence type and a table, then asks for a licence; a pending request and a full neighbourhood are refused. */
	@Test
	void j08LicenceRequestFromTheApp() throws Exception
	{
		mailService();
		// Each entry is "SIGLA:PERMITE_NOVA"; a situation is inserted only when missing.
		for (String sil : new String[] {"SPE:N", "SPR:N", "LIB:S"})
		{
			// The count is compared with 0L, so this relies on the driver returning COUNT as a
			// Long.
			if (value("select count(*) from CGI_SIT_LICENCA where SIL_SIGLA = ?", sil.split(":")[0]).equals(0L))
			{
				sql("insert into CGI_SIT_LICENCA (SIL_SIGLA, SIL_DESCRICAO, SIL_PERMITE_NOVA) values (?, ?, ?)", sil.split(":")[0], "Situação " + sil, sil.split(":")[1]);
			}
		}
		// Licence type with fees of 50 and 10.
		long tlp = sql("insert into CGI_TIPO_LICENCA (TLP_NOME, TLP_SIGLA, TLP_FC, TLP_TAXA_TLP, TLP_TAXA_PUB) values ('Ambulante J08', 'AJ8', 'VF', 50, 10)");
		long atv = sql("insert into CGI_ATIVIDADE (ATV_DESCRICAO) values ('Venda de frutas')");
		sql("insert into CGI_TIPO_LICENCA_ATIVIDADE (TLP_COD, ATV_COD) values (?, ?)", tlp, atv);
		long fpg = sql("insert into CGI_FORMA_PAG (FPG_NOME_FP, FPG_N_PARCELAS, FPG_INTERVALO, FPG_ENTRADA, FPG_ATIVO) values ('À vista', 1, 30, 'N', 'S')");
		// The inner insert gives the new price table's code for its single item of 120.
		sql("insert into CGI_ITENS_TAB_PRECO (TBP_COD, ITP_VALOR) values (?, 120)", sql("insert into CGI_TABELA_PRECO (TBP_NOME_TABELA, TBP_DATA_BASE) values ('Tabela J08', '2026-01-01')"));

		long bairro = new JSONObject(post("WsBairro", FORM, "NomeBairro=Vila+J08").body()).getLong("BAI_COD");
		// The same neighbourhood in another case gives the same code.
		assertEquals(bairro, new JSONObject(post("WsBairro", FORM, "NomeBairro=vila+j08").body()).getLong("BAI_COD"));
		JSONObject tipo = new JSONObject(post("WsDadosTipoLicenca", FORM, "TLPCOD=" + tlp + "&DEFICIENTE=N").body()).getJSONObject("result");
		assertEquals("Venda de frutas", tipo.getJSONArray("ATIVIDADES").getJSONObject(0).getString("ATV_DESCRICAO"));
		assertEquals("AJ8", tipo.getJSONObject("TIPOLICENCA").getString("TLP_SIGLA"));
		// An unknown type code is refused.
		assertEquals("Tipo de licença não existe", new JSONObject(post("WsDadosTipoLicenca", FORM, "TLPCOD=-5").body()).getString("result"));
		assertEquals(atv, new JSONObject(post("WsDadosTipoLicencaAgente", FORM, "TLPCOD=" + tlp).body()).getJSONObject("result").getJSONArray("ATIVIDADES").getJSONObject(0).getLong("ATV_COD"));
		String tabela = run("rule", "WsCriptografia", "CGI_TIPO_LICENCA", "C").lines().findFirst().orElseThrow().substring("return ".length());
		// The encrypted table name is also URL-encoded inside the JSON.
		String consulta = "{\"TABELA\":\"" + java.net.URLEncoder.encode(tabela, StandardCharsets.UTF_8) + "\",\"PARAMETROS\":[{\"CAMPO\":\"TLP_COD\",\"VALOR\":" + tlp + "}],\"CAMPOS_RETORNO\":\"TLP_NOME\"}";
		assertEquals("Ambulante J08", new JSONObject(post("WsConsultar", JSON, consulta).body()).getJSONArray("result").getJSONObject(0).getString("TLP_NOME"));
		// a text value goes as written, with or without SQL quotes
		String porNome = consulta.replace("{\"CAMPO\":\"TLP_COD\",\"VALOR\":" + tlp + "}", "{\"CAMPO\":\"TLP_SIGLA\",\"VALOR\":\"'AJ8'\"},{\"CAMPO\":\"TLP_NOME\",\"VALOR\":\"Ambulante J08\"}")
				.replace("\"TLP_NOME\"}", "\"TLP_COD, TLP_NOME\",\"ORDEM\":\"TLP_COD DESC\"}");
		// With two filters and a descending order, the first row is this licence type.
		assertEquals(tlp, new JSONObject(post("WsConsultar", JSON, porNome).body()).getJSONArray("result").getJSONObject(0).getLong("TLP_COD"));

		long pes = sql("insert into CGI_PESSOA (PES_NOME, PES_EMAIL, PES_TIPO, PES_PERMISSIONARIO, PES_AGENTE, PES_ATIVO) values ('Edu Lima', 'edu.j08@exemplo.br', 'F', 'S', 'N', 'S')");
		sql("update CGI_PESSOA set PES_SENHA = 'x3' where PES_COD = ?", pes);
		// another person's empty medical record does not hold back this one's requests
		sql("insert into CGI_PESSOA (PES_NOME, PES_TIPO, PES_DEFICIENTE, PES_LM_MEDICO_CRM) values ('Gil Dias', 'F', 'S', '')");
		// The request's address is found by its tag sol-j08.
		long end = sql("insert into GER_ENDERECO (BAI_COD, END_LOGRADOURO, END_NUMERO, END_ORIGEM, END_TAG) values (?, 'Rua Nova', '20', 'LC', 'sol-j08')", bairro);
		// Left without a closing brace so each use appends its own fields and "}".
		String pedido = "{\"PES_COD_PERMISSIONARIO\":" + pes + ",\"PES_COD_REG\":" + pes + ",\"LIC_FONTE_REG\":\"M\",\"LIC_SITUACAO\":\"SPE\",\"TPL_COD\":" + tlp + ",\"END1\":" + end
				+ ",\"TAG\":\"sol-j08\",\"ATV_COD\":" + atv + ",\"LIC_QT\":2,\"FPG_COD\":" + fpg + ",\"QUESTIONARIO\":[{\"LCQ_PERGUNTA\":\"Possui carrinho?\",\"LCQ_RESPOSTA\":\"Sim\",\"QET_COD\":1}]";
		// FILESDOC carries each document's name, Base64 content and document type.
		assertEquals("Dados gravados com sucesso", new JSONObject(post("WsNovaSolMob", JSON, pedido + ",\"FILESDOC\":[{\"name\":\"rg.txt\",\"file\":\"UkcgMTIzNA==\",\"TLD_COD\":1}]}").body()).getString("mensagem"));
		// The licence is found by holder, pending situation, address and a value of 70.
		Object lic = value("select LIC_COD from CGI_LICENCA where PES_COD_PERMISSIONARIO = ? and LIC_SITUACAO = 'SPE' and END_COD = ? and LIC_VALOR = 70", pes, end);
		// The document is stored decoded from its Base64.
		assertEquals("RG 1234", new String((byte[]) value("select ARQ_ARQUIVO from GER_ARQUIVOS where ARQ_ID_ORIGEM = ? and ARQ_NOME = 'rg.txt'", lic), StandardCharsets.UTF_8));
		assertEquals("Sim", value("select LCQ_RESPOSTA from CGI_LICENCA_QUESTIONARIO where LIC_COD = ?", lic));
		// the office opens the document form on a file of the request
		long arq = sql("insert into GER_ARQUIVOS (ARQ_FONTE, ARQ_ORIGEM, TLD_COD, ARQ_TAG) values ('R', 'LC', 7, 'TAG-J08')");
		// The tag in the session finds the file row, and the document form opens on its key.
		assertTrue(run("rule", "Nova SL - Upload de documento", "7", "--session", "tagnl=TAG-J08").contains("openForm 464569298 Documento GER_ARQUIVOS.ARQ_COD=" + arq + " 2"));

		// the request is sent back for correction from the app; corrected, it takes the new address and goes back to pending
		String alterar = "{\"PES_COD_REG\":" + pes + ",\"LIC_COD\":" + lic + ",\"LIC_FONTE_REG\":\"M\",\"LMV_COMENTARIO\":\"Endere%C3%A7o+corrigido\","
				+ "\"ENDERECOS\":[{\"END_LOGRADOURO\":\"Rua Corrigida\",\"END_NUMERO\":\"5\",\"END_CEP\":\"65.000-100\",\"BAI_COD\":" + bairro + "}]}";
		// A request not sent back for correction cannot be altered.
		assertEquals("Licença já atualizada", new JSONObject(post("WsAlterarSol", JSON, alterar).body()).getString("result"));
		String mover = "{\"LIC_COD\":" + lic + ",\"PES_COD\":" + pes + ",\"LIC_SITUACAO\":\"SPR\",\"LMV_COMENTARIO\":\"Corrija+o+endere%C3%A7o\",\"TOKEN\":\"";
		// A wrong token is refused before anything changes.
		assertEquals("Falha de segurança", new JSONObject(post("WsMovLicencaMob", JSON, mover + "errado\"}").body()).getString("result"));
		// Token from the upper-cased e-mail, the stored password field "x3" and the fixed suffix.
		assertEquals("Sucesso", new JSONObject(post("WsMovLicencaMob", JSON, mover + md5("EDU.J08@EXEMPLO.BR" + "x3" + "TOKEN_SALT_PLACEHOLDER") + "\"}").body()).getString("mensagem"));
		// The comment is stored URL-decoded: "+" becomes a space.
		assertEquals("Corrija o endereço", value("select LMV_COMENTARIO from CGI_LICENCA_MOVIMENTACAO where LIC_COD = ? and SIL_SIGLA = 'SPR'", lic));
		assertEquals("OK", new JSONObject(post("WsAlterarSol", JSON, alterar).body()).getString("status"));
		// The new address replaces the old, its CEP kept as digits only, and the licence is back
		// to SPE.
		assertEquals("65000100", value("select END_CEP from CGI_LICENCA join GER_ENDERECO on CGI_LICENCA.END_COD = GER_ENDERECO.END_COD where LIC_COD = ? and LIC_SITUACAO = 'SPE'", lic));
		assertEquals("Endereço corrigido", value("select LMV_COMENTARIO from CGI_LICENCA_MOVIMENTACAO where LIC_COD = ? and SIL_SIGLA = 'SPE' and LMV_COMENTARIO is not null", lic));

		// The same request, closed, as the "comando" form field.
		String comando = "comando=" + java.net.URLEncoder.encode(pedido + "}", StandardCharsets.UTF_8);
		assertEquals("Código Responsável Nulo", new JSONObject(post("WsNovaSolicitacaoLicenca", FORM, comando).body()).getString("mensagem"));
		JSONObject pendente = new JSONObject(post("WsNovaSolicitacaoLicenca", FORM, comando + "&codpessoa=" + pes).body());
		// A pending request of the same holder is reported with its code instead of a new one.
		assertEquals("existente", pendente.getString("result"));
		assertEquals(String.valueOf(lic), pendente.getString("LIC_COD"));
		// the neighbourhood allows one granted licence; once it has one, a new request there is refused
		sql("update GER_BAIRRO set BAI_LIMITE_LICENCA = 1 where BAI_COD = ?", bairro);
		sql("update CGI_LICENCA set LIC_SITUACAO = 'LIB' where LIC_COD = ?", lic);
		// The refusal names the neighbourhood in upper case.
		assertTrue(new JSONObject(post("WsNovaSolicitacaoLicenca", FORM, comando + "&codpessoa=" + pes).body()).getString("mensagem").startsWith("Limite excedido: Não há vagas para o bairro (VILA J08)"));

		// an agent opens a process for another person, with the address given in the request
		long outro = new JSONObject(post("WsBairro", FORM, "NomeBairro=Outro+J08").body()).getLong("BAI_COD");
		// Another permit holder, for whom an agent opens the process.
		long fabi = sql("insert into CGI_PESSOA (PES_NOME, PES_EMAIL, PES_TIPO, PES_PERMISSIONARIO, PES_AGENTE, PES_ATIVO) values ('Fabi Reis', 'fabi.j08@exemplo.br', 'F', 'S', 'N', 'S')");
		// Takes the request, changes holder and tag, drops END1 and adds the address inline.
		String processo = pedido.replace("\"PES_COD_PERMISSIONARIO\":" + pes, "\"PES_COD_PERMISSIONARIO\":" + fabi).replace("sol-j08", "proc-j08").replace(",\"END1\":" + end, "")
				+ ",\"ENDERECOS\":[{\"END_LOGRADOURO\":\"Avenida Beira Mar\",\"END_NUMERO\":\"100\",\"END_CEP\":\"65010-000\",\"BAI_COD\":" + outro + "}]}";
		assertEquals("Dados gravados com sucesso", new JSONObject(post("WsNovoProcessoMob", JSON, processo).body()).getString("mensagem"));
		// The new address is tied to the licence by its origin id and sits in the other
		// neighbourhood.
		assertEquals("Avenida Beira Mar", value("select END_LOGRADOURO from CGI_LICENCA join GER_ENDERECO on CGI_LICENCA.END_COD = GER_ENDERECO.END_COD"
				+ " where PES_COD_PERMISSIONARIO = ? and END_ID_ORIGEM = LIC_COD and BAI_COD = ?", fabi, outro));
		// the welcome e-mails of the request and of the process greet each permit holder by name
		String bodies = "";
		// Polls every 200 ms for up to 20 seconds until both greetings appear among all mails
		// received.
		for (long until = System.currentTimeMillis() + 20000; !(bodies.contains("Ol&aacute; Edu Lima,") && bodies.contains("Ol&aacute; Fabi Reis,")) && System.currentTimeMillis() < until; Thread.sleep(200))
		{
			// Joins every message body, without soft line breaks, into one text.
			bodies = java.util.Arrays.stream(mail.getReceivedMessages()).map(m -> GreenMailUtil.getBody(m).replace("=\r\n", "")).collect(java.util.stream.Collectors.joining());
		}
		// Fails with all the bodies shown if either greeting never arrived.
		assertTrue(bodies.contains("Ol&aacute; Edu Lima,") && bodies.contains("Ol&aacute; Fabi Reis,"), bodies);
	}
}
