/*
 * Defines one web form whose layout, settings and event actions come from XML files in the folder
 * of this compiled class, not from Java code. The constructor hands the system, database
 * connection and a fixed form identifier to WFRForm. createFormProperties loads the form's own
 * XML, keeping its component-property map and its actions map in fields. getProperty, getActions
 * and getAllActions read those fields, so they need createFormProperties to have run first.
 * createComponentsList builds an ordered list of components, each of which loads its own pair of
 * XML files, and updateLog writes a log flag back into the form's XML file.
 */
package wfr.com.systems.system_gci.forms.tabeladepreco;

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

public class TabelaDePrecoForm extends WFRForm {
   /**
    * Computed once, when the class is loaded, and shared by the form and every component below.
    * The trailing separator lets each method append a bare file name such as
    * "TabelaDePrecoForm.xml" without adding its own separator.
    */
   private static String dir = Functions.classFolder(TabelaDePrecoForm.class) + File.separatorChar;
   /**
    * Stays null until createFormProperties fills it from the loaded form properties; getProperty
    * dereferences it without a check.
    */
   protected Map<ComponentProperty, String> componentProperties;
   /**
    * Event actions of the form, keyed by action name, each name mapping to an ordered list; filled
    * only by createFormProperties and read by getActions and getAllActions.
    */
   protected Map<String, List<WFRAction>> actions;

   /**
    * Adds no setup of its own: the base class receives the system, the connection and the fixed
    * integer identifier that belongs to this form.
    */
   public TabelaDePrecoForm(WFRSystem system, DBConnection db) throws Exception {
      super(system, db, 464571319);
   }

   /**
    * Builds the form's settings from TabelaDePrecoForm.xml and also caches the form's component
    * properties and actions as a side effect. Any failure to read or parse either file propagates
    * as an exception, and the fields are then left as they were.
    */
   protected WebrunProperties createFormProperties() throws Exception {
      WebrunProperties formProperties = new WebrunProperties();
      // The file must be loaded before getComponentProperties is read on the next line, because
      // that map comes from the loaded contents.
      formProperties.load(dir + "TabelaDePrecoForm.xml");
      this.componentProperties = formProperties.getComponentProperties();
      // Actions live in a separate file with the ".actions.xml" suffix, which the component
      // definitions below also follow for their own actions.
      this.actions = WFRAction.loadActionsFromXML(new File(dir + "TabelaDePrecoForm.actions.xml"));
      return formProperties;
   }

   /**
    * Builds a new list on each call, one WFRComponent per screen element. Each anonymous subclass
    * overrides just two factory methods and only names the files those methods read. No file is
    * opened while the list is built. List order follows the add calls and does not follow the
    * numeric ids: the first entry has id 1032286 and the second 1032260.
    */
   protected List<WFRComponent> createComponentsList() throws Exception {
      List<WFRComponent> components = new ArrayList();
      // Each component gets the shared connection, this form as its owner, a numeric id and a
      // one-letter code, all passed to WFRComponent unchanged. Its files are named after the
      // component: "<name>.xml" for properties and "<name>.actions.xml" for actions.
      components.add(new WFRComponent(this.db, this, 1032286, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            // The static dir field of the outer class is reachable here even though this method
            // runs inside an anonymous subclass, so every component resolves its files in the same
            // folder as the form.
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERLABEL15.actions.xml"));
         }

         // Returns a new properties object on each call, loaded from this component's own XML. A
         // missing or unreadable file surfaces as an exception from load.
         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERLABEL15.xml");
            return componentProperties;
         }
      });
      // Bt_ativar_tab and Bt_ativar_tab1 below are separate components with different ids and
      // separate file pairs, so editing one file pair leaves the other component unchanged.
      components.add(new WFRComponent(this.db, this, 1032260, 'B') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "Bt_ativar_tab.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "Bt_ativar_tab.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1040804, 'B') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "Bt_ativar_tab1.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "Bt_ativar_tab1.xml");
            return componentProperties;
         }
      });
      // The three "EDTTBP_" entries follow the same pattern. Adding a new element means adding
      // another anonymous subclass like these and placing its two XML files in dir.
      components.add(new WFRComponent(this.db, this, 1032257, 'E') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "EDTTBP_COD.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "EDTTBP_COD.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032258, 'E') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "EDTTBP_NOME_TABELA.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "EDTTBP_NOME_TABELA.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032259, 'E') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "EDTTBP_DATA_BASE.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "EDTTBP_DATA_BASE.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032285, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERLABEL14.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERLABEL14.xml");
            return componentProperties;
         }
      });
      // The GRADE_ITENS_TAB and TMAKERRADIOGROUP entries use the same two-file pattern as the
      // rest. Only their ids, codes and file names differ from the entries around them.
      components.add(new WFRComponent(this.db, this, 1032267, 'G') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "GRADE_ITENS_TAB.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "GRADE_ITENS_TAB.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032269, 'R') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERRADIOGROUP.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERRADIOGROUP.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032268, 'M') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "EDTTBP_OBS1.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "EDTTBP_OBS1.xml");
            return componentProperties;
         }
      });
      // The TMAKERLABEL entries are not added in numeric order of their suffix. For example,
      // TMAKERLABEL1 precedes TMAKERLABEL, and TMAKERLABEL7 precedes TMAKERLABEL6, so any
      // dependence on list position must follow these add calls.
      components.add(new WFRComponent(this.db, this, 1032271, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERLABEL1.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERLABEL1.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032270, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERLABEL.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERLABEL.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032274, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERLABEL3.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERLABEL3.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032273, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERLABEL2.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERLABEL2.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032275, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERLABEL4.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERLABEL4.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032276, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERLABEL5.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERLABEL5.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032278, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERLABEL7.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERLABEL7.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032277, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERLABEL6.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERLABEL6.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032280, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERLABEL9.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERLABEL9.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032279, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERLABEL8.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERLABEL8.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032287, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERLABEL16.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERLABEL16.xml");
            return componentProperties;
         }
      });
      // The only component with code 'V'; it still loads its properties and actions from a file
      // pair named after it.
      components.add(new WFRComponent(this.db, this, 1032272, 'V') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERBEVEL.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERBEVEL.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032282, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERLABEL11.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERLABEL11.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032281, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERLABEL10.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERLABEL10.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032283, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERLABEL12.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERLABEL12.xml");
            return componentProperties;
         }
      });
      components.add(new WFRComponent(this.db, this, 1032284, 'L') {
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
            return WFRAction.loadActionsFromXML(new File(TabelaDePrecoForm.dir + "TMAKERLABEL13.actions.xml"));
         }

         protected WebrunProperties createComponentProperties() throws Exception {
            WebrunProperties componentProperties = new WebrunProperties();
            componentProperties.load(TabelaDePrecoForm.dir + "TMAKERLABEL13.xml");
            return componentProperties;
         }
      });
      // The caller receives the list as built here, and each component's files are read only when
      // its factory methods are later invoked.
      return components;
   }

   /**
    * Returns this same instance, so callers holding the form through a wider type get it back as a
    * WFRForm.
    */
   public WFRForm getForm() {
      return this;
   }

   /**
    * Returns the field itself rather than a copy, so changes a caller makes to the map or its
    * lists change this form's actions. Returns null if createFormProperties has not run.
    */
   public Map<String, List<WFRAction>> getAllActions() {
      return this.actions;
   }

   public String getProperty(ComponentProperty property) {
      String value = this.componentProperties.get(property);
      // Only the data-source property gets extra normalization; any other property is returned
      // exactly as stored, surrounding spaces included.
      if (property == ComponentProperty.FONTEDEDADOS) {
         // A blank value, or the text "(Conexão Principal)" in any letter case with surrounding
         // spaces ignored, is reduced to "". So " (conexão principal) " and "   " both yield "".
         // Other names come back untrimmed, e.g. " X " stays " X ".
         if (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)")) {
            value = "";
         }
      }

      // Covers the null case for every property, including ones that are not the data source.
      return value != null ? value : "";
   }

   /**
    * Returns the stored list for that exact name, or null when the name is absent, so callers must
    * check for null before iterating. Throws if createFormProperties has not yet set the map.
    */
   public List<WFRAction> getActions(String actionName) {
      return this.actions.get(actionName);
   }

   /**
    * Records whether logging is on as "S" for true or "N" for false under the key FRM_LOG in the
    * inherited formProperties. It then writes those properties back to the same file that
    * createFormProperties reads.
    */
   protected void updateLog(boolean logEnabled, DBConnection db) throws Exception {
      this.formProperties.put("FRM_LOG", logEnabled ? "S" : "N");
      // Overwrites TabelaDePrecoForm.xml in the class folder, so the new FRM_LOG value is what the
      // next load of this form will see. A failed write propagates as an exception after the
      // in-memory value has already changed.
      this.formProperties.save(dir + "TabelaDePrecoForm.xml");
   }
}
