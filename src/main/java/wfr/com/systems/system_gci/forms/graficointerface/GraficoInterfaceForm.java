/*
 * Builds one screen form whose layout, properties and event actions all come from XML files beside
 * the compiled class rather than from code. createFormProperties loads the form-level XML and, as
 * a side effect, fills the componentProperties and actions fields that getProperty, getActions and
 * getAllActions later read, so those getters depend on it having run first. createComponentsList
 * then builds 25 components as anonymous WFRComponent subclasses, each pointing at its own pair of
 * XML files. updateLog writes a log flag back into the same form XML that createFormProperties
 * reads, so the change persists for the next load.
 */
package wfr.com.systems.system_gci.forms.graficointerface;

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

public class GraficoInterfaceForm extends WFRForm {

    /**
     * Computed once when the class loads, from the folder holding this class's compiled file; the
     * trailing separator is required because every path below is built by plain string
     * concatenation, e.g. dir + "MakerEdit2.xml", which without it would fuse the folder name and
     * the file name into one wrong path.
     */
    private static String dir = Functions.classFolder( GraficoInterfaceForm.class ) +File.separatorChar;        
    /**
     * Filled only by createFormProperties from the loaded form XML; until then it is null, and
     * getProperty would throw a NullPointerException on it.
     */
    protected Map<ComponentProperty, String> componentProperties; 
    /**
     * Form-level actions keyed by event name, loaded from the separate
     * GraficoInterfaceForm.actions.xml file in createFormProperties; both getActions and
     * getAllActions read this same map.
     */
    protected Map<String, List<WFRAction>> actions;
    
    /**
     * Passes the container, the connection and a fixed numeric identifier for this form to the
     * superclass constructor; nothing else is set up here, so both fields stay null until
     * createFormProperties runs.
     */
    public GraficoInterfaceForm(WFRSystem container, DBConnection db) throws Exception {
        super(container, db, 1402779513);
    }
    
    @Override
    protected WebrunProperties createFormProperties() throws Exception {    		         
        WebrunProperties formProperties = new WebrunProperties();
        formProperties.load( dir + "GraficoInterfaceForm.xml" );
        componentProperties = formProperties.getComponentProperties(); 
        // A new File is built on every call, so calling this method again re-reads both files from
        // disk and replaces the two field values rather than merging into them.
        actions = WFRAction.loadActionsFromXML( new File(dir + "GraficoInterfaceForm.actions.xml") );
        return formProperties;
    }

    @Override
    protected List<WFRComponent> createComponentsList() throws Exception {
        // Every entry follows one pattern: a numeric identifier (here rising by one, 100000484
        // through 100000508), a single type character, and two overrides that load
        // <name>.actions.xml and <name>.xml from dir; the list keeps insertion order, which is the
        // order written below.
        List<WFRComponent> comps = new ArrayList<WFRComponent>();
        
        comps.add( new WFRComponent(db, this, 100000484, 'C') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                // Returns a freshly parsed map on each call, so the component's actions reflect
                // the file contents at the moment the superclass asks for them.
                return WFRAction.loadActionsFromXML( new File(dir + "MakerComboBox8.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                // This local variable shadows the form's componentProperties field of the same
                // name, so loading a component's XML here never overwrites the form-level map that
                // getProperty reads.
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "MakerComboBox8.xml" );
                return componentProperties;                
            }        
        } );
        
        // Shares its type character 'E' with the Guid entry further down; the character alone does
        // not make entries unique, only the numeric identifier and file names differ.
        comps.add( new WFRComponent(db, this, 100000485, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "MakerEdit2.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "MakerEdit2.xml" );
                return componentProperties;                
            }        
        } );
        
        // The first of several 'B' entries; each loads its own MakerButtonN or TMAKERBUTTON files,
        // so editing one button's XML affects only that entry.
        comps.add( new WFRComponent(db, this, 100000486, 'B') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "MakerButton1.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "MakerButton1.xml" );
                return componentProperties;                
            }        
        } );
        
        comps.add( new WFRComponent(db, this, 100000487, 'M') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "MakerMemo1.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "MakerMemo1.xml" );
                return componentProperties;                
            }        
        } );
        
        comps.add( new WFRComponent(db, this, 100000488, 'B') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "MakerButton5.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "MakerButton5.xml" );
                return componentProperties;                
            }        
        } );
        
        comps.add( new WFRComponent(db, this, 100000489, 'B') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "MakerButton6.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "MakerButton6.xml" );
                return componentProperties;                
            }        
        } );
        
        // MakerBevel2 and, further down, MakerBevel1 and TMAKERBEVEL all use 'V' but read separate
        // files, so their properties are independent.
        comps.add( new WFRComponent(db, this, 100000490, 'V') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "MakerBevel2.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "MakerBevel2.xml" );
                return componentProperties;                
            }        
        } );
        
        // The only entry with type character 'G' in this list.
        comps.add( new WFRComponent(db, this, 100000491, 'G') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "TMAKERGRID.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "TMAKERGRID.xml" );
                return componentProperties;                
            }        
        } );
        
        // Loads Guid.xml and Guid.actions.xml; a missing or unreadable file here makes
        // createComponentsList throw, and no partial list is returned.
        comps.add( new WFRComponent(db, this, 100000492, 'E') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "Guid.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "Guid.xml" );
                return componentProperties;                
            }        
        } );
        
        // Although named like the FONTEDEDADOS property that getProperty special-cases, this entry
        // reads its own XML and its values never pass through getProperty's special-casing, which
        // only looks at the form-level map.
        comps.add( new WFRComponent(db, this, 100000493, 'C') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "Fontededados.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "Fontededados.xml" );
                return componentProperties;                
            }        
        } );
        
        comps.add( new WFRComponent(db, this, 100000494, 'V') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "MakerBevel1.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "MakerBevel1.xml" );
                return componentProperties;                
            }        
        } );
        
        // Five consecutive combo entries (MakerComboBox19 down to 14) follow, with identifiers
        // rising while the numbers in the file names fall; the list order follows the identifiers.
        comps.add( new WFRComponent(db, this, 100000495, 'C') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "MakerComboBox19.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "MakerComboBox19.xml" );
                return componentProperties;                
            }        
        } );
        
        comps.add( new WFRComponent(db, this, 100000496, 'C') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "MakerComboBox18.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "MakerComboBox18.xml" );
                return componentProperties;                
            }        
        } );
        
        comps.add( new WFRComponent(db, this, 100000497, 'C') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "MakerComboBox17.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "MakerComboBox17.xml" );
                return componentProperties;                
            }        
        } );
        
        comps.add( new WFRComponent(db, this, 100000498, 'C') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "MakerComboBox16.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "MakerComboBox16.xml" );
                return componentProperties;                
            }        
        } );
        
        comps.add( new WFRComponent(db, this, 100000499, 'C') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "MakerComboBox15.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "MakerComboBox15.xml" );
                return componentProperties;                
            }        
        } );
        
        comps.add( new WFRComponent(db, this, 100000500, 'C') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "MakerComboBox14.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "MakerComboBox14.xml" );
                return componentProperties;                
            }        
        } );
        
        comps.add( new WFRComponent(db, this, 100000501, 'C') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "MakerComboBox7.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "MakerComboBox7.xml" );
                return componentProperties;                
            }        
        } );
        
        // The only entry with type character 'K' in this list.
        comps.add( new WFRComponent(db, this, 100000502, 'K') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "TMAKERLOOKUP.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "TMAKERLOOKUP.xml" );
                return componentProperties;                
            }        
        } );
        
        comps.add( new WFRComponent(db, this, 100000503, 'B') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "TMAKERBUTTON.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "TMAKERBUTTON.xml" );
                return componentProperties;                
            }        
        } );
        
        comps.add( new WFRComponent(db, this, 100000504, 'V') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "TMAKERBEVEL.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "TMAKERBEVEL.xml" );
                return componentProperties;                
            }        
        } );
        
        // The two 'L' entries differ only in identifier and in which TMAKERLABEL file pair they
        // read.
        comps.add( new WFRComponent(db, this, 100000505, 'L') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "TMAKERLABEL.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "TMAKERLABEL.xml" );
                return componentProperties;                
            }        
        } );
        
        comps.add( new WFRComponent(db, this, 100000506, 'L') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "TMAKERLABEL1.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "TMAKERLABEL1.xml" );
                return componentProperties;                
            }        
        } );
        
        comps.add( new WFRComponent(db, this, 100000507, 'B') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "MakerButton3.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "MakerButton3.xml" );
                return componentProperties;                
            }        
        } );
        
        // Last entry added; a new component appended after it would need its own identifier and
        // its own pair of XML files in dir.
        comps.add( new WFRComponent(db, this, 100000508, 'B') {

            @Override
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML( new File(dir + "MakerButton7.actions.xml") );        
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {                
                WebrunProperties componentProperties = new WebrunProperties();
                componentProperties.load( dir + "MakerButton7.xml" );
                return componentProperties;                
            }        
        } );
        
        // Components are not loaded here; each override runs only when the superclass calls it, so
        // a bad component file surfaces at that later point.
        return comps;
    }  
    
    @Override
    public WFRForm getForm() {
        return this;
    }

    @Override
    public Map<String, List<WFRAction>> getAllActions() {
        return actions;
    }

    @Override
    public String getProperty(ComponentProperty property) {
        String value = componentProperties.get(property);
        // The check trims before comparing and ignores case, so "  (conexão principal) " becomes
        // "", while any other property holding only spaces, e.g. "   ", is returned unchanged with
        // its spaces.
        if( (property == ComponentProperty.FONTEDEDADOS) && 
            (value==null || value.trim().length()==0 || value.trim().equalsIgnoreCase("(Conexão Principal)")) )
            value = "";
        // Covers properties absent from the map; a FONTEDEDADOS value that passed the check above
        // is already "" and goes through unchanged.
        return (value!=null? value : "");
    }

    @Override
    public List<WFRAction> getActions(String eventName) {
        return actions.get(eventName);
    }
    
    @Override
    protected void updateLog(boolean newValue, DBConnection db) throws Exception {
        formProperties.put( "FRM_LOG", (newValue ? "S" : "N") );   
        formProperties.save(dir + "GraficoInterfaceForm.xml" );
    }
}
