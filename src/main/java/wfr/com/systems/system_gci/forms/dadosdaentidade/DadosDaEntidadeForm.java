/*
 * Builds a WFRForm whose form settings, actions and each component's settings and actions are all
 * read from XML files in this class's folder. createFormProperties loads the form XML and fills
 * the componentProperties and actions fields, which getProperty, getActions and getAllActions
 * later read. Those fields stay null until createFormProperties has run, so the getters rely on it
 * being called first. createComponentsList builds one anonymous WFRComponent per on-screen
 * component, each loading its own pair of XML files by a fixed base name, and updateLog writes the
 * log flag back into the form XML.
 */
package wfr.com.systems.system_gci.forms.dadosdaentidade;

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

public class DadosDaEntidadeForm extends WFRForm {
	/**
	 * Computed once when the class loads: the folder Functions.classFolder gives for this class,
	 * plus a trailing separator. Every XML path in this class is this prefix plus a bare file
	 * name, so all the form and component files must sit in that one folder.
	 */
	private static String dir = Functions.classFolder(DadosDaEntidadeForm.class)+File.separatorChar;
	/**
	 * Filled from the form XML by createFormProperties and read by getProperty; it is null until
	 * that method has run.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Action lists keyed by action name, loaded from the form's actions XML by
	 * createFormProperties and returned by getAllActions and getActions.
	 */
	protected Map<String, List<WFRAction>> actions;

	
	/**
	 * Hands the system, the default connection and this form's fixed integer to WFRForm; nothing
	 * else is set up here, as the XML is loaded later through the overridden factory methods.
	 */
	public DadosDaEntidadeForm(WFRSystem wfrSystem, DBConnection defaultConnection) throws Exception {
		super(wfrSystem, defaultConnection, 464571317);
	}
	
	/**
	 * Loads the form XML first, then takes the component property map from that same loaded
	 * object, then loads the actions file. If either load throws, the method exits before
	 * returning and the actions field may be left unset.
	 */
	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties formProperties = new WebrunProperties();
		formProperties.load(dir+"DadosDaEntidadeForm.xml");
		componentProperties = formProperties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir+"DadosDaEntidadeForm.actions.xml"));
		return formProperties;
	}

	/**
	 * Components are added in a fixed order, and the list keeps that order. Each entry passes db,
	 * this form, an integer and a one-letter code to WFRComponent. The file base name written
	 * inside each anonymous subclass is the only link from a component to its two XML files.
	 */
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> listComponents = new ArrayList<>();
		// Every entry follows this pattern: createComponentActions loads <name>.actions.xml and
		// createComponentProperties loads <name>.xml. Both resolve paths through the static dir
		// field, which the anonymous class reads directly.
		listComponents.add(new WFRComponent(db, this, 1032247, 'V') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Md_foto4.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				// A fresh WebrunProperties is built on every call, so no component shares a
				// properties object with another component or with the form.
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"Md_foto4.xml");
				return componentProperties;
			}
		});
		listComponents.add(new WFRComponent(db, this, 1032232, 'L') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEND_ENDERECO_COMPLETO.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"EDTEND_ENDERECO_COMPLETO.xml");
				return componentProperties;
			}
		});
		listComponents.add(new WFRComponent(db, this, 1032246, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_endereco_edit.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"Bt_endereco_edit.xml");
				return componentProperties;
			}
		});
		listComponents.add(new WFRComponent(db, this, 1032228, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTCFG_NOME_ENTIDADE.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"EDTCFG_NOME_ENTIDADE.xml");
				return componentProperties;
			}
		});
		listComponents.add(new WFRComponent(db, this, 1032234, 'V') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Md_foto1.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"Md_foto1.xml");
				return componentProperties;
			}
		});
		listComponents.add(new WFRComponent(db, this, 1032239, 'V') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Md_foto2.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"Md_foto2.xml");
				return componentProperties;
			}
		});
		// Same pattern as the entries above; only the integer, the letter code and the base name
		// Ed_foto_central differ.
		listComponents.add(new WFRComponent(db, this, 1032235, 'I') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Ed_foto_central.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"Ed_foto_central.xml");
				return componentProperties;
			}
		});
		listComponents.add(new WFRComponent(db, this, 1032236, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_foto_central.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"Bt_foto_central.xml");
				return componentProperties;
			}
		});
		listComponents.add(new WFRComponent(db, this, 1032242, 'I') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Ed_foto_pequena.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"Ed_foto_pequena.xml");
				return componentProperties;
			}
		});
		listComponents.add(new WFRComponent(db, this, 1032241, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_foto_pequena.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"Bt_foto_pequena.xml");
				return componentProperties;
			}
		});
		listComponents.add(new WFRComponent(db, this, 1032237, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_galeria_foto_central.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"Bt_galeria_foto_central.xml");
				return componentProperties;
			}
		});
		listComponents.add(new WFRComponent(db, this, 1032240, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_galeria_foto_pequena.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"Bt_galeria_foto_pequena.xml");
				return componentProperties;
			}
		});
		listComponents.add(new WFRComponent(db, this, 1032238, 'V') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Md_foto3.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"Md_foto3.xml");
				return componentProperties;
			}
		});
		listComponents.add(new WFRComponent(db, this, 1032244, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_foto_icone.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"Bt_foto_icone.xml");
				return componentProperties;
			}
		});
		listComponents.add(new WFRComponent(db, this, 1032243, 'I') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Ed_foto_icone.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"Ed_foto_icone.xml");
				return componentProperties;
			}
		});
		listComponents.add(new WFRComponent(db, this, 1032245, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_galeria_foto_icone.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"Bt_galeria_foto_icone.xml");
				return componentProperties;
			}
		});
		// From here on, the entries use the same two-file pattern with different base names; the
		// letter codes 'E' and 'M' are passed through unchanged like the others.
		listComponents.add(new WFRComponent(db, this, 1040768, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKEREDIT.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"TMAKEREDIT.xml");
				return componentProperties;
			}
		});
		listComponents.add(new WFRComponent(db, this, 1040767, 'M') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERMEMO.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"TMAKERMEMO.xml");
				return componentProperties;
			}
		});
		listComponents.add(new WFRComponent(db, this, 1040835, 'M') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Ed_termo_uso.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"Ed_termo_uso.xml");
				return componentProperties;
			}
		});
		listComponents.add(new WFRComponent(db, this, 1040836, 'M') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Ed_sobre_app.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"Ed_sobre_app.xml");
				return componentProperties;
			}
		});
		// Last component added; the list is returned right after it, so a component added below
		// this point would still appear in the form as long as it is added before the return.
		listComponents.add(new WFRComponent(db, this, 1040837, 'M') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Ed_privacidade.actions.xml"));
			}
			@Override protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"Ed_privacidade.xml");
				return componentProperties;
			}
		});
		return listComponents;
	}		
	
	/**
	 * Returns this instance itself, so callers that ask a form for its form get the same object.
	 */
	@Override
	public WFRForm getForm() {
		return this;
	}
	/**
	 * Hands back the same map that createFormProperties stored, not a copy, so changes made by a
	 * caller affect later getActions lookups. It returns null if createFormProperties has not run.
	 */
	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}
	/**
	 * Looks the property up in the loaded map and normalises the result so it never returns null.
	 * For example, FONTEDEDADOS stored as "  (Conexão Principal) " trims to a case-insensitive
	 * match and becomes "". FONTEDEDADOS that is missing or only spaces also becomes "". Any other
	 * property that is missing becomes "" at the return.
	 */
	@Override	
	public String getProperty(ComponentProperty property) {
		String value = componentProperties.get(property);
		// The main connection is represented by an empty data source
		if (property == ComponentProperty.FONTEDEDADOS && (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conex\u00e3o Principal)"))) {
			value = "";
		}
		// By this point value can still be null only for properties other than FONTEDEDADOS, and
		// that null becomes the empty string here.
		return value != null ? value : "";
	}
	/**
	 * Returns the list stored under the exact name given, or null when no action has that name;
	 * callers must handle the null.
	 */
	@Override
	public List<WFRAction> getActions(String ActionName) {
		return actions.get(ActionName);
	}
	/**
	 * Stores "S" when logy is true and "N" when it is false under FRM_LOG. It then saves to the
	 * same form XML path that createFormProperties reads, so the new flag replaces the one on disk
	 * and is seen on the next load.
	 */
	@Override
	protected void updateLog(boolean logy, DBConnection db) throws Exception {
		formProperties.put("FRM_LOG", logy ? "S" : "N");
		formProperties.save(dir+"DadosDaEntidadeForm.xml");
	}
	
}
