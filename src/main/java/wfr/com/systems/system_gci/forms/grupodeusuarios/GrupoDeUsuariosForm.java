/*
 * Defines a form with two edit components, reading every setting from XML files beside the
 * compiled class. createFormProperties loads the form's properties and action bindings and keeps
 * them in two fields. createComponentsList builds the components, each loading its own properties
 * and actions files. The getters serve from the cached fields, so createFormProperties has to run
 * before them. updateLog persists the log flag into the form's XML file.
 */
package wfr.com.systems.system_gci.forms.grupodeusuarios;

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

public class GrupoDeUsuariosForm extends WFRForm {
    /**
     * Evaluated once when the class loads; all file paths are formed by appending a name to it.
     */
    private static String dir = Functions.classFolder(GrupoDeUsuariosForm.class) + File.separatorChar;
    
    protected Map<ComponentProperty, String> componentProperties;
    protected Map<String, List<WFRAction>> actions;

    public GrupoDeUsuariosForm(WFRSystem system, DBConnection db) throws Exception {
        super(system, db, 500000093);
    }




    /**
     * Caches componentProperties and actions as side effects; if the actions file fails to load,
     * actions stays unset while componentProperties is already filled.
     */
    protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "GrupoDeUsuariosForm.xml");
        componentProperties = properties.getComponentProperties();
        this.actions = WFRAction.loadActionsFromXML(new File(dir + "GrupoDeUsuariosForm.actions.xml"));
        return properties;
    }

    protected List<WFRComponent> createComponentsList() throws Exception {
        final wfr.com.WFRForm form = this;
        // Two components of kind 'E' are added in order, each an anonymous subclass reading files
        // named after its field.
        List<WFRComponent> ret = new ArrayList<WFRComponent>();
        
        ret.add(new WFRComponent(db, form, 1040805, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTGRP_COD.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTGRP_COD.xml");
                return properties;
            }

        });
        
        ret.add(new WFRComponent(db, form, 1040802, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTGRP_NOME.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTGRP_NOME.xml");
                return properties;
            }
        
        });
        
        return ret;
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
    public String getProperty(ComponentProperty key) {
        String ret = componentProperties.get(key);

        if (key==ComponentProperty.FONTEDEDADOS && (ret==null || ret.trim().length()==0 || ret.trim().equalsIgnoreCase("(Conexão Principal)")))
            ret = "";

        // Keys absent from the map also give "" rather than null.
        return ret!=null ? ret : "";
    }

    @Override
    public List<WFRAction> getActions(String componentName) {
        return actions.get(componentName);
    }
    
    @Override
    protected void updateLog(boolean log, DBConnection db) throws Exception {
        formProperties.put("FRM_LOG", log?"S":"N");
        formProperties.save(dir + "GrupoDeUsuariosForm.xml");
    }
}
