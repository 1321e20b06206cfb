/*
 * Builds a form from XML files kept beside its class. createFormProperties loads the form's
 * properties and its event actions into two fields, and createComponentsList builds five
 * components, each loading its own properties and actions from a pair of XML files. getProperty,
 * getActions and getAllActions answer from those two fields, which this class assigns only in
 * createFormProperties, so until it has run they yield null or a NullPointerException. updateLog
 * writes the logging flag back into the same form properties file, so the next load reads it.
 */
package wfr.com.systems.system_gci.forms.logprocessamentodiario;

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

public class LogProcessamentoDiarioForm extends WFRForm {

	/**
	 * Set once when the class loads; every XML path below is this folder plus a file name, so the
	 * files must sit in the folder Functions.classFolder reports for this class or each load
	 * fails.
	 */
	private static String dir = Functions.classFolder(LogProcessamentoDiarioForm.class) + File.separatorChar;
	
	/**
	 * Filled in createFormProperties from the loaded form properties and read by getProperty; null
	 * before that call.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Maps an event name to its action list; filled in createFormProperties and read by getActions
	 * and getAllActions.
	 */
	protected Map<String, List<WFRAction>> actions;
	
	public LogProcessamentoDiarioForm(WFRSystem father, DBConnection db) throws Exception {
		super(father, db, 500000086);
	}

        @Override
        protected WebrunProperties createFormProperties() throws Exception {
            WebrunProperties formProperties = new WebrunProperties();
            formProperties.load(dir + "LogProcessamentoDiarioForm.xml");
            // Kept in the field because getProperty needs the map after this method returns, while
            // the WebrunProperties object itself is handed back to the caller.
            componentProperties = formProperties.getComponentProperties();
            
            actions = WFRAction.loadActionsFromXML(new File(dir + "LogProcessamentoDiarioForm.actions.xml"));
            
            return formProperties;
        }

        @Override
        protected List<WFRComponent> createComponentsList() throws Exception {
            // Each anonymous WFRComponent pairs an id and a one-letter kind with two files named
            // alike, <name>.actions.xml for its actions and <name>.xml for its properties, so
            // adding a component needs both files beside the class.
            List<WFRComponent> components = new ArrayList<WFRComponent>();
            components.add(new WFRComponent(db, this, 1040749, 'V') {

                @Override
                protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                    return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL5.actions.xml"));
                }

                @Override
                protected WebrunProperties createComponentProperties() throws Exception {
                    // This local shadows the form's componentProperties field: it holds only this
                    // component's properties and leaves the field unchanged.
                    WebrunProperties componentProperties = new WebrunProperties();
                    componentProperties.load(dir + "TMAKERBEVEL5.xml");
                    return componentProperties;
                }});
            components.add(new WFRComponent(db, this, 1040766, 'B') {

                @Override
                protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                    return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON23.actions.xml"));
                }

                @Override
                protected WebrunProperties createComponentProperties() throws Exception {
                    WebrunProperties componentProperties = new WebrunProperties();
                    componentProperties.load(dir + "TMAKERBUTTON23.xml");
                    return componentProperties;
                }});
            components.add(new WFRComponent(db, this, 1040752, 'B') {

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
            components.add(new WFRComponent(db, this, 1040750, 'V') {

                @Override
                protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                    return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL3.actions.xml"));
                }

                @Override
                protected WebrunProperties createComponentProperties() throws Exception {
                    WebrunProperties componentProperties = new WebrunProperties();
                    componentProperties.load(dir + "TMAKERBEVEL3.xml");
                    return componentProperties;
                }});
            components.add(new WFRComponent(db, this, 1040751, 'G') {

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
                // For FONTEDEDADOS, a null or blank value, or one equal to "(Conexão Principal)"
                // after trimming and ignoring case, becomes ""; any other value is returned
                // untrimmed. For example, " (conexão principal) " gives "", while " base2 " comes
                // back as " base2 ".
                String value = componentProperties.get(property);
                if(property == ComponentProperty.FONTEDEDADOS){
                    if(value != null && value.trim().length() > 0 && !value.trim().equalsIgnoreCase("(Conexão Principal)")){

                    }else{
                        value = "";
                    }
                }
                // A property missing from the map also comes back as "" rather than null, so
                // callers never get null from here.
                return value != null ? value : "";
        }
        
        @Override
        public List<WFRAction> getActions(String event) {
                // Returns null when the map has no list for the event, so iterating the result
                // needs a null check.
                return actions.get(event);
        }

    @Override
    protected void updateLog(boolean isLog, DBConnection db) throws Exception {
        // Stores the flag as "S" or "N" under FRM_LOG and saves it to the file
        // createFormProperties loads, so the setting persists into the next load.
        formProperties.put("FRM_LOG", isLog ? "S" : "N");
        formProperties.save(dir + "LogProcessamentoDiarioForm.xml");
    }

}
