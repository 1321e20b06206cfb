/*
 * Archives a licence and its dependent rows into CGI_EXCLUSOES, then deletes them in one SQL
 * batch. run builds a per-run tag and starts a chain of flow connectors. Each connector queries
 * one table by the licence id, stores the result set as JSON in CGI_EXCLUSOES and passes control
 * on, in this order: CGI_LICENCA, CGI_LICENCA_MOVIMENTACAO, CGI_TITULO, GER_DAM,
 * CGI_LICENCA_MOVIMENTACAO, CGI_LICENCA_QUESTIONARIO and CGI_LICENCA_VISU. FlowConnector8 records
 * the deletion note, runs the delete batch and, on error, removes the archive rows carrying the
 * tag. All steps share one currentVariables array, and FlowEnd1 returns its slot 5.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ExclusoesExcluirLicenca extends WebrunFunctions {

   public ExclusoesExcluirLicenca()  {
       init();
   }


public ExclusoesExcluirLicenca(
                WFRRuleManager ruleManager, 
                DBConnection connection, 
                WFRRuleClient ruleClient, 
                WFRFormData formData ) {
    super(ruleManager, connection, ruleClient, formData);
      init();
}

/**
 * Declares the rule signature: a Letras result and two inputs, an Inteiro id and a Letras
 * observation, in the order of inputNames. variableNames labels the nine slots run allocates, in
 * the same order: slot 0 is ordem, 2 erro, 4 tag, 5 retorno, 6 id reg exclusao, 7 sequencia and 8
 * comando.
 */
private void init() {
       
        metaData.setReturnType("Letras");
        metaData.add("Inteiro");
        metaData.add("Letras");

        variableNames = new String[] {
        		"ordem",
        		"tabela consulta",
        		"erro",
        		"json dados",
        		"tag",
        		"retorno",
        		"id reg exclusao",
        		"sequencia",
        		"comando"
        };

        inputNames = new String[] { 
                "id",
                "observações"
             
        };
       
        // Rules in this package invoke each other through callRule by this exact string, so it
        // must match what callers pass.
        ruleName = "EXCLUSOES - Excluir licença";
 }
   
    
    
    // This method is called when the rule is invoked   
    @Override
    public Variant run( Variant... currentInputs )  throws Exception {
        
        checkInterrupt();
    
         // A fresh array is allocated per call. The same array reference is handed to every
         // FlowConnector, so each step reads the values the previous one wrote.
         currentVariables = new Variant[9];
        this.currentInputs = currentInputs;
        
        // These are the defaults. Slot 6 starting at 0L is what FlowConnector1 sends as
        // EXEC_COD_PAI if the CGI_LICENCA step writes nothing, and slot 5 stays empty until
        // FlowConnector8 sets it.
        currentVariables[0] = VariantPool.get(0L);
        currentVariables[1] = VariantPool.get((Object) null);
        currentVariables[2] = VariantPool.get("");
        currentVariables[3] = VariantPool.get((Object) null);
        currentVariables[4] = VariantPool.get("");
        currentVariables[5] = VariantPool.get("");
        currentVariables[6] = VariantPool.get(0L);
        currentVariables[7] = VariantPool.get("");
        currentVariables[8] = VariantPool.get("");
       
    // ordem starts at 1 and rises by one after each table archived; if the first three steps
    // insert, their rows get EXEC_ORDEM 1, 2 and 3. The tag built next is the id, a hyphen and a
    // GUID, so it differs on every run even for the same licence. FlowConnector8 deletes archive
    // rows by this tag on failure, so it must stay unique per run.
    currentVariables[0] = VariantPool.get(1L);
    
    // GERANDO a TAG
    // TAG = id do lic concat "-" concat ebfGenerateGUID()
    currentVariables[4] = (ebfConcat(currentInputs[0], VariantPool.get("-"), ebfGenerateGUID()));
    
    // SELECT dinâmico
    currentVariables[1] = ebfSQLDynamicQuery(ebfConcat(VariantPool.get("SELECT * from CGI_LICENCA where CGI_LICENCA.LIC_COD = "), licencaId(currentInputs)), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
    // END OF?
    if(ebfSQLEOF(currentVariables[1]).getBoolean()){
    	
        // Resultset to Json
        // Converte o select para Json
        currentVariables[3] = ebfResultSetToJSON(currentVariables[1]);
        // insert 
        currentVariables[6] = ebfSQLExecuteUpdate("INSERT INTO CGI_EXCLUSOES (EXC_NOME_TABELA, EXC_JSON_DADOS, PES_COD, EXEC_TAG, EXEC_ORDEM, EXC_SEQUENCIA) VALUES (?, ?, ?, ?, ?, ?)", 6, VariantPool.get("CGI_LICENCA"), ebfGetJSONText(currentVariables[3],  Variant.VARIANT_NULL), ebfGetUserCode(), currentVariables[4], currentVariables[0], currentVariables[7], Variant.VARIANT_NULL);
        // concat - sequencia
        currentVariables[7] = isNullOrEmpty(currentVariables[7]).getBoolean()? currentVariables[6] : ebfConcat(currentVariables[7], VariantPool.get(";"), currentVariables[6]);
        // The counter only rises inside the archive branch, so a table that writes nothing uses no
        // order number. Just before this, the sequence text gains the insert result. If it was
        // empty and the insert yields 10, it becomes "10", and a later 11 makes it "10;11". Each
        // insert receives the text as it stood before its own result was added.
        currentVariables[0] = oprAdd(currentVariables[0], VariantPool.get(1L));


// Both branches lead to FlowConnector1, so the chain goes on whatever this query returned. The
// only difference is whether a CGI_EXCLUSOES row is written for CGI_LICENCA. That insert, unlike
// the later ones, sets no EXEC_COD_PAI.
return FlowConnector1(currentVariables, currentInputs);
    
}else {
	

return FlowConnector1(currentVariables, currentInputs);
    
}// fim - END OF?
}

 /**
  * Reads input 0 with getLong and wraps the result again. Each dynamic SELECT and each ##
  * placeholder in FlowConnector8 therefore receives the id as a long value rather than the raw
  * input Variant.
  */
 private Variant licencaId(Variant[] currentInputs) throws Exception {
    return VariantPool.get(currentInputs[0].getLong());
 }

 /**
  * Archives CGI_LICENCA_VISU rows. It is reached from FlowConnector5 and always hands over to
  * FlowConnector8. Its insert passes slot 6, the result of the latest insert that ran, as
  * EXEC_COD_PAI, and then overwrites slot 6 with its own result.
  */
 protected Variant FlowConnector7(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
    
 // SELECT dinâmico VISU
currentVariables[1] = ebfSQLDynamicQuery(ebfConcat(VariantPool.get("select * from CGI_LICENCA_VISU where CGI_LICENCA_VISU.LIC_COD = "), licencaId(currentInputs)), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
// END OF?
if(ebfSQLEOF(currentVariables[1]).getBoolean()){
	
    // Resultset to Json
    currentVariables[3] = ebfResultSetToJSON(currentVariables[1]);
    // INSERT 
    currentVariables[6] = ebfSQLExecuteUpdate("INSERT INTO CGI_EXCLUSOES (EXC_NOME_TABELA, EXC_JSON_DADOS, PES_COD, EXEC_TAG, EXEC_COD_PAI, EXEC_ORDEM, EXC_SEQUENCIA) VALUES (?, ?, ?, ?, ?, ?, ?)", 7, VariantPool.get("CGI_LICENCA_VISU"), ebfGetJSONText(currentVariables[3], Variant.VARIANT_NULL), ebfGetUserCode(), currentVariables[4], currentVariables[6], currentVariables[0], currentVariables[7], Variant.VARIANT_NULL);
    // concat - sequencia
    currentVariables[7] = isNullOrEmpty(currentVariables[7]).getBoolean()? currentVariables[6] : ebfConcat(currentVariables[7], VariantPool.get(";"), currentVariables[6]);
    currentVariables[0] = oprAdd(currentVariables[0], VariantPool.get(1L));


return FlowConnector8(currentVariables, currentInputs);
    
}else {
	

return FlowConnector8(currentVariables, currentInputs);
    
}// fim - END OF?
}
// Flow Connector
 protected Variant FlowConnector8(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
    
// json - Obs. da exclusão
currentVariables[3] = ebfCreateObjectJSON(ebfConcat(VariantPool.get("{\"OBS_EXCLUSAO\": \""), currentInputs[1], VariantPool.get("\"}")));
// INSERT 
currentVariables[6] = ebfSQLExecuteUpdate("INSERT INTO CGI_EXCLUSOES (EXC_NOME_TABELA, EXC_JSON_DADOS, PES_COD, EXEC_TAG, EXEC_COD_PAI, EXEC_ORDEM, EXC_SEQUENCIA) VALUES (?, ?, ?, ?, ?, ?, ?)", 7, VariantPool.get("OBS_EXCLUSAO"), ebfGetJSONText(currentVariables[3], Variant.VARIANT_NULL), ebfGetUserCode(), currentVariables[4], currentVariables[6], currentVariables[0], currentVariables[7], Variant.VARIANT_NULL);
// Comandos - exclui todas as tabelas
currentVariables[8] = ebfReplaceAll(VariantPool.get("update CGI_LICENCA set LIC_COD_SUBST = null where CGI_LICENCA.LIC_COD_SUBST = ##;\ndelete from CGI_LICENCA_VISU where CGI_LICENCA_VISU.LIC_COD = ##;\ndelete from CGI_LICENCA_QUESTIONARIO where CGI_LICENCA_QUESTIONARIO.LIC_COD = ##;\ndelete from CGI_LICENCA_MOVIMENTACAO where CGI_LICENCA_MOVIMENTACAO.LIC_COD = ##;\nupdate CGI_TITULO set DAM_COD = null where CGI_TITULO.LIC_COD = ##;\ndelete from GER_DAM where GER_DAM.TTL_COD in (select CGI_TITULO.TTL_COD from CGI_TITULO where CGI_TITULO.LIC_COD = ##);\ndelete from CGI_TITULO where CGI_TITULO.LIC_COD = ##;\ndelete from CGI_LICENCA_MOVIMENTACAO where CGI_LICENCA_MOVIMENTACAO.LIC_COD = ##;\ndelete from CGI_LICENCA where CGI_LICENCA.LIC_COD = ##;"), VariantPool.get("##"), licencaId(currentInputs));
// execute tratado
currentVariables[2] = ebfSQLExecuteBatch(currentVariables[8], Variant.VARIANT_NULL, Variant.VARIANT_NULL);
// erro?
if(isNullOrEmpty(currentVariables[2]).getBoolean()){
	
// The batch reported no error. Its statements first clear LIC_COD_SUBST references to this
// licence, then delete the child rows. They null DAM_COD on the titles before deleting the GER_DAM
// rows those titles pointed to. GER_DAM goes before CGI_TITULO because its delete finds title
// codes through CGI_TITULO, which would match nothing once the titles are gone. The CGI_LICENCA
// row is removed last. The OBS_EXCLUSAO insert before the batch reuses the current ordem and
// sequence without advancing them.
currentVariables[5] = VariantPool.get("OK");

return FlowEnd1(currentVariables, currentInputs);
// fim - sem erro
} else {
	
    // deu erro: desfaz os registros de exclusão gravados com esta TAG
    ebfSQLExecuteUpdate("DELETE FROM CGI_EXCLUSOES WHERE EXEC_TAG = ?", 1, currentVariables[4], Variant.VARIANT_NULL);
    // The cleanup above matches every row written with slot 4, covering each table step and the
    // OBS_EXCLUSAO note alike. The returned text is this prefix followed by the error value the
    // batch returned.
    currentVariables[5] = ebfConcat(VariantPool.get("Falha no processo: "), currentVariables[2]);

return FlowEnd1(currentVariables, currentInputs);
 }// fim - com erro
    
}
// Flow Connector
 protected Variant FlowConnector1(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
    
 // SELECT dinâmico
currentVariables[1] = ebfSQLDynamicQuery(ebfConcat(VariantPool.get("SELECT * from CGI_LICENCA_MOVIMENTACAO where CGI_LICENCA_MOVIMENTACAO.LIC_COD = "), licencaId(currentInputs)), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
// END OF?
if(ebfSQLEOF(currentVariables[1]).getBoolean()){
	
// Resultset to Json
currentVariables[3] = ebfResultSetToJSON(currentVariables[1]);
// insert 
currentVariables[6] = ebfSQLExecuteUpdate("INSERT INTO CGI_EXCLUSOES (EXC_NOME_TABELA, EXC_JSON_DADOS, PES_COD, EXEC_TAG, EXEC_COD_PAI, EXEC_ORDEM, EXC_SEQUENCIA) VALUES (?, ?, ?, ?, ?, ?, ?)", 7, VariantPool.get("CGI_LICENCA_MOVIMENTACAO"), ebfGetJSONText(currentVariables[3], Variant.VARIANT_NULL), ebfGetUserCode(), currentVariables[4], currentVariables[6], currentVariables[0], currentVariables[7], Variant.VARIANT_NULL);
// concat - sequencia
currentVariables[7] = isNullOrEmpty(currentVariables[7]).getBoolean()? currentVariables[6] : ebfConcat(currentVariables[7], VariantPool.get(";"), currentVariables[6]);
// This step archives CGI_LICENCA_MOVIMENTACAO. From here on each insert also writes EXEC_COD_PAI
// from slot 6, so a row's parent value is the result of the previous insert that actually ran.
currentVariables[0] = oprAdd(currentVariables[0], VariantPool.get(1L));


return FlowConnector2(currentVariables, currentInputs);
    
}else {
	

return FlowConnector2(currentVariables, currentInputs);
    
}// fim - END OF?
}
// Flow Connector
 protected Variant FlowConnector2(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
    
 // SELECT dinâmico
currentVariables[1] = ebfSQLDynamicQuery(ebfConcat(VariantPool.get("SELECT * from CGI_TITULO where CGI_TITULO.LIC_COD = "), licencaId(currentInputs)), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
// END OF?
if(ebfSQLEOF(currentVariables[1]).getBoolean()){
	
// Resultset to Json
currentVariables[3] = ebfResultSetToJSON(currentVariables[1]);
// insert 
currentVariables[6] = ebfSQLExecuteUpdate("INSERT INTO CGI_EXCLUSOES (EXC_NOME_TABELA, EXC_JSON_DADOS, PES_COD, EXEC_TAG, EXEC_COD_PAI, EXEC_ORDEM, EXC_SEQUENCIA) VALUES (?, ?, ?, ?, ?, ?, ?)", 7, VariantPool.get("CGI_TITULO"), ebfGetJSONText(currentVariables[3], Variant.VARIANT_NULL), ebfGetUserCode(), currentVariables[4], currentVariables[6], currentVariables[0], currentVariables[7], Variant.VARIANT_NULL);
// concat - sequencia
currentVariables[7] = isNullOrEmpty(currentVariables[7]).getBoolean()? currentVariables[6] : ebfConcat(currentVariables[7], VariantPool.get(";"), currentVariables[6]);
// FlowConnector3 next reads GER_DAM through the title codes of this licence. Those titles are
// still present, since nothing is deleted before FlowConnector8.
currentVariables[0] = oprAdd(currentVariables[0], VariantPool.get(1L));


return FlowConnector3(currentVariables, currentInputs);
    
}else {
	

return FlowConnector3(currentVariables, currentInputs);
    
}// fim - END OF?
}
// Flow Connector
 protected Variant FlowConnector3(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
    
 // DAM
currentVariables[1] = ebfSQLDynamicQuery(ebfConcat(VariantPool.get("select * from GER_DAM where GER_DAM.TTL_COD in (select CGI_TITULO.TTL_COD from CGI_TITULO where CGI_TITULO.LIC_COD = "), licencaId(currentInputs), VariantPool.get(");")), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
// END OF?
if(ebfSQLEOF(currentVariables[1]).getBoolean()){
	
// Resultset to Json
currentVariables[3] = ebfResultSetToJSON(currentVariables[1]);
// insert 
currentVariables[6] = ebfSQLExecuteUpdate("INSERT INTO CGI_EXCLUSOES (EXC_NOME_TABELA, EXC_JSON_DADOS, PES_COD, EXEC_TAG, EXEC_COD_PAI, EXEC_ORDEM, EXC_SEQUENCIA) VALUES (?, ?, ?, ?, ?, ?, ?)", 7, VariantPool.get("GER_DAM"), ebfGetJSONText(currentVariables[3], Variant.VARIANT_NULL), ebfGetUserCode(), currentVariables[4], currentVariables[6], currentVariables[0], currentVariables[7], Variant.VARIANT_NULL);
// concat - sequencia
currentVariables[7] = isNullOrEmpty(currentVariables[7]).getBoolean()? currentVariables[6] : ebfConcat(currentVariables[7], VariantPool.get(";"), currentVariables[6]);
// The GER_DAM query nests a select on CGI_TITULO filtered by LIC_COD, so it only finds DAM rows
// reachable through this licence's titles.
currentVariables[0] = oprAdd(currentVariables[0], VariantPool.get(1L));


return FlowConnector4(currentVariables, currentInputs);
    
}else {
	

return FlowConnector4(currentVariables, currentInputs);
    
}// fim - END OF?
}
// Flow Connector
 protected Variant FlowConnector4(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
    
 // SELECT dinâmico
currentVariables[1] = ebfSQLDynamicQuery(ebfConcat(VariantPool.get("select * from CGI_LICENCA_MOVIMENTACAO  where CGI_LICENCA_MOVIMENTACAO.LIC_COD = "), licencaId(currentInputs)), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
// END OF?
if(ebfSQLEOF(currentVariables[1]).getBoolean()){
	
// Resultset to Json
currentVariables[3] = ebfResultSetToJSON(currentVariables[1]);
// insert 
currentVariables[6] = ebfSQLExecuteUpdate("INSERT INTO CGI_EXCLUSOES (EXC_NOME_TABELA, EXC_JSON_DADOS, PES_COD, EXEC_TAG, EXEC_COD_PAI, EXEC_ORDEM, EXC_SEQUENCIA) VALUES (?, ?, ?, ?, ?, ?, ?)", 7, VariantPool.get("CGI_LICENCA_MOVIMENTACAO"), ebfGetJSONText(currentVariables[3], Variant.VARIANT_NULL), ebfGetUserCode(), currentVariables[4], currentVariables[6], currentVariables[0], currentVariables[7], Variant.VARIANT_NULL);
// concat - sequencia
currentVariables[7] = isNullOrEmpty(currentVariables[7]).getBoolean()? currentVariables[6] : ebfConcat(currentVariables[7], VariantPool.get(";"), currentVariables[6]);
currentVariables[0] = oprAdd(currentVariables[0], VariantPool.get(1L));


return FlowConnector5(currentVariables, currentInputs);
    
}else {
	

return FlowConnector5(currentVariables, currentInputs);
    
}// fim - END OF?
}
// Flow Connector
 protected Variant FlowConnector5(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
    
 // SELECT dinâmico
currentVariables[1] = ebfSQLDynamicQuery(ebfConcat(VariantPool.get("select * from CGI_LICENCA_QUESTIONARIO where CGI_LICENCA_QUESTIONARIO.LIC_COD = "), licencaId(currentInputs)), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
// END OF?
if(ebfSQLEOF(currentVariables[1]).getBoolean()){
	
// Resultset to Json
currentVariables[3] = ebfResultSetToJSON(currentVariables[1]);
// insert 
currentVariables[6] = ebfSQLExecuteUpdate("INSERT INTO CGI_EXCLUSOES (EXC_NOME_TABELA, EXC_JSON_DADOS, PES_COD, EXEC_TAG, EXEC_COD_PAI, EXEC_ORDEM, EXC_SEQUENCIA) VALUES (?, ?, ?, ?, ?, ?, ?)", 7, VariantPool.get("CGI_LICENCA_QUESTIONARIO"), ebfGetJSONText(currentVariables[3], Variant.VARIANT_NULL), ebfGetUserCode(), currentVariables[4], currentVariables[6], currentVariables[0], currentVariables[7], Variant.VARIANT_NULL);
// concat - sequencia
currentVariables[7] = isNullOrEmpty(currentVariables[7]).getBoolean()? currentVariables[6] : ebfConcat(currentVariables[7], VariantPool.get(";"), currentVariables[6]);
// After CGI_LICENCA_QUESTIONARIO, control jumps to FlowConnector7; the chain's order comes from
// these return calls, not from the connector numbers.
currentVariables[0] = oprAdd(currentVariables[0], VariantPool.get(1L));


return FlowConnector7(currentVariables, currentInputs);
    
}else {
	

return FlowConnector7(currentVariables, currentInputs);
    
}// fim - END OF?
}

// response done
 protected Variant FlowEnd1(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
    

// This is reached only from FlowConnector8, so the value is either OK or the failure message built
// there.
return currentVariables[5];
    
}

}
