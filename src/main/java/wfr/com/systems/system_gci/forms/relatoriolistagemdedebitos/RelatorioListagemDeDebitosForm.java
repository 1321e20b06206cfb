/*
 * Declares a form built from seven child components, with the form's own properties and event
 * actions, and those of each child, read from XML files in the class's folder.
 * createFormProperties loads the form XML and stores its component properties and action map in
 * fields that getProperty, getActions and getAllActions serve later, so those calls need it to
 * have completed. createComponentsList returns the children in the order they are added, each an
 * anonymous WFRComponent bound to a "<name>.xml" and "<name>.actions.xml" pair. updateLog stores
 * the log setting as "S" or "N" in the form XML.
 */
package wfr.com.systems.system_gci.forms.relatoriolistagemdedebitos;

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

public class RelatorioListagemDeDebitosForm extends WFRForm {
	/**
	 * Every file name in this class is resolved by plain concatenation onto this path, so the
	 * trailing separator must stay.
	 */
	private static String dir = Functions.classFolder(RelatorioListagemDeDebitosForm.class) + File.separatorChar;
	
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;
	
	public RelatorioListagemDeDebitosForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 500000079);
	}
	
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties result = new WebrunProperties();
		result.load(dir + "RelatorioListagemDeDebitosForm.xml");
		// The only place this field is assigned; getProperty reads it without a null check.
		componentProperties = result.getComponentProperties();
		// Parsed from a separate actions file with the same base name as the form XML.
		actions = WFRAction.loadActionsFromXML(new File(dir + "RelatorioListagemDeDebitosForm.actions.xml"));
		return result;
	}
	
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> result = new ArrayList<>();
		// Three children of the same type letter come first, each bound to its own file pair and
		// id; the ids here rise while the later ones fall.
		result.add(new WFRComponent(db, this, 1040697, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ED_NOME_TITULAR.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties result = new WebrunProperties();
				result.load(dir + "ED_NOME_TITULAR.xml");
				return result;
			}
		});
		result.add(new WFRComponent(db, this, 1040698, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ED_DOC.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties result = new WebrunProperties();
				result.load(dir + "ED_DOC.xml");
				return result;
			}
		});
		result.add(new WFRComponent(db, this, 1040699, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ED_N_LICENCA.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties result = new WebrunProperties();
				result.load(dir + "ED_N_LICENCA.xml");
				return result;
			}
		});
		// Each component loads its files lazily through these overrides rather than in the form
		// constructor.
		result.add(new WFRComponent(db, this, 1040696, 'V') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties result = new WebrunProperties();
				result.load(dir + "TMAKERBEVEL.xml");
				return result;
			}
		});
		result.add(new WFRComponent(db, this, 1040695, 'C') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ED_FORMATO.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties result = new WebrunProperties();
				result.load(dir + "ED_FORMATO.xml");
				return result;
			}
		});
		result.add(new WFRComponent(db, this, 1040694, 'B') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_alterar_senha.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties result = new WebrunProperties();
				result.load(dir + "Bt_alterar_senha.xml");
				return result;
			}
		});
		result.add(new WFRComponent(db, this, 1040693, 'B') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_fechar.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties result = new WebrunProperties();
				result.load(dir + "Bt_fechar.xml");
				return result;
			}
		});
		// The list carries seven components in the order they were added.
		return result;
	}
	
	@Override
	public WFRForm getForm() {
		return this;
	}

	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		// Returns the live map, so changes made through it affect getActions too.
		return actions;
	}
	
	@Override
	public String getProperty(ComponentProperty propriedade) {
		// Null here means the form XML has no entry for this property.
		String result = componentProperties.get(propriedade);
		// Only the data-source property maps both blanks and the literal "(Conexão Principal)",
		// compared without regard to case after trimming, to "".
		if(propriedade == ComponentProperty.FONTEDEDADOS) {
			if(result == null
					|| result.trim().length() == 0
					|| result.trim().equalsIgnoreCase("(Conexão Principal)")) {
				result = "";
			}
		}
		// For every other property, null becomes "" while any non-null value, blank ones included,
		// is returned unchanged; for example an absent entry yields "" and "  " yields "  ".
		return result != null ? result : "";
	}
	
	@Override
	public List<WFRAction> getActions(String event) {
		// Null when the event has no actions registered.
		return actions.get(event);
	}

	@Override
	protected void updateLog(boolean value, DBConnection connection) throws Exception {
		// Maps the boolean to the letter stored in the form XML: true to "S", false to "N".
		formProperties.put("FRM_LOG", value ? "S" : "N");
		// Overwrites the form's XML on disk, so every later load of this form reads the updated
		// flag.
		formProperties.save(dir + "RelatorioListagemDeDebitosForm.xml");
	}
}
