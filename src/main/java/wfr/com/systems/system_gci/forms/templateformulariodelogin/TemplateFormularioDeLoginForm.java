/*
 * Builds a login-screen form whose settings, event actions and child components all come from XML
 * files in the folder of the compiled class. createFormProperties loads the form XML and, as a
 * side effect, fills componentProperties and actions, which getProperty, getActions and
 * getAllActions read afterwards; until it has run both fields are null. createComponentsList
 * creates nine anonymous components, each reading its own properties file and actions file from
 * that folder. updateLog writes the logged flag back into the form XML that createFormProperties
 * reads.
 */
package wfr.com.systems.system_gci.forms.templateformulariodelogin;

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

public class TemplateFormularioDeLoginForm extends WFRForm {
	/**
	 * Computed once when the class loads; every file name below is appended to it, so each XML
	 * file must sit in the same folder as this class.
	 */
	private static String dir=Functions.classFolder(TemplateFormularioDeLoginForm.class)+File.separatorChar;
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	public TemplateFormularioDeLoginForm(WFRSystem system,DBConnection db) throws Exception {
		super(system,db,19);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties wp = new WebrunProperties();
		wp.load(dir+"TemplateFormularioDeLoginForm.xml");
		// Kept in a field so getProperty can answer from the same loaded file without reading it
		// again.
		componentProperties=wp.getComponentProperties();
		// Event actions for the form itself, keyed by HTML event name; component actions are
		// loaded separately by each component below.
		actions=WFRAction.loadActionsFromXML(new File(dir+"TemplateFormularioDeLoginForm.actions.xml"));
		return wp;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// Components are appended in a fixed order, and the returned list keeps that order.
		List<WFRComponent> components = new ArrayList<WFRComponent>();
		// Each component receives the connection, this form as owner, a numeric id and a
		// one-letter code, and overrides two factory methods so that its settings come from its
		// own pair of files.
		components.add(new WFRComponent(db,this,371,'P') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				// The actions file name matches the properties file name below with ".actions"
				// inserted, the same pattern the form and every other component here use.
				return WFRAction.loadActionsFromXML(new File(dir+"Logincontainer.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"Logincontainer.xml");
				return wp;
			}
		});
		components.add(new WFRComponent(db,this,376,'P') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Loginhighlight.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"Loginhighlight.xml");
				return wp;
			}
		});
		components.add(new WFRComponent(db,this,375,'L') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"MakerLabel1.xml");
				return wp;
			}
		});
		components.add(new WFRComponent(db,this,372,'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Username.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"Username.xml");
				return wp;
			}
		});
		components.add(new WFRComponent(db,this,373,'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Password.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"Password.xml");
				return wp;
			}
		});
		components.add(new WFRComponent(db,this,374,'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Loginbutton.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"Loginbutton.xml");
				return wp;
			}
		});
		// Ids are passed as given and need not be consecutive with the other components.
		components.add(new WFRComponent(db,this,1032775,'L') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Lb_esqueceu_senha.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"Lb_esqueceu_senha.xml");
				return wp;
			}
		});
		components.add(new WFRComponent(db,this,494,'L') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel5.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"MakerLabel5.xml");
				return wp;
			}
		});
		components.add(new WFRComponent(db,this,493,'I') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Logo.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"Logo.xml");
				return wp;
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
		String value=componentProperties.get(property);
		// For FONTEDEDADOS, a missing, blank or "(Conexão Principal)" value becomes empty after
		// trimming and a case-insensitive comparison; for example "  (conexão principal) " yields
		// "". Other properties keep their raw value, surrounding spaces included.
		if(property==ComponentProperty.FONTEDEDADOS&&(value==null||value.trim().length()==0||value.trim().equalsIgnoreCase("(Conexão Principal)"))) value="";
		// Turns a missing property into "", so callers never receive null from this method.
		return value!=null?value:"";
	}

	@Override
	public List<WFRAction> getActions(String html_event) {
		// A plain map lookup, so an event with no configured actions returns null, not an empty
		// list.
		return actions.get(html_event);
	}

	@Override
	protected void updateLog(boolean logged,DBConnection db) throws Exception {
		// Stores "S" when logged is true and "N" otherwise, then saves to the same file
		// createFormProperties loads, so the flag is still there the next time that file is read.
		this.formProperties.put("FRM_LOG",logged?"S":"N");
		this.formProperties.save(dir+"TemplateFormularioDeLoginForm.xml");
	}

}
