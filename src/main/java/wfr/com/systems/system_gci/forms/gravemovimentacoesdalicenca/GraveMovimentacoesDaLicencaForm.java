/*
 * Defines a form whose configuration lives in XML files next to the compiled class.
 * createFormProperties loads the form file and the form's action file, keeping the component
 * properties map and the actions map in fields. createComponentsList then builds four edit
 * components that each load their own properties and actions files. The property and action
 * getters read only those fields, so they depend on createFormProperties having run. updateLog
 * stores the log flag back into the form's XML file.
 */
package wfr.com.systems.system_gci.forms.gravemovimentacoesdalicenca;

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

public class GraveMovimentacoesDaLicencaForm extends WFRForm {
    /**
     * Computed once per class load from the folder of this class plus a separator; each file path
     * in the form is built by appending a name to it.
     */
    private static String dir = Functions.classFolder(GraveMovimentacoesDaLicencaForm.class) + File.separatorChar;
    
    protected Map<ComponentProperty, String> componentProperties;
    protected Map<String, List<WFRAction>> actions;

    public GraveMovimentacoesDaLicencaForm(WFRSystem system, DBConnection db) throws Exception {
        super(system, db, 464569292);
    }




    /**
     * Sets componentProperties and actions as side effects before returning; a failure reading the
     * actions file leaves actions null while componentProperties is already filled.
     */
    protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "GraveMovimentacoesDaLicencaForm.xml");
        componentProperties = properties.getComponentProperties();
        this.actions = WFRAction.loadActionsFromXML(new File(dir + "GraveMovimentacoesDaLicencaForm.actions.xml"));
        return properties;
    }

    protected List<WFRComponent> createComponentsList() throws Exception {
        final wfr.com.WFRForm form = this;
        // The list holds one anonymous component per field, in the order added, each given the
        // shared connection, this form, a numeric code and the kind 'E', and each reading a file
        // pair named after it.
        List<WFRComponent> ret = new ArrayList<WFRComponent>();
        
        ret.add(new WFRComponent(db, form, 1031886, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTSIL_DESCRICAO.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTSIL_DESCRICAO.xml");
                return properties;
            }

        });
        
        ret.add(new WFRComponent(db, form, 1031885, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLMV_RESPONSAVEL.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTLMV_RESPONSAVEL.xml");
                return properties;
            }
        
        });
        
        ret.add(new WFRComponent(db, form, 1031887, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLMV_DATA_REG.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTLMV_DATA_REG.xml");
                return properties;
            }
        
        });
        
        ret.add(new WFRComponent(db, form, 1031888, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLMV_COMENTARIO.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTLMV_COMENTARIO.xml");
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

        // Other keys missing from the map also return "" instead of null.
        return ret!=null ? ret : "";
    }

    @Override
    public List<WFRAction> getActions(String componentName) {
        return actions.get(componentName);
    }
    
    @Override
    protected void updateLog(boolean log, DBConnection db) throws Exception {
        formProperties.put("FRM_LOG", log?"S":"N");
        formProperties.save(dir + "GraveMovimentacoesDaLicencaForm.xml");
    }
}
