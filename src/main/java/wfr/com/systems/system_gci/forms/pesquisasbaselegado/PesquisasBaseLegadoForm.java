/*
 * Sets up a WFRForm from XML files stored beside its class: one form file, one form actions file,
 * and a properties file plus an actions file for each component. createFormProperties reads the
 * form file, keeps its component-property map, and loads the event-to-actions map into fields.
 * getProperty, getActions and getAllActions serve requests from those fields. createComponentsList
 * adds seven components, each an anonymous WFRComponent that reads its own pair of files.
 * updateLog rewrites the FRM_LOG entry in the form file.
 */
package wfr.com.systems.system_gci.forms.pesquisasbaselegado;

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

public class PesquisasBaseLegadoForm extends WFRForm {
	
	/**
	 * Static and shared by every instance; the class folder plus a trailing separator, so names
	 * such as "Bt_fechar.xml" can be appended directly.
	 */
	private static String dir = Functions.classFolder(PesquisasBaseLegadoForm.class)+File.separatorChar;  

	/**
	 * Filled only by createFormProperties; getAllActions hands out this same map rather than a
	 * copy, so changes made through it are seen here.
	 */
	protected Map<String, List<WFRAction>> actions;
	/**
	 * Property values for the components, taken from the form XML; getProperty reads only this
	 * map.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	
	public PesquisasBaseLegadoForm(WFRSystem sys, DBConnection db) throws Exception {
		super(sys, db, 500000095);
	}
	
	/**
	 * The form XML is loaded first because componentProperties comes from it; the actions file is
	 * read afterwards, and a failure there leaves componentProperties set but actions unchanged.
	 */
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties fprops = new WebrunProperties();
		fprops.load(dir+"PesquisasBaseLegadoForm.xml");
		
		// carrega as propriedades de todos os componentes			
		componentProperties = fprops.getComponentProperties();

		// carrega todas as acoes
		actions = WFRAction.loadActionsFromXML(new File(dir+"PesquisasBaseLegadoForm.actions.xml"));
		
		return fprops;
	}
	
	protected List<WFRComponent> createComponentsList() throws Exception {
		// carrega uma lista deste formulario
		List<WFRComponent> components = new ArrayList<WFRComponent>();
		 
		// Components are added in a fixed order with fixed IDs and type letters; each override
		// builds a fresh WebrunProperties or action map from its files whenever it is invoked.
		components.add( new WFRComponent(this.db, this, 1040820, 'V') {
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL5.actions.xml"));
				}

				protected WebrunProperties createComponentProperties() throws Exception {
					WebrunProperties props = new WebrunProperties();
					props.load(dir + "TMAKERBEVEL5.xml");
					return props;
				}
			});
		
		components.add( new WFRComponent(this.db, this, 1040823, 'B') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_pesquisar.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"Bt_pesquisar.xml");
				return props;
			}
		});
		
		components.add( new WFRComponent(this.db, this, 1040824, 'B') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_fechar.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"Bt_fechar.xml");
				return props;
			}
		});
		
		components.add( new WFRComponent(this.db, this, 1040821, 'V') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL3.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"TMAKERBEVEL3.xml");
				return props;
			}
		});
		
		// Same pattern as the others, with type letter 'K' and the Ed_consulta files.
		components.add( new WFRComponent(this.db, this, 1040822, 'K') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Ed_consulta.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"Ed_consulta.xml");
				return props;
			}
		});
		
		// Type letter 'M', with the Ed_where files.
		components.add( new WFRComponent(this.db, this, 1040829, 'M') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Ed_where.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"Ed_where.xml");
				return props;
			}
		});
		
		components.add( new WFRComponent(this.db, this, 1040825, 'G') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Grade_legado.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir+"Grade_legado.xml");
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
	 * For FONTEDEDADOS, null, empty, whitespace-only and "(Conexão Principal)" in any letter case
	 * all become "". For example, "(CONEXÃO PRINCIPAL)" yields "", while " X " is returned as " X
	 * ". Other properties return their stored value, or "" when there is none.
	 */
	public String getProperty(ComponentProperty prop) {
		String s = componentProperties.get(prop);
		
		if (prop == ComponentProperty.FONTEDEDADOS) 
			if ((s == null) || (s.trim().length() == 0) ||  (s.trim().equalsIgnoreCase("(Conex\u00e3o Principal)")))	
				s = "";
		
		return s != null? s : "";
	}

	/**
	 * Looks up the list for one event name; an unknown name gives null, not an empty list.
	 */
	public List<WFRAction> getActions(String nomeEvento) {
		return actions.get(nomeEvento);
	}
	
	
	/**
	 * Maps the flag to "S" or "N" under FRM_LOG and writes the whole form XML back to disk.
	 */
	protected void updateLog(boolean logON, DBConnection db) throws Exception {
		formProperties.put("FRM_LOG", logON? "S":"N");
		formProperties.save(dir+"PesquisasBaseLegadoForm.xml"); 
	}

}
