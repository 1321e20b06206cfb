/*
 * Builds a WFRForm with nine components, taking every setting and action list from XML files in
 * the folder Functions.classFolder gives for this class. createFormProperties loads the form XML,
 * keeps its component properties and loads the form's actions file. getProperty, getActions and
 * getAllActions only read those two cached maps, so that load must come first. Each component is
 * an anonymous WFRComponent that reads its own XML and actions file named after it. updateLog
 * writes the log flag into the form XML, overwriting the file that was loaded.
 */
package wfr.com.systems.system_gci.forms.gradelogsqlmobile;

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

public class  GradeLogSqlMobileForm extends WFRForm {
	/**
	 * Evaluated once, when the class is initialised; the appended separator means every file name
	 * below is concatenated without adding one.
	 */
	private static String dir = Functions.classFolder(GradeLogSqlMobileForm.class)+File.separatorChar;
	/**
	 * Holds the component properties taken from the form XML; getProperty reads only from this
	 * map.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Named action lists for the form itself, separate from the per-component actions each
	 * component loads.
	 */
	protected Map<String,List<WFRAction>> actions;
	public GradeLogSqlMobileForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 500000098);
	}
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties p=new WebrunProperties();
		p.load(dir+"GradeLogSqlMobileForm.xml");
		// Both cached maps are set here and nowhere else, so every lookup method depends on this
		// having run first.
		componentProperties=p.getComponentProperties();
		actions=WFRAction.loadActionsFromXML(new File(dir+"GradeLogSqlMobileForm.actions.xml"));
		return p;
	}
	protected List<WFRComponent> createComponentsList() throws Exception {
		// Each call creates a fresh list. The nine components are added in a fixed order, so the
		// list order follows the order of the calls below, not the numeric ids.
		List<WFRComponent> list=new ArrayList<>();
		/*1040874*/ list.add(new WFRComponent(db, this, 1040874, 'E') {//TMAKEREDIT
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"TMAKEREDIT.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKEREDIT.actions.xml"));
			}
		});
		/*1040859*/ list.add(new WFRComponent(db, this, 1040859, 'E') {//EDTLMB_COD
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"EDTLMB_COD.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTLMB_COD.actions.xml"));
			}
		});
		/*1040858*/ list.add(new WFRComponent(db, this, 1040858, 'E') {//EDTPES_NOME
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"EDTPES_NOME.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTPES_NOME.actions.xml"));
			}
		});
		/*1040860*/ list.add(new WFRComponent(db, this, 1040860, 'E') {//EDTLMB_DATA
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"EDTLMB_DATA.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTLMB_DATA.actions.xml"));
			}
		});
		/*1040862*/ list.add(new WFRComponent(db, this, 1040862, 'E') {//EDTLMB_NOME_TABELA
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"EDTLMB_NOME_TABELA.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTLMB_NOME_TABELA.actions.xml"));
			}
		});
		/*1040863*/ list.add(new WFRComponent(db, this, 1040863, 'E') {//EDTLMB_CHAVE_PRIMARIA
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"EDTLMB_CHAVE_PRIMARIA.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTLMB_CHAVE_PRIMARIA.actions.xml"));
			}
		});
		/*1040866*/ list.add(new WFRComponent(db, this, 1040866, 'M') {//EDTLMB_COMANDO
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"EDTLMB_COMANDO.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTLMB_COMANDO.actions.xml"));
			}
		});
		/*1040867*/ list.add(new WFRComponent(db, this, 1040867, 'M') {//EDTLMB_DADOS_ANTES
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"EDTLMB_DADOS_ANTES.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTLMB_DADOS_ANTES.actions.xml"));
			}
		});
		/*1040865*/ list.add(new WFRComponent(db, this, 1040865, 'E') {//EDTLMB_IP
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p=new WebrunProperties();
				p.load(dir+"EDTLMB_IP.xml");
				return p;
			}
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTLMB_IP.actions.xml"));
			}
		});
		return list;
	}
	public WFRForm getForm() {
		return this;
	}
	public Map<String, List<WFRAction>> getAllActions() {
		// Returns the cached map directly, so changes made through it show up in later getActions
		// calls.
		return actions;
	}
	@Override
	public String getProperty(ComponentProperty propertyName) {
		String s=componentProperties.get(propertyName);
		// For FONTEDEDADOS, null, empty, whitespace-only and the marker text (compared after trim,
		// ignoring case) all become "". Any other property that holds the marker text returns it
		// unchanged.
		if(propertyName==ComponentProperty.FONTEDEDADOS && (s==null || s.trim().length()==0 || s.trim().equalsIgnoreCase("(Conex\u00e3o Principal)"))) s="";
		// Absent entries for other properties fall back to "" as well, so the result is never
		// null.
		if(s==null) s="";
		return s;
	}
	@Override
	public List<WFRAction> getActions(String name) {
		// A name with no entry gives null, per the Map contract.
		return actions.get(name);
	}
	@Override
	protected void updateLog(boolean l, DBConnection db) throws Exception {
		// true is saved as S and false as N under FRM_LOG. The save then overwrites
		// GradeLogSqlMobileForm.xml, the same file createFormProperties reads, so the flag
		// persists across reloads.
		formProperties.put("FRM_LOG", l?"S":"N");
		formProperties.save(dir+"GradeLogSqlMobileForm.xml");
	}
}
