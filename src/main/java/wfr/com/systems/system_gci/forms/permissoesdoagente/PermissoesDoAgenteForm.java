/*
 * Builds a form whose properties, actions and ten components come from XML files stored next to
 * the compiled class. createFormProperties loads the form's property file and actions file into
 * two fields, and getProperty, getActions and getAllActions later read those fields, so it has to
 * run before them. createComponentsList returns the components in a fixed order. Each component is
 * an anonymous subclass whose two factory methods load NAME.actions.xml and NAME.xml from the same
 * folder. updateLog saves the log flag into the form's own property file, the same file that is
 * loaded at setup.
 */
package wfr.com.systems.system_gci.forms.permissoesdoagente;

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

public class PermissoesDoAgenteForm extends WFRForm {

  /**
   * Computed once per class load from the folder holding this class; the trailing separator lets
   * every file name below be appended without another one.
   */
  private static String dir = Functions.classFolder(PermissoesDoAgenteForm.class) + File.separatorChar;

  protected Map<ComponentProperty, String> componentProperties;
  protected Map<String, List<WFRAction>> actions;

  public PermissoesDoAgenteForm(WFRSystem system, DBConnection db) throws Exception {
    super(system, db, 464569282);
  }

  /**
   * The component property map and the action map are taken from the loaded files here and kept in
   * fields, which every getter below relies on; calling a getter before this runs fails on a null
   * map.
   */
  protected WebrunProperties createFormProperties() throws Exception {     
  	WebrunProperties properties = new WebrunProperties();
  	properties.load(dir + "PermissoesDoAgenteForm.xml");
    this.componentProperties = properties.getComponentProperties();
    this.actions = WFRAction.loadActionsFromXML(new File(dir + "PermissoesDoAgenteForm.actions.xml"));
    return properties;
  }

  /**
   * The returned list keeps the order of the add calls. Each element gets the shared connection,
   * this form, a numeric id and a type character.
   */
  protected List<WFRComponent> createComponentsList() throws Exception {
    List<WFRComponent> list = new ArrayList<WFRComponent>();
    
    // Each component below repeats one pattern. The file stem used in createComponentActions must
    // match the one in createComponentProperties, so renaming a component means renaming both of
    // its XML files.
    list.add(new WFRComponent(db, this, 1040803, 'B') {
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
      	return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "TMAKERBUTTON.xml");
        return properties;
      }
    });
    
    list.add(new WFRComponent(db, this, 1030337, 'C') {
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
      	return WFRAction.loadActionsFromXML(new File(dir + "EDTUSR_ADMINISTRADOR.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "EDTUSR_ADMINISTRADOR.xml");
        return properties;
      }
    });
    
    // Three components in this list share the type character 'G', and their file stems are what
    // separate their settings when the files are loaded.
    list.add(new WFRComponent(db, this, 1031694, 'G') {
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
      	return WFRAction.loadActionsFromXML(new File(dir + "Grade_grupo_agente.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "Grade_grupo_agente.xml");
        return properties;
      }
    });
    
    list.add(new WFRComponent(db, this, 1030340, 'C') {
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
      	return WFRAction.loadActionsFromXML(new File(dir + "EDTUSR_TIPO_EXPIRACAO.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "EDTUSR_TIPO_EXPIRACAO.xml");
        return properties;
      }
    });
    
    list.add(new WFRComponent(db, this, 1030338, 'E') {
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
      	return WFRAction.loadActionsFromXML(new File(dir + "EDTUSR_DIAS_EXPIRACAO.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "EDTUSR_DIAS_EXPIRACAO.xml");
        return properties;
      }
    });
    
    list.add(new WFRComponent(db, this, 1030339, 'E') {
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
      	return WFRAction.loadActionsFromXML(new File(dir + "EDTUSR_INICIO_EXPIRACAO.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "EDTUSR_INICIO_EXPIRACAO.xml");
        return properties;
      }
    });
    
    list.add(new WFRComponent(db, this, 1031725, 'G') {
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
      	return WFRAction.loadActionsFromXML(new File(dir + "TMAKERGRID.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "TMAKERGRID.xml");
        return properties;
      }
    });
    
    // This component and the next one follow the same two-file pattern, each with its own stem.
    list.add(new WFRComponent(db, this, 1032026, 'L') {
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
      	return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "TMAKERLABEL.xml");
        return properties;
      }
    });
    
    list.add(new WFRComponent(db, this, 1032025, 'V') {
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
      	return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "TMAKERBEVEL.xml");
        return properties;
      }
    });
    
    list.add(new WFRComponent(db, this, 1032032, 'G') {
      protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
      	return WFRAction.loadActionsFromXML(new File(dir + "Grade_setores.actions.xml"));
      }
      protected WebrunProperties createComponentProperties() throws Exception {
      	WebrunProperties properties = new WebrunProperties();
      	properties.load(dir + "Grade_setores.xml");
        return properties;
      }
    });
    
    return list;
  }

  public WFRForm getForm() {
    return this; 
  }

  /**
   * Hands out the field itself rather than a copy, so any change a caller makes to it is also seen
   * by getActions.
   */
  public Map<String, List<WFRAction>> getAllActions() {
    return actions;
  }
  
  /**
   * For FONTEDEDADOS, null, blank or "(Conexão Principal)" after trimming, in any case, becomes
   * "". For example, "(CONEXÃO PRINCIPAL)" gives "", while a named source is returned unchanged.
   * For any other property, a missing entry gives "" instead of null.
   */
  public String getProperty(ComponentProperty property) {
    String ret = componentProperties.get(property);
    if (property == ComponentProperty.FONTEDEDADOS && 
      (ret == null || ret.trim().length() == 0 || ret.trim().equalsIgnoreCase("(Conexão Principal)"))) {
        ret = "";    
    }
    return ret != null ? ret : "";
  }

  /**
   * Returns null when actionName has no entry in the map loaded by createFormProperties.
   */
  public List<WFRAction> getActions(String actionName) {
    return actions.get(actionName);
  }

  /**
   * Writes "S" for true and "N" for false under FRM_LOG, then saves over the XML file that
   * createFormProperties reads, so the setting holds for the next load of this form.
   */
  protected void updateLog(boolean log, DBConnection conn) throws Exception {
  	formProperties.put("FRM_LOG", log ? "S" : "N");
  	formProperties.save(dir + "PermissoesDoAgenteForm.xml");
  }
}
