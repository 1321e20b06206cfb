/*
 * Sets up a WFRForm with three components whose properties and actions come from XML files stored
 * beside the class. createFormProperties must run before the accessors, because it is what fills
 * the componentProperties and actions fields they read. Each component overrides two factory
 * methods that load its own NAME.actions.xml and NAME.xml. updateLog persists the FRM_LOG flag
 * into the same form file.
 */
package wfr.com.systems.system_gci.forms.painelfoto;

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

public class PainelFotoForm extends WFRForm {
  
  /**
   * Static and set once per class load. Every XML path in this class, both for the form and for
   * its components, is this folder plus a file name.
   */
  private static String dir = Functions.classFolder(PainelFotoForm.class) + File.separatorChar;
  
  protected Map<ComponentProperty, String> componentProperties;
  protected Map<String, List<WFRAction>> actions;
  
  public PainelFotoForm(WFRSystem system, DBConnection db) throws Exception {
    super(system, db, 35);
  }

  @Override
  protected WebrunProperties createFormProperties() throws Exception {
    WebrunProperties wp = new WebrunProperties();
    wp.load(dir + "PainelFotoForm.xml");
    // Assigned only here. Until this method has run, getProperty and getActions throw
    // NullPointerException and getAllActions returns null.
    componentProperties = wp.getComponentProperties();
    actions = WFRAction.loadActionsFromXML(new File(dir + "PainelFotoForm.actions.xml"));
    return wp;
  }

  @Override
  protected List<WFRComponent> createComponentsList() throws Exception {
    List<WFRComponent> componentsList = new ArrayList<WFRComponent>();
    
    // The three components are kept in the order they are added. Each anonymous subclass reads its
    // file pair from dir each time one of its two create methods is called; the integer and letter
    // arguments go to WFRComponent unchanged.
    componentsList.add(new WFRComponent(db,
      this,
      505,
      'V') {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
          return WFRAction.loadActionsFromXML(new File(dir + "Md_foto1.actions.xml"));
        }
        
        @Override
        protected WebrunProperties createComponentProperties() throws Exception {
          WebrunProperties wp = new WebrunProperties();
          wp.load(dir + "Md_foto1.xml");
          return wp;
        }
    });
    componentsList.add(new WFRComponent(db,
      this,
      538,
      'I') {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERIMAGE.actions.xml"));
        }
        
        @Override
        protected WebrunProperties createComponentProperties() throws Exception {
          WebrunProperties wp = new WebrunProperties();
          wp.load(dir + "TMAKERIMAGE.xml");
          return wp;
        }
    });
    componentsList.add(new WFRComponent(db,
      this,
      510,
      'B') {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON.actions.xml"));
        }
        
        @Override
        protected WebrunProperties createComponentProperties() throws Exception {
          WebrunProperties wp = new WebrunProperties();
          wp.load(dir + "TMAKERBUTTON.xml");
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
   * The result is never null. If cp is FONTEDEDADOS and the stored value is null, blank, or equal
   * to "(Conexão Principal)" after trimming and ignoring case, "" is returned. For example, "
   * (CONEXÃO PRINCIPAL)" gives "". Any other stored value is returned as is.
   */
  public String getProperty(ComponentProperty cp) {
    String prop = componentProperties.get(cp);
    if(cp == ComponentProperty.FONTEDEDADOS && (prop == null || prop.trim().length() == 0 || prop.trim().equalsIgnoreCase("(Conexão Principal)")))
      prop = "";
    
    return prop != null ? prop : "";
  }

  /**
   * Returns null for a key that has no actions.
   */
  public List<WFRAction> getActions(String chave) {
    return actions.get(chave);
  }

  /**
   * true becomes "S" and false becomes "N" under FRM_LOG. The whole property set is then saved to
   * PainelFotoForm.xml, replacing what createFormProperties reads.
   */
  protected void updateLog(boolean newValue, DBConnection db) throws Exception {
    formProperties.put("FRM_LOG", newValue ? "S" : "N");
    formProperties.save(dir + "PainelFotoForm.xml");
  }
  

}
