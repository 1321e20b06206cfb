/*
 * Builds a form from XML files stored beside the compiled class: one property file and one actions
 * file for the form, plus a property file and an actions file for each of its seventeen
 * components. createFormProperties must run before getProperty, getActions or getAllActions,
 * because it is the only place that assigns the componentProperties and actions fields they read.
 * createComponentsList returns the components in the order they are added, each as an anonymous
 * WFRComponent that loads its own files when its factory methods are called. updateLog persists
 * the form's logging flag by rewriting the same property file that createFormProperties reads.
 */
package wfr.com.systems.system_gci.forms.usuarios;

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

public class UsuariosForm extends WFRForm {
  /**
   * Resolved once at class load from this class's own folder with a trailing separator, so every
   * path built below is that folder plus a bare file name.
   */
  private static String dir = Functions.classFolder(UsuariosForm.class)+File.separatorChar;
	
	/**
	 * Maps each ComponentProperty to its raw string from UsuariosForm.xml; it stays null until
	 * createFormProperties runs.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Keyed by the id string passed to getActions; each value is the action list for that id, as
	 * read from UsuariosForm.actions.xml.
	 */
	protected Map<String, List<WFRAction>> actions;

  public UsuariosForm(WFRSystem system, DBConnection db) throws Exception {
    super(system, db, 202376796);
  }

  @Override
  protected WebrunProperties createFormProperties() throws Exception {
  	WebrunProperties properties = new WebrunProperties();
  	// The form file is loaded before either field is set, so if the load throws, neither
  	// componentProperties nor actions is assigned.
  	properties.load(dir + "UsuariosForm.xml");
  	componentProperties = properties.getComponentProperties();
  	// The actions file shares the form file's base name with an .actions.xml suffix.
  	actions = WFRAction.loadActionsFromXML(new File(dir + "UsuariosForm" + ".actions.xml"));
    return properties;
  }
  
  @Override
  protected List<WFRComponent> createComponentsList() throws Exception {
    // Seventeen components are added, and list position follows the add calls, not the numeric
    // identifiers; for example, 100000406 and 100000407 come before 100000402.
    List<WFRComponent> ls = new ArrayList<WFRComponent>();
    // Every anonymous component below follows one pattern: createComponentActions reads
    // NAME.actions.xml and createComponentProperties reads NAME.xml, both from dir, where NAME is
    // that component's file base name.
    ls.add(new WFRComponent(db, this, 100000391, 'B') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerButton1.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	// Each call builds a new WebrunProperties and reloads the file, so nothing is cached
      	// between calls.
      	properties.load(dir + "MakerButton1.xml");
        return properties;
      }

      
    });
    ls.add(new WFRComponent(db, this, 100000392, 'C') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerComboBox1.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "MakerComboBox1.xml");
        return properties;
      }

      
    });
    ls.add(new WFRComponent(db, this, 100000393, 'E') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit1.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "MakerEdit1.xml");
        return properties;
      }

      
    });
    ls.add(new WFRComponent(db, this, 100000394, 'E') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit2.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "MakerEdit2.xml");
        return properties;
      }

      
    });
    ls.add(new WFRComponent(db, this, 100000395, 'E') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit4.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "MakerEdit4.xml");
        return properties;
      }

      
    });
    ls.add(new WFRComponent(db, this, 100000396, 'E') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit5.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "MakerEdit5.xml");
        return properties;
      }

      
    });
    ls.add(new WFRComponent(db, this, 100000397, 'E') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit6.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "MakerEdit6.xml");
        return properties;
      }

      
    });
    ls.add(new WFRComponent(db, this, 100000398, 'E') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit8.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "MakerEdit8.xml");
        return properties;
      }

      
    });
    ls.add(new WFRComponent(db, this, 100000399, 'G') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerGrid1.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "MakerGrid1.xml");
        return properties;
      }

      
    });
    // Only the identifier and the file base name differ between entries, so renaming a component's
    // files means renaming both its .xml and its .actions.xml to match the strings here.
    ls.add(new WFRComponent(db, this, 100000400, 'P') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerContainer2.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "MakerContainer2.xml");
        return properties;
      }

      
    });
    ls.add(new WFRComponent(db, this, 100000401, 'P') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerContainer1.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "MakerContainer1.xml");
        return properties;
      }

      
    });
    // The identifier sequence jumps from 100000401 to 100000406 here; the entries for 100000402 to
    // 100000405 follow later in the list.
    ls.add(new WFRComponent(db, this, 100000406, 'R') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerRadioGroup1.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "MakerRadioGroup1.xml");
        return properties;
      }

      
    });
    ls.add(new WFRComponent(db, this, 100000407, 'B') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerButton4.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "MakerButton4.xml");
        return properties;
      }

      
    });
    ls.add(new WFRComponent(db, this, 100000402, 'L') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel1.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "MakerLabel1.xml");
        return properties;
      }

      
    });
    ls.add(new WFRComponent(db, this, 100000405, 'I') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerImage2.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "MakerImage2.xml");
        return properties;
      }

      
    });
    ls.add(new WFRComponent(db, this, 100000403, 'L') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel2.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "MakerLabel2.xml");
        return properties;
      }

      
    });
    ls.add(new WFRComponent(db, this, 100000404, 'I') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"MakerImage1.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "MakerImage1.xml");
        return properties;
      }

      
    });
    // A fresh ArrayList is built on each call, so every call creates new component objects.
    return ls;
  }

  @Override
  public WFRForm getForm() {
    return this;
  }

  @Override
  public Map<String, List<WFRAction>> getAllActions() {
    // Hands back the actions field itself rather than a copy, so changes a caller makes to the map
    // are also seen by getActions; it is null before createFormProperties runs.
    return actions;
  }

  public String getProperty(ComponentProperty p) {
    String s = componentProperties.get(p);
    // The data-source property is normalised: null, blank or the main-connection placeholder
    // become "". The placeholder is compared after trimming and ignoring case, so " (CONEXÃO
    // PRINCIPAL)" also yields "".
    if(p==ComponentProperty.FONTEDEDADOS&&(s==null||s.trim().length()==0||s.trim().equalsIgnoreCase("(Conexão Principal)")))s="";
    // Any other property missing from the map yields "" instead of null, so this method never
    // returns null; values that are present come back untrimmed.
    if(s==null)s="";
    return s;
  }

  @Override
  public List<WFRAction> getActions(String id) {
    // Returns null for an id with no entry, as Map.get does.
    return actions.get(id);
  }

  @Override
  protected void updateLog(boolean ativo, DBConnection db) throws Exception {
  	// ativo true stores "S" under FRM_LOG, and false stores "N".
  	formProperties.put("FRM_LOG", ativo ? "S" : "N");
  	// Saving to the file that createFormProperties loads means the flag is read back the next time
  	// the form's properties are created from disk.
  	formProperties.save(dir + "UsuariosForm.xml");
  }
}
