/*
 * Builds a form from XML: createFormProperties loads EditorDeLayoutNovoSkinForm.xml and its
 * actions file and keeps the component properties and actions in fields that the getters read.
 * Those fields are only set by that method, so it has to run before getProperty, getActions or
 * getAllActions. createComponentsList supplies three components, each an anonymous WFRComponent
 * reading its own properties and actions files from dir. updateLog records the FRM_LOG flag and
 * saves it to the same form XML.
 */
package wfr.com.systems.system_gci.forms.editordelayoutnovoskin;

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

public class EditorDeLayoutNovoSkinForm extends wfr.com.WFRForm {
   /**
    * Computed once for the class; the appended separator means each later use only concatenates a
    * file name, e.g. dir + "MakerEdit1.xml".
    */
   private static String dir = Functions.classFolder(wfr.com.systems.system_gci.forms.editordelayoutnovoskin.EditorDeLayoutNovoSkinForm.class) + File.separatorChar;
   protected Map<ComponentProperty, String> componentProperties;
   protected Map<String, List<WFRAction>> actions;

   public EditorDeLayoutNovoSkinForm(WFRSystem system, DBConnection connection) throws Exception {
      super(system, connection, 1478366180);
   }

   protected WebrunProperties createFormProperties() throws Exception {
      WebrunProperties properties = new WebrunProperties();
      properties.load(dir + "EditorDeLayoutNovoSkinForm.xml");
      // These two assignments are the only place the fields are set; before this, getProperty and
      // getActions would throw NullPointerException.
      this.componentProperties = properties.getComponentProperties();
      this.actions = WFRAction.loadActionsFromXML(new File(dir + "EditorDeLayoutNovoSkinForm.actions.xml"));
      return properties;
   }

   protected List<WFRComponent> createComponentsList() throws Exception {
      // The list keeps insertion order: the MakerBevel1 component first, then MakerButton1, then
      // MakerEdit1.
      ArrayList list = new ArrayList();
      // Each anonymous subclass overrides both factory methods to read its own .actions.xml and
      // .xml pair; the number and letter go to WFRComponent unchanged.
      list.add(new WFRComponent(this.db, this, 100000593, 'V') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(dir + "MakerBevel1.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir + "MakerBevel1.xml");
            return properties;
         }
      });
      list.add(new WFRComponent(this.db, this, 100000594, 'B') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(dir + "MakerButton1.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir + "MakerButton1.xml");
            return properties;
         }
      });
      list.add(new WFRComponent(this.db, this, 100000595, 'E') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit1.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir + "MakerEdit1.xml");
            return properties;
         }
      });
      return list;
   }

   public WFRForm getForm() {
      return this;
   }

   public Map<String, List<WFRAction>> getAllActions() {
      // The map itself is handed out, not a copy, so edits by a caller change what getActions
      // later returns.
      return this.actions;
   }

   public String getProperty(ComponentProperty property) {
      String value = this.componentProperties.get(property);
      // For FONTEDEDADOS, null, blank text and "(Conexão Principal)" (trimmed, any letter case)
      // are all reported as ""; for example "(CONEXÃO PRINCIPAL)" gives "".
      if (property == ComponentProperty.FONTEDEDADOS && (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)"))) {
         value = "";
      }

      // Any other property with no value also yields "", so the result is never null.
      return value != null ? value : "";
   }

   public List<WFRAction> getActions(String key) {
      // Null when the key has no entry.
      return this.actions.get(key);
   }

   protected void updateLog(boolean enabled, DBConnection connection) throws Exception {
      // "S" means enabled and "N" disabled; the save targets the file createFormProperties reads,
      // so the flag persists across loads.
      this.formProperties.put("FRM_LOG", enabled ? "S" : "N");
      this.formProperties.save(dir + "EditorDeLayoutNovoSkinForm.xml");
   }
}
