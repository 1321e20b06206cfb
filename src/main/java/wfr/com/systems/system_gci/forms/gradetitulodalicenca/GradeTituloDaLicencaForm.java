/*
 * Builds a form with nine edit components and reads every setting from XML files stored next to
 * the compiled class: form properties, form-level actions, and one properties file and one actions
 * file per component. createFormProperties sets the componentProperties and actions fields.
 * getProperty, getActions and getAllActions depend on those fields, so they must not be called
 * before it. updateLog changes the log flag in the form properties and saves them back to the form
 * XML, which is the file createFormProperties reads.
 */
package wfr.com.systems.system_gci.forms.gradetitulodalicenca;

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
 * Classe de interface com o usuário Grade título da licença
 */
@SuppressWarnings("serial") 
public class GradeTituloDaLicencaForm extends WFRForm {
	/**
	 * Every file name used below is appended to this folder path, which is resolved once per class
	 * load and shared by all instances.
	 */
	private static String dir = Functions.classFolder(GradeTituloDaLicencaForm.class) + File.separatorChar;
    public GradeTituloDaLicencaForm(WFRSystem system, DBConnection db) throws Exception {
    	super(system, db, 464571337);
    }
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties formProperties = new WebrunProperties();
		formProperties.load(dir + "GradeTituloDaLicencaForm.xml");
		componentProperties = formProperties.getComponentProperties();
		// Both fields used by the lookup methods are assigned here; if this step fails with an
		// exception, they stay null.
		actions = WFRAction.loadActionsFromXML(new File(dir + "GradeTituloDaLicencaForm.actions.xml"));
		return formProperties;
	}
    protected List<WFRComponent> createComponentsList() throws Exception {
        // The order of the add calls fixes the order of the returned list, not the ids: 1032688 is
        // added third, after 1032690 and 1032691.
        List<WFRComponent> list = new ArrayList<>();
        // Every component uses the 'E' code and overrides only two methods, which read its name
        // plus ".xml" for properties and its name plus ".actions.xml" for actions, both in dir.
        list.add(new WFRComponent(db, this, 1032690, 'E') {
            protected WebrunProperties createComponentProperties() throws Exception {
            	WebrunProperties properties = new WebrunProperties();
            	properties.load(dir + "EDTTTL_DATA_VENCIMENTO.xml");
            	return properties;
            }
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            	return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_DATA_VENCIMENTO.actions.xml"));
            }
        });
        list.add(new WFRComponent(db, this, 1032691, 'E') {
            protected WebrunProperties createComponentProperties() throws Exception {
            	WebrunProperties properties = new WebrunProperties();
            	properties.load(dir + "EDTTTL_VALOR_TITULO.xml");
            	return properties;
            }
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            	return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_TITULO.actions.xml"));
            }
        });
        list.add(new WFRComponent(db, this, 1032688, 'E') {
            protected WebrunProperties createComponentProperties() throws Exception {
            	WebrunProperties properties = new WebrunProperties();
            	properties.load(dir + "EDTTTL_N_TITULOS_LEGENDA.xml");
            	return properties;
            }
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            	return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_N_TITULOS_LEGENDA.actions.xml"));
            }
        });
        list.add(new WFRComponent(db, this, 1032692, 'E') {
            protected WebrunProperties createComponentProperties() throws Exception {
            	WebrunProperties properties = new WebrunProperties();
            	properties.load(dir + "EDTTTL_VALOR_DESCONTO.xml");
            	return properties;
            }
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            	return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_DESCONTO.actions.xml"));
            }
        });
        list.add(new WFRComponent(db, this, 1032693, 'E') {
            protected WebrunProperties createComponentProperties() throws Exception {
            	WebrunProperties properties = new WebrunProperties();
            	properties.load(dir + "EDTTTL_VALOR_JUROS.xml");
            	return properties;
            }
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            	return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_JUROS.actions.xml"));
            }
        });
        list.add(new WFRComponent(db, this, 1032695, 'E') {
            protected WebrunProperties createComponentProperties() throws Exception {
            	WebrunProperties properties = new WebrunProperties();
            	properties.load(dir + "EDTTTL_LEGENDA.xml");
            	return properties;
            }
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            	return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_LEGENDA.actions.xml"));
            }
        });
        list.add(new WFRComponent(db, this, 1032696, 'E') {
            protected WebrunProperties createComponentProperties() throws Exception {
            	WebrunProperties properties = new WebrunProperties();
            	properties.load(dir + "EDTTTL_METODO_BAIXA_LEGENDA.xml");
            	return properties;
            }
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            	return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_METODO_BAIXA_LEGENDA.actions.xml"));
            }
        });
        list.add(new WFRComponent(db, this, 1032697, 'E') {
            protected WebrunProperties createComponentProperties() throws Exception {
            	WebrunProperties properties = new WebrunProperties();
            	properties.load(dir + "EDTTTL_DATA_PAG.xml");
            	return properties;
            }
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            	return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_DATA_PAG.actions.xml"));
            }
        });
        list.add(new WFRComponent(db, this, 1032698, 'E') {
            protected WebrunProperties createComponentProperties() throws Exception {
            	WebrunProperties properties = new WebrunProperties();
            	properties.load(dir + "EDTTTL_NOME_REP_PM.xml");
            	return properties;
            }
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            	return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_NOME_REP_PM.actions.xml"));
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
		// Returns the field itself, not a copy, so changes a caller makes to the map are visible
		// through getActions.
		return actions;
	}
    protected Map<ComponentProperty, String> componentProperties;
    protected Map<String, List<WFRAction>> actions;
    /**
     * Always returns a non-null string, with "" for any key absent from the map. For the
     * data-source key, a null value, blank text and "(Conexão Principal)" all give "", and the
     * match ignores case and surrounding spaces, so "(conexão principal)" also gives "". Any other
     * data-source name is returned as stored, without trimming.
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
    	// Looks up only the form-level actions, not a component's own; an unregistered event name
    	// returns null.
    	return actions.get(eventName);
    }
	protected void updateLog(boolean log, DBConnection db) throws Exception {
    	// Writes "S" when log is true and "N" when it is false, then saves to the same form XML
    	// that createFormProperties loads.
    	formProperties.put("FRM_LOG", log ? "S" : "N");
    	formProperties.save(dir + "GradeTituloDaLicencaForm.xml");
	}
}
