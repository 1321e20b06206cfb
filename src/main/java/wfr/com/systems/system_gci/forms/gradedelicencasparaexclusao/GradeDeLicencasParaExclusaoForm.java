/*
 * Builds one form of the web runtime from files kept beside the compiled class.
 * createFormProperties loads the form's XML settings and action table into two shared maps, and
 * createComponentsList supplies seven WFRComponent subclasses that each read their own settings
 * and actions files. getProperty, getActions and getAllActions only read those maps, so
 * createFormProperties has to run before them. updateLog writes the log flag back into the same
 * XML file the form was loaded from.
 */
package wfr.com.systems.system_gci.forms.gradedelicencasparaexclusao;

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

public class GradeDeLicencasParaExclusaoForm extends WFRForm {
	
	/**
	 * Computed once when the class loads; the trailing separator lets every file name below be
	 * appended directly, e.g. folder + "Bt_excluir.xml".
	 */
	private static String dir = Functions.classFolder(GradeDeLicencasParaExclusaoForm.class) + File.separatorChar;
	
	/**
	 * Assigned only in createFormProperties; getProperty dereferences it, so a lookup before
	 * loading would fail.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Keyed by action path; getActions reads one entry and getAllActions returns this same map.
	 */
	protected Map<String, List<WFRAction>> actions;

	public GradeDeLicencasParaExclusaoForm(WFRSystem wfr, DBConnection db) throws Exception {
		// Hands the system, the connection and this form's fixed numeric code to WFRForm.
		super(wfr, db, 500000100);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties webrunProperties = new WebrunProperties();
		webrunProperties.load(dir + "GradeDeLicencasParaExclusaoForm.xml");
		// Keeps the component settings from the XML just loaded, so getProperty answers without
		// reading the file again.
		componentProperties = webrunProperties.getComponentProperties();
		// The action table sits in a sibling file with the .actions.xml suffix, separate from the
		// settings file loaded above.
		actions = WFRAction.loadActionsFromXML(new File(dir + "GradeDeLicencasParaExclusaoForm.actions.xml"));
		return webrunProperties;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// Components enter the list in the order of the add calls; each anonymous subclass ties
		// one component code and type letter to its own pair of files.
		List<WFRComponent> componentList = new ArrayList<>();
		// All seven components override the same two hooks: one reads <name>.actions.xml, the
		// other loads <name>.xml into a fresh WebrunProperties.
		componentList.add(new WFRComponent(db, this, 1040900, 'B') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "Bt_excluir.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "Bt_excluir.xml");
				return webrunProperties;
			}
			
		});
		componentList.add(new WFRComponent(db, this, 1040893, 'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "EDTLIC_COD.xml");
				return webrunProperties;
			}
			
		});
		componentList.add(new WFRComponent(db, this, 1040894, 'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NOME_PERM.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "EDTPES_NOME_PERM.xml");
				return webrunProperties;
			}
			
		});
		componentList.add(new WFRComponent(db, this, 1040897, 'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NOME_PERM1.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "EDTPES_NOME_PERM1.xml");
				return webrunProperties;
			}
			
		});
		componentList.add(new WFRComponent(db, this, 1040895, 'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_NUMERO.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "EDTLIC_NUMERO.xml");
				return webrunProperties;
			}
			
		});
		componentList.add(new WFRComponent(db, this, 1040896, 'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "EDTSIL_DESCRICAO.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "EDTSIL_DESCRICAO.xml");
				return webrunProperties;
			}
			
		});
		componentList.add(new WFRComponent(db, this, 1040898, 'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
			     return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NOME_PERM2.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties webrunProperties = new WebrunProperties();
				webrunProperties.load(dir + "EDTPES_NOME_PERM2.xml");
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
		// A property with no stored entry gives null here, which the checks below turn into an
		// empty string.
		String propertyValue = componentProperties.get(componentProperty);
		// Only FONTEDEDADOS is normalised: absent, blank, or the literal "(Conexão Principal)"
		// compared trimmed and case-insensitively all become "", so " (conexão principal) "
		// returns "" while other properties keep any whitespace they were stored with.
		if(componentProperty==ComponentProperty.FONTEDEDADOS && (propertyValue==null || propertyValue.trim().length()==0 || propertyValue.trim().equalsIgnoreCase("(Conex\u00e3o Principal)")))
			propertyValue = "";
		return propertyValue!=null?propertyValue:"";
	}

	@Override
	public List<WFRAction> getActions(String actionsPath) {
		// Yields null when nothing is stored under actionsPath, so callers have to check before
		// iterating.
		return actions.get(actionsPath);
	}

	@Override
	protected void updateLog(boolean isEnableLog, DBConnection db) throws Exception {
		// Stores "S" when logging is on and "N" when off, then saves over the form's own XML file,
		// the one createFormProperties reads.
		this.formProperties.put("FRM_LOG", isEnableLog?"S":"N");
		this.formProperties.save(dir + "GradeDeLicencasParaExclusaoForm.xml");
	}
	
}
