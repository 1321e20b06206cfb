/*
 * Builds a form from XML files in the class's folder. createFormProperties loads
 * ConteudoDoEmailForm.xml and ConteudoDoEmailForm.actions.xml and, while doing so, fills the
 * componentProperties and actions maps. getProperty, getActions and getAllActions therefore only
 * work after that call. createComponentsList builds fourteen components, and each one loads its
 * own properties and actions from a file pair named after it. updateLog persists the FRM_LOG flag
 * by rewriting the form's properties file in place.
 */
package wfr.com.systems.system_gci.forms.conteudodoemail;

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

public class ConteudoDoEmailForm extends WFRForm{
	/**
	 * Computed once when the class initialises; every path in this class is this folder plus a
	 * file name, joined by string concatenation, so the trailing separator is required.
	 */
	private static String dir = Functions.classFolder(ConteudoDoEmailForm.class)+File.separatorChar;
	
	/**
	 * Holds the per-property values taken from the loaded form XML; null until
	 * createFormProperties runs.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Actions keyed by name, loaded from ConteudoDoEmailForm.actions.xml; shared by getAllActions
	 * and getActions, both of which read this field directly.
	 */
	protected Map<String, List<WFRAction>> actions;
	
	/**
	 * Hands the system, connection and a fixed number to WFRForm; nothing here loads files, which
	 * is left to the overrides below.
	 */
	public ConteudoDoEmailForm(WFRSystem wfrsystem, DBConnection db) throws Exception{
		super(wfrsystem, db, 464569276);
	}
	
	/**
	 * Order matters for failure: the properties file is read first, so if it throws neither map is
	 * set, while a failure in the actions file leaves componentProperties set and actions
	 * unassigned.
	 */
	@Override
	protected WebrunProperties createFormProperties() throws Exception{
		WebrunProperties props = new WebrunProperties();
		props.load(dir+"ConteudoDoEmailForm.xml");
		componentProperties = props.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir+"ConteudoDoEmailForm.actions.xml"));
		return props;
	}
	
	/**
	 * Components are appended in a fixed order, and the returned list keeps that order. Each is an
	 * anonymous WFRComponent tied to this form and its connection, with its own numeric identifier
	 * and type letter. Its two overrides read files with a shared base name.
	 */
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception{
		List<WFRComponent> components = new ArrayList<>();
		// For example, this component reads TMAKERBEVEL6.actions.xml for its actions and
		// TMAKERBEVEL6.xml for its properties; an exception from either load propagates out of
		// that override.
		components.add(new WFRComponent(db, this, 1030268, 'V'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL6.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"TMAKERBEVEL6.xml");
				return props;
			}
		});
		components.add(new WFRComponent(db, this, 1030269, 'B'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_fechar.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"Bt_fechar.xml");
				return props;
			}
		});
		// The components with a trailing 1 in their file names, such as EDTEML_PARA1, are separate
		// from their unsuffixed counterparts: each has its own identifier and reads its own pair
		// of files.
		components.add(new WFRComponent(db, this, 1030262, 'L'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEML_PARA1.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"EDTEML_PARA1.xml");
				return props;
			}
		});
		components.add(new WFRComponent(db, this, 1030261, 'L'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEML_ASSUNTO1.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"EDTEML_ASSUNTO1.xml");
				return props;
			}
		});
		components.add(new WFRComponent(db, this, 1030264, 'L'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEML_DATA_REG1.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"EDTEML_DATA_REG1.xml");
				return props;
			}
		});
		components.add(new WFRComponent(db, this, 1030263, 'L'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEML_DE1.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"EDTEML_DE1.xml");
				return props;
			}
		});
		components.add(new WFRComponent(db, this, 1030265, 'L'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEML_COD1.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"EDTEML_COD1.xml");
				return props;
			}
		});
		// EDTEML_PARA, here, and EDTEML_PARA1 above share a prefix but differ in identifier and
		// files, so editing one pair of XML files does not affect the other.
		components.add(new WFRComponent(db, this, 1030259, 'L'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEML_PARA.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"EDTEML_PARA.xml");
				return props;
			}
		});
		components.add(new WFRComponent(db, this, 1030260, 'L'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEML_ASSUNTO.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"EDTEML_ASSUNTO.xml");
				return props;
			}
		});
		components.add(new WFRComponent(db, this, 1030257, 'L'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEML_DATA_REG.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"EDTEML_DATA_REG.xml");
				return props;
			}
		});
		components.add(new WFRComponent(db, this, 1030258, 'L'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEML_DE.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"EDTEML_DE.xml");
				return props;
			}
		});
		components.add(new WFRComponent(db, this, 1030256, 'L'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEML_COD.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"EDTEML_COD.xml");
				return props;
			}
		});
		// A second component with the 'V' letter, distinct from the first by identifier and by
		// reading TMAKERBEVEL.xml rather than TMAKERBEVEL6.xml.
		components.add(new WFRComponent(db, this, 1030270, 'V'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"TMAKERBEVEL.xml");
				return props;
			}
		});
		components.add(new WFRComponent(db, this, 1030266, 'L'){
			
			@SuppressWarnings("unused")
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception{
				return WFRAction.loadActionsFromXML(new File(dir+"EDTEML_EMAIL.actions.xml"));
			}
			
			@SuppressWarnings("unused")
			@Override
			protected WebrunProperties createComponentProperties() throws Exception{
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"EDTEML_EMAIL.xml");
				return props;
			}
		});
		// Fourteen components are in the list at this point, one per add call above.
		return components;
	}

	@Override
	public WFRForm getForm(){
		return this;
	}

	/**
	 * Returns the field itself, so callers see the same map instance that getActions reads from.
	 */
	@Override
	public Map<String, List<WFRAction>> getAllActions(){
		return actions;
	}
	
	/**
	 * Callers never get null: an absent value becomes "". FONTEDEDADOS gets extra handling, where
	 * a blank value, or one equal to "(Conexão Principal)" after trimming and ignoring case, is
	 * also replaced by "". So "  (Conexão principal)  " gives "". For any other property the raw
	 * string is returned untrimmed, so "  " stays "  ".
	 */
	@Override
	public String getProperty(ComponentProperty property){
		String ret = componentProperties.get(property);
		if(property==ComponentProperty.FONTEDEDADOS && (ret==null || ret.trim().length()==0 || ret.trim().equalsIgnoreCase("(Conexão Principal)"))) ret = "";
		return (ret!=null)?ret:"";
	}
	
	/**
	 * Looks up one action list by key; a key absent from the map yields null under the Map
	 * contract, and the caller must handle that.
	 */
	@Override
	public List<WFRAction> getActions(String action_key){
		return actions.get(action_key);
	}
	
	/**
	 * Puts "S" for true or "N" for false under FRM_LOG in formProperties and saves it to
	 * ConteudoDoEmailForm.xml. That is the file createFormProperties reads, so the new flag is
	 * what the next load sees.
	 */
	@Override
	protected void updateLog(boolean log, DBConnection db) throws Exception{
		formProperties.put("FRM_LOG", (log)?"S":"N");formProperties.save(dir+"ConteudoDoEmailForm.xml");
	}
	
}
