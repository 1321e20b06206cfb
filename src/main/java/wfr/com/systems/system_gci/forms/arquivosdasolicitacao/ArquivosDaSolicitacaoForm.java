/*
 * Builds a form from XML kept in its compiled class's folder, with three child components.
 * createFormProperties loads ArquivosDaSolicitacaoForm.xml and its actions file, filling the two
 * maps that getProperty, getActions and getAllActions read, so it must run before them. Each
 * component reads its own <name>.xml and <name>.actions.xml. updateLog persists a log flag into
 * the form XML.
 */
package wfr.com.systems.system_gci.forms.arquivosdasolicitacao;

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

public class ArquivosDaSolicitacaoForm extends WFRForm{

    /**
     * Class folder plus a trailing separator, so file names can be appended directly.
     */
    private static String dir = Functions.classFolder(ArquivosDaSolicitacaoForm.class) + File.separatorChar;
    protected Map<ComponentProperty,String> componentProperties;
    protected Map<String,List<WFRAction>> actions;

    public ArquivosDaSolicitacaoForm(WFRSystem parent,DBConnection db) throws Exception{
        super(parent,db,464569296);
    }

    /**
     * Fills componentProperties first, then actions. A failure in the second load leaves actions
     * null.
     */
    protected WebrunProperties createFormProperties() throws Exception{
        WebrunProperties properties=new WebrunProperties();
        properties.load(dir+"ArquivosDaSolicitacaoForm.xml");
        componentProperties=properties.getComponentProperties();
        actions=WFRAction.loadActionsFromXML(new File(dir+"ArquivosDaSolicitacaoForm.actions.xml"));
        return properties;
    }

    protected List<WFRComponent> createComponentsList() throws Exception{
        // The file base name in each entry, such as Bt_upload_doc, selects that component's
        // properties and actions files.
        List<WFRComponent> list = new ArrayList();
 list.add( new WFRComponent(db,this,1031916,'E'){ protected Map<String,List<WFRAction>> createComponentActions() throws Exception{ return WFRAction.loadActionsFromXML(new File(dir+"EDTTLD_NOME_DOCUMENTO.actions.xml")); } protected WebrunProperties createComponentProperties() throws Exception{ WebrunProperties properties=new WebrunProperties(); properties.load(dir+"EDTTLD_NOME_DOCUMENTO.xml"); return properties; } } );
 list.add( new WFRComponent(db,this,1031923,'B'){ protected Map<String,List<WFRAction>> createComponentActions() throws Exception{ return WFRAction.loadActionsFromXML(new File(dir+"Bt_upload_doc.actions.xml")); } protected WebrunProperties createComponentProperties() throws Exception{ WebrunProperties properties=new WebrunProperties(); properties.load(dir+"Bt_upload_doc.xml"); return properties; } } );
 list.add( new WFRComponent(db,this,1031918,'E'){ protected Map<String,List<WFRAction>> createComponentActions() throws Exception{ return WFRAction.loadActionsFromXML(new File(dir+"TMAKEREDIT.actions.xml")); } protected WebrunProperties createComponentProperties() throws Exception{ WebrunProperties properties=new WebrunProperties(); properties.load(dir+"TMAKEREDIT.xml"); return properties; } } );
        return list;
    }

    public WFRForm getForm(){
        return this;
    }

    public Map<String,List<WFRAction>> getAllActions(){
        return actions;
    }

    public String getProperty(ComponentProperty property){
        String result=componentProperties.get(property);
        // An unset data source, or the default label, means the main connection
        if(property==ComponentProperty.FONTEDEDADOS){
            // A blank value, or the label "(Conexão Principal)" in any case with surrounding
            // spaces, becomes "".
            if(result==null||result.trim().length()==0||result.trim().equalsIgnoreCase("(Conexão Principal)")){
                result="";
            }
        }
        // Absent properties yield "" rather than null.
        return result!=null?result:"";
    }

    public List<WFRAction> getActions(String event){
        // Returns null for an event with no defined actions.
        return actions.get(event);
    }

    protected void updateLog(boolean enabled,DBConnection db) throws Exception{
        // Writes "S" or "N" under FRM_LOG and saves over the file createFormProperties loads.
        formProperties.put("FRM_LOG",enabled?"S":"N");
        formProperties.save(dir+"ArquivosDaSolicitacaoForm.xml");
    }

}
