/*
 * Runs a form described by XML files beside its compiled class. createFormProperties reads the
 * form file and keeps two things in fields: the component property map that getProperty reads and
 * the action map that getActions and getAllActions read. Those readers therefore need it to have
 * run first. createComponentsList builds two editors, each loading its own settings and actions
 * files. updateLog stores the log flag in the form properties and saves them to the same form
 * file.
 */
package wfr.com.systems.system_gci.forms.integracaoconfiguracoeselementos;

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

public class IntegracaoConfiguracoesElementosForm extends WFRForm
{
	/**
	 * Computed from this class rather than a shared one, so each form package reads its own copies
	 * of the XML files.
	 */
	private static String dir;
	
	static 
	{
		dir = Functions.classFolder(IntegracaoConfiguracoesElementosForm.class) + File.separatorChar;  
	}
	
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;
	
	public IntegracaoConfiguracoesElementosForm(WFRSystem par_system, DBConnection par_db) throws Exception 
	{
		super(par_system, par_db, 501825044);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception
	{
		WebrunProperties props = new WebrunProperties();
		props.load(dir + "IntegracaoConfiguracoesElementosForm.xml");
		this.componentProperties = props.getComponentProperties();
		// Properties and actions are separate files. A failure in either load propagates, and the
		// later assignment does not happen.
		this.actions = WFRAction.loadActionsFromXML(new File(dir + "IntegracaoConfiguracoesElementosForm.actions.xml"));
		return props;
	}
	
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception
	{
		List<WFRComponent> components = new ArrayList<WFRComponent>();
		// The numeric code and type letter are passed to WFRComponent as written. Settings and
		// actions come from files named after the editor, and the list keeps the order of the add
		// calls.
		components.add(new WFRComponent(db, this, 100000547, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTACO_CODIGO.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTACO_CODIGO.xml");
				return props;
			}
		});
		components.add(new WFRComponent(db, this, 100000548, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTACO_NOME.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTACO_NOME.xml");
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
		// A data source that is null, blank or "(Conexão Principal)" (trimmed, case ignored)
		// collapses to "". Any other key returns its stored text unchanged, or "" when absent.
		if (key == ComponentProperty.FONTEDEDADOS && (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)")))
			value = "";
		return value != null ? value : "";
	}

	/**
	 * Map.get yields null, not an empty list, for a path missing from the actions file.
	 */
	@Override
	public List<WFRAction> getActions(String path) {return this.actions.get(path);}

	@Override
	protected void updateLog(boolean enable, DBConnection db) throws Exception 
	{
		// Enabling stores "S" and disabling stores "N". The save rewrites the file
		// createFormProperties loads, so the flag is still there on the next load.
		this.formProperties.put("FRM_LOG", enable ? "S" : "N");
		this.formProperties.save(dir + "IntegracaoConfiguracoesElementosForm.xml");
	}
}
