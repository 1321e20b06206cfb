/*
 * Builds a form whose settings, actions and fifteen components are each described by XML files
 * next to its compiled class. createFormProperties reads the form XML and actions file and stores
 * component properties and named action lists in fields. getProperty and getActions read those
 * fields, so they depend on createFormProperties having run first. createComponentsList returns
 * fifteen components, each an anonymous subclass that names its own properties file and actions
 * file. updateLog persists the logging flag by rewriting the form XML.
 */
package wfr.com.systems.system_gci.forms.informacoesdopermissionario;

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

public class InformacoesDoPermissionarioForm extends WFRForm {

	/**
	 * Shared by the form and by every anonymous component below, which can reach it because it is
	 * a static field of the enclosing class.
	 */
	private static String dir = Functions.classFolder(InformacoesDoPermissionarioForm.class) + File.separatorChar;
	/**
	 * Filled only by createFormProperties; until then it is null and getProperty would throw a
	 * NullPointerException.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Maps an action name to its list of actions, as loaded from the form's actions XML;
	 * getActions and getAllActions both read it.
	 */
	protected Map<String, List<WFRAction>> actions;

	public InformacoesDoPermissionarioForm(WFRSystem system, DBConnection db) throws Exception {
		// The form identifier is passed straight to the superclass, and the type adds no other
		// setup here.
		super(system, db, 464569279);
	}

	@SuppressWarnings("serial")
	protected WebrunProperties createFormProperties() throws Exception {
		WebrunProperties properties = new WebrunProperties();
		properties.load(dir + "InformacoesDoPermissionarioForm.xml");
		componentProperties = properties.getComponentProperties();
		actions = WFRAction.loadActionsFromXML(new File(dir + "InformacoesDoPermissionarioForm.actions.xml"));
		return properties;
	}

	@SuppressWarnings("serial")
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> list = new ArrayList<WFRComponent>();
		
		// Components are added in this sequence, and the returned list keeps that order.
		list.add(new WFRComponent(this.db, this, 1032168, 'B') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_imp_cracha.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Bt_imp_cracha.xml");
				return properties;
			}
		});

		list.add(new WFRComponent(this.db, this, 1031744, 'B') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_perm_alterar_senha.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Bt_perm_alterar_senha.xml");
				return properties;
			}
		});
		
		list.add(new WFRComponent(this.db, this, 1031743, 'B') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "Bt_perm_gerar_senha.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "Bt_perm_gerar_senha.xml");
				return properties;
			}
		});
		// This entry and the one for MakerImage1 differ from the rest only in the type character
		// and the file names.
		list.add(new WFRComponent(this.db, this, 1030304, 'I') {
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return WFRAction.loadActionsFromXML(new File(dir + "TMAKERIMAGE.actions.xml"));
				}

				protected WebrunProperties createComponentProperties() throws Exception {
					WebrunProperties properties = new WebrunProperties();
					properties.load(dir + "TMAKERIMAGE.xml");
					return properties;
				}
			});
		list.add(new WFRComponent(this.db, this, 1030294, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NOME.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTPES_NOME.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(this.db, this, 1030303, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_APELIDO.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTPES_APELIDO.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(this.db, this, 1030295, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_SEXO_LEGENDA.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTPES_SEXO_LEGENDA.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(this.db, this, 1030296, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_CELULAR1.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTPES_CELULAR1.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(this.db, this, 1030297, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_CELULAR2.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTPES_CELULAR2.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(this.db, this, 1030298, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_EMAIL.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTPES_EMAIL.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(this.db, this, 1030299, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_EMAIL_STATUS.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTPES_EMAIL_STATUS.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(this.db, this, 1030300, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NASCIMENTO.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTPES_NASCIMENTO.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(this.db, this, 1030301, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_IDADE.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTPES_IDADE.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(this.db, this, 1030293, 'L') {
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML(new File(dir + "EDTEND_ENDERECO_COMPLETO.actions.xml"));
			}

			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties properties = new WebrunProperties();
				properties.load(dir + "EDTEND_ENDERECO_COMPLETO.xml");
				return properties;
			}
		});
		list.add(new WFRComponent(this.db, this, 1041011, 'I') {
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
					return WFRAction.loadActionsFromXML(new File(dir + "MakerImage1.actions.xml"));
				}

				protected WebrunProperties createComponentProperties() throws Exception {
					WebrunProperties properties = new WebrunProperties();
					properties.load(dir + "MakerImage1.xml");
					return properties;
				}
			});
		return list;		
	}

	public WFRForm getForm() {
		// Returns the form itself, so callers that ask a form for its form get the same instance.
		return this;
	}

	public Map<String, List<WFRAction>> getAllActions() {
		// Hands back the field's own map rather than a copy, so any change a caller makes is also
		// seen by getActions.
		return this.actions;
	}

	public String getProperty(ComponentProperty id) {
		// Absent values become "". For FONTEDEDADOS, whitespace-only text and "(Conexão
		// Principal)" in any letter case also collapse to "", so "  " gives "". Any other stored
		// text is returned as is, without trimming.
		String s = this.componentProperties.get(id);
		if (id == ComponentProperty.FONTEDEDADOS
				&& (s == null || s.trim().length() == 0 || s.trim()
						.equalsIgnoreCase("(Conexão Principal)")))
			s = "";
		return (s != null ? s : "");
	}

	public List<WFRAction> getActions(String action) {
		// A plain lookup with no default, so an unknown action name gives whatever the map returns
		// for a missing key.
		return actions.get(action);
	}

	protected void updateLog(boolean log, DBConnection db) throws Exception {
		// Stores "S" when log is true and "N" otherwise, then writes the whole form property set
		// back over its XML file so that the next createFormProperties call reads the new flag.
		formProperties.put("FRM_LOG", (log ? "S" : "N"));
		formProperties.save(dir + "InformacoesDoPermissionarioForm.xml");
	}
}
