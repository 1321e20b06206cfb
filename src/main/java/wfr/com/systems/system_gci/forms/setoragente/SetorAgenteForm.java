/*
 * Builds a form with three components from XML files that sit beside the compiled class.
 * createFormProperties must run first because it fills componentProperties and actions, which the
 * lookup methods read. createComponentsList returns the components in the order they are added,
 * and each loads its own properties and actions file when its hooks are called. updateLog writes
 * the log flag back into SetorAgenteForm.xml.
 */
package wfr.com.systems.system_gci.forms.setoragente;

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

public class SetorAgenteForm extends WFRForm {
	/**
	 * Shared static base path that ends in the separator, so names such as "EDTSTR_COD.xml" are
	 * appended directly.
	 */
	private static String dir = Functions.classFolder(SetorAgenteForm.class)+File.separatorChar;

	protected Map<ComponentProperty, String> componentProperties;

	protected Map<String, List<WFRAction>> actions;

	public SetorAgenteForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 464569304);
	}

	@SuppressWarnings("unchecked")
	protected WebrunProperties createFormProperties() throws Exception {

		WebrunProperties properties = new WebrunProperties();
		properties.load(dir+"SetorAgenteForm.xml");
		// Taken from the properties just loaded, so it reflects SetorAgenteForm.xml at the time of
		// this call.
		componentProperties = properties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir+"SetorAgenteForm.actions.xml"));
		return properties;
	}

	@SuppressWarnings("unchecked")
	protected List<WFRComponent> createComponentsList() throws Exception {
		List components = new ArrayList();
		// The first component added. It pulls its files EDTSTR_COD.xml and EDTSTR_COD.actions.xml
		// through the overridden hooks; the id and type letter go to the constructor unchanged.
		components.add(new WFRComponent(db, this, 1032028, 'K') {

			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTSTR_COD.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"EDTSTR_COD.xml");
				return properties;
			}
		});

		components.add(new WFRComponent(db, this, 1032029, 'E') {

			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTSTP_DATA_REG.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"EDTSTP_DATA_REG.xml");
				return properties;
			}
		});

		components.add(new WFRComponent(db, this, 1032031, 'E') {

			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTRESPONSAVEL.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"EDTRESPONSAVEL.xml");
				return properties;
			}
		});

		// List order is EDTSTR_COD, EDTSTP_DATA_REG, then EDTRESPONSAVEL.
		return components;
	}

	public WFRForm getForm() {
		return this;
	}

	public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}

	public String getProperty(ComponentProperty property) {
		String s = componentProperties.get(property);
		// Only the data-source property treats blank or "(Conexão Principal)" as "". For example,
		// "(CONEXÃO PRINCIPAL)" returns "", while a named source is returned untrimmed.
		if (property == ComponentProperty.FONTEDEDADOS)
			if (s == null || s.trim().length() == 0 || s.trim().equalsIgnoreCase("(Conexão Principal)"))
				s = "";
		return s != null ? s : "";
	}

	public List<WFRAction> getActions(String key) {
		// Looks the key up in the map loaded from SetorAgenteForm.actions.xml; no fallback list is
		// supplied.
		return actions.get(key);
	}

	@SuppressWarnings("unchecked")
	protected void updateLog(boolean log, DBConnection db) throws Exception {
		// Writes "S" or "N" into the inherited formProperties and saves over the file read by
		// createFormProperties.
		formProperties.put("FRM_LOG", log ? "S" : "N");
		formProperties.save(dir+"SetorAgenteForm.xml");
	}

}
