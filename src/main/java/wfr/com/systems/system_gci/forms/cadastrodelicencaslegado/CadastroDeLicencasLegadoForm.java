/*
 * Builds a data-entry form whose layout, properties and actions all come from XML files in the
 * same folder as the compiled class. The form XML and its actions XML are read by
 * createFormProperties, which stores the component properties and action map in fields.
 * getProperty, getAllActions and getActions read those fields, so they expect that method to have
 * run first. createComponentsList builds a fixed, ordered list of anonymous components; each reads
 * its own "<name>.actions.xml" and "<name>.xml" from the same folder. updateLog writes the log
 * flag back into the form XML file that createFormProperties reads.
 */
package wfr.com.systems.system_gci.forms.cadastrodelicencaslegado;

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

public class CadastroDeLicencasLegadoForm extends WFRForm {

    /**
     * Computed once when the class loads and shared by the form and every anonymous component
     * below. The separator is appended here so each method can join a bare file name straight onto
     * it, as in dir + "Bt_ativar.xml".
     */
    private static String dir = Functions.classFolder(CadastroDeLicencasLegadoForm.class) + File.separatorChar;
    /**
     * Null until createFormProperties assigns it, and replaced on each later call. getProperty
     * reads it directly with no null check, so getProperty needs createFormProperties to have run
     * first.
     */
    protected Map<ComponentProperty, String> componentProperties;
    /**
     * Maps a component name to its action list, loaded from the form-level actions XML.
     * getAllActions and getActions both read this same map object, and it is null until
     * createFormProperties has run.
     */
    protected Map<String, List<WFRAction>> actions;

    /**
     * Only passes the system, connection and a fixed numeric form id to the superclass. The fields
     * are filled later by createFormProperties, not here.
     */
    public CadastroDeLicencasLegadoForm(WFRSystem system, DBConnection db)
            throws Exception {
        super(system, db, 500000077);
    }

    /**
     * Besides returning the loaded properties, sets componentProperties and actions as side
     * effects. If properties.load throws, neither field changes. If the actions file fails to
     * load, componentProperties has already been replaced while actions keeps its old value.
     */
    @Override
    protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "CadastroDeLicencasLegadoForm.xml");

        // Taken only after load so the map holds the values read from the form XML, not those of
        // an empty WebrunProperties.
        componentProperties = properties.getComponentProperties();
        // The actions come from a separate file next to the properties file, so each form needs
        // both files in dir.
        actions = WFRAction.loadActionsFromXML(
                new File(dir + "CadastroDeLicencasLegadoForm.actions.xml"));

        // The caller gets the same object whose component properties were just cached, so both
        // views come from one read of the file.
        return properties;
    }

    /**
     * Builds a new list on each call, in the order of the add calls below. Each entry is an
     * anonymous WFRComponent tied to this form and to db, with a numeric id and a one-letter code
     * passed unchanged to the WFRComponent constructor. The ids are not in ascending order, so
     * list position cannot be derived from the id.
     */
    @Override
    protected List<WFRComponent> createComponentsList() throws Exception {
        List<WFRComponent> components = new ArrayList<WFRComponent>();

        // Bt_ativar1
        components.add(new WFRComponent(db, this, 1041431, 'B') {

            // Builds a new File and parses it on every call; nothing in this class caches the
            // result. A missing or malformed file surfaces as the thrown Exception.
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Bt_ativar1.actions.xml"));
            }

            // A new WebrunProperties is created per call, so components never share a properties
            // object with the form or with each other.
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "Bt_ativar1.xml");
                return properties;
            }
        });

        // Bt_ativar
        components.add(new WFRComponent(db, this, 1040664, 'B') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Bt_ativar.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "Bt_ativar.xml");
                return properties;
            }
        });

        // TMAKERLABEL
        components.add(new WFRComponent(db, this, 1040663, 'L') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "TMAKERLABEL.xml");
                return properties;
            }
        });

        // EDTLIC_COD
        components.add(new WFRComponent(db, this, 1040609, 'E') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTLIC_COD.xml");
                return properties;
            }
        });

        // EDTLIC_SEQ2
        components.add(new WFRComponent(db, this, 1040661, 'E') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_SEQ2.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTLIC_SEQ2.xml");
                return properties;
            }
        });

        // EDTLIC_ANO2
        components.add(new WFRComponent(db, this, 1040662, 'E') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_ANO2.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTLIC_ANO2.xml");
                return properties;
            }
        });

        // TMAKERLABEL1
        components.add(new WFRComponent(db, this, 1040667, 'L') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "TMAKERLABEL1.xml");
                return properties;
            }
        });

        // EDT_LIC_SITUACAO
        components.add(new WFRComponent(db, this, 1041432, 'L') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDT_LIC_SITUACAO.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDT_LIC_SITUACAO.xml");
                return properties;
            }
        });

        // EDTPES_COD_PERMISSIONARIO
        components.add(new WFRComponent(db, this, 1040610, 'K') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_COD_PERMISSIONARIO.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTPES_COD_PERMISSIONARIO.xml");
                return properties;
            }
        });

        // EDTLIC_VALIDADE
        components.add(new WFRComponent(db, this, 1040612, 'E') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_VALIDADE.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTLIC_VALIDADE.xml");
                return properties;
            }
        });

        // Bt_perm_cad
        components.add(new WFRComponent(db, this, 1040666, 'B') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Bt_perm_cad.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "Bt_perm_cad.xml");
                return properties;
            }
        });

        // TMAKERRADIOGROUP1
        components.add(new WFRComponent(db, this, 1040653, 'R') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERRADIOGROUP1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "TMAKERRADIOGROUP1.xml");
                return properties;
            }
        });

        // TMAKERRADIOGROUP
        components.add(new WFRComponent(db, this, 1040650, 'R') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERRADIOGROUP.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "TMAKERRADIOGROUP.xml");
                return properties;
            }
        });

        // Bt_endereco
        components.add(new WFRComponent(db, this, 1040656, 'B') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Bt_endereco.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "Bt_endereco.xml");
                return properties;
            }
        });

        // Lb_endereco
        components.add(new WFRComponent(db, this, 1040655, 'L') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Lb_endereco.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "Lb_endereco.xml");
                return properties;
            }
        });

        // EDTTPL_COD
        components.add(new WFRComponent(db, this, 1040611, 'K') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTPL_COD.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTTPL_COD.xml");
                return properties;
            }
        });

        // EDTATV_COD
        components.add(new WFRComponent(db, this, 1040619, 'K') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTATV_COD.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTATV_COD.xml");
                return properties;
            }
        });

        // TMAKERRADIOGROUP2
        components.add(new WFRComponent(db, this, 1040652, 'R') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERRADIOGROUP2.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "TMAKERRADIOGROUP2.xml");
                return properties;
            }
        });

        // EDTEQP_COD
        components.add(new WFRComponent(db, this, 1040613, 'K') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTEQP_COD.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTEQP_COD.xml");
                return properties;
            }
        });

        // EDTFPG_COD
        components.add(new WFRComponent(db, this, 1040626, 'K') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTFPG_COD.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTFPG_COD.xml");
                return properties;
            }
        });

        // TMAKERRADIOGROUP3
        components.add(new WFRComponent(db, this, 1040651, 'R') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERRADIOGROUP3.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "TMAKERRADIOGROUP3.xml");
                return properties;
            }
        });

        // EDTITP_COD
        components.add(new WFRComponent(db, this, 1040624, 'K') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTITP_COD.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTITP_COD.xml");
                return properties;
            }
        });

        // EDTLIC_DECLARACAO_RFCP
        components.add(new WFRComponent(db, this, 1040640, 'H') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_DECLARACAO_RFCP.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTLIC_DECLARACAO_RFCP.xml");
                return properties;
            }
        });

        // EDTLIC_DECLARACAO_DFP
        components.add(new WFRComponent(db, this, 1040639, 'H') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_DECLARACAO_DFP.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTLIC_DECLARACAO_DFP.xml");
                return properties;
            }
        });

        // EDTLIC_VALOR
        components.add(new WFRComponent(db, this, 1040625, 'E') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_VALOR.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTLIC_VALOR.xml");
                return properties;
            }
        });

        // EDTLIC_DATA_BASE_VENCIMENTO
        components.add(new WFRComponent(db, this, 1040628, 'E') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_DATA_BASE_VENCIMENTO.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTLIC_DATA_BASE_VENCIMENTO.xml");
                return properties;
            }
        });

        // EDTLIC_DECLARACAO_AC
        components.add(new WFRComponent(db, this, 1040641, 'H') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_DECLARACAO_AC.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTLIC_DECLARACAO_AC.xml");
                return properties;
            }
        });

        // EDTLIC_DECLARACAO_TERMO_RESP
        components.add(new WFRComponent(db, this, 1040642, 'H') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_DECLARACAO_TERMO_RESP.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTLIC_DECLARACAO_TERMO_RESP.xml");
                return properties;
            }
        });

        // EDTLIC_OBS
        components.add(new WFRComponent(db, this, 1040654, 'M') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_OBS.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "EDTLIC_OBS.xml");
                return properties;
            }
        });

        // TMAKERBEVEL
        components.add(new WFRComponent(db, this, 1040665, 'V') {

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties properties = new WebrunProperties();
                properties.load(dir + "TMAKERBEVEL.xml");
                return properties;
            }
        });

        // A fresh ArrayList is returned each time, so changing it does not affect lists returned
        // by earlier or later calls.
        return components;
    }

    /**
     * Returns this same instance with no copy or wrapping.
     */
    public WFRForm getForm() {
        return this;
    }

    /**
     * Returns the field itself, so every caller shares one map with getActions. It is null if
     * createFormProperties has not run.
     */
    public Map<String, List<WFRAction>> getAllActions() {
        return actions;
    }

    /**
     * Never returns null: a missing value becomes "". Only FONTEDEDADOS gets extra handling. For
     * example, "  (conexão principal) " trims to a case-insensitive match of the literal and
     * becomes "", and whitespace-only also becomes "". Any other FONTEDEDADOS value, and every
     * other property, comes back as stored, untrimmed.
     */
    public String getProperty(ComponentProperty property) {
        String result = componentProperties.get(property);
        if (property == ComponentProperty.FONTEDEDADOS) {
            // The null test comes first so trim is never called on null. Trimming before
            // equalsIgnoreCase lets surrounding spaces and letter case differ from the literal and
            // still match.
            if (result == null || result.trim().length() == 0 || result.trim().equalsIgnoreCase("(Conexão Principal)")) {
                result = "";
            }
        }
        // Covers the properties other than FONTEDEDADOS whose key is missing from the map; for
        // FONTEDEDADOS result is already non-null here.
        return (result != null ? result : "");
    }

    /**
     * Looks up the shared map by exact key, so under the Map contract an unknown name gives null
     * rather than an empty list. Callers must handle null, and the call fails if actions has not
     * been loaded.
     */
    public List<WFRAction> getActions(final String componentName) {
        return actions.get(componentName);
    }

    /**
     * Persists the log flag by editing the inherited formProperties and writing it back to the
     * form XML that createFormProperties reads, so the new value is seen on the next load.
     */
    @Override
    protected void updateLog(boolean value, DBConnection dbConnection) throws Exception {
        // true is stored as "S" and false as "N"; no other value can be written.
        formProperties.put("FRM_LOG", (value ? "S" : "N"));
        // Saving must follow the put, or the file would keep the old flag. The write goes to the
        // same path createFormProperties reads, replacing that file's content.
        formProperties.save(dir + "CadastroDeLicencasLegadoForm.xml");
    }
}
