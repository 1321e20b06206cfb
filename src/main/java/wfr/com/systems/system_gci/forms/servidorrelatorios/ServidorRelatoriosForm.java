/*
 * Same form pattern as the others, with a single component. createFormProperties reads
 * ServidorRelatoriosForm.xml and its actions file from the class folder and stores the component
 * properties and the action map that the getters read, so it must run before them. updateLog saves
 * the log flag back into that same XML file.
 */
package wfr.com.systems.system_gci.forms.servidorrelatorios;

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

public class ServidorRelatoriosForm extends WFRForm {
	/**
	 * Computed once per class; every file name below is appended to it.
	 */
	private static String dir = Functions.classFolder(ServidorRelatoriosForm.class)+File.separatorChar;

	protected Map<ComponentProperty, String> componentProperties;

	protected Map<String, List<WFRAction>> actions;

	public ServidorRelatoriosForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 464569305);
	}

	@SuppressWarnings("unchecked")
	protected WebrunProperties createFormProperties() throws Exception {

		WebrunProperties properties = new WebrunProperties();
		properties.load(dir+"ServidorRelatoriosForm.xml");
		componentProperties = properties.getComponentProperties();
		// Stays null if this line is never reached, and getActions and getAllActions depend on it.
		actions = WFRAction.loadActionsFromXML(new File(dir+"ServidorRelatoriosForm.actions.xml"));
		return properties;
	}

	@SuppressWarnings("unchecked")
	protected List<WFRComponent> createComponentsList() throws Exception {
		List components = new ArrayList();
		// The only component. Its properties and actions come from TMAKERCHECKBOX.xml and
		// TMAKERCHECKBOX.actions.xml, loaded only when these hooks are called.
		components.add(new WFRComponent(db, this, 1032066, 'H') {

			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERCHECKBOX.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"TMAKERCHECKBOX.xml");
				return properties;
			}
		});

		return components;
	}

	public WFRForm getForm() {
		return this;
	}

	public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}

	public String getProperty(ComponentProperty property) {
		String s = componentProperties.get(property);
		// For the data-source property, null, blank or "(Conexão Principal)" (trimmed, any case)
		// becomes "". Any other property only has null turned into "".
		if (property == ComponentProperty.FONTEDEDADOS)
			if (s == null || s.trim().length() == 0 || s.trim().equalsIgnoreCase("(Conexão Principal)"))
				s = "";
		return s != null ? s : "";
	}

	public List<WFRAction> getActions(String key) {
		return actions.get(key);
	}

	@SuppressWarnings("unchecked")
	protected void updateLog(boolean log, DBConnection db) throws Exception {
		// The "S" or "N" flag is written to the file that createFormProperties loads.
		formProperties.put("FRM_LOG", log ? "S" : "N");
		formProperties.save(dir+"ServidorRelatoriosForm.xml");
	}

}
