/*
 * Builds a form from XML files in its class folder: createFormProperties reads the form settings
 * plus the action table into componentProperties and actions, and createComponentsList returns
 * three components, two with code 'E' and one with 'G', each reading its own .actions.xml and .xml
 * pair. getProperty, getAllActions and getActions read those two fields, so they need
 * createFormProperties to have run. updateLog writes FRM_LOG into the same form file it was loaded
 * from.
 */
package wfr.com.systems.system_gci.forms.formulariousuariosxsistemas;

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

public class FormularioUsuariosXSistemasForm extends WFRForm {


	/**
	 * Computed once when the class loads; each path below is this folder followed by a bare file
	 * name.
	 */
	private static String dir = Functions.classFolder(FormularioUsuariosXSistemasForm.class)
			+ File.separatorChar;
	
	protected Map<ComponentProperty, String> componentProperties;
	
	protected Map<String, List<WFRAction>> actions;
	

	public FormularioUsuariosXSistemasForm(WFRSystem system, DBConnection db)
			throws Exception {
		super(system, db, 153373837);
	}
	
	protected WebrunProperties createFormProperties() throws Exception{
		WebrunProperties properties = new WebrunProperties();
		properties.load(dir + "FormularioUsuariosXSistemasForm.xml");
		componentProperties = properties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir
				+ "FormularioUsuariosXSistemasForm.actions.xml"));
		return properties;
	}
	
	protected List<WFRComponent> createComponentsList() throws Exception{
		// An ArrayList keeps insertion order, so callers get MakerEdit1, then MakerEdit3, then
		// MakerGrid1.
		List<WFRComponent> components = new ArrayList<WFRComponent>();
		
		components.add(new WFRComponent(db, this, 100000421, 'E') {
			
			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir
						+ "MakerEdit1.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "MakerEdit1.xml");
				return properties;
			}
		});

		// The numeric id rises by one per component (100000421, 100000422, 100000423) while the
		// file names do not follow it, so keep each id beside its own file pair when editing.
		components.add(new WFRComponent(db, this, 100000422, 'E') {
			
			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir
						+ "MakerEdit3.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "MakerEdit3.xml");
				return properties;
			}
		});

		components.add(new WFRComponent(db, this, 100000423, 'G') {
			
			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir
						+ "MakerGrid1.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "MakerGrid1.xml");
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
		// Returns "" rather than null for any property not in the map, so callers can use the
		// result without a null check.
		String value = componentProperties.get(property);
		if ((property == ComponentProperty.FONTEDEDADOS)
				&& (value == null || value.trim().length() == 0 || value
						.trim().equalsIgnoreCase("(Conexão Principal)"))) {
			value = "";
		}
		return (value != null) ? value : "";
	}

	@Override
	public List<WFRAction> getActions(String name) {
		// Gives null when no action list is stored under that name.
		return actions.get(name);
	}

	@Override
	protected void updateLog(boolean generateLog, DBConnection db)
			throws Exception {
		formProperties.put("FRM_LOG", generateLog ? "S" : "N");
		formProperties.save(dir + "FormularioUsuariosXSistemasForm.xml");
	}
}
