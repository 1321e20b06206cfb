/*
 * A form with a single edit field, set up in the same way: its properties and actions come from
 * XML files in the class folder. createFormProperties must run before the accessors, because it
 * fills the two fields they read. updateLog saves the log flag back into the form's XML file.
 */
package wfr.com.systems.system_gci.forms.gradepesquisalegado;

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

public class GradePesquisaLegadoForm extends WFRForm {

	/**
	 * Resolved once at class load; all file names below are relative to this folder.
	 */
	private static String dir = Functions.classFolder(GradePesquisaLegadoForm.class)+File.separatorChar;
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	public GradePesquisaLegadoForm(WFRSystem aSystem, DBConnection aDB) throws Exception {
		super(aSystem, aDB, 500000096);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties wp = new WebrunProperties();

		wp.load(dir+"GradePesquisaLegadoForm.xml");
		componentProperties = wp.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir+"GradePesquisaLegadoForm.actions.xml"));

		return wp;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// Holds one component; its properties and actions files share the component's name stem.
		List<WFRComponent> components = new ArrayList<WFRComponent>();

		components.add(new WFRComponent(this.db, this, 1040827, 'E'){

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTTESTE.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"EDTTESTE.xml");
				return wp;
			}});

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
		String str = componentProperties.get(property);
		// Blank values and the default-connection label, compared after trimming and ignoring
		// case, map to "" for the data-source property only; other properties just turn null into
		// "".
		if( property == ComponentProperty.FONTEDEDADOS ) {
			if( str==null || str.trim().length()==0 || str.trim().equalsIgnoreCase("(Conexão Principal)") ) str = "";
		}

		return str!=null?str:"";
	}

	@Override
	public List<WFRAction> getActions(String actionName) {
		return actions.get(actionName);
	}

	@Override
	protected void updateLog(boolean value, DBConnection db) throws Exception {
		// Persists the flag as "S" or "N" into the file loaded at startup.
		formProperties.put("FRM_LOG", (value ? "S" : "N"));
		formProperties.save(dir+"GradePesquisaLegadoForm.xml");
	}
}
