// Stand-in for the host's web-service front (a servlet container): runs rules called as /<context>/<RuleName>.rule?sys=CGI over HTTP
// and serves the files under the base folder as /<context>/<path>.
package wfr.com;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRule;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.rules.WFRWebRequest;
import wfr.sys.WFRFormData;
import wfr.util.WFRConfig;

public class WFRHttpServer
{
	static final String SESSION_COOKIE = "JSESSIONID";

	private final WFRSystem system;
	private final String context;
	private final PrintStream log;
	/** Session attributes of each caller, by the session id its cookie carries. */
	private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();

	private WFRHttpServer(WFRSystem system, String context, PrintStream log)
	{
		this.system = system;
		this.context = context;
		this.log = log;
	}

	/** Serves the system's rules under /context on the loopback address and the given port (0: a free one). */
	public static HttpServer start(WFRSystem system, int port, String context, PrintStream log) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(System.getProperty("wfr.http.host", "127.0.0.1"), port), 0);
		WFRHttpServer handler = new WFRHttpServer(system, context, log);
		server.createContext("/" + context + "/", handler::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(context.length() + 2);
		int status;
		byte[] answer;
		try
		{
			answer = name.endsWith(".rule") ? rule(exchange, name.substring(0, name.length() - ".rule".length())) : file(name, exchange);
			status = 200;
		}
		catch (Exception e)
		{
			status = e instanceof FileNotFoundException || String.valueOf(e.getMessage()).startsWith("Regra não encontrada") ? 404 : e instanceof SecurityException ? 403 : 500;
			answer = e.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		}
		log.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + status + (status == 200 ? "" : " " + new String(answer, StandardCharsets.UTF_8).lines().findFirst().orElse("")));
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(answer);
		}
	}

	/** Runs the rule the path names, in the caller's session; sends back the headers and cookies it set, gives its value. */
	private byte[] rule(HttpExchange exchange, String ruleName) throws Exception
	{
		WFRWebRequest request = request(exchange);
		String sessionId = request.cookies.get(SESSION_COOKIE);
		if (sessionId == null || !sessions.containsKey(sessionId))
		{
			sessionId = UUID.randomUUID().toString();
			// The session made here lasts until the server stops, unlike a servlet container,
			// which drops a session once it has been idle for its timeout.
			sessions.put(sessionId, new ConcurrentHashMap<>());
			exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + sessionId + "; Path=/" + context);
		}
		WFRRuleManager manager = new WFRRuleManager(system, sessions.get(sessionId), request);
		Variant result = run(manager, ruleName, request);
		request.responseHeaders.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
		request.responseCookies.forEach(c -> exchange.getResponseHeaders().add("Set-Cookie", c));
		if (!request.responseHeaders.containsKey("Content-Type"))
		{
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		}
		return result.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** A file under the base folder, by its path under the context, with the Content-Type its name gives; none outside the folder. */
	private static byte[] file(String name, HttpExchange exchange) throws IOException
	{
		Path base = Path.of(WFRConfig.baseDir()).toAbsolutePath().normalize();
		Path file = base.resolve(name).normalize();
		if (!file.startsWith(base) || Files.exists(file) && !file.toRealPath().startsWith(base.toRealPath()))
		{
			throw new SecurityException("Acesso negado: " + name);
		}
		if (!Files.isRegularFile(file))
		{
			throw new FileNotFoundException("Arquivo não encontrado: " + name);
		}
		String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
		exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		return Files.readAllBytes(file);
	}

	/** Runs the rule with the request parameters named like its inputs as its inputs. */
	private Variant run(WFRRuleManager manager, String ruleName, WFRWebRequest request) throws Exception
	{
		WFRRuleClient client = new WFRRuleClient();
		WFRFormData fields = new WFRFormData();
		WFRRule rule = manager.createRule(ruleName, system.getConnection(), client, fields);
		String[] names = rule.getInputNames();
		Variant[] inputs = new Variant[names.length];
		for (int i = 0; i < names.length; i++)
		{
			inputs[i] = VariantPool.get(request.parameters.get(names[i]));
		}
		return manager.runRule(ruleName, system.getConnection(), client, fields, inputs);
	}

	/** The caller's request: body, query and form parameters, headers and cookies. */
	private static WFRWebRequest request(HttpExchange exchange) throws IOException
	{
		WFRWebRequest request = new WFRWebRequest();
		byte[] body = exchange.getRequestBody().readAllBytes();
		request.body = body.length == 0 ? null : new String(body, StandardCharsets.UTF_8);
		parseParameters(exchange.getRequestURI().getRawQuery(), request.parameters);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded"))
		{
			parseParameters(request.body, request.parameters);
		}
		for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet())
		{
			request.headers.put(h.getKey(), h.getValue().get(0));
		}
		for (String cookies : exchange.getRequestHeaders().getOrDefault("Cookie", List.of()))
		{
			for (String cookie : cookies.split(";"))
			{
				int eq = cookie.indexOf('=');
				if (eq > 0)
				{
					request.cookies.put(cookie.substring(0, eq).trim(), cookie.substring(eq + 1).trim());
				}
			}
		}
		return request;
	}

	private static void parseParameters(String text, Map<String, String> parameters)
	{
		if (text == null || text.isEmpty())
		{
			return;
		}
		for (String pair : text.split("&"))
		{
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			parameters.putIfAbsent(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}
}
