/*
 * Builds a form with two edit components, reading its settings, its event actions and each
 * component's configuration from XML files in the class's own folder. createFormProperties must
 * run before getProperty, getActions or getAllActions, because it is the only place that sets the
 * componentProperties and actions fields they read. updateLog persists a yes/no log flag into that
 * same form XML.
 */
package wfr.com.systems.system_gci.forms.gradestatussolicitacoes;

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
 * Classe de interface com o usuário Grade status solicitações
 */
@SuppressWarnings("serial") 
public class GradeStatusSolicitacoesForm extends WFRForm {
	/**
	 * Static and computed once, so all instances read from and write to the same folder, the one
	 * Functions.classFolder returns for this class.
	 */
	private static String dir = Functions.classFolder(GradeStatusSolicitacoesForm.class) + File.separatorChar;
    public GradeStatusSolicitacoesForm(WFRSystem system, DBConnection db) throws Exception {
    	super(system, db, 464569297);
    }
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties formProperties = new WebrunProperties();
		formProperties.load(dir + "GradeStatusSolicitacoesForm.xml");
		// Taken from the loaded form properties here; getProperty later reads from this map.
		componentProperties = formProperties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir + "GradeStatusSolicitacoesForm.actions.xml"));
		return formProperties;
	}
    protected List<WFRComponent> createComponentsList() throws Exception {
        List<WFRComponent> list = new ArrayList<>();
        // Each entry pairs an id and type code with its own properties file and actions file; both
        // components use the 'E' code.
        list.add(new WFRComponent(db, this, 1031927, 'E') {
            protected WebrunProperties createComponentProperties() throws Exception {
            	WebrunProperties properties = new WebrunProperties();
            	properties.load(dir + "EDTQT_SOLICITACOES.xml");
            	return properties;
            }
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            	return WFRAction.loadActionsFromXML(new File(dir + "EDTQT_SOLICITACOES.actions.xml"));
            }
        });
        list.add(new WFRComponent(db, this, 1031926, 'E') {
            protected WebrunProperties createComponentProperties() throws Exception {
            	WebrunProperties properties = new WebrunProperties();
            	properties.load(dir + "EDTSIL_DESCRICAO.xml");
            	return properties;
            }
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            	return WFRAction.loadActionsFromXML(new File(dir + "EDTSIL_DESCRICAO.actions.xml"));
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
		// Hands out the field itself rather than a copy, so a caller that edits it also changes
		// what getActions finds.
		return actions;
	}
    protected Map<ComponentProperty, String> componentProperties;
    protected Map<String, List<WFRAction>> actions;
    public String getProperty(ComponentProperty key) {
    	String property = componentProperties.get(key);
    	// For the data-source key, null, whitespace-only or "(Conexão Principal)" in any case all
    	// collapse to "", so callers get one empty value in every such case.
    	if (key == ComponentProperty.FONTEDEDADOS) {
    		if (property == null) property = "";
    		if (property.trim().length() == 0) property = "";
    		if (property.trim().equalsIgnoreCase("(Conexão Principal)")) property = "";
    	}
    	return property != null ? property : "";
    }
    public List<WFRAction> getActions(String eventName) {
    	return actions.get(eventName);
    }
	protected void updateLog(boolean log, DBConnection db) throws Exception {
    	// true is written as "S" and false as "N" before the file is rewritten.
    	formProperties.put("FRM_LOG", log ? "S" : "N");
    	formProperties.save(dir + "GradeStatusSolicitacoesForm.xml");
	}
}
