/*
 * Builds a Webrun form from XML files stored beside this class. createFormProperties loads the
 * form's property and action files and caches the component property map and action table in
 * fields. getProperty, getActions and getAllActions read those fields, so createFormProperties
 * must run before any of them. createComponentsList adds two components, and each one reads its
 * own pair of XML files. updateLog writes the FRM_LOG flag back into the form XML.
 */
package wfr.com.systems.system_gci.forms.abainterfaceformularioselecionadaparaaba;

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

public class AbaInterfaceFormularioSelecionadaParaAbaForm extends WFRForm {
	/**
	 * Computed once, when the class loads. It ends with the platform separator, so each file name
	 * below is appended directly.
	 */
	private static String dir=wfr.util.Functions.classFolder(AbaInterfaceFormularioSelecionadaParaAbaForm.class)+File.separatorChar;
	protected Map<ComponentProperty,String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	public AbaInterfaceFormularioSelecionadaParaAbaForm(WFRSystem WFRSystem, wfr.database.DBConnection db) throws Exception {
		super(WFRSystem,db, 1177457536);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties formProperties=new WebrunProperties();
		formProperties.load(dir+"AbaInterfaceFormularioSelecionadaParaAbaForm.xml");
		componentProperties=formProperties.getComponentProperties();
		actions=WFRAction.loadActionsFromXML(new File(dir+"AbaInterfaceFormularioSelecionadaParaAbaForm.actions.xml"));
		return formProperties;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> aux=new ArrayList<>();
		// The id and type letter go unchanged to WFRComponent. Each anonymous subclass names its
		// own actions and properties files.
		aux.add(new WFRComponent(db,this,100000428,'B'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerButton1.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties=new WebrunProperties();
				properties.load(dir+"MakerButton1.xml");
				return properties;
			}
		});
		aux.add(new WFRComponent(db,this,100000429,'K'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerLookup1.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties=new WebrunProperties();
				properties.load(dir+"MakerLookup1.xml");
				return properties;
			}
		});
		return aux;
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
	public String getProperty(ComponentProperty key) {
		String ret=componentProperties.get(key);
		// the main connection is represented by an empty data source
		if(key==ComponentProperty.FONTEDEDADOS && (ret==null || ret.trim().length()==0 || ret.trim().equalsIgnoreCase("(Conexão Principal)")))
				ret="";
		return ret==null? "" : ret;
	}
	
	@Override
	public List<WFRAction> getActions(String actionName) {
		return actions.get(actionName);
	}
	@Override
	protected void updateLog(boolean activate, DBConnection db) throws Exception {
		formProperties.put("FRM_LOG", activate?"S":"N");
		formProperties.save(dir+"AbaInterfaceFormularioSelecionadaParaAbaForm.xml");
	}
	
}
