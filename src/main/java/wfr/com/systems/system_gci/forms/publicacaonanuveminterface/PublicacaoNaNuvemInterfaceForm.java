/*
 * Builds one form for the WFR runtime from XML files stored beside the compiled class.
 * createFormProperties loads the form's own properties and action map into two fields.
 * createComponentsList then creates twenty-one components, each loading its properties and actions
 * from a pair of files named after it. getProperty, getActions and getAllActions only read those
 * two fields, so they depend on createFormProperties having run first. updateLog writes the log
 * flag back into the same form XML file that createFormProperties reads, so the setting persists
 * across loads.
 */
package wfr.com.systems.system_gci.forms.publicacaonanuveminterface;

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

public class PublicacaoNaNuvemInterfaceForm extends WFRForm {

	/**
	 * Computed once when the class loads, with a trailing separator so that plain file names can
	 * be appended. Every file this form and its components open is resolved against this folder.
	 */
	private static String dir = Functions.classFolder(PublicacaoNaNuvemInterfaceForm.class) + File.separatorChar;

	/**
	 * Filled from the form XML in createFormProperties and read by getProperty. It stays null
	 * until that method has run.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Action lists keyed by name, loaded from PublicacaoNaNuvemInterfaceForm.actions.xml. This one
	 * map backs both getAllActions and getActions.
	 */
	protected Map<String, List<WFRAction>> actions;

	/**
	 * The numeric id passed to the superclass identifies this form to WFRForm.
	 */
	public PublicacaoNaNuvemInterfaceForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 1600504624);
	}

	/**
	 * Loads the form XML before the actions file, and both fields are assigned before p is
	 * returned. If either file fails to load, the exception propagates and the remaining steps do
	 * not run.
	 */
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties p = new WebrunProperties();
		p.load(dir+"PublicacaoNaNuvemInterfaceForm.xml");
		// The component property map is taken from the loaded properties object rather than read
		// from the file a second time.
		componentProperties = p.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir + "PublicacaoNaNuvemInterfaceForm.actions.xml"));
		return p;
	}

	/**
	 * The twenty-one entries use ids 100000703 to 100000723, each exactly once. They are added in
	 * the order written here, not in numeric order; for example, 100000719 comes before 100000704.
	 * The returned list keeps that order.
	 */
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> components = new ArrayList<WFRComponent>();

		// Every entry follows one pattern: an anonymous WFRComponent with an id and a code char
		// overrides createComponentActions to read "<name>.actions.xml" and
		// createComponentProperties to read "<name>.xml". Adding a component means adding both
		// files under the same base name.
		components.add(new WFRComponent(db, this, 100000703, 'P') {
			// The file is opened only when this hook is called, so a missing file fails at that
			// point rather than when the list is built.
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ContainerLogin.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "ContainerLogin.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 100000708, 'V') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "CompreAgora.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "CompreAgora.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 100000713, 'B') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Publicard.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "Publicard.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 100000714, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Title.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "Title.xml");
				return p;
			}
		});
		// Title1 has its own pair of files, separate from Title above, even though both are built
		// the same way.
		components.add(new WFRComponent(db, this, 100000715, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Title1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "Title1.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 100000719, 'P') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ContainerAcoes.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "ContainerAcoes.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 100000704, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "MakerLabel1.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 100000711, 'P') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ContainerUser.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "ContainerUser.xml");
				return p;
			}
		});
		// The base name ContainePass is used exactly as written for both files, so the files on
		// disk must match that spelling.
		components.add(new WFRComponent(db, this, 100000712, 'P') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ContainePass.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "ContainePass.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 100000707, 'B') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerButton2.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "MakerButton2.xml");
				return p;
			}
		});
		// InputUser and InputPassword, the two entries with code 'E', differ from each other only
		// in their ids and file base names.
		components.add(new WFRComponent(db, this, 100000705, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "InputUser.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "InputUser.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 100000709, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ImaUser.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "ImaUser.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 100000706, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "InputPassword.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "InputPassword.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 100000710, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ImgPass.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "ImgPass.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 100000723, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel6.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "MakerLabel6.xml");
				return p;
			}
		});
		// ButtonStart, ButtonStop and ButtonRestart are passed the code 'L', the same as the label
		// entries, with consecutive ids 100000716 to 100000718.
		components.add(new WFRComponent(db, this, 100000716, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ButtonStart.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "ButtonStart.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 100000717, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ButtonStop.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "ButtonStop.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 100000718, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ButtonRestart.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "ButtonRestart.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 100000720, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel2.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "MakerLabel2.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 100000721, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel4.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "MakerLabel4.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 100000722, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel5.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "MakerLabel5.xml");
				return p;
			}
		});
		// The list is returned as newly built; nothing here stores it in a field.
		return components;
	}

	/**
	 * Returns the instance itself, so callers that ask a component-like object for its form get
	 * this form back.
	 */
	@Override
	public WFRForm getForm() {
		return this;
	}

	/**
	 * Returns the field directly rather than a copy, so changes made by a caller show up in later
	 * getActions calls.
	 */
	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}

	@Override
	public String getProperty(ComponentProperty property) {
		// For FONTEDEDADOS, a missing or blank value becomes "", and so does "(Conexão Principal)"
		// compared trimmed and in any case. For example, "  (CONEXÃO PRINCIPAL) " yields "". Any
		// other non-null value, including a blank one, is returned unchanged.
		String s =  componentProperties.get(property);
		if (property == ComponentProperty.FONTEDEDADOS) {
			if (s==null || s.trim().length()==0 || s.trim().equalsIgnoreCase("(Conexão Principal)"))
				s = "";
		}
		// Any property absent from the map also yields "", so callers never receive null from this
		// method.
		return s != null ? s : "";
	}

	@Override
	public List<WFRAction> getActions(String keyActions) {
		// No default is substituted here. A name with no entry returns whatever the map's get
		// gives for it, unlike getProperty.
		return actions.get(keyActions);
	}
	
	@Override
	protected void updateLog(boolean enabled, DBConnection db) throws Exception {
		// Stores "S" when enabled and "N" otherwise under FRM_LOG in the properties object held by
		// the superclass.
		formProperties.put("FRM_LOG", enabled ? "S" : "N");
		// Saves to the same path that createFormProperties loads from, so the new flag is in
		// effect the next time the form's properties are created.
		formProperties.save(dir+"PublicacaoNaNuvemInterfaceForm.xml");
	}

}
