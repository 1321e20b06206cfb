/*
 * Builds a web form from XML files kept in the same folder as its compiled class.
 * createFormProperties reads the form's own properties and its event actions, and
 * createComponentsList creates six components that each read their own pair of files. The
 * component property map and the action map are filled only as a side effect of
 * createFormProperties, so getProperty, getActions and getAllActions depend on it having run
 * first. getProperty turns empty values into an empty string, and updateLog writes the logging
 * flag back into the form XML.
 */
package wfr.com.systems.system_gci.forms.conexaobaseantiga;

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

public class ConexaoBaseAntigaForm extends WFRForm {
    // Diretorio contendo os arquivos xml do form
    private static String dir;

    /**
     * Filled by createFormProperties from the form XML and null until then, so getProperty would
     * throw if called before it.
     */
    protected Map<ComponentProperty, String> componentProperties;
    /**
     * Maps event names to action lists and is also set by createFormProperties; getAllActions
     * hands out this same map.
     */
    protected Map<String, List<WFRAction>> actions;

    static {
        // Resolved once when the class loads. The trailing separator lets every file name below be
        // appended directly, e.g. folder + separator + "Ed_host.xml".
        dir = Functions.classFolder(ConexaoBaseAntigaForm.class) + File.separatorChar;
    }

    public ConexaoBaseAntigaForm(WFRSystem system, DBConnection db) throws Exception {
        super(system, db, 464569309);
    }

    @Override
    protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties o_form_xml = new WebrunProperties();
        // If this load throws, neither field below is assigned and the exception leaves the
        // method.
        o_form_xml.load(dir + "ConexaoBaseAntigaForm.xml");

        this.componentProperties  = o_form_xml.getComponentProperties();
        // Actions come from a separate file next to the properties file. A failure here leaves
        // componentProperties set but actions still null.
        this.actions              = WFRAction.loadActionsFromXML(new File(dir + "ConexaoBaseAntigaForm.actions.xml"));

        return o_form_xml;
    }

    @Override
    protected List<WFRComponent> createComponentsList() throws Exception {
        List<WFRComponent> components = new ArrayList<>();

        // Each anonymous component reads its properties and its actions from files sharing one
        // base name, e.g. Ed_host.xml and Ed_host.actions.xml, so renaming a component means
        // renaming both files.
        components.add(new WFRComponent(db, this, 1032156, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Ed_host.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "Ed_host.xml");
                return prop;
            }
        });
        components.add(new WFRComponent(db, this, 1032157, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Ed_name.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "Ed_name.xml");
                return prop;
            }
        });
        components.add(new WFRComponent(db, this, 1032158, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Ed_user.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "Ed_user.xml");
                return prop;
            }
        });
        components.add(new WFRComponent(db, this, 1032159, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Ed_senha.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "Ed_senha.xml");
                return prop;
            }
        });
        // Id 1032161 is added before 1032160, so list order follows the add calls, not the ids.
        components.add(new WFRComponent(db, this, 1032161, 'L') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TMAKERLABEL.xml");
                return prop;
            }
        });
        components.add(new WFRComponent(db, this, 1032160, 'B') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Bt_teste_conexao.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "Bt_teste_conexao.xml");
                return prop;
            }
        });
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
        // Only the data source property gets the extra check. A blank value, or the text "(Conexão
        // Principal)" trimmed and matched without regard to case, becomes "". For example, "
        // (conexão principal) " yields "", while any other value is returned untrimmed.
        String s_ret = this.componentProperties.get(property);
        if (property == ComponentProperty.FONTEDEDADOS) {
            if ( s_ret == null || s_ret.trim().length() == 0 ||
                                  s_ret.trim().equalsIgnoreCase("(Conex\u00e3o Principal)") ) {
                s_ret = "";
            }
        }
        // A property missing from the map also comes back as "", so callers never receive null
        // here.
        return ((s_ret == null) ? "" : s_ret );
    }

    @Override
    public List<WFRAction> getActions(String eventName) {
        // Map.get yields null when the event has no entry, so callers must check before iterating.
        return this.actions.get(eventName);
    }

    @Override
    protected void updateLog(boolean bLOG, DBConnection db) throws Exception {
        // The flag is stored as "S" or "N", and the whole property set is written over the same
        // XML that createFormProperties loads, so the setting is kept for the next load.
        this.formProperties.put("FRM_LOG", (bLOG ? "S" : "N"));
        this.formProperties.save(dir + "ConexaoBaseAntigaForm.xml");
    }

}
