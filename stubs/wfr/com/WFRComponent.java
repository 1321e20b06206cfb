// Stand-in for the host framework's component base (wfr.com): a component of a form with its own properties and actions.
package wfr.com;

import java.util.List;
import java.util.Map;

import wfr.database.DBConnection;

public abstract class WFRComponent
{
	protected DBConnection db;
	protected WFRForm form;

	private final int id;
	private final char type;
	private WebrunProperties properties;
	private Map<String, List<WFRAction>> actions;

	public WFRComponent(DBConnection db, WFRForm form, int id, char type)
	{
		this.db = db;
		this.form = form;
		this.id = id;
		this.type = type;
	}

	void load() throws Exception
	{
		properties = createComponentProperties();
		actions = createComponentActions();
	}

	public int getId()
	{
		return id;
	}

	public char getType()
	{
		return type;
	}

	public WebrunProperties getProperties()
	{
		return properties;
	}

	public Map<String, List<WFRAction>> getActions()
	{
		return actions;
	}

	protected abstract Map<String, List<WFRAction>> createComponentActions() throws Exception;

	protected abstract WebrunProperties createComponentProperties() throws Exception;
}
