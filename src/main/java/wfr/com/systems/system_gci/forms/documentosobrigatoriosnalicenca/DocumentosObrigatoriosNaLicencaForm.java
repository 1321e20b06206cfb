/*
 * Builds a form whose layout and behaviour come from XML files stored next to the compiled class.
 * createFormProperties loads the form XML and also fills componentProperties and actions, which
 * getProperty, getAllActions and getActions read, so those three need it to have run first.
 * createComponentsList adds two components, each loading its own file pair. updateLog writes the
 * FRM_LOG flag back into the form XML.
 */
package wfr.com.systems.system_gci.forms.documentosobrigatoriosnalicenca;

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

public class DocumentosObrigatoriosNaLicencaForm extends WFRForm
{
    /**
     * Resolved once, at class load, as the class's own folder plus a trailing separator, so each
     * file name below is simply appended.
     */
    private static String dir = Functions.classFolder(DocumentosObrigatoriosNaLicencaForm.class) + File.separatorChar;
    
    protected Map<ComponentProperty, String> componentProperties;
    protected Map<String, List<WFRAction>> actions;
      
    public DocumentosObrigatoriosNaLicencaForm(WFRSystem system, DBConnection db) throws Exception
    {
        super(system,db,464569295);
    }
    
    protected WebrunProperties createFormProperties() throws Exception
    {
        WebrunProperties form_properties = new WebrunProperties();
        // If load throws, the exception leaves this method before either field below is assigned.
        form_properties.load(dir + "DocumentosObrigatoriosNaLicencaForm.xml");
        componentProperties = form_properties.getComponentProperties();
        actions = WFRAction.loadActionsFromXML(new File(dir + "DocumentosObrigatoriosNaLicencaForm.actions.xml"));
        
        return form_properties;
    }
    
    protected List<WFRComponent> createComponentsList() throws Exception
    {
        List<WFRComponent> components = new ArrayList<WFRComponent>();
        
        // Component 1031911 reads the EDTTLD_NOME_DOCUMENTO file pair; renaming those files means
        // changing both strings here.
        components.add(new WFRComponent(db,this,1031911,'E'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTLD_NOME_DOCUMENTO.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "EDTTLD_NOME_DOCUMENTO.xml");
                return component_properties;
            }
        });
        
        components.add(new WFRComponent(db,this,1031912,'E'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTLD_INSTRUCOES.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "EDTTLD_INSTRUCOES.xml");
                return component_properties;
            }
        });
        
        return components;
    }
    
    public WFRForm getForm()
    {
        return this;
    }
    
    public Map<String, List<WFRAction>> getAllActions()
    {
        return actions;
    }
    
    public String getProperty(ComponentProperty prop)
    {
        String returnValue = componentProperties.get(prop);
        // Only FONTEDEDADOS is normalized: null, blank, or "(Conexão Principal)" in any case with
        // outer spaces, such as "  (conexão principal) ", all become "". Other properties keep
        // whitespace-only values, and only null becomes "".
        if(prop == ComponentProperty.FONTEDEDADOS &&
        (returnValue == null || returnValue.trim().length() == 0 || returnValue.trim().equalsIgnoreCase("(Conexão Principal)")))
            returnValue = "";
        return returnValue != null ? returnValue : "";
    }
    
    public List<WFRAction> getActions(String component_name)
    {
        // Map.get gives null for a name with no entry, not an empty list.
        return actions.get(component_name);
    }
    
    protected void updateLog(boolean value, DBConnection dbc) throws Exception
    {
        // Writes S for true and N for false, then saves the whole set over the form XML that
        // createFormProperties reads.
        this.formProperties.put("FRM_LOG", value ? "S" : "N");
        this.formProperties.save(dir + "DocumentosObrigatoriosNaLicencaForm.xml");
    }
}
