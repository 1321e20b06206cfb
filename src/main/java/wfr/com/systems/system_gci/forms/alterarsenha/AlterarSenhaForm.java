/*
 * Builds a form whose settings, event actions and child components all come from XML files in the
 * folder of its own compiled class. createFormProperties loads the form XML and, as a side effect,
 * fills componentProperties and actions. getProperty, getActions and getAllActions read those two
 * maps, so createFormProperties must run first: before that both maps are null and any lookup
 * throws NullPointerException. createComponentsList builds thirteen components, each reading its
 * own pair of XML files by name. updateLog writes a log flag back into the form XML.
 */
package wfr.com.systems.system_gci.forms.alterarsenha;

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

public class AlterarSenhaForm extends WFRForm{

    /**
     * Computed once when the class loads. The trailing separator lets each file name below be
     * appended directly, e.g. folder + "AlterarSenhaForm.xml".
     */
    private static String dir = Functions.classFolder(AlterarSenhaForm.class) + File.separatorChar;
    /**
     * Assigned only in createFormProperties, from the loaded form XML, and read by getProperty.
     */
    protected Map<ComponentProperty,String> componentProperties;
    /**
     * Maps an event name to its list of actions. It is loaded from AlterarSenhaForm.actions.xml in
     * createFormProperties and handed out by getAllActions and getActions.
     */
    protected Map<String,List<WFRAction>> actions;

    public AlterarSenhaForm(WFRSystem parent,DBConnection db) throws Exception{
        // Hands WFRForm the parent system, the connection and this form's fixed numeric id. The
        // two maps above stay null until createFormProperties runs.
        super(parent,db,464569284);
    }

    /**
     * Reads the form XML first, then the separate actions XML. If the first load throws, neither
     * map is set. If only the actions load throws, componentProperties is filled but actions stays
     * unset.
     */
    protected WebrunProperties createFormProperties() throws Exception{
        WebrunProperties properties=new WebrunProperties();
        properties.load(dir+"AlterarSenhaForm.xml");
        componentProperties=properties.getComponentProperties();
        actions=WFRAction.loadActionsFromXML(new File(dir+"AlterarSenhaForm.actions.xml"));
        return properties;
    }

    protected List<WFRComponent> createComponentsList() throws Exception{
        // Each entry is an anonymous WFRComponent with a numeric id and a one-letter kind code. It
        // overrides two factory methods, so its actions come from <name>.actions.xml and its
        // properties from <name>.xml in the class folder. The file base name, not the id, ties a
        // component to its configuration.
        List<WFRComponent> list = new ArrayList();
 list.add( new WFRComponent(db,this,1031730,'L'){ protected Map<String,List<WFRAction>> createComponentActions() throws Exception{ return WFRAction.loadActionsFromXML(new File(dir+"EDTPES_NOME.actions.xml")); } protected WebrunProperties createComponentProperties() throws Exception{ WebrunProperties properties=new WebrunProperties(); properties.load(dir+"EDTPES_NOME.xml"); return properties; } } );
 list.add( new WFRComponent(db,this,1031729,'I'){ protected Map<String,List<WFRAction>> createComponentActions() throws Exception{ return WFRAction.loadActionsFromXML(new File(dir+"EDTFOT_PEQUENA.actions.xml")); } protected WebrunProperties createComponentProperties() throws Exception{ WebrunProperties properties=new WebrunProperties(); properties.load(dir+"EDTFOT_PEQUENA.xml"); return properties; } } );
 list.add( new WFRComponent(db,this,1031731,'L'){ protected Map<String,List<WFRAction>> createComponentActions() throws Exception{ return WFRAction.loadActionsFromXML(new File(dir+"EDTPES_EMAIL.actions.xml")); } protected WebrunProperties createComponentProperties() throws Exception{ WebrunProperties properties=new WebrunProperties(); properties.load(dir+"EDTPES_EMAIL.xml"); return properties; } } );
 list.add( new WFRComponent(db,this,1031733,'L'){ protected Map<String,List<WFRAction>> createComponentActions() throws Exception{ return WFRAction.loadActionsFromXML(new File(dir+"EDTPES_DOCUMENTO.actions.xml")); } protected WebrunProperties createComponentProperties() throws Exception{ WebrunProperties properties=new WebrunProperties(); properties.load(dir+"EDTPES_DOCUMENTO.xml"); return properties; } } );
 list.add( new WFRComponent(db,this,1031732,'L'){ protected Map<String,List<WFRAction>> createComponentActions() throws Exception{ return WFRAction.loadActionsFromXML(new File(dir+"EDTPES_MATRICULA.actions.xml")); } protected WebrunProperties createComponentProperties() throws Exception{ WebrunProperties properties=new WebrunProperties(); properties.load(dir+"EDTPES_MATRICULA.xml"); return properties; } } );
 list.add( new WFRComponent(db,this,1031728,'V'){ protected Map<String,List<WFRAction>> createComponentActions() throws Exception{ return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL.actions.xml")); } protected WebrunProperties createComponentProperties() throws Exception{ WebrunProperties properties=new WebrunProperties(); properties.load(dir+"TMAKERBEVEL.xml"); return properties; } } );
 list.add( new WFRComponent(db,this,1031734,'E'){ protected Map<String,List<WFRAction>> createComponentActions() throws Exception{ return WFRAction.loadActionsFromXML(new File(dir+"Ed_senha_atual.actions.xml")); } protected WebrunProperties createComponentProperties() throws Exception{ WebrunProperties properties=new WebrunProperties(); properties.load(dir+"Ed_senha_atual.xml"); return properties; } } );
 list.add( new WFRComponent(db,this,1031735,'E'){ protected Map<String,List<WFRAction>> createComponentActions() throws Exception{ return WFRAction.loadActionsFromXML(new File(dir+"Ed_senha_novo.actions.xml")); } protected WebrunProperties createComponentProperties() throws Exception{ WebrunProperties properties=new WebrunProperties(); properties.load(dir+"Ed_senha_novo.xml"); return properties; } } );
 list.add( new WFRComponent(db,this,1031736,'E'){ protected Map<String,List<WFRAction>> createComponentActions() throws Exception{ return WFRAction.loadActionsFromXML(new File(dir+"Ed_senha_confirma.actions.xml")); } protected WebrunProperties createComponentProperties() throws Exception{ WebrunProperties properties=new WebrunProperties(); properties.load(dir+"Ed_senha_confirma.xml"); return properties; } } );
 list.add( new WFRComponent(db,this,1031740,'L'){ protected Map<String,List<WFRAction>> createComponentActions() throws Exception{ return WFRAction.loadActionsFromXML(new File(dir+"Lb_mensagem.actions.xml")); } protected WebrunProperties createComponentProperties() throws Exception{ WebrunProperties properties=new WebrunProperties(); properties.load(dir+"Lb_mensagem.xml"); return properties; } } );
 list.add( new WFRComponent(db,this,1031727,'V'){ protected Map<String,List<WFRAction>> createComponentActions() throws Exception{ return WFRAction.loadActionsFromXML(new File(dir+"TMAKERBEVEL1.actions.xml")); } protected WebrunProperties createComponentProperties() throws Exception{ WebrunProperties properties=new WebrunProperties(); properties.load(dir+"TMAKERBEVEL1.xml"); return properties; } } );
 // Both button components follow the same pattern. Adding a component means adding one such line
 // and supplying both XML files under its name.
 list.add( new WFRComponent(db,this,1031737,'B'){ protected Map<String,List<WFRAction>> createComponentActions() throws Exception{ return WFRAction.loadActionsFromXML(new File(dir+"Bt_alterar_senha.actions.xml")); } protected WebrunProperties createComponentProperties() throws Exception{ WebrunProperties properties=new WebrunProperties(); properties.load(dir+"Bt_alterar_senha.xml"); return properties; } } );
 list.add( new WFRComponent(db,this,1031738,'B'){ protected Map<String,List<WFRAction>> createComponentActions() throws Exception{ return WFRAction.loadActionsFromXML(new File(dir+"Bt_fechar.actions.xml")); } protected WebrunProperties createComponentProperties() throws Exception{ WebrunProperties properties=new WebrunProperties(); properties.load(dir+"Bt_fechar.xml"); return properties; } } );
        return list;
    }

    public WFRForm getForm(){
        // Returns this same object, not a copy.
        return this;
    }

    public Map<String,List<WFRAction>> getAllActions(){
        // Returns the live map itself, so changes a caller makes are also seen through getActions.
        return actions;
    }

    public String getProperty(ComponentProperty property){
        // Null when the form XML has no entry for the property.
        String result=componentProperties.get(property);
        // An unset data source, or the default label, means the main connection
        if(property==ComponentProperty.FONTEDEDADOS){
            // For example, a stored value of " (conexão principal) " matches after trimming and
            // ignoring case, so it becomes "". A null or whitespace-only value becomes "" as well.
            if(result==null||result.trim().length()==0||result.trim().equalsIgnoreCase("(Conexão Principal)")){
                result="";
            }
        }
        // Any other absent property also yields "", so callers never receive null. Blank values of
        // other properties are returned as stored, untrimmed.
        return result!=null?result:"";
    }

    public List<WFRAction> getActions(String event){
        // Returns null when no actions are defined for the event name, so callers must check
        // before iterating.
        return actions.get(event);
    }

    protected void updateLog(boolean enabled,DBConnection db) throws Exception{
        // Stores "S" when enabled and "N" otherwise. It then rewrites the same file that
        // createFormProperties reads, so the setting holds on the next load.
        formProperties.put("FRM_LOG",enabled?"S":"N");
        formProperties.save(dir+"AlterarSenhaForm.xml");
    }

}
