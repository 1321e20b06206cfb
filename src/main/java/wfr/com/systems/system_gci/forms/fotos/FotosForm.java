/*
 * Defines a form with one component of code 'I', both described by XML files in the class folder.
 * createFormProperties loads the form settings and action table and keeps them in
 * componentProperties and actions, which the getters then serve; those getters depend on it having
 * run first. The component loads TMAKERIMAGE.actions.xml and TMAKERIMAGE.xml when its create
 * methods are called.
 */
package wfr.com.systems.system_gci.forms.fotos;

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

public class FotosForm extends WFRForm {

	
	private static String dir = Functions.classFolder(FotosForm.class)
			+ File.separatorChar;
	
	protected Map<ComponentProperty, String> componentProperties;
	
	protected Map<String, List<WFRAction>> actions;

	public FotosForm(WFRSystem system, DBConnection db)
			throws Exception {
		super(system, db, 30);
	}
	
	protected WebrunProperties createFormProperties() throws Exception{
		WebrunProperties properties = new WebrunProperties();
		properties.load(dir + "FotosForm.xml");
		componentProperties = properties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir
				+ "FotosForm.actions.xml"));
		return properties;
	}
	
	protected List<WFRComponent> createComponentsList() throws Exception{
		List<WFRComponent> components = new ArrayList<WFRComponent>();
		
		// The anonymous subclass overrides only the two methods that say where its files live; all
		// other behaviour is inherited from WFRComponent.
		components.add(new WFRComponent(db, this, 465, 'I') {
			
			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERIMAGE.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKERIMAGE.xml");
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
		// Example: a stored value of "   " for FONTEDEDADOS trims to length 0 and returns ""; the
		// same value under another property is returned unchanged as "   ".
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
		// Overwrites FotosForm.xml, the file createFormProperties reads, with the updated flag.
		formProperties.put("FRM_LOG", generateLog ? "S" : "N");
		formProperties.save(dir + "FotosForm.xml");
	}
}
