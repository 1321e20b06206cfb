/*
 * Assembles one form of the web runtime from XML files in the class's own folder.
 * createFormProperties fills the shared componentProperties and actions maps, createComponentsList
 * adds four components that each load their own settings and actions files, and the getters answer
 * from those maps. updateLog rewrites the form's settings file with the log flag.
 */
package wfr.com.systems.system_gci.forms.gradeenderecosdasolicitacao;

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

public class GradeEnderecosDaSolicitacaoForm extends WFRForm {
	
	/**
	 * Class folder plus a separator, so each file name can simply be appended to it.
	 */
	private static String dir = Functions.classFolder(GradeEnderecosDaSolicitacaoForm.class) + File.separatorChar;
	
	/**
	 * Set only when createFormProperties runs; getProperty needs it to be non-null.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Maps an action path to its action list; getAllActions exposes this same map rather than a
	 * copy made here.
	 */
	protected Map<String, List<WFRAction>> actions;

	public GradeEnderecosDaSolicitacaoForm(WFRSystem wfr, DBConnection db) throws Exception {
		// The numeric code passed to WFRForm is fixed for this form.
		super(wfr, db, 464569291);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties webrunProperties = new WebrunProperties();
		webrunProperties.load(dir + "GradeEnderecosDaSolicitacaoForm.xml");
		// Captures the component settings from the file just loaded, for later lookups through
		// getProperty.
		componentProperties = webrunProperties.getComponentProperties();
		// Actions come from a separate .actions.xml file next to the settings file.
		actions = WFRAction.loadActionsFromXML(new File(dir + "GradeEnderecosDaSolicitacaoForm.actions.xml"));
		return webrunProperties;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// List order follows the add calls, so Bt_alt_end2 comes before Bt_alt_end1 here.
		List<WFRComponent> componentList = new ArrayList<>();
		// Each component overrides two hooks: one loads <name>.actions.xml, the other loads
		// <name>.xml into a new WebrunProperties.
		componentList.add(new WFRComponent(db, this, 1031883, 'B') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "Bt_alt_end.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "Bt_alt_end.xml");
				return webrunProperties;
			}
			
		});
		componentList.add(new WFRComponent(db, this, 1040955, 'B') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "Bt_alt_end2.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "Bt_alt_end2.xml");
				return webrunProperties;
			}
			
		});
		componentList.add(new WFRComponent(db, this, 1040745, 'B') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "Bt_alt_end1.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "Bt_alt_end1.xml");
				return webrunProperties;
			}
			
		});
		componentList.add(new WFRComponent(db, this, 1031879, 'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "EDTEND_ENDERECO_COMPLETO.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "EDTEND_ENDERECO_COMPLETO.xml");
				return webrunProperties;
			}
			
		});
		return componentList;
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
	public String getProperty(ComponentProperty componentProperty) {
		// Missing keys come back as null and are mapped to "" below.
		String propertyValue = componentProperties.get(componentProperty);
		// For FONTEDEDADOS, a null, blank, or "(Conexão Principal)" value (trimmed, any case)
		// becomes ""; other properties are returned exactly as stored.
		if(componentProperty==ComponentProperty.FONTEDEDADOS && (propertyValue==null || propertyValue.trim().length()==0 || propertyValue.trim().equalsIgnoreCase("(Conex\u00e3o Principal)")))
			propertyValue = "";
		return propertyValue!=null?propertyValue:"";
	}

	@Override
	public List<WFRAction> getActions(String actionsPath) {
		// Gives null when actionsPath has no entry.
		return actions.get(actionsPath);
	}

	@Override
	protected void updateLog(boolean isEnableLog, DBConnection db) throws Exception {
		// "S" for enabled and "N" for disabled; the save targets the same XML that
		// createFormProperties loads.
		this.formProperties.put("FRM_LOG", isEnableLog?"S":"N");
		this.formProperties.save(dir + "GradeEnderecosDaSolicitacaoForm.xml");
	}
	
}
