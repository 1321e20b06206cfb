/*
 * Sets up a WFRForm with five components whose properties and actions all come from XML files in
 * the folder Functions.classFolder gives for this class. createFormProperties reads the form's own
 * XML and actions file and caches componentProperties and actions. getProperty and getActions
 * answer from those caches, so that load has to come first. createComponentsList adds one
 * anonymous WFRComponent per field, and each component loads its own files on demand. updateLog
 * saves the log flag into the form XML so it survives a reload.
 */
package wfr.com.systems.system_gci.forms.gradelogsql;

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

public class  GradeLogSqlForm extends WFRForm {
	/**
	 * Resolved once per class load and shared by the form and all its components; it ends with a
	 * separator, so names such as "EDTLGC_COD.xml" are joined directly.
	 */
	private static String dir = Functions.classFolder(GradeLogSqlForm.class)+File.separatorChar;
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String,List<WFRAction>> actions;
	public GradeLogSqlForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 500000097);
	}
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties p=new WebrunProperties();
		p.load(dir+"GradeLogSqlForm.xml");
		// The only place both cached maps are filled; calling getProperty or getActions before
		// this point would dereference null.
		componentProperties=p.getComponentProperties();
		// Actions come from a separate file next to the form XML, keyed by name for getActions.
		actions=WFRAction.loadActionsFromXML(new File(dir+"GradeLogSqlForm.actions.xml"));
		return p;
	}
	protected List<WFRComponent> createComponentsList() throws Exception {
		// Each call returns a new list with components in the order added: code, name, date, then
		// the two 'M' components.
		List<WFRComponent> list=new ArrayList<>();
		/*1040840*/ list.add(new WFRComponent(db, this, 1040840, 'E') {//EDTLGC_COD
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"EDTLGC_COD.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTLGC_COD.actions.xml"));
			}
		});
		/*1040844*/ list.add(new WFRComponent(db, this, 1040844, 'E') {//EDTPES_NOME
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"EDTPES_NOME.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTPES_NOME.actions.xml"));
			}
		});
		/*1040843*/ list.add(new WFRComponent(db, this, 1040843, 'E') {//EDTLGC_DATA
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"EDTLGC_DATA.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTLGC_DATA.actions.xml"));
			}
		});
		/*1040841*/ list.add(new WFRComponent(db, this, 1040841, 'M') {//EDTLGC_COMANDO
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"EDTLGC_COMANDO.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTLGC_COMANDO.actions.xml"));
			}
		});
		/*1040842*/ list.add(new WFRComponent(db, this, 1040842, 'M') {//EDTLGC_RETORNO
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"EDTLGC_RETORNO.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTLGC_RETORNO.actions.xml"));
			}
		});
		return list;
	}
	public WFRForm getForm() {
		return this;
	}
	public Map<String, List<WFRAction>> getAllActions() {
		// The cached map itself is returned, so a caller that changes it also changes what
		// getActions sees.
		return actions;
	}
	@Override
	public String getProperty(ComponentProperty propertyName) {
		String s=componentProperties.get(propertyName);
		if(propertyName==ComponentProperty.FONTEDEDADOS && (s==null || s.trim().length()==0 || s.trim().equalsIgnoreCase("(Conex\u00e3o Principal)"))) s="";
		// Missing values for every other property also become "", so callers need no null check on
		// the result.
		if(s==null) s="";
		return s;
	}
	@Override
	public List<WFRAction> getActions(String name) {
		// Yields null when the name has no entry in the actions map.
		return actions.get(name);
	}
	@Override
	protected void updateLog(boolean l, DBConnection db) throws Exception {
		// The boolean is stored as S or N under FRM_LOG, and the whole form property set is
		// written back over GradeLogSqlForm.xml in dir.
		formProperties.put("FRM_LOG", l?"S":"N");
		formProperties.save(dir+"GradeLogSqlForm.xml");
	}
}
