/*
 * Builds one form whose settings, event actions and child components are all read from XML files
 * kept in the same folder as the compiled class. createFormProperties loads the form's own
 * property file and a separate actions file. It keeps the component-property map and the
 * event-to-action map in fields that getProperty, getActions and getAllActions read later, so
 * those readers depend on it having run first. createComponentsList returns a fresh list of 83
 * anonymous WFRComponent subclasses, and each one loads its own property and action files only
 * when its create methods are called. updateLog writes one flag back into the form's property
 * file, which changes what the next load of that file reads.
 */
package wfr.com.systems.system_gci.forms.informacoesdasolicitacao;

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

public class InformacoesDaSolicitacaoForm extends WFRForm {
  /**
   * Computed once when the class is initialised: the folder holding this class followed by the
   * platform separator. Every path below is therefore this folder plus a bare file name. Because
   * it is static, the form and every anonymous component share the same folder, and a change to it
   * affects all of them.
   */
  private static String dir = Functions.classFolder(InformacoesDaSolicitacaoForm.class) + File.separatorChar;
  /**
   * Null until createFormProperties assigns it from the loaded form properties. getProperty
   * dereferences it without a check, so getProperty may only be called after that method has run.
   * A later call to createFormProperties replaces the map wholesale.
   */
  protected Map<ComponentProperty, String> componentProperties;
  /**
   * Maps an event name to the ordered actions parsed from the form's actions file, and stays null
   * until createFormProperties runs. getAllActions hands out this same instance, so a change made
   * through that reference is also what getActions sees.
   */
  protected Map<String, List<WFRAction>> actions;

  /**
   * Passes the parent system, the connection and a fixed numeric value to the WFRForm constructor
   * and adds no work of its own. Neither field above is set here, and any exception thrown by the
   * superclass constructor propagates unchanged to the caller.
   */
  public InformacoesDaSolicitacaoForm(WFRSystem parent0, DBConnection db0) throws Exception {
    super(parent0, db0, 464569290);
  }
  
  /**
   * Reads two files from dir and has two side effects, filling componentProperties and actions,
   * before returning the properties object. The assignments happen one after the other. If the
   * actions file fails to load, componentProperties already holds the new map while actions keeps
   * its previous value, which is null on a first run. Any read or parse exception leaves the
   * method unhandled.
   */
  protected WebrunProperties createFormProperties() throws Exception {
    WebrunProperties result = new WebrunProperties();
    // This is the same path that updateLog saves to, so a flag written there is part of what this
    // load reads the next time it runs.
    result.load(dir + "InformacoesDaSolicitacaoForm.xml");
        
    // The map is taken from the freshly loaded object rather than built here, so getProperty
    // answers from whatever component properties this file contained at load time.
    componentProperties = result.getComponentProperties();
    // The actions file name is the form file's base name with ".actions.xml" in place of ".xml".
    // Every component below follows the same pairing of one property file and one actions file.
    actions = WFRAction.loadActionsFromXML(new File(dir + "InformacoesDaSolicitacaoForm.actions.xml"));

    // The caller receives the full properties object, but only its component-property map and the
    // separately parsed actions are kept in this form's fields.
    return result;
  }

  /**
   * Creates a new list on every call, holding one component per entry in the order they are added,
   * and no file is read here. Each component reads its files only when its own
   * createComponentActions or createComponentProperties is invoked. If any WFRComponent
   * constructor throws, building stops and the partly filled list is lost.
   */
  protected List<WFRComponent> createComponentsList() throws Exception {
    // Declared as a raw List, so the additions are not type-checked and the return converts
    // unchecked to List<WFRComponent>. Every element added below is a WFRComponent subclass, so
    // that conversion holds.
    List res = new ArrayList();
    
    // Each entry is an anonymous WFRComponent subclass built from the form's connection, this form
    // as owner, a numeric value and a one-character code. Its two overrides differ from every
    // other entry's only in the file base name. Being anonymous inner classes, all of them keep a
    // reference to this form instance.
    res.add(new WFRComponent(db, this, 1040807, 'B') {
      // Parses the actions file again on every call and returns a new map, since nothing is cached
      // at this level. A missing or malformed file surfaces as the exception from
      // loadActionsFromXML.
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Bt_fin_sol.actions.xml"));
      }

      // Builds and fills a new WebrunProperties on each call, so two calls yield two independent
      // objects, and an unreadable file surfaces as the exception thrown by load.
      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        // Worked path: dir already ends in the separator, so dir + "Bt_fin_sol.xml" names
        // Bt_fin_sol.xml inside the class folder. The companion actions file for this entry is
        // Bt_fin_sol.actions.xml in the same folder.
        result.load(dir + "Bt_fin_sol.xml");
        return result;
      }
    });
    // The numeric arguments do not follow list order; here 1040744 is added after 1040807. A
    // component's position in the returned list is decided only by where its res.add call sits.
    res.add(new WFRComponent(db, this, 1040744, 'B') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Bt_imp_sol.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "Bt_imp_sol.xml");
        return result;
      }
    });
    // The base name is written twice in each entry, once per override. Both strings must be
    // changed together, or the entry will read its properties and its actions from files of
    // different names.
    res.add(new WFRComponent(db, this, 1032660, 'B') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Bt_view_licenca.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "Bt_view_licenca.xml");
        return result;
      }
    });
    // The character argument varies from entry to entry. The codes used in this list are 'B', 'V',
    // 'L', 'I', 'G', 'H' and 'W', and each is passed unchanged to WFRComponent, with entries of
    // the same code scattered rather than grouped.
    res.add(new WFRComponent(db, this, 1032659, 'V') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL6.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERBEVEL6.xml");
        return result;
      }
    });
    // TMAKERLABEL1 is added before the unsuffixed TMAKERLABEL. Files are found only by the exact
    // string, so these two entries never read each other's files even though their names overlap.
    res.add(new WFRComponent(db, this, 1031873, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL1.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERLABEL1.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031871, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERLABEL.xml");
        return result;
      }
    });
    // EDTLIC_COD1 uses its own pair of files, separate from EDTLIC_COD's. The numbered variants
    // further down, EDTLIC_COD2 to EDTLIC_COD13, likewise each own one distinct pair.
    res.add(new WFRComponent(db, this, 1031875, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD1.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_COD1.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031826, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_COD.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031844, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_DATA_REG.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_DATA_REG.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031828, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NOME_PERM.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTPES_NOME_PERM.xml");
        return result;
      }
    });
    // This is the only entry in the list that passes 'I' as its code.
    res.add(new WFRComponent(db, this, 1031870, 'I') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERIMAGE1.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERIMAGE1.xml");
        return result;
      }
    });
    // Here the two numeric values, 1031846 and then 1031847, happen to rise with list order, but
    // most of the list does not keep that pattern.
    res.add(new WFRComponent(db, this, 1031846, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTTLP_SIGLA.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTTLP_SIGLA.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031847, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTTLP_NOME.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTTLP_NOME.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031833, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTPES_DOC_PERM.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031856, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTEQP_DESCRICAO.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTEQP_DESCRICAO.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031834, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_CELULAR1_PERM.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTPES_CELULAR1_PERM.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031874, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTEQP_DESCRICAO1.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTEQP_DESCRICAO1.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031835, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_EMAIL_PERM.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTPES_EMAIL_PERM.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031840, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTSIL_DESCRICAO.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTSIL_DESCRICAO.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031830, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTEND_PERM.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTEND_PERM.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031854, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_TIPO_SOLICITACAO.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_TIPO_SOLICITACAO.xml");
        return result;
      }
    });
    // The first of five entries passing 'G'. The others are Grade_titulos, Grade_enderecos,
    // Grade_arq_doc_inf and Grade_movimentacoes, and each loads its own pair of files.
    res.add(new WFRComponent(db, this, 1031988, 'G') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Grade_quest_sol.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "Grade_quest_sol.xml");
        return result;
      }
    });
    // The values 1040675 through 1040680 are spread across non-adjacent entries: this one,
    // EDTLIC_COD12, ED_EQP_PRECIFICACAO_LEGENDA, ED_LIC_QT, EDTLIC_COD13 and Grade_titulos. The
    // value alone does not place an entry next to its numeric neighbours in the list.
    res.add(new WFRComponent(db, this, 1040675, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "ED_LIC_COD_SUBST_LEGENDA.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "ED_LIC_COD_SUBST_LEGENDA.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032132, 'V') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL31.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERBEVEL31.xml");
        return result;
      }
    });
    // From here the entries alternate between EDTLIC_COD and EDTPES_DOC_PERM names, and their
    // numeric values alternate out of order too: 1032134, 1032133, 1032136, 1032135. Reordering
    // these calls changes list positions but no file names.
    res.add(new WFRComponent(db, this, 1032134, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD2.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_COD2.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032133, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM1.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTPES_DOC_PERM1.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032136, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD3.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_COD3.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032135, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM2.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTPES_DOC_PERM2.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032138, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD4.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_COD4.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032137, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM3.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTPES_DOC_PERM3.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032140, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD5.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_COD5.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032139, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM4.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTPES_DOC_PERM4.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032141, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD6.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_COD6.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032142, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM5.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTPES_DOC_PERM5.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032144, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD7.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_COD7.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032143, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM6.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTPES_DOC_PERM6.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032145, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD8.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_COD8.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032146, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM7.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTPES_DOC_PERM7.xml");
        return result;
      }
    });
    // The TMAKERLABEL suffixes do not follow list order. 9 and 10 are added before 2 through 8,
    // and 3 to 5 come last, so a suffix says nothing about where the component sits.
    res.add(new WFRComponent(db, this, 1032303, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL9.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERLABEL9.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032305, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM8.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTPES_DOC_PERM8.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032306, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM9.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTPES_DOC_PERM9.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032308, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM10.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTPES_DOC_PERM10.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032304, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD9.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_COD9.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032307, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD10.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_COD10.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032309, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD11.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_COD11.xml");
        return result;
      }
    });
    // EDTLIC_COD12 and EDTLIC_COD13 carry 1040676 and 1040679, outside the 10323xx run of the
    // entries around them, yet they sit in this part of the list because of where they are added.
    res.add(new WFRComponent(db, this, 1040676, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD12.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_COD12.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1040679, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_COD13.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_COD13.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032311, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM11.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTPES_DOC_PERM11.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1040677, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "ED_EQP_PRECIFICACAO_LEGENDA.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "ED_EQP_PRECIFICACAO_LEGENDA.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1040678, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "ED_LIC_QT.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "ED_LIC_QT.xml");
        return result;
      }
    });
    // One of six entries passing 'V', the others being TMAKERBEVEL6, TMAKERBEVEL31, TMAKERBEVEL29,
    // TMAKERBEVEL30 and TMAKERBEVEL3. Each reads its own TMAKERBEVEL-named pair of files.
    res.add(new WFRComponent(db, this, 1032310, 'V') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL32.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERBEVEL32.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032312, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DOC_PERM12.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTPES_DOC_PERM12.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032496, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL10.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERLABEL10.xml");
        return result;
      }
    });
    // Added between TMAKERLABEL10 and TMAKERLABEL2, so its list index depends on this position,
    // not on its numeric value of 1040680.
    res.add(new WFRComponent(db, this, 1040680, 'G') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Grade_titulos.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "Grade_titulos.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031877, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL2.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERLABEL2.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031858, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTEND_ENDERECO_COMPLETO.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTEND_ENDERECO_COMPLETO.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031880, 'G') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Grade_enderecos.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "Grade_enderecos.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031960, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL6.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERLABEL6.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031959, 'G') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Grade_arq_doc_inf.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "Grade_arq_doc_inf.xml");
        return result;
      }
    });
    // This entry and the next each read their own pair of files, Bt_upload_doc_inf and
    // Bt_upload_doc_inf1. The suffix keeps the two pairs apart, so changes to one file leave the
    // other entry untouched.
    res.add(new WFRComponent(db, this, 1032062, 'B') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Bt_upload_doc_inf.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "Bt_upload_doc_inf.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1040943, 'B') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Bt_upload_doc_inf1.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "Bt_upload_doc_inf1.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032057, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL7.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERLABEL7.xml");
        return result;
      }
    });
    // This is the only entry in the list that passes 'W' as its code.
    res.add(new WFRComponent(db, this, 1032058, 'W') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Foto_galeria_info_sol.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "Foto_galeria_info_sol.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032060, 'B') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Bt_nova_foto.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "Bt_nova_foto.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032061, 'B') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Bt_galeria_img.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "Bt_galeria_img.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032125, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL8.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERLABEL8.xml");
        return result;
      }
    });
    // This label entry's files carry a "1" suffix while the 'H' entry that follows,
    // CK_LIC_DECLARACAO_DFP, has none. One name cannot be derived from the other, so both must be
    // written out exactly.
    res.add(new WFRComponent(db, this, 1032128, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "LBL_LIC_DECLARACAO_DFP1.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "LBL_LIC_DECLARACAO_DFP1.xml");
        return result;
      }
    });
    // The first of the three 'H' entries. Each comes right after an LBL_LIC_DECLARACAO entry, and
    // a 'V' entry sits between the first two label and 'H' pairs and between the last two.
    res.add(new WFRComponent(db, this, 1032131, 'H') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "CK_LIC_DECLARACAO_DFP.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "CK_LIC_DECLARACAO_DFP.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032124, 'V') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL29.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERBEVEL29.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032127, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "LBL_LIC_DECLARACAO_RFCP1.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "LBL_LIC_DECLARACAO_RFCP1.xml");
        return result;
      }
    });
    // It follows the same label-then-'H' pattern as the DFP entries above. Its file base name,
    // CK_LIC_DECLARACAO_RFCP, is independent of the label's LBL_LIC_DECLARACAO_RFCP1.
    res.add(new WFRComponent(db, this, 1032130, 'H') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "CK_LIC_DECLARACAO_RFCP.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "CK_LIC_DECLARACAO_RFCP.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032123, 'V') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL30.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERBEVEL30.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032126, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "LBL_LIC_DECLARACAO_AC1.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "LBL_LIC_DECLARACAO_AC1.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1032129, 'H') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "CK_LIC_DECLARACAO_AC.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "CK_LIC_DECLARACAO_AC.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031891, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL3.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERLABEL3.xml");
        return result;
      }
    });
    // Grade_movimentacoes sits between two label entries, TMAKERLABEL3 before it and TMAKERLABEL4
    // after, purely by add order. Moving this call changes only its index in the list.
    res.add(new WFRComponent(db, this, 1031894, 'G') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "Grade_movimentacoes.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "Grade_movimentacoes.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031895, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL4.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERLABEL4.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031896, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL5.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERLABEL5.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031862, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_OBS.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_OBS.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031863, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_DATA_ALT.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_DATA_ALT.xml");
        return result;
      }
    });
    res.add(new WFRComponent(db, this, 1031843, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_QUEM_REGISTROU.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTPES_QUEM_REGISTROU.xml");
        return result;
      }
    });
    // The base name here is the longest in the list. A typo in either of its two copies sends that
    // one override to a file that does not exist, which fails only when that override is called.
    res.add(new WFRComponent(db, this, 1031838, 'L') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "EDTLIC_LIC_FONTE_REG_LEGENDA.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "EDTLIC_LIC_FONTE_REG_LEGENDA.xml");
        return result;
      }
    });
    // The last entry added, so it ends the returned list; a component appended after this call
    // takes the next index.
    res.add(new WFRComponent(db, this, 1031890, 'V') {
      protected Map<String,List<WFRAction>> createComponentActions() throws Exception {
        return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL3.actions.xml"));
      }

      protected WebrunProperties createComponentProperties() throws Exception {
        WebrunProperties result = new WebrunProperties();
        result.load(dir + "TMAKERBEVEL3.xml");
        return result;
      }
    });

    // The list returned is the one created at the start of this call, so each caller gets its own
    // list, and changing it does not affect what a later call returns.
    return res;
  }

  /**
   * Returns this same object rather than a wrapper or copy, so anything done through the result
   * acts on this form directly.
   */
  public WFRForm getForm() {
    return this;
  }
  
  /**
   * Returns the actions field itself: null before createFormProperties, and afterwards the live
   * map that getActions also reads.
   */
  public Map<String, List<WFRAction>> getAllActions() {
    return actions;
  }

  /**
   * Looks the property up in the map loaded with the form. For FONTEDEDADOS, an absent value, a
   * blank value or the fixed label in the literal all become the empty string. Any other property
   * is returned exactly as stored, surrounding spaces included, with only null mapped to "".
   */
  public String getProperty(ComponentProperty prop) {
    String result = componentProperties.get(prop);
    // The null test comes first, so trim is never called on null. Traces for FONTEDEDADOS: null
    // gives ""; "   " trims to length 0 and gives ""; " (conexão principal) " trims and matches
    // the literal ignoring case, giving "". Any other non-blank text is kept untrimmed.
    if (prop == ComponentProperty.FONTEDEDADOS && (result == null || result.trim().length() == 0 || result.trim().equalsIgnoreCase("(Conex\u00e3o Principal)"))) result = "";
    // For properties other than FONTEDEDADOS this is the only conversion applied: null becomes ""
    // while "  " stays "  ". Either way the method never returns null.
    return result != null ? result : "";
  }

  /**
   * Returns the stored list for the event, not a copy, so changes to it alter what later calls
   * see. An event name absent from the map yields null, following the Map.get contract, and
   * callers must handle that.
   */
  public List<WFRAction> getActions(String eventName) {
    return actions.get(eventName);
  }

  /**
   * Stores the flag in the inherited formProperties as "S" for true or "N" for false, then saves
   * the whole formProperties to the form's property file.
   */
  protected void updateLog(boolean changeTo, DBConnection db) throws Exception {
    // The put comes before the save so that the written file holds the new value. If the save
    // throws, the in-memory value has already changed while the file keeps its previous content.
    formProperties.put("FRM_LOG", changeTo ? "S" : "N");
    // This is the same path createFormProperties loads, so the FRM_LOG value written here is what
    // the next load of the form reads back.
    formProperties.save(dir + "InformacoesDaSolicitacaoForm.xml");
  }

}
