/*
 * Defines a form configured entirely from XML files kept in its class folder. createFormProperties
 * reads SetorSituacaoForm.xml and its actions file and stores the component-property map and
 * action map in fields. getProperty, getActions and getAllActions depend on those fields, so that
 * load must come first. Three header components load their own properties and actions from files
 * named after each component, and updateLog rewrites the form XML with the current logging flag.
 */
package wfr.com.systems.system_gci.forms.setorsituacao;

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

public class SetorSituacaoForm extends WFRForm {
	
	/**
	 * Computed once per class load; all paths below are this folder plus a bare file name.
	 */
	private static String dir = Functions.classFolder(SetorSituacaoForm.class)+File.separatorChar;
	
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;
	
	public SetorSituacaoForm(WFRSystem parent, DBConnection db) throws Exception {
		super(parent, db, 464569303);}
	
	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		// Setting the two fields here is a side effect the accessors rely on; before this call
		// getProperty dereferences a null map.
		WebrunProperties formProperties = new WebrunProperties();formProperties.load(dir+"SetorSituacaoForm.xml");
		componentProperties = formProperties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir+"SetorSituacaoForm.actions.xml"));
		return formProperties;}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// Only header components exist here, and they are added in the order shown, each with its
		// own "<name>.xml" and "<name>.actions.xml".
		List<WFRComponent> list = new ArrayList<>();
		
		//HEADER
		list.add(new WFRComponent(db, this, 1032021,'K') {@Override protected Map<String, List<WFRAction>> createComponentActions() throws Exception {return WFRAction.loadActionsFromXML(new File(dir+"EDTSIL_SIGLA.actions.xml")); } @Override protected WebrunProperties createComponentProperties() throws Exception {
			WebrunProperties props = new WebrunProperties();props.load(dir+"EDTSIL_SIGLA.xml"); return props;}});
		list.add(new WFRComponent(db, this, 1032022,'E') {@Override protected Map<String, List<WFRAction>> createComponentActions() throws Exception {return WFRAction.loadActionsFromXML(new File(dir+"EDTSSL_DATA_REG.actions.xml")); } @Override protected WebrunProperties createComponentProperties() throws Exception {
			WebrunProperties props = new WebrunProperties();props.load(dir+"EDTSSL_DATA_REG.xml"); return props;}});
		list.add(new WFRComponent(db, this, 1032023,'E') {@Override protected Map<String, List<WFRAction>> createComponentActions() throws Exception {return WFRAction.loadActionsFromXML(new File(dir+"EDTPES_NOME.actions.xml")); } @Override protected WebrunProperties createComponentProperties() throws Exception {
			WebrunProperties props = new WebrunProperties();props.load(dir+"EDTPES_NOME.xml"); return props;}});
		
		return list;
	}
	
	@Override
	public WFRForm getForm() {return this;}

	@Override
	public Map<String, List<WFRAction>> getAllActions() {return actions;}

	@Override
	public String getProperty(ComponentProperty property) {
		String value = componentProperties.get(property);
		// Blank, missing or "(Conexão Principal)" data sources, compared after trimming and
		// ignoring case, all collapse to "".
		if(property == ComponentProperty.FONTEDEDADOS) if(value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)")) value = "";
		// Any other null property also becomes "", while non-null text is returned untrimmed, e.g.
		// " x " stays " x ".
		return value != null ? value : "";}

	/**
	 * Returns null for a class name with no actions in the map.
	 */
	@Override
	public List<WFRAction> getActions(String className) {return actions.get(className);}

	@Override
	protected void updateLog(boolean logExecutions, DBConnection db) throws Exception {
		// Writes "S" or "N" under FRM_LOG and saves SetorSituacaoForm.xml, so the flag is read
		// again on the next load.
		formProperties.put("FRM_LOG", logExecutions? "S" : "N");
		formProperties.save(dir+"SetorSituacaoForm.xml");}
}
