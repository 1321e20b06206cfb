/*
 * Builds a search-grid form from XML files stored next to its compiled class, and keeps no
 * configuration in code apart from the form id and component ids. createFormProperties loads the
 * form's properties and fills two fields: the component property map and the action map.
 * getProperty, getActions and getAllActions then read those two fields. createComponentsList
 * builds one component for the search button and twelve for the edit fields, and each component
 * loads its own XML pair on demand. updateLog writes the log flag back into the same form XML
 * file.
 */
package wfr.com.systems.system_gci.forms.gradepesquisadabairros;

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

public class GradePesquisaDaBairrosForm extends WFRForm {

	/**
	 * Computed once when the class loads; every XML file name below is resolved against this
	 * folder path, which already ends with the platform separator.
	 */
	private static String dir = Functions.classFolder(GradePesquisaDaBairrosForm.class)+File.separatorChar;
	/**
	 * Filled only by createFormProperties, so getProperty throws a NullPointerException if it is
	 * called before that method has run.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	public GradePesquisaDaBairrosForm(WFRSystem aSystem, DBConnection aDB) throws Exception {
		// The fixed number passed up is this form's id in the framework; both constructor
		// arguments are handed on unchanged.
		super(aSystem, aDB, 500000091);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		// Side effects come before the return: besides returning the loaded properties, this
		// assigns componentProperties and actions, which the accessor methods below depend on.
		WebrunProperties wp = new WebrunProperties();

		wp.load(dir+"GradePesquisaDaBairrosForm.xml");
		componentProperties = wp.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir+"GradePesquisaDaBairrosForm.actions.xml"));

		return wp;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// A new list is built on every call, so callers never share component instances between
		// two calls.
		List<WFRComponent> components = new ArrayList<WFRComponent>();

		// Each anonymous component passes an id and a type character to the framework and
		// overrides two factories, which load its actions and properties from files named after
		// the component.
		components.add(new WFRComponent(this.db, this, 1041459, 'B'){

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Btn_pesquisa_bairro.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"Btn_pesquisa_bairro.xml");
				return wp;
			}});

		// The remaining components repeat the same pattern; only the id and the file-name stem
		// change, and that stem must match files that exist in dir.
		components.add(new WFRComponent(this.db, this, 1040783, 'E'){

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTBAI_NOME.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"EDTBAI_NOME.xml");
				return wp;
			}});

		components.add(new WFRComponent(this.db, this, 1040784, 'E'){

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTBAI_LIMITE_LICENCA.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"EDTBAI_LIMITE_LICENCA.xml");
				return wp;
			}});

		components.add(new WFRComponent(this.db, this, 1040795, 'E'){

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTQT_LIC_DISPONIVEIS.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"EDTQT_LIC_DISPONIVEIS.xml");
				return wp;
			}});

		components.add(new WFRComponent(this.db, this, 1040786, 'E'){

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTQT_LICENCAS.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"EDTQT_LICENCAS.xml");
				return wp;
			}});

		components.add(new WFRComponent(this.db, this, 1040785, 'E'){

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTQT_SOL.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"EDTQT_SOL.xml");
				return wp;
			}});

		components.add(new WFRComponent(this.db, this, 1040787, 'E'){

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTLIC_VALOR.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"EDTLIC_VALOR.xml");
				return wp;
			}});

		components.add(new WFRComponent(this.db, this, 1040788, 'E'){

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTLIC_TITULOS_VENCIDOS.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"EDTLIC_TITULOS_VENCIDOS.xml");
				return wp;
			}});

		components.add(new WFRComponent(this.db, this, 1040789, 'E'){

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTLIC_VALOR_VENCIDO.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"EDTLIC_VALOR_VENCIDO.xml");
				return wp;
			}});

		components.add(new WFRComponent(this.db, this, 1040791, 'E'){

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTLIC_TITULOS_ABERTOS.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"EDTLIC_TITULOS_ABERTOS.xml");
				return wp;
			}});

		components.add(new WFRComponent(this.db, this, 1040792, 'E'){

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTLIC_VALOR_EM_ABERTO.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"EDTLIC_VALOR_EM_ABERTO.xml");
				return wp;
			}});

		components.add(new WFRComponent(this.db, this, 1040793, 'E'){

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTLIC_TITULOS_PAGOS.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"EDTLIC_TITULOS_PAGOS.xml");
				return wp;
			}});

		components.add(new WFRComponent(this.db, this, 1040794, 'E'){

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"EDTSOL_TITULOS_PAGOS.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties wp = new WebrunProperties();
				wp.load(dir+"EDTSOL_TITULOS_PAGOS.xml");
				return wp;
			}});

		return components;
	}

	@Override
	public WFRForm getForm() {
		// The form acts as its own form object, so callers that ask a component-like object for
		// its form get this instance back.
		return this;
	}

	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}

	@Override
	public String getProperty(ComponentProperty property) {
		String str = componentProperties.get(property);
		// Only the data-source property gets normalised: a blank value or the default-connection
		// label both collapse to "". For example, "  (conexão principal) " becomes "", while "
		// OTHER " is returned unchanged, spaces included.
		if( property == ComponentProperty.FONTEDEDADOS ) {
			if( str==null || str.trim().length()==0 || str.trim().equalsIgnoreCase("(Conexão Principal)") ) str = "";
		}

		return str!=null?str:"";
	}

	@Override
	public List<WFRAction> getActions(String actionName) {
		return actions.get(actionName);
	}

	@Override
	protected void updateLog(boolean value, DBConnection db) throws Exception {
		formProperties.put("FRM_LOG", (value ? "S" : "N"));
		formProperties.save(dir+"GradePesquisaDaBairrosForm.xml");
	}
}
