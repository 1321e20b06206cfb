/*
 * Builds a WFRForm with four components, driven entirely by XML files kept next to the class.
 * Loading the form properties also fills the componentProperties and actions fields, which the
 * accessor methods below depend on. Each component is an anonymous WFRComponent that loads its own
 * action and property files on request. The logging flag can be changed at run time and is saved
 * straight back to the form's XML file.
 */
package wfr.com.systems.system_gci.forms.observacoesdeexclusao;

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

public class ObservacoesDeExclusaoForm extends WFRForm {
  
  /**
   * Static and computed once per class load. Every file name used below is resolved against this
   * folder, so a missing or renamed XML file only fails when the matching load call runs.
   */
  private static String dir = Functions.classFolder(ObservacoesDeExclusaoForm.class) + File.separatorChar;
  
  protected Map<ComponentProperty, String> componentProperties;
  protected Map<String, List<WFRAction>> actions;
  
  public ObservacoesDeExclusaoForm(WFRSystem system, DBConnection db) throws Exception {
    super(system, db, 500000108);
  }

  @Override
  protected WebrunProperties createFormProperties() throws Exception {
    WebrunProperties wp = new WebrunProperties();
    wp.load(dir + "ObservacoesDeExclusaoForm.xml");
    // This is the only place where the two fields are assigned. getProperty, getActions and
    // getAllActions therefore require this method to have run first; before that, the fields are
    // null.
    componentProperties = wp.getComponentProperties();
    actions = WFRAction.loadActionsFromXML(new File(dir + "ObservacoesDeExclusaoForm.actions.xml"));
    return wp;
  }

  @Override
  protected List<WFRComponent> createComponentsList() throws Exception {
    List<WFRComponent> componentsList = new ArrayList<WFRComponent>();
    
    // Components are listed in the order they are added. Bt_fechar1 and Bt_fechar are separate
    // entries, each reading its own NAME.actions.xml and NAME.xml pair, so editing one pair has no
    // effect on the other component.
    componentsList.add(new WFRComponent(db,
      this,
      1041014,
      'V') {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL6.actions.xml"));
        }
        
        @Override
        protected WebrunProperties createComponentProperties() throws Exception {
          WebrunProperties wp = new WebrunProperties();
          wp.load(dir + "TMAKERBEVEL6.xml");
          return wp;
        }
    });
    componentsList.add(new WFRComponent(db,
      this,
      1041017,
      'B') {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_fechar1.actions.xml"));
        }
        
        @Override
        protected WebrunProperties createComponentProperties() throws Exception {
          WebrunProperties wp = new WebrunProperties();
          wp.load(dir + "Bt_fechar1.xml");
          return wp;
        }
    });
    componentsList.add(new WFRComponent(db,
      this,
      1041016,
      'B') {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
          return WFRAction.loadActionsFromXML(new File(dir + "Bt_fechar.actions.xml"));
        }
        
        @Override
        protected WebrunProperties createComponentProperties() throws Exception {
          WebrunProperties wp = new WebrunProperties();
          wp.load(dir + "Bt_fechar.xml");
          return wp;
        }
    });
    componentsList.add(new WFRComponent(db,
      this,
      1041018,
      'M') {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
          return WFRAction.loadActionsFromXML(new File(dir + "MakerMemo2.actions.xml"));
        }
        
        @Override
        protected WebrunProperties createComponentProperties() throws Exception {
          WebrunProperties wp = new WebrunProperties();
          wp.load(dir + "MakerMemo2.xml");
          return wp;
        }
    });
    
    return componentsList;
  }

  public WFRForm getForm() {
    return this;
  }
  
  public Map<String, List<WFRAction>> getAllActions() {
    return actions;
  }

  /**
   * Always yields a string. An empty, whitespace-only, absent or "(Conexão Principal)" data-source
   * setting (trimmed, compared ignoring case) collapses to "". Any other property passes through
   * as stored, including surrounding spaces, and a missing one becomes "".
   */
  public String getProperty(ComponentProperty cp) {
    String prop = componentProperties.get(cp);
    if(cp == ComponentProperty.FONTEDEDADOS && (prop == null || prop.trim().length() == 0 || prop.trim().equalsIgnoreCase("(Conexão Principal)")))
      prop = "";
    
    return prop != null ? prop : "";
  }

  /**
   * Hands back the stored list for chave directly, or null if the key is absent.
   */
  public List<WFRAction> getActions(String chave) {
    return actions.get(chave);
  }

  /**
   * Maps true to "S" and false to "N" under FRM_LOG, then saves formProperties over
   * ObservacoesDeExclusaoForm.xml, the same file createFormProperties reads.
   */
  protected void updateLog(boolean newValue, DBConnection db) throws Exception {
    formProperties.put("FRM_LOG", newValue ? "S" : "N");
    formProperties.save(dir + "ObservacoesDeExclusaoForm.xml");
  }
  

}
