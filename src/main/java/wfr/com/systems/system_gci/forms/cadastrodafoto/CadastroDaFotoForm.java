/*
 * Builds a form on top of WFRForm whose settings all come from XML files beside the compiled
 * class. createFormProperties loads the form's properties and its actions, and keeps the component
 * properties and the action map in fields. getProperty, getActions and getAllActions read those
 * fields, so they need that load to have run first. createComponentsList creates eight anonymous
 * WFRComponent instances, each reading its own actions and properties file named after the
 * component. updateLog writes the log flag back into the same form XML.
 */
package wfr.com.systems.system_gci.forms.cadastrodafoto;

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

public class CadastroDaFotoForm extends WFRForm {
  /**
   * Computed once when the class is initialised: the folder given by Functions.classFolder for
   * this class plus the platform separator, so every file name below is appended directly, e.g.
   * dir + "Ed_imagem.xml".
   */
  private static String dir = Functions.classFolder(CadastroDaFotoForm.class)+File.separatorChar;
  /**
   * Filled only by createFormProperties and null until then, so getProperty would throw
   * NullPointerException if called earlier.
   */
  protected Map<ComponentProperty, String> componentProperties;
   /**
    * Maps each event name to its action list; it too is set only in createFormProperties and is
    * handed out as is by getAllActions and getActions.
    */
   protected Map<String, List<WFRAction>> actions;
   
public CadastroDaFotoForm (WFRSystem system, DBConnection dataDb) throws Exception {
  super(system, dataDb, 34);
}

/**
 * Loads the form XML and keeps its component properties, then loads the form actions from a second
 * file, and returns the properties object. An exception from either load propagates because the
 * method declares throws Exception.
 */
protected WebrunProperties createFormProperties () throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"CadastroDaFotoForm.xml");
  componentProperties = loProperties.getComponentProperties();
  actions = WFRAction.loadActionsFromXML (new File(dir+"CadastroDaFotoForm.actions.xml"));
   
  return loProperties;
  
}

/**
 * Returns a new list on each call, in the order the components are added; every component
 * overrides the same two factory methods to read <name>.actions.xml and <name>.xml from dir.
 */
protected List<WFRComponent> createComponentsList () throws Exception {
List<WFRComponent> loComponents = new ArrayList<WFRComponent>();
/* Componente: Ed_imagem       CAMPO IMAGEM: Imagem  */
loComponents.add (new WFRComponent (db, this, 502, 'I') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"Ed_imagem.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"Ed_imagem.xml");
  return loProperties;
}
});
/* Componente: TMAKERLABEL       Label */
loComponents.add (new WFRComponent (db, this, 511, 'L') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"TMAKERLABEL.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"TMAKERLABEL.xml");
  return loProperties;
}
});
/* Componente: ED_COMENTARIO   MEMO */
loComponents.add (new WFRComponent (db, this, 513, 'M') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"ED_COMENTARIO.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"ED_COMENTARIO.xml");
  return loProperties;
}
});
/* Componente: Lb_FOT_DATA_REG       Label */
loComponents.add (new WFRComponent (db, this, 514, 'L') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"Lb_FOT_DATA_REG.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"Lb_FOT_DATA_REG.xml");
  return loProperties;
}
});
/* Componente: LB_FOT_FONTE_LEGENDA       Label */
loComponents.add (new WFRComponent (db, this, 515, 'L') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"LB_FOT_FONTE_LEGENDA.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"LB_FOT_FONTE_LEGENDA.xml");
  return loProperties;
}
});
/* Componente: LB_FOT_COD       Label */
loComponents.add (new WFRComponent (db, this, 525, 'L') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"LB_FOT_COD.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"LB_FOT_COD.xml");
  return loProperties;
}
});
/* Componente: Lb_FOT_TAG       Label */
loComponents.add (new WFRComponent (db, this, 512, 'L') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"Lb_FOT_TAG.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"Lb_FOT_TAG.xml");
  return loProperties;
}
});
/* Componente: LB_FOT_USUARIO_RESPONSAVEL       Label */
loComponents.add (new WFRComponent (db, this, 516, 'L') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"LB_FOT_USUARIO_RESPONSAVEL.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"LB_FOT_USUARIO_RESPONSAVEL.xml");
  return loProperties;
}
});
return loComponents;
}
public WFRForm getForm () {
  return this;
}

public Map<String, List<WFRAction>> getAllActions() {
  return actions;
}

/**
 * Turns a missing value into an empty string rather than null. For FONTEDEDADOS, a blank value, or
 * the text (Conexão Principal) in any letter case with surrounding spaces such as " (conexão
 * principal) ", also becomes empty. Any other value is returned untrimmed.
 */
public String getProperty (ComponentProperty property) {
  String value = componentProperties.get(property);
  
  if (property == ComponentProperty.FONTEDEDADOS) {
    if (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)")) {
      value = ""; //conexao principal
    }
  }

  return value!=null? value: "";
}
/**
 * Returns null when no list is mapped for the event, so callers must check before iterating.
 */
public List<WFRAction> getActions (String event) {
  return actions.get(event);
}

/**
 * Stores S for true or N for false under FRM_LOG, then saves to the same file createFormProperties
 * reads, so the next load sees the new flag.
 */
protected void updateLog(boolean logAtualizaLogPropertie, DBConnection sobjDB) throws Exception {
  formProperties.put("FRM_LOG", logAtualizaLogPropertie ? "S" : "N");
  formProperties.save(dir+"CadastroDaFotoForm.xml");
}
}
