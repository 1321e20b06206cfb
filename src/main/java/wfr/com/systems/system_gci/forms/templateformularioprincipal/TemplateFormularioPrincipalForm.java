/*
 * Builds the main template form from XML files stored beside the compiled class: one file pair for
 * the form and one pair for each of its nine child components. createFormProperties must run
 * before the getters, because it is the only place that fills componentProperties and actions;
 * before then both fields are null. Every component subclass loads its properties and actions
 * lazily through its own overrides, and all of them use the shared folder path. updateLog saves
 * the logged state into the same form XML file.
 */
package wfr.com.systems.system_gci.forms.templateformularioprincipal;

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

public class TemplateFormularioPrincipalForm extends WFRForm {
	/**
	 * Resolved once per class load; every XML file this form or its components read or write is
	 * found relative to this folder.
	 */
	private static String dir=Functions.classFolder(TemplateFormularioPrincipalForm.class)+File.separatorChar;
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	public TemplateFormularioPrincipalForm(WFRSystem system,DBConnection db) throws Exception {
		super(system,db,20);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties wp = new WebrunProperties();
		wp.load(dir+"TemplateFormularioPrincipalForm.xml");
		// Cached so that getProperty can serve values without reloading the form file.
		componentProperties=wp.getComponentProperties();
		// Form-level actions keyed by event name, separate from the per-component action maps
		// loaded inside createComponentsList.
		actions=WFRAction.loadActionsFromXML(new File(dir+"TemplateFormularioPrincipalForm.actions.xml"));
		return wp;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> components = new ArrayList<WFRComponent>();
		// Each anonymous subclass binds one component id and one-letter code to a fixed pair of
		// XML files; the order of the add calls sets the order of the list.
		components.add(new WFRComponent(db,this,365,'V') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Moldura.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"Moldura.xml");
				return wp;
			}
		});
		components.add(new WFRComponent(db,this,362,'P') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Navbar.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"Navbar.xml");
				return wp;
			}
		});
		// Ids are passed through unchanged and are not required to form a sequence.
		components.add(new WFRComponent(db,this,1032169,'I') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Logo_central.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"Logo_central.xml");
				return wp;
			}
		});
		components.add(new WFRComponent(db,this,368,'P') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"ContainerShortcuts.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"ContainerShortcuts.xml");
				return wp;
			}
		});
		components.add(new WFRComponent(db,this,367,'P') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Userinfo.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"Userinfo.xml");
				return wp;
			}
		});
		components.add(new WFRComponent(db,this,363,'I') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerImage1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"MakerImage1.xml");
				return wp;
			}
		});
		// Uses the same loading pattern as its neighbours; only the id, the code and the file
		// names differ.
		components.add(new WFRComponent(db,this,364,'W') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Menu.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"Menu.xml");
				return wp;
			}
		});
		components.add(new WFRComponent(db,this,366,'L') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Userlabel.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"Userlabel.xml");
				return wp;
			}
		});
		components.add(new WFRComponent(db,this,369,'L') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"IconShortcuts.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"IconShortcuts.xml");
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
		// A missing, blank or "(Conexão Principal)" FONTEDEDADOS value becomes "", checked after
		// trimming and without regard to case; for example "(CONEXÃO PRINCIPAL)" gives "". Other
		// properties are returned untrimmed.
		if(property==ComponentProperty.FONTEDEDADOS&&(value==null||value.trim().length()==0||value.trim().equalsIgnoreCase("(Conexão Principal)"))) value="";
		// Maps a missing entry to "", so the result is never null.
		return value!=null?value:"";
	}

	@Override
	public List<WFRAction> getActions(String html_event) {
		// Returns null when no action list is stored under html_event.
		return actions.get(html_event);
	}

	@Override
	protected void updateLog(boolean logged,DBConnection db) throws Exception {
		// Writes "S" or "N" into the loaded properties and saves them over the form's own XML
		// file, so later loads of that file see the new value.
		this.formProperties.put("FRM_LOG",logged?"S":"N");
		this.formProperties.save(dir+"TemplateFormularioPrincipalForm.xml");
	}

}
