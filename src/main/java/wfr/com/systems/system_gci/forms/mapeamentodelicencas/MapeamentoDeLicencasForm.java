/*
 * Builds a form whose settings, actions and eight components are read from XML files stored next
 * to the compiled class. createFormProperties loads the form's property file and its action file,
 * and keeps the component property map and the action map in fields. getProperty, getActions and
 * getAllActions read those fields, so they depend on createFormProperties having run first.
 * createComponentsList builds each component as an anonymous subclass that loads its own pair of
 * XML files. updateLog writes the log flag back into the same form property file.
 */
package wfr.com.systems.system_gci.forms.mapeamentodelicencas;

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

public class MapeamentoDeLicencasForm extends WFRForm {

    /**
     * Diretório da classe do formulário
     */
    private static String dir = Functions.classFolder(MapeamentoDeLicencasForm.class) + File.separatorChar;

    /**
     * Propriedades do formulário.
     */
    protected Map<ComponentProperty, String> componentProperties;

    /**
     * Ações do formulário.
     */
    protected Map<String, List<WFRAction>> actions;

    /**
     * Construtor da classe
     *
     * @param system Sistema do formulário
     * @param db Conexão com o banco de dados
     * @throws Exception
     */
    public MapeamentoDeLicencasForm(WFRSystem system, DBConnection db) throws Exception {
        // Passes the fixed form id to WFRForm; this constructor adds no work beyond the superclass
        // call.
        super(system, db, 500000107);
    }

    /**
     * Cria e carrega propriedades do formulário.
     *
     * @return propriedades do formulário.
     */
    @Override
    protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties prop = new WebrunProperties();
        // The file must be loaded before the next line, because the component property map is
        // taken from the loaded properties.
        prop.load(dir + "MapeamentoDeLicencasForm.xml");
        componentProperties = prop.getComponentProperties();
        // The form's actions come from a separate XML file in the same folder. Nothing here
        // catches a loading failure, so any exception propagates out of this method.
        actions = WFRAction.loadActionsFromXML(new File(dir + "MapeamentoDeLicencasForm.actions.xml"));
        return prop;
    }
    /*
      Cria a lista de componentes do formulário.
     */
    @Override
    protected List<WFRComponent> createComponentsList() throws Exception {
        // Raw list; the order of the additions below is the order of the returned list. The single
        // component variable is reused for each entry.
        List components = new ArrayList();
        WFRComponent component;
        
        //Objeto: TMAKERBEVEL8
        component = new WFRComponent(this.db, this, 1040997, 'V') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL8.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TMAKERBEVEL8.xml");
                return prop;
            }
        };
        components.add(component);
       
        //Objeto: Bt ver licenca
        component = new WFRComponent(this.db, this, 1040999, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Bt_ver_licenca2.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "Bt_ver_licenca2.xml");
                return prop;
            }
        };
        components.add(component);
       
        //Objeto: Bt fechar
        component = new WFRComponent(this.db, this, 1041007, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Bt_fechar.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "Bt_fechar.xml");
                return prop;
            }
        };
        components.add(component);
       
        //Objeto: TMAKERBEVEL7
        component = new WFRComponent(this.db, this, 1040998, 'V') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL7.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TMAKERBEVEL7.xml");
                return prop;
            }
        };
        components.add(component);
       
        //Objeto: MakerLabel1
        component = new WFRComponent(this.db, this, 1041004, 'L') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel1.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "MakerLabel1.xml");
                return prop;
            }
        };
        components.add(component);
       
        //Objeto: Bairros
        component = new WFRComponent(this.db, this, 1041006, 'W') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Bairros.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "Bairros.xml");
                return prop;
            }
        };
        components.add(component);
       
        //Objeto: Tplicenca
        component = new WFRComponent(this.db, this, 1041008, 'W') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Tplicenca.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "Tplicenca.xml");
                return prop;
            }
        };
        components.add(component);
       
        //Objeto: Mapa
        component = new WFRComponent(this.db, this, 1040996, 'V') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Mapa.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "Mapa.xml");
                return prop;
            }
        };
        components.add(component);
       
        // The list holds the eight components added above, each constructed but with its XML files
        // read only when its factory methods are called.
        return components;
    }

    /**
     * Retorna o formulário dono das propriedades.
     *
     * @return formulário dono das propriedades.
     */
    @Override
    public WFRForm getForm() {
        return this;
    }

    /**
     * Retorna o mapeamento de ações do formulário e de seus componentes.
     *
     * @return mapeamento de ações do formulário e de seus componentes.
     */
    @Override
    public Map<String, List<WFRAction>> getAllActions() {
        // Returns only the form-level map loaded in createFormProperties; component actions live
        // in each component's own file. The map is null until createFormProperties has run.
        return actions;
    }

    /**
     * Retorna a propriedade solicitada
     *
     * @param property Propriedade solicitada
     * @return Valor da propriedade solicitada
     */
    @Override
    public String getProperty(ComponentProperty property) {
        // Reads the map filled by createFormProperties; calling this before that method runs fails
        // with a NullPointerException.
        String value = componentProperties.get(property);
        // For the data source property, a missing, blank or main-connection value is normalised to
        // the empty string. For example, " (conexão principal) " trims to a case-insensitive match
        // and becomes "".
        if (property == ComponentProperty.FONTEDEDADOS) {
            if (value == null || value.trim().isEmpty() || value.trim().equalsIgnoreCase("(Conexão Principal)")) {
                value = "";
            }
        }
        // Any other property that has no entry also yields "" rather than null, so callers never
        // receive null from this method.
        return (value == null ? "" : value);
    }

    /**
     * Retorna a lista de ações de um evento.
     *
     * @param event evento solicitado
     * @return lista de ações de um evento.
     */
    @Override
    public List<WFRAction> getActions(String event) {
        // Map.get returns null for an event with no entry, so callers must handle null rather than
        // expect an empty list.
        return actions.get(event);
    }

    /**
     * Ativa ou desativa o log do formulário e grava as propriedades.
     */
    protected void updateLog(boolean value, DBConnection db) throws Exception {
        // Stores "S" when logging is turned on and "N" when it is turned off, under the FRM_LOG
        // key.
        formProperties.put("FRM_LOG", value ? "S" : "N");
        // Writes to the same file that createFormProperties loads, so the new flag applies the
        // next time the properties are created.
        formProperties.save(dir + "MapeamentoDeLicencasForm.xml");
    }
}
