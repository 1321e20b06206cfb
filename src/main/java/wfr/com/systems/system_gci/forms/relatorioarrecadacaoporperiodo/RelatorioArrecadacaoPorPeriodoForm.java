/*
 * Defines a form whose properties, actions and components all come from XML files in the directory
 * of its compiled class. createFormProperties reads the form file and its actions into fields that
 * getProperty, getActions and getAllActions depend on, so it must run before them.
 * createComponentsList yields six components, each an anonymous subclass tied to a "<name>.xml"
 * and "<name>.actions.xml" pair in that directory. updateLog changes the log flag and saves the
 * form XML back to disk.
 */
package wfr.com.systems.system_gci.forms.relatorioarrecadacaoporperiodo;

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

public class RelatorioArrecadacaoPorPeriodoForm extends WFRForm
{
   /**
    * Evaluated once at class load; the appended separator is what lets every file name below be
    * joined to it directly, e.g. the folder followed by "ED_DE.xml".
    */
   private static String dir = Functions.classFolder(RelatorioArrecadacaoPorPeriodoForm.class) + File.separatorChar;

   /**
    * Set from the loaded form properties; read by getProperty on every call and null until
    * createFormProperties has run.
    */
   protected Map<ComponentProperty, String> componentProperties;
   /**
    * Action lists by id from "RelatorioArrecadacaoPorPeriodoForm.actions.xml"; getAllActions
    * returns this map itself and getActions looks up entries in it.
    */
   protected Map<String, List<WFRAction>> actions;


   public RelatorioArrecadacaoPorPeriodoForm(WFRSystem sistema, DBConnection db) throws Exception
   {
      super(sistema, db, 500000080);
   }

   @Override
   protected WebrunProperties createFormProperties() throws Exception
   {
      WebrunProperties propriedades = new WebrunProperties();
      propriedades.load(dir + "RelatorioArrecadacaoPorPeriodoForm.xml");
      // Assigned only after load succeeds, so a failed load leaves both fields unchanged.
      componentProperties = propriedades.getComponentProperties();
      // Actions are read from a separate file from the properties; both files must be present in
      // dir.
      actions = WFRAction.loadActionsFromXML(new File(dir + "RelatorioArrecadacaoPorPeriodoForm.actions.xml"));
      return propriedades;
   }

   @Override
   protected List<WFRComponent> createComponentsList() throws Exception
   {
      // The list keeps the order of the add calls below. Each component loads only its own pair of
      // files from dir, so a new component requires a new "<name>.xml" and "<name>.actions.xml"
      // alongside the existing ones.
      List<WFRComponent> list = new ArrayList<WFRComponent>();

      list.add(new WFRComponent(db, this, 1040705, 'E')
      {
         @Override
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "ED_DE.actions.xml"));
         }

         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties propriedades = new WebrunProperties();
            propriedades.load(dir + "ED_DE.xml");
            return propriedades;
         }
      });

      list.add(new WFRComponent(db, this, 1040706, 'E')
      {
         @Override
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "ED_ATE.actions.xml"));
         }

         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties propriedades = new WebrunProperties();
            propriedades.load(dir + "ED_ATE.xml");
            return propriedades;
         }
      });

      list.add(new WFRComponent(db, this, 1040704, 'V')
      {
         @Override
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL.actions.xml"));
         }

         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties propriedades = new WebrunProperties();
            propriedades.load(dir + "TMAKERBEVEL.xml");
            return propriedades;
         }
      });

      list.add(new WFRComponent(db, this, 1040703, 'C')
      {
         @Override
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "ED_FORMATO.actions.xml"));
         }

         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties propriedades = new WebrunProperties();
            propriedades.load(dir + "ED_FORMATO.xml");
            return propriedades;
         }
      });

      list.add(new WFRComponent(db, this, 1040702, 'B')
      {
         @Override
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Bt_alterar_senha.actions.xml"));
         }

         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties propriedades = new WebrunProperties();
            propriedades.load(dir + "Bt_alterar_senha.xml");
            return propriedades;
         }
      });

      list.add(new WFRComponent(db, this, 1040701, 'B')
      {
         @Override
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Bt_fechar.actions.xml"));
         }

         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties propriedades = new WebrunProperties();
            propriedades.load(dir + "Bt_fechar.xml");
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

      // FONTEDEDADOS alone gets special handling: null, whitespace-only, or "(Conexão Principal)"
      // (trimmed, case-insensitive) all become "". For example, "(CONEXÃO PRINCIPAL)" yields "",
      // while any other value is returned as stored, including its surrounding spaces.
      if (key == ComponentProperty.FONTEDEDADOS)
         if (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)"))
            value = "";

      // Guarantees a non-null result for every key; an absent property reads as "".
      return value != null ? value : "";
   }

   @Override
   public List<WFRAction> getActions(String actionId)
   {
      // Returns null when no list is stored under actionId, following Map.get, so callers must
      // check before iterating.
      return actions.get(actionId);
   }

   @Override
   protected void updateLog(boolean value, DBConnection db) throws Exception
   {
      // true is stored as "S" and false as "N", then saved over the same form XML that
      // createFormProperties loads, so the change is seen on the next load.
      formProperties.put("FRM_LOG", value ? "S" : "N");
      formProperties.save(dir + "RelatorioArrecadacaoPorPeriodoForm.xml");
   }

}
