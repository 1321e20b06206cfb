/*
 * Sets up a form whose properties, actions and components are all read from XML files stored
 * beside the compiled class. createFormProperties loads the form's property file and its actions
 * file, and keeps the component property map and the action map in fields. getProperty, getActions
 * and getAllActions only read those fields, so they depend on that load having run first.
 * createComponentsList builds four components, each an anonymous subclass that loads its own
 * NAME.actions.xml and NAME.xml pair. updateLog writes the log flag back into the form's property
 * file.
 */
package wfr.com.systems.system_gci.forms.permissaoagentexsistema;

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

public class PermissaoAgenteXSistemaForm extends WFRForm {

  /**
   * Resolved once, when the class loads; because it ends in the separator, each file name below is
   * appended to it directly.
   */
  private static String dir = Functions.classFolder(PermissaoAgenteXSistemaForm.class) + File.separatorChar;

  protected Map<ComponentProperty, String> componentProperties;
  protected Map<String, List<WFRAction>> actions;

  public PermissaoAgenteXSistemaForm(WFRSystem system, DBConnection db) throws Exception {
    super(system, db, 464569283);
  }

  /**
   * Besides returning the properties, this fills componentProperties and actions, so it must run
   * before any getter in this class or their map lookups throw NullPointerException.
   */
  protected WebrunProperties createFormProperties() throws Exception {     
  	WebrunProperties properties = new WebrunProperties();
  	properties.load(dir + "PermissaoAgenteXSistemaForm.xml");
    this.componentProperties = properties.getComponentProperties();
    this.actions = WFRAction.loadActionsFromXML(new File(dir + "PermissaoAgenteXSistemaForm.actions.xml"));
    return properties;
  }

  protected List<WFRComponent> createComponentsList() throws Exception {
    List<WFRComponent> list = new ArrayList<WFRComponent>();
    
    // Each component reads its actions and its properties from two files that share one name stem
    // under dir, so both files must exist under matching names.
    list.add(new WFRComponent(db, this, 1031721, 'E') {
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
      	return WFRAction.loadActionsFromXML(new File(dir + "EDTSIS_CODIGO.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "EDTSIS_CODIGO.xml");
        return properties;
      }
    });
    
    list.add(new WFRComponent(db, this, 1031723, 'H') {
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
      	return WFRAction.loadActionsFromXML(new File(dir + "EDTUSS_ADMINISTRADOR.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "EDTUSS_ADMINISTRADOR.xml");
        return properties;
      }
    });
    
    list.add(new WFRComponent(db, this, 1031722, 'H') {
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
      	return WFRAction.loadActionsFromXML(new File(dir + "EDTUSS_ACESSO_EXTERNO.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "EDTUSS_ACESSO_EXTERNO.xml");
        return properties;
      }
    });
    
    list.add(new WFRComponent(db, this, 1031724, 'H') {
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
      	return WFRAction.loadActionsFromXML(new File(dir + "EDTUSS_ACESSAR.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "EDTUSS_ACESSAR.xml");
        return properties;
      }
    });
    
    return list;
  }

  public WFRForm getForm() {
    return this; 
  }

  public Map<String, List<WFRAction>> getAllActions() {
    return actions;
  }
  
  /**
   * For FONTEDEDADOS, a null, blank or "(Conexão Principal)" value (trimmed, any case) collapses
   * to "", so " (conexão principal) " gives "". Any other property that has no entry also comes
   * back as "", never null.
   */
  public String getProperty(ComponentProperty property) {
    String ret = componentProperties.get(property);
    if (property == ComponentProperty.FONTEDEDADOS && 
      (ret == null || ret.trim().length() == 0 || ret.trim().equalsIgnoreCase("(Conexão Principal)"))) {
        ret = "";    
    }
    return ret != null ? ret : "";
  }

  /**
   * Returns null for a name that has no entry in the loaded action map.
   */
  public List<WFRAction> getActions(String actionName) {
    return actions.get(actionName);
  }

  /**
   * Stores "S" or "N" under FRM_LOG and rewrites the same XML file that createFormProperties
   * loads, so the next load reads the new flag.
   */
  protected void updateLog(boolean log, DBConnection conn) throws Exception {
  	formProperties.put("FRM_LOG", log ? "S" : "N");
  	formProperties.save(dir + "PermissaoAgenteXSistemaForm.xml");
  }
}
