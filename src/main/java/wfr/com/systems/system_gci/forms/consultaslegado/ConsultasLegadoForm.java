/*
 * Assembles a form from XML files stored in the class's own folder: ConsultasLegadoForm.xml and
 * ConsultasLegadoForm.actions.xml for the form, and one file pair per component for its four
 * components. createFormProperties must run before the accessors, because it is what fills the
 * componentProperties and actions maps they read. updateLog saves the FRM_LOG flag into the form's
 * properties file, so the change is on disk for the next load.
 */
package wfr.com.systems.system_gci.forms.consultaslegado;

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

public class ConsultasLegadoForm extends WFRForm{
	/**
	 * Static and computed at class initialisation, ending in the platform separator so names can
	 * be appended directly.
	 */
	private static String dir = Functions.classFolder(ConsultasLegadoForm.class)+File.separatorChar;
	
	/**
	 * Set only inside createFormProperties; until then both are null.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;
	
	public ConsultasLegadoForm(WFRSystem wfrsystem, DBConnection db) throws Exception{
		super(wfrsystem, db, 500000094);
	}
	
	/**
	 * Loads the properties first and then the actions file; an exception from either propagates to
	 * the caller, and fields after the failing step are left unassigned.
	 */
	@Override
	protected WebrunProperties createFormProperties() throws Exception{
		WebrunProperties props = new WebrunProperties();
		props.load(dir+"ConsultasLegadoForm.xml");
		componentProperties = props.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir+"ConsultasLegadoForm.actions.xml"));
		return props;
	}
	
	/**
	 * Four components are built, each an anonymous subclass whose two overrides read files sharing
	 * one base name, e.g. EDTSLG_COMANDO.xml and EDTSLG_COMANDO.actions.xml.
	 */
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception{
		List<WFRComponent> components = new ArrayList<>();
		components.add(new WFRComponent(db, this, 1040816, 'E'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTSLG_COD.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"EDTSLG_COD.xml");
				return props;
			}
		});
		components.add(new WFRComponent(db, this, 1040817, 'E'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTSLG_NOME.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"EDTSLG_NOME.xml");
				return props;
			}
		});
		components.add(new WFRComponent(db, this, 1040818, 'M'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTSLG_COMANDO.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"EDTSLG_COMANDO.xml");
				return props;
			}
		});
		components.add(new WFRComponent(db, this, 1040828, 'M'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERMEMO.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"TMAKERMEMO.xml");
				return props;
			}
		});
		return components;
	}

	@Override
	public WFRForm getForm(){
		return this;
	}

	@Override
	public Map<String, List<WFRAction>> getAllActions(){
		return actions;
	}
	
	/**
	 * Never returns null: an absent property gives "". FONTEDEDADOS is also mapped to "" when it
	 * is blank or equals "(Conexão Principal)" after trimming and ignoring case; for example
	 * "\t(CONEXÃO PRINCIPAL)" becomes "". Other properties are not trimmed, so " x " comes back as
	 * " x ".
	 */
	@Override
	public String getProperty(ComponentProperty property){
		String ret = componentProperties.get(property);
		if(property==ComponentProperty.FONTEDEDADOS && (ret==null || ret.trim().length()==0 || ret.trim().equalsIgnoreCase("(Conexão Principal)"))) ret = "";
		return (ret!=null)?ret:"";
	}
	
	/**
	 * Passes the map lookup through unchanged, so a key with no entry yields null under the Map
	 * contract.
	 */
	@Override
	public List<WFRAction> getActions(String action_key){
		return actions.get(action_key);
	}
	
	/**
	 * Writes "S" or "N" under FRM_LOG and saves to ConsultasLegadoForm.xml, the same file
	 * createFormProperties loads.
	 */
	@Override
	protected void updateLog(boolean log, DBConnection db) throws Exception{
		formProperties.put("FRM_LOG", (log)?"S":"N");formProperties.save(dir+"ConsultasLegadoForm.xml");
	}
}
