/*
 * Runs a form defined by XML files stored beside its compiled class, with four editors.
 * createFormProperties loads the form file, keeps its component property map, and loads the form's
 * action map from a second file. getProperty, getActions and getAllActions read only those two
 * fields, so they rely on that method having run first. createComponentsList creates the editors
 * in a fixed order, each reading its own properties and actions files. updateLog puts the log flag
 * into the form properties and saves them back to the form file.
 */
package wfr.com.systems.system_gci.forms.integracaoconfiguracoesregras;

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

public class IntegracaoConfiguracoesRegrasForm extends WFRForm
{
	private static String dir;
	
	static 
	{
		// One value per class, computed at class load, so every path below points into this
		// class's folder.
		dir = Functions.classFolder(IntegracaoConfiguracoesRegrasForm.class) + File.separatorChar;  
	}
	
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;
	
	public IntegracaoConfiguracoesRegrasForm(WFRSystem par_system, DBConnection par_db) throws Exception 
	{
		super(par_system, par_db, 358682202);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception
	{
		WebrunProperties props = new WebrunProperties();
		props.load(dir + "IntegracaoConfiguracoesRegrasForm.xml");
		// Kept apart from the property map; getActions and getAllActions read this map as it was
		// loaded and never change it.
		this.componentProperties = props.getComponentProperties();
		this.actions = WFRAction.loadActionsFromXML(new File(dir + "IntegracaoConfiguracoesRegrasForm.actions.xml"));
		return props;
	}
	
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception
	{
		List<WFRComponent> components = new ArrayList<WFRComponent>();
		// The code and type letter go to WFRComponent unchanged. This list passes 'E' for the
		// first and last editors and 'M' for the two middle ones.
		components.add(new WFRComponent(db, this, 100000539, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTREG_NOME.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTREG_NOME.xml");
				return props;
			}
		});
		// Each editor reads a matching pair of files, name.xml and name.actions.xml, so renaming
		// one editor means renaming both files.
		components.add(new WFRComponent(db, this, 100000540, 'M') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTREG_PARAMS.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTREG_PARAMS.xml");
				return props;
			}
		});
		components.add(new WFRComponent(db, this, 100000541, 'M') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTREG_PARAMS_OUT.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTREG_PARAMS_OUT.xml");
				return props;
			}
		});
		components.add(new WFRComponent(db, this, 100000542, 'E') {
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
		
		// The returned list keeps the order of the four add calls.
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
		// When the data source setting is null, empty after trimming, or "(Conexão Principal)" in
		// any letter case, the result is "". Every other key gets its raw text, or "" if none is
		// stored.
		if (key == ComponentProperty.FONTEDEDADOS && (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)")))
			value = "";
		return value != null ? value : "";
	}

	/**
	 * A path with no actions yields null rather than an empty list.
	 */
	@Override
	public List<WFRAction> getActions(String path) {return this.actions.get(path);}

	@Override
	protected void updateLog(boolean enable, DBConnection db) throws Exception 
	{
		// True stores "S" and false stores "N" under FRM_LOG. Saving to the form file means the
		// next createFormProperties call reads the new flag.
		this.formProperties.put("FRM_LOG", enable ? "S" : "N");
		this.formProperties.save(dir + "IntegracaoConfiguracoesRegrasForm.xml");
	}
}
