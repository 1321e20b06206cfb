/*
 * Builds a web form by reading its properties and form-level actions from XML files kept in the
 * folder of its compiled class, and by creating a fixed list of components, each pointing at its
 * own pair of XML files in that same folder. createFormProperties fills the componentProperties
 * and actions fields, which getProperty, getActions and getAllActions read afterwards, so those
 * accessors depend on it having run first. updateLog writes a log flag into the inherited form
 * properties and saves them back to the same form XML file that createFormProperties reads.
 */
package wfr.com.systems.system_gci.forms.integracaoconfiguracoes;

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

public class IntegracaoConfiguracoesForm extends WFRForm
{
  /**
   * Folder of the compiled class with a trailing separator, so every file name below can be
   * appended directly, e.g. "<folder>/" + "MakerGrid1.xml"; being static, it is shared by all
   * instances and reached by the anonymous components as IntegracaoConfiguracoesForm.dir.
   */
  private static String dir = Functions.classFolder(IntegracaoConfiguracoesForm.class) + File.separatorChar;
  /**
   * Set only by createFormProperties from the loaded form XML; until then it is null and
   * getProperty cannot look anything up.
   */
  protected Map<ComponentProperty, String> componentProperties;
  /**
   * Form-level actions keyed by object name, read from the form's ".actions.xml" file; assigned
   * only in createFormProperties and handed out directly by getActions and getAllActions.
   */
  protected Map<String, List<WFRAction>> actions;

  public IntegracaoConfiguracoesForm(WFRSystem system, DBConnection db) throws Exception
  {
    // Passes the system, the connection and the form's fixed numeric identifier up to WFRForm.
    super(system, db, 2090297378);
  }

  /**
   * Loads the form XML first and only then reads its component properties, because
   * getComponentProperties works on what load has filled in; the actions come from the sibling
   * file with the same base name plus ".actions.xml".
   */
  protected WebrunProperties createFormProperties() throws Exception
  {
    WebrunProperties properties = new WebrunProperties();
    properties.load(dir + "IntegracaoConfiguracoesForm.xml");
    componentProperties = properties.getComponentProperties();
    actions = WFRAction.loadActionsFromXML(new File(dir + "IntegracaoConfiguracoesForm.actions.xml"));
    return properties;
  }

  protected List<WFRComponent> createComponentsList() throws Exception
  {
    // Raw list of anonymous WFRComponent subclasses, each given the connection, this form, a
    // numeric id and a one-character code; ids run consecutively from 100000515 to 100000537, so
    // 23 components are added, in this order.
    List list = new ArrayList();
    // Every component below follows the same pattern: createComponentActions reads
    // "<name>.actions.xml" as a File and createComponentProperties loads "<name>.xml" by path,
    // both from dir; only the id, the character code and the base name change.
    list.add(new WFRComponent(this.db, this, 100000515, 'L')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "MakerLabel4.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        // A new WebrunProperties per call, so each component gets its own properties object rather
        // than sharing the form's.
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "MakerLabel4.xml");
        return properties;
      }
    });
    // Three components with code 'G' follow, using the TMAKERGRID1, MakerGrid2 and MakerGrid3 file
    // pairs; a fourth 'G' component (MakerGrid1) is added further down.
    list.add(new WFRComponent(this.db, this, 100000516, 'G')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "TMAKERGRID1.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "TMAKERGRID1.xml");
        return properties;
      }
    });
    list.add(new WFRComponent(this.db, this, 100000517, 'G')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "MakerGrid2.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "MakerGrid2.xml");
        return properties;
      }
    });
    list.add(new WFRComponent(this.db, this, 100000518, 'G')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "MakerGrid3.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "MakerGrid3.xml");
        return properties;
      }
    });
    list.add(new WFRComponent(this.db, this, 100000519, 'L')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "MakerLabel5.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "MakerLabel5.xml");
        return properties;
      }
    });
    // Buttons with code 'B' start here and are not in numeric order of their file names: 3, 4, 7,
    // 8, 9, then 6, 5, 1 and the unnumbered TMAKERBUTTON; renaming a file means changing the
    // matching string here.
    list.add(new WFRComponent(this.db, this, 100000520, 'B')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON3.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON3.xml");
        return properties;
      }
    });
    list.add(new WFRComponent(this.db, this, 100000521, 'B')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON4.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON4.xml");
        return properties;
      }
    });
    list.add(new WFRComponent(this.db, this, 100000522, 'B')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON7.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON7.xml");
        return properties;
      }
    });
    list.add(new WFRComponent(this.db, this, 100000523, 'B')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON8.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON8.xml");
        return properties;
      }
    });
    list.add(new WFRComponent(this.db, this, 100000524, 'B')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON9.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON9.xml");
        return properties;
      }
    });
    // The only component with code 'K', reading the MakerLookup1 file pair.
    list.add(new WFRComponent(this.db, this, 100000525, 'K')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "MakerLookup1.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "MakerLookup1.xml");
        return properties;
      }
    });
    list.add(new WFRComponent(this.db, this, 100000526, 'L')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "MakerLabel6.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "MakerLabel6.xml");
        return properties;
      }
    });
    list.add(new WFRComponent(this.db, this, 100000527, 'B')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON6.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON6.xml");
        return properties;
      }
    });
    list.add(new WFRComponent(this.db, this, 100000528, 'B')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON5.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON5.xml");
        return properties;
      }
    });
    list.add(new WFRComponent(this.db, this, 100000529, 'B')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON1.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON1.xml");
        return properties;
      }
    });
    list.add(new WFRComponent(this.db, this, 100000530, 'B')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "TMAKERBUTTON.xml");
        return properties;
      }
    });
    // The only component with code 'E', reading the MakerEdit1 file pair.
    list.add(new WFRComponent(this.db, this, 100000531, 'E')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "MakerEdit1.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "MakerEdit1.xml");
        return properties;
      }
    });
    list.add(new WFRComponent(this.db, this, 100000532, 'G')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "MakerGrid1.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "MakerGrid1.xml");
        return properties;
      }
    });
    // Code 'V' is shared by four components: this one with the TMAKERBEVEL files and the three
    // that follow with MakerMemo3, MakerMemo1 and MakerMemo2, so the code alone does not tell them
    // apart.
    list.add(new WFRComponent(this.db, this, 100000533, 'V')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "TMAKERBEVEL.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "TMAKERBEVEL.xml");
        return properties;
      }
    });
    list.add(new WFRComponent(this.db, this, 100000534, 'V')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "MakerMemo3.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "MakerMemo3.xml");
        return properties;
      }
    });
    list.add(new WFRComponent(this.db, this, 100000535, 'V')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "MakerMemo1.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "MakerMemo1.xml");
        return properties;
      }
    });
    list.add(new WFRComponent(this.db, this, 100000536, 'V')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "MakerMemo2.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "MakerMemo2.xml");
        return properties;
      }
    });
    // Last component, id 100000537 and the only one with code 'H'.
    list.add(new WFRComponent(this.db, this, 100000537, 'H')
    {
      protected Map<String, List<WFRAction>> createComponentActions()
        throws Exception
      {
        return WFRAction.loadActionsFromXML(new File(IntegracaoConfiguracoesForm.dir + "TMAKERCHECKBOX.actions.xml"));
      }

      protected WebrunProperties createComponentProperties()
        throws Exception
      {
        WebrunProperties properties = new WebrunProperties();
        properties.load(IntegracaoConfiguracoesForm.dir + "TMAKERCHECKBOX.xml");
        return properties;
      }
    });
    // Returned in insertion order, which is the order the components were added above.
    return list;
  }

  /**
   * Returns this same instance, so callers holding a WFRForm reference get the form itself.
   */
  public WFRForm getForm()
  {
    return this;
  }

  /**
   * Hands out the field itself, not a copy, so changes made by a caller are visible to getActions;
   * null if createFormProperties has not run.
   */
  public Map<String, List<WFRAction>> getAllActions() {
    return this.actions;
  }

  /**
   * Returns the raw stored value for any property, with one normalisation: for FONTEDEDADOS a
   * missing, blank or "(Conexão Principal)" value becomes "".
   */
  public String getProperty(ComponentProperty componentProperty) {
    String property = this.componentProperties.get(componentProperty);
    // The check trims before comparing and ignores case, so "  (conexão principal) " under
    // FONTEDEDADOS returns "", while a value such as " X " under FONTEDEDADOS or any other
    // property is returned untrimmed as " X ".
    if ((componentProperty == ComponentProperty.FONTEDEDADOS) && (
      (property == null) || (property.trim().length() == 0) || (property.trim().equalsIgnoreCase("(Conexão Principal)")))) {
      property = "";
    }
    // For properties other than FONTEDEDADOS a missing entry also yields "", so callers never
    // receive null from this method.
    return property != null ? property : "";
  }

  /**
   * Looks up the form-level actions registered under the given object name; returns null when that
   * name has no entry in the actions map.
   */
  public List<WFRAction> getActions(String objectName) {
    return this.actions.get(objectName);
  }

  /**
   * Persists the log flag by rewriting the form's XML file, so the next createFormProperties call
   * reads the new value.
   */
  protected void updateLog(boolean isActive, DBConnection db) throws Exception
  {
    // Stored as "S" for active and "N" for inactive under the FRM_LOG key.
    this.formProperties.put("FRM_LOG", isActive ? "S" : "N");
    // Saved after the put so the written file already contains the new flag; it goes to the same
    // path that createFormProperties loads from.
    this.formProperties.save(dir + "IntegracaoConfiguracoesForm.xml");
  }
}
