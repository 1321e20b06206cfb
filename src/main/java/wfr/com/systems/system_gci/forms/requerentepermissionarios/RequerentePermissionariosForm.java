/*
 * Declares a form driven entirely by XML files kept next to the compiled class: one pair for the
 * form itself and one pair per child component. createFormProperties loads the form file and
 * stores its component properties and event actions in fields. The lookup methods getProperty,
 * getActions and getAllActions later read those fields, so they work only after that load.
 * createComponentsList builds fifteen components as anonymous WFRComponent subclasses. Each one
 * lazily describes where its own properties and actions live, and updateLog rewrites the logging
 * flag in the form file.
 */
package wfr.com.systems.system_gci.forms.requerentepermissionarios;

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

public class RequerentePermissionariosForm extends WFRForm {

	/**
	 * Static and computed at class load: the class folder plus File.separatorChar. Names such as
	 * "Bt_fechar.xml" that also appear in other forms therefore resolve to this form's own copy.
	 */
	private static String dir = Functions.classFolder(RequerentePermissionariosForm.class) + File.separatorChar;
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;	
	public RequerentePermissionariosForm(WFRSystem system, DBConnection db) throws Exception{
		// The fixed number passed up is what the WFRForm constructor receives for this form; the
		// sibling forms each pass a different one.
		super(system, db, 464569278);
	}
	
	@Override
	public WFRForm getForm() {
		return this;
	}
	
	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties xml = new WebrunProperties();
		xml.load(dir + "RequerentePermissionariosForm.xml");
		// The only assignment of componentProperties, which getProperty reads without a null
		// check. This method must therefore run before any property lookup.
		componentProperties = xml.getComponentProperties();
		// Event actions for the form as a whole, keyed by event name; component-level actions are
		// loaded separately by each component.
		actions = WFRAction.loadActionsFromXML(new File(dir + "RequerentePermissionariosForm.actions.xml"));
		return xml;
	}
	
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> components = new ArrayList<>();
		// Every component follows the same pattern. It passes the database connection, this form,
		// a numeric id and a one-letter code to the constructor. It then overrides
		// createComponentActions and createComponentProperties to read name.actions.xml and
		// name.xml from dir.
		components.add(new WFRComponent(db, this, 1030278, 'V'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL6.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERBEVEL6.xml");
				return props;
			}			
		});
		components.add(new WFRComponent(db, this, 1030288, 'B'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_filtrar.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Bt_filtrar.xml");
				return props;
			}			
		});
		components.add(new WFRComponent(db, this, 1030291, 'B'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_novo_perm.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Bt_novo_perm.xml");
				return props;
			}			
		});
		// Same file names as a close button in another form, but dir differs per class, so the
		// files do not collide.
		components.add(new WFRComponent(db, this, 1030280, 'B'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_fechar.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Bt_fechar.xml");
				return props;
			}			
		});
		// A run of components from here to Ed_doc differ only in id and file names. Adding another
		// one means copying one block and supplying both files in the class folder.
		components.add(new WFRComponent(db, this, 1030289, 'E'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Ed_pessoa_sel.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Ed_pessoa_sel.xml");
				return props;
			}			
		});
		components.add(new WFRComponent(db, this, 1030283, 'V'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL3.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERBEVEL3.xml");
				return props;
			}			
		});
		components.add(new WFRComponent(db, this, 1031745, 'L'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERLABEL.xml");
				return props;
			}			
		});
		components.add(new WFRComponent(db, this, 1030282, 'E'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Ed_codigo.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Ed_codigo.xml");
				return props;
			}			
		});
		components.add(new WFRComponent(db, this, 1030284, 'E'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Ed_nome.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Ed_nome.xml");
				return props;
			}			
		});
		components.add(new WFRComponent(db, this, 1030285, 'E'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Ed_celular.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Ed_celular.xml");
				return props;
			}			
		});
		components.add(new WFRComponent(db, this, 1030286, 'E'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Ed_email.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Ed_email.xml");
				return props;
			}			
		});
		components.add(new WFRComponent(db, this, 1030287, 'E'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Ed_doc.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Ed_doc.xml");
				return props;
			}			
		});
		components.add(new WFRComponent(db, this, 1031746, 'L'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Lb_qt_registro.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Lb_qt_registro.xml");
				return props;
			}			
		});
		// Registered like the others. Only its letter code and file names distinguish it here; any
		// grid-specific behaviour must come from its XML or from WFRComponent.
		components.add(new WFRComponent(db, this, 1030281, 'G'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Grade_permissarios.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Grade_permissarios.xml");
				return props;
			}			
		});
		components.add(new WFRComponent(db, this, 1031711, 'D'){
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Sb_form_informacoes.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Sb_form_informacoes.xml");
				return props;
			}			
		});
		// The list keeps insertion order, so components come back exactly in the order they were
		// added above.
		return components;
	}	
	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		return this.actions;
	}
	@Override
	public String getProperty(ComponentProperty property) {
		// FONTEDEDADOS is the one property with extra handling. Null, blank or "(Conexão
		// Principal)", compared after trimming and ignoring case, all become "". For example
		// "(conexão principal)  " returns "", and "X" returns "X". Other properties return their
		// stored value unchanged, or "" if none is stored.
		String s = componentProperties.get(property);
		if(property == ComponentProperty.FONTEDEDADOS)
			if(s == null || s.trim().length() == 0 || s.trim().equalsIgnoreCase("(Conexão Principal)"))
				s = "";
		return s != null? s : "";
	}
	
	@Override
	public List<WFRAction> getActions(String event) {
		// Looks the event up in the form-level map only, returning null for events that have no
		// entry.
		return actions.get(event);
	}	
	@Override
	protected void updateLog(boolean datasetLog, DBConnection db) throws Exception {
		// "S" or "N" is chosen from datasetLog and saved into the form file createFormProperties
		// reads, so the choice survives into the next load. The db parameter goes unused in this
		// body.
		formProperties.put("FRM_LOG", datasetLog? "S" : "N");
		formProperties.save(dir + "RequerentePermissionariosForm.xml");
	}
}
