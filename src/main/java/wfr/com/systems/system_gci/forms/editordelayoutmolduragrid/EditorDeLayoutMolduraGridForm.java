/*
 * Backs a form whose settings, actions and two components are all read from XML files in dir.
 * createFormProperties loads the form XML and also fills componentProperties and actions, which
 * the getters below read, so it has to run before them. createComponentsList supplies the
 * components, each loading its own pair of XML files, and updateLog writes the FRM_LOG flag back
 * into the form XML.
 */
package wfr.com.systems.system_gci.forms.editordelayoutmolduragrid;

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

public class EditorDeLayoutMolduraGridForm extends wfr.com.WFRForm {
   /**
    * Set once when the class loads; the trailing separator lets file names be appended directly,
    * as in dir + "MakerGrid1.xml".
    */
   private static String dir = Functions.classFolder(wfr.com.systems.system_gci.forms.editordelayoutmolduragrid.EditorDeLayoutMolduraGridForm.class) + File.separatorChar;
   protected Map<ComponentProperty, String> componentProperties;
   protected Map<String, List<WFRAction>> actions;

   public EditorDeLayoutMolduraGridForm(WFRSystem system, DBConnection connection) throws Exception {
      super(system, connection, 1332414800);
   }

   protected WebrunProperties createFormProperties() throws Exception {
      WebrunProperties properties = new WebrunProperties();
      properties.load(dir + "EditorDeLayoutMolduraGridForm.xml");
      // Both fields stay null until this runs, so a getProperty or getActions call made earlier
      // would throw NullPointerException.
      this.componentProperties = properties.getComponentProperties();
      this.actions = WFRAction.loadActionsFromXML(new File(dir + "EditorDeLayoutMolduraGridForm.actions.xml"));
      return properties;
   }

   protected List<WFRComponent> createComponentsList() throws Exception {
      ArrayList list = new ArrayList();
      // Anonymous subclass that binds this component to MakerGrid1.actions.xml and MakerGrid1.xml;
      // the number and letter are passed to WFRComponent unchanged.
      list.add(new WFRComponent(this.db, this, 100000597, 'G') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(dir + "MakerGrid1.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir + "MakerGrid1.xml");
            return properties;
         }
      });
      list.add(new WFRComponent(this.db, this, 100000598, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel7.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir + "MakerLabel7.xml");
            return properties;
         }
      });
      return list;
   }

   public WFRForm getForm() {
      return this;
   }

   public Map<String, List<WFRAction>> getAllActions() {
      return this.actions;
   }

   public String getProperty(ComponentProperty property) {
      String value = this.componentProperties.get(property);
      // For FONTEDEDADOS, a null value, a blank one or "(Conexão Principal)" in any letter case
      // after trimming all become ""; for example " (conexão principal) " yields "".
      if (property == ComponentProperty.FONTEDEDADOS && (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)"))) {
         value = "";
      }

      // Callers never get null here, because any other missing property also yields "".
      return value != null ? value : "";
   }

   public List<WFRAction> getActions(String key) {
      return this.actions.get(key);
   }

   protected void updateLog(boolean enabled, DBConnection connection) throws Exception {
      // Saves to the same file createFormProperties loads, so the flag is in effect on the next
      // load.
      this.formProperties.put("FRM_LOG", enabled ? "S" : "N");
      this.formProperties.save(dir + "EditorDeLayoutMolduraGridForm.xml");
   }
}
