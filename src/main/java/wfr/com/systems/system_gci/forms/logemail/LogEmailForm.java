/*
 * Builds a form from XML files beside the class. createFormProperties reads the form file and
 * fills the componentProperties and actions fields, which getProperty, getActions and
 * getAllActions read afterwards, so it must run first. createComponentsList adds three children,
 * each an anonymous WFRComponent with its own pair of files. updateLog stores the log flag in the
 * form XML.
 */
package wfr.com.systems.system_gci.forms.logemail;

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

public class LogEmailForm extends WFRForm {

	/**
	 * The folder of this class plus a separator; each file name below is appended to it.
	 */
	private final static String dir = Functions.classFolder( LogEmailForm.class ) + File.separatorChar;

	protected Map<ComponentProperty,String>     componentProperties;
	protected Map<String,List<WFRAction>>       actions;

	public LogEmailForm( WFRSystem pai , DBConnection db ) throws Exception {
		super( pai , db , 464569274 );
	}

	@Override
	protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties formProperties = new  WebrunProperties ();
        formProperties.load( dir + "LogEmailForm.xml" );

		// This method holds the only assignment of both fields. Until it runs they are null, and
		// the accessors below would fail.
		componentProperties = formProperties.getComponentProperties();
		actions             = WFRAction.loadActionsFromXML( new File( dir + "LogEmailForm.actions.xml" ) );

        return formProperties;
	}

	@Override
	protected List<WFRComponent> createComponentsList() throws Exception {
		List<WFRComponent> components = new ArrayList<WFRComponent>();

		// The three children differ only in id, type letter and the file pair they load. The list
		// keeps the order of these add calls.
		components.add( new WFRComponent( db , this , 1030252 , 'V' ) {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File( dir + "TMAKERBEVEL5.actions.xml" ) );
			}

			@Override
			protected  WebrunProperties createComponentProperties() throws Exception {
                // A fresh local that shadows the form's field of the same name; it does not change
                // the form's map.
                WebrunProperties componentProperties = new  WebrunProperties ();
                componentProperties.load( dir + "TMAKERBEVEL5.xml" );
                return componentProperties;
			}
		});

		components.add( new WFRComponent( db , this , 1030254 , 'B' ) {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File( dir + "Bt_fechar.actions.xml" ) );
			}

			@Override
			protected  WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties componentProperties = new  WebrunProperties ();
                componentProperties.load( dir + "Bt_fechar.xml" );
                return componentProperties;
			}
		});

		components.add( new WFRComponent( db , this , 1030253 , 'G' ) {
			@Override
			protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
				return WFRAction.loadActionsFromXML( new File( dir + "Grade_email.actions.xml" ) );
			}

			@Override
			protected  WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties componentProperties = new  WebrunProperties ();
                componentProperties.load( dir + "Grade_email.xml" );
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

		// A value of "   " or "(CONEXÃO PRINCIPAL)" for the data-source property yields "", the
		// same result as having no value at all.
		if ( ( property == ComponentProperty.FONTEDEDADOS ) && ( propertyValue == null || propertyValue.trim().length() == 0 || propertyValue.trim().equalsIgnoreCase( "(Conexão Principal)" ) ) )
			propertyValue = "";

		return propertyValue != null ? propertyValue : "";
	}

	@Override
	public List<WFRAction> getActions( String name ) {
		// Returns whatever the map holds for the name, with no default.
		return actions.get( name );
	}

	@Override
	protected void updateLog( boolean logAtivado , DBConnection db ) throws Exception {
		// Saves the whole current property set over the form XML, with the flag set to S when
		// enabled and N otherwise.
		formProperties.put( "FRM_LOG" , logAtivado ? "S" : "N" );
		formProperties.save( dir + "LogEmailForm.xml" );
	}

}
