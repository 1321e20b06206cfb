/*
 * Defines a form whose settings, component list and event actions all come from XML files kept in
 * the same folder as the compiled class. createFormProperties loads the form's own XML and, as a
 * side effect, fills the componentProperties and actions maps that getProperty, getAllActions and
 * getActions later read, so those three getters depend on it having run first.
 * createComponentsList builds one anonymous WFRComponent per field, each pairing a numeric id and
 * a type letter with its own properties file and actions file. updateLog writes a single flag back
 * into the same form XML that createFormProperties reads, so the change persists to the next load.
 */
package wfr.com.systems.system_gci.forms.titulo;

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

public class TituloForm extends WFRForm {
/**
 * Computed once, when the class is loaded, and shared by every instance and every anonymous
 * component below. The trailing separator matters because every file name is appended directly: if
 * classFolder gave "/app/titulo", the form file resolves to "/app/titulo/TituloForm.xml" rather
 * than "/app/tituloTituloForm.xml".
 */
static private String dir = Functions.classFolder(TituloForm.class)+File.separatorChar;

	/**
	 * Stays null until createFormProperties assigns it, and getProperty dereferences it without a
	 * check, so calling getProperty earlier throws a NullPointerException.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Maps an event id to the actions run for it; it is null until createFormProperties assigns
	 * it, and getActions dereferences it directly.
	 */
	protected Map<String, List<WFRAction>> actions;


	/**
	 * Both arguments go unchanged to the base constructor together with the fixed form number, and
	 * any exception raised there reaches the caller unchanged.
	 */
	public TituloForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 464571326); //ID TITULO
	}
	
	/**
	 * Loads the form XML first, because the component property map is read out of that loaded
	 * object, and then loads the separate actions file. If the actions file fails to load, the
	 * exception propagates after componentProperties has already been assigned, which leaves the
	 * instance with properties but a null actions map.
	 */
	protected WebrunProperties createFormProperties() throws Exception{
		WebrunProperties properties = new WebrunProperties();
		properties.load(dir+"TituloForm.xml");
		componentProperties = properties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML( new File(dir+"TituloForm.actions.xml") );
		return properties;
	}

	/**
	 * Builds a fresh list on every call, so components from separate calls are distinct objects.
	 * Entries keep the order in which they are added, which is not numeric id order; for example,
	 * 1032418 comes before 1032417. The same shape repeats for each entry: an id, a type letter,
	 * and two overrides that resolve "<name>.actions.xml" and "<name>.xml" against the shared
	 * folder.
	 */
	protected List<WFRComponent> createComponentsList() throws Exception{
		List<WFRComponent> components = new ArrayList<WFRComponent>();
		
	// Each component receives the form's own connection and this form as its owner, so all
	// thirty-nine entries share one connection.
	components.add( new WFRComponent(db, this, 1032389, 'L'){
					// The file is opened only inside this override, not while the list is being
					// built, so a missing or malformed actions file raises its exception from this
					// method.
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_COD.actions.xml") );
					}
					// Uses the same base name as the actions file above; renaming a component
					// means renaming both of its files together.
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_COD.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032390, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_NOME_TITULAR.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_NOME_TITULAR.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032391, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTPES_DOCUMENTO.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTPES_DOCUMENTO.xml");
						return properties;
					}
		});
	// The three entries with the "1" suffix carry descending ids, 1032418, 1032417 and 1032416,
	// while their unsuffixed partners above carry ascending ones, so the position of an entry in
	// the list cannot be derived from its id.
	components.add( new WFRComponent(db, this, 1032418, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_COD1.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_COD1.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032417, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_NOME_TITULAR1.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_NOME_TITULAR1.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032416, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTPES_DOCUMENTO1.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTPES_DOCUMENTO1.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032399, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_VALOR_BASE.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_VALOR_BASE.xml");
						return properties;
					}
		});
	// The suffix in the file name (10) and the id (1032437) are unrelated; each entry is tied to
	// its files only by the literal names written here.
	components.add( new WFRComponent(db, this, 1032437, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_VALOR_BASE10.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_VALOR_BASE10.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032439, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_VALOR_BASE12.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_VALOR_BASE12.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032428, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_VALOR_BASE2.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_VALOR_BASE2.xml");
						return properties;
					}
		});
	// This is the only entry created with type letter 'B'; every other entry in the list uses 'L'.
	components.add( new WFRComponent(db, this, 1032441, 'B'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"Bt_desconto.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"Bt_desconto.xml");
						return properties;
					}
		});
	// Adding a component means adding another block like this one and placing both of its XML
	// files in the class folder; nothing here checks that the files exist.
	components.add( new WFRComponent(db, this, 1032429, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_VALOR_BASE3.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_VALOR_BASE3.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032408, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_VALOR_BASE1.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_VALOR_BASE1.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032436, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_VALOR_BASE9.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_VALOR_BASE9.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032438, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_VALOR_BASE11.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_VALOR_BASE11.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032396, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_N_TITULOS_LEGENDA.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_N_TITULOS_LEGENDA.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032397, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_DATA_VENCIMENTO.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_DATA_VENCIMENTO.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032393, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_SITUACAO_LEGENDA.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_SITUACAO_LEGENDA.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032394, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_TIPO_LEGENDA.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_TIPO_LEGENDA.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032398, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_VENCIMENTO_LEGENDA.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_VENCIMENTO_LEGENDA.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032411, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_N_TITULOS_LEGENDA1.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_N_TITULOS_LEGENDA1.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032410, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_DATA_VENCIMENTO1.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_DATA_VENCIMENTO1.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032414, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_SITUACAO_LEGENDA1.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_SITUACAO_LEGENDA1.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032413, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_TIPO_LEGENDA1.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_TIPO_LEGENDA1.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032409, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_VENCIMENTO_LEGENDA1.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_VENCIMENTO_LEGENDA1.xml");
						return properties;
					}
		});
	// The suffixed names follow no fixed pattern of numbering; for example, NOME_SOLICITANTE2 is
	// listed before the unsuffixed NOME_SOLICITANTE, and the list keeps that order.
	components.add( new WFRComponent(db, this, 1032494, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_NOME_SOLICITANTE2.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_NOME_SOLICITANTE2.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032395, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_DATA_REGISTRO.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_DATA_REGISTRO.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032392, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_NOME_SOLICITANTE.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_NOME_SOLICITANTE.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032495, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_NOME_SOLICITANTE3.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_NOME_SOLICITANTE3.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032412, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_DATA_REGISTRO1.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_DATA_REGISTRO1.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032415, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_NOME_SOLICITANTE1.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_NOME_SOLICITANTE1.xml");
						return properties;
					}
		});
	// The label-style entries come in base and "1" pairs, here 1032400 and 1032407, and each half
	// loads only its own pair of files.
	components.add( new WFRComponent(db, this, 1032400, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_LEGENDA.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_LEGENDA.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032407, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_LEGENDA1.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_LEGENDA1.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032401, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_NOME_RESP_CANCEL.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_NOME_RESP_CANCEL.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032402, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_DATA_SIT.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_DATA_SIT.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032403, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_FONTE_REG_LEGENDA.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_FONTE_REG_LEGENDA.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032406, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_NOME_RESP_CANCEL1.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_NOME_RESP_CANCEL1.xml");
						return properties;
					}
		});
	components.add( new WFRComponent(db, this, 1032405, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_DATA_SIT1.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_DATA_SIT1.xml");
						return properties;
					}
		});
	// Last entry; together with those above, the returned list holds thirty-nine components.
	components.add( new WFRComponent(db, this, 1032404, 'L'){
					protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
						return WFRAction.loadActionsFromXML( new File(TituloForm.dir+"EDTTTL_FONTE_REG_LEGENDA1.actions.xml") );
					}
					protected WebrunProperties createComponentProperties() throws Exception {
						WebrunProperties properties = new WebrunProperties();
						properties.load(TituloForm.dir+"EDTTTL_FONTE_REG_LEGENDA1.xml");
						return properties;
					}
		});
		// Returns the list itself, with no copy and no wrapper, so the caller owns it and may
		// change it freely.
		return components;
	}

	/**
	 * Returns this instance unchanged; the method exists so that code holding only the base type
	 * can obtain the form.
	 */
	public WFRForm getForm() {
		return this;
	}
	
	/**
	 * Returns the field itself, not a copy, so changes made through the returned map are also seen
	 * by getActions. It is null if createFormProperties has not run.
	 */
	public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}

	/**
	 * Never returns null. For the FONTEDEDADOS property, an entry that is null, blank, or equal to
	 * "(Conexão Principal)" after trimming and ignoring case is returned as "". For example, "
	 * (conexão principal) " becomes "". For any other property, only null is replaced: a value of
	 * "  " comes back as "  ", untrimmed.
	 */
	public String getProperty(ComponentProperty property) {
		String data = componentProperties.get(property);
		// Only this one property gets the blank and default-name normalization; every other
		// property goes straight to the null check below.
		if (property == ComponentProperty.FONTEDEDADOS){
			// The trim is used only for these comparisons and is not stored. A data source value
			// of " X " that passes the checks is therefore returned with its surrounding spaces
			// intact.
			if (data == null || data.trim().length() == 0 || data.trim().equalsIgnoreCase("(Conexão Principal)"))
				data = "";
		}
		// Handles the null case for all properties other than FONTEDEDADOS; a FONTEDEDADOS value
		// has already been turned into "" above if it was null.
		return (data == null) ? "" : data;
	}

	/**
	 * Yields null for an event id that has no entry, following the Map.get contract, so callers
	 * must check for null before iterating. If actions has not been loaded yet, this line throws a
	 * NullPointerException.
	 */
	public List <WFRAction> getActions(String eventId) {
		return actions.get(eventId);
	}
	
	/**
	 * Sets the flag in memory first and then saves, so the file receives the new value; saving
	 * first would write the old one. If the save throws, the in-memory flag has already changed
	 * and no longer matches the file on disk.
	 */
	protected void updateLog(boolean enable, DBConnection db) throws Exception {
		// true is stored as "S" and false as "N"; any earlier value under FRM_LOG is replaced.
		formProperties.put("FRM_LOG", enable ? "S" : "N");
		// Writes back to the same path that createFormProperties loads from, so the flag persists
		// to the next time the form properties are read.
		formProperties.save(dir+"TituloForm.xml");
	}
}
