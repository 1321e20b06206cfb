/*
 * Runs a form whose properties, actions and two editors are all read from XML files in this
 * class's folder. createFormProperties must run before getProperty, getActions or getAllActions,
 * because it is the only place that fills componentProperties and actions. createComponentsList
 * wires each editor to its own properties and actions files. updateLog records the log setting in
 * the form properties and writes them back to the file they came from.
 */
package wfr.com.systems.system_gci.forms.integracaoconfiguracoeseventos;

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

public class IntegracaoConfiguracoesEventosForm extends WFRForm
{
	private static String dir;
	
	static 
	{
		// Derived from this class, so TMAKEREDIT.xml here is not the file of the same name in the
		// other form packages.
		dir = Functions.classFolder(IntegracaoConfiguracoesEventosForm.class) + File.separatorChar;  
	}
	
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;
	
	public IntegracaoConfiguracoesEventosForm(WFRSystem par_system, DBConnection par_db) throws Exception 
	{
		super(par_system, par_db, 832016691);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception
	{
		WebrunProperties props = new WebrunProperties();
		props.load(dir + "IntegracaoConfiguracoesEventosForm.xml");
		this.componentProperties = props.getComponentProperties();
		// If this file is missing or unreadable, the exception leaves the method after
		// componentProperties was already set, and actions remains null.
		this.actions = WFRAction.loadActionsFromXML(new File(dir + "IntegracaoConfiguracoesEventosForm.actions.xml"));
		return props;
	}
	
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception
	{
		List<WFRComponent> components = new ArrayList<WFRComponent>();
		// Both editors follow the same pattern: code and type letter go to WFRComponent unchanged,
		// and the actions and properties load from files named after the editor.
		components.add(new WFRComponent(db, this, 100000544, 'E') {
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
		// Only the trailing 1 in the file names separates this editor's files from the first
		// editor's.
		components.add(new WFRComponent(db, this, 100000545, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKEREDIT1.xml");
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
		// Null, whitespace-only or "(Conexão Principal)" data source values all map to "", so
		// callers cannot tell them apart. For other keys only a missing value becomes "".
		if (key == ComponentProperty.FONTEDEDADOS && (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)")))
			value = "";
		return value != null ? value : "";
	}

	/**
	 * Returns null for an unknown path, so callers must check before iterating.
	 */
	@Override
	public List<WFRAction> getActions(String path) {return this.actions.get(path);}
	
	@Override
	protected void updateLog(boolean enable, DBConnection db) throws Exception 
	{
		// Maps true to "S" and false to "N", then saves over the same XML the form was loaded
		// from.
		this.formProperties.put("FRM_LOG", enable ? "S" : "N");
		this.formProperties.save(dir + "IntegracaoConfiguracoesEventosForm.xml");
	}
}
