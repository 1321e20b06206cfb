/*
 * Describes one form to its base form class by reading XML files that sit next to the compiled
 * class. createFormProperties loads the form's properties and actions files. As a side effect it
 * fills the componentProperties and actions fields, which getProperty, getActions and
 * getAllActions read later, so it must run before those lookups. createComponentsList builds one
 * anonymous component per field, and each one loads its own pair of files only when its hooks are
 * called. updateLog writes the log flag back into the same properties file that was loaded.
 */
package wfr.com.systems.system_gci.forms.servicodeemail;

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

public class ServicoDeEmailForm extends WFRForm {
	/**
	 * Static, so every instance shares it. It ends with the platform separator so file names can
	 * be appended directly, e.g. dir + "ServicoDeEmailForm.xml".
	 */
	private static String dir = Functions.classFolder(ServicoDeEmailForm.class)+File.separatorChar;

	/**
	 * In this class only createFormProperties assigns it, so it stays null until then and
	 * getProperty would fail if called earlier.
	 */
	protected Map<ComponentProperty, String> componentProperties;

	/**
	 * Action lists keyed by name, read from ServicoDeEmailForm.actions.xml. Like
	 * componentProperties, it is set only in createFormProperties.
	 */
	protected Map<String, List<WFRAction>> actions;

	public ServicoDeEmailForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 464569271);
	}

	@SuppressWarnings("unchecked")
	protected WebrunProperties createFormProperties() throws Exception {

		WebrunProperties properties = new WebrunProperties();
		// If either file fails to load, the exception propagates and the fields keep their
		// previous values, initially null.
		properties.load(dir+"ServicoDeEmailForm.xml");
		componentProperties = properties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir+"ServicoDeEmailForm.actions.xml"));
		return properties;
	}

	@SuppressWarnings("unchecked")
	protected List<WFRComponent> createComponentsList() throws Exception {
		// The list is raw, hence the unchecked suppression. Components are returned in the order
		// they are added, ten in all here.
		List components = new ArrayList();
		// Each anonymous subclass overrides only the two loading hooks. The action file is the
		// component name plus ".actions.xml" and the properties file is the name plus ".xml", both
		// under dir. The numeric id and the type letter are passed to the constructor as given.
		components.add(new WFRComponent(db, this, 1030205, 'E') {

			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEMAIL_ENDERECO.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"EDTEMAIL_ENDERECO.xml");
				return properties;
			}
		});

		components.add(new WFRComponent(db, this, 1030208, 'E') {

			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEMAIL_SENHA.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"EDTEMAIL_SENHA.xml");
				return properties;
			}
		});

		components.add(new WFRComponent(db, this, 1030206, 'E') {

			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEMAIL_SERVIDOR.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"EDTEMAIL_SERVIDOR.xml");
				return properties;
			}
		});

		components.add(new WFRComponent(db, this, 1030224, 'C') {

			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEMAIL_LOG.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"EDTEMAIL_LOG.xml");
				return properties;
			}
		});

		components.add(new WFRComponent(db, this, 1030209, 'C') {

			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEMAIL_TIPO_AUTENTIC.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"EDTEMAIL_TIPO_AUTENTIC.xml");
				return properties;
			}
		});

		components.add(new WFRComponent(db, this, 1030212, 'R') {

			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERRADIOGROUP.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"TMAKERRADIOGROUP.xml");
				return properties;
			}
		});

		// Same pattern as the fields above. Its files are Bt_ativar_email.xml and
		// Bt_ativar_email.actions.xml.
		components.add(new WFRComponent(db, this, 1030215, 'B') {

			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_ativar_email.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"Bt_ativar_email.xml");
				return properties;
			}
		});

		components.add(new WFRComponent(db, this, 1030213, 'L') {

			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL1.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"TMAKERLABEL1.xml");
				return properties;
			}
		});

		components.add(new WFRComponent(db, this, 1030207, 'E') {

			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEMAIL_PORTA.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"EDTEMAIL_PORTA.xml");
				return properties;
			}
		});

		// Added last, so it closes the returned list.
		components.add(new WFRComponent(db, this, 1030214, 'L') {

			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL3.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"TMAKERLABEL3.xml");
				return properties;
			}
		});

		return components;
	}

	public WFRForm getForm() {
		return this;
	}

	public Map<String, List<WFRAction>> getAllActions() {
		// Returns the field itself rather than a copy, so a caller that changes the map also
		// changes what getActions returns.
		return actions;
	}

	public String getProperty(ComponentProperty property) {
		// Looks up the raw stored value; a key absent from the map gives null, which is handled
		// below.
		String s = componentProperties.get(property);
		// Only the data-source property is normalised. Null, blank, or the literal "(Conexão
		// Principal)" after trimming and ignoring case all become "", e.g. " (conexão principal) "
		// gives "". Any other value is returned untrimmed.
		if (property == ComponentProperty.FONTEDEDADOS)
			if (s == null || s.trim().length() == 0 || s.trim().equalsIgnoreCase("(Conexão Principal)"))
				s = "";
		// For all other properties only null is mapped to "", so a stored value of "  " is
		// returned as is.
		return s != null ? s : "";
	}

	public List<WFRAction> getActions(String key) {
		// Looks the key up in the map loaded from the actions file and substitutes no default
		// list.
		return actions.get(key);
	}

	@SuppressWarnings("unchecked")
	protected void updateLog(boolean log, DBConnection db) throws Exception {
		// Stores "S" for true or "N" for false in the inherited formProperties. It then saves over
		// the same file that createFormProperties reads, so later loads see the new flag.
		formProperties.put("FRM_LOG", log ? "S" : "N");
		formProperties.save(dir+"ServicoDeEmailForm.xml");
	}

}
