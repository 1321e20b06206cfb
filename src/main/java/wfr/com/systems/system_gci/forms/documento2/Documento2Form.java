/*
 * Ties a WFRForm to XML files in its own class folder: form properties, form event actions, and
 * one properties file plus one actions file for each of fourteen components. The form XML is
 * loaded in createFormProperties, which also stores its component property map and the form's
 * actions map in fields that getProperty, getActions and getAllActions later read, so that method
 * must have run before any of them. createComponentsList creates every component as an anonymous
 * WFRComponent whose two overridden factory methods each load one file by fixed name. updateLog
 * stores the log flag into the loaded properties and saves them over the same form XML.
 */
package wfr.com.systems.system_gci.forms.documento2;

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
public class Documento2Form extends WFRForm {
   /**
    * Resolved once when the class initialises, from the folder Functions.classFolder returns for
    * Documento2Form plus a separator; file names here match those of DocumentoForm, but this
    * prefix keeps them in this class's own folder.
    */
   private static String dir = Functions.classFolder(Documento2Form.class) + File.separatorChar;      
   /**
    * Null until createFormProperties assigns it; getProperty dereferences it without a check.
    */
   protected Map<ComponentProperty, String> componentProperties;
   /**
    * Keyed by event id; built from Documento2Form.actions.xml and read by getActions and
    * getAllActions.
    */
   protected Map<String, List<WFRAction>> actions;
    
   public Documento2Form(WFRSystem sys, DBConnection db) throws Exception {
      // Only forwards the arguments and the fixed number to WFRForm; no files are read in this
      // body.
      super(sys, db, 500000106);
   }
  
   @Override
   protected WebrunProperties createFormProperties() throws Exception {
      WebrunProperties p = new WebrunProperties();
      // Loading must precede getComponentProperties so the map holds this file's values.
      p.load(dir + "Documento2Form.xml");
      componentProperties = p.getComponentProperties();
      // A fresh map replaces the field on every call, dropping whatever a previous call loaded.
      actions = WFRAction.loadActionsFromXML(new File(dir + "Documento2Form.actions.xml"));
      return p;
   }

   @Override
   protected List<WFRComponent> createComponentsList() throws Exception {
      // Components are appended in a fixed order that does not follow their ids (1040967 precedes
      // 1040960); each one loads name.actions.xml and name.xml from dir when its factory methods
      // are called.
      List<WFRComponent> comps = new ArrayList<>();
	        comps.add(new WFRComponent(db, this,1040967, 'L') {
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

	        comps.add(new WFRComponent(db, this,1040960, 'L') {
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

	        comps.add(new WFRComponent(db, this,1040966, 'L') {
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

	        comps.add(new WFRComponent(db, this,1040961, 'L') {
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

	        comps.add(new WFRComponent(db, this,1040965, 'L') {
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

	        comps.add(new WFRComponent(db, this,1040962, 'L') {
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

	        comps.add(new WFRComponent(db, this,1040964, 'L') {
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

	        comps.add(new WFRComponent(db, this,1040963, 'L') {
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

	        comps.add(new WFRComponent(db, this,1040970, 'L') {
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

	        comps.add(new WFRComponent(db, this,1040971, 'L') {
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

	        // Built with 'M', unlike the label-file components around it, yet it loads its files
	        // the same way.
	        comps.add(new WFRComponent(db, this,1040959, 'M') {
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

	        comps.add(new WFRComponent(db, this,1040969, 'L') {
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

	        // First of two components created with 'B'; each has its own file pair.
	        comps.add(new WFRComponent(db, this,1040968, 'B') {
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

	        // Added last, so it ends the list; its ids and files differ from those of Bt_download
	        // above.
	        comps.add(new WFRComponent(db, this,1040972, 'B') {
		    @Override
		    protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
		       return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON.actions.xml"));
		    }

			@Override
			protected WebrunProperties createComponentProperties() throws Exception {
				WebrunProperties p = new WebrunProperties();
				p.load(dir + "TMAKERBUTTON.xml");
				return p;
			}

		});
      return comps;
   }
   
   @Override
   public WFRForm getForm() {
      // The form object and this wrapper are the same instance.
      return this;
   }
   
   @Override
   public Map<String, List<WFRAction>> getAllActions() {  
      // Gives out the stored map, not a copy; it is null until createFormProperties has assigned
      // it.
      return actions;
   }

   public String getProperty(ComponentProperty prop) {
      // A missing key gives null here; the return below turns that into "", so callers always get
      // a string.
      String s = componentProperties.get(prop);
      // FONTEDEDADOS alone is normalised: null, all spaces, or "(Conexão Principal)" in any case
      // with surrounding spaces all become "", e.g. " (CONEXÃO PRINCIPAL)" yields ""; other
      // properties keep their stored text, including padding.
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
      // Returns null, not an empty list, when no actions are registered for eventId.
      return actions.get(eventId);
   }
   
   @Override
   protected void updateLog(boolean status, DBConnection db) throws Exception {
      // true is stored as "S" and false as "N" under FRM_LOG.
      formProperties.put("FRM_LOG", status ? "S" : "N");
      // Writes back to the file createFormProperties reads, so the change outlives this instance
      // and reaches the next load.
      formProperties.save(dir + "Documento2Form.xml");
   }
         
}
