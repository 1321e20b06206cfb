/*
 * Wires a form to its XML definition files found in the class's own folder. The form's properties
 * and its action map are read in createFormProperties and kept in two fields that the getters
 * later serve. createComponentsList adds five components, each an anonymous subclass that loads a
 * property file and an action file named after it. updateLog stores the log flag in the form XML
 * and saves it in place.
 */
package wfr.com.systems.system_gci.forms.recuperarsenhadeacesso;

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

public class RecuperarSenhaDeAcessoForm extends WFRForm
{
   /**
    * Computed once per class; because it ends with the separator, file names such as
    * "Ed_email.xml" are concatenated without adding one.
    */
   private static String dir = Functions.classFolder(RecuperarSenhaDeAcessoForm.class) + File.separatorChar;

   /**
    * Filled only by createFormProperties; before that it is null and getProperty would throw
    * NullPointerException.
    */
   protected Map<ComponentProperty, String> componentProperties;
   /**
    * Map from action id to its actions, loaded alongside the properties; getAllActions hands out
    * this same map, not a copy.
    */
   protected Map<String, List<WFRAction>> actions;


   public RecuperarSenhaDeAcessoForm(WFRSystem sistema, DBConnection db) throws Exception
   {
      super(sistema, db, 464571341);
   }

   @Override
   protected WebrunProperties createFormProperties() throws Exception
   {
      WebrunProperties propriedades = new WebrunProperties();
      propriedades.load(dir + "RecuperarSenhaDeAcessoForm.xml");
      // The component properties come from the same object that is returned, so both views stay
      // tied to one load of the file.
      componentProperties = propriedades.getComponentProperties();
      actions = WFRAction.loadActionsFromXML(new File(dir + "RecuperarSenhaDeAcessoForm.actions.xml"));
      return propriedades;
   }

   @Override
   protected List<WFRComponent> createComponentsList() throws Exception
   {
      // List order is the insertion order below. Each component's two hooks resolve their files
      // under dir by the component's own name, so renaming a component means renaming both of its
      // files.
      List<WFRComponent> list = new ArrayList<WFRComponent>();

      list.add(new WFRComponent(db, this, 1040986, 'P')
      {
         @Override
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Cont_recup.actions.xml"));
         }

         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties propriedades = new WebrunProperties();
            propriedades.load(dir + "Cont_recup.xml");
            return propriedades;
         }
      });

      list.add(new WFRComponent(db, this, 1040990, 'L')
      {
         @Override
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel2.actions.xml"));
         }

         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties propriedades = new WebrunProperties();
            propriedades.load(dir + "MakerLabel2.xml");
            return propriedades;
         }
      });

      list.add(new WFRComponent(db, this, 1040988, 'E')
      {
         @Override
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Ed_email.actions.xml"));
         }

         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties propriedades = new WebrunProperties();
            propriedades.load(dir + "Ed_email.xml");
            return propriedades;
         }
      });

      list.add(new WFRComponent(db, this, 1040989, 'E')
      {
         @Override
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Ed_documento.actions.xml"));
         }

         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties propriedades = new WebrunProperties();
            propriedades.load(dir + "Ed_documento.xml");
            return propriedades;
         }
      });

      list.add(new WFRComponent(db, this, 1040987, 'B')
      {
         @Override
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Bt_gerar_senha.actions.xml"));
         }

         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties propriedades = new WebrunProperties();
            propriedades.load(dir + "Bt_gerar_senha.xml");
            return propriedades;
         }
      });

      return list;
   }

   @Override
   public WFRForm getForm()
   {
      return this;
   }

   @Override
   public Map<String, List<WFRAction>> getAllActions()
   {
      return actions;
   }

   @Override
   public String getProperty(ComponentProperty key)
   {
      String value = componentProperties.get(key);

      // For FONTEDEDADOS, a missing value, a blank one, or "(Conexão Principal)" in any letter
      // case and with surrounding spaces all collapse to "". Any other value, or any other key, is
      // passed through unchanged.
      if (key == ComponentProperty.FONTEDEDADOS)
         if (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)"))
            value = "";

      // Callers get "" rather than null when the key has no entry.
      return value != null ? value : "";
   }

   @Override
   public List<WFRAction> getActions(String actionId)
   {
      // Gives null for an unknown id, as Map.get does.
      return actions.get(actionId);
   }

   @Override
   protected void updateLog(boolean value, DBConnection db) throws Exception
   {
      // The flag is written as "S" for true and "N" for false, then saved to the file this form
      // loads from, so the setting survives a reload.
      formProperties.put("FRM_LOG", value ? "S" : "N");
      formProperties.save(dir + "RecuperarSenhaDeAcessoForm.xml");
   }

}
