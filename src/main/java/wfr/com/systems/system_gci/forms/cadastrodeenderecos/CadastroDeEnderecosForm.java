/*
 * Builds the address form on WFRForm, with every setting read from XML files in the folder of the
 * compiled class. createFormProperties loads the form properties and actions and keeps the
 * component-property map and the event-to-actions map in fields. getProperty, getActions and
 * getAllActions read those fields, so they depend on that load having happened first.
 * createComponentsList builds twenty-three anonymous WFRComponent instances (text fields, combo
 * boxes, buttons, labels and maps), each reading its own actions and properties file by component
 * name. updateLog saves the log flag back into the form XML.
 */
package wfr.com.systems.system_gci.forms.cadastrodeenderecos;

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

public class CadastroDeEnderecosForm extends WFRForm {
  /**
   * Resolved once at class initialisation. Because it already ends with File.separatorChar, file
   * names are concatenated with no extra separator, giving the class folder followed directly by,
   * for instance, CadastroDeEnderecosForm.xml.
   */
  private static String dir = Functions.classFolder(CadastroDeEnderecosForm.class)+File.separatorChar;
  /**
   * Holds the component properties from the form XML. It stays null until createFormProperties
   * runs, and getProperty calls get on it with no null check.
   */
  protected Map<ComponentProperty, String> componentProperties;
   /**
    * Maps each event name to its actions. It is set in createFormProperties from
    * CadastroDeEnderecosForm.actions.xml, a separate file from the one holding the properties.
    */
   protected Map<String, List<WFRAction>> actions;
   
/**
 * Only forwards the system, the data connection and a fixed number to the WFRForm constructor;
 * this class does no loading of its own here.
 */
public CadastroDeEnderecosForm (WFRSystem system, DBConnection dataDb) throws Exception {
  super(system, dataDb, 28);
}

/**
 * Sets componentProperties from the same properties object it returns, and sets actions from a
 * second file. After it runs, both fields reflect the XML as it was on disk at that moment.
 */
protected WebrunProperties createFormProperties () throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"CadastroDeEnderecosForm.xml");
  componentProperties = loProperties.getComponentProperties();
  actions = WFRAction.loadActionsFromXML (new File(dir+"CadastroDeEnderecosForm.actions.xml"));
   
  return loProperties;
  
}

/**
 * Each call builds fresh component objects. The list follows insertion order, not id order:
 * Md_mapa, whose id is the largest so far, sits fourth.
 */
protected List<WFRComponent> createComponentsList () throws Exception {
List<WFRComponent> loComponents = new ArrayList<WFRComponent>();
/* Componente: Lb_legenda       Label */
loComponents.add (new WFRComponent (db, this, 496, 'L') {
// Every component below follows the same pattern: the anonymous subclass overrides only these two
// factory methods. Each one therefore differs from the others only in its constructor arguments
// and the two file names it reads.
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"Lb_legenda.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"Lb_legenda.xml");
  return loProperties;
}
});
/* Componente: Lb_cod_end       Label */
loComponents.add (new WFRComponent (db, this, 482, 'L') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"Lb_cod_end.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"Lb_cod_end.xml");
  return loProperties;
}
});
/* Componente: EDTEND_DATA_REG       Label */
loComponents.add (new WFRComponent (db, this, 445, 'L') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"EDTEND_DATA_REG.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"EDTEND_DATA_REG.xml");
  return loProperties;
}
});
/* Componente: Md_mapa       Map */
loComponents.add (new WFRComponent (db, this, 1032006, 'V') {
// Md_mapa, Md_maps1 and Md_foto all pass the code 'V'. Each still loads its own pair of files, so
// their settings stay apart despite the shared code.
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"Md_mapa.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"Md_mapa.xml");
  return loProperties;
}
});
/* Componente: TMAKERBUTTON1       BOTÃO */
loComponents.add (new WFRComponent (db, this, 448, 'B') {
// No event handling for this button is coded in this class; its actions are read from
// TMAKERBUTTON1.actions.xml, as with Bt_nova_foto_end and Bt_galeria_img_end.
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"TMAKERBUTTON1.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"TMAKERBUTTON1.xml");
  return loProperties;
}
});
/* Componente: EDTEND_CEP       TXT/NUM */
loComponents.add (new WFRComponent (db, this, 434, 'E') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"EDTEND_CEP.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"EDTEND_CEP.xml");
  return loProperties;
}
});
/* Componente: ED_UF       Combo Box */
loComponents.add (new WFRComponent (db, this, 451, 'K') {
// ED_UF, Ed_cidade, EDTBAI_COD and EDTEND_TIPO share the code 'K'. As with every component here,
// an exception from either load propagates out of the factory method, because both methods declare
// throws Exception.
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"ED_UF.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"ED_UF.xml");
  return loProperties;
}
});
/* Componente: Ed_cidade       Combo Box */
loComponents.add (new WFRComponent (db, this, 457, 'K') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"Ed_cidade.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"Ed_cidade.xml");
  return loProperties;
}
});
/* Componente: EDTEND_LOGRADOURO       TXT/NUM */
loComponents.add (new WFRComponent (db, this, 435, 'E') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"EDTEND_LOGRADOURO.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"EDTEND_LOGRADOURO.xml");
  return loProperties;
}
});
/* Componente: EDTEND_NUMERO       TXT/NUM */
loComponents.add (new WFRComponent (db, this, 437, 'E') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"EDTEND_NUMERO.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"EDTEND_NUMERO.xml");
  return loProperties;
}
});
/* Componente: EDTBAI_COD       Combo Box */
loComponents.add (new WFRComponent (db, this, 436, 'K') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"EDTBAI_COD.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"EDTBAI_COD.xml");
  return loProperties;
}
});
/* Componente: Bt_nova_foto_end       BOTÃO */
loComponents.add (new WFRComponent (db, this, 542, 'B') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"Bt_nova_foto_end.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"Bt_nova_foto_end.xml");
  return loProperties;
}
});
/* Componente: Bt_galeria_img_end       BOTÃO */
loComponents.add (new WFRComponent (db, this, 543, 'B') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"Bt_galeria_img_end.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"Bt_galeria_img_end.xml");
  return loProperties;
}
});
/* Componente: EDTEND_COMPLEMENTO       TXT/NUM */
loComponents.add (new WFRComponent (db, this, 438, 'E') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"EDTEND_COMPLEMENTO.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"EDTEND_COMPLEMENTO.xml");
  return loProperties;
}
});
/* Componente: EDTEND_PONTO_REF       TXT/NUM */
loComponents.add (new WFRComponent (db, this, 439, 'E') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"EDTEND_PONTO_REF.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"EDTEND_PONTO_REF.xml");
  return loProperties;
}
});
/* Componente: EDTEND_DESCRICAO       TXT/NUM */
loComponents.add (new WFRComponent (db, this, 444, 'E') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"EDTEND_DESCRICAO.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"EDTEND_DESCRICAO.xml");
  return loProperties;
}
});
/* Componente: EDTEND_TIPO       Combo Box */
loComponents.add (new WFRComponent (db, this, 458, 'K') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"EDTEND_TIPO.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"EDTEND_TIPO.xml");
  return loProperties;
}
});
/* Componente: TMAKEREDIT       TXT/NUM */
loComponents.add (new WFRComponent (db, this, 460, 'E') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"TMAKEREDIT.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"TMAKEREDIT.xml");
  return loProperties;
}
});
/* Componente: Lb_endereco_mapa       Label */
loComponents.add (new WFRComponent (db, this, 1032011, 'L') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"Lb_endereco_mapa.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"Lb_endereco_mapa.xml");
  return loProperties;
}
});
/* Componente: LB_LATITUDE       Label */
loComponents.add (new WFRComponent (db, this, 1032008, 'L') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"LB_LATITUDE.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"LB_LATITUDE.xml");
  return loProperties;
}
});
/* Componente: LB_LOGITUDE       Label */
loComponents.add (new WFRComponent (db, this, 1032007, 'L') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  // File names use the component name exactly as written, so LB_LOGITUDE.actions.xml and
  // LB_LOGITUDE.xml are read with that spelling. Changing the string here without renaming the
  // files changes which file is read.
  return WFRAction.loadActionsFromXML (new File(dir+"LB_LOGITUDE.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"LB_LOGITUDE.xml");
  return loProperties;
}
});
/* Componente: Md_maps1       Map */
loComponents.add (new WFRComponent (db, this, 461, 'V') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"Md_maps1.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"Md_maps1.xml");
  return loProperties;
}
});
/* Componente: Md_foto       Map */
loComponents.add (new WFRComponent (db, this, 462, 'V') {
protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
  return WFRAction.loadActionsFromXML (new File(dir+"Md_foto.actions.xml"));
}
protected WebrunProperties createComponentProperties() throws Exception {
  WebrunProperties loProperties = new WebrunProperties();
  loProperties.load(dir+"Md_foto.xml");
  return loProperties;
}
});
// Returns the list of twenty-three components; the caller receives this list object itself.
return loComponents;
}
public WFRForm getForm () {
  return this;
}

/**
 * Exposes the same map object held in the field, so changes made through it are seen by
 * getActions.
 */
public Map<String, List<WFRAction>> getAllActions() {
  return actions;
}

/**
 * A null lookup yields an empty string. For FONTEDEDADOS, the value is also emptied when it is
 * blank, or equals (Conexão Principal) after trimming and ignoring case: "(CONEXÃO PRINCIPAL)"
 * gives "", while "Base2 " comes back unchanged with its trailing space.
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
 * Looks up the cached map directly. An event with no entry gives null, not an empty list, and the
 * list returned is the one stored in the map, so changing it changes what later calls see.
 */
public List<WFRAction> getActions (String event) {
  return actions.get(event);
}

/**
 * Writes S or N under FRM_LOG into the inherited formProperties, then saves it over
 * CadastroDeEnderecosForm.xml, the file createFormProperties loads, so the flag survives into the
 * next load.
 */
protected void updateLog(boolean logAtualizaLogPropertie, DBConnection sobjDB) throws Exception {
  formProperties.put("FRM_LOG", logAtualizaLogPropertie ? "S" : "N");
  formProperties.save(dir+"CadastroDeEnderecosForm.xml");
}
}
