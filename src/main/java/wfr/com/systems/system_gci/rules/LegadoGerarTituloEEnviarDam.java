package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Generates the renewal title for one license through WsNovoTitulo and, on success, extends the
 * license validity and records the title on the movement row. Permit holders marked as disabled
 * get no title, but the renewal still runs.
 */
public  class LegadoGerarTituloEEnviarDam extends WebrunFunctions {
  public LegadoGerarTituloEEnviarDam() {
    super();
    init();
  }

  public LegadoGerarTituloEEnviarDam(WFRRuleManager parManager, DBConnection parConnection ,WFRRuleClient parClient, WFRFormData parFields) {
    super(parManager, parConnection, parClient, parFields);
    init();
  }

  /**
   * The three integer inputs match inputNames in order, and variableNames match the
   * currentVariables indexes used in run.
   */
  private void init() {
    metaData.setReturnType( "Variante" );
    metaData.add( "Inteiro" );
    metaData.add( "Inteiro" );
    metaData.add( "Inteiro" );
    variableNames = new String[]{
      "v_tabela_licenca",
      "v_retorno",
      "v_json_retorno",
      "v_TTL_COD",
      "V_PES_DEFICIENTE"
    };
    inputNames = new String[]{
      "p_LMV_COD",
      "p_LIC_COD",
      "p_PES_COD_RESPONSAVEL"
    }; 
    ruleName = "LEGADO - Gerar titulo e enviar DAM";
  }

  public Variant run(Variant ... parameters) throws Exception {
    checkInterrupt();
    currentVariables = new Variant[5];
    currentInputs = parameters ;
    currentVariables[0] = VariantPool.get((Object) null);//Tabela licenca
    currentVariables[1] = VariantPool.get((Object) null);//Variavel retorno de classe
    currentVariables[2] = VariantPool.get((Object) null);//JSON de retorno da rotina de geração de título para a licença.
    currentVariables[3] = VariantPool.get(0L);//Código do titulo gerado para a licença.
    currentVariables[4] = VariantPool.get("");//indica se o permissionario é deficiente
    currentVariables[0] = ebfSQLDynamicQuery(VariantPool.get("Select\n  VS_CGI_LICENCA.LIC_COD,\n  VS_CGI_LICENCA.PES_COD_PERMISSIONARIO,\n  VS_CGI_LICENCA.LIC_NUMERO,\n  VS_CGI_LICENCA.LIC_VALIDADE,\n  VS_CGI_LICENCA.LIC_DATA_BASE_VENCIMENTO,\n  VS_CGI_LICENCA.LIC_VALIDADE_CARENCIA,\n  Convert(VARCHAR(16),GetDate(),103) As HOJE,\n  Convert(VARCHAR(16),GetDate(),103) + ' ' + Convert(VARCHAR(16),GetDate(),108)\n  As HORA,\n  VS_CGI_LICENCA.PES_EMAIL_PERM,\n  VS_CGI_LICENCA.PES_EMAIL_STATUS_PERM,\n  CGI_CONFIG.CFG_EMAIL_ATIVO,\n  VS_CGI_LICENCA.PES_NOME_PERM,\n  CGI_CONFIG.CFG_FIN_PAR,\n  VS_CGI_LICENCA.LIC_VENCIDA,\n  VS_CGI_LICENCA.NOVO_VALOR_TITULO,\n  VS_CGI_LICENCA.LIC_SITUACAO,\n  VS_LICENCA_STATUS_FIN.LIC_INADIMPLENTE,\n  VS_CGI_PESSOA.PES_EMAIL_STATUS,\n  VS_CGI_LICENCA.LIC_LEGADO,\n  VS_CGI_LICENCA.FPG_COD,\n  CGI_FORMA_PAG.FPG_ENTRADA,\n  CGI_FORMA_PAG.FPG_N_PARCELAS,\n  CGI_FORMA_PAG.FPG_INTERVALO,\n  CGI_FORMA_PAG.PFG_RETARDAR,\n  (Select Count(VS_CGI_TITULO.TTL_COD) From VS_CGI_TITULO\n  Where (VS_CGI_TITULO.LIC_COD = VS_CGI_LICENCA.LIC_COD) And\n    (VS_CGI_TITULO.TTL_TIPO = 'LR') And (VS_CGI_TITULO.TTL_SITUACAO <>\n    'C')) as QTD_TITULO\nFrom\n  VS_CGI_LICENCA\n  Left Join\n  VS_LICENCA_STATUS_FIN\n    On VS_CGI_LICENCA.LIC_COD = VS_LICENCA_STATUS_FIN.LIC_COD\n  Inner Join\n  VS_CGI_PESSOA On VS_CGI_LICENCA.PES_COD_PERMISSIONARIO = VS_CGI_PESSOA.PES_COD\n  Inner Join\n  CGI_FORMA_PAG On VS_CGI_LICENCA.FPG_COD = CGI_FORMA_PAG.FPG_COD,\n  CGI_CONFIG\nWhere\n   VS_CGI_LICENCA.LIC_COD = ?"), Variant.VARIANT_NULL, VariantPool.get(1L), currentInputs[1]);//Verifica se a licença existe.
    
    /*SE A LICENÇA ESTIVER VENCIDA => RETORNAR MENSAGEM AVISANDO.*/
    if(ebfSearchSubstring(toString(ebfSQLField(currentVariables[0], VariantPool.get("LIC_VENCIDA"))), VariantPool.get("S")).getBoolean()) {
      WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[]{VariantPool.get("Não foi possível enviado o email!"), VariantPool.get("A licença está vencida."), VariantPool.get(5L), Variant.VARIANT_NULL });
      return Variant.VARIANT_NULL;
    } else if(ebfSQLEOF(currentVariables[0]).getBoolean() && isEqual(ebfSQLField(currentVariables[0], VariantPool.get("QTD_TITULO")), VariantPool.get(0L)).getBoolean()) {
      /* buscar dados do requerente*/
      currentVariables[4] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   VS_CGI_LICENCA.PES_DEFICIENTE From   VS_CGI_LICENCA Where   VS_CGI_LICENCA.LIC_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, currentInputs[1], Variant.VARIANT_NULL), VariantPool.get("PES_DEFICIENTE"));
      // A disabled holder gets a locally built OK JSON instead of a service call, so the caller
      // sees success and FlowExpression7 still renews validity.
      if(isEqual(currentVariables[4], VariantPool.get("S")).getBoolean()) {
        currentVariables[1] = VariantPool.get("{\"status\":\"OK\",\n"+"\"mensagem\":\"Sucesso, para o permissionário deficiente não é gerado título para a licença\"}");
        currentVariables[2] = ebfCreateObjectJSON(currentVariables[1]);//Transforma a variavel em JSON
        return FlowExpression7(currentVariables, currentInputs);
       
      } else {
        // The due date starts from LIC_VALIDADE for non-legacy licenses (LIC_LEGADO = 'N'),
        // otherwise from LIC_DATA_BASE_VENCIMENTO. It adds PFG_RETARDAR days when the payment form
        // has an entry, otherwise FPG_INTERVALO days. For example, a base of day D with entry and
        // a delay of 5 gives day D+5. The amount is LIC_VALOR, re-read from the view.
        currentVariables[1] = callRule(this, "WsNovoTitulo", developmentMode, new Variant[]{ebfSQLField(currentVariables[0], VariantPool.get("PES_COD_PERMISSIONARIO")), ebfSQLField(currentVariables[0], VariantPool.get("LIC_COD")), Variant.VARIANT_NULL, VariantPool.get("LR"), ebfSQLField(currentVariables[0], VariantPool.get("FPG_N_PARCELAS")), ebfSQLField(currentVariables[0], VariantPool.get("FPG_INTERVALO")), ebfDateIncDay(/*Confere se é licença nova ou legado*/isEqual(ebfSQLField(currentVariables[0], VariantPool.get("LIC_LEGADO")), VariantPool.get("N")).getBoolean().booleanValue()?/*Data de vencimento é a validade*/ebfSQLField(currentVariables[0], VariantPool.get("LIC_VALIDADE")):/*Caso seja Legado, data de vencimento é a data base*/ebfSQLField(currentVariables[0], VariantPool.get("LIC_DATA_BASE_VENCIMENTO")), /*Confere se tem entrada*/isEqual(ebfSQLField(currentVariables[0], VariantPool.get("FPG_ENTRADA")), VariantPool.get("S")).getBoolean().booleanValue()?/*no caso de possuir, entra o retardar*/ebfSQLField(currentVariables[0], VariantPool.get("PFG_RETARDAR")):/*se não possuir, soma um intervalo*/ebfSQLField(currentVariables[0], VariantPool.get("FPG_INTERVALO"))), ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   VS_CGI_LICENCA.NOVO_VALOR_TITULO,   VS_CGI_LICENCA.LIC_VALOR From   VS_CGI_LICENCA Where   VS_CGI_LICENCA.LIC_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfSQLField(currentVariables[0], VariantPool.get("LIC_COD")), Variant.VARIANT_NULL), VariantPool.get("LIC_VALOR")), currentInputs[2], VariantPool.get("R")});
			  
        /* - Realiza o Webservice para gerar o titulo para a Licença.*/
        currentVariables[2] = ebfCreateObjectJSON(currentVariables[1]);//Transforma a variavel em JSON
        
        // Only status exactly "OK" renews the license. Any other response is returned unchanged
        // and the license is left as it was.
        if(isEqual(ebfGetValueObjectJson(currentVariables[2], VariantPool.get("status")), VariantPool.get("OK")).getBoolean()) { //Se Gerou o titulo 
          return FlowExpression7(currentVariables, currentInputs);
        } else {
          return FlowEnd1(currentVariables, currentInputs);
        }
        
      }
    } else {
      /* Caso a licença já possua um título este será exibido em uma tela informando que a licença já tem titulos*/
      WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[]{VariantPool.get("Não foi possível enviado o email!"), VariantPool.get("A licença já tem titulos!"), VariantPool.get(5L), Variant.VARIANT_NULL });
      return Variant.VARIANT_NULL;
    }
  }

  /**
   * This adds FPG_INT_RENOVACAO days of the license's own payment form to LIC_VALIDADE and stamps
   * the renewal date with the database time. For example, a validity of day D with 30 days becomes
   * D+30.
   */
  protected Variant FlowExpression7(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
	/* Atualiza a data de renovação e a validade da Licença.*/
	  ebfSQLExecuteBatch(ebfConcat(VariantPool.get("UPDATE CGI_LICENCA "+" Set LIC_DATA_RENOVACAO = getdate(), \n"+"LIC_VALIDADE = DATEADD(day, (select CGI_FORMA_PAG.FPG_INT_RENOVACAO from CGI_FORMA_PAG where CGI_FORMA_PAG.FPG_COD = CGI_LICENCA.FPG_COD), LIC_VALIDADE)\n"+"where CGI_LICENCA.LIC_COD = "), ebfSQLField(currentVariables[0], VariantPool.get("LIC_COD")), VariantPool.get(";")), Variant.VARIANT_NULL, Variant.VARIANT_NULL);
    // TTL_COD is read from element 1 of the "result" list. The next update clears the movement
    // comment, stores the raw response text in LMV_LOG, and links this title to movement
    // p_LMV_COD.
    currentVariables[3] = ebfGetValueObjectJson(ebfCreateObjectJSON(ebfGetElementFromList(ebfGetValueObjectJson(currentVariables[2], VariantPool.get("result")), VariantPool.get(1L))), VariantPool.get("TTL_COD"));//Pega o código do titulo gerado.
    /*popular código do titulo mov. licença*/
    ebfSQLExecuteUpdate("UPDATE CGI_LICENCA_MOVIMENTACAO SET LMV_COMENTARIO = ?, LMV_LOG = ?, TTL_COD = ? WHERE LMV_COD = ?", 4, Variant.VARIANT_NULL, currentVariables[1], currentVariables[3], currentInputs[0], Variant.VARIANT_NULL);
    return FlowEnd1(currentVariables, currentInputs);
  }

  /**
   * Returns v_retorno, which is the raw service response or the locally built JSON, not the parsed
   * object.
   */
  protected Variant FlowEnd1(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
    return currentVariables[1];
  }
}
