// Stand-in for the outside web services the system calls (QR code chart, IBGE municipality list, ViaCEP, the support web service, the host's admin web service): one loopback HTTP server.
package wfr.services;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import wfr.com.systems.system_gci.rules.WebrunFunctions;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Started once per process, on 127.0.0.1 (port from "wfr.services.port", any free one by default), when the setting
 * "wfr.services=local" (or the environment variable WFR_SERVICES=local) asks or a test calls {@link #start()}. It sets the host settings "wfr.url.&lt;outside base&gt;" that
 * point each outside base here. The municipality list and the CEPs come from localidades.json beside this class.
 */
public class LocalServices
{
	public static final String CHART = "https://chart.googleapis.com/chart";
	public static final String IBGE = "https://servicodados.ibge.gov.br/api/v1/localidades";
	public static final String VIACEP = "https://viacep.com.br/ws";
	/** The support web service's host, as far as its first name: the rest of the address follows in the local path. */
	public static final String SUPPORT = "http://suporte.";
	public static final String INTERNET = "https://www.google.com";

	private static HttpServer server;

	public static void startIfAsked()
	{
		if ("local".equals(System.getProperty("wfr.services", System.getenv("WFR_SERVICES"))))
		{
			start();
		}
	}

	/** Starts the server (once) and maps the outside bases to it; gives its base URL. */
	public static synchronized String start()
	{
		if (server == null)
		{
			try
			{
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("wfr.services.port", 0)), 0);
			}
			catch (IOException e)
			{
				throw new IllegalStateException(e);
			}
			server.createContext("/chart", LocalServices::qr);
			server.createContext("/ibge/municipios", LocalServices::municipios);
			server.createContext("/viacep/", LocalServices::cep);
			server.createContext("/support/", LocalServices::support);
			server.createContext("/admin/", LocalServices::admin);
			server.createContext("/internet", e -> answer(e, 204, null, new byte[0]));
			server.start();
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			System.setProperty("wfr.url." + CHART, base + "/chart");
			System.setProperty("wfr.url." + IBGE + "/municipios", base + "/ibge/municipios");
			System.setProperty("wfr.url." + VIACEP, base + "/viacep");
			System.setProperty("wfr.url." + SUPPORT, base + "/support/");
			System.setProperty("wfr.url." + INTERNET, base + "/internet");
			// A path without a host names a service of the host itself; of those, the admin web service stands here.
			System.setProperty("wfr.url./", base + "/admin/");
		}
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static Map<String, String> query(HttpExchange e)
	{
		Map<String, String> map = new HashMap<>();
		String raw = e.getRequestURI().getRawQuery();
		if (raw != null)
		{
			for (String pair : raw.split("&"))
			{
				int i = pair.indexOf('=');
				map.put(i < 0 ? pair : pair.substring(0, i), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private static void answer(HttpExchange e, int status, String type, byte[] body) throws IOException
	{
		if (type != null)
		{
			e.getResponseHeaders().set("Content-Type", type);
		}
		e.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
		{
			e.getResponseBody().write(body);
		}
		e.close();
	}

	private static JSONObject data() throws IOException
	{
		try (InputStream in = LocalServices.class.getResourceAsStream("localidades.json"))
		{
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** chart?chs=WxH&cht=qr&chl=text: the QR code of the text as a PNG. */
	private static void qr(HttpExchange e) throws IOException
	{
		Map<String, String> q = query(e);
		// A missing chs falls back to 150x150 in this stub. The Google Chart API instead requires
		// chs for every chart.
		String[] size = q.getOrDefault("chs", "150x150").split("x");
		if (!"qr".equals(q.get("cht")) || q.get("chl") == null || q.get("chl").isEmpty())
		{
			answer(e, 400, "text/plain", "chart type or text missing".getBytes(StandardCharsets.UTF_8));
			return;
		}
		try
		{
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(q.get("chl"), BarcodeFormat.QR_CODE, Integer.parseInt(size[0]), Integer.parseInt(size[1]),
					Map.of(EncodeHintType.CHARACTER_SET, "UTF-8")), "PNG", png);
			answer(e, 200, "image/png", png.toByteArray());
		}
		catch (Exception ex)
		{
			answer(e, 400, "text/plain", String.valueOf(ex.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The municipality list, as the IBGE localities API gives it (a JSON array). */
	private static void municipios(HttpExchange e) throws IOException
	{
		// Query parameters are ignored here. The IBGE localities API takes orderBy and view to
		// sort or flatten the list.
		answer(e, 200, "application/json;charset=UTF-8", data().getJSONArray("municipios").toString().getBytes(StandardCharsets.UTF_8));
	}

	/** /viacep/&lt;8 digits&gt;/json/: the address of the CEP, {"erro": true} for an unknown one, 400 for a malformed one. */
	private static void cep(HttpExchange e) throws IOException
	{
		// Only the json format is matched. ViaCEP also answers /xml/ and other formats, which give
		// 400 in this stub.
		Matcher m = Pattern.compile("/viacep/([^/]*)/json/?").matcher(e.getRequestURI().getPath());
		if (!m.matches() || !m.group(1).matches("\\d{8}"))
		{
			answer(e, 400, "text/html", "<h1>Bad Request</h1>".getBytes(StandardCharsets.UTF_8));
			return;
		}
		JSONObject ceps = data().getJSONObject("ceps");
		String body = ceps.has(m.group(1)) ? ceps.getJSONObject(m.group(1)).toString() : "{\"erro\": true}";
		answer(e, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static String soapReturn(String operation, String value)
	{
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><"
				+ operation + "Response><" + operation + "Return>" + value + "</" + operation + "Return></" + operation + "Response></soapenv:Body></soapenv:Envelope>";
	}

	private static String soapFault(String message)
	{
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><soapenv:Fault>"
				+ "<faultcode>soapenv:Server</faultcode><faultstring>" + message + "</faultstring></soapenv:Fault></soapenv:Body></soapenv:Envelope>";
	}

	/** The operation element of a SOAP request and its arguments in order. */
	private static org.jdom.Element soapCall(HttpExchange e) throws Exception
	{
		org.jdom.Element root = new org.jdom.input.SAXBuilder().build(e.getRequestBody()).getRootElement();
		org.jdom.Element body = root.getChild("Body", root.getNamespace());
		return (org.jdom.Element) body.getChildren().get(0);
	}

	/** SUPServices.jws Webservicenotaavaliacao(user, password, ranking): keeps the last ranking it got. */
	private static void support(HttpExchange e) throws IOException
	{
		try
		{
			org.jdom.Element call = soapCall(e);
			@SuppressWarnings("unchecked")
			java.util.List<org.jdom.Element> a = call.getChildren();
			if (!call.getName().equals("Webservicenotaavaliacao") || a.size() < 3 || a.get(0).getTextTrim().isEmpty() || a.get(2).getTextTrim().isEmpty())
			{
				answer(e, 500, "text/xml", soapFault("Usuário ou ranking não informado").getBytes(StandardCharsets.UTF_8));
				return;
			}
			System.setProperty("wfr.services.ranking", a.get(2).getText());
			answer(e, 200, "text/xml; charset=UTF-8", soapReturn(call.getName(), "OK").getBytes(StandardCharsets.UTF_8));
		}
		catch (Exception ex)
		{
			answer(e, 500, "text/xml", soapFault(String.valueOf(ex.getMessage())).getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * &lt;context&gt;/services/WFRAdminWebService compileJAR(user, password, system, …): packs the system's classes into
	 * the host's temporary folder, as &lt;name of the connection file&gt;.jar, and gives that path.
	 */
	private static void admin(HttpExchange e) throws IOException
	{
		try
		{
			org.jdom.Element call = soapCall(e);
			@SuppressWarnings("unchecked")
			java.util.List<org.jdom.Element> a = call.getChildren();
			if (!e.getRequestURI().getPath().endsWith("/services/WFRAdminWebService") || !call.getName().equals("compileJAR") || a.size() < 3)
			{
				answer(e, 500, "text/xml", soapFault("Operação desconhecida").getBytes(StandardCharsets.UTF_8));
				return;
			}
			Path classes = Path.of(wfr.com.WFRHost.getSystem().getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
			Path systemFolder = classes.resolve(wfr.com.WFRHost.getSystem().getClass().getPackageName().replace('.', '/'));
			String wfre = new File(WebrunFunctions.ebfWFREGetAbsolutePath().getString()).getName();
			File jar = new File(WebrunFunctions.ebfFileTempDir().getString(), wfre.replaceFirst("\\.wfre$", "") + ".jar");
			try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()));
					java.util.stream.Stream<Path> files = Files.walk(systemFolder))
			{
				for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
				{
					out.putNextEntry(new JarEntry(classes.relativize(f).toString().replace(File.separatorChar, '/')));
					Files.copy(f, out);
					out.closeEntry();
				}
			}
			answer(e, 200, "text/xml; charset=UTF-8", soapReturn(call.getName(), jar.getPath()).getBytes(StandardCharsets.UTF_8));
		}
		catch (Exception ex)
		{
			answer(e, 500, "text/xml", soapFault(String.valueOf(ex.getMessage())).getBytes(StandardCharsets.UTF_8));
		}
	}
}
