/*
 * Declares a form whose definition lives entirely in XML files beside the compiled class, resolved
 * through the static dir prefix. createFormProperties reads the form's property file and its
 * actions file, keeping the component property map and the event-to-actions map in fields for
 * later lookups. createComponentsList builds three components, each an anonymous WFRComponent that
 * loads its own actions and properties file named after it. getProperty normalizes the data-source
 * property and never returns null, while getActions returns the raw map entry. updateLog persists
 * a log flag into the form XML.
 */
package wfr.com.systems.system_gci.forms.exemplouploadedownloaddearquivograde;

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

public class ExemploUploadEDownloadDeArquivoGradeForm extends WFRForm {

	/**
	 * Shared by the form and all its anonymous components, which read it from the enclosing class.
	 */
	private static String dir = Functions.classFolder(ExemploUploadEDownloadDeArquivoGradeForm.class) + File.separatorChar;

	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	public ExemploUploadEDownloadDeArquivoGradeForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 464569293);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties props = new WebrunProperties();
		props.load(dir + "ExemploUploadEDownloadDeArquivoGradeForm.xml");
		this.componentProperties = props.getComponentProperties();
		// Kept in a field because getActions and getAllActions serve from this map rather than
		// reloading the file.
		this.actions = WFRAction.loadActionsFromXML(new File(dir + "ExemploUploadEDownloadDeArquivoGradeForm.actions.xml"));
		return props;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> ret = new ArrayList<>();

		// Each component gets a numeric id and a one-character type code, and resolves its files
		// lazily through its two overrides; the list order here is the order the components are
		// returned in.
		ret.add(new WFRComponent(db, this, 1031904, 'E') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTID.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTID.xml");
				return props;
			}
		});
		ret.add(new WFRComponent(db, this, 1031905, 'E') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTNOME.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "EDTNOME.xml");
				return props;
			}
		});
		ret.add(new WFRComponent(db, this, 1031906, 'B') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "BtDownload.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "BtDownload.xml");
				return props;
			}
		});
		
		return ret;
	}

	@Override
	public WFRForm getForm() {
		return this;
	}

	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		return this.actions;
	}

	@Override
	public String getProperty(ComponentProperty name) {
		String val = this.componentProperties.get(name);

		// Empty, whitespace-only and "(Conexão Principal)" values collapse to "" for this one
		// property; for any other property, a missing value becomes "" at the return below.
		if (name == ComponentProperty.FONTEDEDADOS && (val == null || val.trim().length() == 0 || val.trim().equalsIgnoreCase("(Conexão Principal)"))) {
			val = "";
		}

		return val != null ? val : "";
	}

	@Override
	public List<WFRAction> getActions(String eventName) {
		// Unlike getProperty, no empty default is substituted, so callers get exactly what the
		// loaded map holds for this event name.
		return this.actions.get(eventName);
	}

	@Override
	protected void updateLog(boolean btnLog, DBConnection db) throws Exception {
		this.formProperties.put("FRM_LOG", btnLog ? "S" : "N");
		// The flag is stored as "S" for true and "N" for false before the whole property set is
		// written back.
		this.formProperties.save(dir + "ExemploUploadEDownloadDeArquivoGradeForm.xml");
	}
}
