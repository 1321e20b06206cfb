/*
 * Builds a form from XML files kept in the class's folder. createFormProperties loads the
 * form-level settings and event actions. createComponentsList creates eight components, each
 * reading its own settings file and actions file, alternating between TMAKERLABEL files and
 * ED_CFG_DECLARACAO files in a fixed order. getProperty, getActions and getAllActions read the two
 * fields that createFormProperties fills, so it must have run first. updateLog stores the log flag
 * back into the form XML.
 */
package wfr.com.systems.system_gci.forms.textosinstrucoesdasdeclaracoes;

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

 public class TextosInstrucoesDasDeclaracoesForm extends WFRForm {
 
 /**
  * Computed once, when the class loads. Because it ends in the separator, every XML name in this
  * class can be appended to it directly.
  */
 private static String dir = Functions.classFolder(TextosInstrucoesDasDeclaracoesForm.class) + File.separatorChar;
 protected Map<ComponentProperty, String> componentProperties;
 protected Map<String, List<WFRAction>> actions;

 public TextosInstrucoesDasDeclaracoesForm(WFRSystem system, DBConnection _db) throws Exception {
   super(system, _db, 464569308);
 }

 protected WebrunProperties createFormProperties() throws Exception {
   
   WebrunProperties properties = new WebrunProperties();
   properties.load(dir + "TextosInstrucoesDasDeclaracoesForm.xml");
   // Kept so that getProperty can answer from memory. It reflects the file as it was at load time,
   // not any later change to it.
   componentProperties= properties.getComponentProperties();
   
   // Event names map to their lists of actions, and getActions and getAllActions read this map as
   // it stands.
   actions= WFRAction.loadActionsFromXML(new File(dir + "TextosInstrucoesDasDeclaracoesForm.actions.xml"));
   
   return properties;
 }
 
 protected List<WFRComponent> createComponentsList() throws Exception {
   
   // The list keeps insertion order, not numeric id order. For example, 1032118 is added before
   // 1032117, and 1032122 before 1032121.
   List <WFRComponent> comps= new ArrayList<WFRComponent>();
   // Each anonymous component overrides two hooks that read files named after that component from
   // dir. Both hooks declare throws Exception, so a load failure propagates to whoever calls them.
   comps.add(new WFRComponent(db,this,1032115,'L') {
 protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
   return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL14.actions.xml"));
 }
 protected WebrunProperties createComponentProperties() throws Exception {
   WebrunProperties properties = new WebrunProperties();
   properties.load(dir + "TMAKERLABEL14.xml");
   
 return properties;
 }
});
   comps.add(new WFRComponent(db,this,1032116,'M') {
 protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
   return WFRAction.loadActionsFromXML(new File(dir + "ED_CFG_DECLARACAO_DFP.actions.xml"));
 }
 protected WebrunProperties createComponentProperties() throws Exception {
   WebrunProperties properties = new WebrunProperties();
   properties.load(dir + "ED_CFG_DECLARACAO_DFP.xml");
   
 return properties;
 }
});
   comps.add(new WFRComponent(db,this,1032118,'L') {
 protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
   return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL15.actions.xml"));
 }
 protected WebrunProperties createComponentProperties() throws Exception {
   WebrunProperties properties = new WebrunProperties();
   properties.load(dir + "TMAKERLABEL15.xml");
   
 return properties;
 }
});
   comps.add(new WFRComponent(db,this,1032117,'M') {
 protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
   return WFRAction.loadActionsFromXML(new File(dir + "ED_CFG_DECLARACAO_RFCP.actions.xml"));
 }
 protected WebrunProperties createComponentProperties() throws Exception {
   WebrunProperties properties = new WebrunProperties();
   properties.load(dir + "ED_CFG_DECLARACAO_RFCP.xml");
   
 return properties;
 }
});
   comps.add(new WFRComponent(db,this,1032119,'L') {
 protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
   return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL16.actions.xml"));
 }
 protected WebrunProperties createComponentProperties() throws Exception {
   WebrunProperties properties = new WebrunProperties();
   properties.load(dir + "TMAKERLABEL16.xml");
   
 return properties;
 }
});
   comps.add(new WFRComponent(db,this,1032120,'M') {
 protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
   return WFRAction.loadActionsFromXML(new File(dir + "ED_CFG_DECLARACAO_AC.actions.xml"));
 }
 protected WebrunProperties createComponentProperties() throws Exception {
   WebrunProperties properties = new WebrunProperties();
   properties.load(dir + "ED_CFG_DECLARACAO_AC.xml");
   
 return properties;
 }
});
   comps.add(new WFRComponent(db,this,1032122,'L') {
 protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
   return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL17.actions.xml"));
 }
 protected WebrunProperties createComponentProperties() throws Exception {
   WebrunProperties properties = new WebrunProperties();
   properties.load(dir + "TMAKERLABEL17.xml");
   
 return properties;
 }
});
   comps.add(new WFRComponent(db,this,1032121,'M') {
 protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
   return WFRAction.loadActionsFromXML(new File(dir + "ED_CFG_DECLARACAO_TERMO_RESP.actions.xml"));
 }
 protected WebrunProperties createComponentProperties() throws Exception {
   WebrunProperties properties = new WebrunProperties();
   properties.load(dir + "ED_CFG_DECLARACAO_TERMO_RESP.xml");
   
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
   // Blank or default data-source values collapse to an empty string. For example, " (conexão
   // principal) " trims to a case-insensitive match and becomes "". For any other property, a
   // missing key still yields "" through the null check below.
   if(propertyName==ComponentProperty.FONTEDEDADOS && (value==null || value.trim().length()==0 || value.trim().equalsIgnoreCase("(Conexão Principal)"))){
     value = "";
   }
   return (value!=null? value : "");
 }
 public List<WFRAction> getActions(String eventName) {
   // Returns null when no actions are stored under eventName.
   return actions.get(eventName);
 }
 
 protected void updateLog(boolean logState, DBConnection connection) throws Exception{
   // logState true stores "S" and false stores "N". The result is saved to the same file
   // createFormProperties reads, so the next load sees the new value.
   formProperties.put("FRM_LOG", (logState? "S":"N"));
   formProperties.save(dir + "TextosInstrucoesDasDeclaracoesForm.xml");
 }
}
