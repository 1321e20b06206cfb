/*
 * Defines a form with six components, all driven by XML files stored beside the compiled class.
 * createFormProperties loads the form settings and form-level actions and caches them in
 * componentProperties and actions. createComponentsList wraps each component in an anonymous
 * WFRComponent that reads its own settings file and actions file. The lookup methods read the
 * cached fields, so they depend on createFormProperties having run, and updateLog writes the log
 * flag back into the form's settings file.
 */
package wfr.com.systems.system_gci.forms.indicedeajustedeprecos;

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
public class IndiceDeAjusteDePrecosForm extends WFRForm {
  /**
   * Built once per class load with a trailing separator, so appending a bare name such as
   * EDTIDA_COD.xml yields a path in the class's own folder.
   */
  private static String dir = Functions.classFolder(IndiceDeAjusteDePrecosForm.class)+File.separatorChar;
  
  protected Map<ComponentProperty,String> componentProperties;

  protected Map<String,List<WFRAction>> actions;

  public IndiceDeAjusteDePrecosForm(WFRSystem system, DBConnection db) throws Exception {
    super(system,db,464571331);
  }

  /**
   * Settings load first because the component-property map is taken from them; if that load
   * throws, neither field is assigned.
   */
  protected WebrunProperties createFormProperties() throws Exception {
    WebrunProperties p = new WebrunProperties();
    p.load(dir+"IndiceDeAjusteDePrecosForm.xml");
	  componentProperties = p.getComponentProperties();
    actions = WFRAction.loadActionsFromXML(new File(dir+"IndiceDeAjusteDePrecosForm.actions.xml"));
    return p;
  }
  /**
   * Creates a new list on each call, in the order the components are added, which is not id order:
   * EDTIDA_DATA_BASE (1032540) comes second, before EDTIDA_PERCENTUAL (1032536).
   */
  protected List<WFRComponent> createComponentsList() throws Exception {
    List<WFRComponent> components = new ArrayList<WFRComponent>();

    //EDTIDA_COD
    components.add(new WFRComponent(db,this,1032534,'E') {
      // This hook caches nothing and reads the file again on every call; the file name is fixed
      // here, so renaming the component means renaming this file and this string together.
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"EDTIDA_COD.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"EDTIDA_COD.xml");
        return p;
      }
    });

    //EDTIDA_DATA_BASE
    components.add(new WFRComponent(db,this,1032540,'E') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"EDTIDA_DATA_BASE.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"EDTIDA_DATA_BASE.xml");
        return p;
      }
    });

    //EDTIDA_PERCENTUAL
    components.add(new WFRComponent(db,this,1032536,'E') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"EDTIDA_PERCENTUAL.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"EDTIDA_PERCENTUAL.xml");
        return p;
      }
    });

    //EDTIDA_DATA_REG
    components.add(new WFRComponent(db,this,1032538,'L') {
      // Same pattern as the entries above; only the id, the type letter and the file names change
      // from one entry to the next.
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"EDTIDA_DATA_REG.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"EDTIDA_DATA_REG.xml");
        return p;
      }
    });

    //EDTIDA_COMENTARIO
    components.add(new WFRComponent(db,this,1032539,'M') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"EDTIDA_COMENTARIO.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"EDTIDA_COMENTARIO.xml");
        return p;
      }
    });

    //EDTPES_COD_RESP
    components.add(new WFRComponent(db,this,1032537,'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"EDTPES_COD_RESP.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties p = new WebrunProperties();
        p.load(dir+"EDTPES_COD_RESP.xml");
        return p;
      }
    });

    return components;
  }

  public WFRForm getForm() {
    return this;
  }
  public Map<String, List<WFRAction>> getAllActions() {
    return actions;
  }

  public String getProperty(ComponentProperty p) {
    String v = componentProperties.get(p);
    // A blank data-source value, or the main-connection label in any case with spaces around it,
    // becomes empty. For example, " (CONEXÃO PRINCIPAL) " trims and matches, so the method returns
    // an empty string; an absent value for any other property also returns empty through the final
    // null check.
    if (p == ComponentProperty.FONTEDEDADOS && (v == null || v.trim().length() == 0 || v.trim().equalsIgnoreCase("(Conexão Principal)"))) {
      v = "";
    }
    return v != null ? v : "";
  }

  public List<WFRAction> getActions(String eventName) {
    return actions.get(eventName);
  }

  @Override
  protected void updateLog(boolean log, DBConnection db) throws Exception {
    // Stores S for true and N for false, then saves to the same path createFormProperties loads,
    // so a later load reads the new flag.
    formProperties.put("FRM_LOG", log ? "S" : "N");
    formProperties.save(dir+"IndiceDeAjusteDePrecosForm.xml");
  }
}
