/*
 * Reads a form's settings, component properties and event actions from XML files kept in the
 * folder of the compiled class, and writes the log flag back to the same form file.
 * createFormProperties loads the form file and, as a side effect, fills componentProperties and
 * actions. getProperty, getAllActions and getActions only read those two fields, so they depend on
 * that load having run first. createComponentsList builds eight components, each overriding two
 * methods that load its own pair of XML files from the same folder.
 */
package wfr.com.systems.system_gci.forms.damsdotitulo;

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

public class DamSDoTituloForm extends WFRForm {
   /**
    * Computed once when the class is initialised. Every file name in this class is appended to it,
    * so all the XML files must sit beside the class file; the trailing separator lets names be
    * joined directly, as in folder + "EDTDAM_COD.xml".
    */
   private static String dir = Functions.classFolder(
       DamSDoTituloForm.class) + File.separatorChar;
   /**
    * Assigned only in createFormProperties and null before that, so getProperty requires that
    * method to have run first.
    */
   protected Map<ComponentProperty, String> componentProperties;
   /**
    * Maps a trigger name to its list of actions, read from the form's .actions.xml file.
    */
   protected Map<String, List<WFRAction>> actions;

   public DamSDoTituloForm(WFRSystem aOldSystem, DBConnection aDB) throws Exception{
      super(aOldSystem, aDB, 464571327);
   }

   protected WebrunProperties createFormProperties() throws Exception {
      WebrunProperties result = new WebrunProperties();
      // If this load throws, the exception leaves the method before the two fields below are
      // assigned, and they stay null.
      result.load(dir + "DamSDoTituloForm.xml");
      // Keeps the property map of the loaded file so that getProperty can answer without reading
      // the file again.
      componentProperties = result.getComponentProperties();
      actions = WFRAction.loadActionsFromXML(
           new File(dir + "DamSDoTituloForm.actions.xml"));
      return result;
   }

   protected List<WFRComponent> createComponentsList() throws Exception {
      // Each entry is an anonymous subclass that overrides only where its actions and properties
      // are read from. The numeric id and the letter are passed unchanged to the WFRComponent
      // constructor, together with this form and its connection.
      List<WFRComponent> result = new ArrayList<WFRComponent>();
      result.add(
         new WFRComponent (db, this, 1032504, 'B') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "Bt_imp_dam.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "Bt_imp_dam.xml");
               return result;
            }
         }
      );
      result.add(
         new WFRComponent (db, this, 1032424, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "EDTDAM_VENCIMENTO.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "EDTDAM_VENCIMENTO.xml");
               return result;
            }
         }
      );
      result.add(
         new WFRComponent (db, this, 1032421, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "EDTDAM_VALOR.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "EDTDAM_VALOR.xml");
               return result;
            }
         }
      );
      result.add(
         new WFRComponent (db, this, 1032426, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "EDTDAM_SITUACAO.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "EDTDAM_SITUACAO.xml");
               return result;
            }
         }
      );
      result.add(
         new WFRComponent (db, this, 1032423, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "EDTDAM_NOSSO_NUMERO.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "EDTDAM_NOSSO_NUMERO.xml");
               return result;
            }
         }
      );
      result.add(
         new WFRComponent (db, this, 1032420, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "EDTDAM_COD.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "EDTDAM_COD.xml");
               return result;
            }
         }
      );
      result.add(
         new WFRComponent (db, this, 1032422, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "EDTDAM_DATA_PAG.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "EDTDAM_DATA_PAG.xml");
               return result;
            }
         }
      );
      result.add(
         new WFRComponent (db, this, 1032425, 'E') {
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
               return WFRAction.loadActionsFromXML(
                   new File(dir + "EDTDAM_COD_BARRA_DIG.actions.xml"));
            }
            protected WebrunProperties createComponentProperties() throws Exception{
               WebrunProperties result = new WebrunProperties();
               result.load(dir + "EDTDAM_COD_BARRA_DIG.xml");
               return result;
            }
         }
      );
      // The list holds eight components in the order they were added. A new component needs
      // another block with its own id, its letter and a pair of XML files in dir.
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
      String property = componentProperties.get(aProperty);
      // Tira o nome algum no banco do nome do system de forma a permitir adequação
      if ((aProperty == ComponentProperty.FONTEDEDADOS) && (property == null || property.trim().length() == 0 || property.trim().equalsIgnoreCase("(Conexão Principal)"))) {
          // For the data source property, an absent, blank or "(Conexão Principal)" value
          // (compared after trimming, ignoring case) becomes empty; for example " (conexão
          // principal) " yields "". Any other property keeps that text as it is.
          property = "";
      }
      // A missing entry for any property comes back as "" instead of null.
      return property != null ? property : "";
   }

   public List<WFRAction> getActions(String aTrigger){
      // Yields null when no action list is stored for the trigger, so callers must check the
      // result before iterating.
      return actions.get(aTrigger);
   }

    protected void updateLog(boolean newLog, DBConnection aDB) throws Exception {

        // Stores true as "S" and false as "N" under FRM_LOG in the inherited formProperties.
        formProperties.put("FRM_LOG", (newLog?"S":"N"));
        // Saves to the same file that createFormProperties loads, so the new flag is picked up the
        // next time that file is read.
        formProperties.save(dir + "DamSDoTituloForm.xml");
        
    }
}
