/*
 * Builds a Webrun form whose properties, components and event actions are all read from XML files
 * kept in the folder held in dir. createFormProperties reads the form XML and the form actions
 * XML, and caches componentProperties and actions from them. getProperty, getActions and
 * getAllActions later read those cached fields, so createFormProperties must have run before any
 * of those lookups. createComponentsList builds one anonymous WFRComponent per field, and each one
 * loads its own pair of XML files by name. updateLog writes the log flag back into the same form
 * XML that createFormProperties loads.
 */
package wfr.com.systems.system_gci.forms.listadenotificacoespreliminares;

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

public class ListaDeNotificacoesPreliminaresForm extends WFRForm {
	/**
	 * Worked out once, when the class loads, from the class's own folder plus the platform
	 * separator. Every file name below is simply appended to it, so all the XML files must sit in
	 * that folder.
	 */
	private static String dir = Functions.classFolder(ListaDeNotificacoesPreliminaresForm.class)+File.separatorChar;
	/**
	 * Filled only by createFormProperties from the loaded form XML. It stays null until then, so
	 * calling getProperty earlier would throw a NullPointerException.
	 */
	protected Map<ComponentProperty,String> componentProperties;
	/**
	 * Maps each event ID to its list of actions. It is read from the form actions XML in
	 * createFormProperties and shared by getAllActions and getActions.
	 */
	protected Map<String,List<WFRAction>> actions;
	
	public ListaDeNotificacoesPreliminaresForm(WFRSystem system,DBConnection db) throws Exception {
		// Passes the system, the connection and this form's fixed numeric identifier up to
		// WFRForm.
		super(system,db,500000113);
	}
	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties formProperties = new WebrunProperties();
		formProperties.load(dir+"ListaDeNotificacoesPreliminaresForm.xml");
		// Besides returning the properties object, this method caches the component property map
		// in a field, which getProperty depends on.
		this.componentProperties = formProperties.getComponentProperties();
		// The form's actions come from a separate .actions.xml file beside the form XML, not from
		// the properties file itself.
		this.actions = WFRAction.loadActionsFromXML(new File(dir+"ListaDeNotificacoesPreliminaresForm.actions.xml"));
		return formProperties;
	}
	
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// Components are added in a fixed order, and the returned list keeps that order. Each
		// component gets its own identifier, the 'E' type character and two XML files named after
		// the field.
		List<WFRComponent> componentsList = new ArrayList<WFRComponent>();
		// Each anonymous subclass only points the two create methods at its own files. To add a
		// field, copy one block and change the identifier and both file names together.
		componentsList.add(new WFRComponent(db,this,1041350,'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTPRO_COD1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"EDTPRO_COD1.xml");
				return componentProperties;
			}
		});
		componentsList.add(new WFRComponent(db,this,1041349,'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit2.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"MakerEdit2.xml");
				return componentProperties;
			}
		});
		componentsList.add(new WFRComponent(db,this,1041348,'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit3.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"MakerEdit3.xml");
				return componentProperties;
			}
		});
		componentsList.add(new WFRComponent(db,this,1041347,'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit4.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"MakerEdit4.xml");
				return componentProperties;
			}
		});
		componentsList.add(new WFRComponent(db,this,1041346,'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit5.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"MakerEdit5.xml");
				return componentProperties;
			}
		});
		componentsList.add(new WFRComponent(db,this,1041345,'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit6.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"MakerEdit6.xml");
				return componentProperties;
			}
		});
		componentsList.add(new WFRComponent(db,this,1041344,'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit7.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"MakerEdit7.xml");
				return componentProperties;
			}
		});
		componentsList.add(new WFRComponent(db,this,1041343,'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit8.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"MakerEdit8.xml");
				return componentProperties;
			}
		});
		componentsList.add(new WFRComponent(db,this,1041342,'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit9.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"MakerEdit9.xml");
				return componentProperties;
			}
		});
		componentsList.add(new WFRComponent(db,this,1041341,'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit10.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"MakerEdit10.xml");
				return componentProperties;
			}
		});
		componentsList.add(new WFRComponent(db,this,1041339,'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerEdit12.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"MakerEdit12.xml");
				return componentProperties;
			}
		});
		// Each call builds a new list holding eleven components.
		return componentsList;
	}
	
	@Override
	public WFRForm getForm() {
		// The form serves as its own form reference.
		return this;
	}
	@Override
	public Map<String,List<WFRAction>> getAllActions() {
		return this.actions;
	}
	@Override
	public String getProperty(ComponentProperty property) {
		// A key that is missing from the cached map gives null at this point.
		String ret = this.componentProperties.get(property);
		// For the data source property, a null value, a blank value or the main-connection label
		// are all treated alike. The label is compared trimmed and ignoring case. For example, "
		// (conexão principal) " becomes "".
		if(property==ComponentProperty.FONTEDEDADOS) {
			if (ret == null || ret.trim().length()==0 || ret.trim().equalsIgnoreCase("(Conexão Principal)"))
				ret = "";}
		// Any remaining null becomes an empty string, so this method never returns null.
		return ret!=null?ret:"";
	}
	@Override
	public List<WFRAction> getActions(String eventID) {
		// When no actions are registered for eventID, this returns null rather than an empty list.
		return this.actions.get(eventID);
	}
	/**
	 * Metodo que atualiza a a propriedade log e altera no arquivo XMl em disco
	 * @param status Este valor define os estados True para ativo e False para desativo
	 * @param connection Objeto de banco de dados
	 * @throws Exception Erros de execução
	 */
	@Override
	protected void updateLog(boolean status, DBConnection connection) throws Exception{
		// Stores "S" for true and "N" for false under FRM_LOG in the inherited form properties.
		this.formProperties.put("FRM_LOG", status?"S":"N");
		// Saves to the same path that createFormProperties loads from, so the new flag is on disk
		// for the next load of this form.
		this.formProperties.save(dir+"ListaDeNotificacoesPreliminaresForm.xml");
	}
}
