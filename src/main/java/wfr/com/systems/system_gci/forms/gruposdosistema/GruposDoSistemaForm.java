/*
 * Builds a form from XML files kept beside the compiled class: one for form settings and component
 * properties, one for named action lists, and a pair for each of its four components.
 * createFormProperties fills the componentProperties and actions fields that getProperty,
 * getActions and getAllActions read. Those getters throw a NullPointerException if they run before
 * it. updateLog writes one flag back into the form's XML file.
 */
package wfr.com.systems.system_gci.forms.gruposdosistema;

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

public class GruposDoSistemaForm extends WFRForm {

	/**
	 * Computed once when the class loads. Every file name below is appended to it, so the XML
	 * files must sit in the same folder as this class.
	 */
	private static String dir = Functions.classFolder(GruposDoSistemaForm.class) + File.separatorChar;

	/**
	 * Set only in createFormProperties. getProperty reads it.
	 */
	protected Map<ComponentProperty, String> componentProperties;

	/**
	 * Action lists keyed by action name, set only in createFormProperties and shared by getActions
	 * and getAllActions.
	 */
	protected Map<String, List<WFRAction>> actions;

	public GruposDoSistemaForm(WFRSystem parent, DBConnection db) throws Exception {
		super(parent, db, 1320149358);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties properties = new WebrunProperties();
		properties.load(dir + "GruposDoSistemaForm.xml");
		// Kept in fields so the getters answer from memory instead of reloading the XML on each
		// call.
		componentProperties = properties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir + "GruposDoSistemaForm.actions.xml"));
		return properties;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// The components differ only in their id, letter and file base name. Each reads its
		// actions from NAME.actions.xml and its properties from NAME.xml in dir.
		List<WFRComponent> list = new ArrayList<WFRComponent>();
		list.add(new WFRComponent(db, this, 100000416, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel2.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "MakerLabel2.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(db, this, 100000417, 'E') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "MakerEdit1.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(db, this, 100000418, 'E') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit2.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "MakerEdit2.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(db, this, 100000419, 'G') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerGrid1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "MakerGrid1.xml");
				return properties;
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

	@Override
	public String getProperty(ComponentProperty property) {
		// Never returns null. For FONTEDEDADOS, a missing value, a blank one or "(Conexão
		// Principal)" (trimmed, any case) becomes "", so " (conexão principal) " gives "". Any
		// other missing property also gives "".
		String value = componentProperties.get(property);
		if (property == ComponentProperty.FONTEDEDADOS
				&& (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conex\u00e3o Principal)")))
			value = "";
		if (value == null)
			value = "";
		return value;
	}

	@Override
	public List<WFRAction> getActions(String action) {
		// An action name with no entry yields null under the Map contract.
		return actions.get(action);
	}

	@Override
	protected void updateLog(boolean log, DBConnection db) throws Exception {
		// Stores "S" for true and "N" for false, then overwrites the same XML file
		// createFormProperties loads, so later loads see the new flag.
		formProperties.put("FRM_LOG", log ? "S" : "N");
		formProperties.save(dir + "GruposDoSistemaForm.xml");
	}


}
