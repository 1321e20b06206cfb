/*
 * Builds a form of a bevel, a close button and a grid from XML files beside its class.
 * createFormProperties loads the form's properties and event actions into two fields, which
 * getProperty, getActions and getAllActions read, so it has to run before them. Each component
 * loads its own actions and properties from a pair of XML files named after it. updateLog saves
 * the logging flag into the form's properties file.
 */
package wfr.com.systems.system_gci.forms.logrelatorios;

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

public class LogRelatoriosForm extends WFRForm {

	/**
	 * Computed once per class load and prefixed to every XML file name this class opens.
	 */
	private static String dir = Functions.classFolder(LogRelatoriosForm.class) + File.separatorChar;
	
	/**
	 * Null until createFormProperties assigns it; getProperty reads it.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Null until createFormProperties assigns it; getActions and getAllActions read it.
	 */
	protected Map<String, List<WFRAction>> actions;
	
	public LogRelatoriosForm(WFRSystem father, DBConnection db) throws Exception {
		super(father, db, 464569306);
	}

        @Override
        protected WebrunProperties createFormProperties() throws Exception {
            WebrunProperties formProperties = new WebrunProperties();
            formProperties.load(dir + "LogRelatoriosForm.xml");
            // Keeps the property map for getProperty after this method hands the WebrunProperties
            // object back.
            componentProperties = formProperties.getComponentProperties();
            
            actions = WFRAction.loadActionsFromXML(new File(dir + "LogRelatoriosForm.actions.xml"));
            
            return formProperties;
        }

        @Override
        protected List<WFRComponent> createComponentsList() throws Exception {
            // Three components, each an anonymous WFRComponent reading <name>.actions.xml and
            // <name>.xml from dir.
            List<WFRComponent> components = new ArrayList<WFRComponent>();
            components.add(new WFRComponent(db, this, 1032075, 'V') {

                @Override
                protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                    return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL6.actions.xml"));
                }

                @Override
                protected WebrunProperties createComponentProperties() throws Exception {
                    // Local object shadowing the form's componentProperties field; the field is
                    // not touched here.
                    WebrunProperties componentProperties = new WebrunProperties();
                    componentProperties.load(dir + "TMAKERBEVEL6.xml");
                    return componentProperties;
                }});
            components.add(new WFRComponent(db, this, 1032077, 'B') {

                @Override
                protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                    return WFRAction.loadActionsFromXML(new File(dir + "Bt_fechar.actions.xml"));
                }

                @Override
                protected WebrunProperties createComponentProperties() throws Exception {
                    WebrunProperties componentProperties = new WebrunProperties();
                    componentProperties.load(dir + "Bt_fechar.xml");
                    return componentProperties;
                }});
            components.add(new WFRComponent(db, this, 1032076, 'G') {

                @Override
                protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                    return WFRAction.loadActionsFromXML(new File(dir + "TMAKERGRID.actions.xml"));
                }

                @Override
                protected WebrunProperties createComponentProperties() throws Exception {
                    WebrunProperties componentProperties = new WebrunProperties();
                    componentProperties.load(dir + "TMAKERGRID.xml");
                    return componentProperties;
                }});
            return components;
        }

        @Override
        public WFRForm getForm() {
                return this;
        }

        @Override
        public Map<String, List<WFRAction>> getAllActions() {
                return this.actions;
        }
        
        @Override
        public String getProperty(ComponentProperty property) {
                // For FONTEDEDADOS, null, blank or "(Conexão Principal)" (trimmed, case ignored)
                // becomes "", and other values are returned as stored; for example "  " gives "".
                String value = componentProperties.get(property);
                if(property == ComponentProperty.FONTEDEDADOS){
                    if(value != null && value.trim().length() > 0 && !value.trim().equalsIgnoreCase("(Conexão Principal)")){

                    }else{
                        value = "";
                    }
                }
                // Every other missing property is returned as "".
                return value != null ? value : "";
        }
        
        @Override
        public List<WFRAction> getActions(String event) {
                // Null when no list is mapped to the event.
                return actions.get(event);
        }

    @Override
    protected void updateLog(boolean isLog, DBConnection db) throws Exception {
        // Writes "S" or "N" under FRM_LOG and saves to the file createFormProperties loads, so the
        // flag persists.
        formProperties.put("FRM_LOG", isLog ? "S" : "N");
        formProperties.save(dir + "LogRelatoriosForm.xml");
    }

}
