/*
 * Builds a form from properties and event actions stored as XML beside the compiled class, then
 * lists twelve components, each an anonymous subclass that loads its own properties and actions
 * files from that folder. createFormProperties fills the componentProperties and actions fields,
 * and getProperty, getActions and getAllActions read only those fields, so the lookups depend on
 * it having run first. updateLog writes a single flag back into the form XML that
 * createFormProperties reads.
 */
package wfr.com.systems.system_gci.forms.visualizacoesdalicenca;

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

public class VisualizacoesDaLicencaForm extends WFRForm
{
   /**
    * Resolved once at class load; because it ends with the separator, each file name below is
    * simply appended, so every XML file this form and its components read or write must be in the
    * class's folder.
    */
   private static String dir = Functions.classFolder(VisualizacoesDaLicencaForm.class)+File.separatorChar;

   protected Map<ComponentProperty,String> componentProperties;   // Propriedades do formulário
   protected Map<String,List<WFRAction>> actions;                 // Ações do formulário
   
   public VisualizacoesDaLicencaForm(WFRSystem webrun, DBConnection db) throws Exception
   {
      super(webrun,db,464571335);
   }
   
   @Override
   protected WebrunProperties createFormProperties() throws Exception
   {
      WebrunProperties properties = new WebrunProperties();
      properties.load(dir+"VisualizacoesDaLicencaForm.xml");
      // Keeping the parsed map lets getProperty answer from memory; until this line runs the field
      // is null and getProperty would throw a NullPointerException.
      componentProperties = properties.getComponentProperties();
      // The form's own actions are keyed by event name; each component loads a separate map in its
      // createComponentActions override.
      actions = WFRAction.loadActionsFromXML(new File(dir+"VisualizacoesDaLicencaForm.actions.xml"));
      return properties;
   }

   @Override
   protected List<WFRComponent> createComponentsList() throws Exception
   {
      // The list keeps insertion order, which does not follow the numeric ids: 1032676 comes first
      // while 1032662 is eighth.
      List<WFRComponent> components = new ArrayList<WFRComponent>();
      components.add( new WFRComponent(db, this, 1032676, 'V')
      {
         
         @Override
         protected Map<String,List<WFRAction>> createComponentActions() throws Exception
         {
            // Each override reads its file from disk every time it is called; nothing in this
            // class caches the result.
            return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL5.actions.xml"));
         }
         
         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties properties = new WebrunProperties();
            // Nothing here catches errors from load, so any exception it raises propagates out
            // through the declared throws Exception.
            properties.load(dir+"TMAKERBEVEL5.xml");
            return properties;
         }
      });
      
      // Each component pairs an actions file and a properties file with the same stem, such as
      // Bt_fechar.actions.xml and Bt_fechar.xml; renaming a component's files means changing both
      // strings.
      components.add( new WFRComponent(db, this, 1032682, 'B')
      {
         
         @Override
         protected Map<String,List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir+"Bt_fechar.actions.xml"));
         }
         
         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir+"Bt_fechar.xml");
            return properties;
         }
      });
      
      components.add( new WFRComponent(db, this, 1032675, 'V')
      {
         
         @Override
         protected Map<String,List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL3.actions.xml"));
         }
         
         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir+"TMAKERBEVEL3.xml");
            return properties;
         }
      });
      
      components.add( new WFRComponent(db, this, 1032681, 'L')
      {
         
         @Override
         protected Map<String,List<WFRAction>> createComponentActions() throws Exception
         {
            // EDTLIC_COD1 and EDTLIC_COD further down are distinct components with their own ids,
            // 1032681 and 1032662, and their own files; the same holds for the EDTLIC_NUMERO and
            // EDTSIL_DESCRICAO stems with and without digits.
            return WFRAction.loadActionsFromXML(new File(dir+"EDTLIC_COD1.actions.xml"));
         }
         
         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir+"EDTLIC_COD1.xml");
            return properties;
         }
      });
      
      components.add( new WFRComponent(db, this, 1032678, 'L')
      {
         
         @Override
         protected Map<String,List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir+"EDTLIC_NUMERO2.actions.xml"));
         }
         
         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir+"EDTLIC_NUMERO2.xml");
            return properties;
         }
      });
      
      components.add( new WFRComponent(db, this, 1032680, 'L')
      {
         
         @Override
         protected Map<String,List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir+"EDTLIC_NUMERO3.actions.xml"));
         }
         
         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir+"EDTLIC_NUMERO3.xml");
            return properties;
         }
      });
      
      components.add( new WFRComponent(db, this, 1032679, 'L')
      {
         
         @Override
         protected Map<String,List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir+"EDTSIL_DESCRICAO1.actions.xml"));
         }
         
         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir+"EDTSIL_DESCRICAO1.xml");
            return properties;
         }
      });
      
      components.add( new WFRComponent(db, this, 1032662, 'L')
      {
         
         @Override
         protected Map<String,List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir+"EDTLIC_COD.actions.xml"));
         }
         
         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir+"EDTLIC_COD.xml");
            return properties;
         }
      });
      
      components.add( new WFRComponent(db, this, 1032677, 'L')
      {
         
         @Override
         protected Map<String,List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir+"EDTLIC_NUMERO1.actions.xml"));
         }
         
         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir+"EDTLIC_NUMERO1.xml");
            return properties;
         }
      });
      
      components.add( new WFRComponent(db, this, 1032664, 'L')
      {
         
         @Override
         protected Map<String,List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir+"EDTLIC_NUMERO.actions.xml"));
         }
         
         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir+"EDTLIC_NUMERO.xml");
            return properties;
         }
      });
      
      components.add( new WFRComponent(db, this, 1032665, 'L')
      {
         
         @Override
         protected Map<String,List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir+"EDTSIL_DESCRICAO.actions.xml"));
         }
         
         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir+"EDTSIL_DESCRICAO.xml");
            return properties;
         }
      });
      
      // The last component added is the only one constructed with 'G'; the others use 'V', 'B' or
      // 'L'.
      components.add( new WFRComponent(db, this, 1032683, 'G')
      {
         
         @Override
         protected Map<String,List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir+"TMAKERGRID.actions.xml"));
         }
         
         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir+"TMAKERGRID.xml");
            return properties;
         }
      });
      
      return components;
   }
   
   @Override
   public WFRForm getForm()
   {
      return this;
   }
   
   @Override
   public Map<String,List<WFRAction>> getAllActions()
   {
      // Returns the field itself, so any change a caller makes to this map is also seen by
      // getActions.
      return actions;
   }
   
   @Override
   public String getProperty(ComponentProperty propertyCode)
   {
      String value = componentProperties.get(propertyCode);
      // A null, blank or "(Conexão Principal)" value for FONTEDEDADOS, compared after trimming and
      // ignoring case, turns into ""; for example "  (CONEXÃO PRINCIPAL)" becomes "" while "OUTRA"
      // is returned as is.
      if (propertyCode==ComponentProperty.FONTEDEDADOS && (value==null || value.trim().length()==0 || value.trim().equalsIgnoreCase("(Conexão Principal)")))
         value="";
      // Any other absent property also comes back as "", never null; stored values are not
      // trimmed.
      return value!=null?value:"";
   }
   
   @Override
   public List<WFRAction> getActions(String event)
   {
      // Map.get yields null for an event with no registered actions, so callers must handle null.
      return actions.get(event);
   }
   
   protected void updateLog(boolean value, DBConnection db) throws Exception
   {
      // true is stored as "S" and false as "N".
      formProperties.put("FRM_LOG", value? "S":"N");
      // Writes to the same path createFormProperties loads from, so a later load reads the updated
      // FRM_LOG.
      formProperties.save(dir+"VisualizacoesDaLicencaForm.xml");
   }
}
