/*
 * Drives one web form whose layout and behaviour come from XML files stored next to this class.
 * The form's property map and event-action map are read from its own XML and actions XML and kept
 * in fields. Every screen component is an anonymous WFRComponent that reads its own pair of XML
 * files on request. The property and action getters depend on createFormProperties having run
 * first, and updateLog writes the log flag back into the form's XML file.
 */
package wfr.com.systems.system_gci.forms.parametrosfinanceiros;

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

public class ParametrosFinanceirosForm extends WFRForm {

    /**
     * Resolved once when the class loads: the class's folder plus a trailing separator, so every
     * file name below can be appended directly, e.g. "<folder>/ParametrosFinanceirosForm.xml".
     */
    static private String dir = Functions.classFolder(ParametrosFinanceirosForm.class) + File.separatorChar;

    /**
     * Filled only inside createFormProperties; until then it is null and getProperty cannot look
     * anything up.
     */
    protected Map<ComponentProperty, String> componentProperties;
    /**
     * Event-name-to-actions map, also filled only inside createFormProperties; getAllActions and
     * getActions read it as is.
     */
    protected Map<String, List<WFRAction>> actions;

    /**
     * No XML is read here; all loading is left to the overridden factory methods, and the numeric
     * argument is passed through to the superclass unchanged.
     */
    public ParametrosFinanceirosForm(WFRSystem system, DBConnection conn) throws Exception {

        super(system, conn, 464571318);

    } // ParametrosFinanceirosForm

    /**
     * Reads the form XML and, as a side effect, stores its component-property map and the
     * separately loaded action map in the two fields before returning the properties.
     */
    @Override
    protected WebrunProperties createFormProperties() throws Exception {

        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "ParametrosFinanceirosForm.xml");

        // This step must come before the actions load; if the actions file then fails,
        // componentProperties is already set while actions stays unset.
        componentProperties = properties.getComponentProperties();
        // Actions live in their own file beside the form XML; any read error leaves through the
        // throws clause.
        actions = WFRAction.loadActionsFromXML(new File(dir + "ParametrosFinanceirosForm.actions.xml"));

        return properties;

    } // createFormProperties

    /**
     * Builds a fresh list on every call, adding nineteen components in a fixed order that the
     * returned list keeps. Each component overrides the same two factories, which differ only in
     * the file-name stem they append to dir.
     */
    @Override
    protected List<WFRComponent> createComponentsList() throws Exception {

        List<WFRComponent> components = new ArrayList<>();

        // Each component pairs "<stem>.actions.xml" for its event actions with "<stem>.xml" for
        // its properties; both files must exist under dir with exactly these names.
        components.add(new WFRComponent(db, this, 1032249, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                // Called on the component's own request; nothing is cached here, so each call
                // re-reads the file.
                return WFRAction.loadActionsFromXML(new File(dir + "EDTCFG_FIN_TAXA_PROCESSO.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                // A new WebrunProperties per call, so no state is shared with the form or with
                // other components.
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTCFG_FIN_TAXA_PROCESSO.xml");

                return properties;

            } // createComponentProperties

        });

        components.add(new WFRComponent(db, this, 1032250, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "EDTCFG_FIN_N_DIAS_TP.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTCFG_FIN_N_DIAS_TP.xml");

                return properties;

            } // createComponentProperties

        });

        components.add(new WFRComponent(db, this, 1032251, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "EDTCFG_DAM_ID_PREF.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTCFG_DAM_ID_PREF.xml");

                return properties;

            } // createComponentProperties

        });

        // Follows the same two-file pattern with its own stem; only the identifier and type
        // character differ from its neighbours.
        components.add(new WFRComponent(db, this, 1032506, 'M') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "ED_CFG_DAM_MENSAGEM_OBS.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "ED_CFG_DAM_MENSAGEM_OBS.xml");

                return properties;

            } // createComponentProperties

        });

        components.add(new WFRComponent(db, this, 1032255, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "EDTCFG_DAM_COD_RECEITA1.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTCFG_DAM_COD_RECEITA1.xml");

                return properties;

            } // createComponentProperties

        });

        components.add(new WFRComponent(db, this, 1032252, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "EDTCFG_DAM_TIPO_LANCAMENTO1.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTCFG_DAM_TIPO_LANCAMENTO1.xml");

                return properties;

            } // createComponentProperties

        });

        components.add(new WFRComponent(db, this, 1032254, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "EDTCFG_DAM_IDPS1.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTCFG_DAM_IDPS1.xml");

                return properties;

            } // createComponentProperties

        });

        components.add(new WFRComponent(db, this, 1032253, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "EDTCFG_DAM_ID_VAL_REF1.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTCFG_DAM_ID_VAL_REF1.xml");

                return properties;

            } // createComponentProperties

        });

        // Added before MakerRadioGroup1, so in the returned list the "2" stem precedes the "1"
        // stem; the list follows insertion order, not name order.
        components.add(new WFRComponent(db, this, 1041473, 'R') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "MakerRadioGroup2.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "MakerRadioGroup2.xml");

                return properties;

            } // createComponentProperties

        });

        components.add(new WFRComponent(db, this, 1041474, 'R') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "MakerRadioGroup1.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "MakerRadioGroup1.xml");

                return properties;

            } // createComponentProperties

        });

        components.add(new WFRComponent(db, this, 1032499, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "ED_CFG_FIN_TJD.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "ED_CFG_FIN_TJD.xml");

                return properties;

            } // createComponentProperties

        });

        components.add(new WFRComponent(db, this, 1032500, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "ED_CFG_FIN_TJM.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "ED_CFG_FIN_TJM.xml");

                return properties;

            } // createComponentProperties

        });

        // The stem here is ED_CG_FIN_TAXA_LIMITE; renaming the files on disk requires changing
        // both strings in this component.
        components.add(new WFRComponent(db, this, 1032501, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "ED_CG_FIN_TAXA_LIMITE.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "ED_CG_FIN_TAXA_LIMITE.xml");

                return properties;

            } // createComponentProperties

        });

        components.add(new WFRComponent(db, this, 1041475, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "ED_CFG_FIN_MTJM.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "ED_CFG_FIN_MTJM.xml");

                return properties;

            } // createComponentProperties

        });

        components.add(new WFRComponent(db, this, 1041465, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "ED_CFG_PERC_LEG.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "ED_CFG_PERC_LEG.xml");

                return properties;

            } // createComponentProperties

        });

        // The label and button below use the same loader pattern as the editable components; only
        // the type character passed to the constructor changes.
        components.add(new WFRComponent(db, this, 1032575, 'L') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "TMAKERLABEL.xml");

                return properties;

            } // createComponentProperties

        });

        components.add(new WFRComponent(db, this, 1032577, 'B') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "TMAKERBUTTON.xml");

                return properties;

            } // createComponentProperties

        });

        // The two GRP_CFG_FIN_CVL groups are added with the "1" stem first, again in insertion
        // order.
        components.add(new WFRComponent(db, this, 1032576, 'R') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "GRP_CFG_FIN_CVL1.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "GRP_CFG_FIN_CVL1.xml");

                return properties;

            } // createComponentProperties

        });

        components.add(new WFRComponent(db, this, 1032574, 'R') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {

                return WFRAction.loadActionsFromXML(new File(dir + "GRP_CFG_FIN_CVL.actions.xml"));

            } // createComponentActions

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {

                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "GRP_CFG_FIN_CVL.xml");

                return properties;

            } // createComponentProperties

        });

        // The list is not cached; callers get a new list and new component objects on each call.
        return components;

    } // createComponentsList

    @Override
    public WFRForm getForm() {

        // The form is its own form; no wrapper or separate instance is involved.
        return this;

    } // getForm

    @Override
    public Map<String, List<WFRAction>> getAllActions() {

        // Returns the field itself, not a copy, so a caller that changes the map changes what
        // getActions sees.
        return actions;

    } // getAllActions

    /**
     * Looks the property up in the map captured from the form XML and never returns null; the
     * data-source property gets extra normalisation first.
     */
    @Override
    public String getProperty(ComponentProperty property) {

        String sProperty = componentProperties.get(property);

        // Only the data-source property is normalised; every other property's value is returned
        // exactly as stored, spaces included.
        if( property == ComponentProperty.FONTEDEDADOS ) { // rotina de correção

            // Blank values and the "(Conexão Principal)" marker, compared after trimming and
            // ignoring case, all collapse to an empty string. For example "  (conexão principal) "
            // becomes "", while " X " is returned as " X ", because trim is used only in the test.
            if( sProperty == null || sProperty.trim().length() == 0 || sProperty.trim().equalsIgnoreCase("(Conexão Principal)") ) {

                sProperty = "";

            } // if

        } // if

        // A property missing from the map yields "" rather than null.
        return (sProperty != null ? sProperty : "");

    } // getProperty

    /**
     * Plain lookup by the exact event-name string; with the standard Map contract, a name with no
     * entry gives null, not an empty list.
     */
    @Override
    public List<WFRAction> getActions(String eventNames) {

        return actions.get(eventNames);

    } // getActions

    /**
     * Records the log choice as "S" for true and "N" for false under FRM_LOG, then rewrites the
     * form XML.
     */
    @Override
    protected void updateLog(boolean log, DBConnection conn) throws Exception {

        // Writes into formProperties, the superclass's field, not into the componentProperties map
        // held by this class.
        formProperties.put("FRM_LOG", (log ? "S" : "N"));
        // Saves to the same file createFormProperties loads, so the flag is read back the next
        // time the form's properties are created; a save failure leaves through the throws clause
        // after the in-memory value has already changed.
        formProperties.save(dir + "ParametrosFinanceirosForm.xml");

    } // updateLog

} // ParametrosFinanceirosForm
