/*
 * Handles a REST request whose JSON body names a table, an action and row data, writes that data
 * to the database, and replies with a JSON status text. run reads the body, gets the table name
 * from the WsCriptografia rule and loads that table's column metadata. Unless the action is A, two
 * table names get their own handling. Every other request goes to FlowConnector16, which walks the
 * columns, builds an UPDATE or INSERT and passes it to FlowExpression15 to run and log. All Flow
 * methods share one variables array indexed like variableNames; slot 2 holds the reply that
 * FlowConnector10 returns.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule that answers a web-service call; each instance keeps the per-run variable and input arrays
 * in inherited fields set by run.
 */
public class Wseditardados extends WebrunFunctions {

    /**
     * Both constructors finish with init, so the metadata, variable names and rule name are set
     * however the rule is built.
     */
    public Wseditardados(){
        init();
    }

    public Wseditardados(WFRRuleManager parent, DBConnection conn, WFRRuleClient client, WFRFormData fd) {
        super(parent, conn, client, fd);
        init();
    }

    private void init(){
        metaData.setReturnType("Letras");
        
        // Display names of the 17 slots of the variables array used by run and every Flow method,
        // in slot order.
        variableNames = new String[]{"Json Entrada", "Corpo", "Retorno Ws", "Nome da Tabela", "Comando Update", "Tabela", "Json Dados Registro", "Erro gravacao", "Campos", "Tabela do Antes", "Dados Antes", "Comando Insert", "Cod chave primaria", "Valor Campo", "x", "id", "Arquivo"};
        // The rule takes no declared inputs; its data comes from the request body.
        inputNames = new String[0];
        this.ruleName = "WsEditarDados";
    }

    @Override
    public Variant run(Variant... input) throws Exception {
        checkInterrupt();
        // Slots follow the order of variableNames
        Variant[] variables = new Variant[17];
        currentVariables = variables;
        currentInputs = input;
        // Slots 0, 5, 6, 9 and 16 start null because they later hold a JSON object, result sets or
        // binary data; slot 15 starts at 0 for an update count; the rest start as empty text so
        // concatenation can build on them.
        variables[0] = VariantPool.get((Object) null);
        variables[1] = VariantPool.get("");
        variables[2] = VariantPool.get("");
        variables[3] = VariantPool.get("");
        variables[4] = VariantPool.get("");
        variables[5] = VariantPool.get((Object) null);
        variables[6] = VariantPool.get((Object) null);
        variables[7] = VariantPool.get("");
        variables[8] = VariantPool.get("");
        variables[9] = VariantPool.get((Object) null);
        variables[10] = VariantPool.get("");
        variables[11] = VariantPool.get("");
        variables[12] = VariantPool.get("");
        variables[13] = VariantPool.get("");
        variables[14] = VariantPool.get("");
        variables[15] = VariantPool.get(0L);
        variables[16] = VariantPool.get((Object) null);

        // JSON content type plus CORS headers allowing any origin, set before any branch so every
        // reply carries them.
        ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json"));
        ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*"));
        ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS"));
        variables[1] = ebfRestGetBodyContent();
        // An empty body stops the run with an error reply, routed through FlowConnector7 so the
        // monitoring log still runs.
        if (isNullOrEmpty(variables[1]).getBoolean()) {
            variables[2] = VariantPool.get("{\n"
                    + "\"status\":\"ERRO\", \n"
                    + "\"mensagem\":\"Dados não informados\",\n"
                    + "\"result\":\"Corpo Nulo\"\n"
                    + "}");
            return FlowConnector7(variables, input);
        }
        variables[0] = ebfCreateObjectJSON(variables[1]);
        if (ebfJSONExistsKey(variables[0], VariantPool.get("TABELA")).getBoolean()) {
            // The TABELA value is sent with the flag "D" to the WsCriptografia rule, and the
            // result becomes the table name used in every later query and statement.
            variables[3] = callRule(this, "WsCriptografia", developmentMode, new Variant[]{ebfGetValueObjectJson(variables[0], VariantPool.get("TABELA")), VariantPool.get("D")});
            // One row per column of the table, with its data type, the table's primary key column
            // and the date mask from CGI_CONFIG; slot 5 stays open as a cursor that
            // FlowConnector16 walks.
            variables[5] = ebfSQLExecuteQuery("Select   INFORMATION_SCHEMA.COLUMNS.COLUMN_NAME,   INFORMATION_SCHEMA.COLUMNS.DATA_TYPE,   (Select Col.COLUMN_NAME   From INFORMATION_SCHEMA.TABLE_CONSTRAINTS Tab,     INFORMATION_SCHEMA.CONSTRAINT_COLUMN_USAGE Col   Where (Col.CONSTRAINT_NAME = Tab.CONSTRAINT_NAME) And (Col.TABLE_NAME =       Tab.TABLE_NAME) And (Tab.CONSTRAINT_TYPE = 'PRIMARY KEY') And     (Col.TABLE_NAME = INFORMATION_SCHEMA.COLUMNS.TABLE_NAME)) As PRIMARY_KEY,   CGI_CONFIG.CFG_DATA_MASC From   INFORMATION_SCHEMA.COLUMNS,   CGI_CONFIG Where   INFORMATION_SCHEMA.COLUMNS.TABLE_NAME = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, variables[3], Variant.VARIANT_NULL);
            // The request goes on only when ebfSQLEOF reports true for this result; otherwise the
            // reply says the table does not exist.
            if (ebfSQLEOF(variables[5]).getBoolean()) {
                // DADOS is URL-decoded as UTF-8 before parsing, so slot 6 holds the row data as a
                // JSON object.
                variables[6] = ebfCreateObjectJSON(ebfURLDecoder(ebfGetValueObjectJson(variables[0], VariantPool.get("DADOS")), VariantPool.get("UTF-8")));
                // The A action is tested first, so an A request for GER_FOTO or GER_ARQUIVOS still
                // takes the generic update path.
                if (isEqual(ebfGetValueObjectJson(variables[0], VariantPool.get("ACAO")), VariantPool.get("A")).getBoolean()) {
                    return FlowConnector16(variables, input);
                } else if (isEqual(variables[3], VariantPool.get("GER_FOTO")).getBoolean()) {
                    // For GER_FOTO the reply is whatever the Gerar Foto Binaria rule returns for
                    // the raw DADOS; FlowConnector14 returns it without the monitoring log.
                    variables[2] = callRule(this, "Gerar Foto Binaria", developmentMode, new Variant[]{ebfGetValueObjectJson(variables[0], VariantPool.get("DADOS"))});
                    return FlowConnector14(variables, input);
                } else if (isEqual(variables[3], VariantPool.get("GER_ARQUIVOS")).getBoolean()) {
                    // URL decoding turns '+' into a space, so spaces are changed back to '+'
                    // before Base64 decoding restores the file bytes.
                    variables[16] = ebfBase64ToBinary(ebfReplaceAll(ebfGetValueObjectJson(variables[6], VariantPool.get("ARQ_ARQUIVO")), VariantPool.get(" "), VariantPool.get("+")));
                    // The count argument 7 matches the seven values before the closing
                    // VARIANT_NULL; ARQ_ID_ORIGEM and PES_COD are converted to numbers first.
                    variables[15] = ebfSQLExecuteUpdate("INSERT INTO GER_ARQUIVOS (ARQ_FONTE, ARQ_ORIGEM, ARQ_ID_ORIGEM, PES_COD, ARQ_NOME, ARQ_ARQUIVO, ARQ_TAG) VALUES (?, ?, ?, ?, ?, ?, ?)", 7, ebfGetValueObjectJson(variables[6], VariantPool.get("ARQ_FONTE")), ebfGetValueObjectJson(variables[6], VariantPool.get("ARQ_ORIGEM")), toLong(ebfGetValueObjectJson(variables[6], VariantPool.get("ARQ_ID_ORIGEM"))), toLong(ebfGetValueObjectJson(variables[6], VariantPool.get("PES_COD"))), ebfGetValueObjectJson(variables[6], VariantPool.get("ARQ_NOME")), variables[16], ebfGetValueObjectJson(variables[6], VariantPool.get("ARQ_TAG")), Variant.VARIANT_NULL);
                    // The update count is placed unquoted as the result, e.g. one inserted row
                    // gives "result":1.
                    variables[2] = ebfConcat(VariantPool.get("{\"status\":\"OK\", \n"
                            + "\"mensagem\":\"Sucesso\",\n"
                            + "\"result\":"), variables[15], VariantPool.get("}"));
                    return FlowConnector14(variables, input);
                } else {
                    return FlowConnector16(variables, input);
                }
            } else {
                variables[2] = VariantPool.get("{\n"
                        + "\"status\":\"ERRO\", \n"
                        + "\"mensagem\":\"Dados não informados\",\n"
                        + "\"result\":\"Tabela não existe no banco de dados\"\n"
                        + "}");
                return FlowConnector8(variables, input);
            }
        } else {
            variables[2] = VariantPool.get("{\n"
                    + "\"status\":\"ERRO\", \n"
                    + "\"mensagem\":\"Dados não informados\",\n"
                    + "\"result\":\"Chave tabela inexistente\"\n"
                    + "}");
            return FlowConnector7(variables, input);
        }
    }

    /**
     * Joins the success path of an insert and any failed batch to the reply builder.
     */
    protected Variant FlowConnector4(Variant[] variables, Variant[] inputs) throws Exception {
        return FlowExpression41(variables, inputs);
    }

    /**
     * Connector chain that takes early errors to the monitoring step in FlowConnector13.
     */
    protected Variant FlowConnector7(Variant[] variables, Variant[] inputs) throws Exception {
        return FlowConnector8(variables, inputs);
    }

    protected Variant FlowExpression41(Variant[] variables, Variant[] inputs) throws Exception {
        // An empty error text from the batch means success with an empty result; otherwise the
        // error text is placed inside the quoted result field.
        variables[2] = isNullOrEmpty(variables[7]).getBoolean() ? VariantPool.get("{"
                + "\"status\":\"OK\", \n"
                + "\"mensagem\":\"Sucesso\",\n"
                + "\"result\":\"\"\n"
                + "}") : ebfConcat(VariantPool.get("{\"status\":\"ERRO\", \n"
                + "\"mensagem\":\"Falha na gravação de dados\",\n"
                + "\"result\":\""), variables[7], VariantPool.get("\"}"));
        return FlowConnector13(variables, inputs);
    }

    protected Variant FlowConnector8(Variant[] variables, Variant[] inputs) throws Exception {
        return FlowConnector13(variables, inputs);
    }

    /**
     * Advances the column cursor and returns InvalidVariant, which FlowConnector16 reads as "keep
     * looping" rather than as a reply.
     */
    protected Variant FlowExpression11(Variant[] variables, Variant[] inputs) throws Exception {
        ebfSQLNext(variables[5]);
        return InvalidVariant.getInstance();
    }

    /**
     * Adds the current column to three growing lists, each ending in ", ": the SET clause in slot
     * 4, the VALUES list in slot 11 and the column list in slot 8.
     */
    protected Variant FlowExpression6(Variant[] variables, Variant[] inputs) throws Exception {
        // The SET value comes from slot 13, so it uses the reformatted date when the column is
        // datetime; an empty int becomes the text " null", e.g. an int column AGE with value "42"
        // adds "AGE = 42, ".
        variables[4] = ebfConcat(variables[4], ebfSQLField(variables[5], VariantPool.get("COLUMN_NAME")), VariantPool.get(" = "), isEqual(ebfSQLField(variables[5], VariantPool.get("DATA_TYPE")), VariantPool.get("int")).getBoolean() ? isNullOrEmpty(variables[13]).getBoolean() ? VariantPool.get(" null") : toLong(variables[13]) : sqlLiteral(variables[13]), VariantPool.get(", "));
        // The VALUES entry is read straight from the JSON, not from slot 13, so a datetime column
        // is inserted as sent rather than in the masked format.
        variables[11] = ebfConcat(variables[11], isEqual(ebfSQLField(variables[5], VariantPool.get("DATA_TYPE")), VariantPool.get("int")).getBoolean() ? toLong(ebfGetValueObjectJson(variables[6], ebfSQLField(variables[5], VariantPool.get("COLUMN_NAME")))) : sqlLiteral(ebfGetValueObjectJson(variables[6], ebfSQLField(variables[5], VariantPool.get("COLUMN_NAME")))), VariantPool.get(", "));
        variables[8] = ebfConcat(variables[8], ebfSQLField(variables[5], VariantPool.get("COLUMN_NAME")), VariantPool.get(", "));
        return FlowExpression11(variables, inputs);
    }

    /**
     * Final step of every path except the PES_LM_MEDICO_CPF error, returning the reply built in
     * slot 2.
     */
    protected Variant FlowConnector10(Variant[] variables, Variant[] inputs) throws Exception {
        return variables[2];
    }

    /**
     * Runs the built statement; slot 7 receives the batch's error text, and FlowExpression41 reads
     * empty as success.
     */
    protected Variant FlowExpression15(Variant[] variables, Variant[] inputs) throws Exception {
        variables[7] = ebfSQLExecuteBatch(variables[4], Variant.VARIANT_NULL, Variant.VARIANT_NULL);
        if (isNullOrEmpty(variables[7]).getBoolean()) {
            if (isEqual(ebfGetValueObjectJson(variables[0], VariantPool.get("ACAO")), VariantPool.get("A")).getBoolean()) {
                // The pre-update snapshot in slot 9 is turned into JSON text with every '[' and
                // ']' removed, so a one-row array is stored as a bare object.
                variables[10] = ebfReplaceAll(ebfReplaceAll(ebfGetJSONText(ebfResultSetToJSON(variables[9]), Variant.VARIANT_NULL), VariantPool.get("["), VariantPool.get("")), VariantPool.get("]"), VariantPool.get(""));
                // Writes the mobile log with the table, the key slot, the raw DADOS text, the
                // executed UPDATE, PES_COD and the data as it was before the update.
                ebfSQLExecuteUpdate("INSERT INTO GER_LOG_MOB (LMB_NOME_TABELA, LMB_CHAVE_PRIMARIA, LMB_CONTEUDO, LMB_COMANDO, PES_COD, LMB_DADOS_ANTES) VALUES (?, ?, ?, ?, ?, ?)", 6, variables[3], variables[12], ebfGetJSONText(ebfGetValueObjectJson(variables[0], VariantPool.get("DADOS")), Variant.VARIANT_NULL), variables[4], ebfGetValueObjectJson(variables[0], VariantPool.get("PES_COD")), variables[10], Variant.VARIANT_NULL);
                return FlowExpression41(variables, inputs);
            } else {
                // For an insert, the key column of the log row gets a @@IDENTITY read taken after
                // the batch has run.
                ebfSQLExecuteUpdate("INSERT INTO GER_LOG_MOB (LMB_NOME_TABELA, LMB_CHAVE_PRIMARIA, LMB_CONTEUDO, LMB_COMANDO, PES_COD) VALUES (?, ?, ?, ?, ?)", 5, variables[3], ebfSQLFieldCloseRS(ebfSQLExecuteQuery("SELECT @@IDENTITY AS [@@IDENTITY];", 0, Variant.VARIANT_NULL), VariantPool.get("@@IDENTITY")), ebfGetJSONText(ebfGetValueObjectJson(variables[0], VariantPool.get("DADOS")), Variant.VARIANT_NULL), variables[4], ebfGetValueObjectJson(variables[0], VariantPool.get("PES_COD")), Variant.VARIANT_NULL);
                return FlowConnector4(variables, inputs);
            }
        } else {
            return FlowConnector4(variables, inputs);
        }
    }
    
    /**
     * When CGI_CONFIG.CFG_MONITOR_SQL is "S", logs the user, the command and the reply; with no
     * ACAO the raw body stands in for the command.
     */
    protected Variant FlowConnector13(Variant[] variables, Variant[] inputs) throws Exception {
        if (isEqual(ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_MONITOR_SQL As monitorar_sql From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/", 0, Variant.VARIANT_NULL), VariantPool.get("monitorar_sql")), VariantPool.get("S")).getBoolean()) {
            ebfSQLExecuteUpdate("INSERT INTO GER_LOG_COMANDO (USR_CODIGO, LGC_COMANDO, LGC_RETORNO) VALUES (?, ?, ?)", 3, ebfGetValueObjectJson(variables[0], VariantPool.get("PES_COD")), isNullOrEmpty(ebfGetValueObjectJson(variables[0], VariantPool.get("ACAO"))).getBoolean() ? variables[1] : variables[4], variables[2], Variant.VARIANT_NULL);
            return FlowConnector10(variables, inputs);
        } else {
            return FlowConnector10(variables, inputs);
        }
    }
    
    /**
     * Reply path for GER_FOTO and GER_ARQUIVOS that skips the monitoring log.
     */
    protected Variant FlowConnector14(Variant[] variables, Variant[] inputs) throws Exception {
        return FlowConnector10(variables, inputs);
    }

    /**
     * Walks the column rows while ebfSQLEOF stays true; each branch ends in FlowExpression11
     * advancing the cursor, and a result that is not InvalidVariant ends the method early.
     */
    protected Variant FlowConnector16(Variant[] variables, Variant[] inputs) throws Exception {
        while (ebfSQLEOF(variables[5]).getBoolean()) {
            checkInterrupt();
            // Columns the JSON does not mention, and columns it sets to null, are skipped and left
            // out of the statement.
            if (ebfJSONExistsKey(variables[6], ebfSQLField(variables[5], VariantPool.get("COLUMN_NAME"))).getBoolean()) {
                if (isNull(ebfGetValueObjectJson(variables[6], ebfSQLField(variables[5], VariantPool.get("COLUMN_NAME")))).getBoolean()) {
                  Variant nextResult = FlowExpression11(variables, inputs);
if (!(nextResult instanceof InvalidVariant))
  return nextResult;
                } else if (isEqual(ebfSQLField(variables[5], VariantPool.get("COLUMN_NAME")), VariantPool.get("PES_LM_MEDICO_CPF")).getBoolean()) {
                    // Sending this column stops the request at once with an error telling the user
                    // to update the app; nothing is written and nothing is logged.
                    variables[2] = VariantPool.get("{\"status\":\"ERRO\", \n"
                            + "\"mensagem\":\"É necessário atualizar o aplicativo na loja, para gravar os dados\",\n"
                            + "\"result\":\"´Para gravar os dados é necessário atualizar o aplicativo\"\n"
                            + "}");
                    return variables[2];
                } else if (isEqual(ebfSQLField(variables[5], VariantPool.get("DATA_TYPE")), VariantPool.get("datetime")).getBoolean()) {
                    // The configured mask gets the day, month and year of the parsed date
                    // substituted, then '/' becomes '-', so a mask dd/MM/yyyy gives day-month-year
                    // joined by dashes.
                    variables[13] = ebfReplaceAll(ebfReplaceAll(ebfReplaceAll(ebfReplaceAll(ebfSQLField(variables[5], VariantPool.get("CFG_DATA_MASC")), VariantPool.get("dd"), ebfDateDay(toDate(ebfGetValueObjectJson(variables[6], ebfSQLField(variables[5], VariantPool.get("COLUMN_NAME"))), Variant.VARIANT_NULL))), VariantPool.get("MM"), ebfDateMonth(toDate(ebfGetValueObjectJson(variables[6], ebfSQLField(variables[5], VariantPool.get("COLUMN_NAME"))), Variant.VARIANT_NULL))), VariantPool.get("yyyy"), ebfDateYear(toDate(ebfGetValueObjectJson(variables[6], ebfSQLField(variables[5], VariantPool.get("COLUMN_NAME"))), Variant.VARIANT_NULL))), VariantPool.get("/"), VariantPool.get("-"));
                  Variant dateResult = FlowExpression6(variables, inputs);
if (!(dateResult instanceof InvalidVariant))
  return dateResult;
                } else {
                    variables[13] = ebfGetValueObjectJson(variables[6], ebfSQLField(variables[5], VariantPool.get("COLUMN_NAME")));
                  Variant fieldResult = FlowExpression6(variables, inputs);
if (!(fieldResult instanceof InvalidVariant))
  return fieldResult;
                }
            } else {
              Variant skipResult = FlowExpression11(variables, inputs);
if (!(skipResult instanceof InvalidVariant))
  return skipResult;
            }
        }
        if (isEqual(ebfGetValueObjectJson(variables[0], VariantPool.get("ACAO")), VariantPool.get("A")).getBoolean()) {
            // The substring keeps the first length minus two characters, dropping the last ", ",
            // e.g. "A = 1, B = 'x', " becomes "A = 1, B = 'x'"; the WHERE column is bracketed and
            // CHAVE quoted.
            variables[4] = ebfConcat(VariantPool.get("UPDATE "), variables[3], VariantPool.get(" SET "), ebfSubstring(variables[4], VariantPool.get(1L), oprSubtract(ebfLength(variables[4]), VariantPool.get(2.0))), VariantPool.get(" WHERE "), variables[3], VariantPool.get("."), sqlIdentifier(ebfGetValueObjectJson(variables[0], VariantPool.get("WHERE"))), VariantPool.get(" = "), sqlLiteral(ebfGetValueObjectJson(variables[0], VariantPool.get("CHAVE"))), VariantPool.get(";"));
            // The snapshot query reads the same columns for the same key before FlowExpression15
            // runs the UPDATE, so slot 9 holds the values from before the change.
            variables[9] = ebfSQLDynamicQuery(ebfConcat(VariantPool.get("SELECT "), ebfSubstring(variables[8], VariantPool.get(1L), oprSubtract(ebfLength(variables[8]), VariantPool.get(2.0))), VariantPool.get(" from "), variables[3], VariantPool.get(" WHERE "), sqlIdentifier(ebfGetValueObjectJson(variables[0], VariantPool.get("WHERE"))), VariantPool.get(" = "), sqlLiteral(ebfGetValueObjectJson(variables[0], VariantPool.get("CHAVE"))), VariantPool.get(";")), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
            return FlowExpression15(variables, inputs);
        } else if (isEqual(ebfGetValueObjectJson(variables[0], VariantPool.get("ACAO")), VariantPool.get("I")).getBoolean()) {
            // Column list and VALUES list are trimmed of their trailing ", " in the same way
            // before being wrapped in the INSERT.
            variables[4] = ebfConcat(VariantPool.get("INSERT INTO "), variables[3], VariantPool.get(" ("), ebfSubstring(variables[8], VariantPool.get(1L), oprSubtract(ebfLength(variables[8]), VariantPool.get(2.0))), VariantPool.get(") VALUES ("), ebfSubstring(variables[11], VariantPool.get(1L), oprSubtract(ebfLength(variables[11]), VariantPool.get(2.0))), VariantPool.get(");"));
            variables[12] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("SELECT @@IDENTITY AS [@@IDENTITY];", 0, Variant.VARIANT_NULL), VariantPool.get("@@IDENTITY"));
            return FlowExpression15(variables, inputs);
        } else {
            variables[2] = VariantPool.get("{\"status\":\"ERRO\", \n"
                    + "\"mensagem\":\"Ação não definida\",\n"
                    + "\"result\":\"Chave ação não foi informada no json corpo\"\n"
                    + "}");
            return FlowConnector13(variables, inputs);
        }
    }

    /**
     * Wraps a value in single quotes and doubles any quote inside it, e.g. O'Neil becomes
     * 'O''Neil'.
     */
    private Variant sqlLiteral(Variant value) throws Exception {
        return ebfConcat(VariantPool.get("'"), ebfReplaceAll(value, VariantPool.get("'"), VariantPool.get("''")), VariantPool.get("'"));
    }

    /**
     * Wraps a name in square brackets and doubles any ']' inside it, e.g. a]b becomes [a]]b].
     */
    private Variant sqlIdentifier(Variant name) throws Exception {
        return ebfConcat(VariantPool.get("["), ebfReplaceAll(name, VariantPool.get("]"), VariantPool.get("]]")), VariantPool.get("]"));
    }

}
