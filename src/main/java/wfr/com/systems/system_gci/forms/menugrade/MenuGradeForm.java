/*
 * Backs a form whose settings and action lists are read from XML files stored beside the compiled
 * class, and builds one component that reads its own actions and properties from a second file
 * pair. createFormProperties fills the componentProperties and actions fields that getProperty,
 * getActions and getAllActions read, so it must run before any of them. updateLog writes the log
 * flag back into the form's XML file.
 */
package wfr.com.systems.system_gci.forms.menugrade;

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

public class MenuGradeForm extends WFRForm {

	    
	/**
	 * Computed once per class; the trailing separator lets each file name be appended directly,
	 * e.g. folder + separator + "MenuGradeForm.xml".
	 */
	private static String dir = Functions.classFolder(MenuGradeForm.class) + File.separatorChar;
	
	public MenuGradeForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 1405221759);
	}

	@Override
	protected wfr.com.WebrunProperties createFormProperties()
			throws Exception {
		
		WebrunProperties props = new WebrunProperties();
		props.load(dir + "MenuGradeForm.xml");
		// Stored in fields as a side effect so the getters below answer without reloading; until
		// this runs both fields are null.
		componentProperties = props.getComponentProperties();		
		actions = WFRAction.loadActionsFromXML(new File(dir + "MenuGradeForm.actions.xml"));
		
		return props;
	}


	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		
		List<WFRComponent> list = new ArrayList<WFRComponent>();
		// Gets its actions and properties through the two overrides below, each read from a file
		// in the form's folder.
		list.add(new WFRComponent(db, this, 100000693, 'E') {
			
			
			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit1.actions.xml"));
			}
			
			
			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerEdit1.xml");
				return props;
			}
			
		});
		
		return list;
	}

	
	
	
	@Override
	public WFRForm getForm() {
		return this;
	}
	
	
	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}
	
	
	
	protected Map<ComponentProperty, String> componentProperties;
	@Override
	public String getProperty(ComponentProperty p) {
		String v = componentProperties.get(p);	
		// An unset data source or the main connection is reported as empty
		if (p == ComponentProperty.FONTEDEDADOS && (v == null || v.trim().length() == 0 || v.trim().equalsIgnoreCase("(Conexão Principal)")))
			v = "";
		// Any other property returns its stored text untrimmed, and a missing entry becomes "" so
		// callers never receive null.
		return v == null ? "" : v;
	}

	
	protected Map<String, List<WFRAction>> actions;
	@Override
	public List<WFRAction> getActions(String key) {
		// Returns null when no list is stored under the key.
		return actions.get(key);
	}

	@Override
	protected void updateLog(boolean v, DBConnection db) throws Exception {
		
		// true stores "S" and false stores "N"; the save targets the same path
		// createFormProperties reads, so the flag is in that file when it is next loaded.
		formProperties.put("FRM_LOG", v ? "S" : "N");
		formProperties.save(dir + "MenuGradeForm.xml");
		
	}
	

}
