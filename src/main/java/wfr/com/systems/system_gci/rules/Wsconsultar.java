/*
 * Handles a web-service call whose body carries URL-encoded JSON naming an encoded table, filter
 * fields, return columns, row limit and order, and answers with a JSON text. run sets JSON and
 * cross-origin headers, decodes the body, resolves the table name through the WsCriptografia rule,
 * checks it against INFORMATION_SCHEMA, then builds and runs a parameterised SELECT. Query results
 * pass through FlowDecision4, which may log the command, and FlowConnector3, which wraps them in a
 * status envelope. Error cases skip both and return their error JSON through the FlowConnector
 * chain ending in FlowConnector10. Slot indexes in vars follow the order of variableNames.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsconsultar extends WebrunFunctions{
    
    public Wsconsultar(){
        init();
    }
    
    public Wsconsultar(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData){
        super(manager, connection, client, formData);
        init();
    }

    /**
     * Both constructors call init, which sets a text return type, labels for the ten working slots
     * and no inputs.
     */
    private void init() {
        metaData.setReturnType("Letras");


        variableNames = new String[]{"Json Entrada", "Corpo", "Retorno Ws", "Nome da Tabela", "Tabela", "Json Parametros", "Comando SQL", "Campos",
        "X", "Tabela Consulta"};
        inputNames = new String[]{};
        ruleName = "WsConsultar";
    }

    @Override
    public Variant run(Variant... variants) throws Exception {
        checkInterrupt();
        // Each call gets a fresh slot array, published through currentVariables and currentInputs
        // before any other work.
        Variant[] vars = new Variant[10];
        currentVariables = vars;
        currentInputs = variants;

        vars[0] = VariantPool.get((Object)null);
        vars[1] = VariantPool.get("");
        vars[2] = VariantPool.get("");
        vars[3] = VariantPool.get("");
        vars[4] = VariantPool.get((Object)null);
        vars[5] = VariantPool.get((Object)null);
        vars[6] = VariantPool.get("");
        vars[7] = VariantPool.get("");
        vars[8] = VariantPool.get(0l);
        vars[9] = VariantPool.get((Object)null);

        // vars[8] is the list cursor; starting at 1, PARAMETROS elements are read by 1-based index
        // up to and including ebfListLength.
        vars[8] = VariantPool.get(1l);
        ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json") );
        ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*") );
        ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS") );
        // The body is read only after the headers are set, so every response path, errors
        // included, carries them.
        vars[1] = ebfRestGetBodyContent();

        // An empty body returns the "Corpo Nulo" error at once, with no database work and no
        // logging.
        if (((isNullOrEmpty(vars[1])).getBoolean())){

            // json em branco

            vars[2] = VariantPool.get("{\n"
            +"\"status\":\"ERRO\", \n"
            +"\"mensagem\":\"Dados não informados\",\n"
            +"\"result\":\"Corpo Nulo\"\n"
            +"}");

            return FlowConnector7(vars,variants);

        }
        else{

            // The body is URL-decoded as UTF-8 before parsing, so the client sends the JSON in
            // encoded form.
            vars[0] = ebfCreateObjectJSON(ebfURLDecoder(vars[1], VariantPool.get("UTF-8")));

            if (((ebfJSONExistsKey(vars[0], VariantPool.get("TABELA"))).getBoolean())){

                // Num da tabela existe

                vars[3] = callRule(this, "WsCriptografia", developmentMode, new Variant[]{ebfGetValueObjectJson(vars[0], VariantPool.get("TABELA")), 
                 VariantPool.get("D")});

                // vars[3] holds the name returned by WsCriptografia in mode "D" for the TABELA
                // value; it is the single bound parameter of this catalogue query, which lists
                // that table's columns with their data type and primary-key column.
                vars[4] = ebfSQLExecuteQuery("Select   INFORMATION_SCHEMA.COLUMNS.COLUMN_NAME,   INFORMATION_SCHEMA.COLUMNS.DATA_TYPE,   (Select Col.COLUMN_NAME   From INFORMATION_SCHEMA.TABLE_CONSTRAINTS Tab,     INFORMATION_SCHEMA.CONSTRAINT_COLUMN_USAGE Col   Where (Col.CONSTRAINT_NAME = Tab.CONSTRAINT_NAME) And (Col.TABLE_NAME =     Tab.TABLE_NAME) And (Tab.CONSTRAINT_TYPE = 'PRIMARY KEY') And     (Col.TABLE_NAME = INFORMATION_SCHEMA.COLUMNS.TABLE_NAME)) As PRIMARY_KEY From   INFORMATION_SCHEMA.COLUMNS Where   INFORMATION_SCHEMA.COLUMNS.TABLE_NAME = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 
        1, vars[3], Variant.VARIANT_NULL);

                // When ebfSQLEOF reports true for the catalogue query the request is built and
                // run; otherwise the table-missing error is returned without logging.
                if ((ebfSQLEOF(vars[4])).getBoolean()){

                    // Existe tabela com este número

                    vars[5] = ebfCreateObjectJSON(ebfGetValueObjectJson(vars[0], VariantPool.get("PARAMETROS")));
                    // values collects bind parameters in the same order as the "?" placeholders
                    // appended to vars[6].
                    java.util.List<Variant> values = new java.util.ArrayList<>();
                    while (((isMinorOrEqual(vars[8], ebfListLength(vars[5]))).getBoolean())){

                        checkInterrupt();

                        // Each PARAMETROS element adds one "[CAMPO] = ? AND " term; with CAMPO
                        // "nome" then "data", vars[6] becomes "[nome] = ? AND [data] = ? AND ".
                        vars[6] = ebfConcat(vars[6], columns(ebfGetValueObjectJson(ebfGetElementFromList(vars[5], vars[8]), VariantPool.get("CAMPO"))), 
                VariantPool.get(" = ? AND "));
                        // Filter values go to the bind list, not into the SQL text; a quoted
                        // literal is unquoted by literal first.
                        values.add(literal(ebfGetValueObjectJson(ebfGetElementFromList(vars[5], vars[8]), VariantPool.get("VALOR"))));
                        vars[8] = oprAdd(vars[8], VariantPool.get(1d));

                    }

                    // QT defaults to 10 when empty and otherwise passes through toLong; the WHERE
                    // part reuses the filter text with the substring sized at its length minus 4,
                    // the characters of the trailing "AND ", and is left out when no filters were
                    // given.
                    vars[6] = ebfConcat(VariantPool.get("SELECT TOP "), (((isNullOrEmpty(ebfGetValueObjectJson(vars[0], VariantPool.get("QT")))).getBoolean())) 
                                ? (VariantPool.get("10")) 
                                : (toLong(ebfGetValueObjectJson(vars[0], VariantPool.get("QT")))), VariantPool.get(" "), columns(ebfGetValueObjectJson(vars[0], VariantPool.get("CAMPOS_RETORNO"))), VariantPool.get(" FROM "), vars[3], (
                    ((isNullOrEmpty(vars[6])).getBoolean())) 
                                ? (Variant.VARIANT_NULL) 
                                : (ebfConcat(VariantPool.get(" WHERE "), ebfSubstring(vars[6], VariantPool.get(1l), oprSubtract(ebfLength(vars[6]), VariantPool.get(4d))))));

                    // ORDEM also goes through columns, so "data desc" yields "ORDER BY [data]
                    // desc".
                    vars[6] = ebfConcat(vars[6], VariantPool.get(" "), (((isNullOrEmpty(ebfGetValueObjectJson(vars[0], VariantPool.get("ORDEM")))).getBoolean())) 
                                ? (Variant.VARIANT_NULL) 
                                : (ebfConcat(VariantPool.get("ORDER BY "), columns(ebfGetValueObjectJson(vars[0], VariantPool.get("ORDEM"))))));

                    // The parameter count equals values.size(), which matches the "?" terms since
                    // each loop pass adds one of each.
                    vars[9] = ebfSQLDynamicQuery(vars[6], Variant.VARIANT_NULL, VariantPool.get((long) values.size()), VariantPool.get(values));

                    // Both outcomes continue to FlowDecision4; when this branch is not taken
                    // vars[2] stays empty and FlowConnector3 turns that into the "Dados não
                    // encontrados" answer.
                    if ((ebfSQLEOF(vars[9])).getBoolean()){

                        // Encontrou dados

                        vars[2] = ebfGetJSONText(ebfResultSetToJSON(vars[9]), Variant.VARIANT_NULL);

                        return FlowDecision4(vars,variants);

                    }
                    else{

                        return FlowDecision4(vars,variants);

                    }
                }
                else{

                    // Tabela não existe no banco

                    vars[2] = VariantPool.get("{\n"
            +"\"status\":\"ERRO\", \n"
            +"\"mensagem\":\"Dados não informados\",\n"
            +"\"result\":\"Tabela não existe no banco de dados\"\n"
            +"}");

                    return FlowConnector8(vars,variants);

                }
            }
            else{

                // Não existe número de tabela

                vars[2] = VariantPool.get("{\n"
            +"\"status\":\"ERRO\", \n"
            +"\"mensagem\":\"Dados não informados\",\n"
            +"\"result\":\"Chave tabela inexistente\"\n"
            +"}");

                return FlowConnector7(vars,variants);

            }
        }
    }
    
    /**
     * FlowConnector7, 8 and 11 only forward to FlowConnector10, which returns vars[2] as the rule
     * result.
     */
    protected Variant FlowConnector7(Variant[] vars, Variant[] variants) throws Exception {
        return FlowConnector8(vars,variants);
    }
    
    protected Variant FlowConnector8(Variant[] vars, Variant[] variants) throws Exception {
        return FlowConnector10(vars,variants);
    }
    
    protected Variant FlowConnector11(Variant[] vars, Variant[] variants) throws Exception {
        return FlowConnector10(vars,variants);
    }
    
    protected Variant FlowConnector10(Variant[] vars, Variant[] variants) throws Exception {
        return vars[2];
    }
    
    /**
     * Logging happens only when CGI_CONFIG.CFG_MONITOR_SQL equals "S"; the row stores PES_COD from
     * the request, the SQL text in vars[6] and the raw result in vars[2] before it is wrapped.
     */
    protected Variant FlowDecision4(Variant[] vars, Variant[] variants) throws Exception {
        if (((isEqual(ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_MONITOR_SQL As monitorar_sql From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/", 
        0, Variant.VARIANT_NULL), VariantPool.get("monitorar_sql")), VariantPool.get("S"))).getBoolean())){

            // Sim

            ebfSQLExecuteUpdate("INSERT INTO GER_LOG_COMANDO (USR_CODIGO, LGC_COMANDO, LGC_RETORNO) VALUES (?, ?, ?)", 3, ebfGetValueObjectJson(vars[0], VariantPool.get("PES_COD"
                            )), vars[6], vars[2], Variant.VARIANT_NULL
                    );

            return FlowConnector3(vars,variants);

        }
        else{

            // Não

            return FlowConnector3(vars,variants);

        }
    }
    
    protected Variant FlowConnector3(Variant[] vars, Variant[] variants) throws Exception {
        // An empty result becomes an ERRO envelope with an empty result string.
        if (((isNullOrEmpty(vars[2])).getBoolean())){

            vars[2] = VariantPool.get("{\n"
            +"\"status\":\"ERRO\", \n"
            +"\"mensagem\":\"Dados não encontrados\",\n"
            +"\"result\":\"\"}");

            return FlowConnector11(vars,variants);

        }
        else{

            // A non-empty result is inserted unquoted as the value of "result", so vars[2] must
            // already be JSON text, as the ebfGetJSONText output is.
            vars[2] = ebfConcat(VariantPool.get("{\n"
            +"\"status\":\"OK\", \n"
            +"\"mensagem\":\"\",\n"
            +"\"result\": "), vars[2], VariantPool.get("}"));

            return FlowConnector11(vars,variants);

        }
    }

    // Quotes each column of a comma-separated list as an identifier; "*" and a closing ASC or DESC stay as written
    private Variant columns(Variant list) throws Exception {
        StringBuilder sql = new StringBuilder();
        for (String item : list.getString().split(",")) {
            // The lazy group stops before an optional ASC or DESC suffix, matched
            // case-insensitively; for " data desc" group 1 is "data" and group 2 is " desc".
            java.util.regex.Matcher column = java.util.regex.Pattern.compile("(?i)\\s*(.*?)(\\s+(ASC|DESC))?\\s*").matcher(item);
            column.matches();
            // Names are bracket-quoted with any "]" doubled, so "a]b" becomes "[a]]b]", and an
            // empty item gives "[]"; items after the first are joined with ", ".
            sql.append(sql.length() == 0 ? "" : ", ").append(column.group(1).equals("*") ? "*" : "[" + column.group(1).replace("]", "]]") + "]").append(column.group(2) == null ? "" : column.group(2));
        }
        return VariantPool.get(sql.toString());
    }

    // A value written as a quoted SQL text ('Venda de frutas') is bound as that text
    private Variant literal(Variant value) throws Exception {
        String text = value.getString();
        // Only text of two or more characters that starts and ends with a single quote is
        // unquoted, with doubled quotes collapsed: "'it''s'" binds as it's, while "'" alone or
        // unquoted text is returned unchanged.
        return text != null && text.length() > 1 && text.startsWith("'") && text.endsWith("'") ? VariantPool.get(text.substring(1, text.length() - 1).replace("''", "'")) : value;
    }

}
