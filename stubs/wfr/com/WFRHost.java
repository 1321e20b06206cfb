// Stand-in for the host program (a web application server that loads a system): its start, one command a run.
package wfr.com;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.rules.WFRRuleScheduler;
import wfr.sys.WFRFormData;

public class WFRHost
{
	private static WFRSystem system;
	private static File wfreFile;

	public static void main(String[] args) throws Exception
	{
		List<String> list = new ArrayList<>(Arrays.asList(args));
		String wfrePath = option(list, "--wfre");
		if (list.isEmpty())
		{
			System.err.println("usage: WFRHost [--wfre file] forms | form <code> [--log S|N] | event <form code> <action id> [--field NAME=value ...] [--mode browse|insert|edit] [--user login] | menu | report <code or name> [--reload] | rule \"<rule name>\" [param ...] [--user login] [--session name=value ...] [--form code] [--mode m] [--field NAME=value ...] [--body file] [--upload file ...] [--download-dir dir] | serve [port]");
			System.exit(2);
		}
		try
		{
			start(wfrePath == null ? null : callerFile(wfrePath));
			int code = run(list, System.out);
			if (code == 0 && "serve".equals(list.get(0)))
			{
				Thread.currentThread().join();
			}
			System.exit(code);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.exit(1);
		}
	}

	/** A path given on the command line, read from the folder the user stands in (the setting wfr.caller.dir, which bin/gci passes). */
	static File callerFile(String path)
	{
		return java.nio.file.Path.of(System.getProperty("wfr.caller.dir", "")).resolve(path).toFile();
	}

	/** Takes "--name value" out of the arguments and gives the value, or null. */
	static String option(List<String> args, String name)
	{
		int i = args.indexOf(name);
		if (i < 0 || i + 1 >= args.size())
		{
			return null;
		}
		String value = args.get(i + 1);
		args.remove(i + 1);
		args.remove(i);
		return value;
	}

	/** Reads the connection file (the one shipped beside the classes when none is given), creates the database if empty, loads the system. */
	public static synchronized WFRSystem start(File wfreFile) throws Exception
	{
		WFREFile wfre;
		WFRHost.wfreFile = wfreFile != null ? wfreFile : new File(WFRHost.class.getResource("/gci.wfre").getPath());
		if (wfreFile != null)
		{
			wfre = new WFREFile(wfreFile);
		}
		else
		{
			try (InputStream in = WFRHost.class.getResourceAsStream("/gci.wfre"))
			{
				wfre = new WFREFile(in.readAllBytes());
			}
		}
		DBConnection db = new DBConnection(wfre);
		try
		{
			createSchemaIfEmpty(db.getConnection());
		}
		finally
		{
			db.close();
		}
		system = (WFRSystem) Class.forName(wfre.getProperty("system")).getConstructor(WFREFile.class).newInstance(wfre);
		describeSystem(system);
		return system;
	}

	public static WFRSystem getSystem()
	{
		return system;
	}

	/** The connection file the system was started from. */
	public static File getWFREFile()
	{
		return wfreFile;
	}

	static void createSchemaIfEmpty(Connection connection) throws Exception
	{
		try (Statement st = connection.createStatement())
		{
			try (ResultSet rs = st.executeQuery("select count(*) from INFORMATION_SCHEMA.TABLES where TABLE_SCHEMA = 'PUBLIC'"))
			{
				rs.next();
				if (rs.getInt(1) > 0)
				{
					return;
				}
			}
			if (WFRHost.class.getResource("/schema.sql") != null)
			{
				st.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
			}
		}
	}

	/**
	 * Fills the host's tables that describe the system, where their rows are missing: the loaded system's forms (FR_FORMULARIO: code,
	 * description, GUID, the form's code where it has no GUID property; FR_FORMULARIO_SISTEMA: the system's code) and the schema's
	 * tables and columns (FR_TABELA, FR_CAMPO: the description from the data dictionary, else the column's name).
	 */
	static void describeSystem(WFRSystem system) throws Exception
	{
		Connection connection = system.getConnection().getConnection();
		Set<String> forms = keys(connection, "select FRM_CODIGO from FR_FORMULARIO");
		Set<String> systemForms = keys(connection, "select FRM_CODIGO from FR_FORMULARIO_SISTEMA where SIS_CODIGO = ?", system.getCode());
		for (WFRForm form : system.getForms())
		{
			String code = String.valueOf(form.getCode());
			if (!forms.contains(code))
			{
				WebrunProperties properties = form.getFormProperties();
				update(connection, "insert into FR_FORMULARIO (FRM_CODIGO, FRM_DESCRICAO, FRM_GUID) values (?, ?, ?)", form.getCode(), properties.get("DESCRIPTION"), properties.getOrDefault("GUID", code));
			}
			if (!systemForms.contains(code))
			{
				update(connection, "insert into FR_FORMULARIO_SISTEMA (FRM_CODIGO, SIS_CODIGO) values (?, ?)", form.getCode(), system.getCode());
			}
		}
		Set<String> tables = keys(connection, "select TAB_NOME from FR_TABELA");
		Set<String> columns = keys(connection, "select TAB_NOME, CMP_NOME from FR_CAMPO");
		Set<String> schemaTables = new HashSet<>();
		try (ResultSet rs = connection.getMetaData().getTables(null, connection.getSchema(), "%", new String[] {"TABLE", "BASE TABLE"}))
		{
			while (rs.next())
			{
				schemaTables.add(rs.getString("TABLE_NAME"));
			}
		}
		try (ResultSet rs = connection.getMetaData().getColumns(null, connection.getSchema(), "%", "%"))
		{
			while (rs.next())
			{
				String table = rs.getString("TABLE_NAME"), column = rs.getString("COLUMN_NAME");
				if (!schemaTables.contains(table))
				{
					continue;
				}
				if (tables.add(table.toUpperCase()))
				{
					update(connection, "insert into FR_TABELA (TAB_NOME) values (?)", table);
				}
				if (columns.add((table + "\t" + column).toUpperCase()))
				{
					String description = column;
					for (WebrunProperties entry : system.getDataDictionary())
					{
						if (table.equalsIgnoreCase(entry.get("TAB_NOME")) && column.equalsIgnoreCase(entry.get("CMP_NOME")))
						{
							description = entry.get("CMP_DESCRICAO");
						}
					}
					update(connection, "insert into FR_CAMPO (TAB_NOME, CMP_NOME, CMP_DESCRICAO) values (?, ?, ?)", table, column, description);
				}
			}
		}
	}

	/** The rows of a query, each as its columns joined by tabs, in upper case. */
	private static Set<String> keys(Connection connection, String sql, Object... values) throws Exception
	{
		Set<String> keys = new HashSet<>();
		try (PreparedStatement st = connection.prepareStatement(sql))
		{
			for (int i = 0; i < values.length; i++)
			{
				st.setObject(i + 1, values[i]);
			}
			try (ResultSet rs = st.executeQuery())
			{
				while (rs.next())
				{
					StringBuilder key = new StringBuilder(String.valueOf(rs.getObject(1)));
					for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++)
					{
						key.append('\t').append(rs.getObject(i));
					}
					keys.add(key.toString().toUpperCase());
				}
			}
		}
		return keys;
	}

	private static void update(Connection connection, String sql, Object... values) throws Exception
	{
		try (PreparedStatement st = connection.prepareStatement(sql))
		{
			for (int i = 0; i < values.length; i++)
			{
				st.setObject(i + 1, values[i]);
			}
			st.executeUpdate();
		}
	}

	/** Runs one command on the started system and prints its result; gives the exit code. */
	public static int run(List<String> args, PrintStream out) throws Exception
	{
		List<String> list = new ArrayList<>(args);
		String command = list.remove(0);
		switch (command)
		{
			case "forms":
				for (WFRForm form : system.getForms())
				{
					out.println(form.getCode() + "\t" + form.getClass().getName() + "\t" + form.getFormProperties().get("DESCRIPTION"));
				}
				return 0;
			case "form":
				return form(list, out);
			case "menu":
				printMenu(system.getMenus(), "", out);
				return 0;
			case "rule":
				return rule(list, out);
			case "event":
				return event(list, out);
			case "report":
				return report(list, out);
			case "serve":
				return serve(list, out);
			default:
				out.println("unknown command: " + command);
				return 2;
		}
	}

	private static int form(List<String> args, PrintStream out) throws Exception
	{
		String log = option(args, "--log");
		WFRForm form = system.getForm(args.get(0), system.getConnection());
		if (log != null)
		{
			form.setLogExecutions("S".equalsIgnoreCase(log));
		}
		out.println("form " + form.getCode() + " " + form.getClass().getName());
		out.println("properties " + form.getFormProperties());
		out.println("actions " + form.getAllActions());
		for (WFRComponent c : form.getComponents())
		{
			out.println("component " + c.getId() + " " + c.getType() + " " + c.getProperties() + " " + c.getActions());
		}
		return 0;
	}

	/** The open form's data: the form (code), its mode (--mode browse|insert|edit) and values (--field NAME=value). */
	private static WFRFormData formData(List<String> args, String formCode) throws Exception
	{
		WFRFormData fields = new WFRFormData();
		if (formCode != null)
		{
			WFRForm form = system.getForm(formCode, system.getConnection());
			form.getFormProperties();
			fields.setFormCode(String.valueOf(form.getCode()));
		}
		String mode = option(args, "--mode");
		if (mode != null)
		{
			fields.setMode(mode);
		}
		for (String field; (field = option(args, "--field")) != null; )
		{
			int eq = field.indexOf('=');
			if (eq < 1)
			{
				throw new IllegalArgumentException("--field takes NAME=value: " + field);
			}
			fields.put(field.substring(0, eq), field.substring(eq + 1));
		}
		return fields;
	}

	/** Runs a rule by name with text parameters; prints its return value and what it sent to the client. */
	private static int rule(List<String> args, PrintStream out) throws Exception
	{
		String user = option(args, "--user");
		String body = option(args, "--body");
		String downloadDir = option(args, "--download-dir");
		WFRRuleManager manager = new WFRRuleManager(system);
		if (body != null)
		{
			manager.getRequest().body = java.nio.file.Files.readString(callerFile(body).toPath());
		}
		for (String upload; (upload = option(args, "--upload")) != null; )
		{
			if (!callerFile(upload).isFile())
			{
				out.println("upload: no such file: " + upload);
				return 2;
			}
			manager.getUploads().add(callerFile(upload));
		}
		if (!logIn(manager, user, out))
		{
			return 1;
		}
		WFRRuleClient client = new WFRRuleClient();
		for (String attribute; (attribute = option(args, "--session")) != null && attribute.contains("=");)
		{
			manager.getSession().put(attribute.substring(0, attribute.indexOf('=')), attribute.substring(attribute.indexOf('=') + 1));
		}
		WFRFormData fields = formData(args, option(args, "--form"));
		Variant[] params = args.subList(1, args.size()).stream().map(WFRHost::param).toArray(Variant[]::new);
		Variant result = manager.runRule(args.get(0), system.getConnection(), client, fields, params);
		out.println("return " + result);
		manager.getSession().forEach((k, v) -> out.println("session " + k + "=" + (v instanceof Variant ? ((Variant) v).getString() : v)));
		for (String record : client.getRecords())
		{
			out.println(record);
		}
		for (String line : WFRRuleScheduler.awaitAll())
		{
			out.println(line);
		}
		// The files the rule sent to the browser to download go where the user asked.
		for (File download : manager.getDownloads())
		{
			if (downloadDir != null)
			{
				File target = new File(callerFile(downloadDir), download.getName());
				target.getAbsoluteFile().getParentFile().mkdirs();
				java.nio.file.Files.copy(download.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				out.println("downloaded " + target.getPath());
			}
		}
		manager.getRequest().responseHeaders.forEach((k, v) -> out.println("header " + k + ": " + v));
		manager.getRequest().responseCookies.forEach(c -> out.println("cookie " + c));
		return 0;
	}

	/** Makes the user with this login in FR_USUARIO the logged user of the rules (none when no login is given); false when there is no such user. */
	private static boolean logIn(WFRRuleManager manager, String login, PrintStream out) throws Exception
	{
		if (login == null)
		{
			return true;
		}
		try (PreparedStatement st = system.getConnection().getConnection().prepareStatement("select USR_CODIGO, USR_LOGIN from FR_USUARIO where USR_LOGIN = ?"))
		{
			st.setString(1, login);
			try (ResultSet rs = st.executeQuery())
			{
				if (!rs.next())
				{
					out.println("user not found: " + login);
					return false;
				}
				manager.setUser(rs.getLong(1), rs.getString(2));
				return true;
			}
		}
	}

	/** Starts serving the web-service rules over HTTP (port: the argument or the setting wfr.http.port; 0 takes a free one) and prints the base URL. */
	private static int serve(List<String> args, PrintStream out) throws Exception
	{
		int port = args.isEmpty() ? wfr.rules.WFRWebRequest.port() : Integer.parseInt(args.get(0));
		String context = wfr.rules.WFRWebRequest.context();
		com.sun.net.httpserver.HttpServer server = WFRHttpServer.start(system, port, context, out);
		out.println("serving http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/" + context + "/<RuleName>.rule?sys=CGI");
		return 0;
	}

	/**
	 * Runs the rules that the form's actions XML binds to the action id, on the form's data, as the user given (--user); each rule input
	 * takes the field that the binding names for it, else the field of the same name (case ignored).
	 */
	private static int event(List<String> args, PrintStream out) throws Exception
	{
		String user = option(args, "--user");
		WFRFormData fields = formData(args, args.get(0));
		WFRForm form = system.getForm(fields.getFormCode(), system.getConnection());
		List<WFRAction> actions = form.getActions(args.get(1));
		if (actions == null || actions.isEmpty())
		{
			out.println("no rule bound to " + args.get(1) + " on form " + form.getCode());
			return 2;
		}
		WFRRuleManager manager = new WFRRuleManager(system);
		if (!logIn(manager, user, out))
		{
			return 1;
		}
		WFRRuleClient client = new WFRRuleClient();
		for (WFRAction action : actions)
		{
			String[] inputs = manager.createRule(action.getRule(), system.getConnection(), client, fields).getInputNames();
			Variant[] params = new Variant[inputs.length];
			for (int i = 0; i < inputs.length; i++)
			{
				params[i] = Variant.VARIANT_NULL;
				for (java.util.Map.Entry<String, Object> e : fields.getValues().entrySet())
				{
					if (e.getKey().equalsIgnoreCase(action.getField(inputs[i])))
					{
						params[i] = VariantPool.get(e.getValue());
					}
				}
			}
			out.println("rule " + action.getRule() + " return " + manager.runRule(action.getRule(), system.getConnection(), client, fields, params));
		}
		for (String record : client.getRecords())
		{
			out.println(record);
		}
		return 0;
	}

	/** Gets a report by code or name through the system (cached by ID and name); --reload drops or reloads it first. */
	private static int report(List<String> args, PrintStream out) throws Exception
	{
		boolean reload = args.remove("--reload");
		if (reload)
		{
			system.reloadReport(args.get(0));
		}
		WFRReport report;
		try
		{
			report = system.getReport(args.get(0), system.getConnection());
		}
		catch (Exception e)
		{
			out.println("error " + e.getMessage());
			return 1;
		}
		out.println("report " + report.getID() + " " + report.getName());
		return 0;
	}

	private static void printMenu(List<WFRMenu> menus, String indent, PrintStream out)
	{
		for (WFRMenu m : menus)
		{
			out.println(indent + m.getDescription() + (m.getFormCode() != null ? " [" + m.getFormCode() + "]" : ""));
			printMenu(m.getChildren(), indent + "  ", out);
		}
	}

	/** A rule parameter from the command line: text, or "list:a,b,c" for a list of the texts a, b and c. */
	private static Variant param(String text)
	{
		if (!text.startsWith("list:"))
		{
			return VariantPool.get(text);
		}
		List<Variant> list = new java.util.ArrayList<>();
		for (String item : text.substring(5).split(",", -1))
		{
			list.add(VariantPool.get(item));
		}
		return VariantPool.get(list);
	}
}
