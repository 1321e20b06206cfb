/*
 * Runs a form whose settings, layout and event actions are read from XML files in this class's
 * folder. createFormProperties loads the form file and stores its component property map and a
 * separate actions map. getProperty, getActions and getAllActions only read those stored maps, so
 * they depend on it having run. createComponentsList adds one editor backed by its own XML pair,
 * and updateLog writes the log flag back to the form file.
 */
package wfr.com.systems.system_gci.forms.integracaoconfiguracoesbibliotecas;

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

public class IntegracaoConfiguracoesBibliotecasForm extends WFRForm
{
	/**
	 * Set once when the class loads, from this class's folder plus a separator, so every bare XML
	 * name below resolves next to the compiled class.
	 */
	private static String dir;
	
	static 
	{
		dir = Functions.classFolder(IntegracaoConfiguracoesBibliotecasForm.class) + File.separatorChar;  
	}

	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;
	
	public IntegracaoConfiguracoesBibliotecasForm(WFRSystem system, DBConnection db) throws Exception 
	{
		super(system, db, 397638160);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception
	{
		WebrunProperties props = new WebrunProperties();
		props.load(dir + "IntegracaoConfiguracoesBibliotecasForm.xml");
		this.componentProperties = props.getComponentProperties();
		// Actions come from a separate file from the properties. If either load throws, the
		// exception leaves this method and the fields stay null.
		this.actions = WFRAction.loadActionsFromXML(new File(dir + "IntegracaoConfiguracoesBibliotecasForm.actions.xml"));
		return props;
	}
	
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception
	{
		List<WFRComponent> components = new ArrayList<WFRComponent>();
		
		components.add(new WFRComponent(db, this, 100000550, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKEREDIT.xml");
				return props;
			}
		});

		return components;
	}

	@Override
	public WFRForm getForm() {return this;}
	
	@Override
	public Map<String, List<WFRAction>> getAllActions() {return this.actions;}
	
	@Override
	public String getProperty(ComponentProperty key) 
	{
		String value = this.componentProperties.get(key);
		// For the data source key, null, blank or "(Conexão Principal)" all give "". The check
		// trims and ignores case, so " (conexão principal) " also returns "". Other keys only turn
		// null into "" and keep their text untrimmed.
		if (key == ComponentProperty.FONTEDEDADOS && (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)")))
			value = "";
		return value != null ? value : "";
	}

	@Override
	public List<WFRAction> getActions(String path) {return this.actions.get(path);}

	@Override
	protected void updateLog(boolean enable, DBConnection db) throws Exception 
	{
		this.formProperties.put("FRM_LOG", enable ? "S" : "N");
		this.formProperties.save(dir + "IntegracaoConfiguracoesBibliotecasForm.xml");
	}
}
