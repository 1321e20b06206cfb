/*
 * Builds a form from XML files kept in its class folder. createFormProperties loads the form
 * settings and its action table, and createComponentsList returns one component that loads its own
 * actions and settings from two more files. The fields componentProperties and actions are set
 * only in createFormProperties, so getProperty, getAllActions and getActions rely on it having run
 * first. updateLog writes the log flag back into the same form file.
 */
package wfr.com.systems.system_gci.forms.formulariodosistema;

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

public class FormularioDoSistemaForm extends WFRForm {


	/**
	 * Class folder plus a trailing separator, so file names can be appended directly; being
	 * static, it is also reachable from the anonymous component.
	 */
	private static String dir = Functions.classFolder(FormularioDoSistemaForm.class)
			+ File.separatorChar;
	
	protected Map<ComponentProperty, String> componentProperties;
	
	protected Map<String, List<WFRAction>> actions;

	public FormularioDoSistemaForm(WFRSystem system, DBConnection db)
			throws Exception {
		super(system, db, 1);
	}
	
	protected WebrunProperties createFormProperties() throws Exception{
		WebrunProperties properties = new WebrunProperties();
		properties.load(dir + "FormularioDoSistemaForm.xml");
		componentProperties = properties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir
				+ "FormularioDoSistemaForm.actions.xml"));
		return properties;
	}

	protected List<WFRComponent> createComponentsList() throws Exception{
		List<WFRComponent> components = new ArrayList<WFRComponent>();
		
		components.add(new WFRComponent(db, this, 1, 'S') {
			
			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir
						+ "MakerHidden1.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "MakerHidden1.xml");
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
		// A data-source value that is absent, blank or equal to "(Conexão Principal)" after
		// trimming, ignoring case, becomes an empty string; for example " (conexão principal) "
		// yields "".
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
		formProperties.put("FRM_LOG", generateLog ? "S" : "N");
		formProperties.save(dir + "FormularioDoSistemaForm.xml");
	}

}
