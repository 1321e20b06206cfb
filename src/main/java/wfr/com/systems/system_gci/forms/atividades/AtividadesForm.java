/*
 * Builds a form from XML files in its class folder: the form's properties and actions come from
 * AtividadesForm.xml and its .actions.xml, and three components each read their own pair.
 * createFormProperties must run first, because it fills the componentProperties and actions fields
 * that getProperty and getActions read. updateLog saves the log flag back into AtividadesForm.xml.
 */
package wfr.com.systems.system_gci.forms.atividades;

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

public class AtividadesForm extends WFRForm {

	private static String dir = Functions.classFolder(AtividadesForm.class)+File.separatorChar;
	protected Map<ComponentProperty,String> componentProperties;
	protected Map<String,List<WFRAction>> actions; 

	public AtividadesForm(WFRSystem system,DBConnection db) throws Exception {
		super(system,db,23);
	}


	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties p = new WebrunProperties();
		p.load(dir+"AtividadesForm.xml");
		// This map and the actions loaded on the next line are kept in fields; until this method
		// runs, both fields are null and the getters fail.
		componentProperties = p.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir+"AtividadesForm.actions.xml"));
		return p;		
	}

	protected List<WFRComponent> createComponentsList() throws Exception {
		// The list keeps insertion order; each anonymous component only names where its actions
		// and properties are read, as <name>.actions.xml and <name>.xml in dir.
		List<WFRComponent> result = new ArrayList<WFRComponent>();

		result.add(new WFRComponent(db,this,405,'E') { 

			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTATV_COD.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir+"EDTATV_COD.xml");
				return p;
			}

		});
		result.add(new WFRComponent(db,this,406,'E') { 

			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTATV_DESCRICAO.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir+"EDTATV_DESCRICAO.xml");
				return p;
			}

		});
		result.add(new WFRComponent(db,this,427,'M') { 

			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTATV_INSTRUCAO.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir+"EDTATV_INSTRUCAO.xml");
				return p;
			}

		});

		return result;
	}

	public WFRForm getForm() {
		return this;
	}
	public Map<String,List<WFRAction>> getAllActions() {
		return actions;
	}
	public String getProperty(ComponentProperty p) {
		String result = componentProperties.get(p);
		if(p==ComponentProperty.FONTEDEDADOS) {

			// For the data-source property, null, blank or the marker text (trimmed, any case) all
			// become an empty string; any other value is returned untrimmed.
			if(result==null || result.trim().length()==0 || result.trim().equalsIgnoreCase("(Conexão Principal)"))
				result = "";
		}
		return (result!=null)?result:"";
	}
	public List<WFRAction> getActions(String action_type) {
		// Returns null, not an empty list, when no actions of that type exist.
		return actions.get(action_type);
	}

	protected void updateLog(boolean new_value,DBConnection db) throws Exception {

		// S stands for true and N for false; the save overwrites the same file that
		// createFormProperties loaded.
		formProperties.put("FRM_LOG",new_value?"S":"N");
		formProperties.save(dir+"AtividadesForm.xml");
	}


}
