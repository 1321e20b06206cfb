/*
 * Defines a Webrun form backed by XML files in this class's folder. The form's own properties and
 * actions are loaded in createFormProperties, which also keeps the component property map and
 * action table used by the lookup methods. createComponentsList adds six components, all with type
 * letter E, and each loads its own properties and actions file. Because the lookup fields are only
 * set in createFormProperties, that method must run before getProperty, getActions or
 * getAllActions. updateLog updates the FRM_LOG entry and saves it to the same form XML.
 */
package wfr.com.systems.system_gci.forms.ajustesdotitulo;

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

public class AjustesDoTituloForm extends WFRForm {
	/**
	 * Evaluated once per class load. Every resource path here is this folder plus a file name.
	 */
	private static String dir=wfr.util.Functions.classFolder(AjustesDoTituloForm.class)+File.separatorChar;
	protected Map<ComponentProperty,String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	public AjustesDoTituloForm(WFRSystem WFRSystem, wfr.database.DBConnection db) throws Exception {
		// Hands the system, connection and numeric code to WFRForm without further setup.
		super(WFRSystem,db, 464571333);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties formProperties=new WebrunProperties();
		formProperties.load(dir+"AjustesDoTituloForm.xml");
		componentProperties=formProperties.getComponentProperties();
		actions=WFRAction.loadActionsFromXML(new File(dir+"AjustesDoTituloForm.actions.xml"));
		return formProperties;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// The list keeps the order of the add calls, not id order. The ids run 1032552, 1032553,
		// 1032551, 1032555, 1032554, 1032556, so the component with the lowest id is third.
		List<WFRComponent> aux=new ArrayList<>();
		aux.add(new WFRComponent(db,this,1032552,'E'){
			// Each component's actions come from a file named after it, and its properties come
			// from the matching .xml file beside it.
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTIDA_VALOR_AJUSTE.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties=new WebrunProperties();
				properties.load(dir+"EDTIDA_VALOR_AJUSTE.xml");
				return properties;
			}
		});
		aux.add(new WFRComponent(db,this,1032553,'E'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTIDA_PERCENTUAL.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties=new WebrunProperties();
				properties.load(dir+"EDTIDA_PERCENTUAL.xml");
				return properties;
			}
		});
		aux.add(new WFRComponent(db,this,1032551,'E'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTIDA_VALOR_TITUDO.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties=new WebrunProperties();
				properties.load(dir+"EDTIDA_VALOR_TITUDO.xml");
				return properties;
			}
		});
		aux.add(new WFRComponent(db,this,1032555,'E'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTIDA_DATA_REG.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties=new WebrunProperties();
				properties.load(dir+"EDTIDA_DATA_REG.xml");
				return properties;
			}
		});
		aux.add(new WFRComponent(db,this,1032554,'E'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTPES_NOME_RESP.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties=new WebrunProperties();
				properties.load(dir+"EDTPES_NOME_RESP.xml");
				return properties;
			}
		});
		aux.add(new WFRComponent(db,this,1032556,'E'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTIDA_COMENTARIO.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties=new WebrunProperties();
				properties.load(dir+"EDTIDA_COMENTARIO.xml");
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
		// Normalizes FONTEDEDADOS so that null, blank and the main-connection label all come back
		// as "". For example, a stored "(Conexão Principal) " trims to the label and returns "".
		// Other keys return their stored value, or "" when it is absent.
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
		formProperties.save(dir+"AjustesDoTituloForm.xml");
	}
	
}
