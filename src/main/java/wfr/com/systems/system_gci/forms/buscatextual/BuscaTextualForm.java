/*
 * Builds a form whose settings, actions and components all come from XML files in the folder held
 * by dir. createFormProperties reads the form's property file and its actions file, and caches the
 * component property map and the action map in fields. getProperty, getActions and getAllActions
 * later read those fields, so createFormProperties must run before any of them.
 * createComponentsList creates six components in a fixed order, and each one supplies its own
 * actions file and properties file through two overridden factory methods. updateLog writes the
 * log flag back into the same form file that createFormProperties loads.
 */
package wfr.com.systems.system_gci.forms.buscatextual;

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

public class BuscaTextualForm extends WFRForm{

    /* Propriedades do formulário */
    private static String dir               = Functions.classFolder(BuscaTextualForm.class) + File.separatorChar;
    /**
     * Set only in createFormProperties and null until then; getProperty depends on it already
     * being filled.
     */
    protected Map<ComponentProperty, String> componentProperties;
    /**
     * Action lists keyed by component name, loaded from the form's actions file and shared by
     * getAllActions and getActions.
     */
    protected Map<String, List<WFRAction> > actions;

    public BuscaTextualForm(WFRSystem wfrsys, DBConnection con) throws Exception{
        super(wfrsys, con, 541316096);
    }

    @Override
    protected WebrunProperties createFormProperties() throws Exception {
        // The component property map is taken from this same object before it is returned, so the
        // returned properties and the cached map come from one load of the file.
        WebrunProperties prop = new WebrunProperties();
        prop.load( dir + "BuscaTextualForm.xml");
        componentProperties = prop.getComponentProperties();
        // Nothing here catches errors, so a failure to read either file propagates out of this
        // method.
        actions             = WFRAction.loadActionsFromXML( new File( dir +"BuscaTextualForm.actions.xml" ) );
        return prop;
    }

    @Override
    protected List<WFRComponent> createComponentsList() throws Exception {
        // The caller receives components in the order of the add calls below, so moving those
        // calls changes that order.
        List<WFRComponent> list = new ArrayList<>();

        /* Adicionando componentes */        
        WFRComponent i_MakerButton1 = new WFRComponent(db, this, 100000437, 'B' ){
            // Each anonymous component overrides two factories that read files from the form's
            // folder, one for actions and one for properties, named after the component.
            @Override
            protected Map<String, List<WFRAction> > createComponentActions() throws Exception{
                return WFRAction.loadActionsFromXML( new File( dir +
                        "MakerButton1.actions.xml" ) );
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception{
                WebrunProperties prop = new WebrunProperties();
                prop.load( dir + "MakerButton1.xml");
                return prop;
            }
        };
        list.add(i_MakerButton1);
                
        WFRComponent i_MakerButton2 = new WFRComponent(db, this, 100000438, 'B' ){
            @Override
            protected Map<String, List<WFRAction> > createComponentActions() throws Exception{
                return WFRAction.loadActionsFromXML( new File( dir +
                        "MakerButton2.actions.xml" ) );
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception{
                WebrunProperties prop = new WebrunProperties();
                prop.load( dir + "MakerButton2.xml");
                return prop;
            }
        };
        list.add(i_MakerButton2);
                
        WFRComponent i_MakerEdit1 = new WFRComponent(db, this, 100000439, 'E' ){
            @Override
            protected Map<String, List<WFRAction> > createComponentActions() throws Exception{
                return WFRAction.loadActionsFromXML( new File( dir +
                        "MakerEdit1.actions.xml" ) );
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception{
                WebrunProperties prop = new WebrunProperties();
                prop.load( dir + "MakerEdit1.xml");
                return prop;
            }
        };
        list.add(i_MakerEdit1);
                
        WFRComponent i_MakerLabel1 = new WFRComponent(db, this, 100000440, 'L' ){
            @Override
            protected Map<String, List<WFRAction> > createComponentActions() throws Exception{
                return WFRAction.loadActionsFromXML( new File( dir +
                        "MakerLabel1.actions.xml" ) );
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception{
                WebrunProperties prop = new WebrunProperties();
                prop.load( dir + "MakerLabel1.xml");
                return prop;
            }
        };
        list.add(i_MakerLabel1);
                
        WFRComponent i_TMAKERGRID = new WFRComponent(db, this, 100000441, 'G' ){
            @Override
            protected Map<String, List<WFRAction> > createComponentActions() throws Exception{
                return WFRAction.loadActionsFromXML( new File( dir +
                        "TMAKERGRID.actions.xml" ) );
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception{
                WebrunProperties prop = new WebrunProperties();
                prop.load( dir + "TMAKERGRID.xml");
                return prop;
            }
        };
        list.add(i_TMAKERGRID);
                
        // This component's files use the stem Buscaincremental rather than the variable name, so
        // renaming the variable leaves the loaded files unchanged.
        WFRComponent i_Incremental = new WFRComponent(db, this, 100000442, 'H' ){
            @Override
            protected Map<String, List<WFRAction> > createComponentActions() throws Exception{
                return WFRAction.loadActionsFromXML( new File( dir +
                        "Buscaincremental.actions.xml" ) );
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception{
                WebrunProperties prop = new WebrunProperties();
                prop.load( dir + "Buscaincremental.xml");
                return prop;
            }
        };
        list.add(i_Incremental);
                        
        // No file is read in this method itself; reading happens only inside the overridden
        // factories when they are invoked.
        return list;
    }

    public WFRForm getForm() {
        return this;
    }

    @Override
    public Map<String, List<WFRAction> > getAllActions() {
        // Returns the cached field itself rather than a copy, so it is the same map that
        // getActions reads.
        return actions;
    }


    @Override
    public String getProperty(ComponentProperty prop) {
        String val = componentProperties.get(prop);
        // For the data-source property, a null value, blank text and the literal "(Conexão
        // Principal)" all become an empty string; the literal is matched after trimming and
        // ignoring case, so " (conexão principal) " also becomes "".
        if(prop == ComponentProperty.FONTEDEDADOS){
            if (val == null || val.trim().length()==0 ||
                    val.trim().equalsIgnoreCase("(Conexão Principal)")) val = "";
        }
        // Any other property without an entry also comes back as "", so this method never returns
        // null.
        return val != null ? val : "";
    }

    @Override
    public List<WFRAction> getActions(String componentName){
        // Returns null when the name has no entry in the map, unlike getProperty, which
        // substitutes an empty string.
        return actions.get(componentName);
    }

    @Override
    protected void updateLog(boolean gerarLog, DBConnection con) throws Exception {
        // Logging on is stored as "S" and off as "N".
        formProperties.put("FRM_LOG",gerarLog ? "S" : "N");
        // The save overwrites the file that createFormProperties reads, so the flag carries into
        // the next load of the form.
        formProperties.save( dir + "BuscaTextualForm.xml");
    }
}
