/*
 * Describes a form made of twenty components whose settings and event actions live in XML files
 * next to the compiled class rather than in code. createFormProperties reads the form's own
 * settings and actions and caches the per-property map and the actions map in fields.
 * createComponentsList then wraps each component in an anonymous WFRComponent whose two hooks read
 * that component's own pair of files. getProperty, getActions and getAllActions answer from the
 * cached fields, which stay null until createFormProperties has run, and updateLog rewrites the
 * log flag in the form's settings file.
 */
package wfr.com.systems.system_gci.forms.informacoesdanotificacao;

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

@SuppressWarnings("all")
public class InformacoesDaNotificacaoForm extends WFRForm {
  /**
   * Resolved once per class load. Every path below is this folder plus a bare file name, so the
   * form's two files and all forty component files must sit together in the compiled class's
   * folder.
   */
  private static String dir = Functions.classFolder(InformacoesDaNotificacaoForm.class)+File.separatorChar;
  
  protected Map<ComponentProperty,String> componentProperties;

  protected Map<String,List<WFRAction>> actions;

  public InformacoesDaNotificacaoForm(WFRSystem system, DBConnection db) throws Exception {
    // Hands the system, the connection and a fixed integer to the WFRForm constructor; the other
    // form classes pass their own fixed integers in the same place.
    super(system,db,500000115);
  }

  /**
   * The settings are read before the actions. If the settings load throws, neither field is
   * assigned; if only the actions file fails, componentProperties is already set but actions stays
   * null.
   */
  protected WebrunProperties createFormProperties() throws Exception {
    WebrunProperties p = new WebrunProperties();
    p.load(dir+"InformacoesDaNotificacaoForm.xml");
	  componentProperties = p.getComponentProperties();
    actions = WFRAction.loadActionsFromXML(new File(dir+"InformacoesDaNotificacaoForm.actions.xml"));
    return p;
  }
  /**
   * Builds a new list on every call, in the order the entries below are added. That order does not
   * follow the numeric ids: MakerBevel1 (1041405) is added last, after MakerLabel9 (1041414).
   */
  protected List<WFRComponent> createComponentsList() throws Exception {
    List<WFRComponent> components = new ArrayList<WFRComponent>();

    //Bt_fin_sol
    components.add(new WFRComponent(db,this,1041384,'B') {
      // Each entry overrides the same two hooks. This one reads the component's event actions from
      // Bt_fin_sol.actions.xml, and because nothing is stored here, every call reads the file from
      // disk again.
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"Bt_fin_sol.actions.xml"));
      }
      // The settings file name repeats the label in the comment above, so renaming a component
      // means renaming both of its files and both strings in its entry.
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"Bt_fin_sol.xml");
        return p;
      }
    });

    //Bt_imp_sol
    components.add(new WFRComponent(db,this,1041385,'B') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"Bt_imp_sol.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"Bt_imp_sol.xml");
        return p;
      }
    });

    //Bt_view_licenca
    components.add(new WFRComponent(db,this,1041386,'B') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"Bt_view_licenca.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"Bt_view_licenca.xml");
        return p;
      }
    });

    //TMAKERBEVEL7
    components.add(new WFRComponent(db,this,1041383,'V') {
      // Gets the same connection and this form as the other nineteen entries; only the id, the
      // type letter and the two file names differ between them.
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL7.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"TMAKERBEVEL7.xml");
        return p;
      }
    });

    //TMAKERLABEL2
    components.add(new WFRComponent(db,this,1041406,'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL2.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"TMAKERLABEL2.xml");
        return p;
      }
    });

    //TMAKERLABEL1
    components.add(new WFRComponent(db,this,1041407,'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL1.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"TMAKERLABEL1.xml");
        return p;
      }
    });

    //EDTLIC_COD2
    components.add(new WFRComponent(db,this,1041409,'L') {
      // The name keeps the label's exact case and digits. On a case-sensitive file system,
      // EDTLIC_COD2.actions.xml and edtlic_cod2.actions.xml are different files, so the string
      // must match the file on disk exactly.
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"EDTLIC_COD2.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"EDTLIC_COD2.xml");
        return p;
      }
    });

    //MakerLabel4
    components.add(new WFRComponent(db,this,1041391,'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel4.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"MakerLabel4.xml");
        return p;
      }
    });

    //MakerLabel1
    components.add(new WFRComponent(db,this,1041388,'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel1.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"MakerLabel1.xml");
        return p;
      }
    });

    //MakerLabel6
    components.add(new WFRComponent(db,this,1041394,'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel6.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"MakerLabel6.xml");
        return p;
      }
    });

    //Ed_documento_pessoa
    components.add(new WFRComponent(db,this,1041403,'L') {
      // Mixed-case names such as this one follow the same rule as the upper-case ones: the path is
      // dir plus the literal name, with no normalisation.
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"Ed_documento_pessoa.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"Ed_documento_pessoa.xml");
        return p;
      }
    });

    //MakerLabel12
    components.add(new WFRComponent(db,this,1041400,'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel12.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"MakerLabel12.xml");
        return p;
      }
    });

    //MakerLabel2
    components.add(new WFRComponent(db,this,1041408,'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel2.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"MakerLabel2.xml");
        return p;
      }
    });

    //MakerLabel5
    components.add(new WFRComponent(db,this,1041412,'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel5.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"MakerLabel5.xml");
        return p;
      }
    });

    //MakerLabel3
    components.add(new WFRComponent(db,this,1041411,'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel3.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"MakerLabel3.xml");
        return p;
      }
    });

    //MakerLabel7
    components.add(new WFRComponent(db,this,1041413,'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel7.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"MakerLabel7.xml");
        return p;
      }
    });

    //MakerLabel10
    components.add(new WFRComponent(db,this,1041398,'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel10.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"MakerLabel10.xml");
        return p;
      }
    });

    //Ed_data_vencimento
    components.add(new WFRComponent(db,this,1041402,'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"Ed_data_vencimento.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"Ed_data_vencimento.xml");
        return p;
      }
    });

    //MakerLabel9
    components.add(new WFRComponent(db,this,1041414,'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel9.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"MakerLabel9.xml");
        return p;
      }
    });

    //MakerBevel1
    components.add(new WFRComponent(db,this,1041405,'V') {
      // Last entry in the list even though its id is lower than several entries above; adding a
      // component means adding an entry in this pattern with its own pair of files in dir.
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerBevel1.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"MakerBevel1.xml");
        return p;
      }
    });

    // Holds all twenty entries; because the list is rebuilt on each call, changes a caller makes
    // to it do not carry over to later calls.
    return components;
  }

  public WFRForm getForm() {
    return this;
  }
  /**
   * Returns the field itself, not a copy, so a caller that changes the map changes this form's
   * actions; it is null until createFormProperties has run.
   */
  public Map<String, List<WFRAction>> getAllActions() {
    return actions;
  }

  public String getProperty(ComponentProperty p) {
    String v = componentProperties.get(p);
    // For the data-source property, a null or blank value, or the main-connection label after
    // trimming and ignoring case, becomes empty. For example, "(conexão principal)" returns an
    // empty string, while any other non-blank value is returned unchanged.
    if (p == ComponentProperty.FONTEDEDADOS && (v == null || v.trim().length() == 0 || v.trim().equalsIgnoreCase("(Conexão Principal)"))) {
      v = "";
    }
    // Missing entries for any other property also come back as empty, so callers never receive
    // null from this method.
    return v != null ? v : "";
  }

  public List<WFRAction> getActions(String eventName) {
    // For an event name with no entry, the map lookup returns null rather than an empty list, so
    // callers must check before iterating.
    return actions.get(eventName);
  }

  @Override
  protected void updateLog(boolean log, DBConnection db) throws Exception {
    // Stores S for true and N for false. The save goes to the same path createFormProperties
    // loads, so the next load of this form sees the new flag.
    formProperties.put("FRM_LOG", log ? "S" : "N");
    formProperties.save(dir+"InformacoesDaNotificacaoForm.xml");
  }
}
