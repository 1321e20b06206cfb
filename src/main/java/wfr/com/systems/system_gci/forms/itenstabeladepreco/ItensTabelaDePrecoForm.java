/*
 * Describes one form by reading its settings from XML files kept beside the compiled class.
 * createFormProperties loads the form's property file and action file and keeps the results in the
 * two fields, which getProperty, getActions and getAllActions then read, so those readers rely on
 * it having run. createComponentsList builds four components, each naming its own pair of files.
 * updateLog writes a log flag back into the form file.
 */
package wfr.com.systems.system_gci.forms.itenstabeladepreco;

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

public class ItensTabelaDePrecoForm extends WFRForm {

	/**
	 * Static, so it is worked out once per class load; the trailing separator lets every file name
	 * below be appended directly.
	 */
	private static String dir = Functions.classFolder(ItensTabelaDePrecoForm.class) + File.separatorChar;

	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;
	
	public ItensTabelaDePrecoForm(WFRSystem system, DBConnection connection) throws Exception {
		super(system, connection, 464571320);
	}
	
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties properties = new WebrunProperties();
		// If loading throws, neither field below is assigned.
		properties.load(dir + "ItensTabelaDePrecoForm.xml");
		componentProperties = properties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir + "ItensTabelaDePrecoForm.actions.xml"));
		return properties;
	}
	
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> list = new ArrayList<>();
		// Each anonymous subclass overrides two factory methods so the component reads the files
		// named after it; list order is the order of these add calls.
		list.add(new WFRComponent(db, this, 1032263, 'K') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTEQP_COD.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTEQP_COD.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(db, this, 1032265, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTITP_VALOR.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTITP_VALOR.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(db, this, 1032266, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_COD_EDIT.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTPES_COD_EDIT.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(db, this, 1032264, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTITP_DATA_EDIT.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTITP_DATA_EDIT.xml");
				return properties;
			}
		});
		return list;
	}
	
	public WFRForm getForm() {
		return this;
	}
	
	public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}

	public String getProperty(ComponentProperty property) {
		String value = componentProperties.get(property);
		// Only the data-source property is normalised: null, blank, or the literal below (compared
		// after trimming, ignoring case) all become empty, so "  (conexão principal) " yields "".
		if (property == ComponentProperty.FONTEDEDADOS) {
			if (value == null || value.trim().length() == 0
					|| value.trim().equalsIgnoreCase("(Conexão Principal)")) {
				value = "";
			}
		}
		// Other absent properties also give an empty string, but present values come back
		// untrimmed.
		return value != null ? value : "";
	}

	public List<WFRAction> getActions(String key) {
		// No default replaces an absent key, unlike getProperty.
		return actions.get(key);
	}

	protected void updateLog(boolean log, DBConnection connection) throws Exception {
		// The flag is stored as S or N, then the whole set is saved over the file
		// createFormProperties read.
		formProperties.put("FRM_LOG", log ? "S" : "N");
		formProperties.save(dir + "ItensTabelaDePrecoForm.xml");
	}
}
