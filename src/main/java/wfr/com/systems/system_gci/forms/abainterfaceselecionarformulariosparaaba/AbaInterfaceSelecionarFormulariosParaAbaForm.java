/*
 * Assembles a Webrun form whose settings, actions and components all come from XML files in this
 * class's folder. createFormProperties must run first, because it is the only place that sets
 * componentProperties and actions. getProperty, getActions and getAllActions only read those two
 * fields. createComponentsList creates five components, and each one loads its own properties and
 * actions file when the base class calls its hooks. updateLog changes the FRM_LOG entry and saves
 * it into the form's properties file.
 */
package wfr.com.systems.system_gci.forms.abainterfaceselecionarformulariosparaaba;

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

public class AbaInterfaceSelecionarFormulariosParaAbaForm extends WFRForm {
	/**
	 * Shared by every instance and fixed at class load; all the file paths in this class are built
	 * by appending a name to it.
	 */
	private static String dir=wfr.util.Functions.classFolder(AbaInterfaceSelecionarFormulariosParaAbaForm.class)+File.separatorChar;
	protected Map<ComponentProperty,String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	public AbaInterfaceSelecionarFormulariosParaAbaForm(WFRSystem WFRSystem, wfr.database.DBConnection db) throws Exception {
		// The system, connection and numeric code are passed to WFRForm as they are; this class
		// does no other setup.
		super(WFRSystem,db, 2129685507);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties formProperties=new WebrunProperties();
		formProperties.load(dir+"AbaInterfaceSelecionarFormulariosParaAbaForm.xml");
		componentProperties=formProperties.getComponentProperties();
		actions=WFRAction.loadActionsFromXML(new File(dir+"AbaInterfaceSelecionarFormulariosParaAbaForm.actions.xml"));
		return formProperties;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> aux=new ArrayList<>();
		// Components enter the list in the order of these add calls. The properties hook creates a
		// new WebrunProperties object on every call rather than keeping one.
		aux.add(new WFRComponent(db,this,100000431,'G'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerGrid1.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties=new WebrunProperties();
				properties.load(dir+"MakerGrid1.xml");
				return properties;
			}
		});
		// Three components share the type letter L; they differ only in id and in which XML pair
		// their overrides read.
		aux.add(new WFRComponent(db,this,100000432,'L'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel1.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties=new WebrunProperties();
				properties.load(dir+"MakerLabel1.xml");
				return properties;
			}
		});
		aux.add(new WFRComponent(db,this,100000433,'L'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel3.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties=new WebrunProperties();
				properties.load(dir+"MakerLabel3.xml");
				return properties;
			}
		});
		aux.add(new WFRComponent(db,this,100000434,'L'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel5.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties=new WebrunProperties();
				properties.load(dir+"MakerLabel5.xml");
				return properties;
			}
		});
		aux.add(new WFRComponent(db,this,100000435,'K'){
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
		formProperties.save(dir+"AbaInterfaceSelecionarFormulariosParaAbaForm.xml");
	}
	
}
