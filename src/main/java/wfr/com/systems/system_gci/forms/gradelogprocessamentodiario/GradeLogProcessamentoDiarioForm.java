/*
 * Describes one WFRForm whose settings and event actions are read from XML files in the folder
 * given by Functions.classFolder for this class, and builds four components, each reading its own
 * pair of XML files from the same folder. createFormProperties fills componentProperties and
 * actions, which getProperty, getActions and getAllActions then read, so it must have run before
 * any of them is called. updateLog writes the log flag back into the same form XML that
 * createFormProperties loaded.
 */
package wfr.com.systems.system_gci.forms.gradelogprocessamentodiario;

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

public class  GradeLogProcessamentoDiarioForm extends WFRForm {
	/**
	 * Computed once when the class loads; the trailing separator lets each file name be appended
	 * directly, as in dir+"TMAKERBUTTON1.xml".
	 */
	private static String dir = Functions.classFolder(GradeLogProcessamentoDiarioForm.class)+File.separatorChar;
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String,List<WFRAction>> actions;
	public GradeLogProcessamentoDiarioForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 500000087);
	}
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties p=new WebrunProperties();
		p.load(dir+"GradeLogProcessamentoDiarioForm.xml");
		// componentProperties and actions are assigned only here, so until this method has run
		// they are null and the lookup methods below would fail on them.
		componentProperties=p.getComponentProperties();
		actions=WFRAction.loadActionsFromXML(new File(dir+"GradeLogProcessamentoDiarioForm.actions.xml"));
		return p;
	}
	protected List<WFRComponent> createComponentsList() throws Exception {
		// A new list is built on every call, and the components keep the order in which they are
		// added.
		List<WFRComponent> list=new ArrayList<>();
		/*1040765*/ list.add(new WFRComponent(db, this, 1040765, 'B') {//TMAKERBUTTON1
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"TMAKERBUTTON1.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBUTTON1.actions.xml"));
			}
		});
		/*1040754*/ list.add(new WFRComponent(db, this, 1040754, 'E') {//EDTSIL_SIGLA
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"EDTSIL_SIGLA.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTSIL_SIGLA.actions.xml"));
			}
		});
		/*1040755*/ list.add(new WFRComponent(db, this, 1040755, 'E') {//EDTSIL_DESCRICAO
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"EDTSIL_DESCRICAO.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTSIL_DESCRICAO.actions.xml"));
			}
		});
		/*1040756*/ list.add(new WFRComponent(db, this, 1040756, 'E') {//EDTSIL_TITULO_BT
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"EDTSIL_TITULO_BT.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTSIL_TITULO_BT.actions.xml"));
			}
		});
		return list;
	}
	public WFRForm getForm() {
		return this;
	}
	public Map<String, List<WFRAction>> getAllActions() {
		// Returns the field itself, so changes a caller makes to this map are also seen by
		// getActions.
		return actions;
	}
	@Override
	public String getProperty(ComponentProperty propertyName) {
		String s=componentProperties.get(propertyName);
		// For FONTEDEDADOS, a missing value, a blank one or the marker text becomes empty. The
		// marker is matched ignoring case and surrounding spaces, so "  " trims to length 0 and
		// gives "". Other properties keep the marker text unchanged.
		if(propertyName==ComponentProperty.FONTEDEDADOS && (s==null || s.trim().length()==0 || s.trim().equalsIgnoreCase("(Conex\u00e3o Principal)"))) s="";
		// Any other missing property also comes back empty, so this method never returns null.
		if(s==null) s="";
		return s;
	}
	@Override
	public List<WFRAction> getActions(String name) {
		// Per the Map contract, this is null when no actions are stored under the name.
		return actions.get(name);
	}
	@Override
	protected void updateLog(boolean l, DBConnection db) throws Exception {
		// Stores S for true and N for false under FRM_LOG, then saves to the file that
		// createFormProperties loaded, so the next load reads the new flag.
		formProperties.put("FRM_LOG", l?"S":"N");
		formProperties.save(dir+"GradeLogProcessamentoDiarioForm.xml");
	}
}
