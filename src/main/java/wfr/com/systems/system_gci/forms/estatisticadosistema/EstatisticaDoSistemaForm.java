/*
 * Builds a form of nine 'L', four 'V' and four 'W' components, all described by XML files beside
 * the compiled class. createFormProperties loads the form's own property file, caches the
 * component-property map and the event-to-actions map, and returns the properties to the WFRForm
 * base class. createComponentsList creates the seventeen components in a fixed order, each reading
 * its own actions and properties file. getProperty and getActions only read the cached maps, so
 * they need createFormProperties to have run first. updateLog rewrites the log flag into the same
 * property file so it survives reloading.
 */
package wfr.com.systems.system_gci.forms.estatisticadosistema;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import wfr.com.WFRAction;
import wfr.com.WFRComponent;
import wfr.com.WFRForm;
import wfr.com.WebrunProperties;
import wfr.database.DBConnection;
import wfr.sys.HTMLInterface.ComponentProperty;

public class EstatisticaDoSistemaForm extends WFRForm
{
	//Private properties
	private static String dir = wfr.util.Functions.classFolder(EstatisticaDoSistemaForm.class) + File.separatorChar;
	
	//Protected properties
	protected Map<ComponentProperty, String> componentProperties;
	protected Map<String, List<WFRAction>> actions;

	@Override
	protected wfr.com.WebrunProperties createFormProperties() throws Exception
	{
		wfr.com.WebrunProperties prop = new wfr.com.WebrunProperties();
		prop.load(dir + "EstatisticaDoSistemaForm.xml");
		// The component-property map is taken from the same loaded object that is returned, so
		// getProperty reflects this file's contents.
		componentProperties = prop.getComponentProperties();
		// Actions live in a second file; if it cannot be read, the exception propagates and the
		// form is not built.
		actions = wfr.com.WFRAction.loadActionsFromXML(new File(dir + "EstatisticaDoSistemaForm.actions.xml"));
		return prop;
	}
	
	@Override
	protected List<WFRComponent> createComponentsList() throws Exception
	{
		// List order is the order of the add calls, which here follows the ascending ids from
		// 100000455 to 100000471.
		List<WFRComponent> l = new ArrayList<WFRComponent>();
		// Each anonymous subclass overrides only the two loaders, pointing them at files named
		// after the component, such as MakerLabel7.actions.xml and MakerLabel7.xml.
		l.add(new WFRComponent(db, this, 100000455, 'L'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EstatisticaDoSistemaForm.dir + "MakerLabel7.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EstatisticaDoSistemaForm.dir + "MakerLabel7.xml");
					return prop;
				}
			});
			// Same pattern with the next id; only the file base name and type character change
			// between components.
			l.add(new WFRComponent(db, this, 100000456, 'L'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EstatisticaDoSistemaForm.dir + "Criacao.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EstatisticaDoSistemaForm.dir + "Criacao.xml");
					return prop;
				}
			});
			l.add(new WFRComponent(db, this, 100000457, 'L'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EstatisticaDoSistemaForm.dir + "MakerLabel8.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EstatisticaDoSistemaForm.dir + "MakerLabel8.xml");
					return prop;
				}
			});
			l.add(new WFRComponent(db, this, 100000458, 'L'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EstatisticaDoSistemaForm.dir + "Ultima.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EstatisticaDoSistemaForm.dir + "Ultima.xml");
					return prop;
				}
			});
			l.add(new WFRComponent(db, this, 100000459, 'L'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EstatisticaDoSistemaForm.dir + "Usuariosalvar.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EstatisticaDoSistemaForm.dir + "Usuariosalvar.xml");
					return prop;
				}
			});
			l.add(new WFRComponent(db, this, 100000460, 'L'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EstatisticaDoSistemaForm.dir + "MakerLabel10.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EstatisticaDoSistemaForm.dir + "MakerLabel10.xml");
					return prop;
				}
			});
			l.add(new WFRComponent(db, this, 100000461, 'L'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EstatisticaDoSistemaForm.dir + "MakerLabel9.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EstatisticaDoSistemaForm.dir + "MakerLabel9.xml");
					return prop;
				}
			});
			// First 'V' component; its type character differs but its files load the same way as
			// the labels.
			l.add(new WFRComponent(db, this, 100000462, 'V'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EstatisticaDoSistemaForm.dir + "MakerBevel2.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EstatisticaDoSistemaForm.dir + "MakerBevel2.xml");
					return prop;
				}
			});
			// Another 'L' component placed between 'V' components, showing that list order follows
			// the ids rather than grouping by type.
			l.add(new WFRComponent(db, this, 100000463, 'L'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EstatisticaDoSistemaForm.dir + "MakerLabel2.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EstatisticaDoSistemaForm.dir + "MakerLabel2.xml");
					return prop;
				}
			});
			l.add(new WFRComponent(db, this, 100000464, 'V'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EstatisticaDoSistemaForm.dir + "MakerBevel4.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EstatisticaDoSistemaForm.dir + "MakerBevel4.xml");
					return prop;
				}
			});
			l.add(new WFRComponent(db, this, 100000465, 'V'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EstatisticaDoSistemaForm.dir + "MakerBevel6.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EstatisticaDoSistemaForm.dir + "MakerBevel6.xml");
					return prop;
				}
			});
			// First of four 'W' components, each with its own Grafico file pair.
			l.add(new WFRComponent(db, this, 100000466, 'W'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EstatisticaDoSistemaForm.dir + "Grafico1.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EstatisticaDoSistemaForm.dir + "Grafico1.xml");
					return prop;
				}
			});
			// Grafico comes after Grafico1 because the order follows the ids, not the names.
			l.add(new WFRComponent(db, this, 100000467, 'W'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EstatisticaDoSistemaForm.dir + "Grafico.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EstatisticaDoSistemaForm.dir + "Grafico.xml");
					return prop;
				}
			});
			l.add(new WFRComponent(db, this, 100000468, 'W'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EstatisticaDoSistemaForm.dir + "Grafico4.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EstatisticaDoSistemaForm.dir + "Grafico4.xml");
					return prop;
				}
			});
			l.add(new WFRComponent(db, this, 100000469, 'V'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EstatisticaDoSistemaForm.dir + "MakerBevel8.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EstatisticaDoSistemaForm.dir + "MakerBevel8.xml");
					return prop;
				}
			});
			// Grafico3 is added after Grafico4, again matching its higher id.
			l.add(new WFRComponent(db, this, 100000470, 'W'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EstatisticaDoSistemaForm.dir + "Grafico3.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EstatisticaDoSistemaForm.dir + "Grafico3.xml");
					return prop;
				}
			});
			// Last component added; any new component must also get its two XML files in dir or
			// loading throws.
			l.add(new WFRComponent(db, this, 100000471, 'L'){
			
				@Override
				protected Map<String, List<WFRAction>> createComponentActions() throws Exception
				{
					return WFRAction.loadActionsFromXML(new File(EstatisticaDoSistemaForm.dir + "NomeSistema.actions.xml"));
				}
			
				@Override
				protected WebrunProperties createComponentProperties() throws Exception
				{
					WebrunProperties prop = new WebrunProperties();
					prop.load(EstatisticaDoSistemaForm.dir + "NomeSistema.xml");
					return prop;
				}
			});
		// Returns a new list on each call, so callers do not share one list between calls.
		return l;
	}
	
	public WFRForm getForm()
	{
		return this;
	}
	
	public Map<String, List<WFRAction>> getAllActions()
	{
		return actions;
	}

	public String getProperty(ComponentProperty p)
	{
		String val = componentProperties.get(p);
		// Example: for FONTEDEDADOS, a stored value of "(CONEXÃO PRINCIPAL)" matches ignoring case
		// and yields ""; for any property with no entry, the null falls through to the final line
		// and also yields "".
		if(p == ComponentProperty.FONTEDEDADOS && (val == null || val.trim().length() == 0 || val.trim().equalsIgnoreCase("(Conexão Principal)")))
			val = "";
		return val != null ? val : "";
	}
	
	public List<WFRAction> getActions(String event)
	{
		// Returns null rather than an empty list when no actions are mapped to the event, so
		// callers must check.
		return actions.get(event);
	}

	public EstatisticaDoSistemaForm(wfr.com.WFRSystem parent, wfr.database.DBConnection db) throws Exception
	{
		// Passes a fixed numeric form id to the base class along with the parent system and
		// connection.
		super(parent, db, 496999083);
	}

	@Override
	protected void updateLog(boolean log, DBConnection db) throws Exception
	{
		// Writes "S" when logging is on and "N" otherwise into the inherited formProperties.
		formProperties.put("FRM_LOG", log ? "S" : "N");
		// Saves over the file createFormProperties loads, so the flag is seen on the next load.
		formProperties.save(dir + "EstatisticaDoSistemaForm.xml");
	}
}
