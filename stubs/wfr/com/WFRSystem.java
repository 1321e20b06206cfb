// Stand-in for the host framework's system base (wfr.com): builds a system from its connection file, as the host does on start.
package wfr.com;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wfr.database.DBConnection;
import wfr.sys.HTMLInterface.ComponentProperty;

public abstract class WFRSystem
{
	protected WebrunProperties properties = new WebrunProperties();
	protected String code;
	protected DBConnection db;
	protected Map<String, Object> reports = new HashMap<>();
	protected Map<String, Object> reportsByName = new HashMap<>();

	private final WFREFile wfre;
	private List<WebrunProperties> dataDictionary;
	private List<WebrunProperties> dataTypes;
	private List<WFRForm> forms;
	private List<WFRMenu> menus;

	/** Opens the connection the file names, then loads properties, dictionary, data types, forms and menu. */
	public WFRSystem(WFREFile wfre) throws Exception
	{
		this.wfre = wfre;
		this.code = getClass().getSimpleName().replaceAll("System$", "");
		this.db = new DBConnection(wfre);
		createSystemProperties();
		dataDictionary = createSystemDataDictionary();
		dataTypes = createSystemDataTypes();
		forms = createFormList();
		menus = createSystemMenus(db);
		createAccessForms();
	}

	public String getCode()
	{
		return code;
	}

	/** The folder of this system's saved settings: its code. */
	public String getFolderSettingsCode()
	{
		return code;
	}

	public WFREFile getWFRE()
	{
		return wfre;
	}

	public DBConnection getConnection()
	{
		return db;
	}

	public WebrunProperties getProperties()
	{
		return properties;
	}

	public List<WebrunProperties> getDataDictionary()
	{
		return dataDictionary;
	}

	public List<WebrunProperties> getDataTypes()
	{
		return dataTypes;
	}

	public List<WFRForm> getForms()
	{
		return Collections.unmodifiableList(forms);
	}

	public List<WFRMenu> getMenus()
	{
		return menus;
	}

	/** The form with this code among the system's forms, else whatever loadForm gives. */
	public WFRForm getForm(String formCode, DBConnection db) throws Exception
	{
		for (WFRForm form : forms)
		{
			if (String.valueOf(form.getCode()).equals(formCode))
			{
				return form;
			}
		}
		return loadForm(db, formCode);
	}

	protected abstract List<WebrunProperties> createSystemDataDictionary() throws Exception;

	protected abstract List<WebrunProperties> createSystemDataTypes() throws Exception;

	protected abstract void createSystemProperties() throws Exception;

	protected abstract List<WFRForm> createFormList() throws Exception;

	protected abstract List<WFRMenu> createSystemMenus(DBConnection db) throws Exception;

	protected abstract WFRForm loadForm(DBConnection db, String code) throws Exception;

	public abstract void reloadForm(String code, DBConnection db) throws Exception;

	public abstract void reloadReport(String codeOrName) throws Exception;

	public abstract boolean isReloadable();

	public abstract WFRReport getReport(String codeOrName, DBConnection db) throws Exception;

	public abstract WFRForm getForm();

	public abstract Map<String, List<WFRAction>> getAllActions();

	public abstract String getProperty(ComponentProperty key);

	public abstract List<WFRAction> getActions(String formCode);

	protected abstract void createAccessForms();
}
