/*
 * Builds a WFRForm whose properties, actions and seven components all come from XML files in the
 * class's own folder. createFormProperties fills componentProperties and actions, which
 * getProperty, getActions and getAllActions read afterwards, so it must run before them.
 * createComponentsList creates a fresh list of anonymous WFRComponent objects, each loading its
 * own "<name>.xml" and "<name>.actions.xml". updateLog rewrites the FRM_LOG flag in the same form
 * XML that createFormProperties reads.
 */
package wfr.com.systems.system_gci.forms.listadeexclusoesdefinitivas;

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

public class ListaDeExclusoesDefinitivasForm extends WFRForm {

	
	/**
	 * Computed once per class load. The appended separator makes dir plus a file name a complete
	 * path.
	 */
	private static String dir = Functions.classFolder(ListaDeExclusoesDefinitivasForm.class) + File.separatorChar;

	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	public ListaDeExclusoesDefinitivasForm(WFRSystem system, DBConnection db) throws Exception {
		// Hands the system, the connection and this form's fixed numeric identifier to the
		// superclass; the value is used as-is.
		super(system, db, 500000101); 
	}

	@Override
    protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties p;
		(p = new WebrunProperties()).load(dir + "ListaDeExclusoesDefinitivasForm.xml"); 
		componentProperties = p.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir + "ListaDeExclusoesDefinitivasForm.actions.xml")); 
		return p;
	}

	@Override
    protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> list = new ArrayList<WFRComponent>();
   
        list.add(new WFRComponent(db, this, 1040909 , 'B') { //BT_VER
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "BT_VER.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "BT_VER.xml"); 
                return p;
            }

        });
    
        list.add(new WFRComponent(db, this, 1040903 , 'E') { //EDTEXC_NOME_TABELA
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTEXC_NOME_TABELA.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTEXC_NOME_TABELA.xml"); 
                return p;
            }

        });
    
        list.add(new WFRComponent(db, this, 1040904 , 'E') { //EDTRESPONSAVEL
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTRESPONSAVEL.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTRESPONSAVEL.xml"); 
                return p;
            }

        });
    
        list.add(new WFRComponent(db, this, 1040905 , 'E') { //EDTDATA
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTDATA.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTDATA.xml"); 
                return p;
            }

        });
    
        list.add(new WFRComponent(db, this, 1040906 , 'E') { //EDTHORA
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTHORA.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTHORA.xml"); 
                return p;
            }

        });
    
        list.add(new WFRComponent(db, this, 1040907 , 'E') { //EDTTAMANHO
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTAMANHO.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTTAMANHO.xml"); 
                return p;
            }

        });
    
        // EDTEXC_COD is added last although its id is the lowest of the 'E' entries. List order
        // follows the add calls, not the ids.
        list.add(new WFRComponent(db, this, 1040902 , 'E') { //EDTEXC_COD
            @Override
            protected Map <String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTEXC_COD.actions.xml")); 
            }

            @Override
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties p; (p = new WebrunProperties()).load(dir + "EDTEXC_COD.xml"); 
                return p;
            }

        });
    

        return list;
	}

	public WFRForm getForm() {
		return this;
	}

	public Map<String, List<WFRAction>> getAllActions() {
		// Returns the shared field, not a copy, so edits made by a caller show up in later
		// getActions calls.
		return actions;
	}

    public String getProperty(ComponentProperty property) {
        String prop = componentProperties.get(property); 
		// Se a propriedade é a fonte de dados e não possuí nada,
		// vazio como padrão (true value)
		if (property == ComponentProperty.FONTEDEDADOS && (prop == null || prop.trim().length() == 0 
				|| prop.trim().equalsIgnoreCase("(Conexão Principal)"))) {
			// A data source that is null, blank, or "(Conexão Principal)" after trimming and
			// ignoring case becomes "". Other properties skip this rule.
			prop = "";
		}

		// Null is turned into "", so callers never receive null from this method.
		return prop == null ? "" : prop;
	}
	
	public List<WFRAction> getActions(String evtCmpName) {
		// A direct lookup with no fallback; the result is whatever the map holds for that name.
		return actions.get(evtCmpName);
	}
	
	protected void updateLog(boolean log, DBConnection db) throws Exception {
		formProperties.put("FRM_LOG", (log ? "S" : "N")); 
		// Writes "S" or "N" under FRM_LOG back to the file createFormProperties loads, so a later
		// load picks up the change.
		formProperties.save(dir + "ListaDeExclusoesDefinitivasForm.xml"); 
	}

}
