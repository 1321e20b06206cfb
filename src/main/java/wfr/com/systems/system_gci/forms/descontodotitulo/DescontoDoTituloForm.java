/*
 * Builds a form whose settings, event actions and component list all come from XML files in the
 * class's own folder. createFormProperties loads the form XML and, as side effects, fills
 * componentProperties and actions; getProperty, getActions and getAllActions only read those two
 * fields, so they rely on it having run first. createComponentsList adds anonymous WFRComponent
 * subclasses, each naming its own pair of XML files by a base name. updateLog writes a flag into
 * formProperties and saves it to the same form XML path that createFormProperties reads.
 */
package wfr.com.systems.system_gci.forms.descontodotitulo;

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

public class DescontoDoTituloForm extends WFRForm {

	/**
	 * Computed once, when the class loads. It ends with the platform separator, so every file name
	 * below is appended directly, as in dir + "EDTTTL_COD1.xml".
	 */
	private static String dir = Functions.classFolder(DescontoDoTituloForm.class) + File.separatorChar;
	/**
	 * Null until createFormProperties runs; getProperty dereferences it without a check, so an
	 * earlier call throws NullPointerException.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Maps action names to their action lists, as parsed from the form's actions XML; filled by
	 * createFormProperties alongside componentProperties.
	 */
	protected Map<String, List<WFRAction>> actions;

	public DescontoDoTituloForm(WFRSystem sys, DBConnection dbc) throws Exception {
		// Only forwards the system, the connection and the form's fixed identifier to WFRForm; the
		// properties and components come from the factory overrides below.
		super(sys, dbc, 464571328);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		// p.load must come before getComponentProperties, because the component map is read out of
		// the loaded file; the actions file is loaded separately but in the same call, so both
		// fields are set together before p is returned.
		WebrunProperties p = new WebrunProperties();
		p.load(dir + "DescontoDoTituloForm.xml");
		componentProperties = p.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir + "DescontoDoTituloForm.actions.xml"));
		return p;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// Returns a new list on every call, with its 20 components in the order they are added.
		// Each entry pairs an identifier and a type character with a base name, and its two
		// overrides read <base>.actions.xml and <base>.xml from dir; a missing or malformed file
		// surfaces as an exception from that override.
		List<WFRComponent> components = new ArrayList<WFRComponent>();
		// The only entry built with type character 'R'; all later entries except
		// EDTTTL_VALOR_DESCONTO ('E') and EDTTTL_OBS_DESCONTO ('M') use 'L'.
		components.add(new WFRComponent(db, this, 1032443, 'R') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERRADIOGROUP.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "TMAKERRADIOGROUP.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1032455, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_COD1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_COD1.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1032456, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_COD2.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_COD2.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1032458, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_NOME_TITULAR1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_NOME_TITULAR1.xml");
				return p;
			}
		});
		// List order is not identifier order: this entry (1032457) comes after 1032458, and
		// EDTTTL_NOME_TITULAR1 is paired with the higher identifier. Keep each identifier with its
		// base name when reordering.
		components.add(new WFRComponent(db, this, 1032457, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_NOME_TITULAR2.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_NOME_TITULAR2.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1032454, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_VALOR_BASE1.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1032453, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE2.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_VALOR_BASE2.xml");
				return p;
			}
		});
		// The numeric suffixes of the EDTTTL_VALOR_BASE entries are not in sequence either (6
		// before 5, 9 before 8, 11 before 10), so locate entries by base name, not by position.
		components.add(new WFRComponent(db, this, 1032451, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE6.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_VALOR_BASE6.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1032452, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE5.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_VALOR_BASE5.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1032450, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE7.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_VALOR_BASE7.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1032448, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE9.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_VALOR_BASE9.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1032449, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE8.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_VALOR_BASE8.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1032446, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE11.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_VALOR_BASE11.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1032447, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE10.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_VALOR_BASE10.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1032459, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE12.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_VALOR_BASE12.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1032460, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE13.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_VALOR_BASE13.xml");
				return p;
			}
		});
		// Unlike the neighbouring entries, this one uses type character 'E'.
		components.add(new WFRComponent(db, this, 1032444, 'E') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_DESCONTO.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_VALOR_DESCONTO.xml");
				return p;
			}
		});
		// The only entry with type character 'M'; its files are EDTTTL_OBS_DESCONTO.actions.xml
		// and EDTTTL_OBS_DESCONTO.xml.
		components.add(new WFRComponent(db, this, 1032445, 'M') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_OBS_DESCONTO.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_OBS_DESCONTO.xml");
				return p;
			}
		});
		// EDTTTL_VALOR_BASE14 and EDTTTL_VALOR_BASE15 are added after the two discount components,
		// so they are last in the list despite their identifiers 1032461 and 1032462.
		components.add(new WFRComponent(db, this, 1032461, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE14.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_VALOR_BASE14.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1032462, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE15.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTTTL_VALOR_BASE15.xml");
				return p;
			}
		});
		// The list is built fresh per call, so changes a caller makes to it do not affect later
		// calls.
		return components;
	}

	@Override
	public WFRForm getForm() {
		return this;
	}

	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		// Returns the field itself, not a copy, so any change a caller makes to the map is also
		// seen by getActions.
		return actions;
	}

	@Override
	public String getProperty(ComponentProperty p) {
		// Map.get yields null when the property is absent from the loaded XML; the steps below
		// turn that into an empty string.
		String value = componentProperties.get(p);

		// Only the data-source property is normalised: null, blank, or "(Conexão Principal)"
		// compared after trim and ignoring case all become "". For example, "  (conexão principal)
		// " gives "", while any other data-source name is returned untrimmed.
		if (p == ComponentProperty.FONTEDEDADOS && (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)")))
			value = "";

		// Never returns null, so callers can use the result without a null check; an absent
		// non-data-source property also comes back as "".
		return value != null ? value : "";
	}

	@Override
	public List<WFRAction> getActions(String name) {
		// Returns null for a name with no entry in the actions file, and throws
		// NullPointerException if createFormProperties has not yet filled actions.
		return actions.get(name);
	}

	@Override
	protected void updateLog(boolean state, DBConnection dbcLog) throws Exception {
		// Stores "S" for true and "N" for false under FRM_LOG, then saves to the path
		// createFormProperties loads, so the next load of this form sees the new flag.
		formProperties.put("FRM_LOG", state ? "S" : "N");
		formProperties.save(dir + "DescontoDoTituloForm.xml");
	}
}
