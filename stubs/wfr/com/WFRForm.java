// Stand-in for the host framework's form base (wfr.com): a form of a system, opened (properties, components, actions) before it is shown.
package wfr.com;

import java.util.List;
import java.util.Map;

import wfr.database.DBConnection;
import wfr.sys.HTMLInterface.ComponentProperty;

public abstract class WFRForm
{
	protected WFRSystem system;
	protected DBConnection db;
	protected WebrunProperties formProperties;

	private final int code;
	private List<WFRComponent> components;

	public WFRForm(WFRSystem system, DBConnection db, int code) throws Exception
	{
		this.system = system;
		this.db = db;
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}

	public WFRSystem getSystem()
	{
		return system;
	}

	/** Loads the form's properties, its components and their properties and actions, once. */
	public synchronized void open() throws Exception
	{
		getFormProperties();
		if (components == null)
		{
			List<WFRComponent> list = createComponentsList();
			for (WFRComponent component : list)
			{
				component.load();
			}
			components = list;
		}
	}

	/** The form's properties (and its actions), loaded once; the components wait until they are asked for. */
	public synchronized WebrunProperties getFormProperties() throws Exception
	{
		if (formProperties == null)
		{
			formProperties = createFormProperties();
		}
		return formProperties;
	}

	public List<WFRComponent> getComponents() throws Exception
	{
		open();
		return components;
	}

	/** Turns the logging of the form's executions on or off, as the host's administration does. */
	public void setLogExecutions(boolean logExecutions) throws Exception
	{
		open();
		updateLog(logExecutions, db);
	}

	protected abstract WebrunProperties createFormProperties() throws Exception;

	protected abstract List<WFRComponent> createComponentsList() throws Exception;

	public abstract WFRForm getForm();

	public abstract Map<String, List<WFRAction>> getAllActions();

	public abstract String getProperty(ComponentProperty property);

	public abstract List<WFRAction> getActions(String key);

	protected abstract void updateLog(boolean logExecutions, DBConnection db) throws Exception;
}
