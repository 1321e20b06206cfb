/*
 * Builds a form whose settings, event actions and two edit components are all read from XML files
 * kept in the class's own folder. createFormProperties fills the componentProperties and actions
 * fields, which getProperty, getActions and getAllActions then read, so those three need it to
 * have run first. updateLog writes a log flag back into the same form XML that
 * createFormProperties loads.
 */
package wfr.com.systems.system_gci.forms.gradequestionariodalicenca;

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

/**
 * Classe de interface com o usuário Grade questionário da licença
 */
@SuppressWarnings("serial") 
public class GradeQuestionarioDaLicencaForm extends WFRForm {
	/**
	 * Resolved once when the class loads and shared by all instances; every XML path below is
	 * joined onto it, so the files must sit in the folder Functions.classFolder reports for this
	 * class.
	 */
	private static String dir = Functions.classFolder(GradeQuestionarioDaLicencaForm.class) + File.separatorChar;
    public GradeQuestionarioDaLicencaForm(WFRSystem system, DBConnection db) throws Exception {
    	super(system, db, 464569300);
    }
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties formProperties = new WebrunProperties();
		formProperties.load(dir + "GradeQuestionarioDaLicencaForm.xml");
		// Filling the component map and the action map here is what makes getProperty and
		// getActions usable; until this runs both fields are null.
		componentProperties = formProperties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir + "GradeQuestionarioDaLicencaForm.actions.xml"));
		return formProperties;
	}
    protected List<WFRComponent> createComponentsList() throws Exception {
        List<WFRComponent> list = new ArrayList<>();
        // Each component is an anonymous subclass that loads its own properties and actions from
        // files named after it; the number and letter are passed to WFRComponent unchanged.
        list.add(new WFRComponent(db, this, 1031986, 'E') {
            protected WebrunProperties createComponentProperties() throws Exception {
            	WebrunProperties properties = new WebrunProperties();
            	properties.load(dir + "EDTLCQ_PERGUNTA.xml");
            	return properties;
            }
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            	return WFRAction.loadActionsFromXML(new File(dir + "EDTLCQ_PERGUNTA.actions.xml"));
            }
        });
        list.add(new WFRComponent(db, this, 1031987, 'E') {
            protected WebrunProperties createComponentProperties() throws Exception {
            	WebrunProperties properties = new WebrunProperties();
            	properties.load(dir + "EDTLCQ_RESPOSTA.xml");
            	return properties;
            }
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            	return WFRAction.loadActionsFromXML(new File(dir + "EDTLCQ_RESPOSTA.actions.xml"));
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
    protected Map<String, List<WFRAction>> actions;
    public String getProperty(ComponentProperty key) {
    	String property = componentProperties.get(key);
    	// For the data-source key, a null value, a blank value and "(Conexão Principal)" all
    	// become "", and the comparison ignores case and surrounding spaces, so " (conexão
    	// principal) " returns ""; any other name comes back untrimmed.
    	if (key == ComponentProperty.FONTEDEDADOS) {
    		if (property == null) property = "";
    		if (property.trim().length() == 0) property = "";
    		if (property.trim().equalsIgnoreCase("(Conexão Principal)")) property = "";
    	}
    	return property != null ? property : "";
    }
    public List<WFRAction> getActions(String eventName) {
    	// Searches only the form-level actions; an event name with no entry yields null.
    	return actions.get(eventName);
    }
	protected void updateLog(boolean log, DBConnection db) throws Exception {
    	formProperties.put("FRM_LOG", log ? "S" : "N");
    	formProperties.save(dir + "GradeQuestionarioDaLicencaForm.xml");
	}
}
