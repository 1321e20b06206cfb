/*
 * Builds a form with seven components, each described by its own pair of XML files, plus
 * form-level settings and event actions read from XML files beside the compiled class.
 * createFormProperties loads the form XML and actions file into the shared componentProperties and
 * actions fields; getProperty, getActions and getAllActions only read those fields, so they rely
 * on it having run first. createComponentsList gives each component overrides that load its own
 * properties and actions, and updateLog writes a logging flag back into the form XML so it
 * survives the next load.
 */
package wfr.com.systems.system_gci.forms.tabelainterfacetabela;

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

public class TabelaInterfaceTabelaForm extends WFRForm {
    /**
     * Every file name below is appended to this folder, computed once per class load, so all
     * fifteen XML files must sit with the class.
     */
    private static String dir = Functions.classFolder(TabelaInterfaceTabelaForm.class) + File.separatorChar;
    
    /**
     * Filled only by createFormProperties; getProperty dereferences it without a null check, so
     * calling getProperty before that load throws a NullPointerException.
     */
    protected Map<ComponentProperty,String> componentProperties;
    protected Map<String,List<WFRAction>> actions;

    public TabelaInterfaceTabelaForm(WFRSystem system, DBConnection db) throws Exception {
        super(system, db, 463664748);
    }
    
    @Override
    protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"TabelaInterfaceTabelaForm.xml");
        componentProperties = p.getComponentProperties();
        actions = WFRAction.loadActionsFromXML(new File(dir+"TabelaInterfaceTabelaForm.actions.xml"));
        return p;
    }

    @Override
    protected List<WFRComponent> createComponentsList() throws Exception {
        // Components go in by ascending id, and each file suffix N matches id 100000767+N, e.g.
        // EDTACO_NOME3 pairs with 100000770, while the first has no suffix.
        List<WFRComponent> l = new ArrayList<WFRComponent>();
        // Each anonymous component reads its actions and properties from files named after it
        // instead of sharing the form's maps, so editing one component's XML leaves the others
        // unchanged.
        l.add(new WFRComponent(db, this, 100000767, 'E') {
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
        l.add(new WFRComponent(db, this, 100000768, 'E') {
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
        // Same pattern as the first component: suffix 2 pairs with id 100000769.
        l.add(new WFRComponent(db, this, 100000769, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDTACO_NOME2.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir+"EDTACO_NOME2.xml");
                return p;
            }
        });
        l.add(new WFRComponent(db, this, 100000770, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDTACO_NOME3.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir+"EDTACO_NOME3.xml");
                return p;
            }
        });
        // Suffix 4 pairs with id 100000771; only the id and base name change between these blocks.
        l.add(new WFRComponent(db, this, 100000771, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDTACO_NOME4.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir+"EDTACO_NOME4.xml");
                return p;
            }
        });
        l.add(new WFRComponent(db, this, 100000772, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDTACO_NOME5.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir+"EDTACO_NOME5.xml");
                return p;
            }
        });
        // Last of the seven, suffix 6 with id 100000773.
        l.add(new WFRComponent(db, this, 100000773, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDTACO_NOME6.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir+"EDTACO_NOME6.xml");
                return p;
            }
        });
        // Holds seven components, none sharing a file with another.
        return l;
    }

    @Override
    public WFRForm getForm() {
        return this;
    }

    @Override
    public Map<String, List<WFRAction>> getAllActions() {
        // Returns the loaded map itself, not a copy, so a caller that changes it changes what
        // later getActions calls see.
        return actions;
    }

    @Override
    public String getProperty(ComponentProperty p) {
        String s = componentProperties.get(p);
        // For the data-source property, null, blank, or "(Conexão Principal)" after trimming and
        // ignoring case all give "", so "(CONEXÃO PRINCIPAL)" yields ""; other values are returned
        // as stored and untrimmed.
        if (p == ComponentProperty.FONTEDEDADOS && (s==null || s.trim().length()==0 || s.trim().equalsIgnoreCase("(Conexão Principal)")))
            s="";
        // Turns a null from any other property into "", so callers always receive a non-null
        // string.
        return s!=null ? s : "";
    }

    @Override
    public List<WFRAction> getActions(String type) {
        // A type with no entry yields null under the Map contract, so callers must handle a
        // missing list.
        return actions.get(type);
    }
    
    @Override
    protected void updateLog(boolean b, DBConnection db) throws Exception {
        // Stores "S" for true and "N" for false, then saves to the file createFormProperties
        // loads, so the setting carries over to the next load.
        formProperties.put("FRM_LOG", b ? "S" : "N");
        formProperties.save(dir+"TabelaInterfaceTabelaForm.xml");
    }
    
}
