/*
 * Loads a form definition and its event actions from XML files kept in the class's folder, and
 * serves them through the property and action getters. createComponentsList adds a single
 * component, which reads its own property and action files named after it. createFormProperties
 * alone fills the fields that getProperty, getActions and getAllActions read, so it must run
 * before them. updateLog saves a log flag back to the form file.
 */
package wfr.com.systems.system_gci.forms.usuariosxsistemasxgrupos;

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

public class UsuariosXSistemasXGruposForm extends WFRForm{
	/**
	 * Computed once per class load. Paths are built by plain concatenation, relying on the
	 * trailing separator added here.
	 */
	static private String dir = Functions.classFolder(UsuariosXSistemasXGruposForm.class) +File.separatorChar;
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	public UsuariosXSistemasXGruposForm(WFRSystem owner, DBConnection db) throws Exception { 
		super(owner, db, 607593803);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties properties = new WebrunProperties();
		properties.load(dir + "UsuariosXSistemasXGruposForm.xml");
		componentProperties = properties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir + "UsuariosXSistemasXGruposForm.actions.xml"));
		return properties;
	}
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> components = new ArrayList<>();
		// This is the only component. Its property and action files live in the same folder as the
		// form's files.
		components.add(new WFRComponent(db, this, 100000425, 'K') { //MakerLookup1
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
		// A data-source value that is null, blank or the default connection label (trimmed, any
		// case) is reported as empty, so "(CONEXÃO PRINCIPAL)" yields "". Missing values of other
		// properties also become "".
		if ((prop == ComponentProperty.FONTEDEDADOS)
		&& 	(($r == null) || ($r.trim().length() == 0) || ($r.trim().equalsIgnoreCase("(Conexão Principal)"))))
			$r = "";
		return ($r != null ? $r : "");
	}

	@Override
	public List<WFRAction> getActions(String eventName) {
		// Null when no action list was loaded for this event.
		return actions.get(eventName);	
	}

	@Override
	protected void updateLog(boolean status, DBConnection db) throws Exception {
		// Saves "S" for true and "N" for false, then rewrites the whole property set to the form's
		// XML file.
		formProperties.put("FRM_LOG", status ? "S" : "N");
		formProperties.save(dir + "UsuariosXSistemasXGruposForm.xml");
	}
}
