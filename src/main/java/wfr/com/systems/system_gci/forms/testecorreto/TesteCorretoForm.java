/*
 * Loads a form's settings and per-event actions from XML files in the class's own folder, and
 * builds one component that reads its own pair of XML files from that folder. createFormProperties
 * fills componentProperties and actions, which getProperty, getActions and getAllActions then
 * read, so it must run before any of them. updateLog writes the log flag back into the same form
 * XML file that createFormProperties loaded.
 */
package wfr.com.systems.system_gci.forms.testecorreto;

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

 public class TesteCorretoForm extends WFRForm {
 
 /**
  * Computed once, when the class loads. Because it ends in the separator, each file name below can
  * be appended to it directly.
  */
 private static String dir = Functions.classFolder(TesteCorretoForm.class) + File.separatorChar;
 protected Map<ComponentProperty, String> componentProperties;
 protected Map<String, List<WFRAction>> actions;

 public TesteCorretoForm(WFRSystem system, DBConnection _db) throws Exception {
   super(system, _db, 500000116);
 }

 protected WebrunProperties createFormProperties() throws Exception {
   
   WebrunProperties properties = new WebrunProperties();
   properties.load(dir + "TesteCorretoForm.xml");
   // The component property map is kept from the loaded file, so getProperty answers from memory
   // without reading the XML again.
   componentProperties= properties.getComponentProperties();
   
   actions= WFRAction.loadActionsFromXML(new File(dir + "TesteCorretoForm.actions.xml"));
   
   return properties;
 }
 
 protected List<WFRComponent> createComponentsList() throws Exception {
   
   List <WFRComponent> comps= new ArrayList<WFRComponent>();
   // The anonymous subclass overrides two hooks, which return this component's own actions and
   // properties from the MakerButton1 files in dir.
   comps.add(new WFRComponent(db,this,1041440,'B') {
 protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
   return WFRAction.loadActionsFromXML(new File(dir + "MakerButton1.actions.xml"));
 }
 protected WebrunProperties createComponentProperties() throws Exception {
   WebrunProperties properties = new WebrunProperties();
   properties.load(dir + "MakerButton1.xml");
   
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
   if(propertyName==ComponentProperty.FONTEDEDADOS && (value==null || value.trim().length()==0 || value.trim().equalsIgnoreCase("(Conexão Principal)"))){
     value = "";
   }
   return (value!=null? value : "");
 }
 public List<WFRAction> getActions(String eventName) {
   return actions.get(eventName);
 }
 
 protected void updateLog(boolean logState, DBConnection connection) throws Exception{
   formProperties.put("FRM_LOG", (logState? "S":"N"));
   formProperties.save(dir + "TesteCorretoForm.xml");
 }
}
