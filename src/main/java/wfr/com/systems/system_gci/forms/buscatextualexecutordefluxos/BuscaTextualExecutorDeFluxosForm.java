/*
 * Defines a form assembled from XML files in its class folder: one property file and one actions
 * file for the form itself, plus a pair of files for each of six components. createFormProperties
 * performs the form-level read and leaves the component property map and the action map in fields.
 * getProperty, getActions and getAllActions serve lookups from those fields, so that method must
 * already have run. createComponentsList returns the six components in declaration order.
 * updateLog persists the log flag into the form's property file.
 */
package wfr.com.systems.system_gci.forms.buscatextualexecutordefluxos;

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

public class BuscaTextualExecutorDeFluxosForm extends WFRForm{

    /* Propriedades do formulário */
    private static String dir               = Functions.classFolder(BuscaTextualExecutorDeFluxosForm.class) + File.separatorChar;
    /**
     * Null until createFormProperties assigns it; getProperty dereferences it directly and does no
     * check of its own.
     */
    protected Map<ComponentProperty, String> componentProperties;
    /**
     * Map from component name to its action list, filled together with componentProperties from
     * the form's actions file.
     */
    protected Map<String, List<WFRAction> > actions;

    public BuscaTextualExecutorDeFluxosForm(WFRSystem wfrsys, DBConnection con) throws Exception{
        super(wfrsys, con, 1397729632);
    }

    @Override
    protected WebrunProperties createFormProperties() throws Exception {
        // Loads the form file, and from that same loaded object takes the per-component property
        // map that getProperty will use.
        WebrunProperties prop = new WebrunProperties();
        prop.load( dir + "BuscaTextualExecutorDeFluxosForm.xml");
        componentProperties = prop.getComponentProperties();
        // Uses the same folder prefix as the property file; any read failure is thrown out to the
        // caller because no handler is present.
        actions             = WFRAction.loadActionsFromXML( new File( dir +"BuscaTextualExecutorDeFluxosForm.actions.xml" ) );
        return prop;
    }

    @Override
    protected List<WFRComponent> createComponentsList() throws Exception {
        // Every entry added below follows one pattern, a type letter and a numeric code passed to
        // WFRComponent, then two overrides naming that component's files.
        List<WFRComponent> list = new ArrayList<>();

        /* Adicionando componentes */        
        WFRComponent i_MakerBevel1 = new WFRComponent(db, this, 100000448, 'V' ){
            // Actions for this component come from its own actions file, separate from the
            // form-level actions map cached in the actions field.
            @Override
            protected Map<String, List<WFRAction> > createComponentActions() throws Exception{
                return WFRAction.loadActionsFromXML( new File( dir +
                        "MakerBevel1.actions.xml" ) );
            }

            // Properties are read fresh from the component's file each time this factory is
            // called; nothing here keeps the result.
            @Override
            protected WebrunProperties createComponentProperties() throws Exception{
                WebrunProperties prop = new WebrunProperties();
                prop.load( dir + "MakerBevel1.xml");
                return prop;
            }
        };
        list.add(i_MakerBevel1);
                
        WFRComponent i_MakerImage1 = new WFRComponent(db, this, 100000449, 'I' ){
            @Override
            protected Map<String, List<WFRAction> > createComponentActions() throws Exception{
                return WFRAction.loadActionsFromXML( new File( dir +
                        "MakerImage1.actions.xml" ) );
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception{
                WebrunProperties prop = new WebrunProperties();
                prop.load( dir + "MakerImage1.xml");
                return prop;
            }
        };
        list.add(i_MakerImage1);
                
        WFRComponent i_MakerLabel1 = new WFRComponent(db, this, 100000450, 'L' ){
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
                
        WFRComponent i_MakerLabel2 = new WFRComponent(db, this, 100000451, 'L' ){
            @Override
            protected Map<String, List<WFRAction> > createComponentActions() throws Exception{
                return WFRAction.loadActionsFromXML( new File( dir +
                        "MakerLabel2.actions.xml" ) );
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception{
                WebrunProperties prop = new WebrunProperties();
                prop.load( dir + "MakerLabel2.xml");
                return prop;
            }
        };
        list.add(i_MakerLabel2);
                
        WFRComponent i_MakerLabel3 = new WFRComponent(db, this, 100000452, 'L' ){
            @Override
            protected Map<String, List<WFRAction> > createComponentActions() throws Exception{
                return WFRAction.loadActionsFromXML( new File( dir +
                        "MakerLabel3.actions.xml" ) );
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception{
                WebrunProperties prop = new WebrunProperties();
                prop.load( dir + "MakerLabel3.xml");
                return prop;
            }
        };
        list.add(i_MakerLabel3);
                
        WFRComponent i_MakerLabel4 = new WFRComponent(db, this, 100000453, 'L' ){
            @Override
            protected Map<String, List<WFRAction> > createComponentActions() throws Exception{
                return WFRAction.loadActionsFromXML( new File( dir +
                        "MakerLabel4.actions.xml" ) );
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception{
                WebrunProperties prop = new WebrunProperties();
                prop.load( dir + "MakerLabel4.xml");
                return prop;
            }
        };
        list.add(i_MakerLabel4);
                        
        // Holds six components, in the order they were added.
        return list;
    }

    /**
     * getForm returns this instance unchanged.
     */
    public WFRForm getForm() {
        return this;
    }

    @Override
    public Map<String, List<WFRAction> > getAllActions() {
        // Hands out the cached field directly, with no copying, so it is the very map getActions
        // consults.
        return actions;
    }


    @Override
    public String getProperty(ComponentProperty prop) {
        String val = componentProperties.get(prop);
        // Only the data-source property gets this extra rule: blank text or "(Conexão Principal)",
        // trimmed and compared without regard to case, is replaced with "". For example, "(CONEXÃO
        // PRINCIPAL)" yields "".
        if(prop == ComponentProperty.FONTEDEDADOS){
            if (val == null || val.trim().length()==0 ||
                    val.trim().equalsIgnoreCase("(Conexão Principal)")) val = "";
        }
        // A property missing from the map yields "" rather than null, whatever its kind.
        return val != null ? val : "";
    }

    @Override
    public List<WFRAction> getActions(String componentName){
        // A component with no entry in the map yields null, so callers must handle that case
        // themselves.
        return actions.get(componentName);
    }

    @Override
    protected void updateLog(boolean gerarLog, DBConnection con) throws Exception {
        // The boolean is written as the string "S" for true and "N" for false under FRM_LOG.
        formProperties.put("FRM_LOG",gerarLog ? "S" : "N");
        // Overwrites the very file createFormProperties loads, so the new flag is what the next
        // load sees.
        formProperties.save( dir + "BuscaTextualExecutorDeFluxosForm.xml");
    }
}
