/*
 * Builds a web form from XML files that sit in the same folder as this class. createFormProperties
 * loads the form-level properties and the event-to-action map into two fields.
 * createComponentsList then creates each on-screen component as an anonymous subclass, and each
 * subclass loads its own actions and properties from files named after that component. The getters
 * answer from those two fields, so they need createFormProperties to have run first, because it is
 * the only code that assigns them. updateLog writes a log flag back into the same form XML file
 * that createFormProperties reads.
 */
package wfr.com.systems.system_gci.forms.cadastrarprocessos;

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

/**
 * Formulário 500000111
 * 
 */
public class CadastrarProcessosForm extends WFRForm {

	// Diratório dos arquivos de propriedades, ações e regras do formulário
	private static String dir = Functions.classFolder(CadastrarProcessosForm.class) + File.separatorChar;

	// Propriedades do formulário
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Maps an event name to the ordered list of actions for that event, as read from
	 * CadastrarProcessosForm.actions.xml. It is filled only by createFormProperties, and
	 * getAllActions and getActions both read it.
	 */
	protected Map<String, List<WFRAction>> actions;

	// Construtor do formulário
	public CadastrarProcessosForm(WFRSystem sys, DBConnection db) throws Exception {
		// The fixed number is the form identifier, the same one named in the class comment, and
		// goes to WFRForm together with the system and the database connection.
		super(sys, db, 500000111);
	}

	// Cria as propriedades do formulário
	protected WebrunProperties createFormProperties() throws Exception {
		// Each call builds a new properties object, so loading again replaces the two fields
		// instead of merging into them.
		WebrunProperties props = new WebrunProperties();
		// The path joins the class folder, which already ends in File.separatorChar, with a fixed
		// file name, so no separator is added here.
		props.load(dir + "CadastrarProcessosForm.xml");
		// componentProperties is taken from the loaded props so that getProperty can look values
		// up by ComponentProperty key without going back to the file.
		componentProperties = props.getComponentProperties();
		// Actions live in their own file and load after the properties. If this load throws,
		// componentProperties already holds the new values while actions keeps whatever it held
		// before.
		actions = WFRAction.loadActionsFromXML(new File(dir + "CadastrarProcessosForm.actions.xml"));
		return props;
	}

	// Cria a lista de componentes do formulário
	protected List<WFRComponent> createComponentsList() throws Exception {
		// Components are appended in the order of the add calls below, not in order of their
		// numeric ids; for example, 1041038 comes first and 1041050 second.
		List<WFRComponent> components = new ArrayList<WFRComponent>();

		// Every entry follows one pattern: an anonymous WFRComponent with the connection, this
		// form as owner, a numeric id and a one-character code. It overrides two factory methods
		// that read files named after the component, as shown in the trailing comment. The
		// character codes used here (V, B, L, K, E) are passed through unchanged.
		components.add(new WFRComponent(db, this, 1041038, 'V') { //TMAKERBEVEL5
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				// Nothing is cached in this class, so each call reads and parses the actions file
				// again.
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL5.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				// A new WebrunProperties is created on every call, so components never share a
				// properties object.
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERBEVEL5.xml");
				return props;
			}
		});

		// Button component; its files are Bt_nova_sol.actions.xml and Bt_nova_sol.xml. Renaming a
		// component means renaming both files to match.
		components.add(new WFRComponent(db, this, 1041050, 'B') { //Bt_nova_sol
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_nova_sol.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Bt_nova_sol.xml");
				return props;
			}
		});

		components.add(new WFRComponent(db, this, 1041047, 'B') { //Bt_editar
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_editar.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Bt_editar.xml");
				return props;
			}
		});

		components.add(new WFRComponent(db, this, 1041042, 'B') { //Bt_status
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_status.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Bt_status.xml");
				return props;
			}
		});

		components.add(new WFRComponent(db, this, 1041051, 'B') { //TMAKERBUTTON1
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERBUTTON1.xml");
				return props;
			}
		});

		// Label component, using the same two-file layout as the entries above.
		components.add(new WFRComponent(db, this, 1041048, 'L') { //Lb_protocolo_sel1
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Lb_protocolo_sel1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Lb_protocolo_sel1.xml");
				return props;
			}
		});

		components.add(new WFRComponent(db, this, 1041049, 'L') { //TMAKERLABEL1
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERLABEL1.xml");
				return props;
			}
		});

		components.add(new WFRComponent(db, this, 1041039, 'V') { //TMAKERBEVEL33
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL33.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERBEVEL33.xml");
				return props;
			}
		});

		components.add(new WFRComponent(db, this, 1041040, 'V') { //TMAKERBEVEL3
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

		components.add(new WFRComponent(db, this, 1041046, 'L') { //TMAKERLABEL5
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL5.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERLABEL5.xml");
				return props;
			}
		});

		components.add(new WFRComponent(db, this, 1041045, 'L') { //Lb_permissionario_sel1
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Lb_permissionario_sel1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Lb_permissionario_sel1.xml");
				return props;
			}
		});

		components.add(new WFRComponent(db, this, 1041044, 'L') { //TMAKERLABEL6
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL6.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERLABEL6.xml");
				return props;
			}
		});

		components.add(new WFRComponent(db, this, 1041043, 'L') { //Lb_situacao_sel1
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Lb_situacao_sel1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Lb_situacao_sel1.xml");
				return props;
			}
		});

		components.add(new WFRComponent(db, this, 1041041, 'L') { //TMAKERLABEL19
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL19.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERLABEL19.xml");
				return props;
			}
		});

		components.add(new WFRComponent(db, this, 1041058, 'L') { //TMAKERLABEL8
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL8.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERLABEL8.xml");
				return props;
			}
		});

		components.add(new WFRComponent(db, this, 1041057, 'L') { //TMAKERLABEL18
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL18.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERLABEL18.xml");
				return props;
			}
		});

		components.add(new WFRComponent(db, this, 1041053, 'V') { //TMAKERBEVEL17
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL17.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERBEVEL17.xml");
				return props;
			}
		});

		// One of only two components created with the code 'K'; the other is ED_TLP_COD1 further
		// down.
		components.add(new WFRComponent(db, this, 1041063, 'K') { //ED_PES_COD1
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ED_PES_COD1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "ED_PES_COD1.xml");
				return props;
			}
		});

		components.add(new WFRComponent(db, this, 1041054, 'V') { //TMAKERBEVEL4
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL4.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERBEVEL4.xml");
				return props;
			}
		});

		components.add(new WFRComponent(db, this, 1041055, 'V') { //TMAKERBEVEL2
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL2.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERBEVEL2.xml");
				return props;
			}
		});

		components.add(new WFRComponent(db, this, 1041052, 'L') { //Lb_instrucoes_ETAPA2
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Lb_instrucoes_ETAPA2.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Lb_instrucoes_ETAPA2.xml");
				return props;
			}
		});

		// Second 'K' component. Its file names differ from ED_PES_COD1 only in the middle part of
		// the name.
		components.add(new WFRComponent(db, this, 1041062, 'K') { //ED_TLP_COD1
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ED_TLP_COD1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "ED_TLP_COD1.xml");
				return props;
			}
		});

		// The only component in this list created with the code 'E'.
		components.add(new WFRComponent(db, this, 1041059, 'E') { //Ed_tag1
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Ed_tag1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Ed_tag1.xml");
				return props;
			}
		});

		components.add(new WFRComponent(db, this, 1041056, 'V') { //TMAKERBEVEL1
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERBEVEL1.xml");
				return props;
			}
		});

		// Button component added near the end of the list, just before Bt_cancelar.
		components.add(new WFRComponent(db, this, 1041060, 'B') { //Bt_nova_etapa2
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_nova_etapa2.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Bt_nova_etapa2.xml");
				return props;
			}
		});

		// Last component added, so it sits at the end of the returned list.
		components.add(new WFRComponent(db, this, 1041061, 'B') { //Bt_cancelar
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_cancelar.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "Bt_cancelar.xml");
				return props;
			}
		});

		// The list is new on each call and holds every component created above, one entry per add
		// call.
		return components;
	}

	// Métodos implementados ao estender a classe WFRForm
	@Override
	public WFRForm getForm() {
		// The form is its own form, so this returns the receiver.
		return this;
	}

	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		// Returns the field itself rather than a copy, so a caller that changes the map changes
		// what getActions sees. It is null if createFormProperties has not run.
		return actions;
	}

	@Override
	public String getProperty(ComponentProperty propName) {
		// Takes the raw string stored for the key; it may be null when the XML did not define that
		// property.
		String r = componentProperties.get(propName);
		// For the data-source property, a missing, blank or "(Conexão Principal)" value is made
		// empty, and the text check ignores case and surrounding spaces. For example, null, "   "
		// and " (conexão principal) " all become "", while any other source name is kept as
		// stored.
		if (propName == ComponentProperty.FONTEDEDADOS && (r == null ||	r.trim().length() == 0 || r.trim().equalsIgnoreCase("(Conexão Principal)"))) r = "";
		// Whatever the key, the caller never gets null: a missing value for any other property
		// also comes back as "".
		return r != null ? r : "";
	}

	@Override
	public List<WFRAction> getActions(String eventName) {
		// Looks the event up by exact name and returns its action list, or null when the actions
		// file had no entry for that event, which is what Map.get gives for an absent key.
		return actions.get(eventName);
	}

	@Override
	protected void updateLog(boolean disabled, DBConnection db) throws Exception {
		// Stores "S" when logging is disabled and "N" when it is enabled, under the FRM_LOG key of
		// the inherited formProperties.
		formProperties.put("FRM_LOG", disabled ? "S" : "N");
		// Saves to the same file that createFormProperties loads from, so the flag is present the
		// next time the form properties are read.
		formProperties.save(dir + "CadastrarProcessosForm.xml");
	}

}
