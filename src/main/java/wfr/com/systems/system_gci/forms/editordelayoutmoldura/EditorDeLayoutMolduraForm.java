/*
 * Builds a form made of 26 components, with its own layout and behaviour read from XML files
 * stored next to the compiled class. createFormProperties loads the form XML and, as a side
 * effect, fills componentProperties and actions; getProperty, getAllActions and getActions only
 * read those fields, so they depend on it having run first. createComponentsList creates one
 * anonymous WFRComponent per component, each overriding two factory methods to read its own
 * actions file and properties file from the same folder. updateLog writes the FRM_LOG flag back
 * into the form XML so the setting persists.
 */
package wfr.com.systems.system_gci.forms.editordelayoutmoldura;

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

public class EditorDeLayoutMolduraForm extends WFRForm
{
    /**
     * Computed once, when the class is loaded, as the class's own folder followed by a separator
     * character; every file path in this class is that prefix plus a bare file name, so all the
     * XML files must sit in that one folder.
     */
    private static String dir = Functions.classFolder(EditorDeLayoutMolduraForm.class) + File.separatorChar;
    
    /**
     * Filled by createFormProperties from the loaded form XML and stays null until then;
     * getProperty reads it without a null check.
     */
    protected Map<ComponentProperty, String> componentProperties;
    /**
     * Maps a component name to its list of actions; filled alongside componentProperties and read
     * by getAllActions and getActions.
     */
    protected Map<String, List<WFRAction>> actions;
      
    public EditorDeLayoutMolduraForm(WFRSystem system, DBConnection db) throws Exception
    {
        // The numeric identifier is passed unchanged to the superclass; nothing in this class
        // reads it again.
        super(system,db,2016687846);
    }
    
    protected WebrunProperties createFormProperties() throws Exception
    {
        WebrunProperties form_properties = new WebrunProperties();
        // If load throws, the exception leaves this method before componentProperties and actions
        // are assigned, so both keep their previous values.
        form_properties.load(dir + "EditorDeLayoutMolduraForm.xml");
        componentProperties = form_properties.getComponentProperties();
        // Form-level actions come from a separate actions file, not from the properties XML loaded
        // above.
        actions = WFRAction.loadActionsFromXML(new File(dir + "EditorDeLayoutMolduraForm.actions.xml"));
        
        return form_properties;
    }
    
    protected List<WFRComponent> createComponentsList() throws Exception
    {
        // Components are appended in a fixed order, and their identifiers climb by one from
        // 100000566 to 100000591, one per component with no repeats.
        List<WFRComponent> components = new ArrayList<WFRComponent>();
        
        // The first of six bevel entries, all passed the type character 'V'; each bevel's
        // properties and actions file names share the same MakerBevel prefix and number.
        components.add(new WFRComponent(db,this,100000566,'V'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                // The actions file name must match the properties file name below except for the
                // .actions part; renaming one without the other splits the component's
                // configuration.
                return WFRAction.loadActionsFromXML(new File(dir + "MakerBevel1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "MakerBevel1.xml");
                return component_properties;
            }
        });
        
        // Second bevel, identifier 100000567; like the others it only overrides how its two files
        // are found.
        components.add(new WFRComponent(db,this,100000567,'V'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerBevel3.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "MakerBevel3.xml");
                return component_properties;
            }
        });
        
        // Third bevel; its identifier is one above the previous entry, keeping the sequence
        // contiguous.
        components.add(new WFRComponent(db,this,100000568,'V'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerBevel4.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "MakerBevel4.xml");
                return component_properties;
            }
        });
        
        // Fourth bevel, reading the MakerBevel5 file pair.
        components.add(new WFRComponent(db,this,100000569,'V'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerBevel5.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "MakerBevel5.xml");
                return component_properties;
            }
        });
        
        // Fifth bevel, reading the MakerBevel6 file pair.
        components.add(new WFRComponent(db,this,100000570,'V'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerBevel6.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "MakerBevel6.xml");
                return component_properties;
            }
        });
        
        // Last of the 'V' entries; the component after it switches to a different type character.
        components.add(new WFRComponent(db,this,100000571,'V'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerBevel7.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "MakerBevel7.xml");
                return component_properties;
            }
        });
        
        // The only component passed 'H', reading the MakerCheckBox1 file pair.
        components.add(new WFRComponent(db,this,100000572,'H'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerCheckBox1.actions.xml"));
            }

            // The file is read only when the framework calls this factory method, so a bad path
            // surfaces as an exception then, not when the list is built.
            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "MakerCheckBox1.xml");
                return component_properties;
            }
        });
        
        // The first of three components passed 'C', each reading a MakerComboBox file pair.
        components.add(new WFRComponent(db,this,100000573,'C'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerComboBox1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "MakerComboBox1.xml");
                return component_properties;
            }
        });
        
        // Second 'C' entry, identifier 100000574, reading MakerComboBox3.
        components.add(new WFRComponent(db,this,100000574,'C'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerComboBox3.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "MakerComboBox3.xml");
                return component_properties;
            }
        });
        
        // Third 'C' entry, reading MakerComboBox4.
        components.add(new WFRComponent(db,this,100000575,'C'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerComboBox4.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "MakerComboBox4.xml");
                return component_properties;
            }
        });
        
        // The only component passed 'U', reading the MakerDualList1 file pair.
        components.add(new WFRComponent(db,this,100000576,'U'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerDualList1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "MakerDualList1.xml");
                return component_properties;
            }
        });
        
        // The first of two components passed 'L', reading MakerLabel1.
        components.add(new WFRComponent(db,this,100000577,'L'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "MakerLabel1.xml");
                return component_properties;
            }
        });
        
        // Second 'L' entry, reading MakerLabel2.
        components.add(new WFRComponent(db,this,100000578,'L'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel2.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "MakerLabel2.xml");
                return component_properties;
            }
        });
        
        // The first of three components passed 'K', each reading a MakerLookup file pair.
        components.add(new WFRComponent(db,this,100000579,'K'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerLookup1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "MakerLookup1.xml");
                return component_properties;
            }
        });
        
        // Second 'K' entry, identifier 100000580, reading MakerLookup3.
        components.add(new WFRComponent(db,this,100000580,'K'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerLookup3.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "MakerLookup3.xml");
                return component_properties;
            }
        });
        
        // Third 'K' entry, reading MakerLookup4.
        components.add(new WFRComponent(db,this,100000581,'K'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerLookup4.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "MakerLookup4.xml");
                return component_properties;
            }
        });
        
        // The first of two components passed 'B'; unlike the Maker-prefixed entries, its file
        // names carry no number.
        components.add(new WFRComponent(db,this,100000582,'B'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "Botao.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "Botao.xml");
                return component_properties;
            }
        });
        
        // Second 'B' entry, reading the Botao1 file pair.
        components.add(new WFRComponent(db,this,100000583,'B'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "Botao1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "Botao1.xml");
                return component_properties;
            }
        });
        
        // The first of three components passed 'E', reading the unnumbered CaixaTexto pair.
        components.add(new WFRComponent(db,this,100000584,'E'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "CaixaTexto.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "CaixaTexto.xml");
                return component_properties;
            }
        });
        
        // Second 'E' entry, reading CaixaTexto1.
        components.add(new WFRComponent(db,this,100000585,'E'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "CaixaTexto1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "CaixaTexto1.xml");
                return component_properties;
            }
        });
        
        // Third 'E' entry, reading CaixaTexto2.
        components.add(new WFRComponent(db,this,100000586,'E'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "CaixaTexto2.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "CaixaTexto2.xml");
                return component_properties;
            }
        });
        
        // The only component passed 'I', reading the Imagem file pair.
        components.add(new WFRComponent(db,this,100000587,'I'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "Imagem.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "Imagem.xml");
                return component_properties;
            }
        });
        
        // The only component passed 'R', reading the Opcoes file pair.
        components.add(new WFRComponent(db,this,100000588,'R'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "Opcoes.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "Opcoes.xml");
                return component_properties;
            }
        });
        
        // The first of three components passed 'M', reading the unnumbered TextoLongo pair.
        components.add(new WFRComponent(db,this,100000589,'M'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "TextoLongo.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "TextoLongo.xml");
                return component_properties;
            }
        });
        
        // Second 'M' entry, reading TextoLongo1.
        components.add(new WFRComponent(db,this,100000590,'M'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "TextoLongo1.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "TextoLongo1.xml");
                return component_properties;
            }
        });
        
        // Last component, identifier 100000591, which closes the contiguous range that began at
        // 100000566.
        components.add(new WFRComponent(db,this,100000591,'M'){
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception
            {
                return WFRAction.loadActionsFromXML(new File(dir + "TextoLongo2.actions.xml"));
            }

            protected WebrunProperties createComponentProperties() throws Exception 
            {
                WebrunProperties component_properties = new WebrunProperties();
                component_properties.load(dir + "TextoLongo2.xml");
                return component_properties;
            }
        });
        
        // Returns a new list on each call, so callers never share it between calls.
        return components;
    }
    
    public WFRForm getForm()
    {
        return this;
    }
    
    public Map<String, List<WFRAction>> getAllActions()
    {
        // Returns the stored map itself, so changes a caller makes to it are seen by getActions
        // too.
        return actions;
    }
    
    public String getProperty(ComponentProperty prop)
    {
        String returnValue = componentProperties.get(prop);
        // Only FONTEDEDADOS is normalized: null, blank, or "(Conexão Principal)" in any case with
        // outer spaces, such as " (CONEXÃO PRINCIPAL) ", all become "". Any other property keeps
        // whitespace-only values unchanged.
        if(prop == ComponentProperty.FONTEDEDADOS &&
        (returnValue == null || returnValue.trim().length() == 0 || returnValue.trim().equalsIgnoreCase("(Conexão Principal)")))
            returnValue = "";
        // Guarantees a non-null result, so a property absent from the form XML reads as "".
        return returnValue != null ? returnValue : "";
    }
    
    public List<WFRAction> getActions(String component_name)
    {
        // Map.get gives null, not an empty list, for a component name with no actions entry.
        return actions.get(component_name);
    }
    
    protected void updateLog(boolean value, DBConnection dbc) throws Exception
    {
        // Stores S for true and N for false; dbc plays no part in the result.
        this.formProperties.put("FRM_LOG", value ? "S" : "N");
        // Saves over the same file createFormProperties loads from, so the flag is what the next
        // load reads.
        this.formProperties.save(dir + "EditorDeLayoutMolduraForm.xml");
    }
}
