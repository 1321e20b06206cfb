/*
 * Builds a form whose settings live in XML files beside the compiled class. The form's own
 * properties and actions come from AtivarServicoDeEmailForm.xml and its .actions.xml, and each of
 * its eight components reads a matching pair named after that component. createFormProperties
 * fills the componentProperties and actions fields, which getProperty, getActions and
 * getAllActions read afterwards, so it must run before them. updateLog writes the log flag back
 * into the same properties file.
 */
package wfr.com.systems.system_gci.forms.ativarservicodeemail;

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

public class AtivarServicoDeEmailForm extends WFRForm {

	/**
	 * Computed once when the class loads and already ends in the platform separator, so every file
	 * name below is appended to it directly and must not start with a separator.
	 */
	private static String dir = Functions.classFolder(AtivarServicoDeEmailForm.class)+File.separatorChar;
	protected Map<ComponentProperty,String> componentProperties;
	protected Map<String,List<WFRAction>> actions; 

	public AtivarServicoDeEmailForm(WFRSystem system,DBConnection db) throws Exception {
		super(system,db,464569272);
	}


	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties p = new WebrunProperties();
		p.load(dir+"AtivarServicoDeEmailForm.xml");
		// Besides returning p, this method stores the component-property map here and the
		// form-level actions on the next line; getProperty dereferences componentProperties and
		// getActions dereferences actions, so calling either before this method has run throws a
		// NullPointerException.
		componentProperties = p.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir+"AtivarServicoDeEmailForm.actions.xml"));
		return p;		
	}

	protected List<WFRComponent> createComponentsList() throws Exception {
		// Components are appended in a fixed order, eight in all; each anonymous subclass only
		// overrides where its files are read, pairing <name>.actions.xml with <name>.xml inside
		// dir.
		List<WFRComponent> result = new ArrayList<WFRComponent>();

		result.add(new WFRComponent(db,this,1040880,'E') { 

			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"ED_EMAIL_TESTE.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir+"ED_EMAIL_TESTE.xml");
				return p;
			}

		});
		result.add(new WFRComponent(db,this,1040879,'V') { 

			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Cont_menu5.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir+"Cont_menu5.xml");
				return p;
			}

		});
		result.add(new WFRComponent(db,this,1030219,'B') { 

			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_enviar_cod.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir+"Bt_enviar_cod.xml");
				return p;
			}

		});
		result.add(new WFRComponent(db,this,1030220,'B') { 

			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_fechar.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir+"Bt_fechar.xml");
				return p;
			}

		});
		result.add(new WFRComponent(db,this,1040883,'E') { 

			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Ed_cod.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir+"Ed_cod.xml");
				return p;
			}

		});
		result.add(new WFRComponent(db,this,1040881,'V') { 

			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Cont_menu4.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir+"Cont_menu4.xml");
				return p;
			}

		});
		result.add(new WFRComponent(db,this,1040882,'B') { 

			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_validar.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir+"Bt_validar.xml");
				return p;
			}

		});
		// Bt_fechar1 has its own pair of files, separate from Bt_fechar's, so editing one button's
		// files leaves the other unchanged.
		result.add(new WFRComponent(db,this,1040884,'B') { 

			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_fechar1.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir+"Bt_fechar1.xml");
				return p;
			}

		});

		return result;
	}

	public WFRForm getForm() {
		return this;
	}
	/**
	 * The field itself is returned, so a caller that changes this map changes the form's actions.
	 */
	public Map<String,List<WFRAction>> getAllActions() {
		return actions;
	}
	public String getProperty(ComponentProperty p) {
		String result = componentProperties.get(p);
		if(p==ComponentProperty.FONTEDEDADOS) {

			// The marker is compared after trimming and ignoring case, so " (conexão principal) "
			// also becomes an empty string, while any other non-blank value is returned as stored,
			// surrounding spaces included.
			if(result==null || result.trim().length()==0 || result.trim().equalsIgnoreCase("(Conexão Principal)"))
				result = "";
		}
		// For every property a missing entry comes back as an empty string, so callers never get
		// null from this method.
		return (result!=null)?result:"";
	}
	public List<WFRAction> getActions(String action_type) {
		// Map.get returns null when no actions of that type were loaded, so callers must check the
		// result before iterating over it.
		return actions.get(action_type);
	}

	protected void updateLog(boolean new_value,DBConnection db) throws Exception {

		// True is stored as S and false as N, and then the whole property set is saved over the
		// file that createFormProperties read, so later loads see the new flag.
		formProperties.put("FRM_LOG",new_value?"S":"N");
		formProperties.save(dir+"AtivarServicoDeEmailForm.xml");
	}


}
