/*
 * Sets up a WFRForm that takes its properties and actions from XML files beside the class but
 * declares no components. getProperty, getActions and getAllActions read fields that only
 * createFormProperties fills, and updateLog saves the FRM_LOG flag back into the form XML file.
 */
package wfr.com.systems.system_gci.forms.organogramaeditor;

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

public class OrganogramaEditorForm extends WFRForm {
  
  /**
   * Set once per class load; both XML paths below are built from it.
   */
  private static String dir = Functions.classFolder(OrganogramaEditorForm.class) + File.separatorChar;
  
  protected Map<ComponentProperty, String> componentProperties;
  protected Map<String, List<WFRAction>> actions;
  
  public OrganogramaEditorForm(WFRSystem system, DBConnection db) throws Exception {
    super(system, db, 2044928412);
  }

  @Override
  protected WebrunProperties createFormProperties() throws Exception {
    WebrunProperties wp = new WebrunProperties();
    wp.load(dir + "OrganogramaEditorForm.xml");
    // These fields stay null until this method has run.
    componentProperties = wp.getComponentProperties();
    actions = WFRAction.loadActionsFromXML(new File(dir + "OrganogramaEditorForm.actions.xml"));
    return wp;
  }

  @Override
  protected List<WFRComponent> createComponentsList() throws Exception {
    // Returns an empty, mutable list, because this form adds no components.
    List<WFRComponent> componentsList = new ArrayList<WFRComponent>();
    
    
    return componentsList;
  }

  public WFRForm getForm() {
    return this;
  }
  
  public Map<String, List<WFRAction>> getAllActions() {
    return actions;
  }

  /**
   * For FONTEDEDADOS, a blank, missing or "(Conexão Principal)" value gives ""; any other property
   * gives "" only when it is missing.
   */
  public String getProperty(ComponentProperty cp) {
    String prop = componentProperties.get(cp);
    if(cp == ComponentProperty.FONTEDEDADOS && (prop == null || prop.trim().length() == 0 || prop.trim().equalsIgnoreCase("(Conexão Principal)")))
      prop = "";
    
    return prop != null ? prop : "";
  }

  public List<WFRAction> getActions(String chave) {
    return actions.get(chave);
  }

  /**
   * Writes "S" or "N", then rewrites OrganogramaEditorForm.xml.
   */
  protected void updateLog(boolean newValue, DBConnection db) throws Exception {
    formProperties.put("FRM_LOG", newValue ? "S" : "N");
    formProperties.save(dir + "OrganogramaEditorForm.xml");
  }
  

}
