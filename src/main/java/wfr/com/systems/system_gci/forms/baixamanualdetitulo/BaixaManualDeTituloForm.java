/*
 * Defines a form class that builds its screen from XML files stored in the same folder as its
 * compiled class. createFormProperties loads the form's own properties and event actions and
 * caches them in two fields, which getProperty, getActions and getAllActions later read.
 * createComponentsList creates one anonymous WFRComponent per screen element, and each loads its
 * own actions and properties from a pair of XML files named after that element. updateLog writes a
 * yes/no log flag back into the form's properties file, so the next load of that file sees the new
 * value. The getters depend on createFormProperties having run first, since both cached fields
 * stay null until then.
 */
package wfr.com.systems.system_gci.forms.baixamanualdetitulo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import wfr.com.WFRAction;

	public class BaixaManualDeTituloForm extends wfr.com.WFRForm {
	
		/**
		 * Computed once, when the class is initialised, and shared by every instance and every
		 * anonymous component below. The trailing separator lets each use append a bare file name,
		 * such as "ED_DATA_PAG.xml", to get a full path.
		 */
		private static String dir = wfr.util.Functions.classFolder(BaixaManualDeTituloForm.class) + File.separatorChar;
		
		/**
		 * Filled only by createFormProperties; getProperty reads it without a null check, so
		 * calling getProperty before createFormProperties has run throws a NullPointerException.
		 */
		protected Map<wfr.sys.HTMLInterface.ComponentProperty, String> componentProperties;
	
		/**
		 * Form-level actions keyed by event name, loaded from the form's separate ".actions.xml"
		 * file rather than from the main properties file; null until createFormProperties runs.
		 */
		protected Map<String,List<wfr.com.WFRAction>> actions;
	
		/**
		 * Only passes the system, the connection and a fixed numeric argument up to WFRForm; all
		 * loading happens in the overridden create methods.
		 */
		public BaixaManualDeTituloForm(wfr.com.WFRSystem system, wfr.database.DBConnection db) throws Exception {
			super(system,db,464571329);
		}
	
		/**
		 * Reads the form's properties file and its actions file from the class folder, and caches
		 * the component properties map and the actions map in the two fields. Any exception thrown
		 * while loading either file propagates to the caller, and the fields then stay unset.
		 */
		protected wfr.com.WebrunProperties createFormProperties() throws Exception {
			wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
			properties.load(dir+"BaixaManualDeTituloForm.xml");
			// Must follow the load on the previous line, because the component-property map comes
			// from the data just read.
			componentProperties = properties.getComponentProperties();
			// Actions live in a separate file whose name is the form's file name with
			// ".actions.xml" instead of ".xml".
			actions = wfr.com.WFRAction.loadActionsFromXML(new File(dir + "BaixaManualDeTituloForm.actions.xml"));
			return properties;
		}
	
		/**
		 * Returns the screen elements in the order they are added here; that order follows the add
		 * calls, not the numeric suffixes in the file names (for example, BASE3 and BASE4 come
		 * before BASE1). Every element uses the same pattern and differs only in its numeric id,
		 * its one-letter type code and its pair of file names.
		 */
		protected List<wfr.com.WFRComponent> createComponentsList() throws Exception {
			List<wfr.com.WFRComponent> list = new ArrayList<wfr.com.WFRComponent>();
	
			// Inside this method "this" still means the enclosing form, so each component receives
			// the form and the form's db connection. No file is read here; the overrides below
			// read their files only when the framework calls them.
			list.add(new wfr.com.WFRComponent(db,this,1032464,'R') {

				// Reads the XML file again from disk on each call; nothing here caches the result.
				// Leaving it unoverridden is not an option, because every component must supply
				// its own action and property sources.
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "TMAKERRADIOGROUP.actions.xml"));
				}

				// Returns a fresh properties object for this element, built from the element's own
				// ".xml" file in the class folder.
				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"TMAKERRADIOGROUP.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032487,'R') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "TMAKERRADIOGROUP1.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"TMAKERRADIOGROUP1.xml");
					return properties;
				}
			});
			// Uses the same pattern with a different type code ('E'); the code letter is simply
			// passed through to the WFRComponent constructor and is not interpreted in this class.
			list.add(new wfr.com.WFRComponent(db,this,1032483,'E') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "ED_DATA_PAG.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"ED_DATA_PAG.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032465,'E') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "ED_VALOR_PAG.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"ED_VALOR_PAG.xml");
					return properties;
				}
			});
			// Starts a long run of components with type code 'L', each paired with its own
			// EDTTTL_* files; adding or renaming one means keeping its numeric id, code and both
			// file names consistent with the files in the class folder.
			list.add(new wfr.com.WFRComponent(db,this,1032476,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_COD1.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_COD1.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032477,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_COD2.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_COD2.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032479,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_NOME_TITULAR1.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_NOME_TITULAR1.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032478,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_NOME_TITULAR2.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_NOME_TITULAR2.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032488,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE3.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE3.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032489,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE4.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE4.xml");
					return properties;
				}
			});
			// The only component here with type code 'M'; apart from that code, it follows the
			// same load pattern as the others.
			list.add(new wfr.com.WFRComponent(db,this,1032466,'M') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "ED_OBS_PAG.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"ED_OBS_PAG.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032475,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE1.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE1.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032474,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE2.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE2.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032492,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE18.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE18.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032493,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE19.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE19.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032472,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE6.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE6.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032473,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE5.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE5.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032471,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE7.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE7.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032469,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE9.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE9.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032470,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE8.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE8.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032467,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE11.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE11.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032468,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE10.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE10.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032490,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE16.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE16.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032491,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE17.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE17.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032480,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE12.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE12.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032481,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE13.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE13.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032482,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE14.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE14.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032486,'L') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EDTTTL_VALOR_BASE15.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"EDTTTL_VALOR_BASE15.xml");
					return properties;
				}
			});
			// The last two components use type code 'B' and are added at the end of the list,
			// after every field-style element.
			list.add(new wfr.com.WFRComponent(db,this,1032484,'B') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "Bt_baixar_titulo.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"Bt_baixar_titulo.xml");
					return properties;
				}
			});
			list.add(new wfr.com.WFRComponent(db,this,1032485,'B') {

				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return wfr.com.WFRAction.loadActionsFromXML(new File(dir + "Bt_voltar_ver.actions.xml"));
				}

				protected wfr.com.WebrunProperties createComponentProperties() throws Exception {
					wfr.com.WebrunProperties properties = new wfr.com.WebrunProperties();
					properties.load(dir+"Bt_voltar_ver.xml");
					return properties;
				}
			});
	
			// The list is built anew on each call, so the components are new instances every time.
			return list;
		}
	
		/**
		 * Returns the form itself, so callers that work through a WFRForm reference get this
		 * instance unchanged.
		 */
		public wfr.com.WFRForm getForm() { return this; }
	
		/**
		 * Hands out the same map object held in the actions field, not a copy, so a caller that
		 * changes it also changes what getActions returns afterwards.
		 */
		public Map<String,List<wfr.com.WFRAction>> getAllActions() {
			return actions;
		}
	
		/**
		 * Never returns null: a missing value becomes "". The data-source property gets extra
		 * normalisation, while every other property is returned as stored, including values that
		 * contain only whitespace.
		 */
		public String getProperty(wfr.sys.HTMLInterface.ComponentProperty property) {
			String value = componentProperties.get(property);
			// The unbraced nested if applies only to the FONTEDEDADOS property. For that property,
			// a null value, a blank value, or the text "(Conexão Principal)" (compared
			// case-insensitively after trimming) all map to "". For example, "  (conexão
			// principal) " trims and matches, so it yields "".
			if (property == wfr.sys.HTMLInterface.ComponentProperty.FONTEDEDADOS)
				if ((value == null) || (value.trim().length() == 0) || value.trim().equalsIgnoreCase("(Conexão Principal)"))
					value = "";
			// This null check still matters for every property other than FONTEDEDADOS, because
			// those skip the branch above and may come back null from the map.
			return (value != null ? value : "");
		}
	
		/**
		 * A direct map lookup by event name. For an event with no entry in the actions file, the
		 * result follows Map.get and is normally null, so callers must handle a missing list.
		 */
		public List<wfr.com.WFRAction> getActions(String event) {
			return actions.get(event);
		}

		/**
		 * Stores the flag as "S" when true and "N" when false under the FRM_LOG key of the
		 * inherited formProperties. It then saves to the same path that createFormProperties loads
		 * from, so the change is written to disk and not only kept in memory.
		 */
		protected void updateLog(boolean flag, wfr.database.DBConnection db) throws Exception {
			formProperties.put("FRM_LOG",(flag ? "S" : "N"));
			formProperties.save(dir+"BaixaManualDeTituloForm.xml");
		}
	}
