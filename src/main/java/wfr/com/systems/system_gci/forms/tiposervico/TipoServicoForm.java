/*
 * Builds a screen form whose properties and actions are read from XML files next to its compiled
 * class. Three child components each load their own <name>.xml and <name>.actions.xml.
 * createFormProperties caches the form's component-property map and action map in fields that
 * getProperty, getActions and getAllActions read, so it must run before them. updateLog records
 * the log flag in TipoServicoForm.xml, which is the file createFormProperties loads.
 */
package wfr.com.systems.system_gci.forms.tiposervico;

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

public class TipoServicoForm extends WFRForm {
	/**
	 * Evaluated once at class load. It ends with the separator so that file names are appended
	 * directly.
	 */
	private static String dir = Functions.classFolder( TipoServicoForm.class )+File.separatorChar;
	protected Map<ComponentProperty, String> componentProperties; 
	protected Map<String, List<WFRAction>> actions;
	
	public TipoServicoForm(final WFRSystem system, final DBConnection db) throws Exception {
		super(system, db, 26);
	}

	/**
	 * Besides returning the loaded properties, this fills componentProperties and actions; until
	 * it runs, both fields are null.
	 */
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties p = new WebrunProperties();
		p.load( dir+"TipoServicoForm.xml" );
		componentProperties = p.getComponentProperties();
		actions = WFRAction.loadActionsFromXML( new File(dir+"TipoServicoForm.actions.xml") );
		return p;
	}

	/**
	 * A fresh list is built on each call. Component order follows the add calls, and each
	 * anonymous component's overrides read files under dir named after it.
	 */
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> list = new ArrayList<>();
		// The id and character code go unchanged to the WFRComponent constructor, along with this
		// form as the owner.
		list.add( new WFRComponent(db, this, 418, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File(dir+"EDTTSE_COD.actions.xml") );
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load( dir+"EDTTSE_COD.xml" );
				return p;
			}
		});
		list.add( new WFRComponent(db, this, 419, 'E') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File(dir+"EDTTSE_DESCRICAO.actions.xml") );
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load( dir+"EDTTSE_DESCRICAO.xml" );
				return p;
			}
		});
		list.add( new WFRComponent(db, this, 425, 'M') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File(dir+"EDTTSE_INSTRUCAO.actions.xml") );
			}
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load( dir+"EDTTSE_INSTRUCAO.xml" );
				return p;
			}
		});
		return list;
	}
	public WFRForm getForm() { return this; }
	
	@Override public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}
	/**
	 * Never returns null. For FONTEDEDADOS, a null value, a blank value, or "(Conexão Principal)"
	 * (compared after trim and ignoring case) all become "". For other properties only null is
	 * mapped to "", so "  " is returned as is.
	 */
	@Override public String getProperty(ComponentProperty property) {
		String value = componentProperties.get(property);
		if ( property==ComponentProperty.FONTEDEDADOS ) {
			if ( value==null || value.trim().length()==0 || value.trim().equalsIgnoreCase("(Conexão Principal)") ) {
				value = "";
			}
		}
		return value!=null? value : "";
	}
	/**
	 * Yields null when refId is absent from the loaded map.
	 */
	@Override public List<WFRAction> getActions(String refId) {
		return actions.get(refId);
	}
	
	/**
	 * Ignores db and writes "S" or "N". It saves to the file createFormProperties reads, so the
	 * flag persists across loads.
	 */
	@Override protected void updateLog(final boolean log, final DBConnection db) throws Exception {
		formProperties.put("FRM_LOG", log? "S" : "N");
		formProperties.save(dir+"TipoServicoForm.xml");
	}
}
