/*
 * Builds a form with a single component, configured from XML files in its class folder.
 * createFormProperties loads the form's properties and fills the componentProperties and actions
 * fields, so it must run before the getters that read them. updateLog saves the log flag back into
 * AtividadesDoTipoDeLicencaForm.xml.
 */
package wfr.com.systems.system_gci.forms.atividadesdotipodelicenca;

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

public class AtividadesDoTipoDeLicencaForm extends WFRForm {

	private static String dir = Functions.classFolder(AtividadesDoTipoDeLicencaForm.class)+File.separatorChar;
	protected Map<ComponentProperty,String> componentProperties;
	protected Map<String,List<WFRAction>> actions; 

	public AtividadesDoTipoDeLicencaForm(WFRSystem system,DBConnection db) throws Exception {
		super(system,db,464569288);
	}


	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties p = new WebrunProperties();
		p.load(dir+"AtividadesDoTipoDeLicencaForm.xml");
		// Setting these fields here is what makes getProperty and getActions work; before this
		// call both fields are null.
		componentProperties = p.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir+"AtividadesDoTipoDeLicencaForm.actions.xml"));
		return p;		
	}

	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> result = new ArrayList<WFRComponent>();

		// The file names match those used in AtividadesForm, but they are joined to this class's
		// own dir field.
		result.add(new WFRComponent(db,this,1031772,'K') { 

			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTATV_COD.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir+"EDTATV_COD.xml");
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

			// A null, blank or trimmed, case-insensitive marker value becomes an empty string;
			// other values come back unchanged.
			if(result==null || result.trim().length()==0 || result.trim().equalsIgnoreCase("(Conexão Principal)"))
				result = "";
		}
		return (result!=null)?result:"";
	}
	public List<WFRAction> getActions(String action_type) {
		return actions.get(action_type);
	}

	protected void updateLog(boolean new_value,DBConnection db) throws Exception {

		// Writes S for true and N for false, then overwrites the file that createFormProperties
		// read.
		formProperties.put("FRM_LOG",new_value?"S":"N");
		formProperties.save(dir+"AtividadesDoTipoDeLicencaForm.xml");
	}


}
