/*
 * Builds one web form from XML files stored in the folder of this class: the form's own property
 * and action files, plus a pair of files for every screen component. createFormProperties loads
 * SolicitacoesDeLicencasForm.xml and its .actions.xml and keeps the component-property map and the
 * action map in fields. getProperty, getAllActions and getActions read those fields, so they
 * depend on createFormProperties having run first. createComponentsList builds 133 anonymous
 * WFRComponent subclasses, each given a numeric id and a one-character code, and each overriding
 * two hooks that load <name>.actions.xml and <name>.xml from the same folder. updateLog writes an
 * S or N flag into the form properties and saves them back to the file that createFormProperties
 * reads.
 */
package wfr.com.systems.system_gci.forms.solicitacoesdelicencas;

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
 * Subclass of WFRForm that fills in the framework's creation hooks with file-based loading; every
 * XML path used in this class is the static dir followed by a fixed file name.
 */
public class SolicitacoesDeLicencasForm extends WFRForm
{
  /**
   * Computed once, when the class is initialized, from the folder that Functions.classFolder
   * reports for this class, with the platform separator appended so every use below can
   * concatenate a bare file name; dir + "Bt_editar.xml" gives that folder string, then the
   * separator, then Bt_editar.xml. It is static and not final, so all instances and all anonymous
   * components share this one value.
   */
  private static String dir = Functions.classFolder(SolicitacoesDeLicencasForm.class) + File.separatorChar;
  /**
   * Assigned only in createFormProperties, from the properties just loaded; getProperty reads it,
   * so createFormProperties must run before any property lookup.
   */
  protected Map<ComponentProperty, String> componentProperties;
  /**
   * Maps an object name to its list of actions read from SolicitacoesDeLicencasForm.actions.xml;
   * assigned only in createFormProperties, returned by reference from getAllActions and queried by
   * getActions.
   */
  protected Map<String, List<WFRAction>> actions;

  /**
   * Hands the system, the database connection and the fixed int 32 to the WFRForm constructor;
   * nothing else is set here, so both instance fields stay null until createFormProperties runs.
   */
  public SolicitacoesDeLicencasForm(WFRSystem system, DBConnection db) throws Exception
  {
    super(system, db, 32);
  }

  /**
   * Loads the form's property file, copies out its component properties, then reads the action
   * file and caches both results in fields before returning the properties object. Nothing is
   * caught: if the action file fails to load, componentProperties has already been assigned while
   * actions keeps its earlier value.
   */
  @Override
  protected WebrunProperties createFormProperties() throws Exception
  {
    WebrunProperties properties = new WebrunProperties();
    // updateLog saves to this same path, so a flag written there is what this load sees the next
    // time it runs.
    properties.load(dir + "SolicitacoesDeLicencasForm.xml");
    // Taken right after the load, so the cached map reflects the file as just read.
    this.componentProperties = properties.getComponentProperties();
    // Uses a File object where the property loader takes a path string, but both resolve against
    // the same dir.
    this.actions = WFRAction.loadActionsFromXML(new File(dir + "SolicitacoesDeLicencasForm.actions.xml"));
    return properties;
  }

  /**
   * Builds a new list on every call, holding the components in exactly the order of the add calls
   * below, since ArrayList keeps insertion order; moving a block changes its position in the
   * returned list. Every block passes the inherited db, this form, a numeric id and a one-letter
   * code to WFRComponent and overrides the same two loading hooks. Nothing is caught here, so an
   * exception from building any block ends the method and no list is returned.
   */
  @Override
  protected List<WFRComponent> createComponentsList() throws Exception
  {
    // Declared without a type argument, so any object could be added; the return relies on an
    // unchecked conversion to List<WFRComponent>, which holds because only WFRComponent subclasses
    // are added.
    List componentsList = new ArrayList();

    // First block, id 484 with code 'V', reading TMAKERBEVEL4.actions.xml and TMAKERBEVEL4.xml.
    // The same shape repeats for all 133 blocks, so adding a component means copying a block and
    // changing the id, the code and the base name shared by its two files.
    componentsList.
      add(new WFRComponent(db, this, 484, 'V')
      {
        // Builds a fresh action map from the component's action file whenever the hook runs; the
        // anonymous class reads the static dir of the enclosing form, so every component resolves
        // its files in the same folder.
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL4.actions.xml"));
        }

        // Returns a newly created WebrunProperties loaded from the component's own XML; unlike the
        // form-level loader, nothing from it is stored on the form.
        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL4.xml");
          return properties;
        }
      });

    // Id 487, code 'B', base name Bt_nova_sol; together with 484, 485 and 486 it is one of four
    // ids below a thousand, while every other block uses a seven-digit id.
    componentsList.
      add(new WFRComponent(db, this, 487, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_nova_sol.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_nova_sol.xml");
          return properties;
        }
      });

    // Id 1031820, code 'B', base name Bt_editar; the ids are not in ascending order, so list order
    // comes from the position of the blocks, not from the ids.
    componentsList.
      add(new WFRComponent(db, this, 1031820, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_editar.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_editar.xml");
          return properties;
        }
      });

    // Id 1032036, code 'B', base name Bt_status; the id falls inside the 1032033 to 1032041 range
    // used by the blocks near Grade_situacao_sol at the end, yet this block is added fourth.
    componentsList.
      add(new WFRComponent(db, this, 1032036, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_status.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_status.xml");
          return properties;
        }
      });

    // Id 486, code 'B', base name TMAKERBUTTON1; TMAKERBUTTON2 later is the only other base name
    // that contains TMAKERBUTTON.
    componentsList.
      add(new WFRComponent(db, this, 486, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON1.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBUTTON1.xml");
          return properties;
        }
      });

    // Id 1031819, code 'L', base name Lb_protocolo_sel; 'L' is the most frequent code in the list,
    // used by 45 blocks.
    componentsList.
      add(new WFRComponent(db, this, 1031819, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Lb_protocolo_sel.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Lb_protocolo_sel.xml");
          return properties;
        }
      });

    // Id 1031818, code 'L', base name TMAKERLABEL with no number suffix; file names must match
    // exactly, so TMAKERLABEL.xml and TMAKERLABEL1.xml are separate files belonging to separate
    // blocks.
    componentsList.
      add(new WFRComponent(db, this, 1031818, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL.xml");
          return properties;
        }
      });

    // Id 1040838, code 'V', base name TMAKERBEVEL32; this is the highest id in the list, though it
    // is only the eighth block added.
    componentsList.
      add(new WFRComponent(db, this, 1040838, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL32.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL32.xml");
          return properties;
        }
      });

    // Id 485, code 'V', base name TMAKERBEVEL2; with TMAKERBEVEL4 it is one of the two 'V' blocks
    // that carry a three-digit id.
    componentsList.
      add(new WFRComponent(db, this, 485, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL2.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL2.xml");
          return properties;
        }
      });

    // Id 1031821, code 'L', base name TMAKERLABEL4; the ids 1031818 to 1031824 all appear among
    // the first thirteen blocks.
    componentsList.
      add(new WFRComponent(db, this, 1031821, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL4.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL4.xml");
          return properties;
        }
      });

    // Id 1031822, code 'L', base name Lb_permissionario_sel; this block and Lb_situacao_sel each
    // follow a TMAKERLABEL block, while Lb_protocolo_sel comes just before one.
    componentsList.
      add(new WFRComponent(db, this, 1031822, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Lb_permissionario_sel.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Lb_permissionario_sel.xml");
          return properties;
        }
      });

    // Id 1031823, code 'L', base name TMAKERLABEL5; as in every block, the two hooks differ only
    // in the suffix, .actions.xml versus .xml.
    componentsList.
      add(new WFRComponent(db, this, 1031823, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL5.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL5.xml");
          return properties;
        }
      });

    // Id 1031824, code 'L', base name Lb_situacao_sel; it closes the consecutive ids 1031821 to
    // 1031824, added here as four adjacent blocks.
    componentsList.
      add(new WFRComponent(db, this, 1031824, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Lb_situacao_sel.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Lb_situacao_sel.xml");
          return properties;
        }
      });

    // Id 1032045, code 'L', base name TMAKERLABEL18; TMAKERLABEL suffixes are not added in numeric
    // order, and 18 comes here before 7 and 17.
    componentsList.
      add(new WFRComponent(db, this, 1032045, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL18.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL18.xml");
          return properties;
        }
      });

    // Id 1031789, code 'G', base name Grade_solicitacoes; 'G' appears on three blocks, and all
    // three base names start with Grade_.
    componentsList.
      add(new WFRComponent(db, this, 1031789, 'G')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Grade_solicitacoes.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Grade_solicitacoes.xml");
          return properties;
        }
      });

    // Id 1031975, code 'L', base name TMAKERLABEL7, read from TMAKERLABEL7.actions.xml and
    // TMAKERLABEL7.xml in dir.
    componentsList.
      add(new WFRComponent(db, this, 1031975, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL7.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL7.xml");
          return properties;
        }
      });

    // Id 1032046, code 'L', base name TMAKERLABEL17; every id from 1032045 to 1032051 belongs to
    // one of TMAKERLABEL17 through TMAKERLABEL23, spread across the list.
    componentsList.
      add(new WFRComponent(db, this, 1032046, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL17.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL17.xml");
          return properties;
        }
      });

    // Id 1031974, code 'V', base name TMAKERBEVEL16; TMAKERBEVEL suffixes skip around as well,
    // with 4, 32 and 2 added before this 16.
    componentsList.
      add(new WFRComponent(db, this, 1031974, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL16.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL16.xml");
          return properties;
        }
      });

    // Id 1031748, code 'K', base name ED_PES_COD; 'K' is used by five blocks, and all five base
    // names begin with ED_ and end with _COD.
    componentsList.
      add(new WFRComponent(db, this, 1031748, 'K')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "ED_PES_COD.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "ED_PES_COD.xml");
          return properties;
        }
      });

    // Id 1031780, code 'V', base name TMAKERBEVEL3; a 'V' block has the same two hooks as any
    // other, so within this class only its code, id and file names set it apart.
    componentsList.
      add(new WFRComponent(db, this, 1031780, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL3.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL3.xml");
          return properties;
        }
      });

    // Id 1031765, code 'V', base name TMAKERBEVEL1, placed between TMAKERBEVEL3 and
    // Lb_instrucoes_ETAPA1.
    componentsList.
      add(new WFRComponent(db, this, 1031765, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL1.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL1.xml");
          return properties;
        }
      });

    // Id 1031769, code 'L', base name Lb_instrucoes_ETAPA1; four blocks carry Lb_instrucoes_ETAPA
    // with suffixes 1 to 4, added in that ascending order.
    componentsList.
      add(new WFRComponent(db, this, 1031769, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Lb_instrucoes_ETAPA1.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Lb_instrucoes_ETAPA1.xml");
          return properties;
        }
      });

    // Id 1031749, code 'K', base name ED_TLP_COD; 1031748, 1031749 and 1031750 are the three
    // lowest seven-digit ids, and all three go to 'K' blocks.
    componentsList.
      add(new WFRComponent(db, this, 1031749, 'K')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "ED_TLP_COD.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "ED_TLP_COD.xml");
          return properties;
        }
      });

    // Id 1031763, code 'K', base name ED_ATV_COD, added between ED_TLP_COD and ED_EQP_COD even
    // though its id is larger than both of theirs.
    componentsList.
      add(new WFRComponent(db, this, 1031763, 'K')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "ED_ATV_COD.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "ED_ATV_COD.xml");
          return properties;
        }
      });

    // Id 1031750, code 'K', base name ED_EQP_COD; ED_QT_EQPTO and LB_TOTAL_EQPTO, soon after, are
    // the only other base names containing EQP.
    componentsList.
      add(new WFRComponent(db, this, 1031750, 'K')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "ED_EQP_COD.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "ED_EQP_COD.xml");
          return properties;
        }
      });

    // Id 1040669, code 'E', base name ED_QT_EQPTO; ids 1040669, 1040670 and 1040671 go to three
    // adjacent blocks here, apart from the 1031xxx ids around them.
    componentsList.
      add(new WFRComponent(db, this, 1040669, 'E')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "ED_QT_EQPTO.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "ED_QT_EQPTO.xml");
          return properties;
        }
      });

    // Id 1040670, code 'L', base name TMAKERLABEL14, between ED_QT_EQPTO and LB_TOTAL_EQPTO.
    componentsList.
      add(new WFRComponent(db, this, 1040670, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL14.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL14.xml");
          return properties;
        }
      });

    // Id 1040671, code 'L', base name LB_TOTAL_EQPTO in upper case; the lookup uses the name
    // exactly as spelled, so on a case-sensitive file system LB_TOTAL_EQPTO.xml and
    // Lb_TOTAL_EQPTO.xml would be different files.
    componentsList.
      add(new WFRComponent(db, this, 1040671, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "LB_TOTAL_EQPTO.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "LB_TOTAL_EQPTO.xml");
          return properties;
        }
      });

    // Id 1031770, code 'E', base name Ed_tag; 'E' is used by nine blocks, whose base names all
    // begin with Ed_ or ED_.
    componentsList.
      add(new WFRComponent(db, this, 1031770, 'E')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Ed_tag.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Ed_tag.xml");
          return properties;
        }
      });

    // Id 1031766, code 'V', base name TMAKERBEVEL with no number, so it reads files distinct from
    // those of the numbered TMAKERBEVEL blocks.
    componentsList.
      add(new WFRComponent(db, this, 1031766, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL.xml");
          return properties;
        }
      });

    // Id 1031768, code 'B', base name Bt_nova_etapa2; the Bt_nova_etapa blocks carry suffixes 2, 3
    // and 4 and are added in that order.
    componentsList.
      add(new WFRComponent(db, this, 1031768, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_nova_etapa2.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_nova_etapa2.xml");
          return properties;
        }
      });

    // Id 1031767, code 'B', base name Bt_cancelar; in id order, 1031765 to 1031770 belong to
    // TMAKERBEVEL1, TMAKERBEVEL, Bt_cancelar, Bt_nova_etapa2, Lb_instrucoes_ETAPA1 and Ed_tag.
    componentsList.
      add(new WFRComponent(db, this, 1031767, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_cancelar.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_cancelar.xml");
          return properties;
        }
      });

    // Id 1031978, code 'L', base name TMAKERLABEL8, followed directly by TMAKERLABEL19.
    componentsList.
      add(new WFRComponent(db, this, 1031978, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL8.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL8.xml");
          return properties;
        }
      });

    // Id 1032047, code 'L', base name TMAKERLABEL19, one of the TMAKERLABEL17 to 23 group whose
    // ids run from 1032045 to 1032051.
    componentsList.
      add(new WFRComponent(db, this, 1032047, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL19.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL19.xml");
          return properties;
        }
      });

    // Id 1031977, code 'V', base name TMAKERBEVEL17; its id is one below the 1031978 of
    // TMAKERLABEL8.
    componentsList.
      add(new WFRComponent(db, this, 1031977, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL17.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL17.xml");
          return properties;
        }
      });

    // Id 1031790, code 'V', base name TMAKERBEVEL7, followed immediately by TMAKERBEVEL6 with id
    // 1031791.
    componentsList.
      add(new WFRComponent(db, this, 1031790, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL7.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL7.xml");
          return properties;
        }
      });

    // Id 1031791, code 'V', base name TMAKERBEVEL6; it ends three 'V' blocks in a row:
    // TMAKERBEVEL17, TMAKERBEVEL7 and this one.
    componentsList.
      add(new WFRComponent(db, this, 1031791, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL6.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL6.xml");
          return properties;
        }
      });

    // Id 1032301, code 'K', base name ED_FPG_COD; it is the last of the five 'K' blocks and the
    // only one whose id lies outside 1031748 to 1031763.
    componentsList.
      add(new WFRComponent(db, this, 1032301, 'K')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "ED_FPG_COD.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "ED_FPG_COD.xml");
          return properties;
        }
      });

    // Id 1031793, code 'L', base name Lb_instrucoes_ETAPA2, the second of the four numbered
    // Lb_instrucoes_ETAPA blocks.
    componentsList.
      add(new WFRComponent(db, this, 1031793, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Lb_instrucoes_ETAPA2.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Lb_instrucoes_ETAPA2.xml");
          return properties;
        }
      });

    // Id 1032302, code 'L', base name LB_CALCULO_FP; the later LB_CALCULO_FP_MOV is a different
    // base name and so reads a different pair of files.
    componentsList.
      add(new WFRComponent(db, this, 1032302, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "LB_CALCULO_FP.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "LB_CALCULO_FP.xml");
          return properties;
        }
      });

    // Id 1032300, code 'V', base name TMAKERBEVEL31; ids 1032301, 1032302 and 1032300 are added in
    // that order here, with Lb_instrucoes_ETAPA2 between the first two.
    componentsList.
      add(new WFRComponent(db, this, 1032300, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL31.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL31.xml");
          return properties;
        }
      });

    // Id 1031796, code 'L', base name TMAKERLABEL1, added just before Ct_end_principal.
    componentsList.
      add(new WFRComponent(db, this, 1031796, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL1.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL1.xml");
          return properties;
        }
      });

    // Id 1031797, code 'P', base name Ct_end_principal; 'P' occurs on four blocks, all with base
    // names starting Ct_.
    componentsList.
      add(new WFRComponent(db, this, 1031797, 'P')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Ct_end_principal.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Ct_end_principal.xml");
          return properties;
        }
      });

    // Id 1031808, code 'E', base name Ed_end_1; Ed_end_1 and Ed_end_2 each come right after
    // Ct_end_principal and Ct_end_02, while Ed_end_3 comes three blocks after Ct_end_03.
    componentsList.
      add(new WFRComponent(db, this, 1031808, 'E')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Ed_end_1.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Ed_end_1.xml");
          return properties;
        }
      });

    // Id 1031801, code 'L', base name TMAKERLABEL2, between Ed_end_1 and Ct_end_02.
    componentsList.
      add(new WFRComponent(db, this, 1031801, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL2.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL2.xml");
          return properties;
        }
      });

    // Id 1031800, code 'P', base name Ct_end_02; its id is one lower than that of TMAKERLABEL2
    // just above.
    componentsList.
      add(new WFRComponent(db, this, 1031800, 'P')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Ct_end_02.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Ct_end_02.xml");
          return properties;
        }
      });

    // Id 1031809, code 'E', base name Ed_end_2; ids 1031808, 1031809 and 1031810 go to Ed_end_1,
    // Ed_end_2 and Ed_end_3, matching their suffixes.
    componentsList.
      add(new WFRComponent(db, this, 1031809, 'E')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Ed_end_2.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Ed_end_2.xml");
          return properties;
        }
      });

    // Id 1031792, code 'V', base name TMAKERBEVEL5; its id falls between the 1031791 of
    // TMAKERBEVEL6 and the 1031793 of Lb_instrucoes_ETAPA2.
    componentsList.
      add(new WFRComponent(db, this, 1031792, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL5.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL5.xml");
          return properties;
        }
      });

    // Id 1031802, code 'L', base name TMAKERLABEL3, placed just before Ct_end_03.
    componentsList.
      add(new WFRComponent(db, this, 1031802, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL3.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL3.xml");
          return properties;
        }
      });

    // Id 1031803, code 'P', base name Ct_end_03, the last of the three Ct_end blocks; Ct_barra_mov
    // is the only other 'P' block.
    componentsList.
      add(new WFRComponent(db, this, 1031803, 'P')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Ct_end_03.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Ct_end_03.xml");
          return properties;
        }
      });

    // Id 1031794, code 'B', base name Bt_nova_etapa3, followed by Bt_voltar_etapa2 with id
    // 1031795.
    componentsList.
      add(new WFRComponent(db, this, 1031794, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_nova_etapa3.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_nova_etapa3.xml");
          return properties;
        }
      });

    // Id 1031795, code 'B', base name Bt_voltar_etapa2; this block and Bt_voltar_etapa3 each
    // follow the Bt_nova_etapa block with the next higher suffix, while Bt_voltar_etapa4 follows
    // Bt_nova_sl.
    componentsList.
      add(new WFRComponent(db, this, 1031795, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_voltar_etapa2.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_voltar_etapa2.xml");
          return properties;
        }
      });

    // Id 1031810, code 'E', base name Ed_end_3, the highest of the three Ed_end ids.
    componentsList.
      add(new WFRComponent(db, this, 1031810, 'E')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Ed_end_3.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Ed_end_3.xml");
          return properties;
        }
      });

    // Id 1031980, code 'L', base name TMAKERLABEL9, followed by TMAKERLABEL20.
    componentsList.
      add(new WFRComponent(db, this, 1031980, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL9.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL9.xml");
          return properties;
        }
      });

    // Id 1032048, code 'L', base name TMAKERLABEL20, directly before Grade_arq_doc.
    componentsList.
      add(new WFRComponent(db, this, 1032048, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL20.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL20.xml");
          return properties;
        }
      });

    // Id 1031917, code 'G', base name Grade_arq_doc, the second of the three 'G' blocks.
    componentsList.
      add(new WFRComponent(db, this, 1031917, 'G')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Grade_arq_doc.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Grade_arq_doc.xml");
          return properties;
        }
      });

    // Id 1031979, code 'V', base name TMAKERBEVEL18; each id from 1031974 to 1031984 belongs to a
    // TMAKERLABEL numbered 6 to 11 or a TMAKERBEVEL numbered 16 to 20.
    componentsList.
      add(new WFRComponent(db, this, 1031979, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL18.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL18.xml");
          return properties;
        }
      });

    // Id 1032055, code 'B', base name Bt_nova_foto_sol; apart from Foto_galeria_etapa3 it is the
    // only base name with foto in it, ignoring case.
    componentsList.
      add(new WFRComponent(db, this, 1032055, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_nova_foto_sol.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_nova_foto_sol.xml");
          return properties;
        }
      });

    // Id 1031897, code 'V', base name TMAKERBEVEL11, followed by TMAKERBEVEL10 with id 1031898.
    componentsList.
      add(new WFRComponent(db, this, 1031897, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL11.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL11.xml");
          return properties;
        }
      });

    // Id 1031898, code 'V', base name TMAKERBEVEL10; in id order, 1031897 to 1031902 go to
    // TMAKERBEVEL11, TMAKERBEVEL10, TMAKERBEVEL9, Bt_voltar_etapa3, Bt_nova_etapa4 and
    // Lb_instrucoes_ETAPA3.
    componentsList.
      add(new WFRComponent(db, this, 1031898, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL10.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL10.xml");
          return properties;
        }
      });

    // Id 1031902, code 'L', base name Lb_instrucoes_ETAPA3, the third of the numbered
    // Lb_instrucoes_ETAPA blocks.
    componentsList.
      add(new WFRComponent(db, this, 1031902, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Lb_instrucoes_ETAPA3.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Lb_instrucoes_ETAPA3.xml");
          return properties;
        }
      });

    // Id 1032052, code 'W', base name Foto_galeria_etapa3; no other block uses 'W'.
    componentsList.
      add(new WFRComponent(db, this, 1032052, 'W')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Foto_galeria_etapa3.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Foto_galeria_etapa3.xml");
          return properties;
        }
      });

    // Id 1031914, code 'M', base name ED_LIC_OBS; 'M' appears on three blocks: this one,
    // TMAKERMEMO1 and Db_comentario_mov.
    componentsList.
      add(new WFRComponent(db, this, 1031914, 'M')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "ED_LIC_OBS.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "ED_LIC_OBS.xml");
          return properties;
        }
      });

    // Id 1031952, code 'E', base name Ed_at_grade_doc, added right before TMAKERBUTTON2, whose id
    // is one higher.
    componentsList.
      add(new WFRComponent(db, this, 1031952, 'E')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Ed_at_grade_doc.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Ed_at_grade_doc.xml");
          return properties;
        }
      });

    // Id 1031953, code 'B', base name TMAKERBUTTON2, whose files are separate from the
    // TMAKERBUTTON1 pair loaded by the block with id 486.
    componentsList.
      add(new WFRComponent(db, this, 1031953, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON2.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBUTTON2.xml");
          return properties;
        }
      });

    // Id 1031899, code 'V', base name TMAKERBEVEL9, the last of TMAKERBEVEL11, 10 and 9, which are
    // added in descending suffix order.
    componentsList.
      add(new WFRComponent(db, this, 1031899, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL9.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL9.xml");
          return properties;
        }
      });

    // Id 1031901, code 'B', base name Bt_nova_etapa4, the last Bt_nova_etapa block.
    componentsList.
      add(new WFRComponent(db, this, 1031901, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_nova_etapa4.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_nova_etapa4.xml");
          return properties;
        }
      });

    // Id 1031900, code 'B', base name Bt_voltar_etapa3; its id is one below the 1031901 of
    // Bt_nova_etapa4, added just before it.
    componentsList.
      add(new WFRComponent(db, this, 1031900, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_voltar_etapa3.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_voltar_etapa3.xml");
          return properties;
        }
      });

    // Id 1032098, code 'L', base name TMAKERLABEL13; the 21 blocks from here through
    // Bt_voltar_etapa4 use exactly the ids 1032093 to 1032113, in mixed order.
    componentsList.
      add(new WFRComponent(db, this, 1032098, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL13.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL13.xml");
          return properties;
        }
      });

    // Id 1032097, code 'L', base name TMAKERLABEL24, followed by three 'V' blocks in a row:
    // TMAKERBEVEL25, 27 and 26.
    componentsList.
      add(new WFRComponent(db, this, 1032097, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL24.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL24.xml");
          return properties;
        }
      });

    // Id 1032096, code 'V', base name TMAKERBEVEL25; its id is one below the 1032097 of
    // TMAKERLABEL24.
    componentsList.
      add(new WFRComponent(db, this, 1032096, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL25.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL25.xml");
          return properties;
        }
      });

    // Id 1032093, code 'V', base name TMAKERBEVEL27, holding the lowest id of the 21-block run.
    componentsList.
      add(new WFRComponent(db, this, 1032093, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL27.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL27.xml");
          return properties;
        }
      });

    // Id 1032094, code 'V', base name TMAKERBEVEL26, added after TMAKERBEVEL27 although its suffix
    // is lower.
    componentsList.
      add(new WFRComponent(db, this, 1032094, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL26.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL26.xml");
          return properties;
        }
      });

    // Id 1032099, code 'L', base name Lb_instrucoes_ETAPA4, the last of the four numbered
    // Lb_instrucoes_ETAPA blocks.
    componentsList.
      add(new WFRComponent(db, this, 1032099, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Lb_instrucoes_ETAPA4.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Lb_instrucoes_ETAPA4.xml");
          return properties;
        }
      });

    // Id 1032106, code 'L', base name LBL_LIC_DECLARACAO_DFP; four pairs follow in which
    // LBL_LIC_DECLARACAO_X precedes CHK_LIC_DECLARACAO_X, for X = DFP, RFCP, AC and TERMO_RESP,
    // with a 'V' block after each of the first three pairs.
    componentsList.
      add(new WFRComponent(db, this, 1032106, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "LBL_LIC_DECLARACAO_DFP.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "LBL_LIC_DECLARACAO_DFP.xml");
          return properties;
        }
      });

    // Id 1032102, code 'H', base name CHK_LIC_DECLARACAO_DFP; the four 'H' blocks are the four
    // CHK_LIC_DECLARACAO ones, and each LBL partner's id is its CHK id plus 4, so 1032102 + 4 =
    // 1032106 here.
    componentsList.
      add(new WFRComponent(db, this, 1032102, 'H')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "CHK_LIC_DECLARACAO_DFP.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "CHK_LIC_DECLARACAO_DFP.xml");
          return properties;
        }
      });

    // Id 1032112, code 'V', base name TMAKERBEVEL28, following the DFP pair.
    componentsList.
      add(new WFRComponent(db, this, 1032112, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL28.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL28.xml");
          return properties;
        }
      });

    // Id 1032107, code 'L', base name LBL_LIC_DECLARACAO_RFCP, opening the second pair.
    componentsList.
      add(new WFRComponent(db, this, 1032107, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "LBL_LIC_DECLARACAO_RFCP.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "LBL_LIC_DECLARACAO_RFCP.xml");
          return properties;
        }
      });

    // Id 1032103, code 'H', base name CHK_LIC_DECLARACAO_RFCP; 1032103 + 4 = 1032107, the id of
    // its LBL partner just above.
    componentsList.
      add(new WFRComponent(db, this, 1032103, 'H')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "CHK_LIC_DECLARACAO_RFCP.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "CHK_LIC_DECLARACAO_RFCP.xml");
          return properties;
        }
      });

    // Id 1032111, code 'V', base name TMAKERBEVEL29; the three 'V' blocks after the pairs count
    // down in id, 1032112, 1032111, 1032110, while their suffixes count up, 28, 29, 30.
    componentsList.
      add(new WFRComponent(db, this, 1032111, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL29.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL29.xml");
          return properties;
        }
      });

    // Id 1032108, code 'L', base name LBL_LIC_DECLARACAO_AC, opening the third pair.
    componentsList.
      add(new WFRComponent(db, this, 1032108, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "LBL_LIC_DECLARACAO_AC.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "LBL_LIC_DECLARACAO_AC.xml");
          return properties;
        }
      });

    // Id 1032104, code 'H', base name CHK_LIC_DECLARACAO_AC, partner of id 1032108.
    componentsList.
      add(new WFRComponent(db, this, 1032104, 'H')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "CHK_LIC_DECLARACAO_AC.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "CHK_LIC_DECLARACAO_AC.xml");
          return properties;
        }
      });

    // Id 1032110, code 'V', base name TMAKERBEVEL30, the last of the three 'V' blocks between the
    // pairs.
    componentsList.
      add(new WFRComponent(db, this, 1032110, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL30.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL30.xml");
          return properties;
        }
      });

    // Id 1032109, code 'L', base name LBL_LIC_DECLARACAO_TERMO_RESP, opening the fourth pair,
    // which is followed by an 'L' block instead of a 'V' one.
    componentsList.
      add(new WFRComponent(db, this, 1032109, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "LBL_LIC_DECLARACAO_TERMO_RESP.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "LBL_LIC_DECLARACAO_TERMO_RESP.xml");
          return properties;
        }
      });

    // Id 1032105, code 'H', base name CHK_LIC_DECLARACAO_TERMO_RESP, the last 'H' block; 1032105 +
    // 4 = 1032109 is its partner's id.
    componentsList.
      add(new WFRComponent(db, this, 1032105, 'H')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "CHK_LIC_DECLARACAO_TERMO_RESP.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "CHK_LIC_DECLARACAO_TERMO_RESP.xml");
          return properties;
        }
      });

    // Id 1032113, code 'L', base name TMAKERLABEL26, the highest id of the 1032093 to 1032113 run.
    componentsList.
      add(new WFRComponent(db, this, 1032113, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL26.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL26.xml");
          return properties;
        }
      });

    // Id 1032095, code 'V', base name TMAKERBEVEL12, added well after TMAKERBEVEL25 to 27 although
    // its id lies between theirs.
    componentsList.
      add(new WFRComponent(db, this, 1032095, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL12.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL12.xml");
          return properties;
        }
      });

    // Id 1032100, code 'B', base name Bt_nova_sl, followed by Bt_voltar_etapa4 with the next id,
    // 1032101.
    componentsList.
      add(new WFRComponent(db, this, 1032100, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_nova_sl.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_nova_sl.xml");
          return properties;
        }
      });

    // Id 1032101, code 'B', base name Bt_voltar_etapa4, the last of the three Bt_voltar_etapa
    // blocks.
    componentsList.
      add(new WFRComponent(db, this, 1032101, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_voltar_etapa4.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_voltar_etapa4.xml");
          return properties;
        }
      });

    // Id 1031982, code 'L', base name TMAKERLABEL10, followed by TMAKERLABEL21.
    componentsList.
      add(new WFRComponent(db, this, 1031982, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL10.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL10.xml");
          return properties;
        }
      });

    // Id 1032049, code 'L', base name TMAKERLABEL21; TMAKERLABEL 8 and 19, 9 and 20, 10 and 21, 11
    // and 22, 12 and 23 are each added back to back, lower suffix first, and within each pair the
    // suffixes differ by 11.
    componentsList.
      add(new WFRComponent(db, this, 1032049, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL21.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL21.xml");
          return properties;
        }
      });

    // Id 1031817, code 'E', base name Ed_cod_licenca; with Ln_botoes, TMAKERBEVEL8 and
    // Bt_atualizar it makes up the ids 1031814 to 1031817, just below the 1031818 to 1031824 run
    // near the top.
    componentsList.
      add(new WFRComponent(db, this, 1031817, 'E')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Ed_cod_licenca.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Ed_cod_licenca.xml");
          return properties;
        }
      });

    // Id 1031981, code 'V', base name TMAKERBEVEL19, one of the TMAKERBEVEL16 to 20 blocks whose
    // ids lie in 1031974 to 1031984.
    componentsList.
      add(new WFRComponent(db, this, 1031981, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL19.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL19.xml");
          return properties;
        }
      });

    // Id 1031867, code 'V', base name Md_inf_sol; of the 35 'V' blocks, this one and Ln_botoes are
    // the only ones whose base names do not start with TMAKERBEVEL.
    componentsList.
      add(new WFRComponent(db, this, 1031867, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Md_inf_sol.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Md_inf_sol.xml");
          return properties;
        }
      });

    // Id 1031814, code 'V', base name Ln_botoes, the lowest id in the 1031814 to 1031817 run.
    componentsList.
      add(new WFRComponent(db, this, 1031814, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Ln_botoes.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Ln_botoes.xml");
          return properties;
        }
      });

    // Id 1031882, code 'M', base name TMAKERMEMO1, the only TMAKERMEMO base name in the list.
    componentsList.
      add(new WFRComponent(db, this, 1031882, 'M')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERMEMO1.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERMEMO1.xml");
          return properties;
        }
      });

    // Id 1031815, code 'V', base name TMAKERBEVEL8, followed by two 'B' blocks in a row,
    // Bt_voltar_edicao and Bt_atualizar.
    componentsList.
      add(new WFRComponent(db, this, 1031815, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL8.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL8.xml");
          return properties;
        }
      });

    // Id 1031963, code 'B', base name Bt_voltar_edicao; its id sits just below 1031964 to 1031973,
    // which go to the ten blocks from TMAKERBEVEL15 to Bt_cancelar_mov other than
    // LB_CALCULO_FP_MOV and ED_LIC_DATA_BASE_VENCIMENTO.
    componentsList.
      add(new WFRComponent(db, this, 1031963, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_voltar_edicao.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_voltar_edicao.xml");
          return properties;
        }
      });

    // Id 1031816, code 'B', base name Bt_atualizar, one id above the 1031815 of TMAKERBEVEL8.
    componentsList.
      add(new WFRComponent(db, this, 1031816, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_atualizar.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_atualizar.xml");
          return properties;
        }
      });

    // Id 1031984, code 'L', base name TMAKERLABEL11, the highest id in the 1031974 to 1031984 run.
    componentsList.
      add(new WFRComponent(db, this, 1031984, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL11.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL11.xml");
          return properties;
        }
      });

    // Id 1032050, code 'L', base name TMAKERLABEL22, added right after its pair partner
    // TMAKERLABEL11.
    componentsList.
      add(new WFRComponent(db, this, 1032050, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL22.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL22.xml");
          return properties;
        }
      });

    // Id 1031983, code 'V', base name TMAKERBEVEL20; this id and the 1031984 of TMAKERLABEL11 are
    // added with TMAKERLABEL22 between them.
    componentsList.
      add(new WFRComponent(db, this, 1031983, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL20.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL20.xml");
          return properties;
        }
      });

    // Id 1031976, code 'L', base name TMAKERLABEL6, added far later than TMAKERLABEL7, whose id
    // 1031975 is one lower.
    componentsList.
      add(new WFRComponent(db, this, 1031976, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL6.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL6.xml");
          return properties;
        }
      });

    // Id 1040681, code 'L', base name LB_ALTERACAO_LIC; it is one of six ids starting with 1040,
    // the others being 1040838, 1040669 to 1040671 and 1040595.
    componentsList.
      add(new WFRComponent(db, this, 1040681, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "LB_ALTERACAO_LIC.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "LB_ALTERACAO_LIC.xml");
          return properties;
        }
      });

    // Id 1031964, code 'V', base name TMAKERBEVEL15, followed by TMAKERBEVEL14 with id 1031965.
    componentsList.
      add(new WFRComponent(db, this, 1031964, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL15.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL15.xml");
          return properties;
        }
      });

    // Id 1031965, code 'V', base name TMAKERBEVEL14; TMAKERBEVEL15, 14 and 13 have ids 1031964,
    // 1031965 and 1031966, rising as the suffix falls.
    componentsList.
      add(new WFRComponent(db, this, 1031965, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL14.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL14.xml");
          return properties;
        }
      });

    // Id 1031967, code 'L', base name Lb_instrucoes_mov; six base names end in _mov and one in
    // _MOV, all among the blocks from here to Bt_cancelar_mov.
    componentsList.
      add(new WFRComponent(db, this, 1031967, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Lb_instrucoes_mov.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Lb_instrucoes_mov.xml");
          return properties;
        }
      });

    // Id 1031970, code 'L', base name Lb_legenda_mov, added right after Lb_instrucoes_mov.
    componentsList.
      add(new WFRComponent(db, this, 1031970, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Lb_legenda_mov.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Lb_legenda_mov.xml");
          return properties;
        }
      });

    // Id 1031972, code 'P', base name Ct_barra_mov, the fourth and last 'P' block.
    componentsList.
      add(new WFRComponent(db, this, 1031972, 'P')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Ct_barra_mov.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Ct_barra_mov.xml");
          return properties;
        }
      });

    // Id 1040595, code 'L', base name LB_CALCULO_FP_MOV; it reads its own files and shares none
    // with LB_CALCULO_FP, since the base names differ.
    componentsList.
      add(new WFRComponent(db, this, 1040595, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "LB_CALCULO_FP_MOV.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "LB_CALCULO_FP_MOV.xml");
          return properties;
        }
      });

    // Id 1032497, code 'E', base name ED_LIC_DATA_BASE_VENCIMENTO; its id stands apart from the
    // 1031964 to 1031973 run of the blocks around it.
    componentsList.
      add(new WFRComponent(db, this, 1032497, 'E')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "ED_LIC_DATA_BASE_VENCIMENTO.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "ED_LIC_DATA_BASE_VENCIMENTO.xml");
          return properties;
        }
      });

    // Id 1031973, code 'E', base name Ed_nova_sit, the highest id of the 1031964 to 1031973 run.
    componentsList.
      add(new WFRComponent(db, this, 1031973, 'E')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Ed_nova_sit.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Ed_nova_sit.xml");
          return properties;
        }
      });

    // Id 1031971, code 'M', base name Db_comentario_mov, the last of the three 'M' blocks.
    componentsList.
      add(new WFRComponent(db, this, 1031971, 'M')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Db_comentario_mov.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Db_comentario_mov.xml");
          return properties;
        }
      });

    // Id 1031966, code 'V', base name TMAKERBEVEL13, the last of TMAKERBEVEL15, 14 and 13,
    // separated from TMAKERBEVEL14 by seven blocks.
    componentsList.
      add(new WFRComponent(db, this, 1031966, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL13.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL13.xml");
          return properties;
        }
      });

    // Id 1031968, code 'B', base name Bt_salvar_mov, followed by Bt_cancelar_mov with id 1031969.
    componentsList.
      add(new WFRComponent(db, this, 1031968, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_salvar_mov.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_salvar_mov.xml");
          return properties;
        }
      });

    // Id 1031969, code 'B', base name Bt_cancelar_mov; it and Bt_cancelar are different base
    // names, so each reads its own pair of files.
    componentsList.
      add(new WFRComponent(db, this, 1031969, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_cancelar_mov.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_cancelar_mov.xml");
          return properties;
        }
      });

    // Id 1032040, code 'L', base name TMAKERLABEL12, the lower half of the 12 and 23 pair.
    componentsList.
      add(new WFRComponent(db, this, 1032040, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL12.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL12.xml");
          return properties;
        }
      });

    // Id 1032051, code 'L', base name TMAKERLABEL23, the highest id of the TMAKERLABEL17 to 23
    // group.
    componentsList.
      add(new WFRComponent(db, this, 1032051, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL23.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERLABEL23.xml");
          return properties;
        }
      });

    // Id 1032037, code 'V', base name TMAKERBEVEL24; TMAKERBEVEL21 to 24 have ids 1032033,
    // 1032039, 1032038 and 1032037.
    componentsList.
      add(new WFRComponent(db, this, 1032037, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL24.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL24.xml");
          return properties;
        }
      });

    // Id 1032043, code 'A', base name Graf_status_01; no other block uses 'A'.
    componentsList.
      add(new WFRComponent(db, this, 1032043, 'A')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Graf_status_01.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Graf_status_01.xml");
          return properties;
        }
      });

    // Id 1032038, code 'V', base name TMAKERBEVEL23, added right after Graf_status_01.
    componentsList.
      add(new WFRComponent(db, this, 1032038, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL23.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL23.xml");
          return properties;
        }
      });

    // Id 1032033, code 'V', base name TMAKERBEVEL21, the lowest id of the 1032033 to 1032041
    // group.
    componentsList.
      add(new WFRComponent(db, this, 1032033, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL21.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL21.xml");
          return properties;
        }
      });

    // Id 1032034, code 'L', base name Lb_instrucoes_status; six base names in all begin with
    // Lb_instrucoes_.
    componentsList.
      add(new WFRComponent(db, this, 1032034, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Lb_instrucoes_status.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Lb_instrucoes_status.xml");
          return properties;
        }
      });

    // Id 1032035, code 'G', base name Grade_situacao_sol, the third and last 'G' block.
    componentsList.
      add(new WFRComponent(db, this, 1032035, 'G')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Grade_situacao_sol.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Grade_situacao_sol.xml");
          return properties;
        }
      });

    // Id 1032039, code 'V', base name TMAKERBEVEL22, the last 'V' block in the list.
    componentsList.
      add(new WFRComponent(db, this, 1032039, 'V')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL22.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "TMAKERBEVEL22.xml");
          return properties;
        }
      });

    // Id 1032041, code 'B', base name Bt_voltar_status; three pairs follow in which an Lb_end
    // block comes just before a Bt_end block.
    componentsList.
      add(new WFRComponent(db, this, 1032041, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_voltar_status.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_voltar_status.xml");
          return properties;
        }
      });

    // Id 1031804, code 'L', base name Lb_end_principal; Ct_end_principal, earlier in the list,
    // shares the end_principal part but is a separate block with its own files.
    componentsList.
      add(new WFRComponent(db, this, 1031804, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Lb_end_principal.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Lb_end_principal.xml");
          return properties;
        }
      });

    // Id 1031805, code 'B', base name Bt_end_principal, one id above Lb_end_principal.
    componentsList.
      add(new WFRComponent(db, this, 1031805, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_end_principal.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_end_principal.xml");
          return properties;
        }
      });

    // Id 1031806, code 'L', base name Lb_end_02, opening the second Lb_end and Bt_end pair.
    componentsList.
      add(new WFRComponent(db, this, 1031806, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Lb_end_02.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Lb_end_02.xml");
          return properties;
        }
      });

    // Id 1031807, code 'B', base name Bt_end_02; ids 1031804 to 1031807 run straight through the
    // first two pairs, while the third pair uses 1031798 and 1031799.
    componentsList.
      add(new WFRComponent(db, this, 1031807, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_end_02.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_end_02.xml");
          return properties;
        }
      });

    // Id 1031798, code 'L', base name Lb_end_03, opening the third pair.
    componentsList.
      add(new WFRComponent(db, this, 1031798, 'L')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Lb_end_03.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Lb_end_03.xml");
          return properties;
        }
      });

    // Id 1031799, code 'B', base name Bt_end_3, read exactly as spelled from Bt_end_3.actions.xml
    // and Bt_end_3.xml.
    componentsList.
      add(new WFRComponent(db, this, 1031799, 'B')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_end_3.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Bt_end_3.xml");
          return properties;
        }
      });

    // Id 1032042, code 'S', which no other block uses; its long letter-and-digit base name is used
    // verbatim for both files like any other, and as the last add it ends up last in the returned
    // list.
    componentsList.
      add(new WFRComponent(db, this, 1032042, 'S')
      {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception
        {
          return WFRAction.loadActionsFromXML(new File(dir + "Z6622ADA11B734F148DBCFC98E304276D.actions.xml"));
        }

        @Override
        protected WebrunProperties createComponentProperties() throws Exception
        {
          WebrunProperties properties = new WebrunProperties();
          properties.load(dir + "Z6622ADA11B734F148DBCFC98E304276D.xml");
          return properties;
        }
      });
    // Returns the list object built above, now holding all 133 components.
    return componentsList;
  }

  /**
   * Returns this instance itself, so a caller asking for the form gets the same object whose
   * fields createFormProperties filled.
   */
  @Override
  public WFRForm getForm()
  {
    return this;
  }

  /**
   * Returns the field itself rather than a copy, so changes a caller makes to the map are also
   * seen by getActions; before createFormProperties has run, the field is still null.
   */
  @Override
  public Map<String, List<WFRAction>> getAllActions()
  {
    return this.actions;
  }

  /**
   * Looks the property up in the map cached by createFormProperties and never returns null, since
   * a missing value becomes the empty string. Only FONTEDEDADOS gets the extra handling below; any
   * other property whose value is three spaces comes back as three spaces.
   */
  @Override
  public String getProperty(ComponentProperty componentProperty)
  {
    String value = this.componentProperties.get(componentProperty);

    // Fonte de dados vazia ou igual à conexão principal é tratada como vazia
    if (componentProperty == ComponentProperty.FONTEDEDADOS)
    {
      // Trims before both checks and compares ignoring case, so "  (conexão principal) " also
      // becomes empty; a value such as " X " that matches neither check is returned with its
      // spaces intact.
      if (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)"))
      {
        value = "";
      }
    }

    // Only a property other than FONTEDEDADOS can still be null here, because the branch above
    // already replaced null with the empty string.
    return value != null ? value : "";
  }

  /**
   * Looks up one object's action list in the form-level map; for a name with no entry Map.get
   * yields null rather than an empty list, so callers must handle null.
   */
  @Override
  public List<WFRAction> getActions(String objectName)
  {
    return this.actions.get(objectName);
  }

  /**
   * Stores S when log is true and N when false under FRM_LOG in the inherited formProperties, then
   * saves the whole property set over SolicitacoesDeLicencasForm.xml, the file
   * createFormProperties loads; the put has to come before the save, or the file would keep the
   * old flag.
   */
  @Override
  protected void updateLog(boolean log, DBConnection db) throws Exception
  {
    this.formProperties.put("FRM_LOG", log ? "S" : "N");
    // Writes into the class folder held by dir, so the next createFormProperties call reads the
    // new flag from disk.
    this.formProperties.save(dir + "SolicitacoesDeLicencasForm.xml");
  }
}
