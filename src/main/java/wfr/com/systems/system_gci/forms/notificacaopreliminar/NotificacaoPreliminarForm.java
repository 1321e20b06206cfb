/*
 * Builds one form by pairing each on-screen piece with two XML files that sit in the same folder
 * as this class. createFormProperties loads the form's own property and action files and, as a
 * side effect, fills the componentProperties and actions fields. getProperty, getActions and
 * getAllActions read those fields, so they work only after that method has run.
 * createComponentsList returns 74 anonymous WFRComponent subclasses; each reads
 * "<stem>.actions.xml" and "<stem>.xml" only when its overrides are called. updateLog writes a log
 * flag back into the same form XML file that createFormProperties reads.
 */
package wfr.com.systems.system_gci.forms.notificacaopreliminar;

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

/**
 * Holds no component data in Java beyond the two maps filled from XML. Everything the form and its
 * components carry comes from files resolved against dir. Editing those files changes behaviour
 * without touching this class, but renaming a file needs the matching string changed here as well.
 */
public  class NotificacaoPreliminarForm extends WFRForm {
    /**
     * Computed once, when the class loads, as the folder Functions.classFolder reports for this
     * class plus the platform separator. Every path below is that folder followed by a bare file
     * name; if the folder were /app/forms on Unix, Bt_editar would resolve to
     * /app/forms/Bt_editar.xml. Being static, it is shared by all instances and read directly by
     * every anonymous component block.
     */
    private static String dir = Functions.classFolder(NotificacaoPreliminarForm.class)+File.separatorChar;
    /**
     * Null until createFormProperties runs; it is then the map taken from the form's XML, and
     * getProperty looks up values in it and in nothing else.
     */
    protected Map<ComponentProperty,String> componentProperties;
    /**
     * Maps an event name to its list of actions and stays null until createFormProperties runs.
     * getActions returns entries of this same map and getAllActions returns the map itself, so
     * neither hands out a copy.
     */
    protected Map<String,List<WFRAction>> actions;

    // Construtor /////////////////////////////////////////////////////////////
    public NotificacaoPreliminarForm(WFRSystem sys,DBConnection con)
        throws Exception {
        // Passes the system, the connection and a fixed integer to the WFRForm constructor and
        // adds no state of its own. Both map fields stay null until createFormProperties is
        // called.
        super(sys,con,500000112);
    }

    // WFRForm ///////////////////////////////////////////////////////////////

    // cria propriedades do formulario
    protected WebrunProperties createFormProperties()
        throws Exception {
        WebrunProperties props = new WebrunProperties();
        // The file name must stay identical to the one updateLog saves to; otherwise a saved log
        // flag would go to a file this method never reads.
        props.load(dir+"NotificacaoPreliminarForm.xml");
        // Kept in a field so later getProperty calls can answer from memory without loading the
        // file again.
        componentProperties = props.getComponentProperties();
        // Assigned after componentProperties, so if building the actions map throws, the property
        // map is already replaced while actions keeps its earlier value, which is null on a first
        // call.
        actions = WFRAction.loadActionsFromXML(new File(dir+"NotificacaoPreliminarForm.actions.xml"));
        return props;
    }

    // cria e add componentes ao formulario
    protected List<WFRComponent> createComponentsList()
        throws Exception {
        // ArrayList keeps insertion order, so callers get components in exactly the order of the
        // add calls below. That order does not follow the integers; for example, 1041338 comes
        // right after 1041210.
        List<WFRComponent> c = new ArrayList<WFRComponent>();

        // First block and the model for all the rest: both overrides name the same stem, here
        // TMAKERBEVEL7. The files are read only when an override runs, not while the list is
        // built, so a missing or misspelled file shows up later as an exception from that call.
        c.add(new WFRComponent(db,this,1041207,'V') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                // The File is built by plain concatenation. Because dir already ends in the
                // separator, no separator is added between it and the stem.
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL7.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                // Each call creates a new WebrunProperties and loads the file into it, so calling
                // the override twice reads the file twice instead of reusing one loaded copy.
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"TMAKERBEVEL7.xml");
                return props;
            }
        });
        // Passes 'B', which several other blocks also pass. The char alone therefore does not pick
        // out one component; only the integer and the file stem differ between these blocks.
        c.add(new WFRComponent(db,this,1041219,'B') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                // The action file for a stem differs from its property file only by the .actions
                // part, and that suffix is the only thing separating the two overrides' inputs.
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_nova_sol.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Bt_nova_sol.xml");
                return props;
            }
        });
        // Bt_editar follows the same shape. Its stem is written twice, once per override, and a
        // rename must change both copies; otherwise one override would still look for the old file
        // name.
        c.add(new WFRComponent(db,this,1041216,'B') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_editar.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Bt_editar.xml");
                return props;
            }
        });
        // Bt_status with 'B'. The stem spelling is not checked against the integer anywhere here,
        // so a stem copied from another block would make two components read the same files
        // without any error.
        c.add(new WFRComponent(db,this,1041211,'B') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_status.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Bt_status.xml");
                return props;
            }
        });
        // TMAKERBUTTON1 is the only stem here built on TMAKERBUTTON, yet it passes 'B' like the
        // Bt_ stems, so a stem's prefix does not predict the char passed with it.
        c.add(new WFRComponent(db,this,1041220,'B') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBUTTON1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"TMAKERBUTTON1.xml");
                return props;
            }
        });
        // Lb_protocolo_sel passes 'L' with integer 1041217, which is lower than the previous
        // block's 1041220. Sorting the blocks by integer would change the order of the returned
        // list.
        c.add(new WFRComponent(db,this,1041217,'L') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Lb_protocolo_sel.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Lb_protocolo_sel.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041218,'L') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL3.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"TMAKERLABEL3.xml");
                return props;
            }
        });
        // TMAKERBEVEL35 and the following TMAKERBEVEL5 block have stems that differ by one digit.
        // Each override opens exactly the name spelled here, so the digits must be kept exact.
        c.add(new WFRComponent(db,this,1041208,'V') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL35.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"TMAKERBEVEL35.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041209,'V') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL5.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"TMAKERBEVEL5.xml");
                return props;
            }
        });
        // TMAKERLABEL7 is one of several TMAKERLABEL stems (3, 4, 5, 7, 8, 11, 21 and 22), and
        // each is a separate pair of files. Changing one label's XML affects only the block that
        // names it.
        c.add(new WFRComponent(db,this,1041215,'L') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL7.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"TMAKERLABEL7.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041214,'L') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Lb_autuado_sel.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Lb_autuado_sel.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041213,'L') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL8.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"TMAKERLABEL8.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041212,'L') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Lb_vencimento_sel.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Lb_vencimento_sel.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041210,'L') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL21.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"TMAKERLABEL21.xml");
                return props;
            }
        });
        // The only block that passes 'G'. Otherwise it is built like the rest, from
        // Grade_notificacao.actions.xml and Grade_notificacao.xml.
        c.add(new WFRComponent(db,this,1041338,'G') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Grade_notificacao.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Grade_notificacao.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041237,'E') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Ed_tag.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Ed_tag.xml");
                return props;
            }
        });
        // EDTPRO_PROT opens a run of stems starting with EDTPRO_ (PROT, PRAZO, PEN, SETOR, and
        // later NOME_AUTUADO, EMAIL and EMAIL1). These stems are spread through the list rather
        // than kept together.
        c.add(new WFRComponent(db,this,1041224,'E') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDTPRO_PROT.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"EDTPRO_PROT.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041229,'E') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDTPRO_PRAZO.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"EDTPRO_PRAZO.xml");
                return props;
            }
        });
        // One of three blocks that pass 'K', together with the EDTATV_COD and EDTEQP_COD blocks.
        // All three stems end in _COD.
        c.add(new WFRComponent(db,this,1041223,'K') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDTTLP_COD.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"EDTTLP_COD.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041230,'E') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDTPRO_PEN.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"EDTPRO_PEN.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041222,'K') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDTATV_COD.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"EDTATV_COD.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041228,'E') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDTPRO_SETOR.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"EDTPRO_SETOR.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041236,'L') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel3.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"MakerLabel3.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041225,'K') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDTEQP_COD.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"EDTEQP_COD.xml");
                return props;
            }
        });
        // First of five blocks that pass 'H'. The others are CHECK_APREENSAO, CHECK_PERDAS,
        // CHECK_EMBARGO and CHECK_PAGAMENTO; the MULT_MNP_COD block sits between the fourth and
        // fifth, so the five are not contiguous in the list.
        c.add(new WFRComponent(db,this,1041235,'H') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"CHECK_AUTUACAO.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"CHECK_AUTUACAO.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041234,'H') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"CHECK_APREENSAO.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"CHECK_APREENSAO.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041233,'H') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"CHECK_PERDAS.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"CHECK_PERDAS.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041232,'H') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"CHECK_EMBARGO.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"CHECK_EMBARGO.xml");
                return props;
            }
        });
        // The only block that passes 'W', placed between CHECK_EMBARGO and CHECK_PAGAMENTO.
        c.add(new WFRComponent(db,this,1041322,'W') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"MULT_MNP_COD.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"MULT_MNP_COD.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041231,'H') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"CHECK_PAGAMENTO.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"CHECK_PAGAMENTO.xml");
                return props;
            }
        });
        // Bt_nova_etapa7 is added well before Bt_nova_etapa5, 6 and 4, which come near the end.
        // The digit in a stem says nothing about its position in the list.
        c.add(new WFRComponent(db,this,1041426,'B') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_nova_etapa7.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Bt_nova_etapa7.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041226,'B') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_cancelar1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Bt_cancelar1.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041327,'L') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"TxtAmbulante_cad.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"TxtAmbulante_cad.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041254,'E') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDPRO_DATA.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"EDPRO_DATA.xml");
                return props;
            }
        });
        // The only block that passes 'C'. Its stem ends in a digit, like many others, and that
        // digit must match the files on disk exactly.
        c.add(new WFRComponent(db,this,1041252,'C') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Lista_Tipo_Pessoa4.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Lista_Tipo_Pessoa4.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041321,'E') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"ED_CNPJ.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"ED_CNPJ.xml");
                return props;
            }
        });
        // ED_CPF carries 1041429, one of the highest integers here, yet it is added in the middle
        // of the list, right after ED_CNPJ.
        c.add(new WFRComponent(db,this,1041429,'E') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"ED_CPF.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"ED_CPF.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041325,'B') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Btn_buscar.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Btn_buscar.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041255,'E') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDPRO_DATA_VENCIMENTO.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"EDPRO_DATA_VENCIMENTO.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041250,'E') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDTPRO_NOME_AUTUADO.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"EDTPRO_NOME_AUTUADO.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041328,'E') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDPES_DOCUMENTO.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"EDPES_DOCUMENTO.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041415,'E') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDTPRO_EMAIL.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"EDTPRO_EMAIL.xml");
                return props;
            }
        });
        // EDTPRO_EMAIL1 differs from the previous EDTPRO_EMAIL stem only by a trailing 1. A copy
        // edit that drops the digit would make two components load the same pair of files.
        c.add(new WFRComponent(db,this,1041416,'E') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"EDTPRO_EMAIL1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"EDTPRO_EMAIL1.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041245,'L') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL5.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"TMAKERLABEL5.xml");
                return props;
            }
        });
        // One of two blocks that pass 'P', the other being Ct_end_principal3. Both stems start
        // with Ct_end.
        c.add(new WFRComponent(db,this,1041238,'P') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Ct_end_5.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Ct_end_5.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041239,'L') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Lb_end_atividade.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Lb_end_atividade.xml");
                return props;
            }
        });
        // Bt_end_principal and the later Bt_end_02 share a prefix but are separate blocks with
        // separate files, so a change to one does not reach the other.
        c.add(new WFRComponent(db,this,1041241,'B') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_end_principal.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Bt_end_principal.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041246,'E') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Ed_end_1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Ed_end_1.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041243,'L') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL4.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"TMAKERLABEL4.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041240,'P') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Ct_end_principal3.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Ct_end_principal3.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041244,'L') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Lb_end_autuado.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Lb_end_autuado.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041242,'B') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_end_02.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Bt_end_02.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041247,'E') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Ed_end_2.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Ed_end_2.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041424,'B') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_nova_etapa5.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Bt_nova_etapa5.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041425,'B') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_nova_etapa6.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Bt_nova_etapa6.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041428,'L') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"MakerLabel1.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041417,'V') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Md_foto1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Md_foto1.xml");
                return props;
            }
        });
        // One of two blocks that pass 'M', the other being TMAKERMEMO2.
        c.add(new WFRComponent(db,this,1041421,'M') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Ed_pro_obs.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Ed_pro_obs.xml");
                return props;
            }
        });
        // The only block that passes 'I'. It is built like the rest, from Ed_foto1.actions.xml and
        // Ed_foto1.xml.
        c.add(new WFRComponent(db,this,1041419,'I') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Ed_foto1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Ed_foto1.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041420,'B') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_nova_foto.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Bt_nova_foto.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041418,'B') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_galeria_img.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Bt_galeria_img.xml");
                return props;
            }
        });
        // Bt_nova_etapa4 comes after Bt_nova_etapa5 and 6 in the list. Like the other etapa
        // blocks, its position follows the add calls, not its stem digit.
        c.add(new WFRComponent(db,this,1041422,'B') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_nova_etapa4.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Bt_nova_etapa4.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041427,'B') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_nova_sl.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Bt_nova_sl.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041356,'L') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL11.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"TMAKERLABEL11.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041355,'L') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL22.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"TMAKERLABEL22.xml");
                return props;
            }
        });
        // Ed_cod_notificacao passes 'E' with 1041359. Its neighbours on both sides use integers
        // from the same 1041351 to 1041360 range, but in no numeric order.
        c.add(new WFRComponent(db,this,1041359,'E') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Ed_cod_notificacao.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Ed_cod_notificacao.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041351,'V') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL20.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"TMAKERBEVEL20.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041352,'V') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Md_inf_not.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Md_inf_not.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041353,'V') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Ln_botoes1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Ln_botoes1.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041430,'L') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel2.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"MakerLabel2.xml");
                return props;
            }
        });
        // TMAKERMEMO2 is the second 'M' block, alongside Ed_pro_obs. It reads only its own
        // TMAKERMEMO2 files.
        c.add(new WFRComponent(db,this,1041358,'M') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERMEMO2.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"TMAKERMEMO2.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041354,'V') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL9.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"TMAKERBEVEL9.xml");
                return props;
            }
        });
        c.add(new WFRComponent(db,this,1041357,'B') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_voltar_edicao.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Bt_voltar_edicao.xml");
                return props;
            }
        });
        // The last block added, so Bt_atualizar is the final element returned. A new block
        // appended after it would become the last element instead.
        c.add(new WFRComponent(db,this,1041360,'B') {
            protected Map<String,List<WFRAction>> createComponentActions()
                throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_atualizar.actions.xml"));
            }

            protected WebrunProperties createComponentProperties()
                throws Exception {
                WebrunProperties props = new WebrunProperties();
                props.load(dir+"Bt_atualizar.xml");
                return props;
            }
        });
        // The method keeps no reference to the list. Each call therefore returns new component
        // objects, and their overrides read their files again whenever they are called.
        return c;
    }

    // outros metodos
    public WFRForm getForm() {
        return this;
    }
    /**
     * Returns the field itself, so a caller that changes this map changes what getActions sees.
     * The result is null before createFormProperties has run.
     */
    public Map<String,List<WFRAction>> getAllActions() {
        return actions;
    }
    /**
     * Always returns a String, never null; a key with no value gives "". A NullPointerException
     * occurs if createFormProperties has not run, because componentProperties is still null.
     */
    public String getProperty(ComponentProperty cp) {
        String s = componentProperties.get(cp);
        // Only for FONTEDEDADOS, three extra cases map to "": a null value, a value that is blank
        // after trimming, and the literal "(Conexão Principal)" in any letter case with
        // surrounding spaces. For example, "  (CONEXÃO PRINCIPAL) " trims to a case-insensitive
        // match and returns "". A value such as " Base2 " is returned untrimmed, spaces included.
        if (cp==ComponentProperty.FONTEDEDADOS && (s==null || s.trim().length()==0 || s.trim().equalsIgnoreCase("(Conexão Principal)")))
            s = "";
        // Catches the null case for every other property, so a missing key gives "" just as it
        // does for FONTEDEDADOS.
        return s!=null?s:"";
    }
    /**
     * A direct map lookup: an event name with no entry returns null, not an empty list, so callers
     * must check for null. It also throws a NullPointerException if createFormProperties has not
     * yet filled actions.
     */
    public List<WFRAction> getActions(String eventName) {
        return actions.get(eventName);
    }
    /**
     * Persists the log flag by writing it into the inherited formProperties and saving to the same
     * file createFormProperties loads. Because dir is static, every instance of this form reads
     * and writes that one file.
     */
    protected void updateLog(boolean logEnabled,DBConnection con)
        throws Exception {
        // Stores "S" when logging is on and "N" otherwise; no other value is written under
        // FRM_LOG.
        formProperties.put("FRM_LOG",(logEnabled?"S":"N"));
        // The save comes after the put, so the file holds the flag just set. If the save throws,
        // formProperties in memory already holds the new flag while the file keeps the old one.
        formProperties.save(dir+"NotificacaoPreliminarForm.xml");
    }
}
