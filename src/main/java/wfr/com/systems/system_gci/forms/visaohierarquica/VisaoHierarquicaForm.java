/*
 * Builds a form from property and event-action XML files kept beside the compiled class, plus
 * three components that each load their own pair of XML files from the same folder.
 * createFormProperties is what fills componentProperties and actions, and getProperty, getActions
 * and getAllActions only read those fields, so it must run first. updateLog writes one flag back
 * into the form XML.
 */
package wfr.com.systems.system_gci.forms.visaohierarquica;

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

public class VisaoHierarquicaForm extends WFRForm
{
   /**
    * Computed once at class load; the trailing separator lets each file name below be appended
    * directly, so every XML file must sit in the class's folder.
    */
   private static String dir = Functions.classFolder(VisaoHierarquicaForm.class)+File.separatorChar;

   protected Map<ComponentProperty,String> componentProperties;   // Propriedades do formulário
   protected Map<String,List<WFRAction>> actions;                 // Ações do formulário
   
   public VisaoHierarquicaForm(WFRSystem webrun, DBConnection db) throws Exception
   {
      super(webrun,db,728270971);
   }
   
   @Override
   protected WebrunProperties createFormProperties() throws Exception
   {
      WebrunProperties properties = new WebrunProperties();
      properties.load(dir+"VisaoHierarquicaForm.xml");
      // Until this runs the field is null and getProperty would throw a NullPointerException.
      componentProperties = properties.getComponentProperties();
      actions = WFRAction.loadActionsFromXML(new File(dir+"VisaoHierarquicaForm.actions.xml"));
      return properties;
   }

   @Override
   protected List<WFRComponent> createComponentsList() throws Exception
   {
      List<WFRComponent> components = new ArrayList<WFRComponent>();
      // Each component is an anonymous subclass whose overrides load a same-stem actions file and
      // properties file from dir; the list keeps insertion order.
      components.add( new WFRComponent(db, this, 100000778, 'V')
      {
         
         @Override
         protected Map<String,List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir+"MakerBevel1.actions.xml"));
         }
         
         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir+"MakerBevel1.xml");
            return properties;
         }
      });
      
      components.add( new WFRComponent(db, this, 100000779, 'E')
      {
         
         @Override
         protected Map<String,List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit1.actions.xml"));
         }
         
         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir+"MakerEdit1.xml");
            return properties;
         }
      });
      
      components.add( new WFRComponent(db, this, 100000780, 'L')
      {
         
         @Override
         protected Map<String,List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel1.actions.xml"));
         }
         
         @Override
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties properties = new WebrunProperties();
            properties.load(dir+"MakerLabel1.xml");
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
      return actions;
   }
   
   @Override
   public String getProperty(ComponentProperty propertyCode)
   {
      String value = componentProperties.get(propertyCode);
      // A null, blank or "(Conexão Principal)" value, compared after trimming and ignoring case,
      // becomes ""; for example " (conexão principal) " gives "".
      if (propertyCode==ComponentProperty.FONTEDEDADOS && (value==null || value.trim().length()==0 || value.trim().equalsIgnoreCase("(Conexão Principal)")))
         value="";
      // Other absent properties also yield "", never null; found values come back untrimmed.
      return value!=null?value:"";
   }
   
   @Override
   public List<WFRAction> getActions(String event)
   {
      // Map.get gives null for an event with no actions, so callers must check.
      return actions.get(event);
   }
   
   protected void updateLog(boolean value, DBConnection db) throws Exception
   {
      // Stores "S" for true and "N" for false, then saves to the path createFormProperties loads,
      // so later loads see the new flag.
      formProperties.put("FRM_LOG", value? "S":"N");
      formProperties.save(dir+"VisaoHierarquicaForm.xml");
   }
}
