/*
 * Defines a server-side form that the WFR framework builds from XML resources stored next to the
 * compiled class. The base class is handed a fixed numeric identifier. It then calls
 * createFormProperties, which loads the form's own properties and action map into two fields. It
 * also calls createComponentsList, which returns one anonymous component per on-screen element,
 * and each of those loads its own pair of XML files. The getters answer from the two cached
 * fields, so they only work after createFormProperties has run. updateLog writes one flag back
 * into the same form XML file.
 */
package wfr.com.systems.system_gci.forms.editordelayoutprincipal;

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
 * Subclass of WFRForm that supplies the form-specific hooks: where its properties and actions come
 * from, which components it holds, how property values are normalised, and how the log flag is
 * stored. State is filled by createFormProperties and then read by getProperty, getActions and
 * getAllActions.
 */
public class EditorDeLayoutPrincipalForm extends WFRForm {

	/**
	 * Absolute folder of this class, ending in the platform separator so that a bare file name can
	 * be appended directly. It is computed once per class load and shared by the form and every
	 * anonymous component below. All XML names used in this file are resolved against it, so the
	 * resource files must sit beside the compiled class.
	 */
	private static String dir = Functions.classFolder(EditorDeLayoutPrincipalForm.class) + File.separatorChar;
	/**
	 * Property values read from the form XML, keyed by ComponentProperty. It stays null until
	 * createFormProperties runs, and getProperty dereferences it without a null check.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Action lists keyed by component name, loaded from the form's actions XML. It is null until
	 * createFormProperties runs, so calling getActions before that throws a NullPointerException.
	 */
	protected Map<String, List<WFRAction>> actions;

	// ***********************************************************************************************************
	//	Construtor
	// ***********************************************************************************************************
	public EditorDeLayoutPrincipalForm(WFRSystem rootSystem, DBConnection db) throws Exception{
		// Hands the database connection, the owning system and a fixed integer identifier to the
		// base constructor. That constructor drives the creation hooks defined below.
		super(rootSystem, db, 964271091);
	}

	// ***********************************************************************************************************
	//	Criar Propriedades do Formulário
	// ***********************************************************************************************************
	protected WebrunProperties createFormProperties() throws Exception {
		// A new properties object is built on every call, so reloading the form always reflects
		// the current content of the XML file rather than a previous load.
		WebrunProperties frmProperties = new WebrunProperties();
		// Reads the form definition from the class folder. A missing or malformed file surfaces as
		// an exception from load, which propagates out of this method because of its throws
		// clause.
		frmProperties.load(dir+"EditorDeLayoutPrincipalForm.xml");
		// Caches the component-property map taken from the freshly loaded properties; getProperty
		// later reads from this cache rather than from the properties object itself.
		componentProperties = frmProperties.getComponentProperties();
		// Loads the form-level actions from a separate file with the same base name plus
		// ".actions.xml". This must happen here because getActions and getAllActions only read the
		// field and never load it themselves.
		actions = WFRAction.loadActionsFromXML(new File(dir+"EditorDeLayoutPrincipalForm.actions.xml"));
		return frmProperties;
	}

	// ***********************************************************************************************************
	//	Criar Componentes do Formulário
	// ***********************************************************************************************************
	protected List<WFRComponent> createComponentsList() throws Exception {
		// The list is filled in a fixed order with identifiers rising by one from 100000603 to
		// 100000653, so it holds 51 components. Their position in the list matches the order in
		// which they are added below.
		List<WFRComponent> compList = new ArrayList<WFRComponent>();

		// Every entry follows the same template: an anonymous WFRComponent that receives the
		// connection, this form as owner, a numeric identifier and a one-letter type code. Each
		// entry overrides two hooks that load "<Name>.actions.xml" and "<Name>.xml" from the class
		// folder. Adding a component means adding a block like this one and placing both files in
		// that folder.
		compList.add(new WFRComponent(db, this, 100000603, 'V'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				// The file is only read when the framework invokes this hook, not when the list is
				// built, so a missing actions file fails at that later call rather than here.
				return WFRAction.loadActionsFromXML(new File(dir+"MakerBevel1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				// Each component gets its own new properties object, so components never share
				// property state even when they have the same type code.
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"MakerBevel1.xml");
				return compProperties;
			}
		});

		// This and the following five entries share type code 'B' and differ only in identifier
		// and resource base name. The suffixes (1, 3, 4, 7, 8, 9) are not consecutive, and they
		// name files on disk, so they must match those files exactly.
		compList.add(new WFRComponent(db, this, 100000604, 'B'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerButton1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"MakerButton1.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000605, 'B'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerButton3.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"MakerButton3.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000606, 'B'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerButton4.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"MakerButton4.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000607, 'B'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerButton7.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"MakerButton7.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000608, 'B'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerButton8.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"MakerButton8.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000609, 'B'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerButton9.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"MakerButton9.xml");
				return compProperties;
			}
		});

		// The letter passed as the fourth argument selects the component kind in the base class.
		// Entries reuse the same letter, for example 'L' here and for MakerLabel6, MakerLabel2,
		// TMAKERLABEL and TMAKERLABEL1.
		compList.add(new WFRComponent(db, this, 100000610, 'L'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"MakerLabel1.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000611, 'L'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel6.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"MakerLabel6.xml");
				return compProperties;
			}
		});

		// The next block of entries is mostly of type 'E'. Each pair of names, such as BordaBase
		// and BordaBase1, maps to two distinct components with separate resource files, even
		// though the names differ only by a trailing digit.
		compList.add(new WFRComponent(db, this, 100000612, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"BordaBase.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"BordaBase.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000613, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"BordaBase1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"BordaBase1.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000614, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"BordaDireita.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"BordaDireita.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000615, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"BordaDireita1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"BordaDireita1.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000616, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"BordaEsquerda.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"BordaEsquerda.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000617, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"BordaEsquerda1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"BordaEsquerda1.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000618, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"BordaTopo.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"BordaTopo.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000619, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"BordaTopo1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"BordaTopo1.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000620, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Componente.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Componente.xml");
				return compProperties;
			}
		});

		// Type 'C' is used here and again for PosicaoDegrade, Propriedade, Skins and ListaCSS.
		// Only the identifier and file names distinguish these components from one another.
		compList.add(new WFRComponent(db, this, 100000621, 'C'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Evento.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Evento.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000622, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"FamiliaFonte.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"FamiliaFonte.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000623, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Infdir.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Infdir.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000624, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Infesq.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Infesq.xml");
				return compProperties;
			}
		});

		// Like the first entry, this component uses type 'V'. That letter recurs for Moldurasec,
		// MakerBevel2 and TMAKERBEVEL.
		compList.add(new WFRComponent(db, this, 100000625, 'V'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Moldura.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Moldura.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000626, 'C'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"PosicaoDegrade.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"PosicaoDegrade.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000627, 'C'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Propriedade.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Propriedade.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000628, 'C'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Skins.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Skins.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000629, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Sombra.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Sombra.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000630, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Supdir.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Supdir.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000631, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Supesq.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Supesq.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000632, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TamanhoFonte.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"TamanhoFonte.xml");
				return compProperties;
			}
		});

		// Only this entry and TextoXML use type 'M'. They are otherwise built exactly like the
		// rest.
		compList.add(new WFRComponent(db, this, 100000633, 'M'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TextoCSS.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"TextoCSS.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000634, 'M'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TextoXML.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"TextoXML.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000635, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Transicao.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Transicao.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000636, 'E'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Url.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Url.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000637, 'V'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Moldurasec.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Moldurasec.xml");
				return compProperties;
			}
		});

		// The resource base name is upper case here, so the files must be named with the same case
		// on file systems that distinguish case.
		compList.add(new WFRComponent(db, this, 100000638, 'B'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBUTTON.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"TMAKERBUTTON.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000639, 'C'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"ListaCSS.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"ListaCSS.xml");
				return compProperties;
			}
		});

		// Type 'W' starts here and covers Acao, Acao1, CorFinal, CorInicial and Cp1 to Cp5. That
		// makes ten entries with consecutive identifiers from 100000640 to 100000650, apart from
		// 100000641 and 100000642, which use 'V' and 'L'.
		compList.add(new WFRComponent(db, this, 100000640, 'W'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Acao.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Acao.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000641, 'V'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerBevel2.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"MakerBevel2.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000642, 'L'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"MakerLabel2.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"MakerLabel2.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000643, 'W'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Acao1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Acao1.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000644, 'W'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"CorFinal.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"CorFinal.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000645, 'W'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"CorInicial.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"CorInicial.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000646, 'W'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Cp1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Cp1.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000647, 'W'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Cp2.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Cp2.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000648, 'W'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Cp3.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Cp3.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000649, 'W'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Cp4.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Cp4.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000650, 'W'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"Cp5.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"Cp5.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000651, 'V'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"TMAKERBEVEL.xml");
				return compProperties;
			}
		});

		compList.add(new WFRComponent(db, this, 100000652, 'L'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"TMAKERLABEL.xml");
				return compProperties;
			}
		});

		// This is the last entry, with identifier 100000653. A new component should take the next
		// free identifier only if the base class expects them to be unique and contiguous, which
		// the shown code does not check.
		compList.add(new WFRComponent(db, this, 100000653, 'L'){
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir+"TMAKERLABEL1.actions.xml"));
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties compProperties = new WebrunProperties();
				compProperties.load(dir+"TMAKERLABEL1.xml");
				return compProperties;
			}
		});

		// The caller receives a new list on each call; no component instance is reused between
		// calls.
		return compList;
	}

	/**
	 * Returns the form itself, so code holding only the form-level interface can reach the WFRForm
	 * instance.
	 */
	public WFRForm getForm() { return this; }
	/**
	 * Exposes the whole action map loaded in createFormProperties, returning the field itself, so
	 * callers see null if loading has not happened yet.
	 */
	public Map<String, List<WFRAction>> getAllActions() { return actions; }
	/**
	 * Looks up one form property and normalises it so that callers never receive null. The
	 * data-source property gets extra handling that maps the default-connection label to an empty
	 * string.
	 */
	public String getProperty(ComponentProperty p){
		// A key absent from the map yields null here. That null is turned into "" at the return,
		// so callers cannot tell a missing key from an empty value.
		String value = componentProperties.get(p);
		// The nested if has no braces, so only the assignment to "" belongs to the inner test. For
		// FONTEDEDADOS, null, all-whitespace, and the label "(Conexão Principal)" compared after
		// trimming and ignoring case all become "". For example, "  (conexão principal) " trims to
		// a case-insensitive match and returns "", while "  Base2 " returns unchanged with its
		// spaces.
		if (p==ComponentProperty.FONTEDEDADOS)
			if (value==null||value.trim().length()==0||value.trim().equalsIgnoreCase("(Conexão Principal)"))
			value = "";

		// Every other property is returned exactly as stored, without trimming. Only a null value
		// is replaced by "".
		return value!=null?value:"";
	}
	/**
	 * Returns the action list for a component name, or null when the name has no entry in the map.
	 * Callers must handle that null, since no empty list is substituted.
	 */
	public List<WFRAction> getActions(String component) { return actions.get(component); }
	/**
	 * Persists the form's logging flag by writing it into the form XML that createFormProperties
	 * reads. The change therefore survives a reload of the form.
	 */
	protected void updateLog(boolean log, DBConnection db) throws Exception {
		// Stores the boolean as the single letters "S" or "N" under FRM_LOG in the inherited
		// formProperties object, so readers of that key must compare against those letters rather
		// than true or false.
		formProperties.put("FRM_LOG", log?"S":"N");
		// Saves to the same path that createFormProperties loads from, overwriting the file. Any
		// other unsaved changes held in formProperties are written out at the same time.
		formProperties.save(dir+"EditorDeLayoutPrincipalForm.xml");
	}
}
