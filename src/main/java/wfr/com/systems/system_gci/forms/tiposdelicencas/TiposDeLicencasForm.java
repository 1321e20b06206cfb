/*
 * Builds a screen form from XML files stored beside its compiled class. Form-level properties and
 * actions come from TiposDeLicencasForm.xml and its .actions.xml, and each of fourteen child
 * components reads its own pair of files named after it. createFormProperties fills the
 * componentProperties and actions fields, and getProperty, getActions and getAllActions read those
 * fields, so those accessors depend on it having run first; before that both fields are null.
 * updateLog writes the log flag back into the same form XML that createFormProperties loads.
 */
package wfr.com.systems.system_gci.forms.tiposdelicencas;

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

public class TiposDeLicencasForm extends WFRForm {
	/**
	 * Computed once when the class loads. The trailing separator lets every file name be appended
	 * directly, as in dir+"EDTTLP_COD.xml".
	 */
	private static String dir = Functions.classFolder( TiposDeLicencasForm.class )+File.separatorChar;
	/**
	 * Null until createFormProperties runs; getProperty reads it without a null check.
	 */
	protected Map<ComponentProperty, String> componentProperties; 
	/**
	 * Keyed by reference id. It is set together with componentProperties in createFormProperties
	 * and served by getActions and getAllActions.
	 */
	protected Map<String, List<WFRAction>> actions;
	
	public TiposDeLicencasForm(final WFRSystem system, final DBConnection db) throws Exception {
		super(system, db, 25);
	}

	/**
	 * Loads the form XML and, as a side effect, caches its component-property map and the form's
	 * action map in the fields above. The returned object is the loaded properties, and any load
	 * failure propagates as an Exception.
	 */
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties p = new WebrunProperties();
		p.load( dir+"TiposDeLicencasForm.xml" );
		componentProperties = p.getComponentProperties();
		// Actions live in a separate file from the properties, so the two are parsed
		// independently.
		actions = WFRAction.loadActionsFromXML( new File(dir+"TiposDeLicencasForm.actions.xml") );
		return p;
	}

	protected List<WFRComponent> createComponentsList() throws Exception {
		// Each entry is an anonymous WFRComponent whose two overrides load <name>.actions.xml for
		// its actions and <name>.xml for its properties, both under dir. A new component needs
		// both files present in dir under the name used here.
		List<WFRComponent> list = new ArrayList<>();
		// The id and the character code are passed unchanged to the WFRComponent constructor, with
		// this form given as the owning form.
		list.add( new WFRComponent(db, this, 413, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File(dir+"EDTTLP_COD.actions.xml") );
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load( dir+"EDTTLP_COD.xml" );
				return p;
			}
		});
		list.add( new WFRComponent(db, this, 414, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File(dir+"EDTTLP_NOME.actions.xml") );
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load( dir+"EDTTLP_NOME.xml" );
				return p;
			}
		});
		list.add( new WFRComponent(db, this, 428, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File(dir+"EDTTLP_SIGLA.actions.xml") );
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load( dir+"EDTTLP_SIGLA.xml" );
				return p;
			}
		});
		list.add( new WFRComponent(db, this, 431, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File(dir+"TMAKERLABEL.actions.xml") );
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load( dir+"TMAKERLABEL.xml" );
				return p;
			}
		});
		// Ids here are not in ascending order. Entries keep the order of the add calls, and that
		// is the order of the returned list.
		list.add( new WFRComponent(db, this, 1040951, 'C') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File(dir+"ED_TLP_FC.actions.xml") );
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load( dir+"ED_TLP_FC.xml" );
				return p;
			}
		});
		list.add( new WFRComponent(db, this, 1040952, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File(dir+"ED_TLP_TAXA_TLP.actions.xml") );
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load( dir+"ED_TLP_TAXA_TLP.xml" );
				return p;
			}
		});
		list.add( new WFRComponent(db, this, 1040953, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File(dir+"ED_TLP_TAXA_PUB.actions.xml") );
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load( dir+"ED_TLP_TAXA_PUB.xml" );
				return p;
			}
		});
		list.add( new WFRComponent(db, this, 429, 'M') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File(dir+"EDTTLP_INSTRUCOES.actions.xml") );
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load( dir+"EDTTLP_INSTRUCOES.xml" );
				return p;
			}
		});
		list.add( new WFRComponent(db, this, 1031754, 'B') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File(dir+"Bt_eqpto.actions.xml") );
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load( dir+"Bt_eqpto.xml" );
				return p;
			}
		});
		list.add( new WFRComponent(db, this, 1031753, 'G') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File(dir+"Grade_eqpto_tipo_lic.actions.xml") );
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load( dir+"Grade_eqpto_tipo_lic.xml" );
				return p;
			}
		});
		list.add( new WFRComponent(db, this, 1031759, 'G') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File(dir+"Grade_questionario.actions.xml") );
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load( dir+"Grade_questionario.xml" );
				return p;
			}
		});
		list.add( new WFRComponent(db, this, 1031774, 'B') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File(dir+"Bt_atividade.actions.xml") );
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load( dir+"Bt_atividade.xml" );
				return p;
			}
		});
		list.add( new WFRComponent(db, this, 1031773, 'G') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File(dir+"Grade_atividade.actions.xml") );
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load( dir+"Grade_atividade.xml" );
				return p;
			}
		});
		list.add( new WFRComponent(db, this, 1031913, 'G') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File(dir+"Grade_docs.actions.xml") );
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load( dir+"Grade_docs.xml" );
				return p;
			}
		});
		// Returns a fresh list of fourteen components on each call.
		return list;
	}
	/**
	 * Returns this instance itself.
	 */
	public WFRForm getForm() { return this; }
	
	@Override public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}
	/**
	 * Looks the property up in the cached map and never returns null; a missing value becomes "".
	 */
	@Override public String getProperty(ComponentProperty property) {
		String value = componentProperties.get(property);
		// Only the data-source property gets extra handling. Blank text, or the label "(Conexão
		// Principal)" matched after trimming and ignoring case, is turned into "", so "  (conexão
		// principal) " yields "". Other properties keep whitespace-only values as they are.
		if ( property==ComponentProperty.FONTEDEDADOS ) {
			if ( value==null || value.trim().length()==0 || value.trim().equalsIgnoreCase("(Conexão Principal)") ) {
				value = "";
			}
		}
		return value!=null? value : "";
	}
	/**
	 * Returns null when refId has no entry in the loaded action map.
	 */
	@Override public List<WFRAction> getActions(String refId) {
		return actions.get(refId);
	}
	
	/**
	 * The db parameter is not used here. The flag is stored as "S" for true and "N" for false.
	 */
	@Override protected void updateLog(final boolean log, final DBConnection db) throws Exception {
		formProperties.put("FRM_LOG", log? "S" : "N");
		// Saves to the same path createFormProperties loads from, so the next load reads the new
		// flag.
		formProperties.save(dir+"TiposDeLicencasForm.xml");
	}
}
