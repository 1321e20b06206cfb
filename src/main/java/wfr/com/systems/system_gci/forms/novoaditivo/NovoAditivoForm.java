/*
 * Sets up a WFRForm whose settings, actions and four components are all read from XML files in the
 * folder held by dir. createFormProperties loads the form XML and its actions file, and keeps the
 * component property map and the action map in fields that getProperty, getActions and
 * getAllActions read later. createComponentsList builds one anonymous WFRComponent per component,
 * and each one loads its own pair of XML files. updateLog writes the FRM_LOG flag back into the
 * same form XML file.
 */
package wfr.com.systems.system_gci.forms.novoaditivo;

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

public class NovoAditivoForm extends WFRForm {
  
  /**
   * Computed once, when the class is loaded. Every XML path in this class is this folder plus a
   * file name, so all the files must sit in the folder that Functions.classFolder reports for this
   * class.
   */
  private static String dir = Functions.classFolder(NovoAditivoForm.class) + File.separatorChar;
  
  protected Map<ComponentProperty, String> componentProperties;
  protected Map<String, List<WFRAction>> actions;
  
  public NovoAditivoForm(WFRSystem system, DBConnection db) throws Exception {
    super(system, db, 500000105);
  }
  
  @Override
  protected WebrunProperties createFormProperties() throws Exception {
    WebrunProperties wp = new WebrunProperties();
    wp.load(dir + "NovoAditivoForm.xml");
    // These two assignments are the only place where componentProperties and actions are set.
    // Until this method has run, both fields are null, so getProperty and getActions would throw
    // NullPointerException and getAllActions would return null.
    componentProperties = wp.getComponentProperties();
    actions = WFRAction.loadActionsFromXML(new File(dir + "NovoAditivoForm.actions.xml"));
    return wp;
  }

  @Override
  protected List<WFRComponent> createComponentsList() throws Exception {
    List<WFRComponent> componentsList = new ArrayList<WFRComponent>();
    
    // The list keeps the order in which components are added here. Each component reads its
    // actions from NAME.actions.xml and its properties from NAME.xml in dir, and the identifier
    // and type letter passed in are handed to WFRComponent unchanged.
    componentsList.add(new WFRComponent(db,
      this,
      1040950,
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
    componentsList.add(new WFRComponent(db,
      this,
      1040947,
      'E') {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT.actions.xml"));
        }
        
        @Override
        protected WebrunProperties createComponentProperties() throws Exception {
          WebrunProperties wp = new WebrunProperties();
          wp.load(dir + "TMAKEREDIT.xml");
          return wp;
        }
    });
    componentsList.add(new WFRComponent(db,
      this,
      1040948,
      'E') {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT1.actions.xml"));
        }
        
        @Override
        protected WebrunProperties createComponentProperties() throws Exception {
          WebrunProperties wp = new WebrunProperties();
          wp.load(dir + "TMAKEREDIT1.xml");
          return wp;
        }
    });
    componentsList.add(new WFRComponent(db,
      this,
      1040949,
      'E') {
        @Override
        protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
          return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT2.actions.xml"));
        }
        
        @Override
        protected WebrunProperties createComponentProperties() throws Exception {
          WebrunProperties wp = new WebrunProperties();
          wp.load(dir + "TMAKEREDIT2.xml");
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
   * Never returns null. For FONTEDEDADOS, a missing, blank or "(Conexão Principal)" value
   * (compared trimmed and ignoring case) becomes "", so "  (conexão principal) " yields "". Any
   * other property is returned untrimmed, with null turned into "".
   */
  public String getProperty(ComponentProperty cp) {
    String prop = componentProperties.get(cp);
    if(cp == ComponentProperty.FONTEDEDADOS && (prop == null || prop.trim().length() == 0 || prop.trim().equalsIgnoreCase("(Conexão Principal)")))
      prop = "";
    
    return prop != null ? prop : "";
  }

  /**
   * Returns null when chave has no entry in the action map.
   */
  public List<WFRAction> getActions(String chave) {
    return actions.get(chave);
  }

  /**
   * Stores "S" for true and "N" for false, then overwrites the form XML file that
   * createFormProperties loads, so the next load reads the new flag.
   */
  protected void updateLog(boolean newValue, DBConnection db) throws Exception {
    formProperties.put("FRM_LOG", newValue ? "S" : "N");
    formProperties.save(dir + "NovoAditivoForm.xml");
  }
  

}
