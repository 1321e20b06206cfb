// Stand-in for the host framework's database connection (wfr.database): a JDBC connection opened from a connection file; rewrites the T-SQL forms H2 rejects
// and names INFORMATION_SCHEMA as SQL Server does.
package wfr.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wfr.com.WFREFile;

public class DBConnection
{
	private final Connection connection;
	private final String name;
	private final String url;
	private final String user;

	public DBConnection(WFREFile wfre) throws Exception
	{
		this(wfre.getProperty("driver"), wfre.getProperty("url"), wfre.getProperty("user"), wfre.getProperty("password"), wfre.getName());
	}

	public DBConnection(String driver, String url, String user, String password, String name) throws Exception
	{
		if (driver != null && !driver.isEmpty())
		{
			Class.forName(driver);
		}
		this.connection = DriverManager.getConnection(url, user, password);
		if (url.startsWith("jdbc:h2:"))
		{
			// The legacy base's validation functions: its migration creates them in T-SQL, which H2 cannot run.
			try (Statement st = connection.createStatement())
			{
				st.execute("CREATE ALIAS IF NOT EXISTS FNC_VALIDA_CPF FOR \"wfr.database.SqlFunctions.validaCpf\"");
				st.execute("CREATE ALIAS IF NOT EXISTS FNC_VALIDA_CNPJ FOR \"wfr.database.SqlFunctions.validaCnpj\"");
			}
		}
		this.name = name;
		this.url = url;
		this.user = user;
	}

	public Connection getConnection()
	{
		return connection;
	}

	public String getName()
	{
		return name;
	}

	public String getUrl()
	{
		return url;
	}

	public String getUser()
	{
		return user;
	}

	public String toString()
	{
		return name;
	}

	public void close() throws Exception
	{
		connection.close();
	}

	/** CONVERT(VARCHAR(n), value, style): the date styles the rules use, as H2 date patterns. */
	private static final Map<String, String> STYLES = Map.of("103", "dd/MM/yyyy", "108", "HH:mm:ss", "23", "yyyy-MM-dd",
			"120", "yyyy-MM-dd HH:mm:ss", "104", "dd.MM.yyyy", "112", "yyyyMMdd");

	private static final Pattern CONVERT = Pattern.compile("(?i)\\bconvert\\s*\\(");

	/** UPDATE alias SET … FROM table alias INNER JOIN other ON condition WHERE filter, which H2 does not parse. */
	private static final Pattern UPDATE_FROM = Pattern.compile(
			"(?is)^\\s*UPDATE\\s+(\\w+)\\s+(SET\\s+.*?)\\s+FROM\\s+(\\w+)\\s+\\1\\s+INNER\\s+JOIN\\s+(\\w+\\s+\\w+)\\s+ON\\s+(.*?)\\s+WHERE\\s+(.*?)\\s*(;?)\\s*$");

	/**
	 * INFORMATION_SCHEMA.COLUMNS as SQL Server gives it: DATA_TYPE names the schema's types as SQL Server does (int, datetime,
	 * decimal, varchar, varbinary), other types in lower case.
	 */
	private static final String COLUMNS = "(SELECT * EXCEPT (DATA_TYPE), CASE DATA_TYPE WHEN 'INTEGER' THEN 'int' WHEN 'TIMESTAMP' THEN 'datetime'"
			+ " WHEN 'NUMERIC' THEN 'decimal' WHEN 'VARCHAR_IGNORECASE' THEN 'varchar' WHEN 'CHARACTER VARYING' THEN 'varchar'"
			+ " WHEN 'BINARY VARYING' THEN 'varbinary' ELSE LOWER(DATA_TYPE) END AS DATA_TYPE FROM INFORMATION_SCHEMA.COLUMNS) COLUMNS";

	/**
	 * The SQL as H2 runs it: CONVERT with a date style becomes FORMATDATETIME with the style's pattern, with style 2 hex digits,
	 * @@IDENTITY (outside a [quoted] name) becomes SCOPE_IDENTITY(), a name written [[Name]]] (the name "[Name]") is
	 * quoted as H2 quotes it, and an UPDATE through a joined table becomes an UPDATE of that table WHERE EXISTS the joined
	 * row. INFORMATION_SCHEMA is found in any case and its COLUMNS answers as SQL Server's, and names qualified with
	 * dbo, SQL Server's default schema, lose the qualifier (H2's default schema holds them). Everything else is left as
	 * written.
	 */
	public static String translate(String sql)
	{
		if (sql == null)
		{
			return null;
		}
		String out = sql.replaceAll("(?i)(?<!\\[)@@IDENTITY", "SCOPE_IDENTITY()");
		out = out.replaceAll("\\[\\[([^\\]\\[]*)\\]\\]\\]", "\"[$1]\"");
		out = out.replaceAll("(?i)\\bINFORMATION_SCHEMA\\.COLUMNS\\s*\\.", "COLUMNS.").replaceAll("(?i)\\bINFORMATION_SCHEMA\\.COLUMNS\\b", COLUMNS);
		out = out.replaceAll("(?i)\\bINFORMATION_SCHEMA\\.", "INFORMATION_SCHEMA.").replaceAll("(?i)(?<![\\w.\\]])\\[?dbo\\]?\\.", "");
		out = UPDATE_FROM.matcher(out).replaceFirst("UPDATE $3 $1 $2 WHERE EXISTS (SELECT 1 FROM $4 WHERE ($5) AND ($6))$7");
		Matcher m = CONVERT.matcher(out);
		int from = 0;
		while (m.find(from))
		{
			int open = m.end() - 1;
			int close = matching(out, open);
			if (close < 0)
			{
				break;
			}
			String[] args = splitArgs(out.substring(open + 1, close));
			String pattern = args.length == 3 ? STYLES.get(args[2].trim()) : null;
			boolean hex = args.length == 3 && args[2].trim().equals("2");
			if (pattern == null && !hex)
			{
				from = m.end();
				continue;
			}
			// Style 2 turns binary (a HASHBYTES digest) into hex digits without 0x.
			String repl = hex ? "UPPER(RAWTOHEX(" + args[1].trim() + "))" : "FORMATDATETIME(" + args[1].trim() + ", '" + pattern + "')";
			out = out.substring(0, m.start()) + repl + out.substring(close + 1);
			from = m.start() + repl.length();
			m = CONVERT.matcher(out);
		}
		return out;
	}

	/** Index of the parenthesis closing the one at open, or -1. */
	private static int matching(String s, int open)
	{
		int depth = 0;
		boolean quoted = false;
		for (int i = open; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\'')
			{
				quoted = !quoted;
			}
			else if (!quoted && c == '(')
			{
				depth++;
			}
			else if (!quoted && c == ')' && --depth == 0)
			{
				return i;
			}
		}
		return -1;
	}

	/** The top-level comma-separated parts of an argument list. */
	private static String[] splitArgs(String s)
	{
		java.util.List<String> parts = new java.util.ArrayList<>();
		int depth = 0;
		int start = 0;
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '(')
			{
				depth++;
			}
			else if (c == ')')
			{
				depth--;
			}
			else if (c == ',' && depth == 0)
			{
				parts.add(s.substring(start, i));
				start = i + 1;
			}
		}
		parts.add(s.substring(start));
		return parts.toArray(new String[0]);
	}
}
