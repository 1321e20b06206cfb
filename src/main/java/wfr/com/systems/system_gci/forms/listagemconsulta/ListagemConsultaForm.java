/*
 * Builds the listagemconsulta form from XML files in this class's folder. createFormProperties
 * loads the form properties and actions and fills the two fields that the lookup methods read.
 * createComponentsList builds three components, each with its own file pair. updateLog writes the
 * FRM_LOG flag back to the form XML.
 */
package wfr.com.systems.system_gci.forms.listagemconsulta;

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
 * Este objeto foi criado de acordo com o formulario listagemconsulta.
 */
public class ListagemConsultaForm extends WFRForm {
	/**
	 * Resolved once at class load from Functions.classFolder plus a separator; all file names
	 * below are relative to this folder.
	 */
	private static String dir = Functions.classFolder(ListagemConsultaForm.class) + File.separatorChar;
	
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;
	
	/**
	 * Esse eh o construtor do formulario.
	 */
	public ListagemConsultaForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 27237259);
	}
	
	/**
	 * Carrega as propriedades do formulario e suas acoes a partir dos arquivos XML do formulario.
	 */
	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties properties = new WebrunProperties();
		properties.load(dir + "ListagemConsultaForm.xml");
		componentProperties = properties.getComponentProperties();
		// Fills the actions field that getAllActions and getActions depend on; before this runs,
		// getActions would fail on the null map.
		actions = WFRAction.loadActionsFromXML(new File(dir + "ListagemConsultaForm.actions.xml"));
		return properties;
	}
	
	/**
	 * Cria a lista de componentes do formulario.
	 */
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> list = new ArrayList<WFRComponent>();
		WFRComponent c;
		// Each of the three components gets a different type character, passed to WFRComponent as
		// is; its files are named after the component.
		c = new WFRComponent(db, this, 100000552, 'M') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "SQL.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "SQL.xml");
				return properties;
			}
		};
		list.add(c);
		c = new WFRComponent(db, this, 100000553, 'L') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel2.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "MakerLabel2.xml");
				return properties;
			}
		};
		list.add(c);
		c = new WFRComponent(db, this, 100000554, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Btaplicar.actions.xml"));
			}
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Btaplicar.xml");
				return properties;
			}
		};
		list.add(c);
		// A new list and new components are built on every call, in the order they are added.
		return list;
	}
	
	@Override
	public WFRForm getForm() {
		return this;
	}

	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}

	@Override
	public String getProperty(ComponentProperty pcp) {
		String pc = componentProperties.get(pcp);
		// Example: if the data source is null, blank or "(Conexão Principal)" in any case, the
		// result is ""; every other property value is returned untrimmed.
		if ((pcp == ComponentProperty.FONTEDEDADOS) && ((pc == null || pc.trim().length() == 0)||(pc.trim().equalsIgnoreCase("(Conexão Principal)")))) {
			pc = "";
		}
		return (pc != null ? pc : "");
	}
	
	@Override
	public List<WFRAction> getActions(String key) {
		// Returns null for a key that has no action list; call it only after createFormProperties
		// has set actions.
		return actions.get(key);
	}

	@Override
	protected void updateLog(boolean log, DBConnection db) throws Exception {
		formProperties.put("FRM_LOG", log ? "S" : "N");
		// Overwrites ListagemConsultaForm.xml, the file createFormProperties reads, so the S or N
		// flag is kept on disk.
		formProperties.save(dir + "ListagemConsultaForm.xml");
	}
	
}
