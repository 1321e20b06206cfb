/*
 * Defines a form built from XML files located through dir: a form property file and actions file,
 * plus one pair of files per component. createFormProperties loads both form files and caches the
 * component property map and the action map that the lookup methods read. createComponentsList
 * supplies three components in a fixed order. updateLog saves the log flag into the form's
 * property file.
 */
package wfr.com.systems.system_gci.forms.buscatextualgrid;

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

public class BuscaTextualGridForm extends WFRForm{

    /* Propriedades do formulário */
    private static String dir               = Functions.classFolder(BuscaTextualGridForm.class) + File.separatorChar;
    /**
     * Assigned only in createFormProperties, so property lookups require that method to have run
     * first.
     */
    protected Map<ComponentProperty, String> componentProperties;
    /**
     * Component name to action list, loaded together with componentProperties.
     */
    protected Map<String, List<WFRAction> > actions;

    public BuscaTextualGridForm(WFRSystem wfrsys, DBConnection con) throws Exception{
        super(wfrsys, con, 588952953);
    }

    @Override
    protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties prop = new WebrunProperties();
        prop.load( dir + "BuscaTextualGridForm.xml");
        // Taken from the same loaded object that is returned, so the cached map and the returned
        // properties stay consistent for one load.
        componentProperties = prop.getComponentProperties();
        actions             = WFRAction.loadActionsFromXML( new File( dir +"BuscaTextualGridForm.actions.xml" ) );
        return prop;
    }

    @Override
    protected List<WFRComponent> createComponentsList() throws Exception {
        List<WFRComponent> list = new ArrayList<>();

        /* Adicionando componentes */        
        WFRComponent i_EDTDESCRICAO = new WFRComponent(db, this, 100000444, 'E' ){
            // Each component reads its own actions and properties files, named after the
            // component, from the form's folder.
            @Override
            protected Map<String, List<WFRAction> > createComponentActions() throws Exception{
                return WFRAction.loadActionsFromXML( new File( dir +
                        "EDTDESCRICAO.actions.xml" ) );
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception{
                WebrunProperties prop = new WebrunProperties();
                prop.load( dir + "EDTDESCRICAO.xml");
                return prop;
            }
        };
        list.add(i_EDTDESCRICAO);
                
        // Two of the three components are created with the same type letter, each with its own
        // numeric code and files.
        WFRComponent i_EDTORIGEM = new WFRComponent(db, this, 100000445, 'M' ){
            @Override
            protected Map<String, List<WFRAction> > createComponentActions() throws Exception{
                return WFRAction.loadActionsFromXML( new File( dir +
                        "EDTORIGEM.actions.xml" ) );
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception{
                WebrunProperties prop = new WebrunProperties();
                prop.load( dir + "EDTORIGEM.xml");
                return prop;
            }
        };
        list.add(i_EDTORIGEM);
                
        WFRComponent i_EDTTIPO = new WFRComponent(db, this, 100000446, 'M' ){
            @Override
            protected Map<String, List<WFRAction> > createComponentActions() throws Exception{
                return WFRAction.loadActionsFromXML( new File( dir +
                        "EDTTIPO.actions.xml" ) );
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception{
                WebrunProperties prop = new WebrunProperties();
                prop.load( dir + "EDTTIPO.xml");
                return prop;
            }
        };
        list.add(i_EDTTIPO);
                        
        // Three components, in the order they were added.
        return list;
    }

    public WFRForm getForm() {
        return this;
    }

    @Override
    public Map<String, List<WFRAction> > getAllActions() {
        // Returns the cached map itself, which is the same object getActions reads.
        return actions;
    }


    @Override
    public String getProperty(ComponentProperty prop) {
        String val = componentProperties.get(prop);
        // For the data-source property, null, blank text and "(Conexão Principal)", trimmed and
        // compared ignoring case, are all returned as "".
        if(prop == ComponentProperty.FONTEDEDADOS){
            if (val == null || val.trim().length()==0 ||
                    val.trim().equalsIgnoreCase("(Conexão Principal)")) val = "";
        }
        // Other absent properties also map to "", so this method never returns null.
        return val != null ? val : "";
    }

    @Override
    public List<WFRAction> getActions(String componentName){
        // Returns null for a name with no entry in the map.
        return actions.get(componentName);
    }

    @Override
    protected void updateLog(boolean gerarLog, DBConnection con) throws Exception {
        // Stores "S" or "N" under FRM_LOG, then writes the file back so the setting survives the
        // next load.
        formProperties.put("FRM_LOG",gerarLog ? "S" : "N");
        formProperties.save( dir + "BuscaTextualGridForm.xml");
    }
}
