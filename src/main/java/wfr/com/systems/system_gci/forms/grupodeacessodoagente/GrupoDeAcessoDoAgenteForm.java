/*
 * Defines a form with a single lookup component, all configured from XML files in the class's
 * folder. createFormProperties loads the form's properties and actions and caches them in fields
 * that getProperty, getActions and getAllActions then read, so it must run before them. updateLog
 * saves the log flag back to the form's XML.
 */
package wfr.com.systems.system_gci.forms.grupodeacessodoagente;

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

public class GrupoDeAcessoDoAgenteForm extends WFRForm {
    /**
     * Set once at class load; every XML path here is this folder plus a file name.
     */
    private static String dir = Functions.classFolder(GrupoDeAcessoDoAgenteForm.class) + File.separatorChar;
    
    protected Map<ComponentProperty, String> componentProperties;
    protected Map<String, List<WFRAction>> actions;

    public GrupoDeAcessoDoAgenteForm(WFRSystem system, DBConnection db) throws Exception {
        super(system, db, 8271);
    }




    /**
     * Also assigns componentProperties and actions, which every getter below depends on.
     */
    protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "GrupoDeAcessoDoAgenteForm.xml");
        componentProperties = properties.getComponentProperties();
        this.actions = WFRAction.loadActionsFromXML(new File(dir + "GrupoDeAcessoDoAgenteForm.actions.xml"));
        return properties;
    }

    protected List<WFRComponent> createComponentsList() throws Exception {
        final wfr.com.WFRForm form = this;
        // Builds one component of kind 'K' that reads its own actions and properties files.
        List<WFRComponent> ret = new ArrayList<WFRComponent>();
        
        ret.add(new WFRComponent(db, form, 1031692, 'K') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerLookup1.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "MakerLookup1.xml");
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
        // For FONTEDEDADOS, null, blank or "(Conexão Principal)" (trimmed, any case) all become
        // ""; a missing value for any key also returns "".
        String ret = componentProperties.get(key);

        if (key==ComponentProperty.FONTEDEDADOS && (ret==null || ret.trim().length()==0 || ret.trim().equalsIgnoreCase("(Conexão Principal)")))
            ret = "";

        return ret!=null ? ret : "";
    }

    @Override
    public List<WFRAction> getActions(String componentName) {
        // Null when componentName has no entry.
        return actions.get(componentName);
    }
    
    @Override
    protected void updateLog(boolean log, DBConnection db) throws Exception {
        formProperties.put("FRM_LOG", log?"S":"N");
        formProperties.save(dir + "GrupoDeAcessoDoAgenteForm.xml");
    }
}
