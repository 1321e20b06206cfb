/*
 * Builds a form on the WFRForm base whose properties, components and actions come from XML files
 * stored beside the compiled class, not from code. createFormProperties loads the form's own
 * property file and action file, and keeps the component property map and the action map in
 * fields. getProperty, getAllActions and getActions later read those fields, so they depend on it
 * having run first. createComponentsList builds one anonymous WFRComponent per element, each
 * pointing at its own pair of XML files in the same folder. updateLog writes a single flag back
 * into the form's property file, at the same path the loader reads.
 */
package wfr.com.systems.system_gci.forms.arquivoderetornodam;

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
 * Every path the class touches is a fixed file name appended to dir, so moving or renaming an XML
 * file beside the class breaks loading at run time, not at compile time.
 */
public class ArquivoDeRetornoDamForm extends WFRForm {
	
    /**
     * Computed once, when the class is initialised, from the folder Functions.classFolder reports
     * for this class plus the platform separator. Every file name below is therefore joined
     * directly with no separator of its own; for example "Bt_abrir.xml" becomes dir followed by
     * that name. Being static, it is shared by every instance and by the anonymous components.
     */
    private static String dir = Functions.classFolder(ArquivoDeRetornoDamForm.class) + File.separatorChar;
    /**
     * Filled by createFormProperties from the loaded form properties and null until that method
     * finishes. getProperty reads it without a null check, so getProperty must not run before the
     * properties are created.
     */
    protected Map<ComponentProperty, String> componentProperties;
    /**
     * Action lists keyed by name, loaded from the form's .actions.xml file. getAllActions hands
     * out this same map and getActions looks names up in it, so both see null until
     * createFormProperties has run.
     */
    protected Map<String, List<WFRAction>> actions;
    
    /**
     * The number is handed to the WFRForm constructor as is; nothing in this class reads or
     * derives it.
     */
    public ArquivoDeRetornoDamForm(WFRSystem sys, DBConnection db) throws Exception {
	super(sys, db, 464571338);
    }
    
    /**
     * Loads the form's property file first and takes the component property map from it, then
     * loads the separate actions file. If either load throws, the exception propagates, and any
     * field assigned after the failing step keeps its previous value, which for a new instance is
     * null.
     */
    protected WebrunProperties createFormProperties() throws Exception {
	WebrunProperties webProp = new WebrunProperties();
	webProp.load(dir + "ArquivoDeRetornoDamForm.xml");
	// Read only after load has filled webProp, so the map comes from the file's content.
	componentProperties = webProp.getComponentProperties();
	actions = WFRAction.loadActionsFromXML(new File(dir + "ArquivoDeRetornoDamForm.actions.xml"));
	// Returned to the caller rather than kept in a field here; updateLog works through the
	// inherited formProperties instead.
	return webProp;
    }
    
    /**
     * Builds the component list in a fixed order: the returned list follows the order of the
     * list.add calls, not the numeric order of the ids. For example, 1040596 comes second while
     * 1032716 comes third. Each entry is an anonymous WFRComponent given the shared db connection,
     * this form, a numeric id and a one-character code. Across the 43 entries the codes are 'L' 26
     * times, 'V' 7, 'B' 7, 'G' 2 and 'E' once. All ids and all file base names are distinct, so a
     * new component needs a fresh id and its own pair of files.
     */
    protected List<WFRComponent> createComponentsList() throws Exception {
	List<WFRComponent> list = new ArrayList<>();  
	// Every entry below repeats this pattern: createComponentActions reads <name>.actions.xml and
	// createComponentProperties reads <name>.xml from dir. Each call builds a new WebrunProperties
	// and loads the file again instead of reusing an earlier result. Only the two overridden
	// methods differ between entries. To add one, copy this block and change the id, the code and
	// both file names together.
	list.add(new WFRComponent(db, this, 1032712, 'V') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL5.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERBEVEL5.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1040596, 'B') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Bt_novo_arq_mult.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Bt_novo_arq_mult.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032716, 'B') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Bt_novo_arq.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Bt_novo_arq.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1040598, 'B') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Bt_processar_todos.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Bt_processar_todos.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032715, 'B') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Bt_abrir.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Bt_abrir.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032717, 'B') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON1.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERBUTTON1.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032731, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Lb_codigo.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Lb_codigo.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032730, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL2.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERLABEL2.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032713, 'V') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL3.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERBEVEL3.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1040597, 'V') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL7.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERBEVEL7.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032728, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL6.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERLABEL6.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032729, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Lb_nome.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Lb_nome.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032727, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL7.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERLABEL7.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032726, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Lb_data.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Lb_data.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1040605, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERLABEL.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1040606, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL1.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERLABEL1.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1040604, 'V') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERBEVEL.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1040603, 'V') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL1.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERBEVEL1.xml");
		return webProp;
	    }
	});
	// First of the two 'G' entries, reading the GRADE_ARQUIVOS files. The second, near the end of
	// the list, uses GRADE_ITENS_RETORNO with a different id, so the two stay separate components
	// even though they share the code.
	list.add(new WFRComponent(db, this, 1032725, 'G') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "GRADE_ARQUIVOS.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "GRADE_ARQUIVOS.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032732, 'V') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL6.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERBEVEL6.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032759, 'B') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Bt_processar.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Bt_processar.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032734, 'B') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Bt_fechar1.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Bt_fechar1.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032736, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Lb_codigo1.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Lb_codigo1.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032739, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL9.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERLABEL9.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032735, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL3.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERLABEL3.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032738, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL8.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERLABEL8.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032737, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Lb_nome1.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Lb_nome1.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032740, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Lb_data1.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Lb_data1.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032733, 'V') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL4.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERBEVEL4.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032753, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL10.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERLABEL10.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032761, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL12.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERLABEL12.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032752, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Lb_responsavel.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Lb_responsavel.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032760, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Lb_resp_processamento.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Lb_resp_processamento.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032750, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Lb_n_dams.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Lb_n_dams.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032754, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL11.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERLABEL11.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032751, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Lb_total.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Lb_total.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032763, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL13.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERLABEL13.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032762, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Lb_total_baixado.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Lb_total_baixado.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032764, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL14.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERLABEL14.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032765, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "Lb_dt_processamento.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "Lb_dt_processamento.xml");
		return webProp;
	    }
	});
	list.add(new WFRComponent(db, this, 1032749, 'L') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL4.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "TMAKERLABEL4.xml");
		return webProp;
	    }
	});
	// The only entry built with code 'E'. Like the others, its base name ED_ARQ_VER must match
	// both files on disk exactly, including case on file systems that distinguish it.
	list.add(new WFRComponent(db, this, 1032768, 'E') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "ED_ARQ_VER.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "ED_ARQ_VER.xml");
		return webProp;
	    }
	});
	// Last entry. After it the list is returned as built, with no sorting or filtering, so a
	// component added later in this method lands after all the others.
	list.add(new WFRComponent(db, this, 1032748, 'G') { 
	    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		return WFRAction.loadActionsFromXML(new File(dir + "GRADE_ITENS_RETORNO.actions.xml"));
	    }
	    protected WebrunProperties createComponentProperties() throws Exception {
		WebrunProperties webProp = new WebrunProperties();
	        webProp.load(dir + "GRADE_ITENS_RETORNO.xml");
		return webProp;
	    }
	});
	return list;
    }
    
    /**
     * Returns this instance itself, so callers asking the form for its form get the same object
     * with its loaded fields.
     */
    @Override
    public WFRForm getForm() {
	return this;
    }

    /**
     * Returns the field set by createFormProperties, not a copy made here, so callers that change
     * the map change what getActions sees.
     */
    @Override
    public Map<String, List<WFRAction>> getAllActions() {
	return actions;
    }
    
    /**
     * Looks the property up in the map loaded from the form file and never returns null: any
     * absent value becomes "". Only FONTEDEDADOS gets extra treatment, where a blank value or the
     * text (Conexão Principal), compared after trimming and ignoring case, also becomes "". For
     * example, " (conexão principal) " yields "" for FONTEDEDADOS, while "  " stored under any
     * other property is returned unchanged, spaces included.
     */
    @Override
    public String getProperty(ComponentProperty propName) { 
	String val = componentProperties.get(propName);	
	// The == test on the enum constant works because enum constants are singletons. val.trim()
	// runs only after the null check, so a null value does not throw here.
	if (propName == ComponentProperty.FONTEDEDADOS &&
		(val==null || val.trim().length()==0 || val.trim().equalsIgnoreCase("(Conexão Principal)")))
		val = "";		
	return val != null ? val : "";  
    }

    /**
     * Returns the list stored under actionName, or null when the name is absent, following the Map
     * contract. Map keys are unique, so each name maps to at most one list.
     */
    public List<WFRAction> getActions(String actionName) {
        return actions.get(actionName);
    }	

    /**
     * Stores S for true and N for false under FRM_LOG in the inherited formProperties. It then
     * saves them to the same ArquivoDeRetornoDamForm.xml path createFormProperties loads, so a
     * later createFormProperties call reads the flag back from that file. The put comes before the
     * save, so the written file holds the new value; exceptions from save propagate to the caller.
     */
    protected void updateLog(boolean value, DBConnection conn) throws Exception  {
		formProperties.put("FRM_LOG", value ? "S" : "N");
		formProperties.save(dir+"ArquivoDeRetornoDamForm.xml");
	}    
}
