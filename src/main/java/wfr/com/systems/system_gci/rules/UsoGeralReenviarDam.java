/*
 * Reissues the DAM payment slips for the active "LR" titles of one licence and returns a JSON
 * text. run opens the title cursor and the config row, cancels the DAMs linked to the titles'
 * current tag, and creates a new GUID tag. generateDams moves the titles to that tag and calls the
 * GerarDAM rule once per title. It then either ends on an error path through finish, or requests a
 * PDF report and continues to prepareEmail, sendEmail and buildResult. All methods share the
 * 14-slot Variant array built in run, read by index (var[2] title cursor, var[13] new tag, var[0]
 * returned JSON), so each step relies on slots filled before it.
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
 * The class keeps no per-call fields of its own: the helper methods only work on the array that
 * run creates and passes along.
 */
public class UsoGeralReenviarDam extends WebrunFunctions {
    // Constructor
    public UsoGeralReenviarDam()  {
        // init has to run in both constructors, because the metadata, the name arrays and the rule
        // name are set only there.
        this.init();
    }

    public UsoGeralReenviarDam(WFRRuleManager ruleManager, DBConnection dbConnection, WFRRuleClient ruleClient, WFRFormData formData)  {
        // The framework objects go to the superclass first, and init then fills the metadata on
        // the built instance.
        super(ruleManager, dbConnection, ruleClient, formData);
        this.init();
    }

    private void init()  {
        // Return
        this.metaData.setReturnType("Letras");
        // Input types
        this.metaData.add("Letras");
        // With the add just before, these give three input types that match inputNames by
        // position: text for Tipo, integers for CodSolicitante and p_LIC_COD.
        this.metaData.add("Inteiro");
        this.metaData.add("Inteiro");
        // Fourteen labels, one per slot of the array made in run. The methods use the positions,
        // not these labels.
        this.variableNames = new String[]{"Retorno Ws", "tag", "Tabela", "Json DAM", "tabela config", "Json Retorno", "Cod DAM", "retorno", "Json", "Tab Token Pessoa", "Mensagem Email", "tabela teste dados", "v_tabela_tag", "v_nova_tag"};
        this.inputNames = new String[]{"Tipo", "CodSolicitante", "p_LIC_COD"};
        this.ruleName = "Uso Geral - Reenviar DAM";
    }

    /**
     * Moves the title cursor in var[2] forward one row and always answers InvalidVariant, which
     * generateDams reads as "keep looping".
     */
    protected Variant nextTitle(Variant[] variables, Variant[] currentInputs) throws Exception  {     
        ebfSQLNext(variables[2]);
        return InvalidVariant.getInstance();
    }

    /**
     * Shared exit for the error paths: whatever JSON sits in var[0] becomes the rule's result.
     */
    protected Variant finish(Variant[] var, Variant[] currentInputs) throws Exception
    {
    	return resultOf(var, currentInputs);   
    }
    
    /**
     * Used by the AP and LC branches. It only forwards to sendEmail, which the LR branch calls
     * directly.
     */
    protected Variant prepareEmail(Variant[] var, Variant[] currentInputs) throws Exception
    {
    	return sendEmail(var, currentInputs);   
    }
    
    /**
     * Precondition: var[2], var[8], var[9] and var[10] must already hold the re-queried titles,
     * the parsed report reply, the token cursor and the HTML body, all set in generateDams.
     */
    protected Variant sendEmail(Variant[] var, Variant[] currentInputs) throws Exception
    {
    	// WsEnviarEmail gets the current title row's PES_EMAIL, a subject with LIC_COD appended,
    	// the body from var[10], the report's result value after ebfReplaceAll rewrites its
    	// backslash sequences, a null fifth argument and the token from var[9].
    	callRule(this, "WsEnviarEmail", developmentMode, new Variant[]{
	    		      ebfSQLField(var[2], VariantPool.get("PES_EMAIL")), 
				      ebfConcat(VariantPool.get("DAM referente ao Processo - Protocolo: "), ebfSQLField(var[2], VariantPool.get("LIC_COD"))), 
				      var[10], 
				      ebfReplaceAll(ebfGetValueObjectJson(var[8], VariantPool.get("result")), VariantPool.get("\\\\"), VariantPool.get("\\")), 
				      Variant.VARIANT_NULL, 
				      ebfSQLField(var[9], VariantPool.get("token"))
	             });
    	// The email call's return value is not checked, so the success JSON is built whatever the
    	// sending outcome.
    	return buildResult(var, currentInputs);
    }
    
    /**
     * Reached after the email, or directly when Tipo is none of AP, LC or LR.
     */
    protected Variant buildResult(Variant[] var, Variant[] currentInputs) throws Exception
    {
    	// result lists every row of var[2] as JSON. link_pdf and url_pdf are the report's result
    	// and file values, URL-encoded as UTF-8. file_jpg is added only when the parsed report has
    	// that key; otherwise the text closes right after url_pdf.
    	var[0] = ebfConcat(VariantPool.get("{\"status\":\"OK\",\n\"mensagem\":\"Sucesso\",\n\"result\":"), 
				     ebfResultSetToJSON(var[2]), 
				     VariantPool.get(", \"link_pdf\":\""), 
				     ebfURLEncoder(ebfGetValueObjectJson(ebfCreateObjectJSON(var[7]), VariantPool.get("result")), VariantPool.get("UTF-8")), 
				     VariantPool.get("\", \"url_pdf\":\""), 
				     ebfURLEncoder(ebfGetValueObjectJson(ebfCreateObjectJSON(var[7]), VariantPool.get("file")), VariantPool.get("UTF-8")), 
				     ebfJSONExistsKey(var[8], VariantPool.get("file_jpg")).getBoolean()? 
				     ebfConcat(VariantPool.get(", \"file_jpg\":\""), ebfGetValueObjectJson(var[8], VariantPool.get("file_jpg")), VariantPool.get("\"}")) : 
				     VariantPool.get("\"}")); 
    	return resultOf(var, currentInputs);
    }
    
    /**
     * Expects run to have cancelled the old DAMs, stored the old tag in var[1] and the new GUID in
     * var[13]. The batch above moves the titles from the old tag to the new one before any DAM is
     * generated.
     */
    protected Variant generateDams(Variant[] var, Variant[] currentInputs) throws Exception
    {      
    	// Move os títulos ativos da tag atual para a nova tag
         ebfSQLExecuteBatch(VariantPool.get("  update\n    CGI_TITULO\n  set\n    CGI_TITULO.TTL_TAG = ?\n  Where\n  (CGI_TITULO.TTL_TAG = ?) And\n  (CGI_TITULO.TTL_SITUACAO = 'A') And\n  (CGI_TITULO.TTL_TIPO = 'LR')"),Variant.VARIANT_NULL, ebfListParamsCreate(var[13],var[1]));
         // Each pass handles the cursor's current title and ends with nextTitle, so the cursor's
         // movement is what ends the loop.
         while(ebfSQLEOF(var[2]).getBoolean())
         {
             checkInterrupt();             
             // IDs and codes come from the config row in var[4], the rest from the title row.
             // DAM_VALOR rounds to 2 decimals, formats with grouping, strips '.' and ',', pads
             // with zeros, then ebfSubstringInverse cuts it to 11 characters: 1234.5 becomes
             // 123450 before padding. The due date is year, month and day, with month and day
             // left-padded to two digits ("3" becomes "03"). DAM_ED takes 2 characters of the
             // year, and DAM_NOSSO_NUMERO pads TTL_COD like the value.
             var[3] = ebfConcat(VariantPool.get("{\n\"DAM_IDPS\":\""), 
				 ebfSQLField(var[4], VariantPool.get("CFG_DAM_IDPS")), 
				 VariantPool.get("\", \"DAM_ID_VAL_REF\":\""), 
				 ebfSQLField(var[4], VariantPool.get("CFG_DAM_ID_VAL_REF")), 
				 VariantPool.get("\", \"DAM_VALOR\":\""), 
				 ebfSubstringInverse(ebfConcat(VariantPool.get("000000000000000000"), 
						ebfReplaceAll(ebfReplaceAll(toString(ebfFormatNumber(ebfArredondaDecimal(ebfSQLField(var[2], VariantPool.get("TTL_VALOR_TITULO")), VariantPool.get(2L), Variant.VARIANT_FALSE), VariantPool.get("#,##0.00"))), 
							VariantPool.get("."), 
							VariantPool.get("")), 
					VariantPool.get(","), 
					VariantPool.get("")
				)), VariantPool.get(11L)), 
		VariantPool.get("\",\n\"DAM_ID_PREF\":\""), 
		ebfSQLField(var[4], VariantPool.get("CFG_DAM_ID_PREF")), 
		VariantPool.get("\",\n\"DAM_VENCIMENTO\":\""), 
		ebfConcat(ebfDateYear(ebfSQLField(var[2], VariantPool.get("TTL_DATA_VENCIMENTO"))), 
				ebfConcatLeft(ebfDateMonth(ebfSQLField(var[2], VariantPool.get("TTL_DATA_VENCIMENTO"))), VariantPool.get(2L), VariantPool.get("0")), 
				ebfConcatLeft(ebfDateDay(ebfSQLField(var[2], VariantPool.get("TTL_DATA_VENCIMENTO"))), VariantPool.get(2L), VariantPool.get("0"))), 
		VariantPool.get("\",\n\"DAM_COD_RECEITA\":\""), 
		ebfSQLField(var[4], VariantPool.get("CFG_DAM_COD_RECEITA")), 
		VariantPool.get("\",\n\"DAM_TIPO_LANCAMENTO\":\""), 
		ebfSQLField(var[4], VariantPool.get("CFG_DAM_TIPO_LANCAMENTO")), 
		VariantPool.get("\",\n\"DAM_ED\":\""), 
		ebfSubstringInverse(ebfDateYear(ebfSQLField(var[2], VariantPool.get("TTL_DATA_VENCIMENTO"))), VariantPool.get(2L)), 
		VariantPool.get("\",\n\"DAM_NOSSO_NUMERO\":\""), 
		ebfSubstringInverse(ebfConcat(VariantPool.get("000000000000000000"), ebfSQLField(var[2], VariantPool.get("TTL_COD"))), VariantPool.get(11L)), 
		 VariantPool.get("\",\n\"TTL_COD\":"), 
		ebfSQLField(var[2], VariantPool.get("TTL_COD")), 
		VariantPool.get("}"));
             // var[0] briefly holds the raw GerarDAM reply. Its parsed copy in var[5] feeds the
             // error text if this title fails.
             var[0] = callRule(this, "GerarDAM", developmentMode, new Variant[]{var[3]});
             var[5] = ebfCreateObjectJSON(var[0]);                                   
             // Only a status equal to OK counts as success; any other status takes the failure
             // branch.
             if( isEqual(ebfGetValueObjectJson(var[5], VariantPool.get("status")), VariantPool.get("OK")).getBoolean() )
             {
            	// Em caso de sucesso grava o código do DAM no título e segue para o próximo
	            var[6] = ebfGetValueObjectJson(var[5], VariantPool.get("result"));
	        	// Links the title to the DAM code from the reply's result, matched on the current
	        	// row's TTL_COD.
	        	ebfSQLExecuteUpdate("UPDATE CGI_TITULO SET DAM_COD = ? WHERE TTL_COD = ?", 2, var[6], ebfSQLField(var[2], VariantPool.get("TTL_COD")), Variant.VARIANT_NULL);             	
             	Variant result = nextTitle(var, currentInputs);
             	// nextTitle always returns InvalidVariant, so this check lets the loop go on to
             	// the next title.
             	if(!(result instanceof InvalidVariant))
             	{
             		return result;
             	}
             }
             else
             {
            	 // Se der algum erro deve limpar a query para não tentar mais novas dams
            	 ebfResultSetLast(var[2]);
            	 // e apaga os títulos já inseridos
            	 callRule(this, "ExcluirNovoTitulo", developmentMode, new Variant[]{callRule(this, "WsCriptografia", developmentMode, new Variant[]{var[1], VariantPool.get("C")})});            			              	 
            	 // -1 is the failure marker read after the loop. A success stores the DAM code in
            	 // this slot instead.
            	 var[6] = VariantPool.get(-1L);
            	 // After the jump to the last row, this advance leaves no rows, so no further
            	 // titles reach GerarDAM.
            	 Variant result = nextTitle(var, currentInputs);
             	 if(!(result instanceof InvalidVariant))
             	 {
             		 return result;
             	 }      	 
             }
         }
         // Only the failure marker leads here. The error detail joins the last GerarDAM reply's
         // mensagem and result with " - ".
         if(isEqual(var[6], VariantPool.get(-1L)).getBoolean())  
         {
        	 var[0] = ebfConcat(VariantPool.get("{\"status\":\"ERRO\",\n\"mensagem\":\"Falha do processo de criação do DAM\",\n\"result\":\""), 
										ebfConcat(ebfGetValueObjectJson(var[5], VariantPool.get("mensagem")), VariantPool.get(" - "), ebfGetValueObjectJson(var[5], VariantPool.get("result"))), 
									VariantPool.get("\"}"));
        	 return finish(var, currentInputs);
         }
         else 
         {
        	  // Finds the titles that now carry the new tag from var[13].
        	  var[11] = ebfSQLDynamicQuery(ebfConcat(VariantPool.get("select CGI_TITULO.TTL_COD from CGI_TITULO where CGI_TITULO.TTL_TAG = '"), var[13], VariantPool.get("'")), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
        	  // Only when this check passes is the report requested; otherwise the fixed title
        	  // error is returned.
        	  if(ebfSQLEOF(var[11]).getBoolean())
        	  {
		          // Requests a PDF of report DAM-01, its name sent through WsCriptografia with
		          // mode C, filtered by the new tag, dam_cod "%" and DAM situation A. The user
		          // argument is CodSolicitante, or the logged-in user's id when that input is
		          // null.
		          var[7] = callRule(this, "WsAbrirRelatorio", developmentMode, 
		              new Variant[]{callRule(this, "WsCriptografia", developmentMode, new Variant[]{VariantPool.get("DAM-01"), VariantPool.get("C")}), 
		                      ebfConcat(VariantPool.get("{\"ttl_tag\":\""), var[13], VariantPool.get("\", \"dam_cod\": \"%\", \"dam_situacao\": \"A\"}")), 
		                      isNull(currentInputs[1]).getBoolean() ? ebfGetValueObjectJson(callRule(this, "FUNCAO - Retonar dados do usuário logado", developmentMode, (Variant[]) null), VariantPool.get("id")) : currentInputs[1], 
		                      VariantPool.get("PDF"), 
		                      Variant.VARIANT_FALSE,
		                      VariantPool.get("R")
		                  });             
		          // var[7] keeps the raw reply for buildResult's links, and var[8] the parsed
		          // object for the status check, the attachment and file_jpg.
		          var[8] = ebfCreateObjectJSON(var[7]);          
		          if( isEqual( ebfGetValueObjectJson(var[8], VariantPool.get("status")), VariantPool.get("OK")).getBoolean()   ) {
		              // Replaces the original cursor with the new-tag titles joined to their DAM,
		              // person and licence. The inner joins leave out titles without a DAM or
		              // person.
		              var[2] =  ebfSQLExecuteQuery("Select   CGI_TITULO.TTL_COD,   CGI_TITULO.TTL_N_PARCELA,   CGI_TITULO.TTL_VALOR_BASE,   CGI_TITULO.TTL_DATA_VENCIMENTO,   CGI_TITULO.LIC_COD,   CGI_TITULO.PES_COD,   CGI_TITULO.DAM_COD,   GER_DAM.DAM_COD_BARRA,   CGI_PESSOA.PES_NOME,   CGI_PESSOA.PES_EMAIL,   CGI_LICENCA.LIC_DATA_REG,   CGI_TITULO.TTL_TIPO,   VS_CGI_LICENCA.LIC_NUMERO From   CGI_TITULO   Inner Join   GER_DAM On CGI_TITULO.DAM_COD = GER_DAM.DAM_COD   Inner Join   CGI_PESSOA On CGI_TITULO.PES_COD = CGI_PESSOA.PES_COD   Left Join   CGI_LICENCA On CGI_TITULO.LIC_COD = CGI_LICENCA.LIC_COD   Left Join   VS_CGI_LICENCA On CGI_LICENCA.LIC_COD = VS_CGI_LICENCA.LIC_COD Where   CGI_TITULO.TTL_TAG = ?  /*WHERE_ADD*/ Order By   CGI_TITULO.TTL_COD  /*ORDER_ADD*/",
		            		  			       1, var[13], Variant.VARIANT_NULL);
		              // The token is the lower-case hex MD5 of the person's code, name, email and
		              // document joined together, for the person on the current title row only.
		              var[9] = ebfSQLDynamicQuery(
		            		  ebfConcat(VariantPool.get("Select\n  Lower(Convert(VARCHAR(32),hashbytes('MD5',\n  Concat(Upper(VS_CGI_PESSOA.PES_COD), VS_CGI_PESSOA.PES_NOME,\n  VS_CGI_PESSOA.PES_EMAIL, VS_CGI_PESSOA.PES_DOCUMENTO)),2)) As token\nFrom\n  VS_CGI_PESSOA\nWhere\n  VS_CGI_PESSOA.PES_COD = "), 
		            		  			ebfSQLField(var[2], VariantPool.get("PES_COD"))), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
		              // Tipo picks the email text. AP and LC differ only in wording and show
		              // LIC_COD with LIC_DATA_REG. LR shows LIC_NUMERO with a blank in place of
		              // the date. Any other Tipo sends no email.
		              if( isEqual(currentInputs[0], VariantPool.get("AP")).getBoolean() )       
		              {
		            	  var[10] = ebfConcat(VariantPool.get("<p><span style=\"color: #808080;\">Ol&aacute; "), 
								              ebfSQLField(var[2], VariantPool.get("PES_NOME")), 
								              VariantPool.get(",</span></p>\n<p>&nbsp;</p>\n<p><span style=\"color: #808080;\">Segue anexo o DAM (Documento Arrecada&ccedil;&atilde;o Municipal) referente a abertura de processo, conforme protocolo a baixo.</span></p>\n<p><strong>Protocolo:</strong></p>"), 
								              ebfSQLField(var[2], VariantPool.get("LIC_COD")), 
								              VariantPool.get("</strong> </span> - "), 
								              ebfSQLField(var[2], VariantPool.get("LIC_DATA_REG")), 
		                                      VariantPool.get("</p>\n<p>&nbsp;</p>"));
		            	  // prepareEmail forwards to sendEmail, so AP and LC end the same way as
		            	  // LR.
		            	  return prepareEmail(var, currentInputs);
		              }
		              else if( isEqual(currentInputs[0], VariantPool.get("LC")).getBoolean() )
		              {
		            	  var[10] = ebfConcat(VariantPool.get("<p><span style=\"color: #808080;\">Ol&aacute; "), 
					            		  	   ebfSQLField(var[2], VariantPool.get("PES_NOME")), 
					            		  	   VariantPool.get(",</span></p>\n<p>&nbsp;</p>\n<p><span style=\"color: #808080;\">Segue anexo o(s) DAM(s) (Documento Arrecada&ccedil;&atilde;o Municipal) referente ao protocolo a baixo.</span></p>\n<p><strong>Protocolo:</strong></p>"), 
					            		  	   ebfSQLField(var[2], VariantPool.get("LIC_COD")), 
					            		  	   VariantPool.get("</strong> </span> - "), 
					            		  	   ebfSQLField(var[2], VariantPool.get("LIC_DATA_REG")), 
		                                       VariantPool.get("</p>\n<p>&nbsp;</p>"));
		            	  return prepareEmail(var, currentInputs);
		              }
		              else if( isEqual(currentInputs[0], VariantPool.get("LR")).getBoolean() )                 
		              {
		            	  var[10] = ebfConcat(VariantPool.get("<p><span style=\"color: #808080;\">Ol&aacute; "), 
			                              	  ebfSQLField(var[2], VariantPool.get("PES_NOME")), 
			                                  VariantPool.get(",</span></p>\n<p>&nbsp;</p>\n<p><span style=\"color: #808080;\">Segue anexo o(s) DAM(s) (Documento Arrecada&ccedil;&atilde;o Municipal) referente a renovação da licença a baixo.</span></p>\n<p><strong>Nº Licença:</strong></p>"), 
			                                  ebfSQLField(var[2], VariantPool.get("LIC_NUMERO")), 
			                                  VariantPool.get("</strong> </span> - "), 
			                                  VariantPool.get(" "), 
			                                  VariantPool.get("</p>\n<p>&nbsp;</p>"));
		            	  return sendEmail(var, currentInputs);
		              }
		              else 
		              {
		            	  // Montar a msg passando o retorno em json nela
		            	  return buildResult(var, currentInputs);		            
		              }
		          } else {  	
		        	  // The report failed, so ExcluirNovoTitulo is called with the encrypted old
		        	  // tag from var[1], the same call the GerarDAM failure branch makes.
		        	  callRule(this, "ExcluirNovoTitulo", developmentMode, new Variant[]{callRule(this, "WsCriptografia", developmentMode, new Variant[]{var[1], VariantPool.get("C")})});            		              	  
		              // The error detail joins the mensagem and result of the raw report reply in
		              // var[7] with " - ".
		              var[0] = ebfConcat(VariantPool.get("{\"status\":\"ERRO\",\n\"mensagem\":\"Falha ao gerar o PDF referente ao DAM.\",\n\"result\":\""), 
		            		  						ebfConcat(ebfGetValueObjectJson(var[7], VariantPool.get("mensagem")), VariantPool.get(" - "), ebfGetValueObjectJson(var[7], VariantPool.get("result"))), 
		            		  			VariantPool.get("\"}"));
		        	  return finish(var, currentInputs);
		          }  
        	  }else {
        		  // Fixed error text with an empty result. Unlike the other failures, this path
        		  // calls no removal rule.
        		  var[0] = VariantPool.get("{\"status\":\"ERRO\",\n\"mensagem\":\"Falha ao gerar o título. Erro: 549654\",\n\"result\":\"\"}");
        		  return finish(var, currentInputs);
        	  }
         }
    }
    
    /**
     * Every path ends here and hands back var[0].
     */
    protected Variant resultOf(Variant[] var, Variant[] currentInputs) throws Exception
    {
    	return var[0];    
    }

    @Override
    public Variant run(Variant... dynamicInputs) throws Exception 
    {
        checkInterrupt();
        // Fourteen slots, matching variableNames; every helper reads and writes them by index.
        Variant[] var = new Variant[14];
        this.currentVariables = var;
        this.currentInputs = dynamicInputs;
        // Variable Initialization
        var[0] = VariantPool.get(""); // Retorno
        // Filled from the first title row's TTL_TAG once the cursor is open.
        var[1] = VariantPool.get(""); // Tag
        var[2] = VariantPool.get((Object) null); // Tab Título
        var[3] = VariantPool.get(""); // Dados envio DAM
        // Config cursor; only the fields of its current row are read when building each DAM
        // request.
        var[4] = VariantPool.get((Object) null); // tab config dados DAM
        var[5] = VariantPool.get((Object) null); // json retorno dam
        // Starts at 0, so only an explicit -1 from a failed GerarDAM call selects the error branch
        // after the loop.
        var[6] = VariantPool.get(0L); // cod  Dam 
        var[7] = VariantPool.get("");
        var[8] = VariantPool.get((Object) null); 
        var[9] = VariantPool.get((Object) null);
        var[10] = VariantPool.get("");         
        var[11] = VariantPool.get((Object) null);    
        var[12] = VariantPool.get((Object) null);
        // Receives the new GUID tag after the old DAMs are cancelled.
        var[13] = VariantPool.get("");
        		
        // Start of rule      
        var[2] = ebfSQLExecuteScrollQuery("Select   VS_CGI_TITULO.TTL_COD,   VS_CGI_TITULO.TTL_N_PARCELA,   VS_CGI_TITULO.TTL_VALOR_BASE,   VS_CGI_TITULO.TTL_DATA_VENCIMENTO,   VS_CGI_TITULO.LIC_COD,   VS_CGI_TITULO.PES_COD,   VS_CGI_TITULO.TTL_TAG,   VS_CGI_TITULO.TTL_VALOR_TITULO,   VS_CGI_TITULO.TTL_SITUACAO,   VS_CGI_TITULO.TTL_TIPO From   VS_CGI_TITULO Where (   (VS_CGI_TITULO.LIC_COD = ?) And   (VS_CGI_TITULO.TTL_SITUACAO = 'A') And   (VS_CGI_TITULO.TTL_TIPO = 'LR'))  /*WHERE_ADD*/ Order By   VS_CGI_TITULO.TTL_COD  /*ORDER_ADD*/",1,dynamicInputs[2],Variant.VARIANT_NULL);   

        // Only the tag of the row the cursor is on right after opening is used, both to cancel the
        // DAMs and to choose the titles to move.
        var[1] = ebfSQLField(var[2], VariantPool.get("TTL_TAG")); 
        
        // Configuração
        var[4] = ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_COD,   CGI_CONFIG.CFG_NOME_ENTIDADE,   CGI_CONFIG.CFG_FIN_TAXA_PROCESSO,   CGI_CONFIG.CFG_FIN_N_DIAS_TP,   CGI_CONFIG.CFG_DAM_ID_PREF,   CGI_CONFIG.CFG_DAM_COD_RECEITA,   CGI_CONFIG.CFG_DAM_TIPO_LANCAMENTO,   CGI_CONFIG.CFG_DAM_IDPS,   CGI_CONFIG.CFG_DAM_ID_VAL_REF From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/",0,Variant.VARIANT_NULL);
        
        // Atualiza as dams antigas para canceladas
        ebfSQLExecuteBatch(VariantPool.get("  UPDATE dam\n  set dam.dam_situacao = 'C'\n  from GER_DAM dam\n  inner join\n  CGI_TITULO ttl on dam.TTL_COD = ttl.TTL_COD\n  where \n  ttl.TTL_tag = ? and\n  ttl.TTL_SITUACAO = 'A';"),Variant.VARIANT_NULL,ebfListParamsCreate(var[1]));

        // gera uma nova tag para a licença e os títulos relacionados a ela
        var[13] = ebfGenerateGUID();
        
        // Verifica se já existe algum título com essa TAG
        var[12] = ebfSQLExecuteQuery("Select   CGI_TITULO.TTL_COD From   CGI_TITULO Where   CGI_TITULO.TTL_TAG = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",1,var[13],Variant.VARIANT_NULL);
        
        // Both branches end in generateDams. The check only decides whether var[13] is replaced by
        // a second GUID before that call.
        if( ebfSQLEOF(var[12]).getBoolean() )
        {
        	// Se houverem resultados deve gerar um novo GUID
	        var[13] = ebfGenerateGUID();
	        return generateDams(var, dynamicInputs);
        }
        return generateDams(var, dynamicInputs);
    }
}
