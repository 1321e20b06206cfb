/*
 * Defines a form that loads its settings, components and event actions from XML files kept in the
 * class's own folder. createFormProperties reads the form XML and the form's actions file and
 * stores the component-property map and action map in fields. getProperty, getAllActions and
 * getActions answer from those fields, so they must be called after that load.
 * createComponentsList returns eleven components, each reading its own files only when its create
 * methods are invoked. updateLog saves the log flag into the same form XML file.
 */
package wfr.com.systems.system_gci.forms.formulariodelog;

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

public class FormularioDeLogForm extends WFRForm {
	
	/**
	 * Set once at class load; the trailing separator lets file names be joined by plain
	 * concatenation, as in dir + "MakerEdit1.xml".
	 */
	private static String dir = Functions.classFolder(FormularioDeLogForm.class) + File.separatorChar;
	/**
	 * Null until createFormProperties runs, so getProperty throws a NullPointerException if it is
	 * called before that.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Named action lists from the form's actions file; getAllActions returns null and getActions
	 * throws until this field is filled.
	 */
	protected Map<String, List<WFRAction>> actions;

	/**
	 * Passes the connection and this form's fixed numeric identifier to the superclass; loading
	 * happens later.
	 */
	public FormularioDeLogForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 8267);
	}
	
	/**
	 * Reads the form XML before the actions file. If the first read throws, both fields stay
	 * unset; if the second throws, only componentProperties is set.
	 */
	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties props = new WebrunProperties();
		props.load(dir + "FormularioDeLogForm.xml");
		componentProperties = props.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir + "FormularioDeLogForm.actions.xml"));
		return props;
	}
	
	/**
	 * Building the list opens no files, because each anonymous component loads its XML only inside
	 * its own create methods. A bad file name therefore fails only when that component is
	 * initialised. Each component gets the connection, this form, a numeric id and a one-letter
	 * code.
	 */
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> comps = new ArrayList<WFRComponent>();
		comps.add(new WFRComponent(db, this, 1032212, 'V') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerBevel3.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerBevel3.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032217, 'C') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerComboBox2.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerComboBox2.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032219, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit2.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerEdit2.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032221, 'C') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerRadioGroup1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerRadioGroup1.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032214, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerButton1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerButton1.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032220, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerButton3.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerButton3.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032215, 'C') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerCheckBox1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerCheckBox1.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032216, 'C') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerComboBox1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerComboBox1.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032218, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerEdit1.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032213, 'V') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerBevel4.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerBevel4.xml");
				return props;
			}
		});
		comps.add(new WFRComponent(db, this, 1032211, 'V') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerBevel1.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "MakerBevel1.xml");
				return props;
			}
		});
		// Each call returns a new list holding eleven new components.
		return comps;
	}

	@Override
	public WFRForm getForm() {
		return this;
	}

	/**
	 * Hands out the stored map without copying, so a change made by a caller is also seen through
	 * getActions.
	 */
	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}

	/**
	 * Never returns null; a missing value becomes "".
	 */
	@Override
	public String getProperty(ComponentProperty name) {
		String value = componentProperties.get(name);
		// Only for the data-source property, a null value, a blank value or "(Conexão Principal)"
		// in any case with spaces around it becomes "". For example, " (CONEXÃO PRINCIPAL)"
		// returns "".
		if(name == ComponentProperty.FONTEDEDADOS && (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)")))
			value = "";
		// A present value for any other property is returned as is, without trimming.
		return value != null ? value : "";
	}

	/**
	 * By the Map contract, an unknown name gives null here rather than an empty list.
	 */
	@Override
	public List<WFRAction> getActions(String name) {
		return actions.get(name);
	}
	
	/**
	 * Saves the flag into the file that createFormProperties reads, so the next read of that file
	 * sees the new value.
	 */
	@Override
	protected void updateLog(boolean active, DBConnection db) throws Exception {
		// "S" marks logging as active and "N" as inactive.
		formProperties.put("FRM_LOG", active ? "S" : "N");
		formProperties.save(dir + "FormularioDeLogForm.xml");
	}
	
}
