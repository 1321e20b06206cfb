/*
 * Binds a form to XML files stored beside its compiled class. createFormProperties loads the
 * form's properties and its action map into two fields, and createComponentsList builds five
 * anonymous components, each loading its own property and action files from the same folder. The
 * getters read those two fields, so createFormProperties has to run before getProperty, getActions
 * or getAllActions. updateLog writes the log flag back into the form's XML file, so later loads of
 * that file see the change.
 */
package wfr.com.systems.system_gci.forms.questionariodotipodelicencas;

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

public class QuestionarioDoTipoDeLicencasForm extends WFRForm
{
   /**
    * Resolved once when the class loads; the trailing separator lets each file name below be
    * appended directly, e.g. the folder followed by "TMAKEREDIT.xml".
    */
   private static String dir = Functions.classFolder(QuestionarioDoTipoDeLicencasForm.class) + File.separatorChar;

   /**
    * Property values of the form, keyed by ComponentProperty and taken from the form XML; null
    * until createFormProperties runs, and getProperty dereferences it without a check.
    */
   protected Map<ComponentProperty, String> componentProperties;
   /**
    * Action lists keyed by action id, read from the form's .actions.xml file and shared by
    * getAllActions and getActions; unset until createFormProperties runs.
    */
   protected Map<String, List<WFRAction>> actions;


   public QuestionarioDoTipoDeLicencasForm(WFRSystem sistema, DBConnection db) throws Exception
   {
      super(sistema, db, 464569286);
   }

   @Override
   protected WebrunProperties createFormProperties() throws Exception
   {
      WebrunProperties propriedades = new WebrunProperties();
      // The file is loaded before either field is assigned, so if loading throws,
      // componentProperties and actions keep whatever they held before.
      propriedades.load(dir + "QuestionarioDoTipoDeLicencasForm.xml");
      componentProperties = propriedades.getComponentProperties();
      actions = WFRAction.loadActionsFromXML(new File(dir + "QuestionarioDoTipoDeLicencasForm.actions.xml"));
      return propriedades;
   }

   @Override
   protected List<WFRComponent> createComponentsList() throws Exception
   {
      // Components are returned in the order they are added. Each anonymous subclass reads
      // "<name>.xml" for its properties and "<name>.actions.xml" for its actions from dir, so
      // every added component needs that pair of files.
      List<WFRComponent> list = new ArrayList<WFRComponent>();
      
      list.add(new WFRComponent(db, this, 1031778, 'C')
      {

         @Override
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "TMAKERCOMBOBOX.actions.xml"));
         }

         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties propriedades = new WebrunProperties();
            propriedades.load(dir + "TMAKERCOMBOBOX.xml");
            return propriedades;
         }
      });

      list.add(new WFRComponent(db, this, 1031756, 'E')
      {

         @Override
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTQET_NOME.actions.xml"));
         }

         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties propriedades = new WebrunProperties();
            propriedades.load(dir + "EDTQET_NOME.xml");
            return propriedades;
         }
      });

      list.add(new WFRComponent(db, this, 1031776, 'H')
      {

         @Override
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Cb_obrg.actions.xml"));
         }

         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties propriedades = new WebrunProperties();
            propriedades.load(dir + "Cb_obrg.xml");
            return propriedades;
         }
      });

      list.add(new WFRComponent(db, this, 1031777, 'E')
      {

         @Override
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT.actions.xml"));
         }

         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties propriedades = new WebrunProperties();
            propriedades.load(dir + "TMAKEREDIT.xml");
            return propriedades;
         }
      });

      list.add(new WFRComponent(db, this, 1031757, 'E')
      {

         @Override
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTQET_INSTRUCOES.actions.xml"));
         }

         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties propriedades = new WebrunProperties();
            propriedades.load(dir + "EDTQET_INSTRUCOES.xml");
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

      // Only FONTEDEDADOS is normalised: a null or blank value, or one equal to "(Conexão
      // Principal)" after trimming and ignoring case, becomes "". For example, " (conexão
      // principal) " yields "". Other keys keep their raw, untrimmed value.
      if (key == ComponentProperty.FONTEDEDADOS)
         if (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)"))
            value = "";

      // Never returns null; a key with no entry yields "".
      return value != null ? value : "";
   }

   @Override
   public List<WFRAction> getActions(String actionId)
   {
      // Per the Map contract, an id with no entry gives null; unlike getProperty there is no empty
      // default.
      return actions.get(actionId);
   }

   @Override
   protected void updateLog(boolean value, DBConnection db) throws Exception
   {
      // The flag is stored as "S" or "N" and saved into the same XML file that
      // createFormProperties reads, so it persists for the next load.
      formProperties.put("FRM_LOG", value ? "S" : "N");
      formProperties.save(dir + "QuestionarioDoTipoDeLicencasForm.xml");
   }

}
