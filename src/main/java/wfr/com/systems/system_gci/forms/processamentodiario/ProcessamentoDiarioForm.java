/*
 * Builds one form for the WFR runtime from XML files stored beside the compiled class.
 * createFormProperties loads the form's properties and action map, and createComponentsList adds
 * five components that each load their own pair of files named after them. The componentProperties
 * and actions fields are set only in createFormProperties, so getProperty, getActions and
 * getAllActions depend on it having run first. updateLog writes the log flag back into the form
 * XML, so the change persists to the next load.
 */
package wfr.com.systems.system_gci.forms.processamentodiario;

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

public class ProcessamentoDiarioForm extends WFRForm {

	/**
	 * Resolved once when the class loads, and every file name below is appended to it, so all the
	 * XML files must sit in this class's own folder.
	 */
	private static String dir = Functions.classFolder(ProcessamentoDiarioForm.class) + File.separatorChar;

	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	/**
	 * The numeric id passed to the superclass identifies this form to WFRForm.
	 */
	public ProcessamentoDiarioForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 500000088);
	}

	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties p = new WebrunProperties();
		p.load(dir+"ProcessamentoDiarioForm.xml");
		componentProperties = p.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir + "ProcessamentoDiarioForm.actions.xml"));
		return p;
	}

	/**
	 * Entries go into the list in the order they are added, not sorted by id.
	 */
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> components = new ArrayList<WFRComponent>();
		// Each anonymous component overrides two hooks that read "<name>.actions.xml" and
		// "<name>.xml". Only the id, the code char and the file base name differ between entries.
		components.add(new WFRComponent(db, this, 1040763, 'B') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_fechar.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "Bt_fechar.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1040759, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPRD_COD.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTPRD_COD.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1040760, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPRD_DATA_BASE.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTPRD_DATA_BASE.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1040761, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NOME.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTPES_NOME.xml");
				return p;
			}
		});
		components.add(new WFRComponent(db, this, 1040762, 'M') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPRD_LOG.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "EDTPRD_LOG.xml");
				return p;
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
	public String getProperty(ComponentProperty property) {
		// For FONTEDEDADOS, a missing or blank value is mapped to "", and so is "(Conexão
		// Principal)" compared trimmed and in any case. For example, " (conexão principal) "
		// yields "". Any other missing property also falls through to "", so the result is never
		// null.
		String s =  componentProperties.get(property);
		if (property == ComponentProperty.FONTEDEDADOS) {
			if (s==null || s.trim().length()==0 || s.trim().equalsIgnoreCase("(Conexão Principal)"))
				s = "";
		}
		return s != null ? s : "";
	}

	@Override
	public List<WFRAction> getActions(String keyActions) {
		return actions.get(keyActions);
	}
	
	@Override
	protected void updateLog(boolean enabled, DBConnection db) throws Exception {
		// Stores "S" when enabled and "N" otherwise, then rewrites the same file that
		// createFormProperties loads, so the next load picks up the flag.
		formProperties.put("FRM_LOG", enabled ? "S" : "N");
		formProperties.save(dir+"ProcessamentoDiarioForm.xml");
	}

}
