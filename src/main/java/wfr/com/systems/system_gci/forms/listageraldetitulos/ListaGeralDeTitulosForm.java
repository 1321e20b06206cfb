/*
 * Builds a form whose setup comes from XML files stored beside the compiled class.
 * createFormProperties reads the form's own property and action files. createComponentsList
 * creates one component per field, and each component reads its own pair of files named after that
 * field. The two maps filled in createFormProperties are the state that getAllActions, getActions
 * and getProperty read later, so those accessors need createFormProperties to have run first.
 * updateLog writes the log flag back into the same form XML file, so the change is kept for the
 * next load.
 */
package wfr.com.systems.system_gci.forms.listageraldetitulos;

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

public class ListaGeralDeTitulosForm extends WFRForm {

    /**
     * Computed once, when the class is loaded, from the folder that holds this class. A separator
     * is appended so each file name can simply be concatenated, which means every XML file this
     * class reads or writes must sit in that same folder.
     */
    private static String dir = Functions.classFolder(ListaGeralDeTitulosForm.class) + File.separatorChar;

    /**
     * Filled from the form XML in createFormProperties and read by getProperty; it stays null
     * until that method has run.
     */
    protected Map<ComponentProperty, String> componentProperties;
    /**
     * Action lists keyed by string. getActions looks them up by hyperlink name, and they are
     * loaded from the form's own actions XML in createFormProperties.
     */
    protected Map<String, List<WFRAction>> actions;

    /**
     * Passes the system, the database connection and a fixed numeric code for this form to the
     * superclass; all other setup happens in the create methods it calls or that are called later.
     */
    public ListaGeralDeTitulosForm(WFRSystem system, DBConnection db) throws Exception {
        super(system, db, 464571323);
    }

    /**
     * Loads the form properties first, keeps their component-property map, and then loads the form
     * actions. If reading either file throws, the exception propagates, and when the properties
     * file fails the actions are never loaded. The loaded properties object is returned to the
     * caller, and the two fields keep their own references to the data taken from it.
     */
    protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties props = new WebrunProperties();
        props.load(dir + "ListaGeralDeTitulosForm.xml");
        componentProperties = props.getComponentProperties();

        actions = WFRAction.loadActionsFromXML(new File(dir + "ListaGeralDeTitulosForm.actions.xml"));

        return props;
    }

    /**
     * Each entry is an anonymous WFRComponent with a fixed numeric id and the type code 'E'. It
     * overrides two factory methods that point at files named after the field, so those files are
     * read when the framework calls the methods, not while this list is built. The list keeps the
     * order of the add calls below, which is neither numeric order nor name order; for example,
     * 1032524 (VALOR_BASE1) is fourth, and VALOR_BASE5 comes before VALOR_BASE4.
     */
    protected List<WFRComponent> createComponentsList() throws Exception {
        List<WFRComponent> components = new ArrayList<WFRComponent>();

        // Pattern repeated for every field: the actions come from "<field>.actions.xml" and the
        // properties from "<field>.xml", both in dir. Adding a field means adding a block like
        // this with its id and both files.
        components.add(new WFRComponent(db, this, 1032327, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_COD.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTTTL_COD.xml");
                return props;
            }
        });

        components.add(new WFRComponent(db, this, 1032328, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_NOME_TITULAR.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTTTL_NOME_TITULAR.xml");
                return props;
            }
        });

        components.add(new WFRComponent(db, this, 1032329, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOCUMENTO.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTPES_DOCUMENTO.xml");
                return props;
            }
        });

        // Added before the plain VALOR_BASE component further down, so list position does not
        // follow the numeric suffix.
        components.add(new WFRComponent(db, this, 1032524, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTTTL_VALOR_BASE1.xml");
                return props;
            }
        });

        components.add(new WFRComponent(db, this, 1032334, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_DATA_VENCIMENTO.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTTTL_DATA_VENCIMENTO.xml");
                return props;
            }
        });

        components.add(new WFRComponent(db, this, 1032333, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_N_TITULOS_LEGENDA.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTTTL_N_TITULOS_LEGENDA.xml");
                return props;
            }
        });

        components.add(new WFRComponent(db, this, 1032330, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_SITUACAO_LEGENDA.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTTTL_SITUACAO_LEGENDA.xml");
                return props;
            }
        });

        components.add(new WFRComponent(db, this, 1032331, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_TIPO_LEGENDA.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTTTL_TIPO_LEGENDA.xml");
                return props;
            }
        });

        components.add(new WFRComponent(db, this, 1032335, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VENCIMENTO_LEGENDA.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTTTL_VENCIMENTO_LEGENDA.xml");
                return props;
            }
        });

        components.add(new WFRComponent(db, this, 1032336, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTTTL_VALOR_BASE.xml");
                return props;
            }
        });

        components.add(new WFRComponent(db, this, 1032525, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE2.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTTTL_VALOR_BASE2.xml");
                return props;
            }
        });

        components.add(new WFRComponent(db, this, 1032526, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE3.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTTTL_VALOR_BASE3.xml");
                return props;
            }
        });

        // VALOR_BASE5 (1032528) is added ahead of VALOR_BASE4 (1032527); a maintainer reordering
        // these blocks changes the list order the framework receives.
        components.add(new WFRComponent(db, this, 1032528, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE5.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTTTL_VALOR_BASE5.xml");
                return props;
            }
        });

        components.add(new WFRComponent(db, this, 1032527, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE4.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTTTL_VALOR_BASE4.xml");
                return props;
            }
        });

        components.add(new WFRComponent(db, this, 1032529, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE6.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTTTL_VALOR_BASE6.xml");
                return props;
            }
        });

        components.add(new WFRComponent(db, this, 1032530, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE7.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTTTL_VALOR_BASE7.xml");
                return props;
            }
        });

        components.add(new WFRComponent(db, this, 1032337, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_FONTE_REG_LEGENDA.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTTTL_FONTE_REG_LEGENDA.xml");
                return props;
            }
        });

        components.add(new WFRComponent(db, this, 1032332, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_DATA.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "EDTTTL_DATA.xml");
                return props;
            }
        });

        // The last component follows the same two-file pattern, but with files named MakerEdit1
        // rather than a field name.
        components.add(new WFRComponent(db, this, 1041462, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir + "MakerEdit1.xml");
                return props;
            }
        });

        // A new list is built on every call and nothing is cached here, so each call creates fresh
        // component objects.
        return components;
    }

    @Override
    public WFRForm getForm() {
        return this;
    }

    @Override
    public Map<String, List<WFRAction>> getAllActions() {
        // Returns the map loaded in createFormProperties itself, not a copy, so changes made
        // through it affect this form's actions.
        return actions;
    }

    @Override
    public String getProperty(ComponentProperty property) {
        // Looks up the raw value, normalises the data-source property, and then replaces null with
        // an empty string for every property.
        String value = componentProperties.get(property);
        if (property == ComponentProperty.FONTEDEDADOS) {
            // For the data-source property, null, blank or the main-connection label (trimmed,
            // case-insensitive) all become "". For example, "  (conexão principal) " yields "",
            // while any other connection name is returned exactly as stored, spaces included.
            if (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conex\u00e3o Principal)")) {
                value = "";
            }
        }

        // Other properties are not trimmed: a value of "  " is returned unchanged, and only a
        // missing value becomes "".
        return (value != null) ? value : "";
    }

    @Override
    public List<WFRAction> getActions(String hyperlink) {
        // Returns null when no actions are registered under that hyperlink, so callers must handle
        // a missing key.
        return actions.get(hyperlink);
    }

    @Override
    protected void updateLog(boolean checked, DBConnection db) throws Exception {
        // Stores "S" when logging is checked and "N" otherwise under FRM_LOG, then saves to the
        // same file createFormProperties reads, so the flag is kept for the next load of this
        // form.
        formProperties.put("FRM_LOG", checked ? "S" : "N");
        formProperties.save(dir + "ListaGeralDeTitulosForm.xml");
    }
}
