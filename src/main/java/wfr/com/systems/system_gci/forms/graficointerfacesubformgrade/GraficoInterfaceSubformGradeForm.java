/*
 * Builds a form from XML files kept beside the compiled class. createFormProperties reads the
 * form's properties and action bindings and caches them in two fields. createComponentsList
 * creates four components, each reading a pair of files named after it. getProperty, getActions
 * and getAllActions read only the cached fields, so createFormProperties must run first or they
 * hit a null map. updateLog writes the log flag back into the same form XML.
 */
package wfr.com.systems.system_gci.forms.graficointerfacesubformgrade;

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

public class GraficoInterfaceSubformGradeForm extends WFRForm {
    /**
     * Resolved once when the class loads; every file name below is appended to it, so all the XML
     * files must sit in the class's own folder.
     */
    private static String dir = Functions.classFolder(GraficoInterfaceSubformGradeForm.class) + File.separatorChar;
    
    protected Map<ComponentProperty, String> componentProperties;
    protected Map<String, List<WFRAction>> actions;

    public GraficoInterfaceSubformGradeForm(WFRSystem system, DBConnection db) throws Exception {
        super(system, db, 2047300854);
    }




    /**
     * Besides returning the properties, fills componentProperties and actions as side effects; if
     * the actions file fails to load, componentProperties is already set but actions stays unset.
     */
    protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "GraficoInterfaceSubformGradeForm.xml");
        componentProperties = properties.getComponentProperties();
        this.actions = WFRAction.loadActionsFromXML(new File(dir + "GraficoInterfaceSubformGradeForm.actions.xml"));
        return properties;
    }

    protected List<WFRComponent> createComponentsList() throws Exception {
        final wfr.com.WFRForm form = this;
        // Components are added in a fixed order, each an anonymous subclass given the connection,
        // this form, a numeric code and a one-letter kind, and each overriding two methods to load
        // its own actions and properties files.
        List<WFRComponent> ret = new ArrayList<WFRComponent>();
        
        ret.add(new WFRComponent(db, form, 100000510, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit1.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "MakerEdit1.xml");
                return properties;
            }

        });
        
        ret.add(new WFRComponent(db, form, 100000511, 'C') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerComboBox7.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "MakerComboBox7.xml");
                return properties;
            }
        
        });
        
        ret.add(new WFRComponent(db, form, 100000512, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit2.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "MakerEdit2.xml");
                return properties;
            }
        
        });
        
        ret.add(new WFRComponent(db, form, 100000513, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit3.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "MakerEdit3.xml");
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

        // A key with no entry also yields an empty string, never null.
        return ret!=null ? ret : "";
    }

    @Override
    public List<WFRAction> getActions(String componentName) {
        return actions.get(componentName);
    }
    
    @Override
    protected void updateLog(boolean log, DBConnection db) throws Exception {
        // Writes "S" or "N" and saves to the very file createFormProperties loads, so the flag
        // survives to the next load.
        formProperties.put("FRM_LOG", log?"S":"N");
        formProperties.save(dir + "GraficoInterfaceSubformGradeForm.xml");
    }
}
