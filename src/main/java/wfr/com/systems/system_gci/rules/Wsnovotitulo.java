/*
 * Creates a batch of installment payment titles, issues a municipal collection document (DAM) for
 * each one through other rules, renders them into a PDF report and returns a JSON status text. run
 * inserts NParcelas rows into CGI_TITULO that share one generated GUID tag and moves any rounding
 * remainder onto the last inserted row. It then walks the tagged rows, calling GerarDAM for each
 * row and storing the returned code. A GerarDAM or report failure calls ExcluirNovoTitulo with the
 * encrypted tag and yields an ERRO response; on success the PDF link is returned, and for types
 * AP, LC and LR an email is also sent. Working state lives in the Variant array X, which run fills
 * and passes to the helper methods, and every exit returns X[1] through returnResult.
 */
package wfr.com.systems.system_gci.rules;

import wfr.rules.Variant;
import wfr.rules.VariantPool;

/**
 * Rule class: the ten inputs are read by position from the inputs array, so their order must match
 * inputNames declared in init.
 */
public class Wsnovotitulo extends WebrunFunctions {

    /**
     * Both constructors call init after super so that the metadata and names are set before run
     * can be used.
     */
    public Wsnovotitulo() {
        super();
        this.init();
    }

    public Wsnovotitulo(wfr.rules.WFRRuleManager ruleManager, wfr.database.DBConnection dbConnection, wfr.rules.WFRRuleClient ruleClient, wfr.sys.WFRFormData sysContext) {
        super(ruleManager, dbConnection, ruleClient, sysContext);
        this.init();
    }

    /**
     * Declares a text return type and one parameter type per input, in the same order as
     * inputNames: CodTitular, CodLicenca and CodEvento are integers, Tipo is text, NParcelas and
     * IntervaloDias are integers, Vencimento is a date, ValorTotal is fractional, CodSolicitante
     * is an integer and FonteRegistro is text.
     */
    private void init() {
        metaData.setReturnType("Letras");
        metaData.add("Inteiro");
        metaData.add("Inteiro");
        metaData.add("Inteiro");
        metaData.add("Letras");
        metaData.add("Inteiro");
        metaData.add("Inteiro");
        metaData.add("Data");
        metaData.add("Fracionado");
        metaData.add("Inteiro");
        metaData.add("Letras");
        variableNames = new java.lang.String[]{"X", "Retorno Ws", "tag", "data", "Tabela", "Cod Titulo", "Json DAM", "tabela config", "Legenda", "Json Retorno", "Cod DAM", "Valor parcela", "retorno", "Json", "Tab Token Pessoa", "Mensagem Email", "tabela teste dados"};
        inputNames = new java.lang.String[]{"CodTitular", "CodLicenca", "CodEvento", "Tipo", "NParcelas", "IntervaloDias", "Vencimento", "ValorTotal", "CodSolicitante", "FonteRegistro"};
        ruleName = "WsNovoTitulo";
    }

    @Override
    public wfr.rules.Variant run(wfr.rules.Variant... inputs) throws Exception {
        checkInterrupt();
        // Locals are held in one array and published through currentVariables, so the helper
        // methods below read and write the same slots as run.
        wfr.rules.Variant[] X = new wfr.rules.Variant[17];
        currentVariables = X;
        currentInputs = inputs;
        X[0] = VariantPool.get(0l);/*X*/ 
        X[1] = VariantPool.get("");/*Retorno Ws*/ 
        X[2] = VariantPool.get("");/*tag*/ 
        X[3] = VariantPool.get((Object) null);/*data*/ 
        X[4] = VariantPool.get((Object) null);/*Tabela*/ 
        X[5] = VariantPool.get(0l);/*Cod Titulo*/ 
        X[6] = VariantPool.get("");/*Json DAM*/ 
        X[7] = VariantPool.get((Object) null);/*tabela config*/ 
        X[8] = VariantPool.get("");/*Legenda*/ 
        X[9] = VariantPool.get((Object) null);/*Json Retorno*/ 
        X[10] = VariantPool.get(0l);/*Cod DAM*/ 
        X[11] = VariantPool.get(0.0);/*Valor parcela*/ 
        X[12] = VariantPool.get("");/*retorno*/ 
        X[13] = VariantPool.get((Object) null);/*Json*/ 
        X[14] = VariantPool.get((Object) null);/*Tab Token Pessoa*/ 
        X[15] = VariantPool.get("");/*Mensagem Email*/ 
        X[16] = VariantPool.get((Object) null);/*tabela teste dados*/ 
    
/*__CPAL_BEGIN__*/ 

    X[0] = VariantPool.get(1l);
    // One GUID tags every title inserted in this call; later queries, the report filter and the
    // rollback rule all find the batch by this tag.
    X[2] = ebfGenerateGUID();
    // Configuration row whose CFG_DAM_* columns fill the fixed fields of each DAM request below.
    X[7] = ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_COD,   CGI_CONFIG.CFG_NOME_ENTIDADE,   CGI_CONFIG.CFG_FIN_TAXA_PROCESSO,   CGI_CONFIG.CFG_FIN_N_DIAS_TP,   CGI_CONFIG.CFG_DAM_ID_PREF,   CGI_CONFIG.CFG_DAM_COD_RECEITA,   CGI_CONFIG.CFG_DAM_TIPO_LANCAMENTO,   CGI_CONFIG.CFG_DAM_IDPS,   CGI_CONFIG.CFG_DAM_ID_VAL_REF From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/", 0, Variant.VARIANT_NULL);
    
    // X[0] is the 1-based installment number; with NParcelas of zero or less the loop body never
    // runs and no titles are inserted.
    while(isMinorOrEqual(X[0], inputs[4]).getBoolean())  {
        checkInterrupt();
        // Installment n falls due (n-1)*IntervaloDias days after Vencimento; for example, with an
        // interval of 30, installment 3 is Vencimento plus 60 days.
        X[3] = ebfDateIncDay(inputs[6], oprMultiply(oprSubtract(X[0], VariantPool.get(1l)), inputs[5]));
        
        // The legend depends on Tipo. AP cites the license if CodLicenca is present, otherwise the
        // event, otherwise null. LC gives the license code plus "n/total". LR looks up the license
        // number and equipment description from VS_CGI_LICENCA and adds the installment. Any other
        // type gets a fixed placeholder text.
        X[8] = ebfConcat(isEqual(inputs[3], VariantPool.get("AP")).getBoolean() ? ebfConcat(VariantPool.get("Abertura de processo - "), isNullOrEmpty(inputs[1]).getBoolean() ? (isNullOrEmpty(inputs[2]).getBoolean() ? Variant.VARIANT_NULL : ebfConcat(VariantPool.get("Evento Código:  "), inputs[2])) : ebfConcat(VariantPool.get("Solicitação de Licença Código:  "), inputs[1])) : (isEqual(inputs[3], VariantPool.get("LC")).getBoolean() ? ebfConcat(VariantPool.get("Pagamento da Licença ( "), inputs[1], VariantPool.get("). Número da Parcela: "), X[0], VariantPool.get("/"), inputs[4]) : (isEqual(inputs[3], VariantPool.get("LR")).getBoolean() ? ebfConcat(VariantPool.get("Renovação licença ( "), ebfSQLFieldCloseRS( ebfSQLExecuteQuery("Select   VS_CGI_LICENCA.LIC_COD,   Concat(VS_CGI_LICENCA.LIC_NUMERO, ' - ', VS_CGI_LICENCA.EQP_DESCRICAO) As   legenda From   VS_CGI_LICENCA Where   VS_CGI_LICENCA.LIC_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 
                        1,
                        inputs[1],Variant.VARIANT_NULL), VariantPool.get("legenda")), VariantPool.get("). Número da Parcela: "), X[0], VariantPool.get("/"), inputs[4]) : VariantPool.get("TRATAR LEGENDA T."))), Variant.VARIANT_NULL);
        
        // Each installment is ValorTotal/NParcelas rounded to 2 places, so the parts may not add
        // up to the total; for example, 100.00 over 3 gives 33.33 three times, which is 99.99.
        X[11] = ebfArredondaDecimal(oprDivide(inputs[7], inputs[4]), VariantPool.get(2l), Variant.VARIANT_FALSE);
        // New titles start in situation "A" with a zero discount; the tag written here is what
        // ties the batch together.
        ebfSQLExecuteUpdate("INSERT INTO CGI_TITULO (PES_COD, LIC_COD, PES_COD_SOLICITANTE, TTL_SITUACAO, TTL_TIPO, TTL_N_PARCELA, TTL_DATA_VENCIMENTO, TTL_VALOR_BASE, TTL_LEGENDA, TTL_TAG, TTL_FONTE_REG, TTL_VALOR_DESCONTO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 
                12,
                inputs[0],
                inputs[1],
                inputs[8],
                VariantPool.get("A"),
                inputs[3],
                X[0],
                X[3],
                X[11],
                X[8],
                X[2],
                inputs[9],
                VariantPool.get(0.0),Variant.VARIANT_NULL);
        
        // The counter is advanced after the insert so that the legend and TTL_N_PARCELA above use
        // the current installment number.
        X[0] = oprAdd(X[0], VariantPool.get(1.0));
    
    }
    // Reads the identity value generated by the session's last insert, which is taken to be the
    // final installment of the loop.
    X[5] = ebfSQLFieldCloseRS( ebfSQLExecuteQuery("SELECT @@IDENTITY AS [@@IDENTITY];", 
            0,
            Variant.VARIANT_NULL), VariantPool.get("@@IDENTITY"));
    // Adds (rounded total minus the sum of base values under this tag) to the last title, so the
    // batch sums exactly to the total; in the 100.00/3 example the last title becomes 33.34. Any
    // comma in the rounded total is turned into a dot so it forms a valid SQL numeric literal.
    ebfSQLExecuteBatch(ebfConcat(VariantPool.get("update CGI_TITULO set TTL_VALOR_BASE =  ROUND(TTL_VALOR_BASE + \n("), ebfReplaceAll(ebfArredondaDecimal(inputs[7], VariantPool.get(2l), Variant.VARIANT_FALSE), VariantPool.get(","), VariantPool.get(".")), VariantPool.get(" - (select SUM(tt.TTL_VALOR_BASE) as total FROM CGI_TITULO as tt WHERE tt.TTL_TAG = CGI_TITULO.TTL_TAG)), 2)\nwhere CGI_TITULO.TTL_COD = "), X[5], VariantPool.get(";")), Variant.VARIANT_NULL, Variant.VARIANT_NULL);
    
    // A scrollable result set is used because the failure branch jumps to the last row to end the
    // loop early.
    X[4] = ebfSQLExecuteScrollQuery("Select   VS_CGI_TITULO.TTL_COD,   VS_CGI_TITULO.TTL_N_PARCELA,   VS_CGI_TITULO.TTL_VALOR_BASE,   VS_CGI_TITULO.TTL_DATA_VENCIMENTO,   VS_CGI_TITULO.LIC_COD,   VS_CGI_TITULO.PES_COD,   VS_CGI_TITULO.TTL_TAG,   VS_CGI_TITULO.TTL_VALOR_TITULO From   VS_CGI_TITULO Where   VS_CGI_TITULO.TTL_TAG = ?  /*WHERE_ADD*/ Order By   VS_CGI_TITULO.TTL_COD  /*ORDER_ADD*/", 
            1,
            X[2],Variant.VARIANT_NULL);
    
    // The loop runs while ebfSQLEOF returns true, the same test that gates the success path for
    // X[16] further down; the row is advanced only inside FlowExpression11.
    while(ebfSQLEOF(X[4]).getBoolean())  {
        checkInterrupt();
        // DAM_VALOR is the title value formatted as "#,##0.00" with dots and commas stripped,
        // which leaves only digits whatever the separators, then zero-padded and cut to 11
        // characters. For example, 1234.50 becomes "123450" and then "00000123450". DAM_VENCIMENTO
        // is yyyyMMdd with month and day left-padded to 2, DAM_ED is the last two digits of the
        // year, and DAM_NOSSO_NUMERO is TTL_COD padded to 11 the same way.
        X[6] = ebfConcat(VariantPool.get("{\n\"DAM_IDPS\":\""), ebfSQLField(X[7], VariantPool.get("CFG_DAM_IDPS")), VariantPool.get("\", \"DAM_ID_VAL_REF\":\""), ebfSQLField(X[7], VariantPool.get("CFG_DAM_ID_VAL_REF")), VariantPool.get("\", \"DAM_VALOR\":\""), ebfSubstringInverse(ebfConcat(VariantPool.get("000000000000000000"), ebfReplaceAll(ebfReplaceAll(toString( ebfFormatNumber(ebfArredondaDecimal( ebfSQLField(X[4], VariantPool.get("TTL_VALOR_TITULO")), VariantPool.get(2l), Variant.VARIANT_FALSE),VariantPool.get("#,##0.00"))), VariantPool.get("."), VariantPool.get("")), VariantPool.get(","), VariantPool.get(""))), VariantPool.get(11l)), VariantPool.get("\",\n\"DAM_ID_PREF\":\""), ebfSQLField(X[7], VariantPool.get("CFG_DAM_ID_PREF")), VariantPool.get("\",\n\"DAM_VENCIMENTO\":\""), ebfConcat( ebfDateYear(ebfSQLField(X[4], VariantPool.get("TTL_DATA_VENCIMENTO"))), ebfConcatLeft( ebfDateMonth(ebfSQLField(X[4], VariantPool.get("TTL_DATA_VENCIMENTO"))), VariantPool.get(2l), VariantPool.get("0")), ebfConcatLeft( ebfDateDay(ebfSQLField(X[4], VariantPool.get("TTL_DATA_VENCIMENTO"))), VariantPool.get(2l), VariantPool.get("0"))), VariantPool.get("\",\n\"DAM_COD_RECEITA\":\""), ebfSQLField(X[7], VariantPool.get("CFG_DAM_COD_RECEITA")), VariantPool.get("\",\n\"DAM_TIPO_LANCAMENTO\":\""), ebfSQLField(X[7], VariantPool.get("CFG_DAM_TIPO_LANCAMENTO")), VariantPool.get("\",\n\"DAM_ED\":\""), ebfSubstringInverse(ebfDateYear(ebfSQLField(X[4], VariantPool.get("TTL_DATA_VENCIMENTO"))), VariantPool.get(2l)), VariantPool.get("\",\n\"DAM_NOSSO_NUMERO\":\""), ebfSubstringInverse(ebfConcat(VariantPool.get("000000000000000000"), ebfSQLField(X[4], VariantPool.get("TTL_COD"))), VariantPool.get(11l)), VariantPool.get("\",\n\"TTL_COD\":"), ebfSQLField(X[4], VariantPool.get("TTL_COD")), VariantPool.get("}"));
        X[1] = callRule(this, "GerarDAM", developmentMode, new wfr.rules.Variant[]{X[6]});
        X[9] = ebfCreateObjectJSON(X[1]);
        
        // A status of "OK" means GerarDAM returned the new DAM code in "result".
        if(isEqual(ebfGetValueObjectJson(X[9], VariantPool.get("status")), VariantPool.get("OK")).getBoolean())  {
            X[10] = ebfGetValueObjectJson(X[9], VariantPool.get("result"));
            ebfSQLExecuteUpdate("UPDATE CGI_TITULO SET DAM_COD = ? WHERE TTL_COD = ?", 
                    2,
                    X[10],
                    ebfSQLField(X[4], VariantPool.get("TTL_COD")),Variant.VARIANT_NULL);
            
            { 
                // FlowExpression11 only advances the cursor and always returns InvalidVariant, so
                // control falls through to the next loop test.
                wfr.rules.Variant f11 = FlowExpression11(X, inputs);
                if (!(f11 instanceof wfr.rules.InvalidVariant)) { 
                    return f11;
                } 
            }
        }else {
            // Moving to the last row makes the following advance end the loop, so no further DAMs
            // are requested once one has failed.
            ebfResultSetLast(X[4]);
            // The batch tag is passed to ExcluirNovoTitulo after encryption by WsCriptografia in
            // mode "C".
            callRule(this, "ExcluirNovoTitulo", developmentMode, new wfr.rules.Variant[]{callRule(this, "WsCriptografia", developmentMode, new wfr.rules.Variant[]{X[2], VariantPool.get("C")})});
            // -1 marks the failure for the check after the loop; on success X[10] holds the last
            // DAM code returned.
            X[10] = VariantPool.get(-1l);
            
            { 
                wfr.rules.Variant f11 = FlowExpression11(X, inputs);
                if (!(f11 instanceof wfr.rules.InvalidVariant)) { 
                    return f11;
                } 
            }
        }
    
    }
    if(isEqual(X[10], VariantPool.get(-1l)).getBoolean())  {
        // The error text combines "mensagem" and "result" from the failed GerarDAM response still
        // held in X[9].
        X[1] = ebfConcat(VariantPool.get("{\"status\":\"ERRO\",\n\"mensagem\":\"Falha do processo de criação do DAM\",\n\"result\":\""), ebfConcat(ebfGetValueObjectJson(X[9], VariantPool.get("mensagem")), VariantPool.get(" - "), ebfGetValueObjectJson(X[9], VariantPool.get("result"))), VariantPool.get("\"}"));
        
/*__CPAL_END_MANUAL__*/ 
        return this.finishWithMessage(X, inputs);
        
    }else {
        // Re-reads the titles by tag; if none exist, the fixed error at the end of this branch is
        // returned.
        X[16] = ebfSQLDynamicQuery(ebfConcat(VariantPool.get("select CGI_TITULO.TTL_COD from CGI_TITULO where CGI_TITULO.TTL_TAG = '"), X[2], VariantPool.get("'")), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
        if(ebfSQLEOF(X[16]).getBoolean())  {
            // Requests the "DAM-01" report in PDF form for every title with this tag ("%" for
            // dam_cod). The user passed is CodSolicitante, or the logged-in user's id when that
            // input is null.
            X[12] = callRule(this, "WsAbrirRelatorio", developmentMode, new wfr.rules.Variant[]{callRule(this, "WsCriptografia", developmentMode, new wfr.rules.Variant[]{VariantPool.get("DAM-01"), VariantPool.get("C")}), ebfConcat(VariantPool.get("{\"ttl_tag\":\""), X[2], VariantPool.get("\", \"dam_cod\": \"%\"}")), (isNull(inputs[8]).getBoolean() ? ebfGetValueObjectJson(callRule(this, "FUNCAO - Retonar dados do usuário logado", developmentMode, (wfr.rules.Variant[]) null), VariantPool.get("id")) : inputs[8]), VariantPool.get("PDF"), Variant.VARIANT_FALSE, VariantPool.get("R")});
            X[13] = ebfCreateObjectJSON(X[12]);
            
            if(isEqual(ebfGetValueObjectJson(X[13], VariantPool.get("status")), VariantPool.get("OK")).getBoolean())  {
                // The inner joins to GER_DAM and CGI_PESSOA require each title to have a DAM code
                // and a person; the license joins are left joins, so the license columns may be
                // null.
                X[4] = ebfSQLExecuteQuery("Select   CGI_TITULO.TTL_COD,   CGI_TITULO.TTL_N_PARCELA,   CGI_TITULO.TTL_VALOR_BASE,   CGI_TITULO.TTL_DATA_VENCIMENTO,   CGI_TITULO.LIC_COD,   CGI_TITULO.PES_COD,   CGI_TITULO.DAM_COD,   GER_DAM.DAM_COD_BARRA,   CGI_PESSOA.PES_NOME,   CGI_PESSOA.PES_EMAIL,   CGI_LICENCA.LIC_DATA_REG,   CGI_TITULO.TTL_TIPO,   VS_CGI_LICENCA.LIC_NUMERO From   CGI_TITULO   Inner Join   GER_DAM On CGI_TITULO.DAM_COD = GER_DAM.DAM_COD   Inner Join   CGI_PESSOA On CGI_TITULO.PES_COD = CGI_PESSOA.PES_COD   Left Join   CGI_LICENCA On CGI_TITULO.LIC_COD = CGI_LICENCA.LIC_COD   Left Join   VS_CGI_LICENCA On CGI_LICENCA.LIC_COD = VS_CGI_LICENCA.LIC_COD Where   CGI_TITULO.TTL_TAG = ?  /*WHERE_ADD*/ Order By   CGI_TITULO.TTL_COD  /*ORDER_ADD*/", 
                        1,
                        X[2],Variant.VARIANT_NULL);
                
                // Token is the lowercase hex MD5 (style 2 gives hex digits without a prefix) of
                // the person's code, name, email and document, for the person of the current row
                // of X[4]; it is passed to WsEnviarEmail.
                X[14] = ebfSQLDynamicQuery(ebfConcat(VariantPool.get("Select\n  Lower(Convert(VARCHAR(32),hashbytes('MD5',\n  Concat(Upper(VS_CGI_PESSOA.PES_COD), VS_CGI_PESSOA.PES_NOME,\n  VS_CGI_PESSOA.PES_EMAIL, VS_CGI_PESSOA.PES_DOCUMENTO)),2)) As token\nFrom\n  VS_CGI_PESSOA\nWhere\n  VS_CGI_PESSOA.PES_COD = "), ebfSQLField(X[4], VariantPool.get("PES_COD"))), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
                // The HTML email body depends on Tipo: AP and LC quote the protocol (license code
                // and registration date), LR quotes the license number.
                if(isEqual(inputs[3], VariantPool.get("AP")).getBoolean())  {
                    X[15] = ebfConcat(VariantPool.get("<p><span style=\"color: #808080;\">Ol&aacute; "), ebfSQLField(X[4], VariantPool.get("PES_NOME")), VariantPool.get(",</span></p>\n<p>&nbsp;</p>\n<p><span style=\"color: #808080;\">Segue anexo o DAM (Documento Arrecada&ccedil;&atilde;o Municipal) referente a abertura de processo, conforme protocolo a baixo.</span></p>\n<p><strong>Protocolo:</strong></p>"), ebfSQLField(X[4], VariantPool.get("LIC_COD")), VariantPool.get("</strong> </span> - "), ebfSQLField(X[4], VariantPool.get("LIC_DATA_REG")), VariantPool.get("</p>\n<p>&nbsp;</p>"));
                    
                    { 
                        wfr.rules.Variant f35 = this.finishWithProtocol(X, inputs);
                        if (!(f35 instanceof wfr.rules.InvalidVariant)) { 
                            return f35;
                        } 
                    }
                }else if(isEqual(inputs[3], VariantPool.get("LC")).getBoolean())  {
                    X[15] = ebfConcat(VariantPool.get("<p><span style=\"color: #808080;\">Ol&aacute; "), ebfSQLField(X[4], VariantPool.get("PES_NOME")), VariantPool.get(",</span></p>\n<p>&nbsp;</p>\n<p><span style=\"color: #808080;\">Segue anexo o(s) DAM(s) (Documento Arrecada&ccedil;&atilde;o Municipal) referente ao protocolo a baixo.</span></p>\n<p><strong>Protocolo:</strong></p>"), ebfSQLField(X[4], VariantPool.get("LIC_COD")), VariantPool.get("</strong> </span> - "), ebfSQLField(X[4], VariantPool.get("LIC_DATA_REG")), VariantPool.get("</p>\n<p>&nbsp;</p>"));
                    
                    { 
                        wfr.rules.Variant f35 = this.finishWithProtocol(X, inputs);
                        if (!(f35 instanceof wfr.rules.InvalidVariant)) { 
                            return f35;
                        } 
                    }
                }else if(isEqual(inputs[3], VariantPool.get("LR")).getBoolean())  {
                    X[15] = ebfConcat(VariantPool.get("<p><span style=\"color: #808080;\">Ol&aacute; "), ebfSQLField(X[4], VariantPool.get("PES_NOME")), VariantPool.get(",</span></p>\n<p>&nbsp;</p>\n<p><span style=\"color: #808080;\">Segue anexo o(s) DAM(s) (Documento Arrecada&ccedil;&atilde;o Municipal) referente a renovação da licença a baixo.</span></p>\n<p><strong>Nº Licença:</strong></p>"), ebfSQLField(X[4], VariantPool.get("LIC_NUMERO")), VariantPool.get("</strong> </span> - "), VariantPool.get(" "), VariantPool.get("</p>\n<p>&nbsp;</p>"));
                    
                    { 
                        // LR goes straight to sending the email, whereas AP and LC reach the same
                        // call through finishWithProtocol.
                        wfr.rules.Variant f29 = this.sendEmailAndFinish(X, inputs);
                        if (!(f29 instanceof wfr.rules.InvalidVariant)) { 
                            return f29;
                        } 
                    }
                }else {
                
                { 
                    // Types other than AP, LC and LR get the success response without any email.
                    wfr.rules.Variant f29 = this.buildSuccessResult(X, inputs);
                    if (!(f29 instanceof wfr.rules.InvalidVariant)) { 
                        return f29;
                    } 
                }
                }
            }else {
                // If the report fails, the whole batch is removed again and the report rule's own
                // message and result are returned.
                callRule(this, "ExcluirNovoTitulo", developmentMode, new wfr.rules.Variant[]{callRule(this, "WsCriptografia", developmentMode, new wfr.rules.Variant[]{X[2], VariantPool.get("C")})});
                X[1] = ebfConcat(VariantPool.get("{\"status\":\"ERRO\",\n\"mensagem\":\"Falha ao gerar o PDF referente ao DAM.\",\n\"result\":\""), ebfConcat(ebfGetValueObjectJson(X[12], VariantPool.get("mensagem")), VariantPool.get(" - "), ebfGetValueObjectJson(X[12], VariantPool.get("result"))), VariantPool.get("\"}"));
                
/*__CPAL_END_MANUAL__*/ 
                return this.finishWithMessage(X, inputs);
                
            }
        }else {
            // Reached when the tag query finds no titles, for example when NParcelas was zero.
            X[1] = VariantPool.get("{\"status\":\"ERRO\",\n\"mensagem\":\"Falha ao gerar o título. Erro: 549654\",\n\"result\":\"\"}");
            return this.finishWithMessage(X, inputs);
        }
    }
/*__CPAL_END__*/ 
        return this.returnResult(X, inputs);

    }

    /**
     * Error exits go through here and return the response text prepared in X[1].
     */
    protected wfr.rules.Variant finishWithMessage(wfr.rules.Variant[] X, wfr.rules.Variant[] inputs) throws Exception {
        return this.returnResult(X, inputs);
    }

    /**
     * AP and LC share this path, which sends the protocol email before building the success
     * response.
     */
    protected wfr.rules.Variant finishWithProtocol(wfr.rules.Variant[] X, wfr.rules.Variant[] inputs) throws Exception {
        return this.sendEmailAndFinish(X, inputs);
    }

    /**
     * Advances the title cursor in X[4]; the InvalidVariant return tells run not to return yet.
     */
    protected wfr.rules.Variant FlowExpression11(wfr.rules.Variant[] X, wfr.rules.Variant[] inputs) throws Exception {
        ebfSQLNext(X[4]);
        return wfr.rules.InvalidVariant.getInstance();
    }

    /**
     * Sends to PES_EMAIL of the current row of X[4], with LIC_COD in the subject for every type,
     * the body from X[15], the report's "result" value after an ebfReplaceAll on backslashes, and
     * the person token from X[14].
     */
    protected wfr.rules.Variant sendEmailAndFinish(wfr.rules.Variant[] X, wfr.rules.Variant[] inputs) throws Exception {
        callRule(this, "WsEnviarEmail", developmentMode, new wfr.rules.Variant[]{ebfSQLField(X[4], VariantPool.get("PES_EMAIL")), ebfConcat(VariantPool.get("DAM referente ao Processo - Protocolo: "), ebfSQLField(X[4], VariantPool.get("LIC_COD"))), X[15], ebfReplaceAll(ebfGetValueObjectJson(X[13], VariantPool.get("result")), VariantPool.get("\\\\"), VariantPool.get("\\")), Variant.VARIANT_NULL, ebfSQLField(X[14], VariantPool.get("token"))});
        return this.buildSuccessResult(X, inputs);
    }

    /**
     * The "result" field embeds the joined title rows of X[4] as JSON. link_pdf and url_pdf are
     * the report's "result" and "file" values, UTF-8 URL-encoded. file_jpg is added only when the
     * report response contains that key, and both branches close the object.
     */
    protected wfr.rules.Variant buildSuccessResult(wfr.rules.Variant[] X, wfr.rules.Variant[] inputs) throws Exception {
        X[1] = ebfConcat(VariantPool.get("{\"status\":\"OK\",\n\"mensagem\":\"Sucesso\",\n\"result\":"), ebfResultSetToJSON(X[4]), VariantPool.get(", \"link_pdf\":\""), ebfURLEncoder(ebfGetValueObjectJson(ebfCreateObjectJSON(X[12]), VariantPool.get("result")), VariantPool.get("UTF-8")), VariantPool.get("\", \"url_pdf\":\""), ebfURLEncoder(ebfGetValueObjectJson(ebfCreateObjectJSON(X[12]), VariantPool.get("file")), VariantPool.get("UTF-8")), ebfJSONExistsKey(X[13], VariantPool.get("file_jpg")).getBoolean() ? ebfConcat(VariantPool.get(", \"file_jpg\":\""), ebfGetValueObjectJson(X[13], VariantPool.get("file_jpg")), VariantPool.get("\"}")) : VariantPool.get("\"}"));
        
/*__CPAL_END_MANUAL__*/ 
        return this.returnResult(X, inputs);
        
    }

    /**
     * All exits return X[1], the JSON status text built by whichever branch ran.
     */
    protected wfr.rules.Variant returnResult(wfr.rules.Variant[] X, wfr.rules.Variant[] inputs) throws Exception {
        return X[1];
    }
}
