/*
 * Renews licences that are close to expiry. One query selects licences in situation 'LDF' that are
 * not in default, not expired and have no title in situation 'A', and whose validity falls between
 * today and today plus CFG_FIN_PAR days. run walks that result set, and for each row
 * processarLicenca recalculates the licence value, requests a new title through WsNovoTitulo and
 * passes the response to renovarLicenca. renovarLicenca extends the validity, records the
 * movement, may schedule a notification email and then advances the cursor. All steps share
 * currentVariables by index: slot 0 is the cursor, slot 3 the email counter and slot 4 the latest
 * rule response, and InvalidVariant is the return value that means keep going.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Each execution starts in run; the protected methods are steps reached from it, and they all read
 * the same current cursor row.
 */
public class ProcessarLicencaPreVencidas extends WebrunFunctions {

    // <editor-fold defaultstate="collapsed" desc="Constructor">
    public ProcessarLicencaPreVencidas() {
        // Only declares the rule signature; no runtime context is given to the instance here.
        init();
    }

    @SuppressWarnings("OverridableMethodCallInConstructor")
    public ProcessarLicencaPreVencidas(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
        // Hands manager, connection, client and form data to the superclass; run later uses these
        // inherited fields when it closes the progress bar.
        super(manager, connection, client, fields);
        init();
    }

    /**
     * Input order matches inputNames and the positions the code reads: currentInputs[0] is the
     * responsible person code, [1] the source and [2] the progress bar flag.
     */
    private void init() {
        metaData.setReturnType("Letras");
        metaData.add("Inteiro"); // PES_COD_RESPONSAVEL
        metaData.add("Letras");  // FONTE
        metaData.add("Letras");  // MOSTRAR_BARRA

        // Names follow currentVariables by index, e.g. index 3 "X" is the email counter and index
        // 11 "vValorLic" the computed licence value; run allocates exactly these 14 slots.
        variableNames = new String[]{"tabela licenca", "n registros", "Mensagem", "X", "Retorno", "Retorno Gera Rel", "Json Retorno Gera Real", "Json retorno", "TTL_COD", "tab cliente", "vTabPrecoAtual", "vValorLic", "vTeste", "vTabLicAtt"};
        inputNames = new String[]{"PES_COD_RESPONSAVEL", "FONTE", "MOSTRAR_BARRA"};
        ruleName = "Processar Licenca Pré Vencidas";
    }
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Run / Flow">
    @Override
    public Variant run(Variant... currentInputs) throws Exception {
        checkInterrupt();
        // A fresh array on each call, so no value carries over from a previous execution; its
        // length must cover the highest index used, 13.
        currentVariables = new Variant[14];
        this.currentInputs = currentInputs;

        // Atribuir os valores default às variáveis
        currentVariables[0] = VariantPool.get((Object) null);
        // Defaults give each slot its kind: counters as Long 0L, the value slot as Double 0.0,
        // texts as empty strings, and result sets and JSON objects as null.
        currentVariables[1] = VariantPool.get(0L);
        currentVariables[2] = VariantPool.get("");
        currentVariables[3] = VariantPool.get(0L);
        currentVariables[4] = VariantPool.get("");
        currentVariables[5] = VariantPool.get("");
        currentVariables[6] = VariantPool.get((Object) null);
        currentVariables[7] = VariantPool.get((Object) null);
        currentVariables[8] = VariantPool.get(0L);
        currentVariables[9] = VariantPool.get((Object) null);
        currentVariables[10] = VariantPool.get((Object) null);
        currentVariables[11] = VariantPool.get(0.0);
        currentVariables[12] = VariantPool.get("");
        currentVariables[13] = VariantPool.get((Object) null);

        // The email counter starts at 1, not 0: renovarLicenca multiplies it into the scheduling
        // delay, and montarRetorno subtracts 1 when it reports the count.
        currentVariables[3] = VariantPool.get(1L);
        // COUNT(*) OVER () repeats the total row count on every row, so the total can be read from
        // the first row without a second query. CGI_CONFIG is cross joined, so its settings
        // (CFG_FIN_PAR, CFG_EMAIL_ATIVO) appear on each row. The count subquery keeps out licences
        // that already have a title in situation 'A'.
        currentVariables[0] = ebfSQLDynamicQuery(VariantPool.get("""
                                                              SELECT
                                                              COUNT(*) OVER () AS n,
                                                              VS_CGI_LICENCA.LIC_COD,
                                                              VS_CGI_LICENCA.PES_COD_PERMISSIONARIO,
                                                              VS_CGI_LICENCA.LIC_NUMERO,
                                                              VS_CGI_LICENCA.LIC_VALIDADE,
                                                              VS_CGI_LICENCA.LIC_DATA_BASE_VENCIMENTO,
                                                              VS_CGI_LICENCA.LIC_VALIDADE_CARENCIA,
                                                              CONVERT(VARCHAR(16),GETDATE(),103) as HOJE,
                                                              CONVERT(VARCHAR(16),GETDATE(),103)+' '+CONVERT(VARCHAR(16),GETDATE(),108) AS HORA,
                                                              VS_CGI_LICENCA.PES_EMAIL_PERM,
                                                              VS_CGI_LICENCA.PES_EMAIL_STATUS_PERM,
                                                              CGI_CONFIG.CFG_EMAIL_ATIVO,
                                                              VS_CGI_LICENCA.PES_NOME_PERM,
                                                              CGI_CONFIG.CFG_FIN_PAR,
                                                              VS_CGI_LICENCA.LIC_VENCIDA,
                                                              VS_CGI_LICENCA.NOVO_VALOR_TITULO,
                                                              VS_CGI_LICENCA.LIC_SITUACAO,
                                                              VS_LICENCA_STATUS_FIN.LIC_INADIMPLENTE,
                                                              VS_CGI_PESSOA.PES_EMAIL_STATUS,
                                                              VS_CGI_LICENCA.LIC_LEGADO,
                                                              VS_CGI_LICENCA.FPG_COD,
                                                              CGI_FORMA_PAG.FPG_ENTRADA,
                                                              CGI_FORMA_PAG.FPG_N_PARCELAS,
                                                              CGI_FORMA_PAG.FPG_INTERVALO,
                                                              CGI_FORMA_PAG.PFG_RETARDAR
                                                              FROM VS_CGI_LICENCA\s
                                                              Inner Join VS_LICENCA_STATUS_FIN On VS_CGI_LICENCA.LIC_COD = VS_LICENCA_STATUS_FIN.LIC_COD
                                                              inner join VS_CGI_PESSOA on VS_CGI_LICENCA.PES_COD_PERMISSIONARIO = VS_CGI_PESSOA.PES_COD
                                                              inner join CGI_FORMA_PAG on VS_CGI_LICENCA.FPG_COD = CGI_FORMA_PAG.FPG_COD
                                                              , CGI_CONFIG
                                                              WHERE
                                                              VS_LICENCA_STATUS_FIN.LIC_INADIMPLENTE like 'N%'
                                                              and CAST(VS_CGI_LICENCA.LIC_VALIDADE as date) between CAST(GETDATE() as date) and CAST(dateadd(day, CGI_CONFIG.CFG_FIN_PAR, GETDATE()) as date)
                                                              and VS_CGI_LICENCA.LIC_VENCIDA like 'N%'
                                                              and VS_CGI_LICENCA.LIC_SITUACAO = 'LDF'
                                                              and\s
                                                              (select count(VS_CGI_TITULO.TTL_COD) from VS_CGI_TITULO where VS_CGI_TITULO.LIC_COD = VS_CGI_LICENCA.LIC_COD\s
                                                              and VS_CGI_TITULO.TTL_SITUACAO = 'A'
                                                              ) = 0"""), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
        // Read once from the first row; it serves as the progress bar total and as the record
        // count in the final summary.
        currentVariables[1] = ebfSQLField(currentVariables[0], VariantPool.get("n"));
        // Each pass handles the current row. Every path through processarLicenca and
        // renovarLicenca ends in proximoRegistro, so the cursor moves exactly one row per pass
        // unless a step throws.
        while (ebfSQLEOF(currentVariables[0]).getBoolean()) {
            checkInterrupt();
            // The branches differ only in the progress bar update; MOSTRAR_BARRA must be exactly
            // "S" for the bar to show.
            if (isEqual(currentInputs[2], VariantPool.get("S")).getBoolean()) {
                ebfWithProgressBar(
                        ebfSQLEOF(currentVariables[0]),
                        VariantPool.get("Processando SPE"), currentVariables[1]);
                Variant result = processarLicenca(currentVariables, currentInputs);
                // Any value other than InvalidVariant ends the rule at once and is returned
                // unchanged, which skips the summary and the progress bar close.
                if (!(result instanceof InvalidVariant)) {
                    return result;
                }
            } else {
                Variant result = processarLicenca(currentVariables, currentInputs);
                if (!(result instanceof InvalidVariant)) {
                    return result;
                }
            }
        }
        if (isEqual(currentInputs[2], VariantPool.get("S")).getBoolean()) {
            // The bar opened inside the loop is closed only when it was requested, and this
            // happens before the summary is built.
            WFRRuleActivities.ActCloseProgressBar(manager, connection, client, fields);
            return montarRetorno(currentVariables, currentInputs);
        } else {
            return montarRetorno(currentVariables, currentInputs);
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Functions / Rules">
    protected Variant renovarLicenca(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
        // Slot 4 holds the WsNovoTitulo response that processarLicenca stored just before this
        // call; it is parsed into slot 7 because slot 4 is overwritten below.
        currentVariables[7] = ebfCreateObjectJSON(currentVariables[4]);
        // Renewal happens only when the response status is "OK". Otherwise the row is skipped by
        // advancing the cursor: no update, no movement, no email and no counter change.
        if (isEqual(ebfGetValueObjectJson(currentVariables[7], VariantPool.get("status")), VariantPool.get("OK")).getBoolean()) {
            // Moves the validity forward by the FPG_INT_RENOVACAO days of the licence's own
            // payment form and stamps the renewal date; e.g. a validity 5 days ahead with an
            // interval of 365 moves to 370 days ahead.
            currentVariables[4] = ebfSQLExecuteBatch(VariantPool.get("""
                                                                 UPDATE CGI_LICENCA  Set LIC_DATA_RENOVACAO = getdate(),\s
                                                                 LIC_VALIDADE = DATEADD(day, (select CGI_FORMA_PAG.FPG_INT_RENOVACAO from CGI_FORMA_PAG where CGI_FORMA_PAG.FPG_COD = CGI_LICENCA.FPG_COD), LIC_VALIDADE)
                                                                 where CGI_LICENCA.LIC_COD = ?"""), Variant.VARIANT_NULL, ebfListParamsCreate(ebfSQLField(currentVariables[0], VariantPool.get("LIC_COD"))));
            // The title code is taken from the element at index 1 of the response's "result" list,
            // which is parsed again as JSON; the movement record below uses it.
            currentVariables[8] = ebfGetValueObjectJson(ebfCreateObjectJSON(ebfGetElementFromList(ebfGetValueObjectJson(currentVariables[7], VariantPool.get("result")), VariantPool.get(1L))), VariantPool.get("TTL_COD"));
            // Records the renewal movement with type "R": licence, responsible person, current
            // situation, a description made of a fixed prefix and the database date-time text, the
            // batch result held in slot 4, and the title code. Slot 4 then takes this rule's
            // return value.
            currentVariables[4] = callRule(this, "RegistrarMovLicenca", developmentMode, new Variant[]{ebfSQLField(currentVariables[0], VariantPool.get("LIC_COD")), currentInputs[0], ebfSQLField(currentVariables[0], VariantPool.get("LIC_SITUACAO")), VariantPool.get("R"), ebfConcat(VariantPool.get("Auto Renovação da Licença - "), VariantPool.get(" - "), callRule(this, "FUNCAO - Data hora do Banco de Dados", developmentMode, new Variant[]{VariantPool.get("datahoratexto")})), currentVariables[4], currentVariables[8]});
            // An email goes out only when email is enabled in config (CFG_EMAIL_ATIVO "S") and the
            // permit holder's email status is "ATIVO"; both values come from the cursor row, which
            // was read before the updates.
            if (doNothing(VariantPool.get(isEqual(ebfSQLField(currentVariables[0], VariantPool.get("CFG_EMAIL_ATIVO")), VariantPool.get("S")).getBoolean() && isEqual(ebfSQLField(currentVariables[0], VariantPool.get("PES_EMAIL_STATUS_PERM")), VariantPool.get("ATIVO")).getBoolean())).getBoolean()) {
                // Requests a PDF of the report named by an encrypted report code. The parameters
                // are a JSON text built from the licence code, such as {"lic_cod":42}, together
                // with the responsible person and the FONTE input.
                currentVariables[5] = callRule(this, "WsAbrirRelatorio", developmentMode, new Variant[]{callRule(this, "WsCriptografia", developmentMode, new Variant[]{VariantPool.get("SL-DADOS-BASICOS-01"), VariantPool.get("C")}), ebfConcat(VariantPool.get("{\"lic_cod\":"), toLong(ebfSQLField(currentVariables[0], VariantPool.get("LIC_COD"))), VariantPool.get("}")), currentInputs[0], VariantPool.get("PDF"), Variant.VARIANT_FALSE, currentInputs[1]});
                currentVariables[6] = ebfCreateObjectJSON(currentVariables[5]);
                // Reads the licence again by code into slot 13 instead of using the cursor row,
                // which was fetched before the UPDATE; the email fields below come from this
                // result.
                currentVariables[13] = ebfSQLExecuteQuery("Select   VS_CGI_LICENCA.LIC_NUMERO,   VS_CGI_LICENCA.PES_NOME_PERM,   VS_CGI_LICENCA.LIC_VALIDADE,   VS_CGI_LICENCA.LIC_COD,   VS_CGI_LICENCA.PES_COD_PERMISSIONARIO,   VS_CGI_LICENCA.COD_END_PERM,   VS_CGI_LICENCA.END_PERM,   VS_CGI_LICENCA.FOT_COD_PERM,   VS_CGI_LICENCA.PES_TIPO_PERM,   VS_CGI_LICENCA.PES_DOC_PERM,   VS_CGI_LICENCA.PES_CELULAR1_PERM,   VS_CGI_LICENCA.PES_EMAIL_PERM,   VS_CGI_LICENCA.PES_EMAIL_STATUS_PERM,   VS_CGI_LICENCA.LIC_FONTE_REG,   VS_CGI_LICENCA.LIC_LIC_FONTE_REG_LEGENDA,   VS_CGI_LICENCA.LIC_SITUACAO,   VS_CGI_LICENCA.SIL_DESCRICAO,   VS_CGI_LICENCA.SIL_INSTRUCOES,   VS_CGI_LICENCA.PES_COD_REG,   VS_CGI_LICENCA.PES_QUEM_REGISTROU,   VS_CGI_LICENCA.LIC_DATA_REG,   VS_CGI_LICENCA.TPL_COD,   VS_CGI_LICENCA.TLP_SIGLA,   VS_CGI_LICENCA.TLP_NOME,   VS_CGI_LICENCA.LIC_SEQ,   VS_CGI_LICENCA.LIC_ANO,   VS_CGI_LICENCA.LIC_VENCIDA,   VS_CGI_LICENCA.LIC_VALIDADE_CARENCIA,   VS_CGI_LICENCA.LIC_RENOVACAO,   VS_CGI_LICENCA.LIC_TIPO_SOLICITACAO,   VS_CGI_LICENCA.EQP_COD,   VS_CGI_LICENCA.EQP_DESCRICAO,   VS_CGI_LICENCA.END_COD,   VS_CGI_LICENCA.END_ENDERECO_COMPLETO,   VS_CGI_LICENCA.END_LATITUDE,   VS_CGI_LICENCA.END_LONGITUDE,   VS_CGI_LICENCA.END_MAPS,   VS_CGI_LICENCA.LIC_OBS,   VS_CGI_LICENCA.LIC_DATA_ALT,   VS_CGI_LICENCA.PES_COD_ALT,   VS_CGI_LICENCA.PES_QUEM_ALTEROU,   VS_CGI_LICENCA.LIC_TIPO_REGISTRO,   VS_CGI_LICENCA.LIC_QT_ENDERECOS,   VS_CGI_LICENCA.ATV_COD,   VS_CGI_LICENCA.ATV_DESCRICAO,   VS_CGI_LICENCA.Defici\u00eante,   VS_CGI_LICENCA.PES_DEFICIENTE_LEGENDA,   VS_CGI_LICENCA.PES_TIPO_DEFICIENCIA,   VS_CGI_LICENCA.PES_TIPO_DEFICIENCIA_LEGENDA,   VS_CGI_LICENCA.PES_LM_CID,   VS_CGI_LICENCA.PES_LM_MEDICO_CPF,   VS_CGI_LICENCA.PES_LM_MEDICO_NOME,   VS_CGI_LICENCA.PES_LM_CNPJ_UEL,   VS_CGI_LICENCA.PES_LM_RAZAO_UEL,   VS_CGI_LICENCA.LIC_DECLARACAO_DFP,   VS_CGI_LICENCA.LIC_DECLARACAO_DFP_LEG,   VS_CGI_LICENCA.LIC_DECLARACAO_RFCP,   VS_CGI_LICENCA.LIC_DECLARACAO_RFCP_LEG,   VS_CGI_LICENCA.LIC_DECLARACAO_AC,   VS_CGI_LICENCA.LIC_DECLARACAO_AC_LEG,   VS_CGI_LICENCA.LIC_DECLARACAO_TERMO_RESP,   VS_CGI_LICENCA.LIC_DECLARACAO_TERMO_RESP_LEG,   VS_CGI_LICENCA.ITP_COD,   VS_CGI_LICENCA.ITP_VALOR,   VS_CGI_LICENCA.TBP_NOME_TABELA,   VS_CGI_LICENCA.TBP_DATA_BASE,   VS_CGI_LICENCA.LIC_VALOR,   VS_CGI_LICENCA.FPG_COD,   VS_CGI_LICENCA.FPG_NOME_FP,   VS_CGI_LICENCA.LIC_LEGENDA_FP,   VS_CGI_LICENCA.TBP_COD,   VS_CGI_LICENCA.LIC_DATA_BASE_VENCIMENTO,   VS_CGI_LICENCA.LIC_DATA_RENOVACAO,   VS_CGI_LICENCA.FOT_COD_QRCOD,   VS_CGI_LICENCA.LIC_LEGADO,   VS_CGI_LICENCA.LIC_COD_SUBST,   VS_CGI_LICENCA.LIC_TAG,   VS_CGI_LICENCA.PES_DEFICIENTE,   VS_CGI_LICENCA.LIC_COD_SUBST_LEGENDA,   VS_CGI_LICENCA.EQP_PRECIFICACAO,   VS_CGI_LICENCA.EQP_PRECIFICACAO_LEGENDA,   VS_CGI_LICENCA.LIC_QT,   VS_CGI_LICENCA.TLP_FC,   VS_CGI_LICENCA.TLP_TAXA_PUB,   VS_CGI_LICENCA.TLP_TAXA_TLP,   VS_CGI_LICENCA.NOVO_VALOR_TITULO,   VS_CGI_LICENCA.PES_LM_MEDICO_CRM_UF From   VS_CGI_LICENCA Where   VS_CGI_LICENCA.LIC_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfSQLField(currentVariables[0], VariantPool.get("LIC_COD")), Variant.VARIANT_NULL);
                // HTML body that greets the permit holder and gives the licence number and the
                // LIC_VALIDADE value from slot 13.
                currentVariables[2] = ebfConcat(VariantPool.get("<p><span style=\"color: #808080;\">Ol&aacute; "), ebfSQLField(currentVariables[13], VariantPool.get("PES_NOME_PERM")), VariantPool.get("<p><span style=\"color: #808080;\">,</span></p>\n<p>&nbsp;</p>\n<p><span style=\"color: #808080;\">Bem vindo(a) a Secretaria Municipal de Ordem P&uacute;blica - SEMOP.</span></p>\n<p><span style=\"color: #808080;\">Informamos o vencimento da validade de sua licen&ccedil;a de n&uacute;mero: <span style=\"color: #000000;\">"), ebfSQLField(currentVariables[13], VariantPool.get("LIC_NUMERO")), VariantPool.get(" </span></span></p>\n<p><span style=\"color: #808080;\">Data Vencimento: <span style=\"color: #000000;\">")
                        , ebfSQLField(currentVariables[13], VariantPool.get("LIC_VALIDADE")), VariantPool.get("</span></span></p>\n"
                                + "<p><span style=\"color: #808080;\">Para mais informa&ccedil;&otilde;es entre em contato com a SEMOP ou acesse nosso aplicativo. Procure na sua loja de app&acute;s o aplicativo SEMOP.</span></p>"));
                // The token is the lowercase hex text of an MD5 hash over the responsible person's
                // code, name, email and document; it goes in as the last email parameter.
                currentVariables[9] = ebfSQLExecuteQuery("Select   Lower(Convert(VARCHAR(32),hashbytes('MD5',   Concat(Upper(VS_CGI_PESSOA.PES_COD), VS_CGI_PESSOA.PES_NOME,   VS_CGI_PESSOA.PES_EMAIL, VS_CGI_PESSOA.PES_DOCUMENTO)),2)) As token From   VS_CGI_PESSOA Where   VS_CGI_PESSOA.PES_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, currentInputs[0], Variant.VARIANT_NULL);
                // Schedules WsEnviarEmail as a separate job. Its parameters are the recipient, the
                // subject "Licença Vencida - " plus the number, the body, the report's "result"
                // after a backslash replacement, an empty text and the token. The delay is counter
                // × 10000, so emails are spread out: the first at 10000, the second at 20000.
                ebfRuleSchedulerNoParent(VariantPool.get("WsEnviarEmail"), ebfListParamsCreate(ebfSQLField(currentVariables[13], VariantPool.get("PES_EMAIL_PERM")), ebfConcat(VariantPool.get("Licença Vencida - "), ebfSQLField(currentVariables[13], VariantPool.get("LIC_NUMERO"))), currentVariables[2], ebfReplaceAll(ebfGetValueObjectJson(currentVariables[6], VariantPool.get("result")), VariantPool.get("\\\\"), VariantPool.get("\\")), VariantPool.get(""), ebfSQLField(currentVariables[9], VariantPool.get("token"))), oprMultiply(currentVariables[3], VariantPool.get(10000L)));
                // The counter rises only after an email is scheduled; a renewal without an email
                // leaves it unchanged.
                currentVariables[3] = oprAdd(currentVariables[3], VariantPool.get(1L));
                // Advances the cursor; proximoRegistro returns InvalidVariant, so control falls
                // through to the final return.
                Variant result = proximoRegistro(currentVariables, currentInputs);
                if (!(result instanceof InvalidVariant)) {
                    return result;
                }
            } else {
                // Email is off for this row, but the licence has already been renewed; only the
                // cursor moves on.
                Variant result = avancarRegistro(currentVariables, currentInputs);
                if (!(result instanceof InvalidVariant)) {
                    return result;
                }
            }
        } else {
            // Status is not "OK": no renewal, just the next row.
            Variant result = avancarRegistro(currentVariables, currentInputs);
            if (!(result instanceof InvalidVariant)) {
                return result;
            }
        }
        // Tells processarLicenca, and through it run, to continue the loop.
        return InvalidVariant.getInstance();
    }

    protected Variant montarRetorno(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
        // The counter started at 1, so 1 is subtracted: after three scheduled emails it is 4 and
        // the text reports 3. Slot 4 is reused to hold the summary.
        currentVariables[4] = ebfConcat(VariantPool.get("Nº Registros: "), currentVariables[1], VariantPool.get(". Email enviados: "), oprSubtract(currentVariables[3], VariantPool.get(1L)));
        return currentVariables[4];
    }

    protected Variant proximoRegistro(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
        // The only place where the main cursor moves; every path out of renovarLicenca reaches it.
        ebfSQLNext(currentVariables[0]);
        return InvalidVariant.getInstance();
    }

    /**
     * Thin wrapper over proximoRegistro, so both of renovarLicenca's skip paths share one advance
     * step.
     */
    protected Variant avancarRegistro(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
        Variant result = proximoRegistro(currentVariables, currentInputs);
        if (!(result instanceof InvalidVariant)) {
            return result;
        }
        return InvalidVariant.getInstance();
    }

    /**
     * Stores a new licence value, issues a title through WsNovoTitulo with its response in slot 4,
     * then hands over to renovarLicenca. Legacy licences (LIC_LEGADO "S") get a value computed
     * from LIC_VALOR and CFG_PERC_LEG by a separate rule; the others are repriced from the latest
     * price table.
     */
    protected Variant processarLicenca(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
        if (isEqual(ebfSQLField(currentVariables[0], VariantPool.get("LIC_LEGADO")), VariantPool.get("S")).getBoolean()) {
            // The legacy rule receives LIC_VALOR, read again from the view, and CFG_PERC_LEG from
            // config, both converted to doubles; its result becomes the value in slot 11.
            currentVariables[11] = callRule(this, "Legado - Calcular licença mais percentual", developmentMode, new Variant[]{toDouble(ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   VS_CGI_LICENCA.NOVO_VALOR_TITULO,   VS_CGI_LICENCA.LIC_VALOR From   VS_CGI_LICENCA Where   VS_CGI_LICENCA.LIC_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfSQLField(currentVariables[0], VariantPool.get("LIC_COD")), Variant.VARIANT_NULL), VariantPool.get("LIC_VALOR"))), toDouble(ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_PERC_LEG From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/", 0, Variant.VARIANT_NULL), VariantPool.get("CFG_PERC_LEG")))});
            // The computed value is saved on the base table before the title is requested.
            ebfSQLExecuteBatch(VariantPool.get("""
                                                                        UPDATE CGI_LICENCA  Set LIC_VALOR = ?
                                                                        where CGI_LICENCA.LIC_COD = ?"""), Variant.VARIANT_NULL, ebfListParamsCreate(currentVariables[11], ebfSQLField(currentVariables[0], VariantPool.get("LIC_COD"))));
            // Updates the licence legend from the licence code, the payment form and the new
            // value; the result goes to slot 12.
            currentVariables[12] = callRule(this, "Licença - Atualizar legenda da licença", developmentMode, new Variant[]{ebfSQLField(currentVariables[0], VariantPool.get("LIC_COD")), ebfSQLField(currentVariables[0], VariantPool.get("FPG_COD")), currentVariables[11]});
            // Title request of type "LR" with the instalment count and interval of the payment
            // form. The first due date is LIC_VALIDADE plus PFG_RETARDAR days when the form has an
            // entry (FPG_ENTRADA "S"), otherwise plus FPG_INTERVALO days; e.g. interval 30 with no
            // entry gives validity + 30. The amount is slot 11.
            currentVariables[4] = callRule(this, "WsNovoTitulo", developmentMode, new Variant[]{ebfSQLField(currentVariables[0], VariantPool.get("PES_COD_PERMISSIONARIO")), ebfSQLField(currentVariables[0], VariantPool.get("LIC_COD")), Variant.VARIANT_NULL, VariantPool.get("LR"), ebfSQLField(currentVariables[0], VariantPool.get("FPG_N_PARCELAS")), ebfSQLField(currentVariables[0], VariantPool.get("FPG_INTERVALO")), ebfDateIncDay(ebfSQLField(currentVariables[0], VariantPool.get("LIC_VALIDADE")), isEqual(ebfSQLField(currentVariables[0], VariantPool.get("FPG_ENTRADA")), VariantPool.get("S")).getBoolean() ? ebfSQLField(currentVariables[0], VariantPool.get("PFG_RETARDAR")) : ebfSQLField(currentVariables[0], VariantPool.get("FPG_INTERVALO"))), currentVariables[11], currentInputs[0], VariantPool.get("R")});
            Variant result = renovarLicenca(currentVariables, currentInputs);
            if (!(result instanceof InvalidVariant)) {
                return result;
            }
        } else {
            // Looks up the price item whose equipment code matches the licence, taken from the
            // price table in situation "F" with the latest TBP_DATA_BASE; the fields read below
            // come from this result's current row.
            currentVariables[10] = ebfSQLExecuteQuery("Select   ITP.ITP_VALOR,   ITP.ITP_COD,   LIC.LIC_QT From   CGI_ITENS_TAB_PRECO ITP   Inner Join   CGI_LICENCA LIC On ITP.EQP_COD = LIC.EQP_COD Where (   (ITP.TBP_COD = (Select Top 1 CGI_TABELA_PRECO.TBP_COD From CGI_TABELA_PRECO   Where CGI_TABELA_PRECO.TBP_SITUACAO = 'F' Order By     CGI_TABELA_PRECO.TBP_DATA_BASE Desc)) And   (LIC.LIC_COD = ?))   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfSQLField(currentVariables[0], VariantPool.get("LIC_COD")), Variant.VARIANT_NULL);
            // Value = item price × quantity, where a null, empty or zero LIC_QT counts as 1; e.g.
            // ITP_VALOR 80 with LIC_QT 3 gives 240, and with LIC_QT 0 gives 80.
            currentVariables[11] = oprMultiply(ebfSQLField(currentVariables[10], VariantPool.get("ITP_VALOR")), doNothing(VariantPool.get(isNullOrEmpty(ebfSQLField(currentVariables[10], VariantPool.get("LIC_QT"))).getBoolean() || isEqual(ebfSQLField(currentVariables[10], VariantPool.get("LIC_QT")), VariantPool.get(0L)).getBoolean())).getBoolean() ? VariantPool.get("1") : ebfSQLField(currentVariables[10], VariantPool.get("LIC_QT")));
            // Saves the new value and the price item used, so the licence points to the item from
            // the current table.
            ebfSQLExecuteBatch(VariantPool.get("""
                                                                        UPDATE CGI_LICENCA  Set LIC_VALOR = ?, ITP_COD = ?
                                                                        where CGI_LICENCA.LIC_COD = ?"""), Variant.VARIANT_NULL, ebfListParamsCreate(currentVariables[11], ebfSQLField(currentVariables[10], VariantPool.get("ITP_COD")), ebfSQLField(currentVariables[0], VariantPool.get("LIC_COD"))));
            // Unlike the legacy branch, the legend and the title amount use NOVO_VALOR_TITULO read
            // again from the view after the UPDATE, not slot 11, because the cursor row was
            // fetched before the change.
            currentVariables[12] = callRule(this, "Licença - Atualizar legenda da licença", developmentMode, new Variant[]{ebfSQLField(currentVariables[0], VariantPool.get("LIC_COD")), ebfSQLField(currentVariables[0], VariantPool.get("FPG_COD")), ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   VS_CGI_LICENCA.NOVO_VALOR_TITULO From   VS_CGI_LICENCA Where   VS_CGI_LICENCA.LIC_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfSQLField(currentVariables[0], VariantPool.get("LIC_COD")), Variant.VARIANT_NULL), VariantPool.get("NOVO_VALOR_TITULO"))});
            // Same due date rule as the legacy branch; the amount is read again here, this time
            // with NOLOCK.
            currentVariables[4] = callRule(this, "WsNovoTitulo", developmentMode, new Variant[]{ebfSQLField(currentVariables[0], VariantPool.get("PES_COD_PERMISSIONARIO")), ebfSQLField(currentVariables[0], VariantPool.get("LIC_COD")), Variant.VARIANT_NULL, VariantPool.get("LR"), ebfSQLField(currentVariables[0], VariantPool.get("FPG_N_PARCELAS")), ebfSQLField(currentVariables[0], VariantPool.get("FPG_INTERVALO")), ebfDateIncDay(ebfSQLField(currentVariables[0], VariantPool.get("LIC_VALIDADE")), isEqual(ebfSQLField(currentVariables[0], VariantPool.get("FPG_ENTRADA")), VariantPool.get("S")).getBoolean() ? ebfSQLField(currentVariables[0], VariantPool.get("PFG_RETARDAR")) : ebfSQLField(currentVariables[0], VariantPool.get("FPG_INTERVALO"))), ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   VS_CGI_LICENCA.NOVO_VALOR_TITULO From   VS_CGI_LICENCA with(nolock) Where   VS_CGI_LICENCA.LIC_COD = ? /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfSQLField(currentVariables[0], VariantPool.get("LIC_COD")), Variant.VARIANT_NULL), VariantPool.get("NOVO_VALOR_TITULO")), currentInputs[0], VariantPool.get("R")});
            Variant result = renovarLicenca(currentVariables, currentInputs);
            if (!(result instanceof InvalidVariant)) {
                return result;
            }
        }
        // Tells run to continue with the next row.
        return InvalidVariant.getInstance();
    }
    // </editor-fold>
}
