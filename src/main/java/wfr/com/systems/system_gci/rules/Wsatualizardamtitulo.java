/*
 * Handles a web request that issues a new payment slip (DAM) for a title. It checks four inputs,
 * loads the title by ID, compares TOKEN with the token that a rule chosen by FONTE returns, and
 * requires situation "A". It then builds a JSON payload from the title and CGI_CONFIG and calls
 * the GerarDAM rule. On success it cancels the title's open DAM, links the new DAM_COD to the
 * title and asks WsAbrirRelatorio for a PDF. Every outcome is a JSON string left in var[2] and
 * returned through the FlowConnector chain, which always ends in FlowConnector1.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * run allocates its variable array on each call and publishes it, with the inputs, through
 * inherited fields.
 */
public class Wsatualizardamtitulo extends WebrunFunctions {
	
	
  /**
   * Both constructors end in init, so the metadata is set however the object is built. This one
   * relies on the superclass default constructor for context.
   */
  public Wsatualizardamtitulo() {
    init();
  }

  /**
   * Hands the rule manager, connection, client and form data to the superclass before init
   * registers metadata.
   */
  public Wsatualizardamtitulo(WFRRuleManager ruleManager, DBConnection dbConnection, WFRRuleClient ruleClient, WFRFormData formData) {
    super(ruleManager, dbConnection, ruleClient, formData);
    init();
  }

  
  /**
   * Declares a text result and four parameters in input order: ID and PES_COD_SOLICITANTE as
   * integers, TOKEN and FONTE as text. variableNames labels the seven slots of the array that run
   * uses, index for index.
   */
  private void init() {
    metaData.setReturnType("Letras");
    metaData.add("Inteiro");
    metaData.add("Letras");
    metaData.add("Inteiro");
    metaData.add("Letras");
    this.variableNames = new String[] {"Tabela", "tabela config", "Retorno Ws", "Json Retorno", "retorno", "json", "Json DAM"};
    this.inputNames = new String[] {"ID", "TOKEN", "PES_COD_SOLICITANTE", "FONTE"};
    this.ruleName = "WsAtualizarDamTitulo";
  }

  @Override
  public Variant run(Variant ...inputVars) throws Exception  {
       // Checks for a pending interrupt before any header is set or any query is run.
       checkInterrupt();
       // Slots follow variableNames: 0 title row, 1 config row, 2 reply text, 3 parsed GerarDAM
       // reply, 4 report reply text, 5 parsed report reply, 6 GerarDAM payload.
       Variant[] var = new Variant[7];
       this.currentVariables = var;
       Variant[] vi = inputVars;
       this.currentInputs = inputVars;
    
       var[0] = VariantPool.get((Object)null); /* var[0] Tabela */
       var[1] = VariantPool.get((Object)null); /* var[1] tabela config */
       var[2] = VariantPool.get(""); /* var[2] Retorno Ws */
       var[3] = VariantPool.get((Object)null); /* var[3] Json Retorno */
       var[4] = VariantPool.get(""); /* var[4] retorno */
       var[5] = VariantPool.get((Object)null); /* var[5] json */
       var[6] = VariantPool.get(""); /* var[6] Json DAM */
    
       // These headers mark the body as JSON and allow cross-origin GET, POST and OPTIONS calls
       // from any origin.
       this.ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json"));
       this.ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*"));
       this.ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS"));
       // If any of the four inputs is null or empty, the rule stops with a "Parâmetro inválido"
       // error before the database is touched.
       if(doNothing(VariantPool.get(isNullOrEmpty(vi[0]).getBoolean().booleanValue() || isNullOrEmpty(vi[1]).getBoolean().booleanValue() || isNullOrEmpty(vi[2]).getBoolean().booleanValue() || isNullOrEmpty(vi[3]).getBoolean().booleanValue())).getBoolean()) {
          var[2] = VariantPool.get("{\"status\":\"ERRO\",\n\"mensagem\":\"Par\u00e2metro inv\u00e1lido\",\n\"result\":\"\"}");
          return FlowConnector8(var, vi);
       }
       // NOVO_VENCIMENTO is computed in SQL as the server's current date plus one day, converted
       // with style 23, so the new due date is the day after the request.
       var[0] = this.ebfSQLExecuteQuery("Select   VS_CGI_TITULO.TTL_COD,   VS_CGI_TITULO.TTL_N_PARCELA,   VS_CGI_TITULO.TTL_VALOR_BASE,   VS_CGI_TITULO.TTL_DATA_VENCIMENTO,   VS_CGI_TITULO.LIC_COD,   VS_CGI_TITULO.PES_COD,   VS_CGI_TITULO.TTL_TAG,   VS_CGI_TITULO.TTL_VALOR_TITULO,   VS_CGI_TITULO.TTL_SITUACAO,   VS_CGI_TITULO.TTL_SITUACAO_LEGENDA,   Convert(VARCHAR(16),GetDate() + 1,23) As NOVO_VENCIMENTO,   VS_CGI_TITULO.DAM_COD From   VS_CGI_TITULO Where   VS_CGI_TITULO.TTL_COD = ?  /*WHERE_ADD*/ Order By   VS_CGI_TITULO.TTL_COD  /*ORDER_ADD*/", 1, vi[0], Variant.VARIANT_NULL);
       // The token, situation and DAM steps all sit inside the branch taken when ebfSQLEOF returns
       // true. The other branch builds the "Título não encontrado" reply.
       if(ebfSQLEOF(var[0]).getBoolean()) {
          // FONTE "R" picks "FUNCAO - Token Pessoa" and any other value picks "FUNCAO - Token
          // Mobile". Either rule receives the title's PES_COD, and its result must equal TOKEN.
          if(isEqual(vi[1], isEqual(vi[3], VariantPool.get("R")).getBoolean().booleanValue() ? this.callRule(this, "FUNCAO - Token Pessoa", this.developmentMode, new Variant[]{this.ebfSQLField(var[0], VariantPool.get("PES_COD"))}) : this.callRule(this, "FUNCAO - Token Mobile", this.developmentMode, new Variant[]{this.ebfSQLField(var[0], VariantPool.get("PES_COD"))})).getBoolean()) {
             // Only a title in situation "A" may get a new DAM.
             if(isEqual(this.ebfSQLField(var[0], VariantPool.get("TTL_SITUACAO")), VariantPool.get("A")).getBoolean()) {
                // CGI_CONFIG is queried without a filter. Every CFG_ field below is read from the
                // row the result set is on.
                var[1] = this.ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_COD,   CGI_CONFIG.CFG_NOME_ENTIDADE,   CGI_CONFIG.CFG_FIN_TAXA_PROCESSO,   CGI_CONFIG.CFG_FIN_N_DIAS_TP,   CGI_CONFIG.CFG_DAM_ID_PREF,   CGI_CONFIG.CFG_DAM_COD_RECEITA,   CGI_CONFIG.CFG_DAM_TIPO_LANCAMENTO,   CGI_CONFIG.CFG_DAM_IDPS,   CGI_CONFIG.CFG_DAM_ID_VAL_REF From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/", 0, Variant.VARIANT_NULL);
                // DAM_VALOR rounds TTL_VALOR_TITULO to two places, formats it, and strips both "."
                // and "," so the grouping style does not matter. It then prefixes eighteen zeros
                // and keeps eleven characters from the end, so 1234.5 gives "1,234.50", then
                // "123450", then "00000123450". DAM_NOSSO_NUMERO pads TTL_COD the same way.
                // DAM_VENCIMENTO joins the year with a zero-padded month and day (month 3 becomes
                // "03"). DAM_ED keeps the year's last two digits, and TTL_COD goes in unquoted.
                var[6] = this.ebfConcat(VariantPool.get("{\n\"DAM_IDPS\":\""), this.ebfSQLField(var[1], VariantPool.get("CFG_DAM_IDPS")), VariantPool.get("\", \"DAM_ID_VAL_REF\":\""), this.ebfSQLField(var[1], VariantPool.get("CFG_DAM_ID_VAL_REF")), VariantPool.get("\", \"DAM_VALOR\":\""), this.ebfSubstringInverse(this.ebfConcat(VariantPool.get("000000000000000000"), this.ebfReplaceAll(this.ebfReplaceAll(this.toString(this.ebfFormatNumber(this.ebfArredondaDecimal(this.ebfSQLField(var[0], VariantPool.get("TTL_VALOR_TITULO")), VariantPool.get(2L), Variant.VARIANT_FALSE), VariantPool.get("#,##0.00"))), VariantPool.get("."), VariantPool.get("")), VariantPool.get(","), VariantPool.get(""))), VariantPool.get(11L)), VariantPool.get("\",\n\"DAM_ID_PREF\":\""), this.ebfSQLField(var[1], VariantPool.get("CFG_DAM_ID_PREF")), VariantPool.get("\",\n\"DAM_VENCIMENTO\":\""), this.ebfConcat(this.ebfDateYear(this.ebfSQLField(var[0], VariantPool.get("NOVO_VENCIMENTO"))), this.ebfConcatLeft(this.ebfDateMonth(this.ebfSQLField(var[0], VariantPool.get("NOVO_VENCIMENTO"))), VariantPool.get(2L), VariantPool.get("0")), this.ebfConcatLeft(this.ebfDateDay(this.ebfSQLField(var[0], VariantPool.get("NOVO_VENCIMENTO"))), VariantPool.get(2L), VariantPool.get("0"))), VariantPool.get("\",\n\"DAM_COD_RECEITA\":\""), this.ebfSQLField(var[1], VariantPool.get("CFG_DAM_COD_RECEITA")), VariantPool.get("\",\n\"DAM_TIPO_LANCAMENTO\":\""), this.ebfSQLField(var[1], VariantPool.get("CFG_DAM_TIPO_LANCAMENTO")), VariantPool.get("\",\n\"DAM_ED\":\""), this.ebfSubstringInverse(this.ebfDateYear(this.ebfSQLField(var[0], VariantPool.get("NOVO_VENCIMENTO"))), VariantPool.get(2L)), VariantPool.get("\",\n\"DAM_NOSSO_NUMERO\":\""), this.ebfSubstringInverse(this.ebfConcat(VariantPool.get("000000000000000000"), this.ebfSQLField(var[0], VariantPool.get("TTL_COD"))), VariantPool.get(11L)), VariantPool.get("\",\n\"TTL_COD\":"), this.ebfSQLField(var[0], VariantPool.get("TTL_COD")), VariantPool.get("}"));
                // GerarDAM receives the payload, and its raw text reply is parsed next. var[2] is
                // overwritten later with the final reply.
                var[2] = this.callRule(this, "GerarDAM", this.developmentMode, new Variant[]{var[6]});
                var[3] = this.ebfCreateObjectJSON(var[2]);
                // Only status "OK" proceeds, and the reply's "result" is used as the new DAM's
                // code.
                if(isEqual(this.ebfGetValueObjectJson(var[3], VariantPool.get("status")), VariantPool.get("OK")).getBoolean()) {
                   /* Cancel the title's previous open DAM */
                   this.ebfSQLExecuteUpdate("update GER_DAM set GER_DAM.DAM_SITUACAO = 'C', PES_COD_CANCEL = ? , DAM_DATA_CANCEL = GETDATE(), DAM_CBM = 'N' where GER_DAM.DAM_COD = ? and GER_DAM.DAM_SITUACAO = 'A'", 2, vi[2], this.ebfSQLField(var[0], VariantPool.get("DAM_COD")), Variant.VARIANT_NULL);
                   // The cancel above takes DAM_COD from the title row fetched earlier, so it
                   // targets the DAM being replaced and records PES_COD_SOLICITANTE as canceller.
                   // This update then links the new code, converted to a long, to the title.
                   this.ebfSQLExecuteUpdate("UPDATE CGI_TITULO SET DAM_COD = ? WHERE TTL_COD = ?", 2, this.toLong(this.ebfGetValueObjectJson(var[3], VariantPool.get("result"))), vi[0], Variant.VARIANT_NULL);
                   // The report rule receives several values: what WsCriptografia returns for
                   // "DAM-01" and "C", a parameter JSON with the title's TTL_TAG and the new DAM
                   // code, the requester, output type "PDF", false and FONTE.
                   var[4] = this.callRule(this, "WsAbrirRelatorio", this.developmentMode, new Variant[]{this.callRule(this, "WsCriptografia", this.developmentMode, new Variant[]{VariantPool.get("DAM-01"), VariantPool.get("C")}), this.ebfConcat(VariantPool.get("{\"ttl_tag\":\""), this.ebfSQLField(var[0], VariantPool.get("TTL_TAG")), VariantPool.get("\", \"dam_cod\": \""), this.ebfGetValueObjectJson(var[3], VariantPool.get("result")), VariantPool.get("\"}")), vi[2], VariantPool.get("PDF"), Variant.VARIANT_FALSE, vi[3]});
                   var[5] = this.ebfCreateObjectJSON(var[4]);
                   // When the report succeeds, the reply carries the new DAM code unquoted, plus
                   // the URL-encoded result, file and file_jpg values from the report reply.
                   if(isEqual(this.ebfGetValueObjectJson(var[5], VariantPool.get("status")), VariantPool.get("OK")).getBoolean()) {
                      // DAM_COD_BARRA comes from a new query because var[0] still holds the row
                      // read before DAM_COD changed. ebfSQLFieldCloseRS reads the field from that
                      // query's result set and closes it.
                      var[2] = this.ebfConcat(VariantPool.get("{\"status\":\"OK\",\n\"mensagem\":\"Sucesso\",\n\"result\":"), this.ebfGetValueObjectJson(var[3], VariantPool.get("result")), VariantPool.get(", \"link_pdf\":\""), this.ebfURLEncoder(this.ebfGetValueObjectJson(var[5], VariantPool.get("result")), VariantPool.get("UTF-8")), VariantPool.get("\", \"url_pdf\":\""), this.ebfURLEncoder(this.ebfGetValueObjectJson(var[5], VariantPool.get("file")), VariantPool.get("UTF-8")), VariantPool.get("\",\"DAM_COD_BARRA\":\""), this.ebfSQLFieldCloseRS(this.ebfSQLExecuteQuery("Select   VS_CGI_TITULO.TTL_COD,   VS_CGI_TITULO.DAM_COD_BARRA From   VS_CGI_TITULO Where   VS_CGI_TITULO.TTL_COD = ?  /*WHERE_ADD*/ Order By   VS_CGI_TITULO.TTL_COD  /*ORDER_ADD*/", 1, vi[0], Variant.VARIANT_NULL), VariantPool.get("DAM_COD_BARRA")), VariantPool.get("\", \"file_jpg\":\""), this.ebfURLEncoder(this.ebfGetValueObjectJson(var[5], VariantPool.get("file_jpg")), VariantPool.get("UTF-8")), VariantPool.get("\"}"));
                      return FlowConnector1(var, vi);
                   }
                   // Status stays "OK" because the DAM was already created and linked; only the
                   // PDF failed. The DAM code appears in both the message and the result.
                   var[2] = this.ebfConcat(VariantPool.get("{\"status\":\"OK\",\n\"mensagem\":\"DAM gerado com sucesso, mas ocorreu um erro na gera\u00e7\u00e3o do PDF para impress\u00e3o. Acesse o recurso de reimprimir. ID DAM: "), this.ebfGetValueObjectJson(var[3], VariantPool.get("result")), VariantPool.get("\",\n\"result\":"), this.ebfGetValueObjectJson(var[3], VariantPool.get("result")), VariantPool.get(",\"DAM_COD_BARRA\":\""), this.ebfSQLFieldCloseRS(this.ebfSQLExecuteQuery("Select   VS_CGI_TITULO.TTL_COD,   VS_CGI_TITULO.DAM_COD_BARRA From   VS_CGI_TITULO Where   VS_CGI_TITULO.TTL_COD = ?  /*WHERE_ADD*/ Order By   VS_CGI_TITULO.TTL_COD  /*ORDER_ADD*/", 1, vi[0], Variant.VARIANT_NULL), VariantPool.get("DAM_COD_BARRA")), VariantPool.get("\"}"));
                   return FlowConnector3(var, vi);
                }
                // On a GerarDAM failure its message and result are reported as a quoted JSON string.
                var[2] = this.ebfConcat(VariantPool.get("{\"status\":\"ERRO\",\n\"mensagem\":\"Falha ao Gerar o Novo DAM. Tente novamente mais tarde\",\n\"result\":\""), this.ebfConcat(this.ebfGetValueObjectJson(var[3], VariantPool.get("mensagem")), VariantPool.get(" - "), this.ebfGetValueObjectJson(var[3], VariantPool.get("result"))), VariantPool.get("\"}"));
                return FlowConnector3(var, vi);
             }
             // A title not in situation "A" gets an error whose message and result both repeat
             // TTL_SITUACAO_LEGENDA.
             var[2] = this.ebfConcat(VariantPool.get("{\"status\":\"ERRO\",\n\"mensagem\":\"T\u00edtulo n\u00e3o pode realizar esse procedimento. Situa\u00e7\u00e3o do t\u00edtulo: "), this.ebfSQLField(var[0], VariantPool.get("TTL_SITUACAO_LEGENDA")), VariantPool.get("\",\n\"result\":\""), this.ebfSQLField(var[0], VariantPool.get("TTL_SITUACAO_LEGENDA")), VariantPool.get("\"}"));
             return FlowConnector5(var, vi);
          }
          // Reached when TOKEN differs from the result of the selected token rule.
          var[2] = VariantPool.get("{\"status\":\"ERRO\",\n\"mensagem\":\"Dado n\u00e3o encontrado\",\n\"result\":\"Token Inv\u00e1lido\"}");
          return FlowConnector7(var, vi);
       }
       var[2] = VariantPool.get("{\"status\":\"ERRO\",\n\"mensagem\":\"Dado n\u00e3o encontrado\",\n\"result\":\"T\u00edtulo n\u00e3o encontrado\"}");
       return FlowConnector8(var, vi);
  }

  /**
   * FlowConnector8, 7, 5 and 3 only forward calls until FlowConnector1 returns var[2], so every
   * exit of run yields the JSON text last stored there.
   */
  protected Variant FlowConnector7(Variant[] var, Variant[] vi) throws Exception {
    return FlowConnector5(var, vi);
  }

  protected Variant FlowConnector8(Variant[] var, Variant[] vi) throws Exception {
    return FlowConnector7(var, vi);
  }

  /**
   * Returns the reply text itself, not a parsed JSON object.
   */
  protected Variant FlowConnector1(Variant[] var, Variant[] vi) throws Exception {
    return var[2];
  }

  protected Variant FlowConnector3(Variant[] var, Variant[] vi) throws Exception {
    return FlowConnector1(var, vi);
  }

  protected Variant FlowConnector5(Variant[] var, Variant[] vi) throws Exception {
    return FlowConnector1(var, vi);
  }

}
