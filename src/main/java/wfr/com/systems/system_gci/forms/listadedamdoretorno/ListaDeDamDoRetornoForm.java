/*
 * Builds one WFRForm from XML files stored in the same folder as the compiled class.
 * createFormProperties loads the form's properties, keeps their component-property map, and loads
 * the form-level action map into the two fields. createComponentsList builds thirteen components,
 * and each one reads its own properties file and actions file, both named after that component.
 * getProperty, getActions and getAllActions read those two fields, so createFormProperties must
 * run before them, because until then both fields are null. updateLog writes a flag back into the
 * same form XML that createFormProperties reads.
 */
package wfr.com.systems.system_gci.forms.listadedamdoretorno;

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

public class ListaDeDamDoRetornoForm extends WFRForm {

	
	/**
	 * Computed once when the class loads. The trailing separator lets each file name be appended
	 * directly, so dir + "Bt_ver_tituto.xml" names a file in the class's own folder.
	 */
	private static String dir = Functions.classFolder(ListaDeDamDoRetornoForm.class) + File.separatorChar;

	/**
	 * Assigned only in createFormProperties. getProperty calls get on it with no null check, so it
	 * must be populated first.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Action lists keyed by the name that getActions receives. It is set from the form's
	 * .actions.xml in createFormProperties and handed out unchanged by getAllActions.
	 */
	protected Map<String, List<WFRAction>> actions;

	public ListaDeDamDoRetornoForm(WFRSystem system, DBConnection db) throws Exception {
		// Passes the system, the connection and this form's fixed numeric identifier to WFRForm.
		// The number is used as-is and is not interpreted here.
		super(system, db, 464571340); 
	}

	@Override
    protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties p;
		(p = new WebrunProperties()).load(dir + "ListaDeDamDoRetornoForm.xml"); 
		componentProperties = p.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir + "ListaDeDamDoRetornoForm.actions.xml")); 
		return p;
	}

	@Override
    protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> list = new ArrayList<WFRComponent>();
   
        // The trailing comment gives the name that both of this component's file names are built
        // from. This entry is the only one created with type letter 'B'.
        list.add(new WFRComponent(db, this, 1032769 , 'B') { //Bt_ver_tituto
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Bt_ver_tituto.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "Bt_ver_tituto.xml"); 
                return p;
            }

        });
    
        // Same pattern as the entry above; only the id and the file names differ. Adding a
        // component therefore needs a new id and a matching pair of XML files in dir.
        list.add(new WFRComponent(db, this, 1032766 , 'E') { //EDTDRI_COD_BARRA5
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTDRI_COD_BARRA5.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTDRI_COD_BARRA5.xml"); 
                return p;
            }

        });
    
        list.add(new WFRComponent(db, this, 1032742 , 'E') { //EDTDRI_NUMERO
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTDRI_NUMERO.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTDRI_NUMERO.xml"); 
                return p;
            }

        });
    
        list.add(new WFRComponent(db, this, 1032746 , 'E') { //EDTDRI_NOSSO_NUMERO
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTDRI_NOSSO_NUMERO.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTDRI_NOSSO_NUMERO.xml"); 
                return p;
            }

        });
    
        list.add(new WFRComponent(db, this, 1032747 , 'E') { //EDTDRI_VALOR_REAL
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTDRI_VALOR_REAL.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTDRI_VALOR_REAL.xml"); 
                return p;
            }

        });
    
        list.add(new WFRComponent(db, this, 1032767 , 'E') { //EDTDRI_VALOR_REAL1
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTDRI_VALOR_REAL1.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTDRI_VALOR_REAL1.xml"); 
                return p;
            }

        });
    
        list.add(new WFRComponent(db, this, 1032743 , 'E') { //EDTDRI_DATA_PAG
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTDRI_DATA_PAG.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTDRI_DATA_PAG.xml"); 
                return p;
            }

        });
    
        list.add(new WFRComponent(db, this, 1032744 , 'E') { //EDTDRI_DATA_VENCIMENTO
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTDRI_DATA_VENCIMENTO.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTDRI_DATA_VENCIMENTO.xml"); 
                return p;
            }

        });
    
        // The COD_BARRA entries are added with COD_BARRA5 first, then COD_BARRA1 to 4, and the
        // unsuffixed one last. That add order, not the ids, fixes their positions in the returned
        // list.
        list.add(new WFRComponent(db, this, 1032755 , 'E') { //EDTDRI_COD_BARRA1
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTDRI_COD_BARRA1.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTDRI_COD_BARRA1.xml"); 
                return p;
            }

        });
    
        list.add(new WFRComponent(db, this, 1032756 , 'E') { //EDTDRI_COD_BARRA2
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTDRI_COD_BARRA2.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTDRI_COD_BARRA2.xml"); 
                return p;
            }

        });
    
        list.add(new WFRComponent(db, this, 1032757 , 'E') { //EDTDRI_COD_BARRA3
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTDRI_COD_BARRA3.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTDRI_COD_BARRA3.xml"); 
                return p;
            }

        });
    
        list.add(new WFRComponent(db, this, 1032758 , 'E') { //EDTDRI_COD_BARRA4
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTDRI_COD_BARRA4.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTDRI_COD_BARRA4.xml"); 
                return p;
            }

        });
    
        list.add(new WFRComponent(db, this, 1032745 , 'E') { //EDTDRI_COD_BARRA
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTDRI_COD_BARRA.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTDRI_COD_BARRA.xml"); 
                return p;
            }

        });
    

        // The list holds exactly the components added above, unfiltered and unsorted.
        return list;
	}

	public WFRForm getForm() {
		// Returns this same instance rather than a new form.
		return this;
	}

	public Map<String, List<WFRAction>> getAllActions() {
		// Returns the field itself, not a copy, so callers share the map that getActions reads.
		// The result is null if createFormProperties has not run.
		return actions;
	}

    public String getProperty(ComponentProperty property) {
        // A property absent from the map gives null here, which the return statement below turns
        // into an empty string.
        String prop = componentProperties.get(property); 
		// Se a propriedade é a fonte de dados e não possuí nada,
		// vazio como padrão (true value)
		if (property == ComponentProperty.FONTEDEDADOS && (prop == null || prop.trim().length() == 0 
				|| prop.trim().equalsIgnoreCase("(Conexão Principal)"))) {
			// Example: a FONTEDEDADOS value of " (conexão principal) " is trimmed and then matches
			// case-insensitively, so the caller gets "".
			prop = "";
		}

		// Null never leaves this method. For any property other than FONTEDEDADOS, a
		// whitespace-only value such as "  " is returned unchanged, because only the data source
		// is normalised.
		return prop == null ? "" : prop;
	}
	
	public List<WFRAction> getActions(String evtCmpName) {
		// Returns whatever the action map holds under that name, with no fallback. The map must
		// already have been loaded by createFormProperties.
		return actions.get(evtCmpName);
	}
	
	protected void updateLog(boolean log, DBConnection db) throws Exception {
		// Stores the flag under FRM_LOG in the inherited formProperties, as "S" for true and "N"
		// for false.
		formProperties.put("FRM_LOG", (log ? "S" : "N")); 
		// Saves to the same path createFormProperties loads from, so the next load of this form
		// reads the new flag.
		formProperties.save(dir + "ListaDeDamDoRetornoForm.xml"); 
	}

}
