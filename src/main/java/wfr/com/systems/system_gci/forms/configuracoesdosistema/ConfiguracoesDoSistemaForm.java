/*
 * Builds the system settings form from XML files stored beside its compiled class.
 * createFormProperties loads the form properties and the event action map, and as a side effect it
 * stores them in the componentProperties and actions fields. getProperty, getActions and
 * getAllActions read those fields, so they require that call to have happened first.
 * createComponentsList returns twenty-one components, each an anonymous WFRComponent that reads
 * its own properties file and actions file from the same folder. updateLog writes the form's
 * logging flag back into the form XML so that it survives a reload.
 */
package wfr.com.systems.system_gci.forms.configuracoesdosistema;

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

public class ConfiguracoesDoSistemaForm extends WFRForm {
    // Diretorio contendo os arquivos xml do form
    private static String dir;

    /**
     * Null until createFormProperties runs; getProperty dereferences it without a check.
     */
    protected Map<ComponentProperty, String> componentProperties;
    /**
     * Maps event names to action lists. It is filled by createFormProperties and returned as is by
     * getAllActions.
     */
    protected Map<String, List<WFRAction>> actions;

    static {
        // Computed once at class load and shared by the form and by every anonymous component
        // below. The trailing separator means names are appended directly, e.g. folder + separator
        // + "TMAKEREDIT.xml".
        dir = Functions.classFolder(ConfiguracoesDoSistemaForm.class) + File.separatorChar;
    }

    public ConfiguracoesDoSistemaForm(WFRSystem system, DBConnection db) throws Exception {
        super(system, db, 36);
    }

    protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties o_form_xml = new WebrunProperties();
        // If this load throws, neither field below is assigned and the exception leaves the
        // method.
        o_form_xml.load(dir + "ConfiguracoesDoSistemaForm.xml");

        this.componentProperties  = o_form_xml.getComponentProperties();
        // A failure here leaves componentProperties set but actions still null, so a later
        // getActions call would throw.
        this.actions              = WFRAction.loadActionsFromXML(new File(dir + "ConfiguracoesDoSistemaForm.actions.xml"));

        return o_form_xml;
    }

    @Override
    protected List<WFRComponent> createComponentsList() throws Exception {
        // List order is the order of the add calls; the ids passed to the components are not
        // ascending.
        List<WFRComponent> components = new ArrayList<>();

        // Each component's file pair shares one base name, e.g. TMAKERRADIOGROUP.xml and
        // TMAKERRADIOGROUP.actions.xml. Both files must exist in dir under exactly that name.
        components.add(new WFRComponent(db, this, 1040846, 'R') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERRADIOGROUP.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TMAKERRADIOGROUP.xml");
                return prop;
            }
        });
        // TMAKERRADIOGROUP2 is second in the list, although its id, 1040878, is higher than those
        // of the three components after it.
        components.add(new WFRComponent(db, this, 1040878, 'R') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERRADIOGROUP2.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TMAKERRADIOGROUP2.xml");
                return prop;
            }
        });
        // TMAKEREDIT and TMAKEREDIT1 take the consecutive ids 1040847 and 1040848 and are added in
        // that order.
        components.add(new WFRComponent(db, this, 1040847, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TMAKEREDIT.xml");
                return prop;
            }
        });
        components.add(new WFRComponent(db, this, 1040848, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT1.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TMAKEREDIT1.xml");
                return prop;
            }
        });
        // Ed_data_mascara is loaded by its own name, so renaming the component requires renaming
        // both of its files.
        components.add(new WFRComponent(db, this, 1040875, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Ed_data_mascara.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "Ed_data_mascara.xml");
                return prop;
            }
        });
        // TMAKERRADIOGROUP1 is added after TMAKERRADIOGROUP2, yet its id 1040845 is the lowest in
        // the list; this is another case where position comes from the add calls.
        components.add(new WFRComponent(db, this, 1040845, 'R') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERRADIOGROUP1.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TMAKERRADIOGROUP1.xml");
                return prop;
            }
        });
        // MakerRadioGroup1 is a different file base from TMAKERRADIOGROUP1 above, so the two
        // components read separate files.
        components.add(new WFRComponent(db, this, 1041453, 'R') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerRadioGroup1.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "MakerRadioGroup1.xml");
                return prop;
            }
        });
        // TMAKEREDIT3 (1040850) is added before TMAKEREDIT2 (1040849), so neither suffix numbers
        // nor ids give list position.
        components.add(new WFRComponent(db, this, 1040850, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT3.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TMAKEREDIT3.xml");
                return prop;
            }
        });
        components.add(new WFRComponent(db, this, 1040849, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT2.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TMAKEREDIT2.xml");
                return prop;
            }
        });
        // Ed_android and Ed_IOS take the adjacent ids 1041454 and 1041455, right after
        // MakerRadioGroup1's 1041453.
        components.add(new WFRComponent(db, this, 1041454, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Ed_android.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "Ed_android.xml");
                return prop;
            }
        });
        components.add(new WFRComponent(db, this, 1041455, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Ed_IOS.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "Ed_IOS.xml");
                return prop;
            }
        });
        // The type character differs between components ('R', 'E', 'V', 'B', 'C', 'G' in this
        // list) and is passed to WFRComponent unchanged.
        components.add(new WFRComponent(db, this, 1040852, 'V') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL5.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TMAKERBEVEL5.xml");
                return prop;
            }
        });
        // No event handling code for this button appears in this class; its actions map is read
        // from BT_LIMPAR_LOG.actions.xml.
        components.add(new WFRComponent(db, this, 1040856, 'B') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "BT_LIMPAR_LOG.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "BT_LIMPAR_LOG.xml");
                return prop;
            }
        });
        // TMAKERBUTTON1 is one of three components created with type 'B', together with
        // BT_LIMPAR_LOG and TMAKERBUTTON2.
        components.add(new WFRComponent(db, this, 1040855, 'B') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON1.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TMAKERBUTTON1.xml");
                return prop;
            }
        });
        components.add(new WFRComponent(db, this, 1040853, 'V') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL3.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TMAKERBEVEL3.xml");
                return prop;
            }
        });
        // EDTCFG_MONITOR_SQL1 is the only component in this list created with type 'C'.
        components.add(new WFRComponent(db, this, 1040851, 'C') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTCFG_MONITOR_SQL1.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "EDTCFG_MONITOR_SQL1.xml");
                return prop;
            }
        });
        // TMAKERGRID and Grade_log_mob are the two components created with type 'G'.
        components.add(new WFRComponent(db, this, 1040854, 'G') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERGRID.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TMAKERGRID.xml");
                return prop;
            }
        });
        // TMAKERBEVEL6 is one of four 'V' components. Their suffixes appear in the order 5, 3, 6,
        // 4, which again does not match list order.
        components.add(new WFRComponent(db, this, 1040868, 'V') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL6.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TMAKERBEVEL6.xml");
                return prop;
            }
        });
        components.add(new WFRComponent(db, this, 1040871, 'B') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON2.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TMAKERBUTTON2.xml");
                return prop;
            }
        });
        components.add(new WFRComponent(db, this, 1040869, 'V') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL4.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "TMAKERBEVEL4.xml");
                return prop;
            }
        });
        components.add(new WFRComponent(db, this, 1040872, 'G') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Grade_log_mob.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties prop = new WebrunProperties();
                prop.load(dir + "Grade_log_mob.xml");
                return prop;
            }
        });
        // The caller receives a fresh list on each call, so every call also creates new component
        // objects.
        return components;
    }

    @Override
    public WFRForm getForm() {
        return this;
    }

    @Override
    public Map<String, List<WFRAction>> getAllActions() {
        return this.actions;
    }

    @Override
    public String getProperty(ComponentProperty property) {
        // Only the data source property gets the extra check. A blank value, or "(Conexão
        // Principal)" after trimming and matched without regard to case, becomes "". For example,
        // "(CONEXÃO PRINCIPAL)" yields "", and any other value keeps its original spacing.
        String s_ret = this.componentProperties.get(property);
        if (property == ComponentProperty.FONTEDEDADOS) {
            if ( s_ret == null || s_ret.trim().length() == 0 ||
                                  s_ret.trim().equalsIgnoreCase("(Conex\u00e3o Principal)") ) {
                s_ret = "";
            }
        }
        // Properties absent from the map are returned as "", never null.
        return ((s_ret == null) ? "" : s_ret );
    }

    @Override
    public List<WFRAction> getActions(String eventName) {
        // Map.get yields null for an event with no entry, so callers must check before iterating.
        return this.actions.get(eventName);
    }

    @Override
    protected void updateLog(boolean bLOG, DBConnection db) throws Exception {
        // The flag is stored as "S" or "N", and the property set is saved over the same XML that
        // createFormProperties reads, so the choice persists into the next load.
        this.formProperties.put("FRM_LOG", (bLOG ? "S" : "N"));
        this.formProperties.save(dir + "ConfiguracoesDoSistemaForm.xml");
    }

}
