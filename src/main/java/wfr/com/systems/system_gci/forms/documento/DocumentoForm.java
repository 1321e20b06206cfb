/*
 * Binds one WFRForm to XML files kept in the folder of its own class: the form's properties and
 * event actions, plus a properties file and an actions file for each of its thirteen components.
 * createFormProperties loads the form XML and, as a side effect, fills the componentProperties and
 * actions maps that getProperty, getActions and getAllActions read, so those lookups rely on it
 * having run first. createComponentsList builds each component as an anonymous subclass that loads
 * its own file pair through two overridden factory methods. updateLog writes the log flag back
 * into the same form XML, so that file is both read and rewritten.
 */
package wfr.com.systems.system_gci.forms.documento;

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

/**
 * Form wrapper class.
 *
 */
public class DocumentoForm extends WFRForm {
   /**
    * Computed once at class initialisation from the folder Functions.classFolder reports for
    * DocumentoForm, with a trailing separator so each file name below can be appended directly;
    * because it is tied to this class, same-named component files of other forms resolve to their
    * own folders.
    */
   private static String dir = Functions.classFolder(DocumentoForm.class) + File.separatorChar;      
   /**
    * Set by createFormProperties from the loaded form XML and read by getProperty, so it stays
    * null until that method has run.
    */
   protected Map<ComponentProperty, String> componentProperties;
   /**
    * Event id mapped to its list of actions, read from DocumentoForm.actions.xml and shared by
    * getActions and getAllActions.
    */
   protected Map<String, List<WFRAction>> actions;
    
   public DocumentoForm(WFRSystem sys, DBConnection db) throws Exception {
      // The constructor only passes the system, the connection and the fixed number to WFRForm;
      // all file loading sits in the overridden factory methods.
      super(sys, db, 464569298);
   }
  
   @Override
   protected WebrunProperties createFormProperties() throws Exception {
      WebrunProperties p = new WebrunProperties();
      // componentProperties is taken from p after this load, so it reflects DocumentoForm.xml, the
      // same file updateLog later rewrites.
      p.load(dir + "DocumentoForm.xml");
      componentProperties = p.getComponentProperties();
      // Reassigning the field means each call to this method replaces any earlier actions map.
      actions = WFRAction.loadActionsFromXML(new File(dir + "DocumentoForm.actions.xml"));
      return p;
   }

   @Override
   protected List<WFRComponent> createComponentsList() throws Exception {
      // Each entry overrides two factory methods to load name.actions.xml and name.xml from dir;
      // the list keeps insertion order, which is not the numeric order of the ids (1040981 comes
      // before 1040974).
      List<WFRComponent> comps = new ArrayList<>();
	        comps.add(new WFRComponent(db, this,1040981, 'L') {
		    @Override
		    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		       return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL7.actions.xml"));
		    }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "TMAKERLABEL7.xml");
				return p;
			}

		});

	        comps.add(new WFRComponent(db, this,1040974, 'L') {
		    @Override
		    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		       return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL.actions.xml"));
		    }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "TMAKERLABEL.xml");
				return p;
			}

		});

	        comps.add(new WFRComponent(db, this,1040980, 'L') {
		    @Override
		    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		       return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL6.actions.xml"));
		    }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "TMAKERLABEL6.xml");
				return p;
			}

		});

	        comps.add(new WFRComponent(db, this,1040975, 'L') {
		    @Override
		    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		       return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL1.actions.xml"));
		    }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "TMAKERLABEL1.xml");
				return p;
			}

		});

	        comps.add(new WFRComponent(db, this,1040979, 'L') {
		    @Override
		    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		       return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL5.actions.xml"));
		    }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "TMAKERLABEL5.xml");
				return p;
			}

		});

	        comps.add(new WFRComponent(db, this,1040976, 'L') {
		    @Override
		    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		       return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL2.actions.xml"));
		    }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "TMAKERLABEL2.xml");
				return p;
			}

		});

	        comps.add(new WFRComponent(db, this,1040978, 'L') {
		    @Override
		    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		       return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL4.actions.xml"));
		    }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "TMAKERLABEL4.xml");
				return p;
			}

		});

	        comps.add(new WFRComponent(db, this,1040977, 'L') {
		    @Override
		    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		       return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL3.actions.xml"));
		    }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "TMAKERLABEL3.xml");
				return p;
			}

		});

	        comps.add(new WFRComponent(db, this,1040983, 'L') {
		    @Override
		    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		       return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL9.actions.xml"));
		    }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "TMAKERLABEL9.xml");
				return p;
			}

		});

	        comps.add(new WFRComponent(db, this,1040984, 'L') {
		    @Override
		    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		       return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL10.actions.xml"));
		    }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "TMAKERLABEL10.xml");
				return p;
			}

		});

	        // The only component here built with 'M'; it still follows the same file-pair pattern.
	        comps.add(new WFRComponent(db, this,1040973, 'M') {
		    @Override
		    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		       return WFRAction.loadActionsFromXML(new File(dir + "TMAKERMEMO.actions.xml"));
		    }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "TMAKERMEMO.xml");
				return p;
			}

		});

	        comps.add(new WFRComponent(db, this,1040982, 'L') {
		    @Override
		    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		       return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL8.actions.xml"));
		    }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "TMAKERLABEL8.xml");
				return p;
			}

		});

	        // The only component with 'B'; renaming its files means changing both strings below.
	        comps.add(new WFRComponent(db, this,1031951, 'B') {
		    @Override
		    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		       return WFRAction.loadActionsFromXML(new File(dir + "Bt_download.actions.xml"));
		    }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "Bt_download.xml");
				return p;
			}

		});
      return comps;
   }
   
   @Override
   public WFRForm getForm() {
      return this;
   }
   
   @Override
   public Map<String, List<WFRAction>> getAllActions() {  
      // Returns the field itself, so it is null before createFormProperties has run.
      return actions;
   }

   public String getProperty(ComponentProperty prop) {
      // Map.get gives null for an absent key, and both paths below turn that into an empty string,
      // so this method does not return null.
      String s = componentProperties.get(prop);
      // Only FONTEDEDADOS gets this normalisation; for example "  (conexão principal) " trims and
      // matches ignoring case, so it becomes "", while a blank value of any other property comes
      // back untouched, spaces and all.
      if (prop == ComponentProperty.FONTEDEDADOS) {
         //the main connection is represented by an empty string
         if ((s == null) || (s.trim().length() == 0) || (s.trim().equalsIgnoreCase("(Conexão Principal)"))) {
            s = "";
         }
      }
      return (s != null) ? s : "";
   }

   @Override
   public List<WFRAction> getActions(String eventId) {
      // An event id with no entry yields null rather than an empty list, so callers must check for
      // it.
      return actions.get(eventId);
   }
   
   @Override
   protected void updateLog(boolean status, DBConnection db) throws Exception {
      // The flag is stored as the text "S" or "N" in the in-memory form properties before being
      // written out.
      formProperties.put("FRM_LOG", status ? "S" : "N");
      // Saving to the path createFormProperties loads from makes the flag persist and be picked up
      // the next time the form XML is read.
      formProperties.save(dir + "DocumentoForm.xml");
   }
         
}
