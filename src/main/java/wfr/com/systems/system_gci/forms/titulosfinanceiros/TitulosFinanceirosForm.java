/*
 * Builds one screen form whose settings, event actions and child components all come from XML
 * files kept in the same folder as the compiled class. createFormProperties reads the form's own
 * XML and actions file and stores the property map and action map in two protected fields, which
 * getProperty, getActions and getAllActions then read. Until createFormProperties has run, both
 * fields are null. createComponentsList creates 23 anonymous components, each overriding two
 * methods that read its own pair of files. updateLog writes a log flag back into the form's XML
 * file.
 */
package wfr.com.systems.system_gci.forms.titulosfinanceiros;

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

public class TitulosFinanceirosForm extends WFRForm {

	// Caminhos do webrun
	private static String dir = Functions.classFolder(TitulosFinanceirosForm.class) + File.separatorChar;

	public TitulosFinanceirosForm(WFRSystem sis, DBConnection db) throws Exception {
		// The fixed number is handed to the superclass unchanged; the components built later pass
		// this.db, an inherited field, not the constructor argument.
		super(sis, db, 464571322);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		// Returns a fresh properties object on every call, and the two fields are overwritten each
		// time, so a repeated call replaces earlier maps rather than merging them.
		WebrunProperties properties = new WebrunProperties();
		properties.load(dir+"TitulosFinanceirosForm.xml");
		// The component property map comes from the same loaded form XML; getProperty reads only
		// this map, not the returned object.
		componentProperties = properties.getComponentProperties();
		// Actions live in a separate file from the form properties, named with the ".actions.xml"
		// suffix; the same naming pair is used for every component below.
		actions = WFRAction.loadActionsFromXML(new File(dir+"TitulosFinanceirosForm.actions.xml"));
		return properties;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// The list is rebuilt from scratch on every call, so each call yields new component
		// objects; ArrayList keeps them in the order they are added.
		List<WFRComponent> componentList =  new ArrayList<>();
		// Each component receives the shared connection, this form as owner, a numeric identifier
		// and a one-letter type code; the anonymous subclass only decides which two files in dir
		// describe it.
		componentList.add(new WFRComponent(this.db,this,1032314,'V') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				// Reads the file anew on each call; nothing in this class caches the resulting
				// map.
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL5.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				// A new properties object is loaded per call, so a component never shares a
				// properties instance with the form or with other components.
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"TMAKERBEVEL5.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032325,'B') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_ver_titulo.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"Bt_ver_titulo.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032324,'B') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBUTTON1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"TMAKERBUTTON1.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032363,'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Lb_codigo.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"Lb_codigo.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032360,'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"TMAKERLABEL1.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032315,'V') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL3.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"TMAKERBEVEL3.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032361,'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL5.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"TMAKERLABEL5.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032364,'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Lb_titular.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"Lb_titular.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1040806,'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Lb_filtro_base.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"Lb_filtro_base.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032362,'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL6.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"TMAKERLABEL6.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032365,'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Lb_situacao.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"Lb_situacao.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032316,'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL19.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"TMAKERLABEL19.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032338,'G') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				// Of all the components in this list, only this one is built with the type code
				// 'G'; its actions and layout come from the GRADE_TITULOS files.
				return WFRAction.loadActionsFromXML(new File(dir+"GRADE_TITULOS.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"GRADE_TITULOS.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032366,'V') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL6.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"TMAKERBEVEL6.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032502,'B') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_atualizar_dam.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"Bt_atualizar_dam.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032370,'B') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_baixar_titulo.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"Bt_baixar_titulo.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032369,'B') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_voltar_ver.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"Bt_voltar_ver.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032770,'B') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Bt_fechar_ver.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"Bt_fechar_ver.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032367,'V') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL4.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"TMAKERBEVEL4.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032546,'B') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBUTTON.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"TMAKERBUTTON.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032371,'E') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				// This one is the sole component here built with type code 'E', and it loads its
				// settings from the ED_TT_SEL pair.
				return WFRAction.loadActionsFromXML(new File(dir+"ED_TT_SEL.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"ED_TT_SEL.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032388,'D') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				// This is the sole component here with type code 'D'; like the rest, it only
				// supplies its own two file names.
				return WFRAction.loadActionsFromXML(new File(dir+"Sub_titulo.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"Sub_titulo.xml");
				return properties;
			}
			
		});		componentList.add(new WFRComponent(this.db,this,1032549,'V') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MD_DADOS_FIN.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir+"MD_DADOS_FIN.xml");
				return properties;
			}
			
		});
		// All 23 components are added before returning, none conditionally.
		return componentList;
	}

	@Override
	public WFRForm getForm() {
		// Returns the same object the anonymous components received as their owner.
		return this;
	}

	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		// Hands out the live map stored by createFormProperties, so changes a caller makes to it
		// are seen by getActions.
		return actions;
	}

	@Override
	public String getProperty(ComponentProperty prop) {
		// May be null when the form XML has no value for this property; the code below turns that
		// into an empty string.
		String s = componentProperties.get(prop);
		switch (prop) {
		case FONTEDEDADOS:
			// For the data-source property, a missing value, a blank value or the text "(Conexão
			// Principal)" (case ignored, surrounding spaces trimmed) all become an empty string;
			// for example "  (conexão principal) " gives "", while " OUTRA " is returned as
			// stored, spaces included.
			s = (s == null || s.trim().length() == 0 || s.trim().equalsIgnoreCase("(Conexão Principal)")) ? "" : s;
			break;
		default:
			break;
		}
		// This method never returns null: any other property with no value also comes back as "".
		return s != null ? s : "";
	}

	@Override
	public List<WFRAction> getActions(String evento) {
		// Unlike getProperty, nothing here replaces a missing entry, so an event with no actions
		// in the map gives null and callers must check for it.
		return actions.get(evento);
	}

	/**
	 * Filled from the form XML by createFormProperties and read by getProperty.
	 */
	protected Map<ComponentProperty,String> componentProperties;
	/**
	 * Maps an event name to its action list; filled from the form's actions file by
	 * createFormProperties.
	 */
	protected Map<String,List<WFRAction>> actions;
	
	/**
	 * Atualiza o indicador de log do formulário e grava o xml.
	 * @param newlog - boolean indicando se log está ligado 
	 * @param db - conexão do formulário
	 * @throws Exception
	 */
	protected void updateLog(boolean newlog, DBConnection db) throws Exception {
		// Stored as "S" when logging is on and "N" when it is off, in formProperties, a field
		// inherited from the superclass.
		formProperties.put("FRM_LOG", newlog?"S":"N");
		// Saves to the same path that createFormProperties loads, so the flag is read back the
		// next time the form properties are built.
		formProperties.save(dir+"TitulosFinanceirosForm.xml");
	}
}
