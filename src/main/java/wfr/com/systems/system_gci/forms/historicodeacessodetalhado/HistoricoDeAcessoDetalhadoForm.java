/*
 * Builds a form from XML files stored next to this class: the form's settings and component
 * properties, its named action lists, and two files for each of four components.
 * createFormProperties loads the form files and fills the fields that getProperty, getActions and
 * getAllActions depend on. Without that call first, those getters throw a NullPointerException.
 * updateLog saves a single flag back into the form XML.
 */
package wfr.com.systems.system_gci.forms.historicodeacessodetalhado;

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

public class HistoricoDeAcessoDetalhadoForm extends WFRForm {

	/**
	 * Resolved once per class load to this class's folder ending in a separator. All XML paths are
	 * built by appending a file name to it.
	 */
	private static String dir = Functions.classFolder(HistoricoDeAcessoDetalhadoForm.class) + File.separatorChar;

	/**
	 * Assigned in createFormProperties. getProperty serves every lookup from this map.
	 */
	protected Map<ComponentProperty, String> componentProperties;

	/**
	 * Action lists by name, assigned in createFormProperties and read by getActions and
	 * getAllActions.
	 */
	protected Map<String, List<WFRAction>> actions;

	public HistoricoDeAcessoDetalhadoForm(WFRSystem parent, DBConnection db) throws Exception {
		super(parent, db, 464571314);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties properties = new WebrunProperties();
		properties.load(dir + "HistoricoDeAcessoDetalhadoForm.xml");
		// Stored in fields so later property and action lookups need no further file reads.
		componentProperties = properties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir + "HistoricoDeAcessoDetalhadoForm.actions.xml"));
		return properties;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// Four components are added in this order. Each anonymous subclass names one base file,
		// with actions from NAME.actions.xml and properties from NAME.xml under dir.
		List<WFRComponent> list = new ArrayList<WFRComponent>();
		list.add(new WFRComponent(db, this, 1032170, 'E') {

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
		list.add(new WFRComponent(db, this, 1032173, 'E') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTLOGIN_INFORMADO.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTLOGIN_INFORMADO.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(db, this, 1032233, 'E') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDIP.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDIP.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(db, this, 1032171, 'E') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTDATA_CAD.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTDATA_CAD.xml");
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
		// Guarantees a non-null result. A FONTEDEDADOS value that is null, blank, or "(Conexão
		// Principal)" after trimming (case ignored) returns "", so "  (Conexão principal)" returns
		// "". Any other property returns "" only when absent.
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
		// Hands back the map's entry for the name, which is null for a name with no entry under
		// the Map contract.
		return actions.get(action);
	}

	@Override
	protected void updateLog(boolean log, DBConnection db) throws Exception {
		// Maps true to "S" and false to "N", then writes all form properties back to the file
		// createFormProperties reads, so the change persists.
		formProperties.put("FRM_LOG", log ? "S" : "N");
		formProperties.save(dir + "HistoricoDeAcessoDetalhadoForm.xml");
	}


}
