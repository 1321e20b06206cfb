/*
 * Defines a form whose properties, actions and components are all read from XML files in this
 * class's folder rather than built in code. createFormProperties loads the form's own property
 * file and action file, and keeps the component property map and the action map in fields.
 * getProperty, getActions and getAllActions read those fields, so they depend on
 * createFormProperties having run first. createComponentsList builds one anonymous WFRComponent
 * per element, each with a fixed numeric id, a type letter and its own pair of XML files.
 * updateLog writes a flag back into the same form property file that createFormProperties reads.
 */
package wfr.com.systems.system_gci.forms.informacoesdalicenca;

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
 * The suppression covers the whole class body, including every anonymous component subclass
 * created in createComponentsList, so warnings anywhere below are hidden and changes there have to
 * be checked by reading rather than by relying on tool output.
 */
@SuppressWarnings({"ALL", "UnnecessaryLocalVariable", "UnusedDeclaration"})
public class InformacoesDaLicencaForm extends WFRForm {

    // Computed once, when the class is initialized, and shared by every instance and every
    // anonymous component class below. It is the folder string that Functions.classFolder returns
    // for this class, plus one separator character, so bare file names can be appended directly.
    // For example, a folder "F" on a system whose separator is '/' gives "F/", and
    // "TMAKERLABEL1.xml" then becomes "F/TMAKERLABEL1.xml". Every load in this file, and the save
    // in updateLog, builds its path this way, so the form's property file is read from and written
    // to the same location.
    private static String dir = Functions.classFolder(InformacoesDaLicencaForm.class) + File.separatorChar;
    // Assigned only in createFormProperties, from the component property map of the loaded form
    // properties. getProperty reads it without a null check, so it must have been filled before
    // any property lookup; until then it is null and the lookup throws NullPointerException.
    protected Map<ComponentProperty, String> componentProperties;
    // Maps a name to its list of actions, as loaded from InformacoesDaLicencaForm.actions.xml.
    // Like componentProperties, it is assigned only in createFormProperties, and getActions and
    // getAllActions return what it holds at the time of the call.
    protected Map<String, List<WFRAction>> actions;

    // Both arguments are passed straight to the WFRForm constructor; this class adds no setup of
    // its own, so the XML-backed fields stay unset until createFormProperties is called.
    public InformacoesDaLicencaForm(WFRSystem system, DBConnection db) throws Exception {
        // The fixed number passed here is the form's own identifier, separate from the
        // per-component numbers given to each WFRComponent in createComponentsList.
        super(system, db, 464571334);
    }

    // Builds the form's property set from disk and, as a side effect, refreshes both cached fields
    // of this instance. Calling it again reloads everything from the files and replaces the cached
    // maps with the newly loaded ones.
    protected WebrunProperties createFormProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        // The load comes first because the next line takes the component property map out of this
        // result. If the load throws, the exception propagates and neither field is touched.
        result.load(dir + "InformacoesDaLicencaForm.xml");
        // Kept in a field so that getProperty can answer per-property lookups later without
        // reloading the file.
        componentProperties = result.getComponentProperties();
        // Actions come from a separate file next to the property file. If this line throws,
        // componentProperties has already been replaced by the new load while actions still holds
        // its earlier value, or null on a first call.
        actions = WFRAction.loadActionsFromXML(new File(dir + "InformacoesDaLicencaForm.actions.xml"));
        return result;
    }

    // Returns a new list on every call, holding 68 components in the order they are added below.
    // The ids are not added in ascending order; for example 1032603 comes before 1032602. So any
    // code that relies on list position sees this order, not id order. Six type letters appear:
    // 'L', 'I', 'V', 'G', 'B' and 'W'.
    protected List<WFRComponent> createComponentsList() throws Exception {
        List<WFRComponent> result = new ArrayList<WFRComponent>();
        // Each element follows the same pattern: an anonymous WFRComponent given the form's db,
        // this form, a numeric id and a type letter. It overrides two factory methods that load
        // "<name>.xml" and "<name>.actions.xml" from dir. Here db is the field inherited from
        // WFRForm, because the constructor parameter of that name is not in scope in this method.
        // Because the class is created in an instance method, it also keeps a reference to this
        // enclosing form.
        result.add(new WFRComponent(db, this, 1032603, 'L') {
            // Creates a fresh WebrunProperties on each call and fills it from this component's
            // file. Nothing is cached in the form, so each call goes back to disk.
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                // The file name is the component's name, so renaming a component means renaming
                // its XML file too, or this load fails at run time with the exception passed up
                // through the throws clause.
                result.load(dir + "TMAKERLABEL1.xml");
                return result;
            }

            // Returns whatever map WFRAction.loadActionsFromXML builds for this component's
            // actions file; any exception it throws reaches the caller unchanged.
            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL1.actions.xml"));
            }
        });
        // Id 1032602 is added after 1032603, an early example of list order differing from id
        // order.
        result.add(new WFRComponent(db, this, 1032602, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "TMAKERLABEL.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL.actions.xml"));
            }
        });
        // Same pattern for EDTLIC_DATA_REG, reading EDTLIC_DATA_REG.xml and
        // EDTLIC_DATA_REG.actions.xml; only the id, letter and two file names change from one
        // element to the next.
        result.add(new WFRComponent(db, this, 1032593, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_DATA_REG.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_DATA_REG.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032605, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD1.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD1.actions.xml"));
            }
        });
        // EDTLIC_COD and its numbered variants, from EDTLIC_COD1 up to EDTLIC_COD17, are separate
        // components, each with its own id and its own pair of files. Adding another one needs a
        // new, unused id and both files in place.
        result.add(new WFRComponent(db, this, 1032584, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032585, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_NOME_PERM.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NOME_PERM.actions.xml"));
            }
        });
        // First element with type letter 'I'. The factory methods are identical to the 'L'
        // elements; only the letter passed to the constructor differs.
        result.add(new WFRComponent(db, this, 1032601, 'I') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "TMAKERIMAGE1.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERIMAGE1.actions.xml"));
            }
        });
        // Second and last 'I' element in the list; its files are FT_QRCODE.xml and
        // FT_QRCODE.actions.xml.
        result.add(new WFRComponent(db, this, 1032710, 'I') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "FT_QRCODE.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "FT_QRCODE.actions.xml"));
            }
        });
        // EDTPES_DOC_PERM is followed later by numbered variants EDTPES_DOC_PERM1 through
        // EDTPES_DOC_PERM13, each a distinct component paired with its own files.
        result.add(new WFRComponent(db, this, 1032587, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_DOC_PERM.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032595, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTTLP_NOME.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTLP_NOME.actions.xml"));
            }
        });
        // EDTLIC_COD12 with id 1032699 sits between ids 1032595 and 1032594, so numbered names do
        // not follow id or list order either.
        result.add(new WFRComponent(db, this, 1032699, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD12.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD12.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032594, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTTLP_SIGLA.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTTLP_SIGLA.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032588, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_CELULAR1_PERM.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_CELULAR1_PERM.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032700, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD13.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD13.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032597, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTEQP_DESCRICAO.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTEQP_DESCRICAO.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032589, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_EMAIL_PERM.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_EMAIL_PERM.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032701, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD14.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD14.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032604, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTEQP_DESCRICAO1.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTEQP_DESCRICAO1.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032591, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTSIL_DESCRICAO.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTSIL_DESCRICAO.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032702, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD15.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD15.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032586, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTEND_PERM.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTEND_PERM.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032703, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD16.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD16.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032596, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_TIPO_SOLICITACAO.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_TIPO_SOLICITACAO.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032598, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTEND_ENDERECO_COMPLETO.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTEND_ENDERECO_COMPLETO.actions.xml"));
            }
        });
        // First element with type letter 'V'; the other is TMAKERBEVEL32 further down.
        result.add(new WFRComponent(db, this, 1032630, 'V') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "TMAKERBEVEL31.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL31.actions.xml"));
            }
        });
        // From here the list mostly alternates EDTPES_DOC_PERM<n> and EDTLIC_COD<n> entries whose
        // ids run roughly in step, starting at 1032631.
        result.add(new WFRComponent(db, this, 1032631, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_DOC_PERM1.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM1.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032632, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD2.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD2.actions.xml"));
            }
        });
        // First element with type letter 'G'. Four elements use it: Grade_quest_sol, GR_TITULOS,
        // Grade_arq_doc_inf and Grade_movimentacoes. Their file names mix upper and lower case, so
        // on a case-sensitive file system the names here must match the files exactly.
        result.add(new WFRComponent(db, this, 1032615, 'G') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "Grade_quest_sol.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Grade_quest_sol.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032633, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_DOC_PERM2.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM2.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032634, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD3.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD3.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032635, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_DOC_PERM3.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM3.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032636, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD4.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD4.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032637, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_DOC_PERM4.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM4.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032638, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD5.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD5.actions.xml"));
            }
        });
        // Id 1032640 (EDTPES_DOC_PERM5) is added before 1032639 (EDTLIC_COD6), so even inside the
        // alternating run the ids are not strictly ascending.
        result.add(new WFRComponent(db, this, 1032640, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_DOC_PERM5.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM5.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032639, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD6.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD6.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032641, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_DOC_PERM6.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM6.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032642, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD7.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD7.actions.xml"));
            }
        });
        // The same swap happens here: 1032644 is added before 1032643.
        result.add(new WFRComponent(db, this, 1032644, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_DOC_PERM7.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM7.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032643, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD8.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD8.actions.xml"));
            }
        });
        // A 'L' element whose name does not follow the EDT… pattern sits in the middle of the
        // numbered run; list order puts it between EDTLIC_COD8 and EDTPES_DOC_PERM13.
        result.add(new WFRComponent(db, this, 1032645, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "TMAKERLABEL9.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL9.actions.xml"));
            }
        });
        // EDTPES_DOC_PERM13 and EDTLIC_COD17 use ids 1032705 and 1032704, numbered above the
        // surrounding 10326xx ids.
        result.add(new WFRComponent(db, this, 1032705, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_DOC_PERM13.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM13.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032704, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD17.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD17.actions.xml"));
            }
        });
        // 'G' element placed between label elements; it uses the upper-case name GR_TITULOS for
        // both of its files.
        result.add(new WFRComponent(db, this, 1032706, 'G') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "GR_TITULOS.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "GR_TITULOS.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032647, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_DOC_PERM8.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM8.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032646, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD9.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD9.actions.xml"));
            }
        });
        // EDTLIC_COD11 (1032651) is added before EDTLIC_COD10 (1032649), and EDTPES_DOC_PERM11
        // before PERM9 and PERM10, so names, ids and list order all differ in this stretch.
        result.add(new WFRComponent(db, this, 1032651, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD11.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD11.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032653, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_DOC_PERM11.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM11.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032649, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_COD10.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD10.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032648, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_DOC_PERM9.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM9.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032650, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_DOC_PERM10.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM10.actions.xml"));
            }
        });
        // Second 'V' element; same factory pattern as TMAKERBEVEL31.
        result.add(new WFRComponent(db, this, 1032652, 'V') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "TMAKERBEVEL32.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL32.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032654, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_DOC_PERM12.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM12.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032614, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "TMAKERLABEL6.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL6.actions.xml"));
            }
        });
        // 'G' element; its files Grade_arq_doc_inf.xml and Grade_arq_doc_inf.actions.xml share a
        // name stem with the 'B' element added right after it.
        result.add(new WFRComponent(db, this, 1032613, 'G') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "Grade_arq_doc_inf.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Grade_arq_doc_inf.actions.xml"));
            }
        });
        // First element with type letter 'B'. Three elements use it: Bt_upload_doc_inf,
        // Bt_nova_foto and Bt_galeria_img.
        result.add(new WFRComponent(db, this, 1032620, 'B') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "Bt_upload_doc_inf.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Bt_upload_doc_inf.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032616, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "TMAKERLABEL7.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL7.actions.xml"));
            }
        });
        // The only element with type letter 'W'; it is built exactly like the others, from
        // Foto_galeria_info_sol.xml and its actions file.
        result.add(new WFRComponent(db, this, 1032617, 'W') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "Foto_galeria_info_sol.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Foto_galeria_info_sol.actions.xml"));
            }
        });
        // 'B' element added directly after the 'W' element, followed by another 'B' element.
        result.add(new WFRComponent(db, this, 1032618, 'B') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "Bt_nova_foto.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Bt_nova_foto.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032619, 'B') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "Bt_galeria_img.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Bt_galeria_img.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032609, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "TMAKERLABEL3.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL3.actions.xml"));
            }
        });
        // Last 'G' element in the list, loading Grade_movimentacoes.xml and
        // Grade_movimentacoes.actions.xml.
        result.add(new WFRComponent(db, this, 1032610, 'G') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "Grade_movimentacoes.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Grade_movimentacoes.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032611, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "TMAKERLABEL4.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL4.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032612, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "TMAKERLABEL5.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL5.actions.xml"));
            }
        });
        // Resumes plain 'L' elements; EDTLIC_OBS uses id 1032599, close to the ids of the first
        // elements in the list.
        result.add(new WFRComponent(db, this, 1032599, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_OBS.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_OBS.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032600, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_DATA_ALT.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_DATA_ALT.actions.xml"));
            }
        });
        result.add(new WFRComponent(db, this, 1032592, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTPES_QUEM_REGISTROU.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_QUEM_REGISTROU.actions.xml"));
            }
        });
        // Last element added, so it is at the end of the returned list; the longest file name stem
        // in the list, EDTLIC_LIC_FONTE_REG_LEGENDA, is used for both of its files.
        result.add(new WFRComponent(db, this, 1032590, 'L') {
            protected WebrunProperties createComponentProperties() throws Exception {
                WebrunProperties result = new WebrunProperties();
                result.load(dir + "EDTLIC_LIC_FONTE_REG_LEGENDA.xml");
                return result;
            }

            protected Map<String, List<WFRAction>> createComponentActions() throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_LIC_FONTE_REG_LEGENDA.actions.xml"));
            }
        });
        // The list is returned without being stored in this form, so each call to this method
        // creates a new set of component objects.
        return result;
    }

    // Returns this same instance rather than a copy.
    public WFRForm getForm() {
        return this;
    }

    // Returns the same map object held in the field, not a copy, so a change made through the
    // returned map is also seen by getActions. The result is null if createFormProperties has not
    // yet run.
    public Map<String, List<WFRAction>> getAllActions() {
        return actions;
    }

    // Never returns null: a missing entry becomes "". The data source property also treats a blank
    // value, or the main-connection label, as empty. Example: for FONTEDEDADOS, a stored "
    // (conexão principal) " trims to a case-insensitive match and yields "". For any other code, a
    // stored " X " is returned unchanged, spaces included.
    public String getProperty(ComponentProperty code) {
        String result = componentProperties.get(code);
        // Only the data source property gets the extra blank and label checks; every other code
        // goes straight to the null-to-empty rule on the return line.
        if (code == ComponentProperty.FONTEDEDADOS) {
            // The null test comes first so the trim calls never run on null. Trimming before
            // equalsIgnoreCase lets surrounding spaces and any letter case of the label still
            // match. A value that fails all three tests is kept untrimmed.
            if (result == null || result.trim().length() == 0 || result.trim().equalsIgnoreCase("(Conexão Principal)")) {
                result = "";
            }
        }
        // Covers the codes that have no entry in the map, which skip the branch above with result
        // still null.
        return result == null ? "" : result;
    }

    // Unlike getProperty, there is no fallback here: a name with no entry gives null, so callers
    // must check for it. It also needs createFormProperties to have filled actions, or the call
    // throws NullPointerException.
    public List<WFRAction> getActions(String name) {
        return actions.get(name);
    }

    // Writes the flag into formProperties and immediately saves that object to the same XML path
    // that createFormProperties loads from, so the next load of the form reads the new value.
    protected void updateLog(boolean shouldWrite, DBConnection db) throws Exception {
        // True is stored as "S" and false as "N" under the key FRM_LOG; no other value is ever
        // written by this method.
        formProperties.put("FRM_LOG", shouldWrite ? "S" : "N");
        // The save overwrites InformacoesDaLicencaForm.xml with the whole contents of
        // formProperties, not just the FRM_LOG entry, and any failure propagates through the
        // throws clause.
        formProperties.save(dir + "InformacoesDaLicencaForm.xml");
    }
}
