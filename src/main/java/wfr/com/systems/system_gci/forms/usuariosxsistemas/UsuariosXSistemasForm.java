/*
 * Builds a form from XML files stored beside the compiled class. createFormProperties loads the
 * form's properties and its event-to-action map into two fields. createComponentsList builds four
 * components, and each one loads its own pair of property and action files named after it.
 * getProperty, getActions and getAllActions only read those two fields, so createFormProperties
 * has to run before any of them. updateLog writes a flag back into the same form file.
 */
package wfr.com.systems.system_gci.forms.usuariosxsistemas;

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

public class UsuariosXSistemasForm extends WFRForm{
	/**
	 * Resolved once, when the class loads, and it already ends in the platform separator. Every
	 * path below is built by appending a bare file name to it.
	 */
	static private String dir = Functions.classFolder(UsuariosXSistemasForm.class) +File.separatorChar;
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	public UsuariosXSistemasForm(WFRSystem owner, DBConnection db) throws Exception { 
		super(owner, db, 637133111);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties properties = new WebrunProperties();
		properties.load(dir + "UsuariosXSistemasForm.xml");
		// Kept in a field so that getProperty can answer lookups later without reading the file
		// again.
		componentProperties = properties.getComponentProperties();
		// The actions file shares the form's base name, and the map it yields is keyed by event
		// name for getActions.
		actions = WFRAction.loadActionsFromXML(new File(dir + "UsuariosXSistemasForm.actions.xml"));
		return properties;
	}
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> components = new ArrayList<>();
		// Each component is an anonymous subclass that names its own .xml and .actions.xml files.
		// The list keeps the order of these add calls.
		components.add(new WFRComponent(db, this, 100000409, 'H') { //MakerCheckBox1
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties $p = new WebrunProperties();
				$p.load(dir + "MakerCheckBox1.xml");
				return $p;
			}
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerCheckBox1.actions.xml"));
			}
		});
		components.add(new WFRComponent(db, this, 100000410, 'H') { //MakerCheckBox2
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties $p = new WebrunProperties();
				$p.load(dir + "MakerCheckBox2.xml");
				return $p;
			}
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerCheckBox2.actions.xml"));
			}
		});
		components.add(new WFRComponent(db, this, 100000411, 'H') { //MakerCheckBox3
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties $p = new WebrunProperties();
				$p.load(dir + "MakerCheckBox3.xml");
				return $p;
			}
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerCheckBox3.actions.xml"));
			}
		});
		components.add(new WFRComponent(db, this, 100000412, 'K') { //MakerLookup1
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties $p = new WebrunProperties();
				$p.load(dir + "MakerLookup1.xml");
				return $p;
			}
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLookup1.actions.xml"));
			}
		});
		// A new list and new component objects are created on every call.
		return components;
	}

	@Override
	public WFRForm getForm() {
		return this;
	}

	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}

	@Override
	public String getProperty(ComponentProperty prop) {
		String $r = componentProperties.get(prop);
		// Only the data-source property gets this normalisation. A null value, a blank value or
		// the default connection label all become an empty string; the label is trimmed and
		// compared ignoring case, so " (conexão principal) " also becomes "". Any other value is
		// returned untrimmed.
		if ((prop == ComponentProperty.FONTEDEDADOS)
		&& 	(($r == null) || ($r.trim().length() == 0) || ($r.trim().equalsIgnoreCase("(Conexão Principal)"))))
			$r = "";
		// For every property, a missing entry comes back as an empty string, so callers never get
		// null from here.
		return ($r != null ? $r : "");
	}

	@Override
	public List<WFRAction> getActions(String eventName) {
		// Returns null when the loaded map has no entry for this event name.
		return actions.get(eventName);	
	}

	@Override
	protected void updateLog(boolean status, DBConnection db) throws Exception {
		// true is stored as "S" and false as "N". The whole property set is then saved to the same
		// path that createFormProperties loads, so the flag is there on the next load.
		formProperties.put("FRM_LOG", status ? "S" : "N");
		formProperties.save(dir + "UsuariosXSistemasForm.xml");
	}
}
