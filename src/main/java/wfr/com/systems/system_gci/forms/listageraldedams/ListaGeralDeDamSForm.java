/*
 * Defines a form built from thirteen components, with each part's settings and event actions read
 * from XML files next to the compiled class. createFormProperties is the single point where the
 * form XML and the form's actions XML are read. It stores the results in two fields that the
 * lookup methods getProperty, getActions and getAllActions depend on, so it must run before any of
 * them. createComponentsList builds each component as an anonymous WFRComponent that names its own
 * pair of XML files. updateLog persists a logging flag by rewriting the form XML in place.
 */
package wfr.com.systems.system_gci.forms.listageraldedams;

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

public class ListaGeralDeDamSForm extends WFRForm {

 /**
  * Shared by every instance and fixed at class load to the class folder plus File.separatorChar.
  * Every file name in this class is appended to it, so all XML files must sit in that one folder.
  */
 private static String dir = Functions.classFolder(ListaGeralDeDamSForm.class) + File.separatorChar;

 /**
  * Holds the component properties taken from the form XML. It is null until createFormProperties
  * assigns it, and getProperty reads it without a check.
  */
 protected Map<ComponentProperty, String> componentProperties;
 /**
  * Holds the event-name to action-list map read from ListaGeralDeDamSForm.actions.xml. It is
  * assigned alongside componentProperties and read by getActions and getAllActions.
  */
 protected Map<String, List<WFRAction>> actions;

 /**
  * The integer passed to WFRForm is this form's fixed id. The system and main connection are
  * forwarded as received.
  */
 public ListaGeralDeDamSForm(WFRSystem system, DBConnection conPrincipal) throws Exception {
  super(system, conPrincipal, 464571325);
 }

 /**
  * Loads ListaGeralDeDamSForm.xml, copies out its component properties, then reads the actions
  * file. The two fields are therefore assigned together before the properties object is returned.
  */
 @Override
 protected WebrunProperties createFormProperties() throws Exception {
  WebrunProperties properties = new WebrunProperties();
  properties.load(dir + "ListaGeralDeDamSForm.xml");
  componentProperties = properties.getComponentProperties();
  actions = WFRAction.loadActionsFromXML(new File(dir + "ListaGeralDeDamSForm.actions.xml"));
  return properties;
 }

 /**
  * Returns a new list on each call, in the order written here, which is not id order: 1032505 is
  * first and 1032348 is last.
  */
 @Override
 protected List<WFRComponent> createComponentsList() throws Exception {
  List<WFRComponent> components = new ArrayList<WFRComponent>();
  // The first entry uses letter 'B'. The twelve that follow all use 'E' and repeat the same two
  // overrides with only the id and the file base name changed.
  components.add(new WFRComponent(db, this, 1032505, 'B') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "Bt_imp_dam.actions.xml"));
   }

   // Each call creates and loads a new WebrunProperties from Bt_imp_dam.xml, so the result
   // reflects the file as it is at that moment.
   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "Bt_imp_dam.xml");
    return properties;
   }

  });
  // A component's link to its files rests only on the strings in its two overrides. Renaming a
  // file therefore means editing both the properties name and the actions name here.
  components.add(new WFRComponent(db, this, 1032347, 'E') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "EDTDAM_COD.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "EDTDAM_COD.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 1032354, 'E') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_NOME_TITULAR.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "EDTTTL_NOME_TITULAR.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 1032355, 'E') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOCUMENTO.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "EDTPES_DOCUMENTO.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 1032498, 'E') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "EDTDAM_SITUACAO.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "EDTDAM_SITUACAO.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 1032349, 'E') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "EDTDAM_VALOR.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "EDTDAM_VALOR.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 1032350, 'E') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "EDTDAM_VENCIMENTO.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "EDTDAM_VENCIMENTO.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 1032351, 'E') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "EDTDAM_NOSSO_NUMERO.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "EDTDAM_NOSSO_NUMERO.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 1032353, 'E') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "EDTDAM_DATA_PAG.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "EDTDAM_DATA_PAG.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 1032356, 'E') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_N_TITULOS_LEGENDA.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "EDTTTL_N_TITULOS_LEGENDA.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 1032357, 'E') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_FONTE_REG_LEGENDA.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "EDTTTL_FONTE_REG_LEGENDA.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 1032358, 'E') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_TIPO_LEGENDA.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "EDTTTL_TIPO_LEGENDA.xml");
    return properties;
   }

  });
  components.add(new WFRComponent(db, this, 1032348, 'E') {
   @Override
   protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
    return WFRAction.loadActionsFromXML(new File(dir + "EDTDAM_COD_BARRA_DIG.actions.xml"));
   }

   @Override
   protected WebrunProperties createComponentProperties() throws Exception {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "EDTDAM_COD_BARRA_DIG.xml");
    return properties;
   }

  });
  // All thirteen components are in the list by this point; the list is handed back to the caller.
  return components;
 }

 /**
  * The form is its own result, so callers asking for the form get this same object.
  */
 @Override
 public WFRForm getForm() {
  return this;
 }

 /**
  * Hands out the same map instance that getActions reads, not a copy. It is null if
  * createFormProperties has not yet run.
  */
 @Override
 public Map<String, List<WFRAction>> getAllActions() {
  return this.actions;
 }

 /**
  * Normalises to a non-null string: an absent key yields "". For FONTEDEDADOS, a whitespace-only
  * value or (Conexão Principal), compared after trimming and ignoring case, also yields "". For
  * example, "(CONEXÃO PRINCIPAL)" returns "", while other properties are returned untrimmed.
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
  * A plain map lookup: an event with no entry gives null rather than an empty list.
  */
 @Override
 public List<WFRAction> getActions(String eventName) {
  return actions.get(eventName);
 }

 /**
  * Stores S for true and N for false under FRM_LOG in the inherited formProperties, then saves
  * them to ListaGeralDeDamSForm.xml. That is the same path createFormProperties loads, so later
  * loads see the flag. The connection argument is unused here.
  */
 @Override
 protected void updateLog(boolean enabled, DBConnection conPrincipal) throws Exception {
  formProperties.put("FRM_LOG", enabled ? "S" : "N");
  formProperties.save(dir + "ListaGeralDeDamSForm.xml");
 }

}
