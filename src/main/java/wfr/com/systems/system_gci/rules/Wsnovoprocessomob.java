/*
 * Handles a JSON POST body that opens a new process: stores its document files, generates gallery
 * photos and stores addresses, then asks the rule WsNovaSolicitacaoLicenca to create the request
 * and schedules a confirmation e-mail. `run` sets response headers, parses the body into `vars[0]`
 * and optionally logs the call. Control then runs through `FlowDecision1`, `FlowConnector5`,
 * `FlowConnector6` and `FlowConnector10` in that order. All of them share the `vars` array, most
 * notably `vars[4]`, a 1-based list index that each loop must reset to 1 before the next step
 * reuses it.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsnovoprocessomob extends WebrunFunctions {
	
	public Wsnovoprocessomob(){
		super();
		init();
	}
	
	public Wsnovoprocessomob(WFRRuleManager rulemgr, DBConnection dbConnection, WFRRuleClient client, WFRFormData form_data){
		super(rulemgr, dbConnection, client, form_data);
		init();
	}
	
	/**
	 * The order of `variableNames` matches the slots of the `vars` array built in `run`, so "Json
	 * Entrada" is `vars[0]` and "X" (the list index) is `vars[4]`; reordering either breaks the
	 * mapping.
	 */
	private void init(){
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		
		variableNames = new String[] {
			"Json Entrada",
			"Corpo",
			"Retorno Ws",
			"Json FILESDOC",
			"X",
			"Arquivos em byte",
			"Json FILEGAL",
			"Json Enderecos",
			"Retorno",
			"Json retorno",
			"Retorno Gera Rel",
			"Json Retorno Gera Real",
			"Tabela preco"									
		};
		
		inputNames = new String[] {"comando"};
		
		ruleName = "WsNovoProcessoMob";
	}
	
	@Override
	public Variant run(Variant... in) throws Exception {
		// Every slot is filled before use, and `vars[4]` ends at 1L because the list helpers are
		// read with 1-based positions. The declared input `comando` is stored but never read; the
		// data comes from the request body.
		checkInterrupt();
		Variant[] vars = new Variant[13];
		currentVariables = vars;
		currentInputs = in;
		vars[0] = VariantPool.get((Object)null);
		vars[1] = VariantPool.get("");
		vars[2] = VariantPool.get("");
		vars[3] = VariantPool.get((Object)null);
		vars[4] = VariantPool.get(0L);
		vars[5] = VariantPool.get((Object)null);
		vars[6] = VariantPool.get((Object)null);
		vars[7] = VariantPool.get((Object)null);
		vars[8] = VariantPool.get("");
		vars[9] = VariantPool.get((Object)null);
		vars[10] = VariantPool.get("");
		vars[11] = VariantPool.get((Object)null);
		vars[12] = VariantPool.get((Object)null);
		vars[4] = VariantPool.get(1L); //Index lista  
		//Esta rule retorna um formato JSON.
		ebfSetHeader(VariantPool.get("Content-Type"),VariantPool.get("application/json"));	
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"),VariantPool.get("*"));	
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"),VariantPool.get("GET, POST, OPTIONS"));				
		//Recebe JSON
		vars[1] = ebfRestGetBodyContent();
		// An empty body ends the rule at once with an error JSON, so nothing is written to the
		// database.
		if(isNullOrEmpty(vars[1]).getBoolean()){
			//Monta o JSON de retorno
			vars[2] = VariantPool.get("{\n"+"\"status\":\"ERRO\", \n"+"\"mensagem\":\"Dados não informados\",\n"+"\"result\":\"Corpo Nulo\""+"\n}");
			return vars[2];
		}
		//cria o json objeto contendo toda entrada
		vars[0] = ebfCreateObjectJSON(vars[1]);
		//registra cada chamada em tabela de controle de log
		if(isEqual(ebfSQLFieldCloseRS( ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_MONITOR_SQL As monitorar_sql From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/", 0 , Variant.VARIANT_NULL ) , VariantPool.get("monitorar_sql")),VariantPool.get("S")).getBoolean()){
			// The log row is written only when CGI_CONFIG.CFG_MONITOR_SQL is exactly "S". It
			// stores the raw body and the sender's PES_COD_REG, with a return value of "NS".
			ebfSQLExecuteUpdate("INSERT INTO GER_LOG_COMANDO (USR_CODIGO, LGC_COMANDO, LGC_RETORNO) VALUES (?, ?, ?)", 3, ebfGetValueObjectJson(vars[0], VariantPool.get("PES_COD_REG")), vars[1], VariantPool.get("NS"), Variant.VARIANT_NULL);
		}
		//Armazena Protocol Fotos
		return FlowDecision1(vars, in);
	}
	
	/**
	 * `FlowExpression15` always returns `InvalidVariant`, so this always returns `InvalidVariant`
	 * too. Its only effect is advancing `vars[4]`, which lets the caller's loop `continue` to the
	 * next address.
	 */
	protected Variant FlowConnector9(Variant[] vars, Variant[] in) throws Exception {
		Variant chamaIncrementos;
		chamaIncrementos = FlowExpression15(vars, in);
		if (!(chamaIncrementos instanceof InvalidVariant)) return chamaIncrementos;
		return InvalidVariant.getInstance();
	}
	protected Variant FlowConnector10(Variant[] vars, Variant[] in) throws Exception {
		//Into Solicitacao
		//Call: Ws Nova Solicitacao Licenca
		vars[8] = callRule(this, "WsNovaSolicitacaoLicenca", developmentMode, new Variant[]{ebfGetJSONText(vars[0], Variant.VARIANT_NULL), toLong(ebfGetValueObjectJson(vars[0], VariantPool.get("PES_COD_REG")))});
		vars[9] = ebfCreateObjectJSON(vars[8]);
		//Retorna ok ou nao a requisicao
		if(doNothing(VariantPool.get(isEqual(ebfGetValueObjectJson(vars[9], VariantPool.get("result")),VariantPool.get("erro")).getBoolean() || isEqual(ebfGetValueObjectJson(vars[9], VariantPool.get("result")),VariantPool.get("existente")).getBoolean())).getBoolean()){
			vars[2] = vars[8];
			return vars[2];
		}
		//Call: WsEnviarEmail
		ebfRuleSchedulerNoParent(VariantPool.get("WsEnviarEmail"), ebfListParamsCreate(ebfGetValueObjectJson(vars[9], VariantPool.get("PES_EMAIL")), ebfConcat(VariantPool.get("Abertura de Processo - Protocolo: "), ebfGetValueObjectJson(vars[9], VariantPool.get("LIC_COD"))), ebfConcat(VariantPool.get("<p><span style=\"color: #808080;\">Ol&aacute; "), ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   CGI_PESSOA.PES_NOME From   CGI_PESSOA Where   CGI_PESSOA.PES_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfGetValueObjectJson(vars[9], VariantPool.get("PES_COD")), Variant.VARIANT_NULL), VariantPool.get("PES_NOME")), VariantPool.get(",</span></p>\n<p>&nbsp;</p>\n<p><span style=\"color: #808080;\">Bem vindo(a) a Secretaria Municipal de Ordem P&uacute;blica - SEMOP.</span></p>\n<p><span style=\"color: #808080;\">Um novo processo foi iniciado em nosso sistema e pode ser acompanhado via aplicativo. Procure na sua loja de app&acute;s o aplicativo SEMOP.</span></p>\n<p>&nbsp;</p>\n<p><strong>Protocolo:</strong> <span style=\"color: #000080;\"><strong>"), ebfGetValueObjectJson(vars[9], VariantPool.get("LIC_COD")), VariantPool.get("</strong> </span> - "), ebfGetValueObjectJson(vars[9], VariantPool.get("LIC_DATA_REG")), VariantPool.get("</p>\n<p>&nbsp;</p>")), isEqual(ebfGetValueObjectJson(vars[10], VariantPool.get("status")),VariantPool.get("OK")).getBoolean() ? ebfReplaceAll(ebfGetValueObjectJson(vars[11], VariantPool.get("result")), VariantPool.get("\\\\"), VariantPool.get("\\")) : VariantPool.get(""), VariantPool.get(""), callRule(this, "FUNCAO - Token Pessoa", developmentMode, new Variant[]{toLong(ebfGetValueObjectJson(vars[0], VariantPool.get("PES_COD_REG")))})), VariantPool.get(4000.0));
		vars[2] = VariantPool.get("{\n"+"\"status\":\"OK\", \n"+"\"mensagem\":\"Dados gravados com sucesso\",\n"+"\"result\":\"\"}");
		return vars[2];
	}
	protected Variant FlowDecision1(Variant[] vars, Variant[] in) throws Exception {
		//Into Store Protocol
		if(ebfJSONExistsKey(vars[0], VariantPool.get("FILESDOC")).getBoolean()){
			vars[3] = ebfCreateObjectJSON(ebfGetValueObjectJson(vars[0], VariantPool.get("FILESDOC")));
			while(isMinorOrEqual(vars[4],ebfListLength(vars[3])).getBoolean()){
				checkInterrupt();
				//INSERE FOTOS
				ebfSQLExecuteUpdate("INSERT INTO GER_ARQUIVOS (ARQ_FONTE, ARQ_ORIGEM, ARQ_ID_ORIGEM, PES_COD, ARQ_NOME, ARQ_ARQUIVO, TLD_COD, ARQ_TAG) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", 8, VariantPool.get("M"), VariantPool.get("LC"), Variant.VARIANT_NULL, toLong(ebfGetValueObjectJson(vars[0], VariantPool.get("PES_COD_REG"))), ebfGetValueObjectJson(ebfGetElementFromList(vars[3], vars[4]), VariantPool.get("name")), ebfBase64ToBinary(ebfGetValueObjectJson(ebfGetElementFromList(vars[3], vars[4]), VariantPool.get("file"))), toLong(ebfGetValueObjectJson(ebfGetElementFromList(vars[3], vars[4]), VariantPool.get("TLD_COD"))), ebfGetValueObjectJson(vars[0], VariantPool.get("TAG")), Variant.VARIANT_NULL);
				vars[4] = oprAdd(vars[4], VariantPool.get(1L));
			}
			// The index is reset because the gallery and address loops reuse `vars[4]` from 1.
			vars[4] = VariantPool.get(1L); //Index lista
			return FlowConnector5(vars, in);
		}
		return FlowConnector5(vars, in);
	}
	protected Variant FlowExpression15(Variant[] vars, Variant[] in) throws Exception {
		// This is the single place where a skipped or first address advances the loop index.
		vars[4] = oprAdd(vars[4], VariantPool.get(1L)); //Index lista
		return InvalidVariant.getInstance();
	}
	protected Variant FlowConnector5(Variant[] vars, Variant[] in) throws Exception {
		//It Galeria
		//Call: Gerar FotoBinaria
		if(ebfJSONExistsKey(vars[0], VariantPool.get("FILESGAL")).getBoolean()){
			vars[6] = ebfCreateObjectJSON(ebfGetValueObjectJson(vars[0], VariantPool.get("FILESGAL")));
			while(isMinorOrEqual(vars[4],ebfListLength(vars[6])).getBoolean()){
				checkInterrupt();
				// Each gallery element's DADOS value is parsed as JSON and passed to "Gerar Foto
				// Binaria". Its result overwrites `vars[2]`, which `FlowConnector10` replaces
				// before returning.
				vars[2] = callRule(this, "Gerar Foto Binaria", developmentMode, new Variant[]{ebfCreateObjectJSON(ebfGetValueObjectJson(ebfGetElementFromList(vars[6], vars[4]), VariantPool.get("DADOS")))});
				vars[4] = oprAdd(vars[4], VariantPool.get(1L));
			}
			vars[4] = VariantPool.get(1L); //Index lista
			return FlowConnector6(vars, in);
		}
		return FlowConnector6(vars, in);
	}
	protected Variant FlowConnector6(Variant[] vars, Variant[] in) throws Exception {
		Variant findUf;
		//Into Endereco
		if(ebfJSONExistsKey(vars[0], VariantPool.get("ENDERECOS")).getBoolean()){
			// The ENDERECOS value is URL-decoded as UTF-8 before it is parsed, so the client sends
			// it percent-encoded.
			vars[7] = ebfCreateObjectJSON(ebfURLDecoder(ebfGetValueObjectJson(vars[0], VariantPool.get("ENDERECOS")), VariantPool.get("UTF-8")));
			while(isMinorOrEqual(vars[4],ebfListLength(vars[7])).getBoolean()){
				checkInterrupt();
				// An address with an empty END_LOGRADOURO is not inserted; the index advances and
				// the loop continues.
				if(isNullOrEmpty(ebfGetValueObjectJson(ebfGetElementFromList(vars[7], vars[4]), VariantPool.get("END_LOGRADOURO"))).getBoolean()){
					findUf = FlowConnector9(vars, in);
					if (!(findUf instanceof InvalidVariant)) return findUf;
					continue;
				}
				//Consulta Uf_cod
				//INSERI ENDERECO
				ebfSQLExecuteUpdate("INSERT INTO GER_ENDERECO (END_ORIGEM, END_ID_ORIGEM, END_CEP, END_LOGRADOURO, BAI_COD, END_NUMERO, END_COMPLEMENTO, END_LATITUDE, END_LONGITUDE, MUN_COD_MUNICIPIO, MUN_COD_UF, END_TAG) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 12, VariantPool.get("LC"), Variant.VARIANT_NULL, ebfReplaceAll(ebfReplaceAll(ebfGetValueObjectJson(ebfGetElementFromList(vars[7], vars[4]), VariantPool.get("END_CEP")), VariantPool.get("-"), VariantPool.get("")), VariantPool.get("."), VariantPool.get("")), ebfGetValueObjectJson(ebfGetElementFromList(vars[7], vars[4]), VariantPool.get("END_LOGRADOURO")), ebfGetValueObjectJson(ebfGetElementFromList(vars[7], vars[4]), VariantPool.get("BAI_COD")), ebfGetValueObjectJson(ebfGetElementFromList(vars[7], vars[4]), VariantPool.get("END_NUMERO")), ebfGetValueObjectJson(ebfGetElementFromList(vars[7], vars[4]), VariantPool.get("END_COMPLEMENTO")), ebfGetValueObjectJson(ebfGetElementFromList(vars[7], vars[4]), VariantPool.get("END_LATITUDE")), ebfGetValueObjectJson(ebfGetElementFromList(vars[7], vars[4]), VariantPool.get("END_LONGITUDE")), ebfGetValueObjectJson(ebfGetElementFromList(vars[7], vars[4]), VariantPool.get("MUN_COD_MUNICIPIO")), ebfSQLFieldCloseRS( ebfSQLExecuteQuery("Select   GER_UF.UF_COD From   GER_UF Where   GER_UF.UF_SIGLA = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1 , ebfGetValueObjectJson(ebfGetElementFromList(vars[7], vars[4]), VariantPool.get("UF_SIGLA")) , Variant.VARIANT_NULL ) , VariantPool.get("UF_COD")), ebfGetValueObjectJson(vars[0], VariantPool.get("TAG")), Variant.VARIANT_NULL);
				// `END1` is set only when position 1 of the list was inserted, meaning the first
				// address has a street. It is read back by TAG, origin 'LC' and a null
				// END_ID_ORIGEM.
				if(isEqual(vars[4],VariantPool.get(1L)).getBoolean()){
					//Grava o END_COD do primeiro endereco para integrar com END1
					vars[0] = ebfUpdateValueObjectJson(vars[0], VariantPool.get("END1"), ebfSQLFieldCloseRS( ebfSQLExecuteQuery("Select   GER_ENDERECO.END_COD From   GER_ENDERECO Where (   (GER_ENDERECO.END_TAG = ?) And   (GER_ENDERECO.END_ORIGEM = 'LC') And   (GER_ENDERECO.END_ID_ORIGEM Is Null))   /*WHERE_ADD*/ /*ORDER_NEW*/", 1 , ebfGetValueObjectJson(vars[0], VariantPool.get("TAG")) , Variant.VARIANT_NULL ) , VariantPool.get("END_COD")));
					findUf = FlowExpression15(vars, in);
					if (!(findUf instanceof InvalidVariant)) return findUf;
					continue;
				}
				// Every other inserted address advances the index through `FlowConnector9`, which
				// never ends the loop early.
				findUf = FlowConnector9(vars, in);
				if (!(findUf instanceof InvalidVariant)) return findUf;
			}
			// The reset keeps `vars[4]` at its starting value after the last list step.
			vars[4] = VariantPool.get(1L); //Index lista
			return FlowConnector10(vars, in);
		}
		return FlowConnector10(vars, in);
	}
}
