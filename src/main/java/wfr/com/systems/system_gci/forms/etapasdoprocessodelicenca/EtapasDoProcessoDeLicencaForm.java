/*
 * Builds a web form from XML files kept beside the class. createFormProperties reads the form's
 * settings and action table into fields, and createComponentsList returns four components that
 * each read their own settings and actions from a pair of files in the same folder. The accessors
 * depend on createFormProperties having run, since only that method sets componentProperties and
 * actions. updateLog writes the log flag back into the form's settings file.
 */
package wfr.com.systems.system_gci.forms.etapasdoprocessodelicenca;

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

public class EtapasDoProcessoDeLicencaForm extends WFRForm
{
    /**
     * Class folder plus a trailing separator, computed once when the class loads; every file name
     * in this class is appended to it.
     */
    private static String dir=Functions.classFolder(EtapasDoProcessoDeLicencaForm.class)+File.separatorChar;

	
    protected Map<ComponentProperty, String> componentProperties;
    /**
     * Null until createFormProperties runs; until then getAllActions returns null and getActions
     * throws NullPointerException.
     */
    protected Map<String, List<WFRAction>> actions;

    
    public EtapasDoProcessoDeLicencaForm(WFRSystem system, DBConnection db) throws Exception
    {
        super(system,db,500000083);//Etapas do Processo de Licenca
    }

	protected WebrunProperties createFormProperties() throws Exception
    {
    	WebrunProperties wfrProperties=new WebrunProperties();
    	wfrProperties.load(dir+"EtapasDoProcessoDeLicencaForm.xml");
        componentProperties=wfrProperties.getComponentProperties();
        // If this load throws, componentProperties has already been set above while actions has
        // not.
        actions = WFRAction.loadActionsFromXML(new File(dir+"EtapasDoProcessoDeLicencaForm.actions.xml"));
        return wfrProperties;
    }
    
    protected List<WFRComponent> createComponentsList() throws Exception
    {
        List<WFRComponent> components=new ArrayList<WFRComponent>();
        // Each anonymous component overrides two factories that load '<name>.actions.xml' and
        // '<name>.xml' from dir, with a new WebrunProperties per call; the four are returned in
        // the order they are added.
        components.add(new WFRComponent(db,this,1040736, 'V')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL5.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"TMAKERBEVEL5.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1040739, 'B')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_fechar.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"Bt_fechar.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1040737, 'V')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL3.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"TMAKERBEVEL3.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1040738, 'G')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERGRID.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"TMAKERGRID.xml");
                return wfrProperties;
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

    /**
     * For FONTEDEDADOS, null, blank and '(Conexão Principal)' (trimmed, any case) all give ''; for
     * example, ' (conexão principal)' gives ''. For other properties only null is replaced, and
     * other values are returned untrimmed.
     */
    public String getProperty(ComponentProperty property)
    {
        String value=componentProperties.get(property);
        if (property==ComponentProperty.FONTEDEDADOS)
        {
            if (value==null || value.trim().length()==0 || value.trim().equalsIgnoreCase("(Conexão Principal)"))
            {
                value="";
            }
        }
        return (value!=null)?value:"";
    }
    
    public List<WFRAction> getActions(String code)
    {
        // Null when code has no entry in the map.
        return actions.get(code);
    }

	protected void updateLog(boolean isLogEnabled,DBConnection db) throws Exception
	{
		// Stores 'S' when enabled, else 'N', and saves to the same file that createFormProperties
		// loads, so the flag persists on disk.
		formProperties.put("FRM_LOG",(isLogEnabled?"S":"N"));
	    formProperties.save(dir+"EtapasDoProcessoDeLicencaForm.xml");
	}
}
