/*
 * Defines a form whose settings, event actions and eight components each come from XML files kept
 * in the class's own folder. createFormProperties loads the form XML and caches its component
 * properties and its event actions in two fields. getProperty, getActions and getAllActions later
 * read those fields, so they depend on that load having run first. createComponentsList pairs each
 * widget with a properties XML and an actions XML named after it. updateLog writes the logging
 * flag back into the same form XML that createFormProperties reads.
 */
package wfr.com.systems.system_gci.forms.listagemtemplate;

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

public class ListagemTemplateForm extends WFRForm {

 /**
  * Computed once when the class is loaded: the class folder followed by the platform separator, so
  * file names can be appended directly. For example, a folder of /app/forms/listagemtemplate
  * yields /app/forms/listagemtemplate/ListagemTemplateForm.xml on Unix.
  */
 private static String dir = Functions.classFolder(ListagemTemplateForm.class) + File.separatorChar;

 /**
  * Set only by createFormProperties, and getProperty dereferences it, so that load must come
  * before any property lookup.
  */
 protected Map<ComponentProperty, String> componentProperties;
 /**
  * Maps event names to action lists; it is also set by createFormProperties and is the map that
  * both getActions and getAllActions read.
  */
 protected Map<String, List<WFRAction>> actions;

 /**
  * Passes the system, the main connection and this form's fixed numeric id to WFRForm; the
  * constructor body does no work of its own.
  */
 public ListagemTemplateForm(WFRSystem system, DBConnection conPrincipal) throws Exception {
  super(system, conPrincipal, 753592854);
 }

 /**
  * Besides returning the loaded form properties, it stores their component-property map and the
  * separately loaded actions XML in the fields above. Both files are resolved against dir.
  */
 @Override
 protected WebrunProperties createFormProperties() throws Exception {
  WebrunProperties properties = new WebrunProperties();
  properties.load(dir + "ListagemTemplateForm.xml");
  componentProperties = properties.getComponentProperties();
  actions = WFRAction.loadActionsFromXML(new File(dir + "ListagemTemplateForm.actions.xml"));
  return properties;
 }

 /**
  * Components are appended in the order written here. Each anonymous subclass supplies only the
  * names of its actions XML and properties XML, and passes its id and letter to WFRComponent
  * unchanged.
  */
 @Override
 protected List<WFRComponent> createComponentsList() throws Exception {
  List<WFRComponent> components = new ArrayList<WFRComponent>();
  components.add(new WFRComponent(db, this, 100000556, 'M') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "Xmltemplate.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "Xmltemplate.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 100000557, 'B') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "Buscar.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "Buscar.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 100000558, 'L') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel1.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "MakerLabel1.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 100000559, 'E') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "Caminho.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "Caminho.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 100000560, 'L') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "Nometemplate.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "Nometemplate.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 100000561, 'B') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "MakerButton1.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "MakerButton1.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 100000562, 'L') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "Obs.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "Obs.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 100000563, 'B') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "MakerButton2.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "MakerButton2.xml");
    return properties;
   }

  });
  return components;
 }

 @Override
 public WFRForm getForm() {
  return this;
 }

 @Override
 public Map<String, List<WFRAction>> getAllActions() {
  return this.actions;
 }

 /**
  * Never returns null, because a missing entry becomes "". For FONTEDEDADOS only, a value that is
  * blank or equals (Conexão Principal), ignoring case and surrounding spaces, is also turned into
  * "". For example, " (conexão principal) " gives "", while any other property holding "  " is
  * returned as "  ".
  */
 @Override
 public String getProperty(ComponentProperty property) {
  String value = componentProperties.get(property);
  if (property == ComponentProperty.FONTEDEDADOS && (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)"))) {
   value = "";
  }
  return (value != null) ? value : "";
 }

 /**
  * Returns null when no list is mapped for eventName, so callers must handle an event with no
  * actions.
  */
 @Override
 public List<WFRAction> getActions(String eventName) {
  return actions.get(eventName);
 }

 /**
  * Puts S or N under FRM_LOG in the inherited formProperties and saves them over
  * ListagemTemplateForm.xml, the file createFormProperties loads, so the setting persists to the
  * next load; conPrincipal is not read.
  */
 @Override
 protected void updateLog(boolean enabled, DBConnection conPrincipal) throws Exception {
  formProperties.put("FRM_LOG", enabled ? "S" : "N");
  formProperties.save(dir + "ListagemTemplateForm.xml");
 }

}
