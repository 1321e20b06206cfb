/*
 * Builds a web form from XML files in the class folder. createFormProperties reads
 * ExclusoesDefinitivasForm.xml and its action file into fields, and createComponentsList returns
 * twenty-six components, each reading its settings and actions from its own pair of XML files.
 * Only createFormProperties sets componentProperties and actions, so the accessors need it to have
 * run first. getProperty turns missing values into empty strings and treats the main-connection
 * label for the data source as empty, and updateLog rewrites the FRM_LOG flag into the form XML.
 */
package wfr.com.systems.system_gci.forms.exclusoesdefinitivas;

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

public class ExclusoesDefinitivasForm extends WFRForm
{
    /**
     * Computed once per class from Functions.classFolder plus a separator. Every file name in this
     * class, including those read by the anonymous components, is appended to it, so the files
     * must sit together in that one folder.
     */
    private static String dir=Functions.classFolder(ExclusoesDefinitivasForm.class)+File.separatorChar;

	
    /**
     * Filled from the form XML by createFormProperties; getProperty throws NullPointerException
     * while it is still null.
     */
    protected Map<ComponentProperty, String> componentProperties;
    /**
     * Action lists by code from ExclusoesDefinitivasForm.actions.xml; null until
     * createFormProperties has run.
     */
    protected Map<String, List<WFRAction>> actions;

    
    public ExclusoesDefinitivasForm(WFRSystem system, DBConnection db) throws Exception
    {
        // The code and both arguments go straight to WFRForm; this constructor adds no setup of
        // its own.
        super(system,db,500000099);//Exclusões Definitivas
    }

	protected WebrunProperties createFormProperties() throws Exception
    {
    	WebrunProperties wfrProperties=new WebrunProperties();
    	wfrProperties.load(dir+"ExclusoesDefinitivasForm.xml");
        componentProperties=wfrProperties.getComponentProperties();
        // If this load throws, componentProperties is already set while actions keeps its prior
        // value. The File here and the path string above both start with dir.
        actions = WFRAction.loadActionsFromXML(new File(dir+"ExclusoesDefinitivasForm.actions.xml"));
        return wfrProperties;
    }
    
    protected List<WFRComponent> createComponentsList() throws Exception
    {
        // Twenty-six components are added in the order written, and the returned list keeps that
        // order. The numeric ids are not ascending, so sorting by id would give a different order.
        List<WFRComponent> components=new ArrayList<WFRComponent>();
        // Each entry passes the connection, this form, an id and a one-letter type to
        // WFRComponent, and overrides two factories. createComponentActions reads
        // '<name>.actions.xml' and createComponentProperties reads '<name>.xml', both from dir.
        components.add(new WFRComponent(db,this,1040886, 'V')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                // The stems TMAKERBEVEL5 and TMAKERBEVEL3 resolve against this class's own dir
                // field.
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL5.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	// A new WebrunProperties per call keeps this component's settings apart from the
            	// form's object and from the other components' settings.
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"TMAKERBEVEL5.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1040888, 'B')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"BT_EXC_LICENCA.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"BT_EXC_LICENCA.xml");
                return wfrProperties;
            }
        });
        // Bt_fechar is one of three close-named pairs, with Bt_fechar1 and Bt_fechar2 below; each
        // has its own files, so editing one does not affect the others.
        components.add(new WFRComponent(db,this,1040889, 'B')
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
        components.add(new WFRComponent(db,this,1040887, 'V')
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
        // Id 1041433 is added after 1040887 and before 1040908, one of the places where list order
        // departs from id order.
        components.add(new WFRComponent(db,this,1041433, 'L')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"Lbl_exclusoes.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"Lbl_exclusoes.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1040908, 'G')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                // The stem GD_EXCLUOES is used as written; the files on disk must carry that exact
                // spelling to be found under this name.
                return WFRAction.loadActionsFromXML(new File(dir+"GD_EXCLUOES.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"GD_EXCLUOES.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1040890, 'V')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL6.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"TMAKERBEVEL6.xml");
                return wfrProperties;
            }
        });
        // Bt_voltar1, Bt_voltar2 and Bt_voltar3 are three separate components with distinct ids
        // and files.
        components.add(new WFRComponent(db,this,1040891, 'B')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_voltar1.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"Bt_voltar1.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1041434, 'L')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"Lbl_licencas.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"Lbl_licencas.xml");
                return wfrProperties;
            }
        });
        // GD_LICENCA is one of three entries typed 'G' in this list, with GD_EXCLUOES above and
        // GD_DADOS_PAI below.
        components.add(new WFRComponent(db,this,1040899, 'G')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"GD_LICENCA.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"GD_LICENCA.xml");
                return wfrProperties;
            }
        });
        // TMAKERBEVEL10 follows TMAKERBEVEL5, 3 and 6 above and precedes 8 and 9 below. The
        // numbers in these stems are only file names and do not set list position.
        components.add(new WFRComponent(db,this,1041442, 'V')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL10.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"TMAKERBEVEL10.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1040911, 'B')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_voltar2.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"Bt_voltar2.xml");
                return wfrProperties;
            }
        });
        // This is the only entry typed 'E' in this list; its settings still come from its own XML
        // pair like the rest.
        components.add(new WFRComponent(db,this,1041443, 'E')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"EDIT_TAG.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"EDIT_TAG.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1041437, 'L')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"Lbl_detalhes.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"Lbl_detalhes.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1040912, 'G')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"GD_DADOS_PAI.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"GD_DADOS_PAI.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1041458, 'L')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"Lbl_observacao_exc.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"Lbl_observacao_exc.xml");
                return wfrProperties;
            }
        });
        // Type 'M' is used by three entries: this one, DB_JSON and TLObservacoes1. The stem
        // Txt_observao is used as written.
        components.add(new WFRComponent(db,this,1041441, 'M')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"Txt_observao.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"Txt_observao.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1040925, 'V')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL8.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"TMAKERBEVEL8.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1040926, 'B')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_voltar3.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"Bt_voltar3.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1041435, 'L')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"Lbl_json.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"Lbl_json.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1040927, 'M')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"DB_JSON.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"DB_JSON.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1041019, 'V')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL9.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"TMAKERBEVEL9.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1041021, 'B')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_fechar1.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"Bt_fechar1.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1041022, 'B')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"Bt_fechar2.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"Bt_fechar2.xml");
                return wfrProperties;
            }
        });
        components.add(new WFRComponent(db,this,1041436, 'L')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"Lbl_observacoes.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"Lbl_observacoes.xml");
                return wfrProperties;
            }
        });
        // This is the last entry added, so it ends the returned list.
        components.add(new WFRComponent(db,this,1041023, 'M')
        {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir+"TLObservacoes1.actions.xml"));
            }
            @Override
            protected WebrunProperties createComponentProperties() throws Exception
            {
            	WebrunProperties wfrProperties=new WebrunProperties();
            	wfrProperties.load(dir+"TLObservacoes1.xml");
                return wfrProperties;
            }
        });
        // The caller gets the same list built here; no copy is made.
        return components;
    }

    public WFRForm getForm()
    {
        return this;
    }

	public Map<String, List<WFRAction>> getAllActions()
    {
        // Returns the field directly, so callers see null before createFormProperties has run and
        // share the same map after.
        return actions;
    }

    /**
     * For FONTEDEDADOS, null, blank and '(Conexão Principal)', compared after trimming and
     * ignoring case, all become ''; for example, '(CONEXÃO PRINCIPAL) ' gives ''. For other
     * properties only null is replaced, so a value of '  ' comes back unchanged.
     */
    public String getProperty(ComponentProperty property)
    {
        String value=componentProperties.get(property);
        if (property==ComponentProperty.FONTEDEDADOS)
        {
            // Trimming is applied only for the comparisons; a non-blank value that does not match
            // is returned with its spaces kept.
            if (value==null || value.trim().length()==0 || value.trim().equalsIgnoreCase("(Conexão Principal)"))
            {
                value="";
            }
        }
        // Null can reach this line only for properties other than FONTEDEDADOS, since that branch
        // has already replaced null.
        return (value!=null)?value:"";
    }
    
    public List<WFRAction> getActions(String code)
    {
        // Returns null when code has no entry in the map, and throws NullPointerException if
        // actions was never loaded.
        return actions.get(code);
    }

	protected void updateLog(boolean isLogEnabled,DBConnection db) throws Exception
	{
		// Writes 'S' when isLogEnabled is true and 'N' otherwise, then saves formProperties to
		// ExclusoesDefinitivasForm.xml, the file that createFormProperties reads.
		formProperties.put("FRM_LOG",(isLogEnabled?"S":"N"));
	    formProperties.save(dir+"ExclusoesDefinitivasForm.xml");
	}
}
