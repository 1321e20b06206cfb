/*
 * Builds a form whose settings, event actions and child components are all read from XML files
 * stored in the class's own folder. createFormProperties loads the form-level file and also fills
 * componentProperties and actions. getProperty, getActions and getAllActions only read those two
 * fields, so they depend on that load having run first. createComponentsList builds six
 * components, each loading its own pair of files by name, and updateLog writes a flag back into
 * the form-level file.
 */
package wfr.com.systems.system_gci.forms.relatoriosjasper;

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

public class RelatoriosJasperForm extends WFRForm {

	/**
	 * Resolved once when the class loads: the class folder plus a trailing separator, so file
	 * names are appended directly, e.g. dir + "Bt_at_rel.xml".
	 */
	private static String dir = Functions.classFolder(RelatoriosJasperForm.class) + File.separatorChar;
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;	
	public RelatoriosJasperForm(WFRSystem system, DBConnection db) throws Exception{
		super(system, db, 500000076);
	}
	
	@Override
	public WFRForm getForm() {
		return this;
	}
	
	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties xml = new WebrunProperties();
		xml.load(dir + "RelatoriosJasperForm.xml");
		// Kept in a field because getProperty reads it later; until this method runs the field is
		// null.
		componentProperties = xml.getComponentProperties();
		// Form-level actions keyed by event name, served by getActions and getAllActions.
		actions = WFRAction.loadActionsFromXML(new File(dir + "RelatoriosJasperForm.actions.xml"));
		return xml;
	}
	
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> components = new ArrayList<>();
		// Each component passes a numeric id and a one-letter code to the WFRComponent
		// constructor. It overrides both factory methods to load a name.actions.xml and name.xml
		// pair from dir.
		components.add(new WFRComponent(db, this, 1040593, 'B'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_carregar_rel.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Bt_carregar_rel.xml");
				return props;
			}			
		});
		components.add(new WFRComponent(db, this, 1040591, 'B'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_at_rel.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Bt_at_rel.xml");
				return props;
			}			
		});
		components.add(new WFRComponent(db, this, 1040587, 'E'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTREL_NOME.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTREL_NOME.xml");
				return props;
			}			
		});
		components.add(new WFRComponent(db, this, 1040590, 'M'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERMEMO.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERMEMO.xml");
				return props;
			}			
		});
		components.add(new WFRComponent(db, this, 1040588, 'L'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTREL_DATA_AT.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTREL_DATA_AT.xml");
				return props;
			}			
		});
		components.add(new WFRComponent(db, this, 1040592, 'M'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTREL_OBS1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTREL_OBS1.xml");
				return props;
			}			
		});
		return components;
	}	
	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		return this.actions;
	}
	@Override
	public String getProperty(ComponentProperty property) {
		// Only FONTEDEDADOS is normalised: a missing, blank or "(Conexão Principal)" value
		// (trimmed, any case) becomes "", so " (conexão principal) " yields "". For other
		// properties only null turns into "", and other values come back untrimmed.
		String s = componentProperties.get(property);
		if(property == ComponentProperty.FONTEDEDADOS)
			if(s == null || s.trim().length() == 0 || s.trim().equalsIgnoreCase("(Conexão Principal)"))
				s = "";
		return s != null? s : "";
	}
	
	@Override
	public List<WFRAction> getActions(String event) {
		// Returns the action list stored for the event, or null when the XML defined nothing for
		// it.
		return actions.get(event);
	}	
	@Override
	protected void updateLog(boolean datasetLog, DBConnection db) throws Exception {
		// Stores "S" or "N" under FRM_LOG and saves to the path createFormProperties reads, so the
		// flag is picked up on the next load.
		formProperties.put("FRM_LOG", datasetLog? "S" : "N");
		formProperties.save(dir + "RelatoriosJasperForm.xml");
	}
}
