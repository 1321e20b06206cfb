/*
 * Assembles a WFRForm entirely from XML files in the class's directory: form properties,
 * form-level actions, and six components that each load their own properties and actions.
 * createFormProperties must run before getProperty or getActions, because it is the only code that
 * fills the componentProperties and actions fields those methods read. createComponentsList builds
 * the components in a fixed order, pairing each ID with a type letter and a file base name.
 * updateLog persists the FRM_LOG setting into the form file.
 */
package wfr.com.systems.system_gci.forms.playerdefluxos;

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

public class PlayerDeFluxosForm extends WFRForm {
	
	/**
	 * Resolved once per class load from the class's folder; all file paths in this class are built
	 * by appending to it.
	 */
	private static String dir = Functions.classFolder(PlayerDeFluxosForm.class)+File.separatorChar;  

	/**
	 * Event name to its actions; null until createFormProperties assigns it.
	 */
	protected Map<String, List<WFRAction>> actions;
	protected Map<ComponentProperty, String> componentProperties;
	
	public PlayerDeFluxosForm(WFRSystem sys, DBConnection db) throws Exception {
		super(sys, db, 1636452396);
	}
	
	/**
	 * Returns the loaded form properties and, as a side effect, sets componentProperties from them
	 * and loads the form-level actions file.
	 */
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties fprops = new WebrunProperties();
		fprops.load(dir+"PlayerDeFluxosForm.xml");
		
		// carrega as propriedades de todos os componentes			
		componentProperties = fprops.getComponentProperties();

		// carrega todas as acoes
		actions = WFRAction.loadActionsFromXML(new File(dir+"PlayerDeFluxosForm.actions.xml"));
		
		return fprops;
	}
	
	protected List<WFRComponent> createComponentsList() throws Exception {
		// carrega uma lista deste formulario
		List<WFRComponent> components = new ArrayList<WFRComponent>();
		 
		// Each anonymous component reads "<name>.actions.xml" and "<name>.xml" from the form
		// folder inside its own overrides.
		components.add( new WFRComponent(this.db, this, 100000696, 'V') {
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return WFRAction.loadActionsFromXML(new File(dir + "MakerBevel1.actions.xml"));
				}

				protected WebrunProperties createComponentProperties() throws Exception {
					WebrunProperties props = new WebrunProperties();
					props.load(dir + "MakerBevel1.xml");
					return props;
				}
			});
		
		components.add( new WFRComponent(this.db, this, 100000697, 'L') {
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel1.actions.xml"));
				}

				protected WebrunProperties createComponentProperties() throws Exception {
					WebrunProperties props = new WebrunProperties();
					props.load(dir + "MakerLabel1.xml");
					return props;
				}
			});
		
		components.add( new WFRComponent(this.db, this, 100000698, 'L') {
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel2.actions.xml"));
				}

				protected WebrunProperties createComponentProperties() throws Exception {
					WebrunProperties props = new WebrunProperties();
					props.load(dir + "MakerLabel2.xml");
					return props;
				}
			});
		
		components.add( new WFRComponent(this.db, this, 100000699, 'L') {
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel3.actions.xml"));
				}

				protected WebrunProperties createComponentProperties() throws Exception {
					WebrunProperties props = new WebrunProperties();
					props.load(dir + "MakerLabel3.xml");
					return props;
				}
			});
		
		components.add( new WFRComponent(this.db, this, 100000700, 'L') {
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel4.actions.xml"));
				}

				protected WebrunProperties createComponentProperties() throws Exception {
					WebrunProperties props = new WebrunProperties();
					props.load(dir + "MakerLabel4.xml");
					return props;
				}
			});
		
		// Uses type letter 'L', like the label components above, but loads the Playerbutton files.
		components.add( new WFRComponent(this.db, this, 100000701, 'L') {
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return WFRAction.loadActionsFromXML(new File(dir + "Playerbutton.actions.xml"));
				}

				protected WebrunProperties createComponentProperties() throws Exception {
					WebrunProperties props = new WebrunProperties();
					props.load(dir + "Playerbutton.xml");
					return props;
				}
			});

		
		return components;
	}
		
	public WFRForm getForm() {
		return this;
	}
	
	
	public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}	

	/**
	 * For FONTEDEDADOS, the value is blanked when it is null, whitespace-only or equal to
	 * "(Conexão Principal)" after trimming, ignoring case; a value like " abc " is returned with
	 * its spaces. For any other property, a missing value comes back as "".
	 */
	public String getProperty(ComponentProperty prop) {
		String s = componentProperties.get(prop);
		
		if (prop == ComponentProperty.FONTEDEDADOS) 
			if ((s == null) || (s.trim().length() == 0) ||  (s.trim().equalsIgnoreCase("(Conex\u00e3o Principal)")))	
				s = "";
		
		return s != null? s : "";
	}

	/**
	 * Direct map lookup; returns null for an event with no mapped actions.
	 */
	public List<WFRAction> getActions(String nomeEvento) {
		return actions.get(nomeEvento);
	}
	
	
	/**
	 * Writes "S" or "N" to FRM_LOG and saves to PlayerDeFluxosForm.xml, the file
	 * createFormProperties loads.
	 */
	protected void updateLog(boolean logON, DBConnection db) throws Exception {
		formProperties.put("FRM_LOG", logON? "S":"N");
		formProperties.save(dir+"PlayerDeFluxosForm.xml"); 
	}

}
