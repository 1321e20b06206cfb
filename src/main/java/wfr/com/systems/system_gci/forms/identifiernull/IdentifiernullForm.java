/*
 * Declares a form that has no components, so everything it offers comes from two XML files beside
 * the compiled class. createFormProperties reads the form settings and the form-level event
 * actions, and fills componentProperties and actions along the way. getProperty, getActions and
 * getAllActions read those two fields, so they need createFormProperties to have run first.
 * updateLog writes the log flag back into the same settings file.
 */
package wfr.com.systems.system_gci.forms.identifiernull;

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
public class IdentifiernullForm extends WFRForm {
  /**
   * Computed once when the class loads, with a trailing separator, so appending a bare name such
   * as IdentifiernullForm.xml gives a path inside the class's own folder.
   */
  private static String dir = Functions.classFolder(IdentifiernullForm.class)+File.separatorChar;
  
  protected Map<ComponentProperty,String> componentProperties;

  protected Map<String,List<WFRAction>> actions;

  public IdentifiernullForm(WFRSystem system, DBConnection db) throws Exception {
    super(system,db,0);
  }

  protected WebrunProperties createFormProperties() throws Exception {
    WebrunProperties p = new WebrunProperties();
    p.load(dir+"IdentifiernullForm.xml");
	  componentProperties = p.getComponentProperties();
    actions = WFRAction.loadActionsFromXML(new File(dir+"IdentifiernullForm.actions.xml"));
    return p;
  }
  protected List<WFRComponent> createComponentsList() throws Exception {
    // A new empty list is built on each call, because this form declares no components.
    List<WFRComponent> components = new ArrayList<WFRComponent>();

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
    formProperties.put("FRM_LOG", log ? "S" : "N");
    formProperties.save(dir+"IdentifiernullForm.xml");
  }
}
