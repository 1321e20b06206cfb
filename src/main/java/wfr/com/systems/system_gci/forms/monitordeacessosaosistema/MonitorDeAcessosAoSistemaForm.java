/*
 * Backs a form assembled from six components, each reading its actions and properties from its own
 * XML file pair in the compiled class's folder, while the form itself reads its settings and
 * action lists from its own pair there. createFormProperties must run before getProperty,
 * getActions or getAllActions, because it is the only place that assigns the componentProperties
 * and actions fields they read. The component list is built fresh on each call to
 * createComponentsList and returned in insertion order. updateLog persists the log flag by saving
 * the settings back to the form's XML file.
 */
package wfr.com.systems.system_gci.forms.monitordeacessosaosistema;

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

public class MonitorDeAcessosAoSistemaForm extends WFRForm {

	    
	/**
	 * Set once per class load; the trailing separator lets file names like "Cont_menu1.xml" be
	 * appended with no extra join.
	 */
	private static String dir = Functions.classFolder(MonitorDeAcessosAoSistemaForm.class) + File.separatorChar;
	
	public MonitorDeAcessosAoSistemaForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 464571315);
	}

	@Override
	protected wfr.com.WebrunProperties createFormProperties()
			throws Exception {
		
		WebrunProperties props = new WebrunProperties();
		props.load(dir + "MonitorDeAcessosAoSistemaForm.xml");
		// Kept in fields so lookups need no file access later; before this line runs,
		// componentProperties and actions are both null.
		componentProperties = props.getComponentProperties();		
		actions = WFRAction.loadActionsFromXML(new File(dir + "MonitorDeAcessosAoSistemaForm.actions.xml"));
		
		return props;
	}


	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		
		List<WFRComponent> list = new ArrayList<WFRComponent>();
		// Each call creates new component objects; the list keeps the order of the add calls,
		// which is not the numeric order of the ids, e.g. 1032176 is added after 1032180.
		list.add(new WFRComponent(db, this, 1032175, 'P') {
			
			
			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Cont_menu1.actions.xml"));
			}
			
			
			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Cont_menu1.xml");
				return props;
			}
			
		});
		// The two components built with 'G' read different file pairs, TMAKERGRID and TMAKERGRID1,
		// so their settings are independent.
		list.add(new WFRComponent(db, this, 1032177, 'G') {
			
			
			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERGRID.actions.xml"));
			}
			
			
			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERGRID.xml");
				return props;
			}
			
		});
		list.add(new WFRComponent(db, this, 1032178, 'P') {
			
			
			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Cont_menu2.actions.xml"));
			}
			
			
			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Cont_menu2.xml");
				return props;
			}
			
		});
		list.add(new WFRComponent(db, this, 1032180, 'G') {
			
			
			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERGRID1.actions.xml"));
			}
			
			
			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERGRID1.xml");
				return props;
			}
			
		});
		// The components built with 'B' here and below likewise read separate pairs, TMAKERBUTTON
		// and TMAKERBUTTON1, so changing one file pair leaves the other component unchanged.
		list.add(new WFRComponent(db, this, 1032176, 'B') {
			
			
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
		list.add(new WFRComponent(db, this, 1032179, 'B') {
			
			
			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON1.actions.xml"));
			}
			
			
			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERBUTTON1.xml");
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
		// Other properties come back exactly as stored; a property with no entry yields "" so
		// callers need no null check.
		return v == null ? "" : v;
	}

	
	protected Map<String, List<WFRAction>> actions;
	@Override
	public List<WFRAction> getActions(String key) {
		// Returns null when the key has no action list.
		return actions.get(key);
	}

	@Override
	protected void updateLog(boolean v, DBConnection db) throws Exception {
		
		// Writes "S" for true and "N" for false, then saves to the path createFormProperties loads
		// from, so the flag is in that file when it is next loaded.
		formProperties.put("FRM_LOG", v ? "S" : "N");
		formProperties.save(dir + "MonitorDeAcessosAoSistemaForm.xml");
		
	}
	

}
