// Stand-in for the host framework's rule base (wfr.rules): the plumbing every server rule runs on.
package wfr.rules;

import java.util.ArrayList;
import java.util.List;

import wfr.database.DBConnection;
import wfr.sys.WFRFormData;

public abstract class WFRRule
{
	/** The rule's declared return type and parameter types. */
	public static class MetaData
	{
		private String returnType;
		private final List<String> parameterTypes = new ArrayList<>();

		public void setReturnType(String returnType)
		{
			this.returnType = returnType;
		}

		public void add(String parameterType)
		{
			parameterTypes.add(parameterType);
		}

		public String getReturnType()
		{
			return returnType;
		}

		public List<String> getParameterTypes()
		{
			return parameterTypes;
		}
	}

	protected MetaData metaData = new MetaData();
	protected String[] variableNames = new String[0];
	protected String[] inputNames = new String[0];
	protected String ruleName;
	protected Variant[] currentVariables;
	protected Variant[] currentInputs;
	protected WFRRuleManager manager;
	protected DBConnection connection;
	protected WFRRuleClient client;
	protected WFRFormData fields;
	protected boolean developmentMode;

	private static final ThreadLocal<WFRRule> CURRENT = new ThreadLocal<>();

	/** The rule running on this thread: the context of the static functions it calls. */
	public static WFRRule current()
	{
		return CURRENT.get();
	}

	/** Makes this rule the current one and gives the one it replaces. */
	WFRRule enter()
	{
		WFRRule previous = CURRENT.get();
		CURRENT.set(this);
		return previous;
	}

	static void leave(WFRRule previous)
	{
		CURRENT.set(previous);
	}

	public WFRRule()
	{
	}

	public WFRRule(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields)
	{
		this.manager = manager;
		this.connection = connection;
		this.client = client;
		this.fields = fields;
	}

	public abstract Variant run(Variant... inputs) throws Exception;

	public String getRuleName()
	{
		return ruleName;
	}

	public String[] getInputNames()
	{
		return inputNames;
	}

	public MetaData getMetaData()
	{
		return metaData;
	}

	public WFRRuleManager getManager()
	{
		return manager;
	}

	public DBConnection getConnection()
	{
		return connection;
	}

	public WFRRuleClient getClient()
	{
		return client;
	}

	public WFRFormData getFields()
	{
		return fields;
	}

	public boolean isDevelopmentMode()
	{
		return developmentMode;
	}

	/** Stops the rule when its thread was interrupted (a cancelled or timed-out run). */
	protected void checkInterrupt() throws InterruptedException
	{
		if (Thread.currentThread().isInterrupted())
		{
			throw new InterruptedException("Regra interrompida: " + ruleName);
		}
	}

	/** Runs another rule by name in this rule's context. */
	public static Variant callRule(WFRRule caller, String ruleName, boolean developmentMode, Variant... params) throws Exception
	{
		return caller.manager.runRule(ruleName, caller.connection, caller.client, caller.fields, params);
	}

	/** Runs another rule by name with its parameters in a list. */
	public static Variant callRule(WFRRule caller, String ruleName, boolean developmentMode, List<?> params) throws Exception
	{
		return callRule(caller, ruleName, developmentMode, params == null ? null : params.toArray(new Variant[0]));
	}
}
