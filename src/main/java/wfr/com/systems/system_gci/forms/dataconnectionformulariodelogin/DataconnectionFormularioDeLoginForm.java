/*
 * Builds a form of ten components whose data and behaviour come entirely from XML files beside the
 * compiled class, for example Username.xml, Password.xml, Connection.xml and Loginbutton.xml, each
 * with a matching .actions.xml. createFormProperties must run before the getters, because it is
 * the only place the componentProperties and actions fields are filled. Each component resolves
 * its files through the shared static folder path. updateLog persists the log flag by rewriting
 * the form file that createFormProperties reads.
 */
package wfr.com.systems.system_gci.forms.dataconnectionformulariodelogin;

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

public class DataconnectionFormularioDeLoginForm extends WFRForm {
   /**
    * Resolved once, when the class is initialised, from the folder the class was loaded from. The
    * trailing separator lets every file name below be appended without adding its own separator.
    */
   private static String dir = Functions.classFolder(
       DataconnectionFormularioDeLoginForm.class) + File.separatorChar;
   /**
    * Null until createFormProperties assigns it; getProperty reads it without a null check.
    */
   protected Map<ComponentProperty, String> componentProperties;
   /**
    * Trigger name to action list, taken from DataconnectionFormularioDeLoginForm.actions.xml.
    * getAllActions exposes this same map object, not a copy.
    */
   protected Map<String, List<WFRAction>> actions;

   public DataconnectionFormularioDeLoginForm(WFRSystem aOldSystem, DBConnection aDB) throws Exception{
      super(aOldSystem, aDB, 500000117);
   }

   protected WebrunProperties createFormProperties() throws Exception {
      WebrunProperties result = new WebrunProperties();
      // Any exception thrown while loading leaves this method before the fields below are
      // assigned.
      result.load(dir + "DataconnectionFormularioDeLoginForm.xml");
      // The component property map is cached here so that property lookups do not read the file
      // again.
      componentProperties = result.getComponentProperties();
      // The form-level actions are loaded in the same call as the properties, so both fields
      // become available together.
      actions = WFRAction.loadActionsFromXML(
           new File(dir + "DataconnectionFormularioDeLoginForm.actions.xml"));
      return result;
   }

   protected List<WFRComponent> createComponentsList() throws Exception {
      // Ten anonymous WFRComponent subclasses are added in a fixed order. Each gets this form, the
      // shared connection, a numeric id and a single letter, and overrides only the two
      // file-loading methods.
      List<WFRComponent> result = new ArrayList<WFRComponent>();
      result.add(
         new WFRComponent (db, this, 1041476, 'P') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "Logincontainer.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "Logincontainer.xml");
               return result;
            }
         }
      );
      result.add(
         new WFRComponent (db, this, 1041481, 'P') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "Loginhighlight.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "Loginhighlight.xml");
               return result;
            }
         }
      );
      result.add(
         new WFRComponent (db, this, 1041480, 'L') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "MakerLabel1.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "MakerLabel1.xml");
               return result;
            }
         }
      );
      result.add(
         new WFRComponent (db, this, 1041477, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "Username.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "Username.xml");
               return result;
            }
         }
      );
      result.add(
         new WFRComponent (db, this, 1041478, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "Password.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "Password.xml");
               return result;
            }
         }
      );
      // Reads Connection.xml and Connection.actions.xml; like every entry, it fails with the
      // loader's exception if its file is not in dir.
      result.add(
         new WFRComponent (db, this, 1041486, 'C') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "Connection.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "Connection.xml");
               return result;
            }
         }
      );
      result.add(
         new WFRComponent (db, this, 1041479, 'B') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "Loginbutton.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "Loginbutton.xml");
               return result;
            }
         }
      );
      result.add(
         new WFRComponent (db, this, 1041485, 'L') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "Lb_esqueceu_senha.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "Lb_esqueceu_senha.xml");
               return result;
            }
         }
      );
      result.add(
         new WFRComponent (db, this, 1041484, 'L') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "MakerLabel5.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "MakerLabel5.xml");
               return result;
            }
         }
      );
      result.add(
         new WFRComponent (db, this, 1041483, 'I') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "Logo.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "Logo.xml");
               return result;
            }
         }
      );
      // The returned list keeps insertion order, from Logincontainer first to Logo last.
      return result;
   }

   //Gets
   public WFRForm getForm(){
      return this;
   }

   public Map<String,List<WFRAction>> getAllActions(){
      return actions;
   }

   public String getProperty(ComponentProperty aProperty){
      // Looks up the map filled by createFormProperties.
      String property = componentProperties.get(aProperty);
      // Tira o nome algum no banco do nome do system de forma a permitir adequação
      if ((aProperty == ComponentProperty.FONTEDEDADOS) && (property == null || property.trim().length() == 0 || property.trim().equalsIgnoreCase("(Conexão Principal)"))) {
          // Only the data source property is normalised. A null, whitespace-only or "(Conexão
          // Principal)" value, compared trimmed and ignoring case, becomes "". For example "
          // (CONEXÃO PRINCIPAL)" gives "", while "Other" is returned unchanged.
          property = "";
      }
      // Every other property that has no entry also yields "", so this method never returns null.
      return property != null ? property : "";
   }

   public List<WFRAction> getActions(String aTrigger){
      // Yields null for a trigger with no actions, since the lookup is a plain map get.
      return actions.get(aTrigger);
   }

    protected void updateLog(boolean newLog, DBConnection aDB) throws Exception {

        // The boolean is stored as "S" or "N" under the key FRM_LOG.
        formProperties.put("FRM_LOG", (newLog?"S":"N"));
        // Writes the inherited formProperties back over this form's XML file in dir. Later loads
        // of that file then see the new flag, while the fields already filled here are not
        // refreshed.
        formProperties.save(dir + "DataconnectionFormularioDeLoginForm.xml");
        
    }
}
