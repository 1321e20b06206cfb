/*
 * Describes one form by loading its settings from XML files in the folder of the compiled class.
 * createFormProperties reads the form property file and the form action file and stores the
 * results in componentProperties and actions, the two fields that getProperty, getActions and
 * getAllActions read afterwards, so those readers assume it has already run. createComponentsList
 * builds ten components, each an anonymous subclass that points its two factory methods at a
 * property file and an action file named after it. updateLog stores a log flag and saves it back
 * into the same form file.
 */
package wfr.com.systems.system_gci.forms.listadearquivosderetorno;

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

public class ListaDeArquivosDeRetornoForm extends WFRForm {

	/**
	 * Computed once when the class loads and shared by all instances; the appended separator means
	 * each name below only needs concatenating.
	 */
	private static String dir = Functions.classFolder(ListaDeArquivosDeRetornoForm.class) + File.separatorChar;

	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;
	
	public ListaDeArquivosDeRetornoForm(WFRSystem system, DBConnection connection) throws Exception {
		super(system, connection, 464571339);
	}
	
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties properties = new WebrunProperties();
		// The property file must load first, since the component-property map is taken from it on
		// the next line.
		properties.load(dir + "ListaDeArquivosDeRetornoForm.xml");
		componentProperties = properties.getComponentProperties();
		// The action file sits beside the property file, named by inserting .actions before the
		// extension.
		actions = WFRAction.loadActionsFromXML(new File(dir + "ListaDeArquivosDeRetornoForm.actions.xml"));
		return properties;
	}
	
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> list = new ArrayList<>();
		// Every component follows the same pattern: the constructor gets db, this form, a number
		// and a character, and the two overrides return settings from its own .actions.xml and
		// .xml files.
		list.add(new WFRComponent(db, this, 1032719, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTDRT_COD.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTDRT_COD.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(db, this, 1032720, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTDRT_NOME_ARQ.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTDRT_NOME_ARQ.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(db, this, 1032722, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTDRT_N_REG.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTDRT_N_REG.xml");
				return properties;
			}
		});
		// List order follows the add calls, not the numbers, so this entry comes before 1032724
		// even though its number is larger.
		list.add(new WFRComponent(db, this, 1040600, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTDRT_DATA1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTDRT_DATA1.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(db, this, 1040602, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTDRT_TOTAL1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTDRT_TOTAL1.xml");
				return properties;
			}
		});
		// Names ending in 1 and names without it are separate components with separate files;
		// EDTPES_NOME_RESP here and EDTPES_NOME_RESP1 below do not share settings.
		list.add(new WFRComponent(db, this, 1032724, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NOME_RESP.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTPES_NOME_RESP.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(db, this, 1032721, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTDRT_DATA.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTDRT_DATA.xml");
				return properties;
			}
		});
		// A failure to load any component's files propagates as the declared exception from the
		// overridden method.
		list.add(new WFRComponent(db, this, 1040601, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTDRT_N_REG1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTDRT_N_REG1.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(db, this, 1032723, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTDRT_TOTAL.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTDRT_TOTAL.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(db, this, 1040599, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NOME_RESP1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTPES_NOME_RESP1.xml");
				return properties;
			}
		});
		// Holds ten entries in the order added; nothing here sorts or removes duplicates.
		return list;
	}
	
	public WFRForm getForm() {
		return this;
	}
	
	public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}

	public String getProperty(ComponentProperty property) {
		String value = componentProperties.get(property);
		// Only the data-source property is normalised: null, whitespace-only text, or the literal
		// below matched after trimming and ignoring case all become empty, so " (CONEXÃO
		// PRINCIPAL)" yields "".
		if (property == ComponentProperty.FONTEDEDADOS) {
			if (value == null || value.trim().length() == 0
					|| value.trim().equalsIgnoreCase("(Conexão Principal)")) {
				value = "";
			}
		}
		// Missing values for other properties also become an empty string, while present values
		// keep their original spacing.
		return value != null ? value : "";
	}

	public List<WFRAction> getActions(String key) {
		// Unlike getProperty, no default is put in place of an absent key.
		return actions.get(key);
	}

	protected void updateLog(boolean log, DBConnection connection) throws Exception {
		// The flag is stored as S when log is true and N otherwise, and the whole property set is
		// then written over the file createFormProperties loaded.
		formProperties.put("FRM_LOG", log ? "S" : "N");
		formProperties.save(dir + "ListaDeArquivosDeRetornoForm.xml");
	}
}
