// Stand-in for the host framework's rule manager (wfr.rules): finds a rule by name, creates it and runs it.
package wfr.rules;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import wfr.com.WFRSystem;
import wfr.database.DBConnection;
import wfr.sys.WFRFormData;

public class WFRRuleManager
{
	private final WFRSystem system;
	private final Map<String, Object> session;
	private final WFRWebRequest request;
	private String userLogin = "";
	private long userCode;

	public WFRRuleManager(WFRSystem system)
	{
		this(system, new ConcurrentHashMap<>(), new WFRWebRequest());
	}

	/** A manager for one caller: its session attributes and its web request. */
	public WFRRuleManager(WFRSystem system, Map<String, Object> session, WFRWebRequest request)
	{
		this.system = system;
		this.session = session;
		this.request = request;
	}

	public WFRSystem getSystem()
	{
		return system;
	}

	/** The caller's session attributes. */
	public Map<String, Object> getSession()
	{
		return session;
	}

	/** The web request the rules run for (empty outside a web-service call) and what they set back. */
	public WFRWebRequest getRequest()
	{
		return request;
	}

	public String getUserLogin()
	{
		return userLogin;
	}

	public long getUserCode()
	{
		return userCode;
	}

	public void setUser(long code, String login)
	{
		this.userCode = code;
		this.userLogin = login;
	}

	/** The class name of a rule: accents removed, split on every non-letter/digit, each word capitalised and joined. */
	public static String className(String ruleName)
	{
		String plain = Normalizer.normalize(ruleName, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		StringBuilder sb = new StringBuilder();
		for (String word : plain.split("[^A-Za-z0-9]+"))
		{
			if (!word.isEmpty())
			{
				sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase());
			}
		}
		return sb.toString();
	}

	public WFRRule createRule(String ruleName, DBConnection connection, WFRRuleClient client, WFRFormData fields) throws Exception
	{
		String pkg = system.getClass().getPackage().getName() + ".rules.";
		Class<?> cls;
		try
		{
			cls = Class.forName(pkg + className(ruleName));
		}
		catch (ClassNotFoundException e)
		{
			throw new Exception("Regra não encontrada: " + ruleName);
		}
		return (WFRRule) cls.getConstructor(WFRRuleManager.class, DBConnection.class, WFRRuleClient.class, WFRFormData.class)
				.newInstance(this, connection, client, fields);
	}

	/** Runs a rule by name; missing parameters are given as null values. */
	public Variant runRule(String ruleName, DBConnection connection, WFRRuleClient client, WFRFormData fields, Variant... params) throws Exception
	{
		WFRRule rule = createRule(ruleName, connection, client, fields);
		Variant[] inputs = params == null ? new Variant[0] : params;
		if (inputs.length < rule.getInputNames().length)
		{
			int from = inputs.length;
			inputs = Arrays.copyOf(inputs, rule.getInputNames().length);
			Arrays.fill(inputs, from, inputs.length, Variant.VARIANT_NULL);
		}
		for (int i = 0; i < inputs.length; i++)
		{
			if (inputs[i] == null)
			{
				inputs[i] = Variant.VARIANT_NULL;
			}
		}
		WFRRule previous = rule.enter();
		try
		{
			Variant result = rule.run(inputs);
			return result == null ? Variant.VARIANT_NULL : result;
		}
		finally
		{
			WFRRule.leave(previous);
		}
	}

	private final java.util.List<java.io.File> uploads = new java.util.concurrent.CopyOnWriteArrayList<>();
	private final java.util.List<java.io.File> downloads = new java.util.concurrent.CopyOnWriteArrayList<>();

	/** The files the user picks in the browser's upload dialog (the host's --upload), taken in order by the rules that upload. */
	public java.util.List<java.io.File> getUploads()
	{
		return uploads;
	}

	/** The files the rules sent to the browser to download. */
	public java.util.List<java.io.File> getDownloads()
	{
		return downloads;
	}
}
