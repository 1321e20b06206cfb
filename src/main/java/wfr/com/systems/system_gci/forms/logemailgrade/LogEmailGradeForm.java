/*
 * Builds a form with nine child components, all configured from XML files beside the compiled
 * class. createFormProperties loads the form file and, in the same step, fills the
 * componentProperties and actions fields. getProperty, getActions and getAllActions rely on those
 * fields, so createFormProperties has to run before them. createComponentsList creates one
 * anonymous WFRComponent per child, and each child reads an actions file and a properties file
 * named after it. updateLog records the log flag in the form XML and saves it.
 */
package wfr.com.systems.system_gci.forms.logemailgrade;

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

public class LogEmailGradeForm extends WFRForm {

	/**
	 * Static, so every instance shares one base folder for its XML files.
	 */
	private final static String dir = Functions.classFolder( LogEmailGradeForm.class ) + File.separatorChar;

	/**
	 * Filled only by createFormProperties; read by getProperty with no null check.
	 */
	protected Map<ComponentProperty,String>     componentProperties;
	/**
	 * Filled only by createFormProperties; getActions and getAllActions hand it out directly.
	 */
	protected Map<String,List<WFRAction>>       actions;

	public LogEmailGradeForm( WFRSystem pai , DBConnection db ) throws Exception {
		// Passes this form's fixed number to the WFRForm constructor. Neither field below is set
		// here.
		super( pai , db , 464569275 );
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties formProperties = new  WebrunProperties ();
        formProperties.load( dir + "LogEmailGradeForm.xml" );

		componentProperties = formProperties.getComponentProperties();
		// This runs after componentProperties is already assigned. If the actions file fails to
		// load, the exception leaves the form with properties set but actions still null.
		actions             = WFRAction.loadActionsFromXML( new File( dir + "LogEmailGradeForm.actions.xml" ) );

        return formProperties;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> components = new ArrayList<WFRComponent>();

		// The first child uses type letter 'B' and the other eight use 'E'. List order is simply
		// the order of these add calls.
		components.add( new WFRComponent( db , this , 1030267 , 'B' ) {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File( dir + "Bt_visu_email.actions.xml" ) );
			}

			@Override
			protected  WebrunProperties createComponentProperties() throws Exception {
                // Shadows the form's componentProperties field with a new object, so loading this
                // child's file leaves the form's map unchanged.
                WebrunProperties componentProperties = new  WebrunProperties ();
                componentProperties.load( dir + "Bt_visu_email.xml" );
                return componentProperties;
			}
		});

		components.add( new WFRComponent( db , this , 1030244 , 'E' ) {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File( dir + "EDTEML_COD.actions.xml" ) );
			}

			@Override
			protected  WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties componentProperties = new  WebrunProperties ();
                componentProperties.load( dir + "EDTEML_COD.xml" );
                return componentProperties;
			}
		});

		components.add( new WFRComponent( db , this , 1030245 , 'E' ) {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File( dir + "EDTDATA_ENVIO.actions.xml" ) );
			}

			@Override
			protected  WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties componentProperties = new  WebrunProperties ();
                componentProperties.load( dir + "EDTDATA_ENVIO.xml" );
                return componentProperties;
			}
		});

		components.add( new WFRComponent( db , this , 1030246 , 'E' ) {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File( dir + "EDTHORA_ENVIO.actions.xml" ) );
			}

			@Override
			protected  WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties componentProperties = new  WebrunProperties ();
                componentProperties.load( dir + "EDTHORA_ENVIO.xml" );
                return componentProperties;
			}
		});

		components.add( new WFRComponent( db , this , 1030248 , 'E' ) {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File( dir + "EDTEML_PARA.actions.xml" ) );
			}

			@Override
			protected  WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties componentProperties = new  WebrunProperties ();
                componentProperties.load( dir + "EDTEML_PARA.xml" );
                return componentProperties;
			}
		});

		components.add( new WFRComponent( db , this , 1030249 , 'E' ) {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File( dir + "EDTEML_ASSUNTO.actions.xml" ) );
			}

			@Override
			protected  WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties componentProperties = new  WebrunProperties ();
                componentProperties.load( dir + "EDTEML_ASSUNTO.xml" );
                return componentProperties;
			}
		});

		// This child is added after the 1030249 child even though its id is lower, so list order
		// does not follow id order.
		components.add( new WFRComponent( db , this , 1030247 , 'E' ) {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File( dir + "EDTEML_DE.actions.xml" ) );
			}

			@Override
			protected  WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties componentProperties = new  WebrunProperties ();
                componentProperties.load( dir + "EDTEML_DE.xml" );
                return componentProperties;
			}
		});

		// Like every child here, this one fixes its file names at compile time. Renaming an XML
		// file means changing both strings in the pair.
		components.add( new WFRComponent( db , this , 1030251 , 'E' ) {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File( dir + "EDTANEXO.actions.xml" ) );
			}

			@Override
			protected  WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties componentProperties = new  WebrunProperties ();
                componentProperties.load( dir + "EDTANEXO.xml" );
                return componentProperties;
			}
		});

		components.add( new WFRComponent( db , this , 1030250 , 'E' ) {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File( dir + "EDTTAMANHO.actions.xml" ) );
			}

			@Override
			protected  WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties componentProperties = new  WebrunProperties ();
                componentProperties.load( dir + "EDTTAMANHO.xml" );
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
		// The lookup happens before the checks below, so a null field fails here for any property.
		String propertyValue = componentProperties.get( property );

		// Only the data-source property is normalized. Null, blank, or "(Conexão Principal)" after
		// trimming, in any case, becomes "". For example, " (conexão principal)" yields "".
		if ( ( property == ComponentProperty.FONTEDEDADOS ) && ( propertyValue == null || propertyValue.trim().length() == 0 || propertyValue.trim().equalsIgnoreCase( "(Conexão Principal)" ) ) )
			propertyValue = "";

		// Every other missing property also maps to "", so callers get a string rather than null.
		return propertyValue != null ? propertyValue : "";
	}

	@Override
	public List<WFRAction> getActions( String name ) {
		// Passes the map's result through for the given name, with no default as getProperty has.
		return actions.get( name );
	}

	@Override
	protected void updateLog( boolean logAtivado , DBConnection db ) throws Exception {
		// Writes S when logging is on and N when it is off, then saves the full property set back
		// to the file createFormProperties loads.
		formProperties.put( "FRM_LOG" , logAtivado ? "S" : "N" );
		formProperties.save( dir + "LogEmailGradeForm.xml" );
	}

}
