/*
 * Processes a JSON request body that updates a licence request: it checks the requester and the
 * licence, stores attached files, FILESGAL entries and addresses, sets the licence to situation
 * SPE and records that move. run checks, in order, a non-empty body, a person lookup on
 * PES_COD_REG, the LIC_COD key, the licence row, that the requester is the holder, that the holder
 * is active and that the situation is SPR, answering each failure with a JSON text. After
 * FILESDOC, FlowConnector5, FlowConnector6 and FlowConnector10 follow in sequence, sharing the
 * variables array, chiefly the list index in slot 4 and the licence row in slot 10.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsalterarsol extends WebrunFunctions
{
  public Wsalterarsol()
  {
    init();
  }

  public Wsalterarsol(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData data)
  {
    super(manager, connection, client, data);
    init();
  }

  private void init()
  {
    // Declares a text return and one text parameter; variableNames gives the labels of the fifteen
    // variables slots in index order.
    this.metaData.setReturnType("Letras");
    this.metaData.add("Letras");
    this.variableNames = new String[] { "Json Entrada", "Corpo", "Retorno Ws", "Json FILESDOC", "X", "Arquivos em byte", "Json FILEGAL", "Json Enderecos", "Retorno", "Json retorno", "tab licenca", "end cod", "JF", "liccod", "tag" };
    this.inputNames = new String[] { "comando" };
    this.ruleName = "WsAlterarSol";
  }

  @Override
  public Variant run(Variant... inputs) throws Exception
  {
    checkInterrupt();
    Variant[] variables = new Variant[15];
    this.currentVariables = variables;
    this.currentInputs = inputs;
    variables[0] = VariantPool.get((Object)null);
    variables[1] = VariantPool.get("");
    variables[2] = VariantPool.get("");
    variables[3] = VariantPool.get((Object)null);
    variables[4] = VariantPool.get(0L);
    variables[5] = VariantPool.get((Object)null);
    variables[6] = VariantPool.get((Object)null);
    variables[7] = VariantPool.get((Object)null);
    variables[8] = VariantPool.get("");
    variables[9] = VariantPool.get((Object)null);
    variables[10] = VariantPool.get((Object)null);
    variables[11] = VariantPool.get(0L);
    variables[12] = VariantPool.get("");
    variables[13] = VariantPool.get((Object)null);
    variables[14] = VariantPool.get((Object)null);
    // Slot 4 is the shared list index. It starts at 1 because each loop reads elements from 1 up
    // to ebfListLength inclusive, and each loop resets it to 1 afterwards.
    variables[4] = VariantPool.get(1L);
    ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json"));
    ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*"));
    ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS"));
    // The raw body is the only source of request data; an empty one returns the error text before
    // any database access.
    variables[1] = ebfRestGetBodyContent();
    if (isNullOrEmpty(variables[1]).getBoolean())
    {
      variables[2] = VariantPool.get("{\n\"status\":\"ERRO\", \n\"mensagem\":\"Dados não informados\",\n\"result\":\"Corpo Nulo\"\n}");
      return variables[2];
    }
    variables[0] = ebfCreateObjectJSON(variables[1]);
    // Matches the requester only when PES_LM_MEDICO_CRM is null and PES_DEFICIENTE is 'S', or the
    // CRM is an empty string. A true result ends the request here with status OK and the advisory
    // message, returned through FlowEnd4, and nothing is written.
    if (ebfSQLEOFCloseRS(ebfSQLExecuteQuery("Select   VS_CGI_PESSOA.PES_COD,   VS_CGI_PESSOA.PES_LM_MEDICO_CRM,   VS_CGI_PESSOA.PES_DEFICIENTE From   VS_CGI_PESSOA Where (   VS_CGI_PESSOA.PES_COD = ? And ((VS_CGI_PESSOA.PES_LM_MEDICO_CRM Is Null And   VS_CGI_PESSOA.PES_DEFICIENTE = 'S') Or   (VS_CGI_PESSOA.PES_LM_MEDICO_CRM = '')))   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfGetValueObjectJson(variables[0], VariantPool.get("PES_COD_REG")), Variant.VARIANT_NULL)).getBoolean())
    {
      variables[2] = VariantPool.get("{\n\"status\":\"OK\", \n\"mensagem\":\"Dados médicos e seu aplicativo devem estar atualizados! Verifique seu cadastro.\",\n\"result\":\"\",\n\"tempoMsg\": 5000\n}");
      return FlowEnd4(variables, inputs);
    }
    // Without a LIC_COD key the request ends with the Chave inexistente error.
    if (ebfJSONExistsKey(variables[0], VariantPool.get("LIC_COD")).getBoolean())
    {
      // Slot 10 keeps this licence result, and its LIC_COD is read again by the file, address,
      // update and movement statements later in the flow.
      variables[10] = ebfSQLExecuteQuery("Select   VS_CGI_LICENCA.LIC_COD,   VS_CGI_LICENCA.PES_COD_PERMISSIONARIO,   CGI_PESSOA.PES_ATIVO,   VS_CGI_LICENCA.LIC_SITUACAO From   VS_CGI_LICENCA   Inner Join   CGI_PESSOA On VS_CGI_LICENCA.PES_COD_PERMISSIONARIO = CGI_PESSOA.PES_COD Where   VS_CGI_LICENCA.LIC_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, toLong(ebfGetValueObjectJson(variables[0], VariantPool.get("LIC_COD"))), Variant.VARIANT_NULL);
      // The true branch reads the row's fields, so true here means the licence was found; false
      // gives the Licença não encontrada error.
      if (ebfSQLEOF(variables[10]).getBoolean())
      {
        // PES_COD_REG is converted with toLong before it is compared with the holder column.
        if (isEqual(toLong(ebfGetValueObjectJson(variables[0], VariantPool.get("PES_COD_REG"))), ebfSQLField(variables[10], VariantPool.get("PES_COD_PERMISSIONARIO"))).getBoolean())
        {
          if (isEqual(ebfSQLField(variables[10], VariantPool.get("PES_ATIVO")), VariantPool.get("S")).getBoolean())
          {
            // Only a licence in situation SPR goes on; any other situation is answered with status
            // UPDATE rather than ERRO.
            if (isEqual(ebfSQLField(variables[10], VariantPool.get("LIC_SITUACAO")), VariantPool.get("SPR")).getBoolean())
            {
              if (ebfJSONExistsKey(variables[0], VariantPool.get("FILESDOC")).getBoolean())
              {
                variables[3] = ebfCreateObjectJSON(ebfGetValueObjectJson(variables[0], VariantPool.get("FILESDOC")));
                // Inserts one GER_ARQUIVOS row per FILESDOC element. The index runs from 1 to the
                // length, so a list of three elements gives inserts at 1, 2 and 3 and leaves the
                // index at 4.
                while (isMinorOrEqual(variables[4], ebfListLength(variables[3])).getBoolean())
                {
                  checkInterrupt();
                  // Each row is tied to the licence from slot 10 with origin LC and carries the
                  // element's name and TLD_COD, its base64 file decoded to binary, and the
                  // request-level TAG shared by all rows.
                  ebfSQLExecuteUpdate("INSERT INTO GER_ARQUIVOS (ARQ_FONTE, ARQ_ORIGEM, ARQ_ID_ORIGEM, PES_COD, ARQ_NOME, ARQ_ARQUIVO, TLD_COD, ARQ_TAG) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", 8, VariantPool.get("M"), VariantPool.get("LC"), ebfSQLField(variables[10], VariantPool.get("LIC_COD")), toLong(ebfGetValueObjectJson(variables[0], VariantPool.get("PES_COD_REG"))), ebfGetValueObjectJson(ebfGetElementFromList(variables[3], variables[4]), VariantPool.get("name")), ebfBase64ToBinary(ebfGetValueObjectJson(ebfGetElementFromList(variables[3], variables[4]), VariantPool.get("file"))), toLong(ebfGetValueObjectJson(ebfGetElementFromList(variables[3], variables[4]), VariantPool.get("TLD_COD"))), ebfGetValueObjectJson(variables[0], VariantPool.get("TAG")), Variant.VARIANT_NULL);
                  variables[4] = oprAdd(variables[4], VariantPool.get(1L));
                }
                // Reset so that the FILESGAL loop in FlowConnector5 starts from its first element;
                // without it that loop would skip elements or not run.
                variables[4] = VariantPool.get(1L);
                return FlowConnector5(variables, inputs);
              }
              return FlowConnector5(variables, inputs);
            }
            variables[2] = VariantPool.get("{\n\"status\":\"UPDATE\", \n\"mensagem\":\"Situação da licença atualizada recentemente.\",\n\"result\":\"Licença já atualizada\"\n}");
            return variables[2];
          }
          variables[2] = VariantPool.get("{\n\"status\":\"ERRO\", \n\"mensagem\":\"Requerente inativo. Entre em contato com a ORGEX.\",\n\"result\":\"Pessoa desativada\"\n}");
          return variables[2];
        }
        variables[2] = VariantPool.get("{\n\"status\":\"ERRO\", \n\"mensagem\":\"Dados inconsistentes\",\n\"result\":\"Pessoa diferente da licença\"\n}");
        return variables[2];
      }
      variables[2] = VariantPool.get("{\n\"status\":\"ERRO\", \n\"mensagem\":\"Licença não encontrada\",\n\"result\":\"Licença não encontrada\"\n}");
      return variables[2];
    }
    variables[2] = VariantPool.get("{\n\"status\":\"ERRO\", \n\"mensagem\":\"Chave inexistente\",\n\"result\":\"Licença não encontrada\"\n}");
    return FlowEnd4(variables, inputs);
  }

  /**
   * Always returns the invalid variant, since FlowExpression15 never returns anything else; the
   * address loop reads that as a signal to continue.
   */
  protected Variant FlowConnector9(Variant[] variables, Variant[] inputs)
    throws Exception
  {
    Variant result = FlowExpression15(variables, inputs);
    if (!(result instanceof InvalidVariant))
      return result;
    return InvalidVariant.getInstance();
  }

  /**
   * Sets the licence to SPE, with END_COD taken from slot 11: the value returned by the last
   * address insert, or the initial 0 when no address was inserted.
   */
  protected Variant FlowConnector10(Variant[] variables, Variant[] inputs)
    throws Exception
  {
    ebfSQLExecuteUpdate("UPDATE CGI_LICENCA SET LIC_SITUACAO = ?, END_COD = ? WHERE LIC_COD = ?", 3, VariantPool.get("SPE"), variables[11], ebfSQLField(variables[10], VariantPool.get("LIC_COD")), Variant.VARIANT_NULL);
    variables[13] = ebfGetValueObjectJson(variables[0], VariantPool.get("LIC_COD"));
    // The tag is read from ARQ_TAG and passed through ebfSubstring from position 1 to 1000 before
    // it is matched against the GER_ARQUIVOS rows.
    variables[14] = ebfGetValueObjectJson(variables[0], VariantPool.get("ARQ_TAG"));
    // Link the uploaded files registered with the request tag to the licence
    ebfSQLExecuteUpdate("UPDATE GER_ARQUIVOS set ARQ_ID_ORIGEM = ? where GER_ARQUIVOS.ARQ_ORIGEM = 'LC' and GER_ARQUIVOS.ARQ_TAG = ? AND GER_ARQUIVOS.ARQ_ID_ORIGEM IS NULL", 2, toLong(variables[13]), ebfSubstring(variables[14], VariantPool.get(1L), VariantPool.get(1000L)), Variant.VARIANT_NULL);
    // Logs the change to SPE in the movement table under the requester, with LIC_FONTE_REG as the
    // source and the comment URL-decoded as UTF-8.
    ebfSQLExecuteUpdate("INSERT INTO CGI_LICENCA_MOVIMENTACAO (LIC_COD, PES_COD, SIL_SIGLA, LMV_FONTE_REG, LMV_COMENTARIO) VALUES (?, ?, ?, ?, ?)", 5, ebfSQLField(variables[10], VariantPool.get("LIC_COD")), toLong(ebfGetValueObjectJson(variables[0], VariantPool.get("PES_COD_REG"))), VariantPool.get("SPE"), ebfGetValueObjectJson(variables[0], VariantPool.get("LIC_FONTE_REG")), ebfURLDecoder(ebfGetValueObjectJson(variables[0], VariantPool.get("LMV_COMENTARIO")), VariantPool.get("UTF-8")), Variant.VARIANT_NULL);
    variables[2] = VariantPool.get("{\n\"status\":\"OK\", \n\"mensagem\":\"Dados enviados com sucesso. Aguarde análise.\",\n\"result\":\"\"\n}");
    return variables[2];
  }

  // Advances the list index; InvalidVariant tells the caller to keep looping
  protected Variant FlowExpression15(Variant[] variables, Variant[] inputs)
    throws Exception
  {
    variables[4] = oprAdd(variables[4], VariantPool.get(1L));
    return InvalidVariant.getInstance();
  }

  protected Variant FlowEnd4(Variant[] variables, Variant[] inputs)
    throws Exception
  {
    // Returns whatever response text is in slot 2 at that moment.
    return variables[2];
  }

  protected Variant FlowConnector5(Variant[] variables, Variant[] inputs)
    throws Exception
  {
    // For each FILESGAL element, its DADOS value is parsed and passed to the rule Gerar Foto
    // Binaria. The rule's result lands in slot 2, but the success response written in
    // FlowConnector10 replaces it.
    if (ebfJSONExistsKey(variables[0], VariantPool.get("FILESGAL")).getBoolean())
    {
      variables[6] = ebfCreateObjectJSON(ebfGetValueObjectJson(variables[0], VariantPool.get("FILESGAL")));
      while (isMinorOrEqual(variables[4], ebfListLength(variables[6])).getBoolean())
      {
        checkInterrupt();
        variables[12] = Variant.VARIANT_NULL;
        variables[2] = callRule(this, "Gerar Foto Binaria", developmentMode, new Variant[] { ebfCreateObjectJSON(ebfGetValueObjectJson(ebfGetElementFromList(variables[6], variables[4]), VariantPool.get("DADOS"))) });
        variables[4] = oprAdd(variables[4], VariantPool.get(1L));
      }
      variables[4] = VariantPool.get(1L);
      return FlowConnector6(variables, inputs);
    }
    return FlowConnector6(variables, inputs);
  }

  protected Variant FlowConnector6(Variant[] variables, Variant[] inputs)
    throws Exception
  {
    Variant result;
    if (ebfJSONExistsKey(variables[0], VariantPool.get("ENDERECOS")).getBoolean())
    {
      // ENDERECOS arrives URL-encoded, so it is decoded as UTF-8 before it is parsed into the
      // address list in slot 7.
      variables[7] = ebfCreateObjectJSON(ebfURLDecoder(ebfGetValueObjectJson(variables[0], VariantPool.get("ENDERECOS")), VariantPool.get("UTF-8")));
      while (isMinorOrEqual(variables[4], ebfListLength(variables[7])).getBoolean())
      {
        checkInterrupt();
        // An address with an empty END_LOGRADOURO is skipped, because FlowConnector9 only advances
        // the index.
        if (isNullOrEmpty(ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]), VariantPool.get("END_LOGRADOURO"))).getBoolean())
        {
          result = FlowConnector9(variables, inputs);
          if (!(result instanceof InvalidVariant))
            return result;
        }
        else
        {
          // Inserts the address against the licence with origin LC. The CEP loses its '-' and '.'
          // characters, so 12.345-678 is stored as 12345678, and MUN_COD_UF is looked up from
          // UF_SIGLA in GER_UF. The insert's return value replaces slot 11 each time, so only the
          // last one is kept.
          variables[11] = ebfSQLExecuteUpdate("INSERT INTO GER_ENDERECO (END_ORIGEM, END_ID_ORIGEM, END_CEP, END_LOGRADOURO, BAI_COD, END_NUMERO, END_COMPLEMENTO, END_LATITUDE, END_LONGITUDE, MUN_COD_MUNICIPIO, MUN_COD_UF) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 11, VariantPool.get("LC"), ebfSQLField(variables[10], VariantPool.get("LIC_COD")), ebfReplaceAll(ebfReplaceAll(ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]), VariantPool.get("END_CEP")), VariantPool.get("-"), VariantPool.get("")), VariantPool.get("."), VariantPool.get("")), ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]), VariantPool.get("END_LOGRADOURO")), ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]), VariantPool.get("BAI_COD")), ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]), VariantPool.get("END_NUMERO")), ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]), VariantPool.get("END_COMPLEMENTO")), ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]), VariantPool.get("END_LATITUDE")), ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]), VariantPool.get("END_LONGITUDE")), ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]), VariantPool.get("MUN_COD_MUNICIPIO")), ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   GER_UF.UF_COD From   GER_UF Where   GER_UF.UF_SIGLA = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfGetValueObjectJson(ebfGetElementFromList(variables[7], variables[4]), VariantPool.get("UF_SIGLA")), Variant.VARIANT_NULL), VariantPool.get("UF_COD")), Variant.VARIANT_NULL);
          // Both branches only advance the index. For a list of two addresses, the index goes from
          // 1 to 2 through FlowExpression15, then from 2 to 3 through FlowConnector9, and the loop
          // ends.
          if (isEqual(variables[4], VariantPool.get(1L)).getBoolean())
          {
            result = FlowExpression15(variables, inputs);
            if (!(result instanceof InvalidVariant))
              return result;
          }
          else
          {
            result = FlowConnector9(variables, inputs);
            if (!(result instanceof InvalidVariant))
              return result;
          }
        }
      }
      // Reset after the address loop; the flow reaches FlowConnector10 whether or not ENDERECOS
      // was sent.
      variables[4] = VariantPool.get(1L);
      return FlowConnector10(variables, inputs);
    }
    return FlowConnector10(variables, inputs);
  }
}
