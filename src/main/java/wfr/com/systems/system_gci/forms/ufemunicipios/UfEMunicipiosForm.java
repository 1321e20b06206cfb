/*
 * Loads a form's settings and the settings of each of its components from XML files kept beside
 * the compiled class, and hands them to the WFRForm base class. createFormProperties reads the
 * form's property file and actions file, and stores the component property map and action map in
 * fields that getProperty, getActions and getAllActions read later. createComponentsList builds
 * four anonymous WFRComponent subclasses, and each one reads its own pair of XML files from the
 * same folder. updateLog writes the logging flag back into the form's property file.
 */
package wfr.com.systems.system_gci.forms.ufemunicipios;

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

public class UfEMunicipiosForm extends WFRForm {
  /**
   * Computed once when the class loads; every file name below is appended to it, so the XML files
   * must sit in the same folder as this class.
   */
  private static String dir = Functions.classFolder(UfEMunicipiosForm.class)+File.separatorChar;
	
	/**
	 * Assigned only in createFormProperties, so getProperty and getActions need that method to
	 * have run first.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

  public UfEMunicipiosForm(WFRSystem system, DBConnection db) throws Exception {
    super(system, db, 29);
  }

  @Override
  protected WebrunProperties createFormProperties() throws Exception {
  	WebrunProperties properties = new WebrunProperties();
  	properties.load(dir + "UfEMunicipiosForm.xml");
  	componentProperties = properties.getComponentProperties();
  	// The actions file has the form file's base name with an .actions.xml suffix, and both are
  	// resolved against dir.
  	actions = WFRAction.loadActionsFromXML(new File(dir + "UfEMunicipiosForm" + ".actions.xml"));
    return properties;
  }
  
  @Override
  protected List<WFRComponent> createComponentsList() throws Exception {
    List<WFRComponent> ls = new ArrayList<WFRComponent>();
    // Each component overrides the two factory methods to read its own XML pair, and the list
    // keeps the order of the add calls.
    ls.add(new WFRComponent(db, this, 453, 'V') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "TMAKERBEVEL.xml");
        return properties;
      }

      
    });
    ls.add(new WFRComponent(db, this, 455, 'L') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL1.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "TMAKERLABEL1.xml");
        return properties;
      }

      
    });
    ls.add(new WFRComponent(db, this, 454, 'L') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "TMAKERLABEL.xml");
        return properties;
      }

      
    });
    ls.add(new WFRComponent(db, this, 456, 'B') {

      @Override
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBUTTON1.actions.xml"));
      }

      @Override
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "TMAKERBUTTON1.xml");
        return properties;
      }

      
    });
    return ls;
  }

  @Override
  public WFRForm getForm() {
    return this;
  }

  @Override
  public Map<String, List<WFRAction>> getAllActions() {
    return actions;
  }

  public String getProperty(ComponentProperty p) {
    String s = componentProperties.get(p);
    // For the data-source property, null, blank or the main-connection placeholder all become "".
    // The placeholder is matched after trimming and ignoring case, so " (conexão principal) "
    // counts.
    if(p==ComponentProperty.FONTEDEDADOS&&(s==null||s.trim().length()==0||s.trim().equalsIgnoreCase("(Conexão Principal)")))s="";
    if(s==null)s="";
    return s;
  }

  @Override
  public List<WFRAction> getActions(String id) {
    return actions.get(id);
  }

  @Override
  protected void updateLog(boolean ativo, DBConnection db) throws Exception {
  	// Saves to the same path createFormProperties loads, so the S or N flag is what the next load
  	// reads.
  	formProperties.put("FRM_LOG", ativo ? "S" : "N");
  	formProperties.save(dir + "UfEMunicipiosForm.xml");
  }
}
