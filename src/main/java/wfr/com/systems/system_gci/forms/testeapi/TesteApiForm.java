/*
 * Builds a form whose layout, event actions and child components all come from XML files stored in
 * the folder of the compiled class. createFormProperties loads the form's own property file and
 * its actions file, and keeps the component property map and the event action map in fields.
 * getProperty, getActions and getAllActions answer from those two fields, so createFormProperties
 * has to run before any of them, or they work on null fields. createComponentsList builds the
 * child components; each one names its own pair of XML files through two overridden factory
 * methods. updateLog writes a single log flag into the inherited formProperties and saves it back
 * into the same form file that createFormProperties reads.
 */
package wfr.com.systems.system_gci.forms.testeapi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import wfr.database.DBConnection;
import wfr.sys.HTMLInterface.ComponentProperty;

/**
 * The concrete form type; everything it knows beyond what WFRForm supplies comes from XML files
 * resolved against dir, plus the numeric and character arguments given to the superclass and
 * component constructors.
 */
public class TesteApiForm extends wfr.com.WFRForm {

	/**
	 * Resolved once, when the class is initialised, and shared by every instance. Every file name
	 * in the class is appended to it, so all the form's and components' XML files have to sit in
	 * the folder classFolder returns for this class. The trailing separator is added here so the
	 * file names below can be plain names, for example dir followed by TesteApiForm.xml.
	 */
	private static String dir = wfr.util.Functions
			.classFolder(TesteApiForm.class) + File.separatorChar;

	/**
	 * Filled only by createFormProperties from the loaded form properties; getProperty reads it
	 * without a null check on the map itself, so it has to be set first.
	 */
	protected Map<wfr.sys.HTMLInterface.ComponentProperty, String> componentProperties;

	/**
	 * Event code to action list, loaded from TesteApiForm.actions.xml in createFormProperties.
	 * getActions and getAllActions both read it, and getAllActions hands out this same instance.
	 */
	protected Map<String, List<wfr.com.WFRAction>> actions;

	/**
	 * Does no work of its own, so both fields are still null when the constructor returns; they
	 * are set only when createFormProperties is called.
	 */
	public TesteApiForm(wfr.com.WFRSystem system,
			wfr.database.DBConnection db) throws Exception {
		// Passes the system and connection through unchanged, together with a fixed number that
		// this class never reads.
		super(system, db, 31);
	}

	@Override
	protected wfr.com.WebrunProperties createFormProperties() throws Exception {
		final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
		// The same file path is written back by updateLog, so a flag saved there shows up the next
		// time this method loads the file.
		result.load(dir + "TesteApiForm.xml");
		// Caches the component property map so getProperty can answer lookups without going back
		// to the properties object.
		componentProperties = result.getComponentProperties();
		// The actions file is separate from the properties file; both have to exist in dir for the
		// form to load.
		actions = wfr.com.WFRAction.loadActionsFromXML(new File(dir
				+ "TesteApiForm.actions.xml"));
		return result;
	}

	@Override
	protected List<wfr.com.WFRComponent> createComponentsList()
			throws Exception {
		List<wfr.com.WFRComponent> result = new ArrayList<wfr.com.WFRComponent>();
		// Each component receives this form as its owner, so any component can reach the form's
		// maps through the owner methods below.
		result.add(new wfr.com.WFRComponent(db, this, 475, 'M') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				// The actions file name pairs with the properties file name in the method below;
				// both share one base name, here TMAKERMEMO.
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERMEMO.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERMEMO.xml");
				return result;
			}
		});
		// From here on every entry follows the same pattern, differing only in the number, the
		// character and the base file name. Adding a control means adding one more block like this
		// one and putting its two XML files in dir.
		result.add(new wfr.com.WFRComponent(db, this, 474, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032013, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON6.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON6.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032014, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON7.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON7.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1040743, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON22.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON22.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032015, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON8.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON8.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1040771, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON24.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON24.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032056, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON9.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON9.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1031921, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON3.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON3.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032079, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON10.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON10.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1031999, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON4.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON4.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032080, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON11.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON11.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1041010, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON26.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON26.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032668, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON18.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON18.xml");
				return result;
			}
		});
		// The base name here does not follow the TMAKERBUTTON pattern; the code takes whatever
		// string is written, so the files on disk have to use exactly this spelling and case.
		result.add(new wfr.com.WFRComponent(db, this, 1041456, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "MakerButton1.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "MakerButton1.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1040607, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON21.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON21.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1040832, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON25.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON25.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1040594, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON20.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON20.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032223, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON16.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON16.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1040746, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON23.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON23.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1040747, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON1.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON1.xml");
				return result;
			}
		});
		// Takes a different character argument from the entries around it; the code passes it to
		// the constructor unchanged and does not read it anywhere else.
		result.add(new wfr.com.WFRComponent(db, this, 1032001, 'C') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERCOMBOBOX.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERCOMBOBOX.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032002, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON5.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON5.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032000, 'M') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERMEMO1.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERMEMO1.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032081, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON12.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON12.xml");
				return result;
			}
		});
		// The first entry with the character E; as with every entry, the code only passes it on,
		// and the files named in its overrides are what set up this control.
		result.add(new wfr.com.WFRComponent(db, this, 1032082, 'E') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "Ed_email_para.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "Ed_email_para.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032083, 'M') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "Ed_mensagem_email.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "Ed_mensagem_email.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032147, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON13.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON13.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032149, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON14.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON14.xml");
				return result;
			}
		});
		// Another E entry; its two files are read from the same dir as every other component, so
		// moving the class moves where all of them are looked for.
		result.add(new wfr.com.WFRComponent(db, this, 1032150, 'E') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "Ed_digito.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "Ed_digito.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032148, 'M') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "Db_memo_dam.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "Db_memo_dam.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032152, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON15.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON15.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032153, 'E') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "N_parcelas.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "N_parcelas.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032154, 'E') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "Ed_data_venc.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "Ed_data_venc.xml");
				return result;
			}
		});
		// The number, character and base name come as a fixed triple per block, so changing one of
		// them does not update the others.
		result.add(new wfr.com.WFRComponent(db, this, 1032225, 'E') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "Ed_usuario.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "Ed_usuario.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032226, 'E') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "Ed_senha.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "Ed_senha.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032224, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON17.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON17.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032782, 'E') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "Ed_email1.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "Ed_email1.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032783, 'E') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "Ed_documento1.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "Ed_documento1.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1032784, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON19.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TMAKERBUTTON19.xml");
				return result;
			}
		});
		// Base names are used with their case unchanged, and on a case-sensitive file system the
		// files have to match exactly.
		result.add(new wfr.com.WFRComponent(db, this, 1041460, 'M') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "TXT_MONITORAMENTO.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "TXT_MONITORAMENTO.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1041461, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "MakerButton2.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "MakerButton2.xml");
				return result;
			}
		});
		// MakerEdit1 and MakerEdit2 below are added in the order 1041469 then 1041470, with
		// MakerButton3 (1041471) between them, so list order differs from numeric order here as
		// well.
		result.add(new wfr.com.WFRComponent(db, this, 1041469, 'E') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "MakerEdit1.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "MakerEdit1.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1041471, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "MakerButton3.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "MakerButton3.xml");
				return result;
			}
		});
		result.add(new wfr.com.WFRComponent(db, this, 1041470, 'E') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "MakerEdit2.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "MakerEdit2.xml");
				return result;
			}
		});
		// The last entry added, so it ends up at the end of the returned list.
		result.add(new wfr.com.WFRComponent(db, this, 1041472, 'B') {
			@Override
			protected Map<String, List<wfr.com.WFRAction>> createComponentActions()
					throws Exception {
				return wfr.com.WFRAction.loadActionsFromXML(new File(dir
						+ "MakerButton4.actions.xml"));
			}

			@Override
			protected wfr.com.WebrunProperties createComponentProperties()
					throws Exception {
				final wfr.com.WebrunProperties result = new wfr.com.WebrunProperties();
				result.load(dir + "MakerButton4.xml");
				return result;
			}
		});
		// Hands back the list that was just built; a later call builds new component objects
		// instead of reusing these.
		return result;
	}

	@Override
	public wfr.com.WFRForm getForm() {
		return this;
	}

	@Override
	public Map<String, List<wfr.com.WFRAction>> getAllActions() {
		return actions;
	}

	@Override
	public String getProperty(wfr.sys.HTMLInterface.ComponentProperty type) {
		// Looks up the raw value first. A null map, meaning createFormProperties has not run, ends
		// this method with a NullPointerException before any default applies.
		String result = componentProperties.get(type);
		if (type == ComponentProperty.FONTEDEDADOS) {
			if (result == null
					|| result.trim().length() == 0
					|| result.trim().equalsIgnoreCase(
							"(Conex\u00e3o Principal)"))
				result = "";
		} else if (result == null)
			result = "";
		return result;
	}

	@Override
	public List<wfr.com.WFRAction> getActions(String eventCode) {
		return actions.get(eventCode);
	}

	@Override
	protected void updateLog(boolean value, DBConnection connection)
			throws Exception {
		formProperties.put("FRM_LOG", value ? "S" : "N");
		// Saves to the same path createFormProperties loads from, so the flag persists into later
		// loads. A failed write throws after the in-memory map has already been changed.
		formProperties.save(dir + "TesteApiForm.xml");
	}
}
