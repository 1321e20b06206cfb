/*
 * Builds a form of eleven components, each an anonymous WFRComponent that reads its own
 * .actions.xml and .xml files from the class folder when its create methods are called.
 * createFormProperties loads the form-level settings and action table into componentProperties and
 * actions; getProperty, getAllActions and getActions only read those fields, so it has to run
 * before them. The component list is returned in the order the components are added, and updateLog
 * writes the FRM_LOG flag back into GaleriaDeImagensForm.xml.
 */
package wfr.com.systems.system_gci.forms.galeriadeimagens;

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

public class GaleriaDeImagensForm extends WFRForm {

	/**
	 * The trailing separator is included, so a name such as "Lb_tag.xml" appended to it forms a
	 * full path.
	 */
	private static String dir = Functions.classFolder(GaleriaDeImagensForm.class)
			+ File.separatorChar;
	
	protected Map<ComponentProperty, String> componentProperties;
	
	protected Map<String, List<WFRAction>> actions;

	public GaleriaDeImagensForm(WFRSystem system, DBConnection db)
			throws Exception {
		super(system, db, 37);
	}
	
	protected WebrunProperties createFormProperties() throws Exception{
		WebrunProperties properties = new WebrunProperties();
		properties.load(dir + "GaleriaDeImagensForm.xml");
		componentProperties = properties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir
				+ "GaleriaDeImagensForm.actions.xml"));
		return properties;
	}
	
	protected List<WFRComponent> createComponentsList() throws Exception{
		List<WFRComponent> components = new ArrayList<WFRComponent>();

		// Ids here are not in numeric order: 531 comes first, and the list mixes 'V', 'B', 'L',
		// 'E' and 'W' entries, so any change must keep each id with its own file pair.
		components.add(new WFRComponent(db, this, 531, 'V') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBEVEL5.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties()
					throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKERBEVEL5.xml");
				return properties;
			}
		});

		// Ids 1030227 and 1031747 lie far outside the 530 to 541 range of the other components;
		// each stays tied to its own pair of files.
		components.add(new WFRComponent(db, this, 1030227, 'B') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir
						+ "Bt_foto_principal.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties()
					throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Bt_foto_principal.xml");
				return properties;
			}
		});

		components.add(new WFRComponent(db, this, 1031747, 'B') {
			
			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir
						+ "Bt_excluir_foto.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Bt_excluir_foto.xml");
				return properties;
			}
		});
		
		// Id 540 pairs with Bt_editar_foto, while 536 and 541 go to the labels further down, so
		// file names cannot be inferred from ids.
		components.add(new WFRComponent(db, this, 540, 'B') {
			
			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir
						+ "Bt_editar_foto.actions.xml"));
			}

			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Bt_editar_foto.xml");
				return properties;
			}
		});
		
		// As in every block here, the .actions.xml file is parsed into a map from name to action
		// list and the .xml file into a WebrunProperties object.
		components.add(new WFRComponent(db, this, 535, 'B') {
			
			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir
						+ "Bt_nova_foto.actions.xml"));
			}
			
			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Bt_nova_foto.xml");
				return properties;
			}
		});
		
		components.add(new WFRComponent(db, this, 533, 'B') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBUTTON1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties()
					throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKERBUTTON1.xml");
				return properties;
			}
		});

		// Second component with code 'V'; its files are TMAKERBEVEL3, distinct from the
		// TMAKERBEVEL5 pair used by the first.
		components.add(new WFRComponent(db, this, 532, 'V') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir
						+ "TMAKERBEVEL3.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties()
					throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "TMAKERBEVEL3.xml");
				return properties;
			}
		});

		// Two components with code 'L' follow, reading the Lb_legenda and Lb_tag file pairs.
		components.add(new WFRComponent(db, this, 536, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir
						+ "Lb_legenda.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties()
					throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Lb_legenda.xml");
				return properties;
			}
		});

		components.add(new WFRComponent(db, this, 541, 'L') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir
						+ "Lb_tag.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties()
					throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Lb_tag.xml");
				return properties;
			}
			
		});

		// The only component with code 'E' in this form.
		components.add(new WFRComponent(db, this, 539, 'E') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir
						+ "Ed_atualizar_galeria.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties()
					throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Ed_atualizar_galeria.xml");
				return properties;
			}
		});

		// Added last although its id, 530, is the lowest in the list; with an ArrayList it stays
		// last in the returned order.
		components.add(new WFRComponent(db, this, 530, 'W') {

			@Override
			protected Map<String, List<WFRAction>> createComponentActions()
					throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir
						+ "GaleriaDeImagens.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties()
					throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "GaleriaDeImagens.xml");
				return properties;
			}
		});

		return components;
	}
	

	@Override
	public WFRForm getForm() {
		return this;
	}

	@Override
	public Map<String, List<WFRAction>> getAllActions() {
		return actions;
	}

	@Override
	public String getProperty(ComponentProperty property) {
		String value = componentProperties.get(property);
		// A FONTEDEDADOS value of "(CONEXÃO PRINCIPAL)" matches because the comparison ignores
		// case, and it comes back as "" just like a missing value.
		if ((property == ComponentProperty.FONTEDEDADOS)
				&& (value == null || value.trim().length() == 0 || value
						.trim().equalsIgnoreCase("(Conexão Principal)"))) {
			value = "";
		}
		return (value != null) ? value : "";
	}

	@Override
	public List<WFRAction> getActions(String name) {
		// Returns null for a name with no stored actions.
		return actions.get(name);
	}

	@Override
	protected void updateLog(boolean generateLog, DBConnection db)
			throws Exception {
		// "S" for true and "N" for false, then saved to the form file at once so the setting
		// persists.
		formProperties.put("FRM_LOG", generateLog ? "S" : "N");
		formProperties.save(dir + "GaleriaDeImagensForm.xml");
	}

}
