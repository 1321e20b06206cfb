/*
 * Builds a form with four components, reading form settings, component properties and named action
 * lists from XML files in the class's own folder. Each component also loads its own pair of XML
 * files. The componentProperties and actions fields are set by createFormProperties and read by
 * the getters. Calling getProperty or getActions before it runs throws a NullPointerException.
 * updateLog persists a single flag into the form XML.
 */
package wfr.com.systems.system_gci.forms.historicoanualdeacessos;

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

public class HistoricoAnualDeAcessosForm extends WFRForm {

	/**
	 * The folder of this class plus a trailing separator, fixed at class load. Every file name
	 * used here is resolved against it.
	 */
	private static String dir = Functions.classFolder(HistoricoAnualDeAcessosForm.class) + File.separatorChar;

	/**
	 * Filled by createFormProperties from the loaded form properties. getProperty looks values up
	 * here.
	 */
	protected Map<ComponentProperty, String> componentProperties;

	/**
	 * Named action lists from the form's actions file. getActions and getAllActions both return
	 * data from this same map.
	 */
	protected Map<String, List<WFRAction>> actions;

	public HistoricoAnualDeAcessosForm(WFRSystem parent, DBConnection db) throws Exception {
		super(parent, db, 464571316);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties properties = new WebrunProperties();
		properties.load(dir + "HistoricoAnualDeAcessosForm.xml");
		// Caching both maps here lets the getters avoid rereading the XML files.
		componentProperties = properties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir + "HistoricoAnualDeAcessosForm.actions.xml"));
		return properties;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// Components are added in a fixed order. Each anonymous subclass only chooses its file
		// base name, loading actions from NAME.actions.xml and properties from NAME.xml.
		List<WFRComponent> list = new ArrayList<WFRComponent>();
		list.add(new WFRComponent(db, this, 1032182, 'E') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTNOME.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTNOME.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(db, this, 1032183, 'E') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTMES.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTMES.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(db, this, 1032184, 'E') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTN_EVENTOS.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTN_EVENTOS.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(db, this, 1032185, 'E') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTDATA_ULT_EVENTO1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTDATA_ULT_EVENTO1.xml");
				return properties;
			}
		});

		return list;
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
	public String getProperty(ComponentProperty property) {
		// The result is never null. For FONTEDEDADOS, null, whitespace-only or "(Conexão
		// Principal)" (trimmed, compared ignoring case) all map to "". For example "(CONEXÃO
		// PRINCIPAL)" gives "". Other properties map only null to "".
		String value = componentProperties.get(property);
		if (property == ComponentProperty.FONTEDEDADOS
				&& (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conex\u00e3o Principal)")))
			value = "";
		if (value == null)
			value = "";
		return value;
	}

	@Override
	public List<WFRAction> getActions(String action) {
		// Looks the name up directly in the shared map. A name with no entry gives null under the
		// Map contract.
		return actions.get(action);
	}

	@Override
	protected void updateLog(boolean log, DBConnection db) throws Exception {
		// true is stored as "S" and false as "N". The whole property set is then saved over the
		// file that createFormProperties reads, so the setting survives a reload.
		formProperties.put("FRM_LOG", log ? "S" : "N");
		formProperties.save(dir + "HistoricoAnualDeAcessosForm.xml");
	}


}
