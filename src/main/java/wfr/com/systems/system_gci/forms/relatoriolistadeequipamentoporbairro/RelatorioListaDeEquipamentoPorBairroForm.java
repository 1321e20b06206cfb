/*
 * Defines a form whose own settings, event actions and five child components are all read from XML
 * files kept in the folder of this compiled class. createFormProperties loads the form XML and
 * fills the componentProperties and actions fields, which getProperty, getActions and
 * getAllActions then read, so those lookups depend on it having run first. createComponentsList
 * builds each child as an anonymous WFRComponent that pairs a "<name>.xml" property file with a
 * "<name>.actions.xml" action file. updateLog writes the log flag back into the same form XML.
 */
package wfr.com.systems.system_gci.forms.relatoriolistadeequipamentoporbairro;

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

public class RelatorioListaDeEquipamentoPorBairroForm extends WFRForm {
	/**
	 * Folder of this class plus a trailing separator, so a bare file name can be appended
	 * directly; the form and every anonymous component resolve their files against it.
	 */
	private static String dir = Functions.classFolder(RelatorioListaDeEquipamentoPorBairroForm.class) + File.separatorChar;
	
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;
	
	public RelatorioListaDeEquipamentoPorBairroForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 500000081);
	}
	
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties result = new WebrunProperties();
		result.load(dir + "RelatorioListaDeEquipamentoPorBairroForm.xml");
		// Kept in a field so getProperty answers lookups from memory instead of reopening the XML
		// file.
		componentProperties = result.getComponentProperties();
		// Event name mapped to its list of actions; getActions and getAllActions read this map.
		actions = WFRAction.loadActionsFromXML(new File(dir + "RelatorioListaDeEquipamentoPorBairroForm.actions.xml"));
		return result;
	}
	
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> result = new ArrayList<>();
		// Each child gets the form's connection, this form as owner, a numeric id and a type
		// letter; its actions and properties come from the file pair sharing one base name.
		result.add(new WFRComponent(db, this, 1040712, 'K') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ED_EQPTO.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties result = new WebrunProperties();
				result.load(dir + "ED_EQPTO.xml");
				return result;
			}
		});
		result.add(new WFRComponent(db, this, 1040711, 'V') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties result = new WebrunProperties();
				result.load(dir + "TMAKERBEVEL.xml");
				return result;
			}
		});
		result.add(new WFRComponent(db, this, 1040710, 'C') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ED_FORMATO.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties result = new WebrunProperties();
				result.load(dir + "ED_FORMATO.xml");
				return result;
			}
		});
		result.add(new WFRComponent(db, this, 1040709, 'B') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_alterar_senha.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties result = new WebrunProperties();
				result.load(dir + "Bt_alterar_senha.xml");
				return result;
			}
		});
		result.add(new WFRComponent(db, this, 1040708, 'B') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_fechar.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties result = new WebrunProperties();
				result.load(dir + "Bt_fechar.xml");
				return result;
			}
		});
		return result;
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
	public String getProperty(ComponentProperty propriedade) {
		// Only the data-source property is normalised here: null, blank, or the literal "(Conexão
		// Principal)" in any letter case and with surrounding spaces all become "", so " (conexão
		// principal) " yields "".
		String result = componentProperties.get(propriedade);
		if(propriedade == ComponentProperty.FONTEDEDADOS) {
			if(result == null
					|| result.trim().length() == 0
					|| result.trim().equalsIgnoreCase("(Conexão Principal)")) {
				result = "";
			}
		}
		// A property absent from the map also yields "", but for properties other than the data
		// source a blank value such as "  " comes back unchanged.
		return result != null ? result : "";
	}
	
	@Override
	public List<WFRAction> getActions(String event) {
		// Returns null when no actions are registered under that event name.
		return actions.get(event);
	}

	@Override
	protected void updateLog(boolean value, DBConnection connection) throws Exception {
		// True is stored as "S" and false as "N", then saved to the file createFormProperties
		// loads, so the next load sees the new flag.
		formProperties.put("FRM_LOG", value ? "S" : "N");
		formProperties.save(dir + "RelatorioListaDeEquipamentoPorBairroForm.xml");
	}
}
