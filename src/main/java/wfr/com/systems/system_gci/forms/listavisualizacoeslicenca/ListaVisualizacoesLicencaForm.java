/*
 * Builds a form whose layout, actions and five child components are all read from XML files
 * sitting beside the compiled class. createFormProperties loads the form's own XML and, in the
 * same step, fills the componentProperties and actions fields that getProperty, getActions and
 * getAllActions read, so it has to run before any of those. createComponentsList builds one
 * anonymous WFRComponent per child, and each child loads its own properties file and actions file
 * by name from the same folder. updateLog writes the log flag back into the form XML, so the
 * setting is still there on the next load.
 */
package wfr.com.systems.system_gci.forms.listavisualizacoeslicenca;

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

public class ListaVisualizacoesLicencaForm extends WFRForm {

	/**
	 * Resolved once when the class loads. Every XML path below is this folder plus a bare file
	 * name, so the files must sit next to this class.
	 */
	private final static String dir = Functions.classFolder( ListaVisualizacoesLicencaForm.class ) + File.separatorChar;

	/**
	 * Null until createFormProperties runs; getProperty reads it with no null check.
	 */
	protected Map<ComponentProperty,String>     componentProperties;
	/**
	 * Action lists keyed by name, taken from the form's actions XML. This field is also null until
	 * createFormProperties runs.
	 */
	protected Map<String,List<WFRAction>>       actions;

	public ListaVisualizacoesLicencaForm( WFRSystem pai , DBConnection db ) throws Exception {
		super( pai , db , 464571336 );
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties formProperties = new  WebrunProperties ();
        formProperties.load( dir + "ListaVisualizacoesLicencaForm.xml" );

		// Both fields come from this same load, so the accessors answer from the very file whose
		// properties are returned here.
		componentProperties = formProperties.getComponentProperties();
		actions             = WFRAction.loadActionsFromXML( new File( dir + "ListaVisualizacoesLicencaForm.actions.xml" ) );

        return formProperties;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> components = new ArrayList<WFRComponent>();

		// Each child gets this form as its parent, a fixed id and a type letter, and the list
		// keeps the order of these add calls. Each child's two overrides load its actions and
		// properties from files named after it.
		components.add( new WFRComponent( db , this , 1032672 , 'E' ) {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File( dir + "EDTLVS_DATA_REG.actions.xml" ) );
			}

			@Override
			protected  WebrunProperties createComponentProperties() throws Exception {
                // This local shadows the form's componentProperties field. It is a separate
                // object, so the form's map is left untouched.
                WebrunProperties componentProperties = new  WebrunProperties ();
                componentProperties.load( dir + "EDTLVS_DATA_REG.xml" );
                return componentProperties;
			}
		});

		components.add( new WFRComponent( db , this , 1032670 , 'E' ) {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File( dir + "EDTPES_NOME.actions.xml" ) );
			}

			@Override
			protected  WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties componentProperties = new  WebrunProperties ();
                componentProperties.load( dir + "EDTPES_NOME.xml" );
                return componentProperties;
			}
		});

		components.add( new WFRComponent( db , this , 1032671 , 'E' ) {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File( dir + "EDTPES_STATUS.actions.xml" ) );
			}

			@Override
			protected  WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties componentProperties = new  WebrunProperties ();
                componentProperties.load( dir + "EDTPES_STATUS.xml" );
                return componentProperties;
			}
		});

		components.add( new WFRComponent( db , this , 1032674 , 'E' ) {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File( dir + "EDTLVS_FONTE_LEGENDA.actions.xml" ) );
			}

			@Override
			protected  WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties componentProperties = new  WebrunProperties ();
                componentProperties.load( dir + "EDTLVS_FONTE_LEGENDA.xml" );
                return componentProperties;
			}
		});

		components.add( new WFRComponent( db , this , 1032673 , 'E' ) {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File( dir + "EDTSIL_DESCRICAO.actions.xml" ) );
			}

			@Override
			protected  WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties componentProperties = new  WebrunProperties ();
                componentProperties.load( dir + "EDTSIL_DESCRICAO.xml" );
                return componentProperties;
			}
		});

		return components;
	}

	@Override
	public WFRForm getForm() {
		return this;
	}

	@Override
	public Map<String,List<WFRAction>> getAllActions() {
		return actions;
	}

	@Override
	public String getProperty( ComponentProperty property ) {
		String propertyValue = componentProperties.get( property );

		// This applies only to the data-source property. A missing value, a blank value, or
		// "(Conexão Principal)" in any letter case after trimming all collapse to "". For example,
		// "  (conexão principal) " returns "". Other properties keep any whitespace as stored.
		if ( ( property == ComponentProperty.FONTEDEDADOS ) && ( propertyValue == null || propertyValue.trim().length() == 0 || propertyValue.trim().equalsIgnoreCase( "(Conexão Principal)" ) ) )
			propertyValue = "";

		// Any other absent property also comes back as "", so a value returned from here is never
		// null.
		return propertyValue != null ? propertyValue : "";
	}

	@Override
	public List<WFRAction> getActions( String name ) {
		// Unlike getProperty, no default is substituted: the map's own result for an unknown name
		// is passed through.
		return actions.get( name );
	}

	@Override
	protected void updateLog( boolean logAtivado , DBConnection db ) throws Exception {
		// Sets FRM_LOG to S or N in the loaded properties, then saves them to the same file
		// createFormProperties reads, so the flag survives the next load.
		formProperties.put( "FRM_LOG" , logAtivado ? "S" : "N" );
		formProperties.save( dir + "ListaVisualizacoesLicencaForm.xml" );
	}

}
