/*
 * Builds a form from XML files kept in the class's folder. createFormProperties loads the form
 * properties and the event-to-action map into fields. createComponentsList creates eleven
 * components, and each one loads its own property and action file pair named after it. The getters
 * only read the fields filled by createFormProperties, so it must run first. updateLog persists a
 * flag into the form file.
 */
package wfr.com.systems.system_gci.forms.validacaodoemail;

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

public class ValidacaoDoEmailForm extends WFRForm{
	/**
	 * Evaluated once, at class load. It ends in the separator, so each file name is appended
	 * directly.
	 */
	static private String dir = Functions.classFolder(ValidacaoDoEmailForm.class) +File.separatorChar;
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	public ValidacaoDoEmailForm(WFRSystem owner, DBConnection db) throws Exception { 
		super(owner, db, 464569273);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties properties = new WebrunProperties();
		properties.load(dir + "ValidacaoDoEmailForm.xml");
		// Stored so that getProperty can look up single properties without reloading.
		componentProperties = properties.getComponentProperties();
		// Keyed by event name; getActions and getAllActions both read this map.
		actions = WFRAction.loadActionsFromXML(new File(dir + "ValidacaoDoEmailForm.actions.xml"));
		return properties;
	}
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> components = new ArrayList<>();
		// Each block repeats the same two overrides, and only the numeric code, the type character
		// and the file base name change. A new component therefore needs its own .xml and
		// .actions.xml files in dir.
		components.add(new WFRComponent(db, this, 1030230, 'L') { //EDTPES_NOME
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties $p = new WebrunProperties();
				$p.load(dir + "EDTPES_NOME.xml");
				return $p;
			}
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NOME.actions.xml"));
			}
		});
		components.add(new WFRComponent(db, this, 1030231, 'L') { //EDTPES_EMAIL
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties $p = new WebrunProperties();
				$p.load(dir + "EDTPES_EMAIL.xml");
				return $p;
			}
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_EMAIL.actions.xml"));
			}
		});
		components.add(new WFRComponent(db, this, 1030232, 'L') { //EDTPES_EMAIL_STATUS
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties $p = new WebrunProperties();
				$p.load(dir + "EDTPES_EMAIL_STATUS.xml");
				return $p;
			}
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_EMAIL_STATUS.actions.xml"));
			}
		});
		// The list follows the order of the add calls, not numeric order: 1030229 is added fourth,
		// after 1030230 to 1030232.
		components.add(new WFRComponent(db, this, 1030229, 'V') { //Cont_menu4
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties $p = new WebrunProperties();
				$p.load(dir + "Cont_menu4.xml");
				return $p;
			}
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Cont_menu4.actions.xml"));
			}
		});
		components.add(new WFRComponent(db, this, 1030236, 'P') { //Ct_enviar
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties $p = new WebrunProperties();
				$p.load(dir + "Ct_enviar.xml");
				return $p;
			}
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Ct_enviar.actions.xml"));
			}
		});
		components.add(new WFRComponent(db, this, 1030238, 'P') { //Ct_validar
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties $p = new WebrunProperties();
				$p.load(dir + "Ct_validar.xml");
				return $p;
			}
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Ct_validar.actions.xml"));
			}
		});
		components.add(new WFRComponent(db, this, 1030233, 'B') { //Bt_fechar
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties $p = new WebrunProperties();
				$p.load(dir + "Bt_fechar.xml");
				return $p;
			}
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_fechar.actions.xml"));
			}
		});
		components.add(new WFRComponent(db, this, 1030237, 'B') { //Bt_enviar_cod
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties $p = new WebrunProperties();
				$p.load(dir + "Bt_enviar_cod.xml");
				return $p;
			}
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_enviar_cod.actions.xml"));
			}
		});
		// The only component in this form created with the type character 'E'.
		components.add(new WFRComponent(db, this, 1030239, 'E') { //Ed_cod_valid
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties $p = new WebrunProperties();
				$p.load(dir + "Ed_cod_valid.xml");
				return $p;
			}
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Ed_cod_valid.actions.xml"));
			}
		});
		components.add(new WFRComponent(db, this, 1030241, 'B') { //Bt_validar
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties $p = new WebrunProperties();
				$p.load(dir + "Bt_validar.xml");
				return $p;
			}
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_validar.actions.xml"));
			}
		});
		components.add(new WFRComponent(db, this, 1030240, 'B') { //Bt_reenviar_cod
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties $p = new WebrunProperties();
				$p.load(dir + "Bt_reenviar_cod.xml");
				return $p;
			}
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_reenviar_cod.actions.xml"));
			}
		});
		// Every call creates a fresh list and eleven new component objects; nothing is cached
		// between calls.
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
		// Only the data-source property is normalised. A null or blank value becomes "", and so
		// does the default connection label, which is trimmed and compared ignoring case, so "
		// (Conexão Principal)" gives "". A value such as " other " is returned as is, spaces
		// included.
		if ((prop == ComponentProperty.FONTEDEDADOS)
		&& 	(($r == null) || ($r.trim().length() == 0) || ($r.trim().equalsIgnoreCase("(Conexão Principal)"))))
			$r = "";
		// Any other property with no entry also returns "", so callers need no null check.
		return ($r != null ? $r : "");
	}

	@Override
	public List<WFRAction> getActions(String eventName) {
		// Returns null when the actions file has nothing for this event name.
		return actions.get(eventName);	
	}

	@Override
	protected void updateLog(boolean status, DBConnection db) throws Exception {
		// true becomes "S" and false becomes "N". The full property set is then saved to the same
		// path that createFormProperties loads, so the flag persists across loads.
		formProperties.put("FRM_LOG", status ? "S" : "N");
		formProperties.save(dir + "ValidacaoDoEmailForm.xml");
	}
}
