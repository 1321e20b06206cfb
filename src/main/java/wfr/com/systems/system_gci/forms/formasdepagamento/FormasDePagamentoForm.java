/*
 * Builds a form whose settings, components and event actions are all read from XML files stored in
 * the class's own folder, not set in code. createFormProperties loads the form XML and keeps its
 * component-property map and action map in fields. getProperty, getAllActions and getActions read
 * those fields, so they depend on that method having run first. createComponentsList creates
 * twelve components, and each one opens its own property and action files only when its create
 * methods are called. updateLog writes the log flag back into the same form XML file that
 * createFormProperties reads.
 */
package wfr.com.systems.system_gci.forms.formasdepagamento;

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

public class FormasDePagamentoForm extends WFRForm {
	
	/**
	 * Computed once when the class loads; the trailing separator lets each file name be appended
	 * directly, as in dir + "EDTFPG_COD.xml".
	 */
	private static String dir = Functions.classFolder(FormasDePagamentoForm.class) + File.separatorChar;
	/**
	 * Filled by createFormProperties and null until then, so calling getProperty first throws a
	 * NullPointerException.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Action lists keyed by name, loaded from the form's actions file; getAllActions returns null
	 * and getActions throws until createFormProperties has filled this field.
	 */
	protected Map<String, List<WFRAction>> actions;

	/**
	 * Hands the connection and this form's fixed numeric identifier to the superclass; no file is
	 * read here.
	 */
	public FormasDePagamentoForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 464571321);
	}
	
	/**
	 * Loads the form XML, then the separate actions file. If the first load throws, neither field
	 * is set; if the actions load throws, componentProperties is set but actions stays null.
	 */
	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties props = new WebrunProperties();
		props.load(dir + "FormasDePagamentoForm.xml");
		// Keeps the component-level properties apart from the returned object so that getProperty
		// can answer from this field.
		componentProperties = props.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir + "FormasDePagamentoForm.actions.xml"));
		return props;
	}
	
	/**
	 * Each anonymous component captures only its file names, so building the list opens no file,
	 * and a missing file shows up only when that component's create method runs. Every component
	 * gets the shared connection, this form as owner, a numeric id and a one-letter code.
	 */
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> comps = new ArrayList<WFRComponent>();
		comps.add(new WFRComponent(db, this, 1032297, 'L') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTFPG_DATA_REG.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTFPG_DATA_REG.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032290, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTFPG_COD.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTFPG_COD.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032291, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTFPG_NOME_FP.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTFPG_NOME_FP.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032296, 'H') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTFPG_ATIVO.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTFPG_ATIVO.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032289, 'R') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERRADIOGROUP.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERRADIOGROUP.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032298, 'M') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPFG_OBS.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTPFG_OBS.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032292, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTFPG_N_PARCELAS.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTFPG_N_PARCELAS.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032293, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTFPG_INTERVALO.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTFPG_INTERVALO.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032295, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPFG_RETARDAR.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTPFG_RETARDAR.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032294, 'C') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTFPG_ENTRADA.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTFPG_ENTRADA.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032570, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ED_FPG_INT_RENOVACAO1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "ED_FPG_INT_RENOVACAO1.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032299, 'M') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTSE_INSTRUCAO.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTTSE_INSTRUCAO.xml");
				return props;
			}
		});
		// A new list of twelve new component objects is built on every call.
		return comps;
	}

	@Override
	public WFRForm getForm() {
		return this;
	}

	/**
	 * Returns the stored map itself, so a caller that changes it also changes what getActions
	 * returns.
	 */
	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}

	/**
	 * Falls back to the empty string instead of null, so callers need no null check.
	 */
	@Override
	public String getProperty(ComponentProperty name) {
		String value = componentProperties.get(name);
		// For the data-source property only, a missing value, a blank value, or the label
		// "(Conexão Principal)" in any letter case with surrounding spaces all become "". For
		// example, "  (conexão principal) " becomes "".
		if(name == ComponentProperty.FONTEDEDADOS && (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)")))
			value = "";
		// Other values come back untrimmed, so " abc" stays " abc"; only null turns into "".
		return value != null ? value : "";
	}
	
	/**
	 * Under the Map contract this yields null for a name with no entry, unlike getProperty, which
	 * never returns null.
	 */
	@Override
	public List<WFRAction> getActions(String name) {
		return actions.get(name);
	}
	
	/**
	 * Rewrites the XML file that createFormProperties loads, so the flag is present the next time
	 * the form properties are read from it.
	 */
	@Override
	protected void updateLog(boolean active, DBConnection db) throws Exception {
		// Stored as "S" when active and "N" otherwise.
		formProperties.put("FRM_LOG", active ? "S" : "N");
		formProperties.save(dir + "FormasDePagamentoForm.xml");
	}
	
}
