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
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import wfr.com.WFRHost;

/** The web-service rules as their callers run them: an HTTP POST to /semop/<RuleName>.rule?sys=CGI served by the host's serve command. */
public class WebServicesTest
{
	static final ByteArrayOutputStream log = new ByteArrayOutputStream();
	static String base;

	@BeforeAll
	static void serve() throws Exception
	{
		WFRHost.start(new File("target/test-classes/test.wfre"));
		assertEquals(0, WFRHost.run(List.of("serve", "0"), new PrintStream(log, true, "UTF-8")));
		String first = log.toString(StandardCharsets.UTF_8).lines().findFirst().orElseThrow();
		base = first.substring("serving ".length(), first.indexOf("<RuleName>"));
	}

	static HttpResponse<String> post(String rule, String contentType, String body, String... headers) throws Exception
	{
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + rule + ".rule?sys=CGI"))
				.POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8)).header("Content-Type", contentType);
		for (int i = 0; i < headers.length; i += 2)
		{
			request.header(headers[i], headers[i + 1]);
		}
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
	}

	@Test
	void serverMapsPathToRuleAndSendsBackItsHeadersAndValue() throws Exception
	{
		HttpResponse<String> r = post("WsTeste", "application/json", "{}");
		assertEquals(200, r.statusCode());
		assertEquals("{ \"retorno\": \"TESTE\" }", r.body());
		assertEquals("application/json", r.headers().firstValue("Content-Type").orElse(null));
		assertEquals("*", r.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
		assertTrue(r.headers().firstValue("Set-Cookie").orElse("").startsWith("JSESSIONID="));
		r = post("Geral%20-%20Obter%20Parametro%20de%20Requisi%C3%A7%C3%A3o", "application/x-www-form-urlencoded", "Nome=cidade&cidade=S%C3%A3o+Lu%C3%ADs");
		assertEquals("São Luís", r.body());
		r = post("NaoExiste", "application/json", "{}");
		assertEquals(404, r.statusCode());
		assertTrue(log.toString(StandardCharsets.UTF_8).contains("POST /semop/NaoExiste.rule?sys=CGI 404"));
	}
}
