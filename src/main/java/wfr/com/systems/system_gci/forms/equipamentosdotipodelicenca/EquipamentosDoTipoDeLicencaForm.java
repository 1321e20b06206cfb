/*
 * Builds one form of the web application from XML files kept next to the compiled class.
 * createFormProperties loads the form's property file, caches the component-property map and the
 * event-to-actions map, and hands the properties back to the WFRForm base class.
 * createComponentsList adds two components, each reading its own pair of XML files. The getters
 * read those cached maps, so createFormProperties must run before them or they dereference null.
 * updateLog writes the log flag back into the same property file.
 */
package wfr.com.systems.system_gci.forms.equipamentosdotipodelicenca;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import wfr.com.WFRAction;
import wfr.com.WFRComponent;
import wfr.com.WFRForm;
import wfr.com.WebrunProperties;
import wfr.database.DBConnection;
import wfr.sys.HTMLInterface.ComponentProperty;

public class EquipamentosDoTipoDeLicencaForm extends WFRForm
{
	//Private properties
	private static String dir = wfr.util.Functions.classFolder(EquipamentosDoTipoDeLicencaForm.class) + File.separatorChar;
	
	//Protected properties
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	@Override
	protected wfr.com.WebrunProperties createFormProperties() throws Exception
	{
		wfr.com.WebrunProperties prop = new wfr.com.WebrunProperties();
		prop.load(dir + "EquipamentosDoTipoDeLicencaForm.xml");
		componentProperties = prop.getComponentProperties();
		// Event actions come from a separate file from the properties, so both files must exist
		// for the form to build.
		actions = wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EquipamentosDoTipoDeLicencaForm.actions.xml"));
		return prop;
	}
	
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception
	{
		List<WFRComponent> l = new ArrayList<WFRComponent>();
		// Each anonymous component reads its actions and properties from files named after itself,
		// both under the form's folder.
		l.add(new WFRComponent(db, this, 1031752, 'K'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EquipamentosDoTipoDeLicencaForm.dir + "EDTEQP_COD.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EquipamentosDoTipoDeLicencaForm.dir + "EDTEQP_COD.xml");
					return prop;
				}
			});
			l.add(new WFRComponent(db, this, 1040945, 'C'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EquipamentosDoTipoDeLicencaForm.dir + "TMAKERCOMBOBOX.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EquipamentosDoTipoDeLicencaForm.dir + "TMAKERCOMBOBOX.xml");
					return prop;
				}
			});
		return l;
	}
	
	public WFRForm getForm()
	{
		return this;
	}
	
	public Map<String, List<WFRAction>> getAllActions()
	{
		return actions;
	}

	public String getProperty(ComponentProperty p)
	{
		String val = componentProperties.get(p);
		// Example: a data-source value of " (conexão principal) " trims to a case-insensitive
		// match, so the caller gets "" just as for a blank or missing value.
		if(p == ComponentProperty.FONTEDEDADOS && (val == null || val.trim().length() == 0 || val.trim().equalsIgnoreCase("(Conexão Principal)")))
			val = "";
		return val != null ? val : "";
	}
	
	public List<WFRAction> getActions(String event)
	{
		// Returns null when no actions are mapped to the event.
		return actions.get(event);
	}

	public EquipamentosDoTipoDeLicencaForm(wfr.com.WFRSystem parent, wfr.database.DBConnection db) throws Exception
	{
		super(parent, db, 464569285);
	}

	@Override
	protected void updateLog(boolean log, DBConnection db) throws Exception
	{
		// Stores "S" or "N" and saves to the file createFormProperties reads, so the flag persists
		// for the next load.
		formProperties.put("FRM_LOG", log ? "S" : "N");
		formProperties.save(dir + "EquipamentosDoTipoDeLicencaForm.xml");
	}
}
