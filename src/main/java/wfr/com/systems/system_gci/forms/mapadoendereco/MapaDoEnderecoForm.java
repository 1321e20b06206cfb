/*
 * Defines a form whose settings, event actions and ten child components are read from XML files
 * kept in the compiled class's folder. createFormProperties loads the form XML and its actions
 * file and stores the results in componentProperties and actions. getProperty, getAllActions and
 * getActions read those fields afterwards, and before that call the fields are null.
 * createComponentsList builds each child component as an anonymous WFRComponent subclass that
 * loads its own properties and actions from a pair of files named after it. updateLog rewrites the
 * logging flag into the form XML, which is the same file the properties are loaded from.
 */
package wfr.com.systems.system_gci.forms.mapadoendereco;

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
 * Form: MapaDoEnderecoForm <br>
 */
public class MapaDoEnderecoForm extends WFRForm {

  /**
   * Directory in which this class is located
   */
  private static String dir = Functions.classFolder(MapaDoEnderecoForm.class) + File.separatorChar;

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
  public MapaDoEnderecoForm(WFRSystem system, DBConnection conn) throws Exception {
    // The number is handed straight to the WFRForm constructor with the system and connection, and
    // this class uses it nowhere else.
    super(system, conn, 464569301);
  }

  /**
   * Create the form's properties
   */
  @Override
  protected WebrunProperties createFormProperties() throws Exception {
    // Built fresh on each call, so reloading picks up any edits made to the XML since the previous
    // load.
    WebrunProperties formProperties = new WebrunProperties();
    formProperties.load(dir + "MapaDoEnderecoForm.xml");
    // getProperty reads only this map, so it has to be assigned here before any property is looked
    // up.
    componentProperties = formProperties.getComponentProperties();
    // Event-keyed actions shared by getActions and getAllActions; the form's actions live in a
    // file separate from its settings.
    actions = WFRAction.loadActionsFromXML(new File(dir + "MapaDoEnderecoForm.actions.xml"));
    return formProperties;
  }

  /**
   * Create the form's components
   */
  @SuppressWarnings("serial")
  @Override
  protected List<WFRComponent> createComponentsList() throws Exception {
    // A new list and new components are created on each call. Every component gets db and this
    // form as owner, plus an id and a one-letter code passed through unchanged.
    List<WFRComponent> lst = new ArrayList<WFRComponent>();
    // Both overrides resolve file names against dir, so each component's XML pair must sit next to
    // this class's compiled file.
    lst.add(new WFRComponent(db, this, 1031996, 'E') {
      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTEND_ENDERECO_COMPLETO.actions.xml"));
      }
      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "EDTEND_ENDERECO_COMPLETO.xml");
        return properties;
      }
    });
    // This entry and the next two differ from the one above only in their id and in the names of
    // the files they load.
    lst.add(new WFRComponent(db, this, 1031992, 'E') {
      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTEND_COD.actions.xml"));
      }
      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "EDTEND_COD.xml");
        return properties;
      }
    });
    lst.add(new WFRComponent(db, this, 1031993, 'E') {
      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTEND_LATITUDE.actions.xml"));
      }
      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "EDTEND_LATITUDE.xml");
        return properties;
      }
    });
    lst.add(new WFRComponent(db, this, 1031994, 'E') {
      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTEND_LONGITUDE.actions.xml"));
      }
      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "EDTEND_LONGITUDE.xml");
        return properties;
      }
    });
    lst.add(new WFRComponent(db, this, 1031995, 'E') {
      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTEND_MAPS.actions.xml"));
      }
      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "EDTEND_MAPS.xml");
        return properties;
      }
    });
    // The type codes in this list vary from entry to entry ('E', 'V', 'M'); they go to
    // WFRComponent as given and are not read anywhere in this class.
    lst.add(new WFRComponent(db, this, 1031991, 'V') {
      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Md_mapa.actions.xml"));
      }
      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "Md_mapa.xml");
        return properties;
      }
    });
    lst.add(new WFRComponent(db, this, 1031998, 'E') {
      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT.actions.xml"));
      }
      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "TMAKEREDIT.xml");
        return properties;
      }
    });
    // Same two-file pattern as the other entries, here with code 'M'; its files are looked up
    // under dir like all the rest.
    lst.add(new WFRComponent(db, this, 1032003, 'M') {
      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERMEMO.actions.xml"));
      }
      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "TMAKERMEMO.xml");
        return properties;
      }
    });
    // Two of the ten entries load files under the Lb_ prefix, this one and the next; they still
    // use the same loading code as the others.
    lst.add(new WFRComponent(db, this, 1032004, 'E') {
      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Lb_latitude_clique.actions.xml"));
      }
      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "Lb_latitude_clique.xml");
        return properties;
      }
    });
    lst.add(new WFRComponent(db, this, 1032005, 'E') {
      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Lb_longitude_clique.actions.xml"));
      }
      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties properties = new WebrunProperties();
        properties.load(dir + "Lb_longitude_clique.xml");
        return properties;
      }
    });
    // Ten components, in the order they were added.
    return lst;
  }

  /**
   * Return this form
   */
  @Override
  public WFRForm getForm() {
    // Returns the instance itself, so any caller asking for the owning form gets this same object.
    return this;
  }

  /**
   * Return the actions associated with the component
   */
  @Override
  public Map<String, List<WFRAction>> getAllActions() {
    // Returns the field itself, not a copy, so it is null if createFormProperties has not yet run.
    return actions;
  }
  
  /**
   * Return the form's property (i.e., only form has server properties)
   */
  @Override
  public String getProperty(ComponentProperty key) {
    // A key with no entry gives null here, and the final return turns that null into "".
    String s = componentProperties.get(key);
    // Only the data-source key is normalized. Empty or whitespace-only text, or "(Conexão
    // Principal)" in any letter case after trimming, becomes "", so " (CONEXÃO PRINCIPAL)" yields
    // "". Any other key keeps its value untouched, so "  " stays "  ".
    if (key == ComponentProperty.FONTEDEDADOS) {
      if (s == null || s.trim().length() == 0 || s.trim().equalsIgnoreCase("(Conexão Principal)")) {
        s = "";
      }
    }
    // The result is never null; a missing value comes back as "".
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
    // Gives null for an event with no registered actions, so callers must handle a null list as
    // well as a filled one.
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
    // true is stored as "S" and false as "N". formProperties is a member inherited from outside
    // this class, not the local variable of createFormProperties.
    formProperties.put("FRM_LOG", status ? "S" : "N");
    // Writing back to the file that createFormProperties loads makes the new flag value the one
    // read on the next load.
    formProperties.save(dir + "MapaDoEnderecoForm.xml");
  }
  
} // MapaDoEnderecoForm.java
