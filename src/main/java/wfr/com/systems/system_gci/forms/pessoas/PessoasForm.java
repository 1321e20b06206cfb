/*
 * Builds one WFRForm whose settings, actions and components all come from XML files kept in the
 * same folder as the compiled class. createFormProperties has to run before any lookup method: it
 * loads the form's property file and its action file and stores the component-property map and the
 * action map in fields. getProperty, getActions and getAllActions answer from those fields.
 * createComponentsList returns 63 anonymous WFRComponent subclasses, each bound to this form and
 * the shared connection, and each loading its own property and action files by name. updateLog
 * writes the FRM_LOG flag back into the form's property file, so the next load of that file sees
 * the new value.
 */
package wfr.com.systems.system_gci.forms.pessoas;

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

public class PessoasForm extends WFRForm
{
   /**
    * Computed once, when the class is initialised, from the folder that holds the compiled class.
    * The trailing separator lets every file name be appended directly, as in folder + separator +
    * "PessoasForm.xml". Every file this form reads or writes is resolved against this folder, so a
    * property or action file moved elsewhere makes its load call throw.
    */
   private static String dir = Functions.classFolder(PessoasForm.class) + File.separatorChar;

   /**
    * Keyed by event name. Only createFormProperties assigns it, so it is null until that method
    * has run, and getActions and getAllActions depend on that order.
    */
   protected Map<String, List<WFRAction>>   actions;           // acoes do formulario e de seus componentes
   /**
    * Filled from the form's property file by createFormProperties and read by getProperty. Until
    * that method has run it is null, and getProperty would fail on its first lookup.
    */
   protected Map<ComponentProperty,String>  componentProperties;  // proprieades do formulario

   /**
    * Accepts the shared system and connection and passes them up to WFRForm. Any exception thrown
    * there reaches the caller, so no half-built form is returned.
    */
   public PessoasForm(WFRSystem system, DBConnection db) throws Exception
   {
      super(system, db, 22);
   }

   /**
    * Carrega propriedades do formulario
    */
   protected WebrunProperties createFormProperties() throws Exception
   {
      // A fresh properties object on each call, so repeated calls reread the file from disk
      // instead of reusing earlier state.
      WebrunProperties props = new WebrunProperties();
      // The path is the class folder plus the fixed file name. updateLog saves to this same path,
      // so a log flag written there is picked up here on the next load.
      props.load(dir + "PessoasForm.xml");
      // Must follow the load, because the map comes from the file just read. It is kept in a field
      // so getProperty can answer later without loading the file again.
      this.componentProperties = props.getComponentProperties();
      // The action file is read after the property file. If it fails to load, the exception leaves
      // the method with componentProperties already replaced but actions unchanged.
      this.actions = WFRAction.loadActionsFromXML(new File(dir + "PessoasForm.actions.xml"));
      // By the time the caller receives these properties, both fields already hold the data from
      // this load.
      return props;
   }

   /**
    * Carrega propriedades dos componentes
    */
   protected List<WFRComponent> createComponentsList() throws Exception
   {
      // List order follows the add calls below, so the first component added is the first element.
      // Each call builds new component objects and never reuses earlier ones.
      List<WFRComponent> comps = new ArrayList<WFRComponent>();
      // Every block in this list follows one pattern: a WFRComponent subclass gets the shared
      // connection, this form, a numeric id and a one-character code. It then overrides two
      // factory methods that load "<name>.actions.xml" and "<name>.xml" from the class folder, and
      // both files share the same base name. A new component needs a new block plus both files in
      // that folder.
      comps.add(new WFRComponent(db, this, 466, 'L'){
         // Reads the action file each time it is called and returns a new map. A missing or
         // unreadable file surfaces as the declared Exception.
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Lb_tipo_endereco.actions.xml"));
         }
         // Same approach as the form-level loader: a new properties object is loaded from the
         // component's own file on every call and returned without caching.
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Lb_tipo_endereco.xml");
            return props;
         }
      });
      
      // Uses the same 'L' code as the first block but a different id and different files. Blocks
      // that share a code still load their settings independently.
      comps.add(new WFRComponent(db, this, 1032053, 'L'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "TMAKERLABEL.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "TMAKERLABEL.xml");
            return props;
         }
      });
      
      // List order does not follow the numeric ids: 388 is added here, before 382 and 383 in the
      // next two blocks.
      comps.add(new WFRComponent(db, this, 388, 'L'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_DATA_REG.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_DATA_REG.xml");
            return props;
         }
      });
      
      // The first 'E' block. Like every block, it resolves its file names against dir, so it fails
      // in the same way as the form if that folder does not hold them.
      comps.add(new WFRComponent(db, this, 382, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_COD.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_COD.xml");
            return props;
         }
      });
      
      comps.add(new WFRComponent(db, this, 383, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NOME.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_NOME.xml");
            return props;
         }
      });
      
      // Blocks with the 'C' code are spread through the list instead of grouped: this one,
      // ED_DEFICIENCIA, EDTPES_SEXO and EDTPES_ESCOLARIDADE.
      comps.add(new WFRComponent(db, this, 389, 'C'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "ED_TIPO_PESSOA.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "ED_TIPO_PESSOA.xml");
            return props;
         }
      });
      
      // Ids in this list range from three digits up to seven, for example 389 just above and
      // 1030331 here. The code treats them all alike as plain int arguments.
      comps.add(new WFRComponent(db, this, 1030331, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "ED_MATRICULA.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "ED_MATRICULA.xml");
            return props;
         }
      });
      
      // Md_foto, Ed_foto, Bt_nova_foto and Bt_galeria_img are added one after another, so they sit
      // next to each other in the returned list.
      comps.add(new WFRComponent(db, this, 526, 'V'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Md_foto.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Md_foto.xml");
            return props;
         }
      });
      
      // The only block in this list with the 'I' code.
      comps.add(new WFRComponent(db, this, 527, 'I'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Ed_foto.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Ed_foto.xml");
            return props;
         }
      });
      
      // Bt_nova_foto's files share a prefix with Bt_galeria_img's and the other "Bt_" names. Each
      // block still loads only the two files that carry its own base name.
      comps.add(new WFRComponent(db, this, 503, 'B'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Bt_nova_foto.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Bt_nova_foto.xml");
            return props;
         }
      });
      
      // Each override builds its File from the string passed to it, so the name must match the
      // file on disk exactly, including case, on a case-sensitive file system.
      comps.add(new WFRComponent(db, this, 534, 'B'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Bt_galeria_img.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Bt_galeria_img.xml");
            return props;
         }
      });
      
      // EDTPES_CPF and EDTPES_CNPJ use consecutive ids, 1030333 and 1030334, and are added in that
      // order.
      comps.add(new WFRComponent(db, this, 1030333, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_CPF.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_CPF.xml");
            return props;
         }
      });
      
      // A separate subclass object from the CPF block. The two share nothing but the connection,
      // the form and the folder.
      comps.add(new WFRComponent(db, this, 1030334, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_CNPJ.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_CNPJ.xml");
            return props;
         }
      });
      
      // EDTPES_CELULAR1 and EDTPES_CELULAR2 differ only in their trailing digit, so their files
      // must keep those digits to stay apart.
      comps.add(new WFRComponent(db, this, 384, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_CELULAR1.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_CELULAR1.xml");
            return props;
         }
      });
      
      comps.add(new WFRComponent(db, this, 385, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_CELULAR2.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_CELULAR2.xml");
            return props;
         }
      });
      
      // Lb_status_email is added before TMAKERBUTTON2, although its id, 1030235, is higher than
      // the button's 1030234.
      comps.add(new WFRComponent(db, this, 1030235, 'L'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Lb_status_email.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Lb_status_email.xml");
            return props;
         }
      });
      
      comps.add(new WFRComponent(db, this, 1030234, 'B'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBUTTON2.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "TMAKERBUTTON2.xml");
            return props;
         }
      });
      
      // Added after the label and button above, so it follows them in the returned list.
      comps.add(new WFRComponent(db, this, 386, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_EMAIL.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_EMAIL.xml");
            return props;
         }
      });
      
      // ED_DEFICIENCIA's id, 1032084, is one below TMAKERRADIOGROUP2's 1032085, which comes much
      // later in the list.
      comps.add(new WFRComponent(db, this, 1032084, 'C'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "ED_DEFICIENCIA.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "ED_DEFICIENCIA.xml");
            return props;
         }
      });
      
      // The only block in this list with the 'H' code.
      comps.add(new WFRComponent(db, this, 1030335, 'H'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_ATIVO.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_ATIVO.xml");
            return props;
         }
      });
      
      // Sub_barra_agente and, further down, Sub_barra_perm are the only blocks with the 'P' code.
      comps.add(new WFRComponent(db, this, 1031705, 'P'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Sub_barra_agente.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Sub_barra_agente.xml");
            return props;
         }
      });
      
      // The only block with the 'G' code. It is followed directly by the four Bt_ blocks and the
      // Lb_end_principal label, so those six components sit next to each other in the list.
      comps.add(new WFRComponent(db, this, 459, 'G'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Gd_endereco_pessoa.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Gd_endereco_pessoa.xml");
            return props;
         }
      });
      
      // Bt_endereco and Bt_endereco_edit use consecutive ids, 467 and 468. Their base names differ
      // by the "_edit" suffix, which keeps their files apart.
      comps.add(new WFRComponent(db, this, 467, 'B'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Bt_endereco.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Bt_endereco.xml");
            return props;
         }
      });
      
      comps.add(new WFRComponent(db, this, 468, 'B'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Bt_endereco_edit.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Bt_endereco_edit.xml");
            return props;
         }
      });
      
      // Bt_excluir_end and Bt_end_principal are two separate 'B' blocks, each tied to its own pair
      // of files.
      comps.add(new WFRComponent(db, this, 495, 'B'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Bt_excluir_end.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Bt_excluir_end.xml");
            return props;
         }
      });
      
      comps.add(new WFRComponent(db, this, 497, 'B'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Bt_end_principal.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Bt_end_principal.xml");
            return props;
         }
      });
      
      // Lb_end_principal is the label counterpart of the button just above, with the next id, 498
      // after 497. They are still two independent components.
      comps.add(new WFRComponent(db, this, 498, 'L'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Lb_end_principal.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Lb_end_principal.xml");
            return props;
         }
      });
      
      // Uses the 'V' code, like Md_foto earlier and MakerBevel1 later, each with its own id and
      // files.
      comps.add(new WFRComponent(db, this, 477, 'V'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "TMAKERBEVEL.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "TMAKERBEVEL.xml");
            return props;
         }
      });
      
      // The second 'P' block, added well after Sub_barra_agente. Any code that walks the list
      // meets them in that order.
      comps.add(new WFRComponent(db, this, 1031708, 'P'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Sub_barra_perm.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Sub_barra_perm.xml");
            return props;
         }
      });
      
      // The id, 1032165, is one above EDTPES_NOME_FANTASIA's 1032164, which is added much later.
      comps.add(new WFRComponent(db, this, 1032165, 'L'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Lb_migracao.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Lb_migracao.xml");
            return props;
         }
      });
      
      // Lb_idade's id, 500, comes right after the end-principal ids, 497 and 498, even though
      // several blocks are added between them.
      comps.add(new WFRComponent(db, this, 500, 'L'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Lb_idade.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Lb_idade.xml");
            return props;
         }
      });
      
      // The three RG blocks are added in falling id order: 395, 394 and then 393.
      comps.add(new WFRComponent(db, this, 395, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_RG.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_RG.xml");
            return props;
         }
      });
      
      // The longest base name in the list. Both of its files must carry it in full.
      comps.add(new WFRComponent(db, this, 394, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_ORG_EMISSOR_RG.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_ORG_EMISSOR_RG.xml");
            return props;
         }
      });
      
      comps.add(new WFRComponent(db, this, 393, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_EMISSAO_RG.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_EMISSAO_RG.xml");
            return props;
         }
      });
      
      // EDTPES_NASCIMENTO (398) is added before EDTPES_SEXO (400), so ascending ids happen to
      // match list order here.
      comps.add(new WFRComponent(db, this, 398, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NASCIMENTO.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_NASCIMENTO.xml");
            return props;
         }
      });
      
      // A 'C' block placed between 'E' blocks. The code character varies freely from one block to
      // the next.
      comps.add(new WFRComponent(db, this, 400, 'C'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_SEXO.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_SEXO.xml");
            return props;
         }
      });
      
      // EDTPES_APELIDO (396) and EDTPES_MAE (397) use consecutive ids and are added in that order.
      comps.add(new WFRComponent(db, this, 396, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_APELIDO.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_APELIDO.xml");
            return props;
         }
      });
      
      comps.add(new WFRComponent(db, this, 397, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_MAE.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_MAE.xml");
            return props;
         }
      });
      
      // EDTPES_NACIONALIDADE (392) and EDTPES_NATURALIDADE (391) are added in falling id order.
      comps.add(new WFRComponent(db, this, 392, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NACIONALIDADE.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_NACIONALIDADE.xml");
            return props;
         }
      });
      
      comps.add(new WFRComponent(db, this, 391, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NATURALIDADE.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_NATURALIDADE.xml");
            return props;
         }
      });
      
      // A 'C' block. It uses the same two-file pattern as every other block.
      comps.add(new WFRComponent(db, this, 390, 'C'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_ESCOLARIDADE.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_ESCOLARIDADE.xml");
            return props;
         }
      });
      
      // EDTPES_RAZAO_SOCIAL (402) is followed by EDTPES_NOME_FANTASIA, whose id, 1032164, is far
      // higher. Neighbours in this list need not have nearby ids.
      comps.add(new WFRComponent(db, this, 402, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_RAZAO_SOCIAL.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_RAZAO_SOCIAL.xml");
            return props;
         }
      });
      
      comps.add(new WFRComponent(db, this, 1032164, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_NOME_FANTASIA.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_NOME_FANTASIA.xml");
            return props;
         }
      });
      
      // Ed_ie and Ed_ie1 differ only by the trailing "1", which keeps "Ed_ie.xml" and "Ed_ie1.xml"
      // apart on disk.
      comps.add(new WFRComponent(db, this, 476, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Ed_ie.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Ed_ie.xml");
            return props;
         }
      });
      
      comps.add(new WFRComponent(db, this, 480, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Ed_ie1.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Ed_ie1.xml");
            return props;
         }
      });
      
      // The only block with the 'M' code.
      comps.add(new WFRComponent(db, this, 481, 'M'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "EDTPES_OBS.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "EDTPES_OBS.xml");
            return props;
         }
      });
      
      // The first of three 'R' blocks: ED_TIPO_DEFICIENCIA, TMAKERRADIOGROUP1 and, later,
      // TMAKERRADIOGROUP2.
      comps.add(new WFRComponent(db, this, 1032086, 'R'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "ED_TIPO_DEFICIENCIA.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "ED_TIPO_DEFICIENCIA.xml");
            return props;
         }
      });
      
      // TMAKERRADIOGROUP1's id, 1032087, is higher than that of TMAKERRADIOGROUP2 (1032085), yet
      // it is added first.
      comps.add(new WFRComponent(db, this, 1032087, 'R'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "TMAKERRADIOGROUP1.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "TMAKERRADIOGROUP1.xml");
            return props;
         }
      });
      
      // ED_CPF_MEDICO is followed by ED_CRM_MEDICO and CB_UF_MEDICO, whose ids jump to 1041450 and
      // 1041451 before ED_NOME_MEDICO drops back to 1032089.
      comps.add(new WFRComponent(db, this, 1032088, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "ED_CPF_MEDICO.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "ED_CPF_MEDICO.xml");
            return props;
         }
      });
      
      comps.add(new WFRComponent(db, this, 1041450, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "ED_CRM_MEDICO.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "ED_CRM_MEDICO.xml");
            return props;
         }
      });
      
      // The only block with the 'K' code.
      comps.add(new WFRComponent(db, this, 1041451, 'K'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "CB_UF_MEDICO.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "CB_UF_MEDICO.xml");
            return props;
         }
      });
      
      comps.add(new WFRComponent(db, this, 1032089, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "ED_NOME_MEDICO.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "ED_NOME_MEDICO.xml");
            return props;
         }
      });
      
      // The third 'R' block, placed after ED_NOME_MEDICO and apart from the other two.
      comps.add(new WFRComponent(db, this, 1032085, 'R'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "TMAKERRADIOGROUP2.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "TMAKERRADIOGROUP2.xml");
            return props;
         }
      });
      
      // ED_CID, ED_CNPJ_UEL and ED_RAZAO_UEL use consecutive ids, 1032090 to 1032092, and are
      // added in that order.
      comps.add(new WFRComponent(db, this, 1032090, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "ED_CID.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "ED_CID.xml");
            return props;
         }
      });
      
      comps.add(new WFRComponent(db, this, 1032091, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "ED_CNPJ_UEL.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "ED_CNPJ_UEL.xml");
            return props;
         }
      });
      
      comps.add(new WFRComponent(db, this, 1032092, 'E'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "ED_RAZAO_UEL.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "ED_RAZAO_UEL.xml");
            return props;
         }
      });
      
      // MakerBevel1's id, 1041452, is the highest in the list, one above CB_UF_MEDICO's.
      comps.add(new WFRComponent(db, this, 1041452, 'V'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "MakerBevel1.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "MakerBevel1.xml");
            return props;
         }
      });
      
      // The remaining blocks are all 'B' buttons, added in the order shown rather than by id:
      // 1031739, then 1031718, then 1031707, and so on.
      comps.add(new WFRComponent(db, this, 1031739, 'B'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Bt_ag_alterar_senha.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Bt_ag_alterar_senha.xml");
            return props;
         }
      });
      
      comps.add(new WFRComponent(db, this, 1031718, 'B'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Bt_ag_gerar_senha.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Bt_ag_gerar_senha.xml");
            return props;
         }
      });
      
      // Bt_ag_permissoes (1031707) is added after the two Bt_ag_ password buttons, although its id
      // is the lowest of the three.
      comps.add(new WFRComponent(db, this, 1031707, 'B'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Bt_ag_permissoes.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Bt_ag_permissoes.xml");
            return props;
         }
      });
      
      // The Bt_perm_ blocks mirror the Bt_ag_ names, but each one has its own id and loads only
      // its own files.
      comps.add(new WFRComponent(db, this, 1031742, 'B'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Bt_perm_alterar_senha.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Bt_perm_alterar_senha.xml");
            return props;
         }
      });
      
      comps.add(new WFRComponent(db, this, 1031741, 'B'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Bt_perm_gerar_senha.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Bt_perm_gerar_senha.xml");
            return props;
         }
      });
      
      // The last component added, so it is the last element of the returned list.
      comps.add(new WFRComponent(db, this, 1032167, 'B'){
         protected Map<String, List<WFRAction>> createComponentActions() throws Exception
         {
            return WFRAction.loadActionsFromXML(new File(dir + "Bt_perm_imp_cracha.actions.xml"));
         }
         protected WebrunProperties createComponentProperties() throws Exception
         {
            WebrunProperties props = new WebrunProperties();
            props.load(dir + "Bt_perm_imp_cracha.xml");
            return props;
         }
      });
      // The list holds 63 components. Nothing else keeps a reference to it here, so the caller
      // decides how long it lives.
      return comps;
   }

   /**
    * Returns this instance itself, so callers asking for the form get the same object, with its
    * loaded fields.
    */
   @Override
   public WFRForm getForm()
   {
      return this;
   }

   /**
    * Hands out the field itself instead of a copy, so changes a caller makes to the map are seen
    * by getActions too. The result is null until createFormProperties has run.
    */
   @Override
   public Map<String, List<WFRAction>> getAllActions()
   {
      return actions;
   }

   /**
    * Never returns null once componentProperties is set. A missing entry becomes "", and for
    * FONTEDEDADOS a blank value or the "(Conexão Principal)" marker also becomes "". For example,
    * "  (conexão principal) " gives "". A value that is neither is returned as stored, surrounding
    * spaces included.
    */
   @Override
   public String getProperty(ComponentProperty property)
   {
      // Direct lookup with no default. The normalisation below handles the missing and placeholder
      // cases.
      String value = componentProperties.get(property);
      // The null test comes first so trim is never called on null. The marker comparison trims and
      // ignores case, so "(CONEXÃO PRINCIPAL)" matches too. Only FONTEDEDADOS gets this treatment:
      // any other property with a blank value is returned unchanged.
      if (property == ComponentProperty.FONTEDEDADOS && (value == null || value.trim().length() == 0 || value.trim().equalsIgnoreCase("(Conexão Principal)")))
         value = "";
      // Turns a missing entry for any property into "", so callers can use the result without a
      // null check.
      return value != null ? value : "";
   }

   /**
    * Returns null for an event with no entry in the map, so callers must check for null before
    * iterating. It fails outright if createFormProperties has not yet set actions.
    */
   @Override
   public List<WFRAction> getActions(String event)
   {
      return this.actions.get(event);
   }

   /**
    * Writes "S" for true and "N" for false under FRM_LOG. It then saves the whole property set
    * over PessoasForm.xml, the file createFormProperties reads. The connection argument plays no
    * part in this.
    */
   @Override
   protected void updateLog(boolean log, DBConnection db) throws Exception
   {
      // Changes the in-memory inherited properties first, so the value is set even if the save
      // below throws.
      this.formProperties.put("FRM_LOG", log ? "S" : "N");
      // Overwrites the form's property file in the class folder, so the flag lasts across later
      // loads. A write failure propagates as the declared Exception.
      this.formProperties.save(dir  + "PessoasForm.xml");
   }
}
