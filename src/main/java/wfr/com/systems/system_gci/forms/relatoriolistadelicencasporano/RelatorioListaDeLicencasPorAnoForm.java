/*
 * Declares a form with six child components whose properties and event actions are loaded from XML
 * files placed beside this class. Loading the form XML in createFormProperties also fills the
 * componentProperties and actions fields; getProperty, getActions and getAllActions only read
 * those fields and so rely on that load having happened. Each child is an anonymous WFRComponent
 * reading its own "<name>.xml" and "<name>.actions.xml". updateLog records the log setting in the
 * form XML.
 */
package wfr.com.systems.system_gci.forms.relatoriolistadelicencasporano;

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

public class RelatorioListaDeLicencasPorAnoForm extends WFRForm {
	/**
	 * Static, so computed once per class and shared by all instances and their anonymous
	 * components.
	 */
	private static String dir = Functions.classFolder(RelatorioListaDeLicencasPorAnoForm.class) + File.separatorChar;
	
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;
	
	public RelatorioListaDeLicencasPorAnoForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 500000082);
	}
	
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties result = new WebrunProperties();
		result.load(dir + "RelatorioListaDeLicencasPorAnoForm.xml");
		// Must run before getProperty, which dereferences this field directly.
		componentProperties = result.getComponentProperties();
		// Loaded together with the properties, so both fields are set after a single call.
		actions = WFRAction.loadActionsFromXML(new File(dir + "RelatorioListaDeLicencasPorAnoForm.actions.xml"));
		return result;
	}
	
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> result = new ArrayList<>();
		// The blocks below differ only in id, type letter and file base name; adding a component
		// means copying one block and changing those three values.
		result.add(new WFRComponent(db, this, 1040718, 'K') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ED_EQPTO.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties result = new WebrunProperties();
				result.load(dir + "ED_EQPTO.xml");
				return result;
			}
		});
		// Two children here reuse the same type letter, each with its own id and file pair.
		result.add(new WFRComponent(db, this, 1040719, 'K') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ED_ANO.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties result = new WebrunProperties();
				result.load(dir + "ED_ANO.xml");
				return result;
			}
		});
		result.add(new WFRComponent(db, this, 1040717, 'V') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties result = new WebrunProperties();
				result.load(dir + "TMAKERBEVEL.xml");
				return result;
			}
		});
		result.add(new WFRComponent(db, this, 1040716, 'C') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ED_FORMATO.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties result = new WebrunProperties();
				result.load(dir + "ED_FORMATO.xml");
				return result;
			}
		});
		result.add(new WFRComponent(db, this, 1040715, 'B') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_alterar_senha.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties result = new WebrunProperties();
				result.load(dir + "Bt_alterar_senha.xml");
				return result;
			}
		});
		result.add(new WFRComponent(db, this, 1040714, 'B') {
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
		// Hands back the shared map itself; it stays null until createFormProperties has run.
		return actions;
	}
	
	@Override
	public String getProperty(ComponentProperty propriedade) {
		// If createFormProperties has not yet run, componentProperties is null and this lookup
		// throws NullPointerException.
		String result = componentProperties.get(propriedade);
		if(propriedade == ComponentProperty.FONTEDEDADOS) {
			// Values are trimmed before both the length and the text comparison, so "   " and "
			// (CONEXÃO PRINCIPAL) " are treated alike and replaced with "".
			if(result == null
					|| result.trim().length() == 0
					|| result.trim().equalsIgnoreCase("(Conexão Principal)")) {
				result = "";
			}
		}
		// Callers never receive null: a missing entry for any property becomes "".
		return result != null ? result : "";
	}
	
	@Override
	public List<WFRAction> getActions(String event) {
		// A lookup for an event with no entry returns null, so callers must check before
		// iterating.
		return actions.get(event);
	}

	@Override
	protected void updateLog(boolean value, DBConnection connection) throws Exception {
		formProperties.put("FRM_LOG", value ? "S" : "N");
		// Writes the whole property set, with FRM_LOG now "S" or "N", back to the path it was
		// loaded from.
		formProperties.save(dir + "RelatorioListaDeLicencasPorAnoForm.xml");
	}
}
