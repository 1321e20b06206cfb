/*
 * Sets up a form whose settings, action table and single component are read from XML files in the
 * class's own folder. createFormProperties must run before getProperty, getAllActions or
 * getActions, since it alone fills componentProperties and actions. The component's two create
 * methods load their files only when called, and updateLog saves the log flag into the form file
 * that createFormProperties loads.
 */
package wfr.com.systems.system_gci.forms.formulariodosistema2;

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

public class FormularioDoSistema2Form extends WFRForm {

	
	private static String dir = Functions.classFolder(FormularioDoSistema2Form.class)
			+ File.separatorChar;
	
	protected Map<ComponentProperty, String> componentProperties;
	
	protected Map<String, List<WFRAction>> actions;

	public FormularioDoSistema2Form(WFRSystem system, DBConnection db)
			throws Exception {
		super(system, db, 761572655);
	}
	
	protected WebrunProperties createFormProperties() throws Exception{
		WebrunProperties properties = new WebrunProperties();
		properties.load(dir + "FormularioDoSistema2Form.xml");
		componentProperties = properties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir
				+ "FormularioDoSistema2Form.actions.xml"));
		return properties;
	}

	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> components = new ArrayList<WFRComponent>();

		// Both files for this component share the name prefix "MakerHidden100000427", one ending
		// in .actions.xml and the other in .xml.
		components.add(new WFRComponent(db, this, 100000427, 'S') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir
						+ "MakerHidden100000427.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties()
					throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "MakerHidden100000427.xml");
				return properties;
			}
		});

		return components;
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
		String value = componentProperties.get(property);
		// Only the data-source property gets this check: any other property keeps its stored text,
		// and a missing one still falls back to "" on the return line.
		if ((property == ComponentProperty.FONTEDEDADOS)
				&& (value == null || value.trim().length() == 0 || value
						.trim().equalsIgnoreCase("(Conexão Principal)"))) {
			value = "";
		}
		return (value != null) ? value : "";
	}

	@Override
	public List<WFRAction> getActions(String name) {
		return actions.get(name);
	}

	@Override
	protected void updateLog(boolean generateLog, DBConnection db)
			throws Exception {
		// Stored as "S" or "N" and saved at once, so the flag survives a reload of
		// FormularioDoSistema2Form.xml.
		formProperties.put("FRM_LOG", generateLog ? "S" : "N");
		formProperties.save(dir + "FormularioDoSistema2Form.xml");
	}
	
}
