/*
 * Builds a license-monitoring screen whose settings and event handlers come from XML files stored
 * in the same folder as this compiled class. createFormProperties loads the form-level properties
 * and stores the component property map and the event-to-action map in two fields.
 * createComponentsList builds the screen's components, each an anonymous WFRComponent that loads
 * its own properties and actions from files named after it. getProperty, getActions and
 * getAllActions read those fields, so they depend on createFormProperties having run first,
 * because both maps stay null until then. updateLog writes a logging flag back into the form's XML
 * file.
 */
package wfr.com.systems.system_gci.forms.monitordelicencas;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import wfr.com.WFRAction;
import wfr.com.WFRComponent;
import wfr.com.WFRForm;
import wfr.com.WFRSystem;
import wfr.com.WebrunProperties;
import wfr.database.DBConnection;
import wfr.sys.HTMLInterface.ComponentProperty;
import wfr.util.Functions;

/**
 * Form subclass whose behaviour comes from the fixed set of XML files in dir rather than from
 * code, so changing a component usually means editing its XML, not this class.
 */
public class MonitorDeLicencasForm extends WFRForm
{
	/**
	 * Filled by createFormProperties from the loaded form properties and read only by getProperty;
	 * it stays null until that method has run.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Maps event names to their action lists, loaded from MonitorDeLicencasForm.actions.xml;
	 * getActions and getAllActions both read it directly.
	 */
	protected Map<String, List<WFRAction>> actions;

	/**
	 * Computed once when the class loads and shared by every instance and every anonymous
	 * component; the trailing separator lets file names be appended directly, for example dir +
	 * "Bt_fechar.xml".
	 */
	private static String dir = Functions.classFolder(MonitorDeLicencasForm.class) + java.io.File.separatorChar;

	public MonitorDeLicencasForm(WFRSystem parentSystem, DBConnection db) throws Exception
	{
		// Hands the system, the connection and a fixed numeric argument to WFRForm; any exception
		// from the superclass constructor propagates unchanged.
		super(parentSystem,db,33);
	}

	/**
	 * Loads the form XML, then the form's action XML, in that order. If the first load throws,
	 * neither field is set. If the action load throws, componentProperties is already set but
	 * actions stays null.
	 */
	protected WebrunProperties createFormProperties() throws Exception
	{
		WebrunProperties properties = new WebrunProperties();
		properties.load(dir + "MonitorDeLicencasForm.xml");
		// Keeps the component map from this load so later getProperty calls do not reread the
		// file.
		this.componentProperties = properties.getComponentProperties();
		this.actions = WFRAction.loadActionsFromXML(new File(dir + "MonitorDeLicencasForm.actions.xml"));
		return properties;
	}

	protected List<WFRComponent> createComponentsList() throws Exception 
	{
		// Components go into the list in the same order as the add calls below, so reordering the
		// calls changes the list order. Each gets the connection, this form, a numeric id and a
		// single-character code, and its file names match the name in the comment above it.
		List<WFRComponent> components = new ArrayList<WFRComponent>();
		// TMAKERBEVEL4
		components.add(new WFRComponent(db,this,489,'V')
		{
			// Each anonymous component overrides the same two factory methods: actions come from
			// "<name>.actions.xml" and properties from "<name>.xml", both under dir. A new
			// component needs both files under that name.
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL4.actions.xml"));
			}
			// A fresh WebrunProperties is created on each call, so components never share a
			// properties object.
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				// A missing or unreadable file surfaces as an exception from load, which this
				// method passes on to its caller.
				properties.load(dir + "TMAKERBEVEL4.xml");
				return properties;
			}
		});
		// Bt_ver_licenca1
		components.add(new WFRComponent(db,this,1040928,'B')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_ver_licenca1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Bt_ver_licenca1.xml");
				return properties;
			}
		});
		// Bt_ver_licenca
		components.add(new WFRComponent(db,this,492,'B')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_ver_licenca.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Bt_ver_licenca.xml");
				return properties;
			}
		});
		// Bt_fechar
		components.add(new WFRComponent(db,this,491,'B')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_fechar.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Bt_fechar.xml");
				return properties;
			}
		});
		// Lb_n_licenca_sel
		components.add(new WFRComponent(db,this,1032521,'L')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "Lb_n_licenca_sel.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Lb_n_licenca_sel.xml");
				return properties;
			}
		});
		// TMAKERLABEL1
		components.add(new WFRComponent(db,this,1032522,'L')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKERLABEL1.xml");
				return properties;
			}
		});
		// TMAKERBEVEL2
		components.add(new WFRComponent(db,this,490,'V')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL2.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKERBEVEL2.xml");
				return properties;
			}
		});
		// Ed_licenca_sel
		components.add(new WFRComponent(db,this,1032523,'E')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "Ed_licenca_sel.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Ed_licenca_sel.xml");
				return properties;
			}
		});
		// TMAKERLABEL5
		components.add(new WFRComponent(db,this,1032520,'L')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL5.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKERLABEL5.xml");
				return properties;
			}
		});
		// Lb_permissionario_sel
		components.add(new WFRComponent(db,this,1032519,'L')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "Lb_permissionario_sel.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Lb_permissionario_sel.xml");
				return properties;
			}
		});
		// TMAKERLABEL6
		components.add(new WFRComponent(db,this,1032518,'L')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL6.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKERLABEL6.xml");
				return properties;
			}
		});
		// Lb_status_fin_sel
		components.add(new WFRComponent(db,this,1032517,'L')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "Lb_status_fin_sel.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Lb_status_fin_sel.xml");
				return properties;
			}
		});
		// TMAKERLABEL19
		components.add(new WFRComponent(db,this,1032516,'L')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL19.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKERLABEL19.xml");
				return properties;
			}
		});
		// GRADE_LICENCAS
		components.add(new WFRComponent(db,this,1032515,'G')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				// The grid component loads its files the same way as the buttons and labels;
				// nothing in this class treats it differently.
				return WFRAction.loadActionsFromXML(new File(dir + "GRADE_LICENCAS.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "GRADE_LICENCAS.xml");
				return properties;
			}
		});
		// TMAKERBEVEL5
		components.add(new WFRComponent(db,this,1032578,'V')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL5.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKERBEVEL5.xml");
				return properties;
			}
		});
		// Bt_view_licenca
		components.add(new WFRComponent(db,this,1032772,'B')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_view_licenca.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Bt_view_licenca.xml");
				return properties;
			}
		});
		// Bt_new_qrcode
		components.add(new WFRComponent(db,this,1032771,'B')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_new_qrcode.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Bt_new_qrcode.xml");
				return properties;
			}
		});
		// Bt_atualizar
		components.add(new WFRComponent(db,this,1032773,'B')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_atualizar.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Bt_atualizar.xml");
				return properties;
			}
		});
		// Bt_imp_cracha
		components.add(new WFRComponent(db,this,1032774,'B')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_imp_cracha.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Bt_imp_cracha.xml");
				return properties;
			}
		});
		// Bt_fechar3
		components.add(new WFRComponent(db,this,1041009,'B')
		{
			// The numeric ids do not follow list order (1041009 here, 1032582 next), so code that
			// relies on ids must look them up rather than use list position.
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_fechar3.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Bt_fechar3.xml");
				return properties;
			}
		});
		// Bt_fechar1
		components.add(new WFRComponent(db,this,1032582,'B')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_fechar1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Bt_fechar1.xml");
				return properties;
			}
		});
		// TMAKERBEVEL3
		components.add(new WFRComponent(db,this,1032579,'V')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL3.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKERBEVEL3.xml");
				return properties;
			}
		});
		// TMAKERBUTTON1
		components.add(new WFRComponent(db,this,1032708,'B')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKERBUTTON1.xml");
				return properties;
			}
		});
		// TMAKERLABEL20
		components.add(new WFRComponent(db,this,1032580,'L')
		{
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL20.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKERLABEL20.xml");
				return properties;
			}
		});
		// MD_DADOS
		components.add(new WFRComponent(db,this,1032656,'V')
		{
			// The last component, MD_DADOS, is added the same way; a new component added after it
			// would also come after it in the list.
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception 
			{
				return WFRAction.loadActionsFromXML(new File(dir + "MD_DADOS.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception 
			{ 
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "MD_DADOS.xml");
				return properties;
			}
		});
		// A new list is built on every call, so each call creates new component objects and
		// reloads their XML when they ask for it.
		return components;
	}

	/**
	 * Returns this same instance, so callers holding a component interface still reach the form.
	 */
	public WFRForm getForm() { return this; }

	/**
	 * Returns the field itself, not a copy, so a caller that changes the map changes what
	 * getActions sees. It is null before createFormProperties runs.
	 */
	public Map<String, List<WFRAction>> getAllActions() { return actions; }

	/**
	 * Never returns null: a missing value becomes "". Only FONTEDEDADOS gets extra handling; other
	 * properties come back untrimmed.
	 */
	public String getProperty(ComponentProperty cp)
	{
		String s = componentProperties.get(cp);
		if(cp == ComponentProperty.FONTEDEDADOS) 
			s = (s == null || s.trim().length() == 0 || s.trim().equalsIgnoreCase("(Conexão Principal)")) ? "" : s;
		return (s == null) ? "" : s;
	}

	/**
	 * Looks up the event name in the action map and returns the stored list as is. It returns null
	 * when no entry exists for the event name, so callers must check for null before iterating.
	 */
	public List<WFRAction> getActions(String eventName) { return actions.get(eventName); }

	/**
	 * Sets FRM_LOG to "S" when log is true and to "N" otherwise, then saves the whole
	 * formProperties object to the same path createFormProperties loads from. The next load of the
	 * form therefore reads the new flag. A failed save throws to the caller after the in-memory
	 * value has already changed.
	 */
	protected void updateLog(boolean log,DBConnection db) throws Exception
	{
		formProperties.put("FRM_LOG", (log ? "S" : "N"));
		formProperties.save(dir + "MonitorDeLicencasForm.xml");
	}
}
