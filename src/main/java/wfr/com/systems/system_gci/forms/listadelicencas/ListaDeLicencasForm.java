/*
 * Sets up a form whose properties, component list and event actions are all read from XML files
 * kept in the folder of this compiled class, not built in code. createFormProperties loads the
 * form's own XML and its actions file and stores the results in fields. getProperty, getActions
 * and getAllActions only read those fields, so they depend on that method having run first.
 * createComponentsList returns one anonymous component per control, and each component loads its
 * own properties and actions file from the same folder. updateLog writes a flag back into the
 * form's XML file, so it changes a file on disk rather than only memory.
 */
package wfr.com.systems.system_gci.forms.listadelicencas;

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

public class ListaDeLicencasForm extends WFRForm
{
	/**
	 * Folder of the compiled class with a trailing separator, so a bare file name can be appended
	 * directly. Every XML path in this class is built from it, including those in the anonymous
	 * components. It is static, so all instances share one folder.
	 */
	private static String dir = Functions.classFolder(ListaDeLicencasForm.class) + File.separatorChar;

	/**
	 * Filled only in createFormProperties. getProperty calls get on this map without a null check,
	 * so calling it before the form properties are created throws a NullPointerException.
	 */
	protected Map<ComponentProperty, String> componentProperties;
	/**
	 * Action lists keyed by string, loaded in createFormProperties. getAllActions hands out this
	 * same map, so changes made by a caller show up in later getActions lookups.
	 */
	protected Map<String, List<WFRAction>> actions;

	public ListaDeLicencasForm(WFRSystem owner, DBConnection db) throws Exception
	{
		// Passes the owner, the connection and a fixed numeric code to the base form. No other
		// setup happens here; the fields stay null until createFormProperties runs.
		super(owner, db, 464571330);
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception
	{
		WebrunProperties prop = new WebrunProperties();
		// The form XML sits next to the class in dir. Any load failure propagates to the caller,
		// because the method declares Exception.
		prop.load(dir + "ListaDeLicencasForm.xml");
		// Keeps the per-property map so getProperty can answer lookups later without reading the
		// file again.
		componentProperties = prop.getComponentProperties();

		// Form-level actions are loaded in the same step as the properties, so getActions and
		// getAllActions only have data once this override has run.
		actions = WFRAction.loadActionsFromXML(new File(dir + "ListaDeLicencasForm.actions.xml"));

		return prop;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception
	{
		// Components are appended in the order written below, and the returned ArrayList keeps
		// that order.
		List<WFRComponent> ret = new ArrayList<WFRComponent>();

		// Each entry is an anonymous subclass that points the two loaders at files named after its
		// control: "<name>.actions.xml" for actions and "<name>.xml" for properties. The
		// constructor gets the connection, this form as parent, a numeric code and a type
		// character, all passed as given. To add a control, repeat this block with a new code, a
		// new character and a new pair of files in dir.
		ret.add(new WFRComponent(this.db, this, 1041446, 'L')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				// Resolved against the static dir, so a label's actions file must sit in the same
				// folder as the form's own XML.
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "MakerLabel1.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1041447, 'L')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "MakerLabel2.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "MakerLabel2.xml");
				return prop;
			}
		}
		);

		// The numeric codes in this list are not in ascending order. The list follows the order of
		// the blocks, not the codes, so moving a block changes its position in the returned list.
		ret.add(new WFRComponent(this.db, this, 1032514, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTLP_SIGLA1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "EDTTLP_SIGLA1.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1032509, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NOME_PERM.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "EDTPES_NOME_PERM.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1032512, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "EDTTLP_NOME.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "EDTTLP_NOME.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1032511, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "EDTSIL_STATUS_FINANCEIRO.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "EDTSIL_STATUS_FINANCEIRO.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1032531, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "EDTSIL_STATUS_FINANCEIRO1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "EDTSIL_STATUS_FINANCEIRO1.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1032532, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "EDTSIL_STATUS_FINANCEIRO2.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "EDTSIL_STATUS_FINANCEIRO2.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1032571, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "ED_LIC_VENCIDA.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "ED_LIC_VENCIDA.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1032572, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "ED_LIC_VALIDADE.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "ED_LIC_VALIDADE.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1040682, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "ED_SIL_DESCRICAO.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "ED_SIL_DESCRICAO.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1040808, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "TMAKEREDIT.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1040809, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT1.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "TMAKEREDIT1.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1040810, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT2.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "TMAKEREDIT2.xml");
				return prop;
			}
		}
		);

		// The TMAKEREDIT4 files are added before the TMAKEREDIT3 files, so in the returned list
		// the files are not in suffix order either.
		ret.add(new WFRComponent(this.db, this, 1040812, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT4.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "TMAKEREDIT4.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1040811, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT3.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "TMAKEREDIT3.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1040813, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT5.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "TMAKEREDIT5.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1040814, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "TMAKEREDIT6.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "TMAKEREDIT6.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1041444, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "ED_EQP_DESCRICAO.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "ED_EQP_DESCRICAO.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1041445, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "ED_LIC_VALOR.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "ED_LIC_VALOR.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1041448, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "ED_LIC_ANO.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "ED_LIC_ANO.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1041449, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "ED_END_PERM.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "ED_END_PERM.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1041457, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "ED_BAIRRO_PERM.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "ED_BAIRRO_PERM.xml");
				return prop;
			}
		}
		);

		ret.add(new WFRComponent(this.db, this, 1032573, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "ED_LIC_TIPO_SOLICITACAO.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "ED_LIC_TIPO_SOLICITACAO.xml");
				return prop;
			}
		}
		);

		// Added last even though its code is the lowest in the list, which confirms that only the
		// order of the blocks decides the order of the list.
		ret.add(new WFRComponent(this.db, this, 1032508, 'E')
		{
			@Override
			protected Map<String, List<WFRAction>> createComponentActions() throws Exception
			{
				return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD.actions.xml"));
			}

			@Override
			protected WebrunProperties createComponentProperties() throws Exception
			{
				WebrunProperties prop = new WebrunProperties();
				prop.load(dir + "EDTLIC_COD.xml");
				return prop;
			}
		}
		);

		return ret;
	}

	/**
	 * Returns this same instance under the base form type.
	 */
	public WFRForm getForm()
	{
		return this;
	}

	@Override
	public Map<String, List<WFRAction>> getAllActions()
	{
		// Returns the stored map itself, not a copy. It is null if createFormProperties has not
		// run yet.
		return actions;
	}

	@Override
	public String getProperty(ComponentProperty p)
	{
		// Returns null when the form XML does not define this property.
		String ret = componentProperties.get(p);

		// For the data-source property only, a null value, a blank value or the label "(Conexão
		// Principal)" all collapse to an empty string. The label match ignores case and
		// surrounding spaces. For example, "  (conexão principal) " trims to the label, matches
		// ignoring case, and becomes "". Other properties keep their raw text, including any
		// whitespace.
		if (p == ComponentProperty.FONTEDEDADOS && (ret == null || ret.trim().length() == 0 || ret.trim().equalsIgnoreCase("(Conex\u00e3o Principal)")))
		{
			ret = "";
		}

		// Turns a missing value into "", so this method never returns null. For example, an unset
		// property gives "" rather than null.
		return ret != null ? ret : "";
	}

	@Override
	public List<WFRAction> getActions(String prop)
	{
		// Returns null when the key has no actions. It throws a NullPointerException if the
		// actions map has not been loaded yet.
		return actions.get(prop);
	}

	@Override
	protected void updateLog(boolean newValue, DBConnection db) throws Exception
	{
		// Stores "S" when newValue is true and "N" when it is false, under the FRM_LOG key of the
		// inherited form properties.
		formProperties.put("FRM_LOG", newValue ? "S" : "N");
		// Saves to the same path that createFormProperties loads from, so the new flag stays on
		// disk. The flag is read back the next time the form properties are created.
		formProperties.save(dir + "ListaDeLicencasForm.xml");
	}
}
