/*
 * Builds a form with two header components and seven item components, each described by XML files
 * in the class folder. createFormProperties loads SituacaoLicencaForm.xml and
 * SituacaoLicencaForm.actions.xml, returns the properties and, as a side effect, fills the
 * componentProperties and actions fields. getProperty, getActions and getAllActions read those
 * fields, so they work only after that load. getProperty also normalizes the data-source property
 * so callers never get null. updateLog persists the logging flag by rewriting the form XML that
 * createFormProperties reads.
 */
package wfr.com.systems.system_gci.forms.situacaolicenca;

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

public class SituacaoLicencaForm extends WFRForm {
	
	/**
	 * Computed once when the class is initialized; every XML name in this class is resolved
	 * against this folder, including the nine component file pairs.
	 */
	private static String dir = Functions.classFolder(SituacaoLicencaForm.class)+File.separatorChar;
	
	/**
	 * Filled only by createFormProperties; getProperty reads it without a null check, so calling
	 * getProperty earlier throws a NullPointerException.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Also filled only by createFormProperties; before that, getAllActions returns null and
	 * getActions throws.
	 */
	protected Map<String, List<WFRAction>> actions;
	
	public SituacaoLicencaForm(WFRSystem parent, DBConnection db) throws Exception {
		super(parent, db, 500000085);}
	
	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		// A failed load throws out of this method before either field is assigned, so both stay
		// null.
		WebrunProperties formProperties = new WebrunProperties();formProperties.load(dir+"SituacaoLicencaForm.xml");
		componentProperties = formProperties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir+"SituacaoLicencaForm.actions.xml"));
		return formProperties;}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// A new list and new anonymous components are built on every call; nothing is cached here.
		List<WFRComponent> list = new ArrayList<>();
		
		//HEADER
		list.add(new WFRComponent(db, this, 1040726,'E') {@Override protected Map<String, List<WFRAction>> createComponentActions() throws Exception {return WFRAction.loadActionsFromXML(new File(dir+"EDTSIL_SIGLA.actions.xml")); } @Override protected WebrunProperties createComponentProperties() throws Exception {
			WebrunProperties props = new WebrunProperties();props.load(dir+"EDTSIL_SIGLA.xml"); return props;}});
		list.add(new WFRComponent(db, this, 1040727,'E') {@Override protected Map<String, List<WFRAction>> createComponentActions() throws Exception {return WFRAction.loadActionsFromXML(new File(dir+"EDTSIL_DESCRICAO.actions.xml")); } @Override protected WebrunProperties createComponentProperties() throws Exception {
			WebrunProperties props = new WebrunProperties();props.load(dir+"EDTSIL_DESCRICAO.xml"); return props;}});
		//ITENS
		list.add(new WFRComponent(db, this, 1040770,'E') {@Override protected Map<String, List<WFRAction>> createComponentActions() throws Exception {return WFRAction.loadActionsFromXML(new File(dir+"TMAKEREDIT.actions.xml")); } @Override protected WebrunProperties createComponentProperties() throws Exception {
			WebrunProperties props = new WebrunProperties();props.load(dir+"TMAKEREDIT.xml"); return props;}});
		list.add(new WFRComponent(db, this, 1040732,'E') {@Override protected Map<String, List<WFRAction>> createComponentActions() throws Exception {return WFRAction.loadActionsFromXML(new File(dir+"EDTSIL_TITULO_BT.actions.xml")); } @Override protected WebrunProperties createComponentProperties() throws Exception {
			WebrunProperties props = new WebrunProperties();props.load(dir+"EDTSIL_TITULO_BT.xml"); return props;}});
		list.add(new WFRComponent(db, this, 1040731,'E') {@Override protected Map<String, List<WFRAction>> createComponentActions() throws Exception {return WFRAction.loadActionsFromXML(new File(dir+"EDTSIL_ICONE.actions.xml")); } @Override protected WebrunProperties createComponentProperties() throws Exception {
			WebrunProperties props = new WebrunProperties();props.load(dir+"EDTSIL_ICONE.xml"); return props;}});
		list.add(new WFRComponent(db, this, 1040730,'E') {@Override protected Map<String, List<WFRAction>> createComponentActions() throws Exception {return WFRAction.loadActionsFromXML(new File(dir+"EDTSIL_MOV_PERMITIDA.actions.xml")); } @Override protected WebrunProperties createComponentProperties() throws Exception {
			WebrunProperties props = new WebrunProperties();props.load(dir+"EDTSIL_MOV_PERMITIDA.xml"); return props;}});
		// Like every component here, this one has its own properties and actions files named after
		// it, so each can be edited without touching the others.
		list.add(new WFRComponent(db, this, 1040742,'L') {@Override protected Map<String, List<WFRAction>> createComponentActions() throws Exception {return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL.actions.xml")); } @Override protected WebrunProperties createComponentProperties() throws Exception {
			WebrunProperties props = new WebrunProperties();props.load(dir+"TMAKERLABEL.xml"); return props;}});
		list.add(new WFRComponent(db, this, 1040740,'M') {@Override protected Map<String, List<WFRAction>> createComponentActions() throws Exception {return WFRAction.loadActionsFromXML(new File(dir+"EDTSIL_INSTRUCOES.actions.xml")); } @Override protected WebrunProperties createComponentProperties() throws Exception {
			WebrunProperties props = new WebrunProperties();props.load(dir+"EDTSIL_INSTRUCOES.xml"); return props;}});
		list.add(new WFRComponent(db, this, 1040741,'M') {@Override protected Map<String, List<WFRAction>> createComponentActions() throws Exception {return WFRAction.loadActionsFromXML(new File(dir+"EDTSIL_COMENTARIO_INTERNO.actions.xml")); } @Override protected WebrunProperties createComponentProperties() throws Exception {
			WebrunProperties props = new WebrunProperties();props.load(dir+"EDTSIL_COMENTARIO_INTERNO.xml"); return props;}});
		
		return list;
	}
	
	@Override
	public WFRForm getForm() {return this;}

	@Override
	public Map<String, List<WFRAction>> getAllActions() {return actions;}

	@Override
	public String getProperty(ComponentProperty property) {
		// Looks up the raw text; a property absent from the form XML yields null here.
		String value = componentProperties.get(property);
		// Only the data-source property is special: null, whitespace-only, or "(Conexão
		// Principal)" after trimming in any letter case all become "", so "(CONEXÃO PRINCIPAL)"
		// yields "".
		if(property == ComponentProperty.FONTEDEDADOS) if(value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)")) value = "";
		// Every other null becomes "", while non-null text, even whitespace, is returned
		// unchanged.
		return value != null ? value : "";}

	/**
	 * Returns null when the action map has no entry for className.
	 */
	@Override
	public List<WFRAction> getActions(String className) {return actions.get(className);}

	@Override
	protected void updateLog(boolean logExecutions, DBConnection db) throws Exception {
		// formProperties is the WFRForm field, not the local built in createFormProperties;
		// FRM_LOG becomes "S" or "N" before SituacaoLicencaForm.xml is overwritten.
		formProperties.put("FRM_LOG", logExecutions? "S" : "N");
		formProperties.save(dir+"SituacaoLicencaForm.xml");}
}
