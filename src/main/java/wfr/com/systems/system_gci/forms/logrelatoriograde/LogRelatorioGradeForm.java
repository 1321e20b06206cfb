/*
 * Builds a form of one button and seven edit fields from XML files kept beside its class.
 * createFormProperties must run first: it loads the form's own properties, keeps their component
 * property map in a field, and loads the form's event actions into another field. getProperty,
 * getActions and getAllActions then answer only from those two fields. createComponentsList builds
 * each component as an anonymous WFRComponent that loads its actions and properties from its own
 * pair of XML files. updateLog writes the logging flag into the inherited formProperties and saves
 * it over the form's XML file.
 */
package wfr.com.systems.system_gci.forms.logrelatoriograde;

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

public class LogRelatorioGradeForm extends WFRForm {

	/**
	 * Resolved once at class load; all form and component XML paths are built by appending a file
	 * name to it.
	 */
	private static String dir = Functions.classFolder(LogRelatorioGradeForm.class) + File.separatorChar;
	
	/**
	 * Assigned only in createFormProperties; getProperty dereferences it without a null check, so
	 * calling getProperty earlier throws NullPointerException.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Assigned only in createFormProperties; getAllActions returns it as is and getActions looks
	 * events up in it.
	 */
	protected Map<String, List<WFRAction>> actions;
	
	public LogRelatorioGradeForm(WFRSystem father, DBConnection db) throws Exception {
		super(father, db, 464569307);
	}

        @Override
        protected WebrunProperties createFormProperties() throws Exception {
            WebrunProperties formProperties = new WebrunProperties();
            formProperties.load(dir + "LogRelatorioGradeForm.xml");
            // Keeps the property map in the field so later getProperty calls read it without
            // reloading the file.
            componentProperties = formProperties.getComponentProperties();
            
            // Loaded after the properties file, so a failure reading the properties XML throws
            // before any actions are read.
            actions = WFRAction.loadActionsFromXML(new File(dir + "LogRelatorioGradeForm.actions.xml"));
            
            return formProperties;
        }

        @Override
        protected List<WFRComponent> createComponentsList() throws Exception {
            // Components are added in the order listed, and the list is returned as built; each
            // one's id and one-letter kind go to the WFRComponent constructor unchanged.
            List<WFRComponent> components = new ArrayList<WFRComponent>();
            components.add(new WFRComponent(db, this, 1032078, 'B') {

                @Override
                protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                    return WFRAction.loadActionsFromXML(new File(dir + "Bt_baixar_rel.actions.xml"));
                }

                @Override
                protected WebrunProperties createComponentProperties() throws Exception {
                    // A fresh local object per component that shadows the form's
                    // componentProperties field, so loading it does not alter what getProperty
                    // returns.
                    WebrunProperties componentProperties = new WebrunProperties();
                    componentProperties.load(dir + "Bt_baixar_rel.xml");
                    return componentProperties;
                }});
            components.add(new WFRComponent(db, this, 1032069, 'E') {

                @Override
                protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                    return WFRAction.loadActionsFromXML(new File(dir + "EDTLRE_COD.actions.xml"));
                }

                @Override
                protected WebrunProperties createComponentProperties() throws Exception {
                    WebrunProperties componentProperties = new WebrunProperties();
                    componentProperties.load(dir + "EDTLRE_COD.xml");
                    return componentProperties;
                }});
            components.add(new WFRComponent(db, this, 1032070, 'E') {

                @Override
                protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                    return WFRAction.loadActionsFromXML(new File(dir + "EDTLRE_NOME_REAL.actions.xml"));
                }

                @Override
                protected WebrunProperties createComponentProperties() throws Exception {
                    WebrunProperties componentProperties = new WebrunProperties();
                    componentProperties.load(dir + "EDTLRE_NOME_REAL.xml");
                    return componentProperties;
                }});
            components.add(new WFRComponent(db, this, 1032071, 'E') {

                @Override
                protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                    return WFRAction.loadActionsFromXML(new File(dir + "EDTLRE_DATA.actions.xml"));
                }

                @Override
                protected WebrunProperties createComponentProperties() throws Exception {
                    WebrunProperties componentProperties = new WebrunProperties();
                    componentProperties.load(dir + "EDTLRE_DATA.xml");
                    return componentProperties;
                }});
            components.add(new WFRComponent(db, this, 1032072, 'E') {

                @Override
                protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                    return WFRAction.loadActionsFromXML(new File(dir + "EDTRESPONSAVEL.actions.xml"));
                }

                @Override
                protected WebrunProperties createComponentProperties() throws Exception {
                    WebrunProperties componentProperties = new WebrunProperties();
                    componentProperties.load(dir + "EDTRESPONSAVEL.xml");
                    return componentProperties;
                }});
            components.add(new WFRComponent(db, this, 1032073, 'E') {

                @Override
                protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                    return WFRAction.loadActionsFromXML(new File(dir + "EDTLER_FORMATO.actions.xml"));
                }

                @Override
                protected WebrunProperties createComponentProperties() throws Exception {
                    WebrunProperties componentProperties = new WebrunProperties();
                    componentProperties.load(dir + "EDTLER_FORMATO.xml");
                    return componentProperties;
                }});
            components.add(new WFRComponent(db, this, 1032074, 'E') {

                @Override
                protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                    return WFRAction.loadActionsFromXML(new File(dir + "EDTLER_TAG.actions.xml"));
                }

                @Override
                protected WebrunProperties createComponentProperties() throws Exception {
                    WebrunProperties componentProperties = new WebrunProperties();
                    componentProperties.load(dir + "EDTLER_TAG.xml");
                    return componentProperties;
                }});
            // Like the other edit fields, it reads its own pair of files,
            // EDTRESPONSAVEL1.actions.xml and EDTRESPONSAVEL1.xml, separate from EDTRESPONSAVEL's
            // files.
            components.add(new WFRComponent(db, this, 1032503, 'E') {

                @Override
                protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                    return WFRAction.loadActionsFromXML(new File(dir + "EDTRESPONSAVEL1.actions.xml"));
                }

                @Override
                protected WebrunProperties createComponentProperties() throws Exception {
                    WebrunProperties componentProperties = new WebrunProperties();
                    componentProperties.load(dir + "EDTRESPONSAVEL1.xml");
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
                // Only FONTEDEDADOS gets special handling: null, blank, or "(Conexão Principal)"
                // (trimmed, case ignored) all collapse to "", and any other value passes through
                // untouched. For example, "(CONEXÃO PRINCIPAL)" yields "" and "relatorios" yields
                // "relatorios".
                String value = componentProperties.get(property);
                if(property == ComponentProperty.FONTEDEDADOS){
                    if(value != null && value.trim().length() > 0 && !value.trim().equalsIgnoreCase("(Conexão Principal)")){

                    }else{
                        value = "";
                    }
                }
                // Turns a missing entry for any other property into "" so callers get no null.
                return value != null ? value : "";
        }
        
        @Override
        public List<WFRAction> getActions(String event) {
                // Gives back the stored list itself, or null when the event has no entry.
                return actions.get(event);
        }

    @Override
    protected void updateLog(boolean isLog, DBConnection db) throws Exception {
        // "S" when logging is on, "N" when off; the save overwrites the same file
        // createFormProperties reads, so the flag survives a reload.
        formProperties.put("FRM_LOG", isLog ? "S" : "N");
        formProperties.save(dir + "LogRelatorioGradeForm.xml");
    }

}
