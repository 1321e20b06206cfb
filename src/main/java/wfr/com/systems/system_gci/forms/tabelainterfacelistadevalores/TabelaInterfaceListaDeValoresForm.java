/*
 * Builds a form with two components, reading the form settings, the form's event actions and each
 * component's settings and actions from XML files beside the compiled class. createFormProperties
 * loads the form XML and actions file into the two shared fields, and getProperty, getActions and
 * getAllActions read them, so those calls depend on it having run first. Each component loads its
 * own pair of files, and updateLog rewrites a flag in the form XML.
 */
package wfr.com.systems.system_gci.forms.tabelainterfacelistadevalores;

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

public class TabelaInterfaceListaDeValoresForm extends WFRForm {
    /**
     * File names below are resolved against this folder, once per class load, so the XML files
     * must ship alongside the class.
     */
    private static String dir = Functions.classFolder(TabelaInterfaceListaDeValoresForm.class) + File.separatorChar;
    
    protected Map<ComponentProperty,String> componentProperties;
    protected Map<String,List<WFRAction>> actions;

    public TabelaInterfaceListaDeValoresForm(WFRSystem system, DBConnection db) throws Exception {
        super(system, db, 1395547621);
    }
    
    @Override
    protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"TabelaInterfaceListaDeValoresForm.xml");
        componentProperties = p.getComponentProperties();
        actions = WFRAction.loadActionsFromXML(new File(dir+"TabelaInterfaceListaDeValoresForm.actions.xml"));
        return p;
    }

    @Override
    protected List<WFRComponent> createComponentsList() throws Exception {
        List<WFRComponent> l = new ArrayList<WFRComponent>();
        // Both components differ only in id and file base name; because names resolve in this
        // class's own folder, the EDTACO_NOME files here are separate from same-named files of
        // other forms.
        l.add(new WFRComponent(db, this, 100000764, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDTACO_NOME.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir+"EDTACO_NOME.xml");
                return p;
            }
        });
        l.add(new WFRComponent(db, this, 100000765, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDTACO_NOME1.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir+"EDTACO_NOME1.xml");
                return p;
            }
        });
        return l;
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
    public String getProperty(ComponentProperty p) {
        String s = componentProperties.get(p);
        // Null, blank, or "(Conexão Principal)" after trimming and ignoring case all yield ""; any
        // other value, or any other property, is returned untrimmed, with null turned into "".
        if (p == ComponentProperty.FONTEDEDADOS && (s==null || s.trim().length()==0 || s.trim().equalsIgnoreCase("(Conexão Principal)")))
            s="";
        return s!=null ? s : "";
    }

    @Override
    public List<WFRAction> getActions(String type) {
        // An action type with no entry gives null under the Map contract, so callers must handle a
        // missing list.
        return actions.get(type);
    }
    
    @Override
    protected void updateLog(boolean b, DBConnection db) throws Exception {
        // Writes "S" or "N" into FRM_LOG and saves to the same file createFormProperties reads, so
        // the choice persists.
        formProperties.put("FRM_LOG", b ? "S" : "N");
        formProperties.save(dir+"TabelaInterfaceListaDeValoresForm.xml");
    }
    
}
