/*
 * Describes a form from XML files in the class folder, joined to the dir prefix: a form-level
 * properties file and actions file, then ten components, each backed by its own pair of files.
 * createFormProperties must run before getProperty, getActions or getAllActions, because it is
 * where the componentProperties and actions fields they read are assigned. createComponentsList
 * returns the components in the order they are added, each as an anonymous WFRComponent whose
 * overrides load the files named after it. getProperty turns a missing value, and a blank or
 * "(Conexão Principal)" data source, into an empty string. updateLog stores the log flag and saves
 * it to the form XML.
 */
package wfr.com.systems.system_gci.forms.fichatecnica;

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

public class FichaTecnicaForm extends WFRForm {

	/**
	 * Folder of the compiled class plus a separator; every XML name in this class is resolved by
	 * concatenation with it.
	 */
	private static String dir = Functions.classFolder(FichaTecnicaForm.class) + File.separatorChar;

	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	public FichaTecnicaForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 457282483);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties props = new WebrunProperties();
		// Loading fails with an exception if this file cannot be read, which propagates out of
		// this method since it declares throws Exception.
		props.load(dir + "FichaTecnicaForm.xml");
		this.componentProperties = props.getComponentProperties();
		// The event-name map read from this file backs both getActions and getAllActions.
		this.actions = WFRAction.loadActionsFromXML(new File(dir + "FichaTecnicaForm.actions.xml"));
		return props;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// Ten components are added below; each carries a distinct numeric id, consecutive from the
		// first, and a one-character type code passed to the WFRComponent constructor.
		List<WFRComponent> ret = new ArrayList<>();

		// The actions and properties files for a component are opened only when its create methods
		// are called, not while this list is built.
		ret.add(new WFRComponent(db, this, 100000474, 'V') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerBevel1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerBevel1.xml");
				return props;
			}
		});
		// Three components share the same type code, added one after another, each with its own
		// actions and properties file pair.
		ret.add(new WFRComponent(db, this, 100000475, 'B') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerButton2.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerButton2.xml");
				return props;
			}
		});
		ret.add(new WFRComponent(db, this, 100000476, 'B') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerButton3.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerButton3.xml");
				return props;
			}
		});
		ret.add(new WFRComponent(db, this, 100000477, 'B') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerButton4.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerButton4.xml");
				return props;
			}
		});
		// The remaining five components follow the same pattern: one is added alone, then two
		// share a type code, then three more share another.
		ret.add(new WFRComponent(db, this, 100000478, 'H') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerCheckBox1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerCheckBox1.xml");
				return props;
			}
		});
		ret.add(new WFRComponent(db, this, 100000479, 'E') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerEdit1.xml");
				return props;
			}
		});
		ret.add(new WFRComponent(db, this, 100000480, 'E') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit3.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerEdit3.xml");
				return props;
			}
		});
		ret.add(new WFRComponent(db, this, 100000481, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerLabel1.xml");
				return props;
			}
		});
		ret.add(new WFRComponent(db, this, 100000482, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel2.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerLabel2.xml");
				return props;
			}
		});
		ret.add(new WFRComponent(db, this, 100000483, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel7.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerLabel7.xml");
				return props;
			}
		});
		
		// The returned list is built fresh on every call, so each call also yields new component
		// instances.
		return ret;
	}

	@Override
	public WFRForm getForm() {
		return this;
	}

	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		return this.actions;
	}

	@Override
	public String getProperty(ComponentProperty name) {
		// Reads the map assigned in createFormProperties; if that method has not yet run, this
		// field is still null.
		String val = this.componentProperties.get(name);

		// Example: for FONTEDEDADOS a stored value of "   " trims to length 0 and becomes ""; a
		// stored null for any property returns "" below.
		if (name == ComponentProperty.FONTEDEDADOS && (val == null || val.trim().length() == 0 || val.trim().equalsIgnoreCase("(Conexão Principal)"))) {
			val = "";
		}

		return val != null ? val : "";
	}

	@Override
	public List<WFRAction> getActions(String eventName) {
		// The list is returned as the map holds it, with no copy and no empty default.
		return this.actions.get(eventName);
	}

	@Override
	protected void updateLog(boolean btnLog, DBConnection db) throws Exception {
		// true stores "S" and false stores "N" under FRM_LOG.
		this.formProperties.put("FRM_LOG", btnLog ? "S" : "N");
		// Saving to the path that createFormProperties loads from makes the flag persist across
		// loads.
		this.formProperties.save(dir + "FichaTecnicaForm.xml");
	}
}
