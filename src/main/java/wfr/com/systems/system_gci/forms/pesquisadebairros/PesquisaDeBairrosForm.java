/*
 * Builds a WFRForm whose form settings, per-component properties, event actions and component list
 * are all read from XML files kept in the class's own folder. createFormProperties loads the form
 * XML and stores its component-property map and an event-to-actions map in fields. getProperty and
 * getActions then read from those fields. createComponentsList adds four anonymous WFRComponent
 * subclasses, each of which loads its own actions and properties from a pair of files named after
 * it. updateLog writes the FRM_LOG flag back into the same form XML.
 */
package wfr.com.systems.system_gci.forms.pesquisadebairros;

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

public class PesquisaDeBairrosForm extends WFRForm {
	
	/**
	 * Computed once when the class loads; every file name below is appended to it, so the XML
	 * files must sit next to the compiled class.
	 */
	private static String dir = Functions.classFolder(PesquisaDeBairrosForm.class)+File.separatorChar;  

	/**
	 * Keyed by event name; stays null until createFormProperties runs, so getActions would throw
	 * NullPointerException before then.
	 */
	protected Map<String, List<WFRAction>> actions;
	protected Map<ComponentProperty, String> componentProperties;
	
	public PesquisaDeBairrosForm(WFRSystem sys, DBConnection db) throws Exception {
		super(sys, db, 500000089);
	}
	
	/**
	 * Besides returning the loaded properties, fills componentProperties and then actions; if the
	 * form XML fails to load, neither field is set.
	 */
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties fprops = new WebrunProperties();
		fprops.load(dir+"PesquisaDeBairrosForm.xml");
		
		// carrega as propriedades de todos os componentes			
		componentProperties = fprops.getComponentProperties();

		// carrega todas as acoes
		actions = WFRAction.loadActionsFromXML(new File(dir+"PesquisaDeBairrosForm.actions.xml"));
		
		return fprops;
	}
	
	protected List<WFRComponent> createComponentsList() throws Exception {
		// carrega uma lista deste formulario
		List<WFRComponent> components = new ArrayList<WFRComponent>();
		 
		// Each component gets its ID and type letter here, but its files are read inside its
		// overrides, not while the list is built.
		components.add( new WFRComponent(this.db, this, 1040773, 'V') {
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL5.actions.xml"));
				}

				protected WebrunProperties createComponentProperties() throws Exception {
					WebrunProperties props = new WebrunProperties();
					props.load(dir + "TMAKERBEVEL5.xml");
					return props;
				}
			});
		
		components.add( new WFRComponent(this.db, this, 1040776, 'B') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_fechar.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"Bt_fechar.xml");
				return props;
			}
		});
		
		components.add( new WFRComponent(this.db, this, 1040774, 'V') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL3.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"TMAKERBEVEL3.xml");
				return props;
			}
		});
		
		components.add( new WFRComponent(this.db, this, 1040775, 'G') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERGRID.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"TMAKERGRID.xml");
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
	 * For FONTEDEDADOS, a null, blank or "(Conexão Principal)" value (trimmed, case ignored)
	 * becomes "", so "  (conexão principal) " gives ""; any other value is returned untrimmed. For
	 * all other properties only null is turned into "".
	 */
	public String getProperty(ComponentProperty prop) {
		String s = componentProperties.get(prop);
		
		if (prop == ComponentProperty.FONTEDEDADOS) 
			if ((s == null) || (s.trim().length() == 0) ||  (s.trim().equalsIgnoreCase("(Conex\u00e3o Principal)")))	
				s = "";
		
		return s != null? s : "";
	}

	/**
	 * Returns null when no actions are mapped to nomeEvento.
	 */
	public List<WFRAction> getActions(String nomeEvento) {
		return actions.get(nomeEvento);
	}
	
	
	/**
	 * Stores "S" when logging is on and "N" when off, then saves to the same file
	 * createFormProperties reads.
	 */
	protected void updateLog(boolean logON, DBConnection db) throws Exception {
		formProperties.put("FRM_LOG", logON? "S":"N");
		formProperties.save(dir+"PesquisaDeBairrosForm.xml"); 
	}

}
