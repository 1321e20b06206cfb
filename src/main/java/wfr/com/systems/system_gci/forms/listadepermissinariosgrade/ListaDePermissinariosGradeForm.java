/*
 * Builds a Webrun grid form from XML files kept beside its class. createFormProperties loads the
 * form properties and actions and caches them in fields, and the lookup methods read those fields
 * afterwards. createComponentsList creates five field components, and each one reads its own
 * properties and actions files. updateLog saves the log flag back into the form XML.
 */
package wfr.com.systems.system_gci.forms.listadepermissinariosgrade;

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

public class ListaDePermissinariosGradeForm extends WFRForm {
	/**
	 * Computed once from the class folder plus the separator, and every XML file name below is
	 * appended to it.
	 */
	private static String dir = Functions.classFolder(ListaDePermissinariosGradeForm.class)+File.separatorChar;
	/**
	 * Stays null until createFormProperties runs, and getProperty reads it without any null check.
	 */
	protected Map<ComponentProperty,String> componentProperties;
	/**
	 * Maps each event ID to its actions, filled from the form actions XML.
	 */
	protected Map<String,List<WFRAction>> actions;
	
	public ListaDePermissinariosGradeForm(WFRSystem system,DBConnection db) throws Exception {
		super(system,db,464569277);
	}
	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties formProperties = new WebrunProperties();
		formProperties.load(dir+"ListaDePermissinariosGradeForm.xml");
		this.componentProperties = formProperties.getComponentProperties();
		// The form actions are loaded from their own file, separate from the form properties file.
		this.actions = WFRAction.loadActionsFromXML(new File(dir+"ListaDePermissinariosGradeForm.actions.xml"));
		return formProperties;
	}
	
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// The five components are added in a fixed order, each with its own identifier and XML
		// files named after the field.
		List<WFRComponent> componentsList = new ArrayList<WFRComponent>();
		// Each block overrides only the file names it loads; the identifier and the file names
		// must be changed together.
		componentsList.add(new WFRComponent(db,this,1030272,'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTPES_COD.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"EDTPES_COD.xml");
				return componentProperties;
			}
		});
		componentsList.add(new WFRComponent(db,this,1030273,'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTPES_NOME.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"EDTPES_NOME.xml");
				return componentProperties;
			}
		});
		componentsList.add(new WFRComponent(db,this,1030274,'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTCELULAR1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"EDTCELULAR1.xml");
				return componentProperties;
			}
		});
		componentsList.add(new WFRComponent(db,this,1030275,'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTPES_EMAIL.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"EDTPES_EMAIL.xml");
				return componentProperties;
			}
		});
		componentsList.add(new WFRComponent(db,this,1030276,'E') {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTDOCUMENTO.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir+"EDTDOCUMENTO.xml");
				return componentProperties;
			}
		});
		// Each call returns a new list.
		return componentsList;
	}
	
	@Override
	public WFRForm getForm() {
		return this;
	}
	@Override
	public Map<String,List<WFRAction>> getAllActions() {
		return this.actions;
	}
	@Override
	public String getProperty(ComponentProperty property) {
		String ret = this.componentProperties.get(property);
		if(property==ComponentProperty.FONTEDEDADOS) {
			// For the data source property, a null value, a blank value or "(Conexão Principal)"
			// (compared trimmed and ignoring case) all become "".
			if (ret == null || ret.trim().length()==0 || ret.trim().equalsIgnoreCase("(Conexão Principal)"))
				ret = "";}
		// Other missing values also come back as "", never null.
		return ret!=null?ret:"";
	}
	@Override
	public List<WFRAction> getActions(String eventID) {
		// Returns null when eventID has no entry.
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
		// Stores "S" for true and "N" for false in the inherited form properties.
		this.formProperties.put("FRM_LOG", status?"S":"N");
		// Writes to the same file that createFormProperties loads, so the flag persists for the
		// next load.
		this.formProperties.save(dir+"ListaDePermissinariosGradeForm.xml");
	}
}
