/*
 * Defines a form that takes its layout, component settings and event actions from XML files kept
 * in the same folder as its compiled class. createFormProperties loads the form-level XML and its
 * actions file, and it fills the componentProperties and actions fields that getProperty,
 * getActions and getAllActions later read, so it must run before those methods.
 * createComponentsList builds five components, each an anonymous subclass that loads its own
 * properties and actions XML by file name. updateLog writes the logging flag back into the form
 * XML.
 */
package wfr.com.systems.system_gci.forms.informacoesdasolicitacaoarquivos;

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

public class InformacoesDaSolicitacaoArquivosForm extends WFRForm {

	/**
	 * Computed once when the class loads; the trailing separator lets every file name below be
	 * appended directly to build a full path.
	 */
	private static String dir = Functions.classFolder(InformacoesDaSolicitacaoArquivosForm.class) + File.separatorChar;
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	public InformacoesDaSolicitacaoArquivosForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 464569299);
	}

	@SuppressWarnings("serial")
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties properties = new WebrunProperties();
		properties.load(dir + "InformacoesDaSolicitacaoArquivosForm.xml");
		componentProperties = properties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir + "InformacoesDaSolicitacaoArquivosForm.actions.xml"));
		return properties;
	}

	@SuppressWarnings("serial")
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> list = new ArrayList<WFRComponent>();
		list.add(new WFRComponent(this.db, this, 1031962, 'B') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_editar_doc.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Bt_editar_doc.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(this.db, this, 1031955, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKEREDIT.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(this.db, this, 1031956, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT1.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKEREDIT1.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(this.db, this, 1031957, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT2.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKEREDIT2.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(this.db, this, 1031958, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT3.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKEREDIT3.xml");
				return properties;
			}
		});
		return list;

	}

	public WFRForm getForm() {
		return this;
	}

	public Map<String, List<WFRAction>> getAllActions() {
		return this.actions;
	}

	public String getProperty(ComponentProperty id) {
		// A null value is returned as "". For FONTEDEDADOS, blank text or "(Conexão Principal)"
		// (after trimming, in any case) also becomes "", so " (conexão principal) " yields "". Any
		// other value comes back untrimmed.
		String s = this.componentProperties.get(id);
		if (id == ComponentProperty.FONTEDEDADOS
				&& (s == null || s.trim().length() == 0 || s.trim()
						.equalsIgnoreCase("(Conexão Principal)")))
			s = "";
		return (s != null ? s : "");
	}

	public List<WFRAction> getActions(String action) {
		return actions.get(action);
	}	

	protected void updateLog(boolean log, DBConnection db) throws Exception {
		// FRM_LOG becomes "S" or "N" and is saved to the same XML that createFormProperties loads,
		// so the flag persists into the next load.
		formProperties.put("FRM_LOG", (log ? "S" : "N"));
		formProperties.save(dir + "InformacoesDaSolicitacaoArquivosForm.xml");
	}
}
