/*
 * Defines a form whose settings, actions and single component are all read from XML files stored
 * beside the compiled class. Loading the form properties fills the two maps that the lookup
 * methods read, so those lookups depend on that load having run first. Toggling the log flag
 * writes back into the same form XML.
 */
package wfr.com.systems.system_gci.forms.bairropreencher;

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

public class BairroPreencherForm extends WFRForm {

    /**
     * Computed once per class load; every XML path in this class is this folder plus a bare file
     * name.
     */
    private static String dir = Functions.classFolder(BairroPreencherForm.class) + File.separatorChar;

    protected Map<ComponentProperty, String> componentProperties;
    protected Map<String, List<WFRAction>> actions;

    public BairroPreencherForm(WFRSystem wfrsystem, DBConnection conn) throws Exception {
        super(wfrsystem, conn, 500000103);
    }

    @Override
    protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties propriedades = new WebrunProperties();
        propriedades.load(dir + "BairroPreencherForm.xml");

        this.componentProperties = propriedades.getComponentProperties();
        // Both maps are assigned only here, so getAllActions, getActions and getProperty see null
        // until this method has run.
        this.actions = WFRAction.loadActionsFromXML(new File(dir + "BairroPreencherForm.actions.xml"));

        return propriedades;
    }

    @Override
    protected List<WFRComponent> createComponentsList() throws Exception {
        List<WFRComponent> list = new ArrayList<>();

        // MAKERBEVEL1
        list.add(new WFRComponent(db, this, 1040935, 'V') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                    throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerBevel1.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                    throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "MakerBevel1.xml");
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

        // A null or blank data-source value, or the main-connection label, becomes an empty
        // string; for example " (conexão principal) " trims and then matches ignoring case.
        if (key == ComponentProperty.FONTEDEDADOS) {
            if ((out == null) || (out.trim().length() == 0)
                    || out.trim().equalsIgnoreCase("(Conexão Principal)")) {
                return "";
            }
        }

        return out != null ? out : "";
    }

    @Override
    public List<WFRAction> getActions(String id) {
        return actions.get(id);
    }

    @Override
    protected void updateLog(boolean val, DBConnection connection)
            throws Exception {
        // The connection argument is not used; the flag is stored as S or N, and the whole
        // property set is rewritten to the file it was loaded from.
        this.formProperties.put("FRM_LOG", val ? "S" : "N");
        formProperties.save(dir + "BairroPreencherForm.xml");
    }

}
