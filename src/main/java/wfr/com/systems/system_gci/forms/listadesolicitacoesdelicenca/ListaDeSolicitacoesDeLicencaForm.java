/*
 * Builds a license-request list form from XML files kept in the same folder as this class. The
 * form's properties and actions are loaded once in createFormProperties, which also fills the
 * componentProperties and actions fields. The lookup methods read those two fields, so they only
 * work after that load. createComponentsList builds eleven components, each reading its own pair
 * of files. updateLog writes the log flag back into the form's XML file.
 */
package wfr.com.systems.system_gci.forms.listadesolicitacoesdelicenca;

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
 * Este objeto foi criado de acordo com o formulario Lista de Solicitacoes de Licenca.
 */
public class ListaDeSolicitacoesDeLicencaForm extends WFRForm {
    /**
     * Computed once when the class loads: the folder that Functions.classFolder gives for this
     * class, plus a trailing separator, so every file name below is resolved against it.
     */
    private static String dir = Functions.classFolder(ListaDeSolicitacoesDeLicencaForm.class) + File.separatorChar;
    
    /**
     * Filled by createFormProperties from the loaded form XML and read by getProperty; it stays
     * null until that method has run.
     */
    protected Map<ComponentProperty, String> componentProperties;
    /**
     * Action lists keyed by string, loaded from the form's actions XML; getAllActions and
     * getActions return it or read from it directly.
     */
    protected Map<String, List<WFRAction>> actions;

    
	/**
	 * Esse eh o construtor do formulario.
	 */
	public ListaDeSolicitacoesDeLicencaForm(WFRSystem system, DBConnection db) throws Exception {
		// The numeric form identifier is handed to WFRForm as is and not used again in this class.
		super(system, db, 464569289);
	}

	/**
	 * Carrega as propriedades do formulario e suas acoes a partir dos arquivos XML do formulario.
	 */
	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties properties = new WebrunProperties();
		// The load has to come before getComponentProperties, because the component map is read
		// from the properties just loaded.
		properties.load(dir + "ListaDeSolicitacoesDeLicencaForm.xml");
		componentProperties = properties.getComponentProperties();
		// Form-level actions live in a separate actions XML rather than in the properties file, so
		// the two files must stay side by side in dir.
		actions = WFRAction.loadActionsFromXML(new File(dir + "ListaDeSolicitacoesDeLicencaForm.actions.xml"));
		return properties;
	}
	
	/**
	 * Cria a lista de componentes do formulario.
	 */
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> list = new ArrayList<WFRComponent>();
		WFRComponent c;
		// Each component is an anonymous WFRComponent that overrides only the two factory methods,
		// pointing them at a file pair named after the component; renaming a component means
		// renaming both its .xml and its .actions.xml.
		c = new WFRComponent(db, this, 1031782, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTLIC_COD.xml");
				return properties;
			}
		};
		// The list keeps insertion order, so the components come back in the order they are added
		// here.
		list.add(c);
		c = new WFRComponent(db, this, 1031783, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NOME_PERM.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTPES_NOME_PERM.xml");
				return properties;
			}
		};
		list.add(c);
		// TMAKEREDIT and the later TMAKEREDIT1 are separate components, each with its own file
		// pair, so changes to one do not reach the other.
		c = new WFRComponent(db, this, 1040991, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKEREDIT.xml");
				return properties;
			}
		};
		list.add(c);
		c = new WFRComponent(db, this, 1031785, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTSIL_DESCRICAO.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTSIL_DESCRICAO.xml");
				return properties;
			}
		};
		list.add(c);
		c = new WFRComponent(db, this, 1040673, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ED_EQP_PRECIFICACAO_LEGENDA.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "ED_EQP_PRECIFICACAO_LEGENDA.xml");
				return properties;
			}
		};
		list.add(c);
		c = new WFRComponent(db, this, 1040674, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ED_LIC_QT.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "ED_LIC_QT.xml");
				return properties;
			}
		};
		list.add(c);
		// Same pattern as above; each component's XML and actions files are read only when
		// WFRComponent calls these overrides, not here.
		c = new WFRComponent(db, this, 1040672, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ED_LIC_COD_SUBST_LEGENDA.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "ED_LIC_COD_SUBST_LEGENDA.xml");
				return properties;
			}
		};
		list.add(c);
		c = new WFRComponent(db, this, 1031784, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_LIC_FONTE_REG_LEGENDA.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTLIC_LIC_FONTE_REG_LEGENDA.xml");
				return properties;
			}
		};
		list.add(c);
		c = new WFRComponent(db, this, 1031788, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTLP_SIGLA.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTTLP_SIGLA.xml");
				return properties;
			}
		};
		list.add(c);
		c = new WFRComponent(db, this, 1031786, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTLP_NOME.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTTLP_NOME.xml");
				return properties;
			}
		};
		list.add(c);
		c = new WFRComponent(db, this, 1040992, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKEREDIT1.xml");
				return properties;
			}
		};
		list.add(c);
		// Each call builds new component objects and a new list; nothing is cached in this class.
		return list;
	}

	@Override
	public WFRForm getForm() {
		// The form is its own form object, so callers that ask a component holder for its form get
		// this instance.
		return this;
	}

	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		// Returns the loaded map itself, not a copy, so callers that change it change the form's
		// actions.
		return actions;
	}

	@Override
	public String getProperty(ComponentProperty pcp) {
		// Needs createFormProperties to have run first, or componentProperties is null and this
		// lookup throws NullPointerException.
		String pc = componentProperties.get(pcp);
		// Only the data-source property gets this treatment: a missing value, a blank one, or
		// "(Conexão Principal)" in any case with outer spaces, such as " (conexão principal) ",
		// all become "". Other properties are not trimmed.
		if ((pcp == ComponentProperty.FONTEDEDADOS) && ((pc == null || pc.trim().length() == 0)||(pc.trim().equalsIgnoreCase("(Conexão Principal)")))) {
			pc = "";
		}
		// Any other property that is not in the map also comes back as "", so callers never get
		// null from this method.
		return (pc != null ? pc : "");
	}
	
	@Override
	public List<WFRAction> getActions(String key) {
		// Returns the list stored for the key as is, or null when the key has no entry.
		return actions.get(key);
	}

	@Override
	protected void updateLog(boolean log, DBConnection db) throws Exception {
		// The flag is stored as "S" for true and "N" for false under FRM_LOG.
		formProperties.put("FRM_LOG", log ? "S" : "N");
		// Saves back to the same file that createFormProperties loads, so the flag is in effect
		// the next time the form properties are loaded.
		formProperties.save(dir + "ListaDeSolicitacoesDeLicencaForm.xml");
	}
	
}
