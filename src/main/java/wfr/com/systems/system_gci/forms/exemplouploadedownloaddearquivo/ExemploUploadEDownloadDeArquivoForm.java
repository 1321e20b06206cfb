/*
 * Builds a form's definition from XML files stored in this class's own folder: one file pair holds
 * the form's properties and event actions, and one pair per component holds that component's.
 * createFormProperties loads the form file and also fills the componentProperties and actions
 * fields, which getProperty, getActions and getAllActions read, so it must have run before those
 * accessors are used. createComponentsList adds two components in a fixed order. updateLog saves
 * the inherited formProperties back to the form's XML path with a log flag set.
 */
package wfr.com.systems.system_gci.forms.exemplouploadedownloaddearquivo;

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

public class ExemploUploadEDownloadDeArquivoForm extends WFRForm {

	/**
	 * Computed once per class, with a trailing separator, so every file name below is simply
	 * appended to it.
	 */
	private static String dir = Functions.classFolder(ExemploUploadEDownloadDeArquivoForm.class) + File.separatorChar;

	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	public ExemploUploadEDownloadDeArquivoForm(WFRSystem system, DBConnection db) throws Exception {
		super(system, db, 464569294);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties props = new WebrunProperties();
		props.load(dir + "ExemploUploadEDownloadDeArquivoForm.xml");
		// Side effect of loading: these two fields are assigned here and nowhere else in this
		// class, so they stay null until this method runs.
		this.componentProperties = props.getComponentProperties();
		this.actions = WFRAction.loadActionsFromXML(new File(dir + "ExemploUploadEDownloadDeArquivoForm.actions.xml"));
		return props;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> ret = new ArrayList<>();

		ret.add(new WFRComponent(db, this, 1031908, 'B') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "BtUpload.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "BtUpload.xml");
				return props;
			}
		});
		ret.add(new WFRComponent(db, this, 1031909, 'G') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKERGRID.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties props = new WebrunProperties();
				props.load(dir + "TMAKERGRID.xml");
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

		// Only the FONTEDEDADOS property gets this treatment: a blank value or the literal
		// "(Conexão Principal)" becomes "". For example, " (conexão principal) " trims to a
		// case-insensitive match and returns "".
		if (name == ComponentProperty.FONTEDEDADOS && (val == null || val.trim().length() == 0 || val.trim().equalsIgnoreCase("(Conexão Principal)"))) {
			val = "";
		}

		return val != null ? val : "";
	}

	@Override
	public List<WFRAction> getActions(String eventName) {
		return this.actions.get(eventName);
	}

	@Override
	protected void updateLog(boolean btnLog, DBConnection db) throws Exception {
		this.formProperties.put("FRM_LOG", btnLog ? "S" : "N");
		// Writes to the same path createFormProperties loads, so the flag is read back the next
		// time the form properties are loaded.
		this.formProperties.save(dir + "ExemploUploadEDownloadDeArquivoForm.xml");
	}
}
