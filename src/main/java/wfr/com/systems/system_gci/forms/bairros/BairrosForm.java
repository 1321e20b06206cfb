/*
 * Defines a form with six components, each configured entirely by a pair of XML files in the class
 * folder. The form's own XML and actions XML are loaded together, and that load is the only place
 * the property and action maps are assigned. Component blocks are added to the list in a fixed
 * order, which is the order the caller gets back. Property lookups turn missing values into empty
 * strings, and the log toggle rewrites the form XML in place.
 */
package wfr.com.systems.system_gci.forms.bairros;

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

public class BairrosForm extends WFRForm {

    /**
     * Static and shared by the form and its anonymous components, which build their file paths
     * from it.
     */
    private static String dir = Functions.classFolder(BairrosForm.class) + File.separatorChar;

    protected Map<ComponentProperty, String> componentProperties;
    protected Map<String, List<WFRAction>> actions;

    public BairrosForm(WFRSystem wfrsystem, DBConnection conn) throws Exception {
        super(wfrsystem, conn, 27);
    }

    @Override
    protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties propriedades = new WebrunProperties();
        propriedades.load(dir + "BairrosForm.xml");

        this.componentProperties = propriedades.getComponentProperties();
        // The lookup methods read only these two fields, so any call to them before this method
        // runs finds null maps.
        this.actions = WFRAction.loadActionsFromXML(new File(dir + "BairrosForm.actions.xml"));

        return propriedades;
    }

    @Override
    protected List<WFRComponent> createComponentsList() throws Exception {
        List<WFRComponent> list = new ArrayList<>();

        // EDIT | Codigo do Bairro
        list.add(new WFRComponent(db, this, 422, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTBAI_COD.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "EDTBAI_COD.xml");
                return prop;
            }
        });

        // EDIT | Nome do Bairro
        list.add(new WFRComponent(db, this, 423, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTBAI_NOME.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "EDTBAI_NOME.xml");
                return prop;
            }
        });

        // EDIT | Codigo do Bairro 1
        list.add(new WFRComponent(db, this, 1040769, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTBAI_COD1.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "EDTBAI_COD1.xml");
                return prop;
            }
        });

        // EDIT | Quantidade Licencas
        list.add(new WFRComponent(db, this, 1040954, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTQT_LICENCAS.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                // Each call creates and loads a new WebrunProperties, so nothing is cached between
                // calls at this level.
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "EDTQT_LICENCAS.xml");
                return prop;
            }
        });

        // COLORPICKER
        list.add(new WFRComponent(db, this, 1041001, 'W') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Colorpicker.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "Colorpicker.xml");
                return prop;
            }
        });

        // EDIT | Cor do Texto
        list.add(new WFRComponent(db, this, 1041005, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TextoCor.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TextoCor.xml");
                return prop;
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

    @Override
    public String getProperty(ComponentProperty key) {
        String out = componentProperties.get(key);

        // Only the data-source key gets this treatment: null, whitespace-only, or the
        // main-connection label all return an empty string.
        if (key == ComponentProperty.FONTEDEDADOS) {
            if ((out == null) || (out.trim().length() == 0)
                    || out.trim().equalsIgnoreCase("(Conexão Principal)")) {
                return "";
            }
        }

        // Any other key returns its stored text unchanged, even if it is only spaces, and returns
        // an empty string only when the key has no entry.
        return out != null ? out : "";
    }

    @Override
    public List<WFRAction> getActions(String id) {
        // Returns null when the id has no entry, so callers must handle a missing list.
        return actions.get(id);
    }

    @Override
    protected void updateLog(boolean val, DBConnection connection)
            throws Exception {
        // The value is stored as S for true and N for false, then the entire property set is saved
        // over the XML that createFormProperties loads.
        this.formProperties.put("FRM_LOG", val ? "S" : "N");
        formProperties.save(dir + "BairrosForm.xml");
    }

}
