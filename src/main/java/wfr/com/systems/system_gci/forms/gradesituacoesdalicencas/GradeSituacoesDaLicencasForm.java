/*
 * Builds a form whose settings, event actions and four components are read from XML files beside
 * the compiled class. One component is created with code 'B' and three with 'E'.
 * createFormProperties loads the form XML and its actions file into componentProperties and
 * actions. getProperty, getActions and getAllActions serve their results from those fields, so
 * they only work after it has run. updateLog stores the log choice in the form properties and
 * saves it to the same XML.
 */
package wfr.com.systems.system_gci.forms.gradesituacoesdalicencas;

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
 * Classe de interface com o usuário Grade situações das licenças
 */
@SuppressWarnings("serial") 
public class GradeSituacoesDaLicencasForm extends WFRForm {
	/**
	 * Computed once per class load and shared by all instances; every XML and actions file this
	 * form reads or writes is resolved against it.
	 */
	private static String dir = Functions.classFolder(GradeSituacoesDaLicencasForm.class) + File.separatorChar;
    public GradeSituacoesDaLicencasForm(WFRSystem system, DBConnection db) throws Exception {
    	super(system, db, 500000092);
    }
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties formProperties = new WebrunProperties();
		formProperties.load(dir + "GradeSituacoesDaLicencasForm.xml");
		componentProperties = formProperties.getComponentProperties();
		// The form-level action map lives in the field that getAllActions returns and getActions
		// searches, and it is kept separate from the per-component maps built below.
		actions = WFRAction.loadActionsFromXML(new File(dir + "GradeSituacoesDaLicencasForm.actions.xml"));
		return formProperties;
	}
    protected List<WFRComponent> createComponentsList() throws Exception {
        // Components are added in a fixed order, starting with the one created with code 'B', and
        // the list keeps that order.
        List<WFRComponent> list = new ArrayList<>();
        // Each anonymous WFRComponent overrides only the two factory methods: it reads properties
        // from its name plus ".xml" and actions from its name plus ".actions.xml", both in dir.
        list.add(new WFRComponent(db, this, 1040800, 'B') {
            protected WebrunProperties createComponentProperties() throws Exception {
            	WebrunProperties properties = new WebrunProperties();
            	properties.load(dir + "TMAKERBUTTON1.xml");
            	return properties;
            }
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            	return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON1.actions.xml"));
            }
        });
        list.add(new WFRComponent(db, this, 1040797, 'E') {
            protected WebrunProperties createComponentProperties() throws Exception {
            	WebrunProperties properties = new WebrunProperties();
            	properties.load(dir + "EDTSIL_SIGLA.xml");
            	return properties;
            }
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            	return WFRAction.loadActionsFromXML(new File(dir + "EDTSIL_SIGLA.actions.xml"));
            }
        });
        list.add(new WFRComponent(db, this, 1040798, 'E') {
            protected WebrunProperties createComponentProperties() throws Exception {
            	WebrunProperties properties = new WebrunProperties();
            	properties.load(dir + "EDTSIL_DESCRICAO.xml");
            	return properties;
            }
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            	return WFRAction.loadActionsFromXML(new File(dir + "EDTSIL_DESCRICAO.actions.xml"));
            }
        });
        list.add(new WFRComponent(db, this, 1040799, 'E') {
            protected WebrunProperties createComponentProperties() throws Exception {
            	WebrunProperties properties = new WebrunProperties();
            	properties.load(dir + "EDTSIL_TITULO_BT.xml");
            	return properties;
            }
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            	return WFRAction.loadActionsFromXML(new File(dir + "EDTSIL_TITULO_BT.actions.xml"));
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
    /**
     * Never returns null: any key missing from the map gives "". The data-source key is also
     * normalised, so "   " becomes "", and "(CONEXÃO PRINCIPAL)" becomes "" because the check
     * trims and ignores case.
     */
    public String getProperty(ComponentProperty key) {
    	String property = componentProperties.get(key);
    	if (key == ComponentProperty.FONTEDEDADOS) {
    		if (property == null) property = "";
    		if (property.trim().length() == 0) property = "";
    		if (property.trim().equalsIgnoreCase("(Conexão Principal)")) property = "";
    	}
    	return property != null ? property : "";
    }
    public List<WFRAction> getActions(String eventName) {
    	// Looks up only the form-level actions, and returns null for an unknown event name.
    	return actions.get(eventName);
    }
	protected void updateLog(boolean log, DBConnection db) throws Exception {
    	// The flag is stored as "S" for true and "N" for false, then saved to the same file that
    	// createFormProperties loads from.
    	formProperties.put("FRM_LOG", log ? "S" : "N");
    	formProperties.save(dir + "GradeSituacoesDaLicencasForm.xml");
	}
}
