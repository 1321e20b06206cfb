/*
 * Backs a form by loading its settings and its action lists from XML files in the compiled class's
 * folder, and creates a single component that loads its own actions and properties from the
 * TMAKERBUTTON file pair. createFormProperties assigns the componentProperties and actions fields
 * as a side effect, and getProperty, getActions and getAllActions depend on that having happened
 * first. updateLog records the log flag by rewriting the form's XML file.
 */
package wfr.com.systems.system_gci.forms.migracaodedadosdosistemaantigo;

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

public class MigracaoDeDadosDoSistemaAntigoForm extends WFRForm {

	    
	/**
	 * Resolved once when the class loads; ending with the separator means names such as
	 * "TMAKERBUTTON.xml" are simply concatenated onto it.
	 */
	private static String dir = Functions.classFolder(MigracaoDeDadosDoSistemaAntigoForm.class) + File.separatorChar;
	
	public MigracaoDeDadosDoSistemaAntigoForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 464569310);
	}

	@Override
	protected wfr.com.WebrunProperties createFormProperties()
			throws Exception {
		
		WebrunProperties props = new WebrunProperties();
		props.load(dir + "MigracaoDeDadosDoSistemaAntigoForm.xml");
		// The getters read these two fields rather than the file, so they hold null and the
		// getters fail until this method has run.
		componentProperties = props.getComponentProperties();		
		actions = WFRAction.loadActionsFromXML(new File(dir + "MigracaoDeDadosDoSistemaAntigoForm.actions.xml"));
		
		return props;
	}


	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		
		List<WFRComponent> list = new ArrayList<WFRComponent>();
		// The component's actions and settings come only from the overrides below, not from the
		// form's own files.
		list.add(new WFRComponent(db, this, 1032163, 'B') {
			
			
			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON.actions.xml"));
			}
			
			
			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERBUTTON.xml");
				return props;
			}
			
		});
		
		return list;
	}

	
	
	
	@Override
	public WFRForm getForm() {
		return this;
	}
	
	
	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}
	
	
	
	protected Map<ComponentProperty, String> componentProperties;
	@Override
	public String getProperty(ComponentProperty p) {
		String v = componentProperties.get(p);	
		// An unset data source or the main connection is reported as empty
		if (p == ComponentProperty.FONTEDEDADOS && (v == null || v.trim().length() == 0 || v.trim().equalsIgnoreCase("(Conexão Principal)")))
			v = "";
		// Every other property is returned as stored, with no trimming; an absent entry yields ""
		// instead of null.
		return v == null ? "" : v;
	}

	
	protected Map<String, List<WFRAction>> actions;
	@Override
	public List<WFRAction> getActions(String key) {
		// A key with no stored list yields null.
		return actions.get(key);
	}

	@Override
	protected void updateLog(boolean v, DBConnection db) throws Exception {
		
		// Stores "S" for true and "N" for false, then saves over the file createFormProperties
		// loads, so the flag is in that file when it is next loaded.
		formProperties.put("FRM_LOG", v ? "S" : "N");
		formProperties.save(dir + "MigracaoDeDadosDoSistemaAntigoForm.xml");
		
	}
	

}
