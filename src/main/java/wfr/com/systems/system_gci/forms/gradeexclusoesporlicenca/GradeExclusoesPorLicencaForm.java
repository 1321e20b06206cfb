/*
 * Defines one form of the web runtime whose settings, actions and components all come from XML
 * files beside the class. createFormProperties loads the form settings and action table into two
 * shared maps, and createComponentsList returns seven components, each bound to its own pair of
 * files. getProperty, getActions and getAllActions only read those maps, so loading has to come
 * first. updateLog stores the log flag in the form's settings file.
 */
package wfr.com.systems.system_gci.forms.gradeexclusoesporlicenca;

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

public class GradeExclusoesPorLicencaForm extends WFRForm {
	
	/**
	 * Shared by every instance; ends with a separator so file names can be concatenated straight
	 * onto it.
	 */
	private static String dir = Functions.classFolder(GradeExclusoesPorLicencaForm.class) + File.separatorChar;
	
	/**
	 * Filled from the form XML in createFormProperties and read by getProperty, which fails if
	 * called before that.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Action lists keyed by path, as read from GradeExclusoesPorLicencaForm.actions.xml.
	 */
	protected Map<String, List<WFRAction>> actions;

	public GradeExclusoesPorLicencaForm(WFRSystem wfr, DBConnection db) throws Exception {
		// Passes this form's fixed numeric code, with the system and connection, to WFRForm.
		super(wfr, db, 500000102);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties webrunProperties = new WebrunProperties();
		webrunProperties.load(dir + "GradeExclusoesPorLicencaForm.xml");
		// Taken from the settings just loaded, so property lookups need no further file access.
		componentProperties = webrunProperties.getComponentProperties();
		// Loaded after the settings file; both maps are ready once this method returns normally.
		actions = WFRAction.loadActionsFromXML(new File(dir + "GradeExclusoesPorLicencaForm.actions.xml"));
		return webrunProperties;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// The list keeps the order of the add calls, not the numbering in the file names:
		// TMAKERBUTTON first, then MakerEdit1, 2, 6, 4, 9 and TMAKEREDIT last.
		List<WFRComponent> componentList = new ArrayList<>();
		// Every component overrides the same two hooks, one reading <name>.actions.xml and the
		// other loading <name>.xml into a fresh WebrunProperties.
		componentList.add(new WFRComponent(db, this, 1040924, 'B') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "TMAKERBUTTON.xml");
				return webrunProperties;
			}
			
		});
		// The six components after the first are all created with type letter 'E' and differ only
		// in their code and file names.
		componentList.add(new WFRComponent(db, this, 1040914, 'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit1.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "MakerEdit1.xml");
				return webrunProperties;
			}
			
		});
		componentList.add(new WFRComponent(db, this, 1040916, 'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit2.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "MakerEdit2.xml");
				return webrunProperties;
			}
			
		});
		componentList.add(new WFRComponent(db, this, 1040918, 'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit6.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "MakerEdit6.xml");
				return webrunProperties;
			}
			
		});
		componentList.add(new WFRComponent(db, this, 1040919, 'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit4.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "MakerEdit4.xml");
				return webrunProperties;
			}
			
		});
		componentList.add(new WFRComponent(db, this, 1040922, 'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit9.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "MakerEdit9.xml");
				return webrunProperties;
			}
			
		});
		componentList.add(new WFRComponent(db, this, 1040923, 'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "TMAKEREDIT.xml");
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
		// Null when the property has no stored entry; the checks below replace that with "".
		String propertyValue = componentProperties.get(componentProperty);
		// FONTEDEDADOS alone gets this treatment: null, blank, or "(Conexão Principal)" after
		// trimming and ignoring case all become "", so "(CONEXÃO PRINCIPAL)" returns "", while any
		// other property keeps its stored text unchanged.
		if(componentProperty==ComponentProperty.FONTEDEDADOS && (propertyValue==null || propertyValue.trim().length()==0 || propertyValue.trim().equalsIgnoreCase("(Conex\u00e3o Principal)")))
			propertyValue = "";
		return propertyValue!=null?propertyValue:"";
	}

	@Override
	public List<WFRAction> getActions(String actionsPath) {
		// Null when actionsPath has no entry in the loaded table.
		return actions.get(actionsPath);
	}

	@Override
	protected void updateLog(boolean isEnableLog, DBConnection db) throws Exception {
		// Writes "S" or "N" under FRM_LOG, then saves to the same file that createFormProperties
		// reads.
		this.formProperties.put("FRM_LOG", isEnableLog?"S":"N");
		this.formProperties.save(dir + "GradeExclusoesPorLicencaForm.xml");
	}
	
}
