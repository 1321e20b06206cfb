/*
 * Sets up a form with a single header component, all of whose configuration comes from XML files
 * in the class folder. createFormProperties loads the form properties and action map and keeps
 * them in fields used by getProperty, getActions and getAllActions, so it must run before them.
 * updateLog saves the logging flag back into SistemaXGruposForm.xml.
 */
package wfr.com.systems.system_gci.forms.sistemaxgrupos;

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

public class SistemaXGruposForm extends WFRForm {
	
	/**
	 * Fixed at class initialization and shared by every instance and component below.
	 */
	private static String dir = Functions.classFolder(SistemaXGruposForm.class)+File.separatorChar;
	
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;
	
	public SistemaXGruposForm(WFRSystem parent, DBConnection db) throws Exception {
		super(parent, db, 1036069641);}
	
	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		// Also assigns componentProperties and actions, which stay null until this runs.
		WebrunProperties formProperties = new WebrunProperties();formProperties.load(dir+"SistemaXGruposForm.xml");
		componentProperties = formProperties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir+"SistemaXGruposForm.actions.xml"));
		return formProperties;}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// The list holds one component, configured from MakerEdit3.xml and MakerEdit3.actions.xml.
		List<WFRComponent> list = new ArrayList<>();
		
		//HEADER
		list.add(new WFRComponent(db, this, 100000414,'E') {@Override protected Map<String, List<WFRAction>> createComponentActions() throws Exception {return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit3.actions.xml")); } @Override protected WebrunProperties createComponentProperties() throws Exception {
			WebrunProperties props = new WebrunProperties();props.load(dir+"MakerEdit3.xml"); return props;}});
		
		return list;
	}
	
	@Override
	public WFRForm getForm() {return this;}

	@Override
	public Map<String, List<WFRAction>> getAllActions() {return actions;}

	@Override
	public String getProperty(ComponentProperty property) {
		String value = componentProperties.get(property);
		// A missing, blank or "(Conexão Principal)" data source, any case, becomes "".
		if(property == ComponentProperty.FONTEDEDADOS) if(value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)")) value = "";
		return value != null ? value : "";}

	/**
	 * Null when no actions exist for className.
	 */
	@Override
	public List<WFRAction> getActions(String className) {return actions.get(className);}

	@Override
	protected void updateLog(boolean logExecutions, DBConnection db) throws Exception {
		// "S" means logging on and "N" off; the file is overwritten in place.
		formProperties.put("FRM_LOG", logExecutions? "S" : "N");
		formProperties.save(dir+"SistemaXGruposForm.xml");}
}
