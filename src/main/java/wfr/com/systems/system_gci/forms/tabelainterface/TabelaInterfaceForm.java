/*
 * Defines one form whose configuration lives entirely in XML files stored in the folder of its
 * compiled class. The class ties a fixed form id to those files and loads form-level properties
 * and an actions map into two instance fields. It builds a list of 38 components, and each
 * component reads its own property and action files. getProperty, getActions and getAllActions
 * read the instance fields, so they depend on createFormProperties having run first. updateLog
 * writes a log flag back into the same form XML that createFormProperties reads, and this class
 * never calls its own overrides.
 */
package wfr.com.systems.system_gci.forms.tabelainterface;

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
 * The Java side only maps file base names to numeric component ids and normalises property
 * lookups; screen layout and behaviour come from the XML files it loads.
 */
public class TabelaInterfaceForm extends WFRForm {
    /**
     * Computed once when the class loads and shared by every instance. The trailing separator lets
     * every path below be built by plain concatenation, for example the folder followed by
     * "Campo.xml". Every file this class reads or writes is resolved against this value, so all of
     * them must sit in the class's own folder.
     */
    private static String dir = Functions.classFolder(TabelaInterfaceForm.class) + File.separatorChar;
    /**
     * Property-to-text map for the form itself, taken from the form XML. It is null until
     * createFormProperties assigns it, and getProperty dereferences it directly, so property
     * lookups must not come before that load.
     */
    protected Map<ComponentProperty, String> componentProperties;
    /**
     * Form-level actions keyed by component name, read from the form's own actions file. Like
     * componentProperties, it is assigned only in createFormProperties. getActions and
     * getAllActions hand out this exact map.
     */
    protected Map<String, List<WFRAction>> actions;

    /**
     * Passes the system and connection to WFRForm together with this form's fixed numeric id. The
     * constructor itself assigns neither instance field; only createFormProperties fills them.
     */
    public TabelaInterfaceForm(WFRSystem system, DBConnection db) throws Exception {
        super(system, db, 2109949672);
    }

    @Override
    protected WebrunProperties createFormProperties() throws Exception {
        // Each call creates a fresh properties object, so each call re-reads the form XML from
        // disk instead of reusing an earlier result.
        WebrunProperties p = new WebrunProperties();
        p.load(dir + "TabelaInterfaceForm.xml");
        // The map is taken after the load, so it reflects the file's current contents. Keeping it
        // in a field lets getProperty answer lookups later without reloading the file.
        componentProperties = p.getComponentProperties();
        // The actions are read from a second file beside the form XML. The fields are assigned one
        // after the other and nothing is caught. If this load throws, componentProperties already
        // holds the new map while actions keeps whatever value it had before the call.
        actions = WFRAction.loadActionsFromXML(new File(dir + "TabelaInterfaceForm.actions.xml"));
        // The returned object is the one that supplied componentProperties, so the caller's
        // properties and the cached map come from a single load.
        return p;
    }

    @Override
    protected List<WFRComponent> createComponentsList() throws Exception {
        // A new list is built on every call. Components are added in ascending id order from
        // 100000725 to 100000762, 38 entries with no gaps, and the returned list keeps that order.
        List<WFRComponent> list = new ArrayList<WFRComponent>();
        // Every entry has the same shape: an anonymous WFRComponent with a numeric id and a
        // one-character code, plus two overrides. One override loads "<Name>.actions.xml" and the
        // other loads "<Name>.xml", both from dir. To add a component, copy a block, choose an id
        // not already used here (all current ids are distinct), and create both files under the
        // new name.
        list.add(new WFRComponent(db, this, 100000725, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                // The component's action map is read from disk each time this method is called;
                // the component keeps no copy of it.
                return WFRAction.loadActionsFromXML(new File(dir + "MakerButton1.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                // As in the form-level loader, each call builds a new properties object. Any
                // exception from load is not caught and reaches whoever asked for the component's
                // properties.
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "MakerButton1.xml");
                return p;
            }
        });
        // File names do not follow id order. MakerButton3 comes right after MakerButton1, and
        // MakerButton2 appears only near the end, at id 100000754.
        list.add(new WFRComponent(db, this, 100000726, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerButton3.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "MakerButton3.xml");
                return p;
            }
        });
        list.add(new WFRComponent(db, this, 100000727, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerButton4.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "MakerButton4.xml");
                return p;
            }
        });
        list.add(new WFRComponent(db, this, 100000728, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerButton5.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "MakerButton5.xml");
                return p;
            }
        });
        // First entry with code 'C'. Five entries use it: ids ending 729, 732, 735, 743 and 744.
        // The character is passed unchanged to the WFRComponent constructor.
        list.add(new WFRComponent(db, this, 100000729, 'C') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerComboBox1.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "MakerComboBox1.xml");
                return p;
            }
        });
        // First entry with code 'E'. Six entries use it: ids ending 730, 731, 734, 739, 746 and
        // 747. MakerEdit3 here at 731 comes before MakerEdit2 at 734.
        list.add(new WFRComponent(db, this, 100000730, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit1.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "MakerEdit1.xml");
                return p;
            }
        });
        // Its base name, MakerEdit3, must match both files exactly. A wrong digit would make this
        // component load MakerEdit2's files instead.
        list.add(new WFRComponent(db, this, 100000731, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit3.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "MakerEdit3.xml");
                return p;
            }
        });
        // "Campo" has no Maker prefix. Base names are free text, and only the ids follow a
        // sequence.
        list.add(new WFRComponent(db, this, 100000732, 'C') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Campo.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "Campo.xml");
                return p;
            }
        });
        // First entry with code 'G'. Three entries use it: ids ending 733, 738 and 745.
        list.add(new WFRComponent(db, this, 100000733, 'G') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerGrid1.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "MakerGrid1.xml");
                return p;
            }
        });
        // This is MakerEdit2, placed after MakerEdit3. Changing its position in the list changes
        // the order of the returned components but not the files it reads.
        list.add(new WFRComponent(db, this, 100000734, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerEdit2.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "MakerEdit2.xml");
                return p;
            }
        });
        list.add(new WFRComponent(db, this, 100000735, 'C') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TipoColuna.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "TipoColuna.xml");
                return p;
            }
        });
        // Code 'K' appears twice, here and at id 100000752 with Listatabelas.
        list.add(new WFRComponent(db, this, 100000736, 'K') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerLookup1.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "MakerLookup1.xml");
                return p;
            }
        });
        // Code 'V' appears twice, here and at id 100000740 with ContainerEventos.
        list.add(new WFRComponent(db, this, 100000737, 'V') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerBevel9.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "MakerBevel9.xml");
                return p;
            }
        });
        // Eventos shares code 'G' with MakerGrid1 and Listavalores. The files are chosen by base
        // name, not by code, so entries with the same code can still load entirely different
        // configuration.
        list.add(new WFRComponent(db, this, 100000738, 'G') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Eventos.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "Eventos.xml");
                return p;
            }
        });
        // Its action and property files are named Guid.actions.xml and Guid.xml, with the same
        // capitalisation as written here.
        list.add(new WFRComponent(db, this, 100000739, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Guid.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "Guid.xml");
                return p;
            }
        });
        list.add(new WFRComponent(db, this, 100000740, 'V') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "ContainerEventos.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "ContainerEventos.xml");
                return p;
            }
        });
        // The only entry with code 'W'.
        list.add(new WFRComponent(db, this, 100000741, 'W') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Galeria.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "Galeria.xml");
                return p;
            }
        });
        // The only entry with code 'M'.
        list.add(new WFRComponent(db, this, 100000742, 'M') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Listasql.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "Listasql.xml");
                return p;
            }
        });
        // Campolista and Campochave, the next two entries, both use code 'C' and differ only in
        // their base names.
        list.add(new WFRComponent(db, this, 100000743, 'C') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Campolista.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "Campolista.xml");
                return p;
            }
        });
        list.add(new WFRComponent(db, this, 100000744, 'C') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Campochave.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "Campochave.xml");
                return p;
            }
        });
        // Third and last 'G' entry.
        list.add(new WFRComponent(db, this, 100000745, 'G') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Listavalores.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "Listavalores.xml");
                return p;
            }
        });
        // Valor and Descricao, the next entry, close the run of 'E' entries at ids ending 746 and
        // 747.
        list.add(new WFRComponent(db, this, 100000746, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Valor.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "Valor.xml");
                return p;
            }
        });
        list.add(new WFRComponent(db, this, 100000747, 'E') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Descricao.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "Descricao.xml");
                return p;
            }
        });
        // MakerButton7 at 748 comes before MakerButton6 at 749, so numeric suffixes in names say
        // nothing about position.
        list.add(new WFRComponent(db, this, 100000748, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerButton7.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "MakerButton7.xml");
                return p;
            }
        });
        // From here to the end of the list, every entry except Listatabelas uses code 'B'.
        // Eighteen entries use 'B' in total.
        list.add(new WFRComponent(db, this, 100000749, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerButton6.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "MakerButton6.xml");
                return p;
            }
        });
        list.add(new WFRComponent(db, this, 100000750, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Btalterar.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "Btalterar.xml");
                return p;
            }
        });
        list.add(new WFRComponent(db, this, 100000751, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Btcancelar.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "Btcancelar.xml");
                return p;
            }
        });
        // Second and last 'K' entry. Removing it or the first one would leave only one component
        // with that code.
        list.add(new WFRComponent(db, this, 100000752, 'K') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Listatabelas.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "Listatabelas.xml");
                return p;
            }
        });
        // The base name is upper case, and paths are built by exact concatenation. On a
        // case-sensitive file system, both files must be named TMAKERBUTTON with that same case.
        list.add(new WFRComponent(db, this, 100000753, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "TMAKERBUTTON.xml");
                return p;
            }
        });
        list.add(new WFRComponent(db, this, 100000754, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "MakerButton2.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "MakerButton2.xml");
                return p;
            }
        });
        // Acao1, Acao, Acao2 and, at the end, Acao3 follow each other in id order only loosely.
        // The unsuffixed Acao sits between Acao1 and Acao2.
        list.add(new WFRComponent(db, this, 100000755, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Acao1.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "Acao1.xml");
                return p;
            }
        });
        list.add(new WFRComponent(db, this, 100000756, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Acao.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "Acao.xml");
                return p;
            }
        });
        list.add(new WFRComponent(db, this, 100000757, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Acao2.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "Acao2.xml");
                return p;
            }
        });
        // SalvarFluxo2 and ExcluirFluxo2 (ids ending 758 and 759) come before SalvarFluxo and
        // ExcluirFluxo (760 and 761). These names differ only by the trailing digit, so a slip in
        // either string would load the other component's files.
        list.add(new WFRComponent(db, this, 100000758, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "SalvarFluxo2.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "SalvarFluxo2.xml");
                return p;
            }
        });
        list.add(new WFRComponent(db, this, 100000759, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "ExcluirFluxo2.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "ExcluirFluxo2.xml");
                return p;
            }
        });
        // This is the unsuffixed SalvarFluxo. Its files are separate from SalvarFluxo2's even
        // though the two blocks are otherwise identical.
        list.add(new WFRComponent(db, this, 100000760, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "SalvarFluxo.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "SalvarFluxo.xml");
                return p;
            }
        });
        list.add(new WFRComponent(db, this, 100000761, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "ExcluirFluxo.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "ExcluirFluxo.xml");
                return p;
            }
        });
        // Last entry, id 100000762, which completes the 38 components.
        list.add(new WFRComponent(db, this, 100000762, 'B') {
            @Override
            protected Map<String, List<WFRAction>> createComponentActions()
                            throws Exception {
                return WFRAction.loadActionsFromXML(new File(dir + "Acao3.actions.xml"));
            }

            @Override
            protected WebrunProperties createComponentProperties()
                            throws Exception {
                WebrunProperties p = new WebrunProperties();
                p.load(dir + "Acao3.xml");
                return p;
            }
        });
        // The list is not stored in any field. Each call therefore returns a new list holding new
        // component objects.
        return list;
    }

    @Override
    public WFRForm getForm() {
        // The form answers for itself. No wrapper or separate form object is involved.
        return this;
    }

    @Override
    public Map<String, List<WFRAction>> getAllActions() {
        // Returns the shared field itself, not a copy. If the map allows changes, a caller's
        // changes also affect what getActions returns. The result is null until
        // createFormProperties has assigned it.
        return actions;
    }

    @Override
    public String getProperty(ComponentProperty property) {
        // Fails with a NullPointerException if called before createFormProperties, because
        // componentProperties is dereferenced directly.
        String text = componentProperties.get(property);
        // Only the data-source property gets the extra normalisation below; every other property
        // skips it.
        if (property == ComponentProperty.FONTEDEDADOS) {
            // Blank text, or text equal to "(Conexão Principal)" after trimming and ignoring case,
            // becomes "". For example, "  (conexão principal) " trims to a match and yields "".
            // Trimming is used only for the comparison, so " DS1 " is returned with its spaces.
            if (text == null || text.trim().length() == 0
                            || text.trim().equalsIgnoreCase("(Conexão Principal)")) {
                text = "";
            }
        }
        // The result is never null: a missing property yields "". For properties other than the
        // data source, whitespace-only text such as "  " is returned unchanged, because the blank
        // check above runs only for FONTEDEDADOS.
        return text != null ? text : "";
    }

    @Override
    public List<WFRAction> getActions(String componentName) {
        // Returns null for a name with no entry in the form-level map. The per-component action
        // files loaded in createComponentsList are not consulted here.
        return actions.get(componentName);
    }

    @Override
    protected void updateLog(boolean value, DBConnection db) throws Exception {
        // Stores "S" for true and "N" for false under FRM_LOG in the inherited formProperties.
        // This in-memory change happens before the save.
        formProperties.put("FRM_LOG", value ? "S" : "N");
        // Saves to the same path createFormProperties loads from, so a later load sees the new
        // flag. If the save throws, the exception propagates, and the in-memory value stays
        // changed while the file is not.
        formProperties.save(dir + "TabelaInterfaceForm.xml");
    }
}
