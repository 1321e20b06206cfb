/*
 * Builds a form whose settings live in XML files beside its compiled class. createFormProperties
 * loads SetoresForm.xml and SetoresForm.actions.xml and fills the componentProperties and actions
 * fields, and getProperty, getActions and getAllActions later read those fields, so it has to run
 * before any of them. Four components each load their own pair of files named after the component.
 * updateLog writes the logging flag back into the same form XML, so the next load reads the new
 * value.
 */
package wfr.com.systems.system_gci.forms.setores;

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

public class SetoresForm extends WFRForm {
	
	/**
	 * Resolved once, when the class is initialized; every file name below is appended to it, so
	 * all XML for this form must sit in the class's own folder.
	 */
	private static String dir = Functions.classFolder(SetoresForm.class)+File.separatorChar;
	
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;
	
	public SetoresForm(WFRSystem parent, DBConnection db) throws Exception {
		super(parent, db, 464569302);}
	
	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		// Besides returning the properties, this assigns both fields; until it runs they are null,
		// and getProperty would throw a NullPointerException.
		WebrunProperties formProperties = new WebrunProperties();formProperties.load(dir+"SetoresForm.xml");
		componentProperties = formProperties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir+"SetoresForm.actions.xml"));
		return formProperties;}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// Header components are added first, then the item grid, each anonymous subclass reading
		// "<name>.actions.xml" and "<name>.xml" from dir.
		List<WFRComponent> list = new ArrayList<>();
		
		//HEADER
		list.add(new WFRComponent(db, this, 1032017,'E') {@Override protected Map<String, List<WFRAction>> createComponentActions() throws Exception {return WFRAction.loadActionsFromXML(new File(dir+"EDTSTR_COD.actions.xml")); } @Override protected WebrunProperties createComponentProperties() throws Exception {
			WebrunProperties props = new WebrunProperties();props.load(dir+"EDTSTR_COD.xml"); return props;}});
		list.add(new WFRComponent(db, this, 1032018,'E') {@Override protected Map<String, List<WFRAction>> createComponentActions() throws Exception {return WFRAction.loadActionsFromXML(new File(dir+"EDTSTR_NOME.actions.xml")); } @Override protected WebrunProperties createComponentProperties() throws Exception {
			WebrunProperties props = new WebrunProperties();props.load(dir+"EDTSTR_NOME.xml"); return props;}});
		list.add(new WFRComponent(db, this, 1032019,'H') {@Override protected Map<String, List<WFRAction>> createComponentActions() throws Exception {return WFRAction.loadActionsFromXML(new File(dir+"EDTSTR_ATIVO.actions.xml")); } @Override protected WebrunProperties createComponentProperties() throws Exception {
			WebrunProperties props = new WebrunProperties();props.load(dir+"EDTSTR_ATIVO.xml"); return props;}});
		//ITENS
		list.add(new WFRComponent(db, this, 1032024,'G') {@Override protected Map<String, List<WFRAction>> createComponentActions() throws Exception {return WFRAction.loadActionsFromXML(new File(dir+"Grade_Situacao.actions.xml")); } @Override protected WebrunProperties createComponentProperties() throws Exception {
			WebrunProperties props = new WebrunProperties();props.load(dir+"Grade_Situacao.xml"); return props;}});
		
		return list;
	}
	
	@Override
	public WFRForm getForm() {return this;}

	@Override
	public Map<String, List<WFRAction>> getAllActions() {return actions;}

	@Override
	public String getProperty(ComponentProperty property) {
		String value = componentProperties.get(property);
		// For the data-source property, a null, blank or "(Conexão Principal)" value (trimmed, any
		// letter case) becomes "", so "  (conexão principal) " yields "".
		if(property == ComponentProperty.FONTEDEDADOS) if(value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)")) value = "";
		// Other properties keep their text untrimmed, and only null is turned into "".
		return value != null ? value : "";}

	/**
	 * Gives null when the map has no entry for className.
	 */
	@Override
	public List<WFRAction> getActions(String className) {return actions.get(className);}

	@Override
	protected void updateLog(boolean logExecutions, DBConnection db) throws Exception {
		// Stores "S" when logging is on and "N" otherwise, then overwrites SetoresForm.xml on
		// disk.
		formProperties.put("FRM_LOG", logExecutions? "S" : "N");
		formProperties.save(dir+"SetoresForm.xml");}
}
