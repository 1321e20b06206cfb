/*
 * Builds a form whose settings, event actions and single component are all read from XML files
 * kept next to the compiled class. createFormProperties loads the form XML and its actions file
 * and fills the two shared fields, which getProperty, getActions and getAllActions then read, so
 * those lookups only work after it has run. The one component loads its own pair of XML files the
 * same way, and updateLog writes a flag back into the form XML.
 */
package wfr.com.systems.system_gci.forms.tabelainterfaceeventos;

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

public class TabelaInterfaceEventosForm extends WFRForm {
    /**
     * Set once when the class loads, and every file name below is appended to it, so the XML files
     * must sit in the same folder as this class.
     */
    private static String dir = Functions.classFolder(TabelaInterfaceEventosForm.class) + File.separatorChar;
    
    protected Map<ComponentProperty,String> componentProperties;
    protected Map<String,List<WFRAction>> actions;

    public TabelaInterfaceEventosForm(WFRSystem system, DBConnection db) throws Exception {
        super(system, db, 1940450508);
    }
    
    @Override
    protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"TabelaInterfaceEventosForm.xml");
        componentProperties = p.getComponentProperties();
        actions = WFRAction.loadActionsFromXML(new File(dir+"TabelaInterfaceEventosForm.actions.xml"));
        return p;
    }

    @Override
    protected List<WFRComponent> createComponentsList() throws Exception {
        List<WFRComponent> l = new ArrayList<WFRComponent>();
        l.add(new WFRComponent(db, this, 100000775, 'E') {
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
        // A blank or null value, or the literal "(Conexão Principal)" in any case, becomes "", so
        // " (conexão principal) " yields ""; values of other properties come back as stored,
        // untrimmed.
        if (p == ComponentProperty.FONTEDEDADOS && (s==null || s.trim().length()==0 || s.trim().equalsIgnoreCase("(Conexão Principal)")))
            s="";
        return s!=null ? s : "";
    }

    @Override
    public List<WFRAction> getActions(String type) {
        return actions.get(type);
    }
    
    @Override
    protected void updateLog(boolean b, DBConnection db) throws Exception {
        // Stores "S" for true and "N" for false, then saves to the same file createFormProperties
        // loads, so the flag holds on the next load.
        formProperties.put("FRM_LOG", b ? "S" : "N");
        formProperties.save(dir+"TabelaInterfaceEventosForm.xml");
    }
    
}
