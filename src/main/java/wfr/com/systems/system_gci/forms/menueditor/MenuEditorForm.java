/*
 * Builds the menu editor form from XML files stored next to the compiled class, and rebuilds none
 * of its layout in Java. createFormProperties loads the form's own settings and action table into
 * two shared fields, and getProperty, getActions and getAllActions then answer from those fields.
 * createComponentsList adds one anonymous WFRComponent per widget, each tied to a pair of files
 * named "<base>.xml" and "<base>.actions.xml", which it reads only when the framework calls its
 * overrides. updateLog writes a log flag back into the same form XML file that
 * createFormProperties reads, so a later load sees the change.
 */
package wfr.com.systems.system_gci.forms.menueditor;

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
 * The form is described by files rather than code, so adding or changing a widget here means
 * adding the matching "<base>.xml" and "<base>.actions.xml" pair to the class folder as well.
 */
public class MenuEditorForm extends WFRForm {

	/**
	 * Computed once when the class loads, as the class folder plus a trailing separator, so every
	 * path below is just dir plus a file name, for example dir + "MenuEditorForm.xml". Being
	 * static, all instances share it.
	 */
	private static String dir = Functions.classFolder(MenuEditorForm.class) + File.separatorChar;

	/**
	 * Filled only by createFormProperties; getProperty dereferences it without a null check, so
	 * createFormProperties must have run before any property is asked for.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Maps an action name to its list of actions, as read from "MenuEditorForm.actions.xml"; also
	 * assigned only in createFormProperties, so getActions and getAllActions see null before that.
	 */
	protected Map<String, List<WFRAction>> actions;

	/**
	 * Passes the database connection and system straight to WFRForm together with the fixed
	 * integer 1790432765; no other set-up happens here, and the two fields stay unset until
	 * createFormProperties runs.
	 */
	public MenuEditorForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 1790432765);
	}

	/* Implementa a criação da configuração do formulário - Não modificar! */
	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		// A fresh properties object is created on each call, so calling this again reloads the
		// form XML from disk rather than reusing earlier values.
		WebrunProperties formProperties = new WebrunProperties();
		// Reads the form's main settings file; updateLog later saves to this same path, which is
		// how a changed log flag survives into the next load.
		formProperties.load(dir + "MenuEditorForm" + ".xml");

		// Keeps the component-level properties from the loaded file in the field that getProperty
		// reads from.
		componentProperties = formProperties.getComponentProperties();

		// The action table is loaded from a separate file whose name adds ".actions" before
		// ".xml", the same naming used for each component below.
		actions = WFRAction.loadActionsFromXML(new File(dir + "MenuEditorForm" + ".actions.xml"));

		// The loaded properties go back to the superclass; the two fields set above are side
		// effects that the rest of this class depends on.
		return formProperties;
	}
	/* Fim do método - Não modificar! */

	/* Implementa a criação da instância de cada componente. - Não modificar! */
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		// Components are appended in a fixed order and the list keeps that order; the integers
		// passed are not in ascending order (100000690 comes before 100000689, and 100000670
		// appears late), so do not sort or renumber entries when adding one.
		List<WFRComponent> componentsList = new ArrayList<WFRComponent>();

		// Each entry passes the connection, this form, an integer code and a one-character kind to
		// WFRComponent, then overrides two loaders that read the entry's own file pair; the
		// overrides run only when the component calls them, so a missing file surfaces then rather
		// than while this list is built.
		componentsList.add(new WFRComponent(this.db, this, 100000654, 'V') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerBevel3" + ".actions.xml"));
			}

			// Like the form, each component builds a new WebrunProperties per call and loads it
			// from "<base>.xml", so edits to that file are picked up on the next call.
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerBevel3" + ".xml");
				return componentProperties;
			}
		});

		// Entries whose base name starts with MakerButton, and the two Botaoxpandir entries, all
		// pass 'B' as the kind character; keep the character in step with the file pair when
		// copying an entry.
		componentsList.add(new WFRComponent(this.db, this, 100000656, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerButton1" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerButton1" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000657, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerButton3" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerButton3" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000659, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerButton5" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerButton5" + ".xml");
				return componentProperties;
			}
		});

		// MakerEdit1, Submenu, NomeFluxo and NomeMenu all pass 'E'; only the base name in the two
		// file paths tells them apart.
		componentsList.add(new WFRComponent(this.db, this, 100000663, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit1" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerEdit1" + ".xml");
				return componentProperties;
			}
		});

		// MakerImage5 and MakerImage6 are the two entries passing 'I'; they differ only in their
		// integer code and base name.
		componentsList.add(new WFRComponent(this.db, this, 100000664, 'I') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerImage5" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerImage5" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000665, 'I') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerImage6" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerImage6" + ".xml");
				return componentProperties;
			}
		});

		// The label-named entries (MakerLabel1, 5, 6, 7, 9, 11, 12 and MenuHelpLabel) pass 'L',
		// and are spread through the list rather than grouped.
		componentsList.add(new WFRComponent(this.db, this, 100000666, 'L') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel1" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerLabel1" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000667, 'L') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel11" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerLabel11" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000669, 'L') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MenuHelpLabel" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MenuHelpLabel" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000671, 'L') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel7" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerLabel7" + ".xml");
				return componentProperties;
			}
		});

		// MakerMemo1 is the only entry passing 'M'.
		componentsList.add(new WFRComponent(this.db, this, 100000672, 'M') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerMemo1" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerMemo1" + ".xml");
				return componentProperties;
			}
		});

		// MakerRadioGroup1 is the only entry passing 'R'.
		componentsList.add(new WFRComponent(this.db, this, 100000673, 'R') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerRadioGroup1" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerRadioGroup1" + ".xml");
				return componentProperties;
			}
		});

		// ListaObjetos passes 'V', the same character as the two MakerBevel entries.
		componentsList.add(new WFRComponent(this.db, this, 100000674, 'V') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ListaObjetos" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "ListaObjetos" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000677, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Submenu" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "Submenu" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000678, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Botaoxpandir" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "Botaoxpandir" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000679, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Botaoxpandir2" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "Botaoxpandir2" + ".xml");
				return componentProperties;
			}
		});

		// MakerContainer1, 2, 5 and 6 and both ContainerDefFluxo entries pass 'P'.
		componentsList.add(new WFRComponent(this.db, this, 100000680, 'P') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerContainer1" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerContainer1" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000681, 'P') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ContainerDefFluxo" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "ContainerDefFluxo" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000685, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerButton12" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerButton12" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000686, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerButton10" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerButton10" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000687, 'P') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerContainer2" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerContainer2" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000688, 'P') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerContainer5" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerContainer5" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000690, 'P') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerContainer6" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerContainer6" + ".xml");
				return componentProperties;
			}
		});

		// This entry's code, 100000689, is lower than the one before it, one of several places
		// where list position and code disagree.
		componentsList.add(new WFRComponent(this.db, this, 100000689, 'L') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel9" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerLabel9" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000670, 'L') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel5" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerLabel5" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000691, 'L') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel6" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerLabel6" + ".xml");
				return componentProperties;
			}
		});

		// ContainerDefFluxoIn has its own file pair, separate from ContainerDefFluxo's, so
		// settings for the two are kept apart.
		componentsList.add(new WFRComponent(this.db, this, 100000682, 'P') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "ContainerDefFluxoIn" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "ContainerDefFluxoIn" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000668, 'L') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel12" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerLabel12" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000675, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "NomeFluxo" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "NomeFluxo" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000676, 'E') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "NomeMenu" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "NomeMenu" + ".xml");
				return componentProperties;
			}
		});

		// MakerBevel9 is added near the end although its code, 100000655, is among the lowest,
		// right after MakerBevel3's 100000654.
		componentsList.add(new WFRComponent(this.db, this, 100000655, 'V') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerBevel9" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerBevel9" + ".xml");
				return componentProperties;
			}
		});

		// The later button entries (MakerButton2, 9, 4, 6, 7, 8) follow the same pattern as the
		// earlier ones; each needs its own distinct code and file pair.
		componentsList.add(new WFRComponent(this.db, this, 100000683, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerButton2" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerButton2" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000684, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerButton9" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerButton9" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000658, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerButton4" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerButton4" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000660, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerButton6" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerButton6" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000661, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerButton7" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerButton7" + ".xml");
				return componentProperties;
			}
		});

		componentsList.add(new WFRComponent(this.db, this, 100000662, 'B') {
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "MakerButton8" + ".actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties componentProperties = new WebrunProperties();
				componentProperties.load(dir + "MakerButton8" + ".xml");
				return componentProperties;
			}
		});

		// The caller receives 38 components, one per add call above; nothing here checks that the
		// integer codes or base names are distinct.
		return componentsList;
	}
	/* Fim do método - Não modificar! */
	/** Propriedades especificas **/
	@Override
	public WFRForm getForm() {
		// Returns this same instance, so callers holding a component-side reference reach the form
		// itself.
		return this;
	}

	/**
	 * Returns the field itself, not a copy, so changes made through the returned map are seen by
	 * getActions too.
	 */
	public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}
	
	/**
	 * Looks up the property in componentProperties and never returns null: a missing value becomes
	 * "". For the data source property, blank values and "(Conexão Principal)" in any letter case
	 * are also turned into "".
	 */
	@Override
	public String getProperty(wfr.sys.HTMLInterface.ComponentProperty property) {
		String value = this.componentProperties.get(property);
		// Example: FONTEDEDADOS stored as "  " trims to length 0 and gives "", and "(conexão
		// principal)" matches under equalsIgnoreCase and gives "" too; any other property stored
		// as "  " is returned as "  " because only FONTEDEDADOS is trimmed.
		if (property == ComponentProperty.FONTEDEDADOS && (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)"))) {
			value = "";
		}
		// For a property absent from the map, get yields null and this returns "" instead.
		return value != null ? value : "";
	}
	
	/**
	 * Returns null for an action name that is not a key in the table, since Map.get is used with
	 * no default.
	 */
	@Override
	public List<WFRAction> getActions(String actionName){
		return this.actions.get(actionName);
	}
	
	@Override
	protected void updateLog(boolean enable, DBConnection conn) throws Exception{
		// The flag is stored as "S" when enable is true and "N" otherwise, under the key FRM_LOG.
		this.formProperties.put("FRM_LOG", enable?"S":"N");
		
		// Saving to the same path that createFormProperties loads means the new flag takes effect
		// the next time the form properties are read from disk.
		this.formProperties.save(dir + "MenuEditorForm" + ".xml");
		
	}
}
