/*
 * Loads a form's settings and per-event actions from XML files in the class's folder, and builds
 * two components whose own settings and actions come from EDINF_ files there. createFormProperties
 * fills componentProperties and actions, and getProperty, getActions and getAllActions read those
 * fields, so it must run first. updateLog writes the log flag back into the form XML.
 */
package wfr.com.systems.system_gci.forms.tiposdeinfracoes;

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

 public class TiposDeInfracoesForm extends WFRForm {
 
 /**
  * Computed once, when the class loads. Because it ends in the separator, the file names below can
  * be appended to it.
  */
 private static String dir = Functions.classFolder(TiposDeInfracoesForm.class) + File.separatorChar;
 protected Map<ComponentProperty, String> componentProperties;
 protected Map<String, List<WFRAction>> actions;

 public TiposDeInfracoesForm(WFRSystem system, DBConnection _db) throws Exception {
   super(system, _db, 500000110);
 }

 protected WebrunProperties createFormProperties() throws Exception {
   
   WebrunProperties properties = new WebrunProperties();
   properties.load(dir + "TiposDeInfracoesForm.xml");
   componentProperties= properties.getComponentProperties();
   
   actions= WFRAction.loadActionsFromXML(new File(dir + "TiposDeInfracoesForm.actions.xml"));
   
   return properties;
 }
 
 protected List<WFRComponent> createComponentsList() throws Exception {
   
   List <WFRComponent> comps= new ArrayList<WFRComponent>();
   // Each anonymous component overrides two hooks that load that component's actions and
   // properties from its own files in dir. The components are added in the order shown.
   comps.add(new WFRComponent(db,this,1041035,'E') {
 protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
   return WFRAction.loadActionsFromXML(new File(dir + "EDINF_COD.actions.xml"));
 }
 protected WebrunProperties createComponentProperties() throws Exception {
   WebrunProperties properties = new WebrunProperties();
   properties.load(dir + "EDINF_COD.xml");
   
 return properties;
 }
});
   comps.add(new WFRComponent(db,this,1041036,'E') {
 protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
   return WFRAction.loadActionsFromXML(new File(dir + "EDINF_DESCRICAO.actions.xml"));
 }
 protected WebrunProperties createComponentProperties() throws Exception {
   WebrunProperties properties = new WebrunProperties();
   properties.load(dir + "EDINF_DESCRICAO.xml");
   
 return properties;
 }
});
   
   return comps;
 }

 public WFRForm getForm(){
   return this;
 }
 
 public Map<String,List<WFRAction>> getAllActions(){
	  return actions;  
  }
 
 public String getProperty(ComponentProperty propertyName) {
   String value = componentProperties.get(propertyName);
   // The data-source property maps blank or default values to "". For example, "(CONEXÃO
   // PRINCIPAL)" matches, ignoring case, and returns "". Any key that is absent also returns "",
   // not null.
   if(propertyName==ComponentProperty.FONTEDEDADOS && (value==null || value.trim().length()==0 || value.trim().equalsIgnoreCase("(Conexão Principal)"))){
     value = "";
   }
   return (value!=null? value : "");
 }
 public List<WFRAction> getActions(String eventName) {
   // Returns null for an event name with no entry in the map.
   return actions.get(eventName);
 }
 
 protected void updateLog(boolean logState, DBConnection connection) throws Exception{
   // Stores "S" for true and "N" for false, then saves to the file that createFormProperties
   // loads.
   formProperties.put("FRM_LOG", (logState? "S":"N"));
   formProperties.save(dir + "TiposDeInfracoesForm.xml");
 }
}
