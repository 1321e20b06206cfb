/*
 * Builds a form whose settings, event actions and six child components are all read from XML files
 * kept in the compiled class's folder. createFormProperties loads the form XML and its actions
 * file and stores the results in the componentProperties and actions fields. getProperty,
 * getAllActions and getActions read those fields afterwards, so until createFormProperties has run
 * they return null or throw. Each child component is an anonymous WFRComponent that loads its own
 * actions and properties from a pair of files named after it. updateLog writes the logging flag
 * back into the same form XML that createFormProperties reads.
 */
package wfr.com.systems.system_gci.forms.mapadecalorlicencas;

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
 * Form: MapaDeCalorLicencasForm <br>
 */
public class MapaDeCalorLicencasForm extends WFRForm {

  /**
   * Directory in which this class is located
   */
  private static String dir = Functions.classFolder(MapaDeCalorLicencasForm.class) + File.separatorChar;

  /**
   * Form properties
   */
  protected Map<ComponentProperty, String> componentProperties;

  /**
   * Actions associated with the form (i.e., component = form)
   */
  protected Map<String, List<WFRAction>> actions;

  /**
   * Full constructor
   * 
   * @param system                       The system to which this form belongs
   * @param conn                         The connection associated to this form
   * 
   * @throws Exception
   */
  public MapaDeCalorLicencasForm(WFRSystem system, DBConnection conn) throws Exception {
    // The fixed number is passed unchanged to WFRForm along with the system and connection, and
    // nothing else in this class uses it.
    super(system, conn, 500000104);
  }

  /**
   * Create the form's properties
   */
  @Override
  protected WebrunProperties createFormProperties() throws Exception {
    // A new properties object is built on every call, so each load reflects the XML as it is on
    // disk at that moment.
    WebrunProperties formProperties = new WebrunProperties();
    formProperties.load(dir + "MapaDeCalorLicencasForm.xml");
    // getProperty reads only this cached map and never the returned object, so the map must be
    // assigned here before any property lookup.
    componentProperties = formProperties.getComponentProperties();
    // The form's own actions come from a separate file, keyed by event name, and this map is what
    // getActions and getAllActions read.
    actions = WFRAction.loadActionsFromXML(new File(dir + "MapaDeCalorLicencasForm.actions.xml"));
    return formProperties;
  }

  /**
   * Create the form's components
   */
  @SuppressWarnings("serial")
  @Override
  protected List<WFRComponent> createComponentsList() throws Exception {
    // Each component receives db and this form as owner, plus an id and a one-letter code that are
    // passed on exactly as given.
    List<WFRComponent> lst = new ArrayList<WFRComponent>();
    // Both overrides resolve their file names against dir, so each component's XML pair has to sit
    // beside this class's compiled file; the other five entries follow the same pattern with their
    // own names.
    lst.add(new WFRComponent(db, this, 1040939, 'V') {
      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL8.actions.xml"));
      }
      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "TMAKERBEVEL8.xml");
        return properties;
      }
    });
    lst.add(new WFRComponent(db, this, 1040941, 'B') {
      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Bt_ver_licenca2.actions.xml"));
      }
      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "Bt_ver_licenca2.xml");
        return properties;
      }
    });
    lst.add(new WFRComponent(db, this, 1040942, 'B') {
      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Bt_fechar2.actions.xml"));
      }
      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "Bt_fechar2.xml");
        return properties;
      }
    });
    lst.add(new WFRComponent(db, this, 1040940, 'V') {
      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL7.actions.xml"));
      }
      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "TMAKERBEVEL7.xml");
        return properties;
      }
    });
    lst.add(new WFRComponent(db, this, 1040937, 'P') {
      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "MakerContainer1.actions.xml"));
      }
      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "MakerContainer1.xml");
        return properties;
      }
    });
    lst.add(new WFRComponent(db, this, 1040938, 'W') {
      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Maps.actions.xml"));
      }
      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "Maps.xml");
        return properties;
      }
    });
    // Six components, in the order they were added.
    return lst;
  }

  /**
   * Return this form
   */
  @Override
  public WFRForm getForm() {
    return this;
  }

  /**
   * Return the actions associated with the component
   */
  @Override
  public Map<String, List<WFRAction>> getAllActions() {
    return actions;
  }
  
  /**
   * Return the form's property (i.e., only form has server properties)
   */
  @Override
  public String getProperty(ComponentProperty key) {
    // Any key with no entry gives null here, and the return below turns that null into "".
    String s = componentProperties.get(key);
    // Only the data-source key gets this extra step. Blank text, or the label "(Conexão
    // Principal)" in any letter case, becomes "", so "  (conexão principal) " trims, matches and
    // yields "". Other keys keep their whitespace, so "  " comes back as "  ".
    if (key == ComponentProperty.FONTEDEDADOS) {
      if (s == null || s.trim().length() == 0 || s.trim().equalsIgnoreCase("(Conexão Principal)")) {
        s = "";
      }
    }
    // Never returns null: a missing value becomes the empty string.
    return (s != null) ? s : "";
  }

  /**
   * Return the list of actions associated with this event
   * 
   * @param event The name of the event
   * @return The list of actions associated  with this event
   */
  @Override
  public List<WFRAction> getActions(String event) {
    // Returns null when no actions are registered for the event, because Map.get finds no entry
    // for it.
    return actions.get(event);
  }

  /**
   * Update the form's log-process status.
   * 
   * @param status True or false (for "Enabled" or "Disabled", respectively)
   * @throws Exception
   */
  @Override
  protected void updateLog(boolean status, DBConnection conn) throws Exception {
    // Stores "S" for true and "N" for false. formProperties here is a member not declared in this
    // class, not the local variable of createFormProperties.
    formProperties.put("FRM_LOG", status ? "S" : "N");
    // Saving to the same path that createFormProperties loads from means the flag is read back on
    // the next load.
    formProperties.save(dir + "MapaDeCalorLicencasForm.xml");
  }
  
} // MapaDeCalorLicencasForm.java
