/*
 * Builds a form whose settings, actions and components all come from XML files in the folder that
 * holds this class. createFormProperties loads the form's properties and fills the shared
 * componentProperties and actions fields, which getProperty, getActions and getAllActions then
 * read, so those getters need that method to have run first. createComponentsList returns fifteen
 * components in a fixed order, each an anonymous subclass that loads its own properties and
 * actions file. updateLog writes a flag back into the same form XML file that createFormProperties
 * reads.
 */
package wfr.com.systems.system_gci.forms.titulodadosadicionais;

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

public class TituloDadosAdicionaisForm extends WFRForm {

	/**
	 * Computed once when the class loads and ends with the separator, so each file name can be
	 * appended directly.
	 */
	private static String dir = Functions.classFolder(TituloDadosAdicionaisForm.class) + File.separatorChar;

	/**
	 * Stays null until createFormProperties runs; if getProperty is called before then, the map
	 * lookup throws a NullPointerException.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Assigned only after the form XML loads without error, so a failure in that load leaves this
	 * null as well.
	 */
	protected Map<String, List<WFRAction>> actions;

	public TituloDadosAdicionaisForm(WFRSystem parentSysUser, DBConnection db) throws Exception {
		// Passes a fixed number to the superclass; no field of this class is set here.
		super(parentSysUser, db, 464571332);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties properties;
		properties = new WebrunProperties();
		// The properties file is loaded before the actions file; if the actions load throws,
		// componentProperties is already set but actions is not.
		properties.load(dir + "TituloDadosAdicionaisForm.xml");
		componentProperties = properties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir + "TituloDadosAdicionaisForm.actions.xml"));
		return properties;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> components = new ArrayList<WFRComponent>();
		// Each entry follows the same pattern: the number and character go to the superclass, and
		// the two overrides load "<name>.actions.xml" and "<name>.xml" from dir.
		components.add(new WFRComponent(db, this, 1032544, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception { return WFRAction.loadActionsFromXML(new File(dir+"EDTTTL_N_TITULOS_LEGENDA3.actions.xml")); }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception { WebrunProperties properties; properties = new WebrunProperties(); properties.load(dir+"EDTTTL_N_TITULOS_LEGENDA3.xml"); return properties; }
		});
		// One of the two components built with 'G'; the other is the last entry.
		components.add(new WFRComponent(db, this, 1032543, 'G') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception { return WFRAction.loadActionsFromXML(new File(dir+"GRADE_DAMS_TITULO.actions.xml")); }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception { WebrunProperties properties; properties = new WebrunProperties(); properties.load(dir+"GRADE_DAMS_TITULO.xml"); return properties; }
		});
		components.add(new WFRComponent(db, this, 1032557, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception { return WFRAction.loadActionsFromXML(new File(dir+"EDTTTL_N_TITULOS_LEGENDA4.actions.xml")); }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception { WebrunProperties properties; properties = new WebrunProperties(); properties.load(dir+"EDTTTL_N_TITULOS_LEGENDA4.xml"); return properties; }
		});
		components.add(new WFRComponent(db, this, 1032559, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception { return WFRAction.loadActionsFromXML(new File(dir+"EDTTTL_VALOR_BASE5.actions.xml")); }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception { WebrunProperties properties; properties = new WebrunProperties(); properties.load(dir+"EDTTTL_VALOR_BASE5.xml"); return properties; }
		});
		// The file-name suffixes run 5, 7, 6, 8, 9, 11, and so on, and the numbers are not
		// ascending either, so the list order cannot be rebuilt by sorting on either one.
		components.add(new WFRComponent(db, this, 1032564, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception { return WFRAction.loadActionsFromXML(new File(dir+"EDTTTL_VALOR_BASE7.actions.xml")); }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception { WebrunProperties properties; properties = new WebrunProperties(); properties.load(dir+"EDTTTL_VALOR_BASE7.xml"); return properties; }
		});
		components.add(new WFRComponent(db, this, 1032565, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception { return WFRAction.loadActionsFromXML(new File(dir+"EDTTTL_VALOR_BASE6.actions.xml")); }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception { WebrunProperties properties; properties = new WebrunProperties(); properties.load(dir+"EDTTTL_VALOR_BASE6.xml"); return properties; }
		});
		components.add(new WFRComponent(db, this, 1032563, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception { return WFRAction.loadActionsFromXML(new File(dir+"EDTTTL_VALOR_BASE8.actions.xml")); }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception { WebrunProperties properties; properties = new WebrunProperties(); properties.load(dir+"EDTTTL_VALOR_BASE8.xml"); return properties; }
		});
		components.add(new WFRComponent(db, this, 1032562, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception { return WFRAction.loadActionsFromXML(new File(dir+"EDTTTL_VALOR_BASE9.actions.xml")); }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception { WebrunProperties properties; properties = new WebrunProperties(); properties.load(dir+"EDTTTL_VALOR_BASE9.xml"); return properties; }
		});
		components.add(new WFRComponent(db, this, 1032560, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception { return WFRAction.loadActionsFromXML(new File(dir+"EDTTTL_VALOR_BASE11.actions.xml")); }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception { WebrunProperties properties; properties = new WebrunProperties(); properties.load(dir+"EDTTTL_VALOR_BASE11.xml"); return properties; }
		});
		components.add(new WFRComponent(db, this, 1032561, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception { return WFRAction.loadActionsFromXML(new File(dir+"EDTTTL_VALOR_BASE10.actions.xml")); }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception { WebrunProperties properties; properties = new WebrunProperties(); properties.load(dir+"EDTTTL_VALOR_BASE10.xml"); return properties; }
		});
		components.add(new WFRComponent(db, this, 1032567, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception { return WFRAction.loadActionsFromXML(new File(dir+"EDTTTL_VALOR_BASE13.actions.xml")); }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception { WebrunProperties properties; properties = new WebrunProperties(); properties.load(dir+"EDTTTL_VALOR_BASE13.xml"); return properties; }
		});
		components.add(new WFRComponent(db, this, 1032566, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception { return WFRAction.loadActionsFromXML(new File(dir+"EDTTTL_VALOR_BASE12.actions.xml")); }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception { WebrunProperties properties; properties = new WebrunProperties(); properties.load(dir+"EDTTTL_VALOR_BASE12.xml"); return properties; }
		});
		components.add(new WFRComponent(db, this, 1032569, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception { return WFRAction.loadActionsFromXML(new File(dir+"EDTTTL_VALOR_BASE15.actions.xml")); }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception { WebrunProperties properties; properties = new WebrunProperties(); properties.load(dir+"EDTTTL_VALOR_BASE15.xml"); return properties; }
		});
		components.add(new WFRComponent(db, this, 1032568, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception { return WFRAction.loadActionsFromXML(new File(dir+"EDTTTL_VALOR_BASE14.actions.xml")); }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception { WebrunProperties properties; properties = new WebrunProperties(); properties.load(dir+"EDTTTL_VALOR_BASE14.xml"); return properties; }
		});
		// The last component added, so it ends up at the final index of the returned list.
		components.add(new WFRComponent(db, this, 1032558, 'G') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception { return WFRAction.loadActionsFromXML(new File(dir+"GRADE_AJUSTES_TITULO.actions.xml")); }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception { WebrunProperties properties; properties = new WebrunProperties(); properties.load(dir+"GRADE_AJUSTES_TITULO.xml"); return properties; }
		});
		// A new list is built on each call, so callers get distinct component instances each time.
		return components;
	}

	@Override
	public WFRForm getForm() {
		// Returns this instance, so callers that ask for the form get the same object that holds
		// the loaded properties and actions.
		return this;
	}

	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		// Returns the field itself rather than a copy, so changes made by a caller show up in
		// later getActions lookups.
		return actions;
	}

	@Override
	public String getProperty(ComponentProperty property) {
		// Shared path for every property: a missing key gives null here, which the return below
		// turns into "".
		String result = componentProperties.get(property);
		if(property == ComponentProperty.FONTEDEDADOS) {
			// For the data-source property, blank text or the marker text after trimming (case
			// ignored) all mean the default connection. For example, " (conexão principal) " trims
			// and matches, so the result becomes "".
			if(result==null || result.trim().length()==0 || result.trim().equalsIgnoreCase("(Conexão Principal)"))
				result = "";
		}
		// Callers never receive null: a missing value for any property is returned as "".
		return result!=null ? result : "";
	}

	@Override
	public List<WFRAction> getActions(String action) {
		// Returns null when the name has no entry in the map, so callers must check for that
		// before iterating.
		return actions.get(action);
	}

	@Override
	protected void updateLog(boolean log, DBConnection db) throws Exception {
		// Stores "S" when log is true and "N" otherwise.
		formProperties.put("FRM_LOG",log?"S":"N");
		// Overwrites the file at the same path that createFormProperties loads, so the new flag
		// takes effect the next time the form properties are loaded.
		formProperties.save(dir+"TituloDadosAdicionaisForm.xml");
	}

}
