/*
 * Serves a report-generation web request and answers with a JSON text holding a status, a message
 * and the generated file's path. The report name is decrypted and resolved to a .jrxml under a
 * "jasper" folder in the temp directory, refreshing the reports when the folder or file is
 * missing. Each request gets a tag; a log row is inserted with it, and the log key plus tag names
 * the output file. The JSON filter becomes the report parameter map. The report is then generated,
 * its bytes are optionally stored in the log, and a JPG copy is made for source "M". Every error
 * path sets vars[1] to an error JSON and returns through FlowConnector4.
 */
package wfr.com.systems.system_gci.rules;

import java.io.File;
import java.io.IOException;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

@SuppressWarnings("deprecation")
public class Wsabrirrelatorio extends WebrunFunctions {

	public Wsabrirrelatorio() {
		super();
		init();
	}

	public Wsabrirrelatorio(WFRRuleManager mgr, DBConnection dbCon, WFRRuleClient client, WFRFormData formData) {
		super(mgr, dbCon, client, formData);
		init();
	}

	/**
	 * The six metaData.add types line up with inputNames: name, filter JSON, integer requester
	 * code, format, a boolean "abrir" flag, and source.
	 */
	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Inteiro");
		metaData.add("Letras");
		metaData.add("Lógico");
		metaData.add("Letras");
		variableNames = new String[] {"tabela", "Retorno Ws", "tag", "arquivo jrxml", "Mapa Filtro", "arquivo saida", "x", "json", "lista", "Conteudo Arquivo", "Arquivo", "log", "Nome JPG", "pasta temp"};
		inputNames = new String[] {"nomerelatorio", "jsonfiltro", "codsolicitante", "formato", "abrir", "fonte"};
		ruleName = "WsAbrirRelatorio";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		// The 14 slots are shared by all Flow methods and indexed by position in variableNames.
		// For example, slot 3 holds the jrxml path, slot 5 the output path and slot 13 the jasper
		// folder.
		Variant[] vars = new Variant[14];
		this.currentVariables = vars;
		this.currentInputs = inputs;
		vars[0]=VariantPool.get((Object) null);
		vars[1]=VariantPool.get("");
		vars[2]=VariantPool.get("");
		vars[3]=VariantPool.get("");
		vars[4]=VariantPool.get((Object) null);
		vars[5]=VariantPool.get("");
		vars[6]=VariantPool.get(0L);
		vars[7]=VariantPool.get((Object) null);
		vars[8]=VariantPool.get((Object) null);
		vars[9]=VariantPool.get((Object) null);
		vars[10]=VariantPool.get((Object) null);
		vars[11]=VariantPool.get("");
		vars[12]=VariantPool.get("");
		vars[13]=VariantPool.get("");
		
		// Slot 6 is the 1-based index for the filter-key loop in FlowConnector6, so it starts at 1
		// rather than 0.
		vars[6]=VariantPool.get(1L);
		// The headers declare a JSON response and allow requests from any origin with GET, POST or
		// OPTIONS.
		ebfSetHeader(VariantPool.get("Content-Type"),VariantPool.get("application/json"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"),VariantPool.get("*"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"),VariantPool.get("GET, POST, OPTIONS"));
		vars[0]=ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_JASPER_LOG From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/",0,Variant.VARIANT_NULL);
		// Decrypts the report name with mode "D" before any check, so slot 3 holds the plain name
		// here and becomes a full path only in FlowExpression6.
		vars[3]=callRule(this,"WsCriptografia",developmentMode,new Variant[]{inputs[0],VariantPool.get("D")});
		// Generation continues only when ebfSQLEOF on the CGI_CONFIG query returns true; otherwise
		// the configuration error is returned.
		if(ebfSQLEOF(vars[0]).getBoolean()){
			if(isNullOrEmpty(inputs[2]).getBoolean()){
				vars[1]=VariantPool.get("{\"status\":\"ERRO\", \n\"mensagem\":\"Código Solicitante Nulo\",\n\"result\":\"\"}");
				return FlowConnector1(vars,inputs);
			} else{
				if(isNullOrEmpty(inputs[0]).getBoolean()){
					vars[1]=VariantPool.get("{\"status\":\"ERRO\", \n\"mensagem\":\"Informe o nome do relatório desejado\",\n\"result\":\"\"}");
					return FlowConnector3(vars,inputs);
				} else{
					// Doubled backslashes and doubled slashes in the temp dir are collapsed, then
					// the OS separator rule wraps "jasper". A temp dir of "/tmp/" with "/" gives
					// "/tmp/jasper/".
					vars[13]=ebfConcat(ebfReplaceAll(ebfReplaceAll(ebfFileTempDir(),VariantPool.get("\\\\"),VariantPool.get("\\")),VariantPool.get("//"),VariantPool.get("/")),callRule(this,"Barra Conforme Sistema Operacional - Windows ou Linux",developmentMode,(Variant[])null),VariantPool.get("jasper"),callRule(this,"Barra Conforme Sistema Operacional - Windows ou Linux",developmentMode,(Variant[])null));
					if(ebfFileExists(vars[13]).getBoolean()){
						return FlowExpression6(vars,inputs);
					} else{
						ebfCreateFolder(vars[13]);
						callRule(this,"Atualizar Todos os Relatórios",developmentMode,(Variant[])null);
						return FlowExpression6(vars,inputs);
					}
				}
			}
		} else{
			vars[1]=VariantPool.get("{\"status\":\"ERRO\", \n\"mensagem\":\"Configuração Jasper ausente.\",\n\"result\":\"\"}");
			return FlowConnector1(vars,inputs);
		}
	}

	protected Variant FlowConnector7(Variant[] vars, Variant[] inputs) throws Exception {
		vars[11]=ebfSQLField(vars[0],VariantPool.get("CFG_JASPER_LOG"));
		// Slot 3 is the jrxml path, slot 5 the output path and slot 4 the parameter map, with the
		// requested format and the "abrir" flag passed through.
		ebfJasperGenerateReport(vars[3],vars[5],vars[4],inputs[3],Variant.VARIANT_FALSE,inputs[4],Variant.VARIANT_NULL,Variant.VARIANT_NULL);
		// Only when CFG_JASPER_LOG is "S" is the generated file read back as bytes and saved into
		// the log row found by its tag.
		if(isEqual(ebfSQLField(vars[0],VariantPool.get("CFG_JASPER_LOG")),VariantPool.get("S")).getBoolean()){
			vars[10]=ebfFileOpenToRead(vars[5]);
			vars[9]=ebfFileReadAllToBytes(vars[10]);
			ebfFileClose(vars[10]);
			ebfSQLExecuteUpdate("UPDATE GER_LOG_RELATORIO SET LER_ARQUIVO = ? WHERE LER_TAG = ?",2,vars[9],vars[2],Variant.VARIANT_NULL);
			return FlowConnector5(vars,inputs);
		} else{
			return FlowConnector5(vars,inputs);
		}
	}

	protected Variant FlowExpression6(Variant[] vars, Variant[] inputs) throws Exception {
		// Builds the jrxml path from the folder and the decrypted name, for example "/tmp/jasper/"
		// plus "vendas" plus ".jrxml".
		vars[3]=ebfConcat(vars[13],vars[3],VariantPool.get(".jrxml"));
		// The decrypted name comes from the request, so a name such as "../x" that resolves
		// outside the folder is rejected before any file access.
		if(!isInsideFolder(vars[13],vars[3])){
			vars[1]=VariantPool.get("{\"status\":\"ERRO\", \n\"mensagem\":\"Nome do relatório inválido\",\n\"result\":\"\"}");
			return FlowConnector4(vars,inputs);
		}
		if(ebfFileExists(vars[3]).getBoolean()){
			return FlowConnector6(vars,inputs);
		} else{
			// The refresh runs at most once per request; if the file is still absent afterwards,
			// the not-found message is returned.
			callRule(this,"Atualizar Todos os Relatórios",developmentMode,(Variant[])null);
			if(ebfFileExists(vars[3]).getBoolean()){
				return FlowConnector6(vars,inputs);
			} else{
				vars[1]=VariantPool.get("{\"status\":\"ERRO\", \n\"mensagem\":\"Relatório não encontrado. Aclique no botão Atualizar Todos Relatórios\",\n\"result\":\"\"}");
				return FlowConnector4(vars,inputs);
			}
		}
	}

	/**
	 * FlowConnector1 and FlowConnector3 only forward, so every error path returns the message
	 * placed in vars[1].
	 */
	protected Variant FlowConnector1(Variant[] vars, Variant[] inputs) throws Exception {
		return FlowConnector3(vars, inputs);
	}

	protected Variant FlowConnector3(Variant[] vars, Variant[] inputs) throws Exception {
		return FlowConnector4(vars, inputs);
	}

	protected Variant FlowConnector4(Variant[] vars, Variant[] inputs) throws Exception {
		return vars[1];
	}

	protected Variant FlowExpression28(Variant[] vars, Variant[] inputs) throws Exception {
		vars[0]=ebfSQLExecuteQuery("Select   Concat(GER_LOG_RELATORIO.LRE_COD, '-', GER_LOG_RELATORIO.LER_TAG) As NOME_ARQ,   GER_LOG_RELATORIO.LER_TAG From   GER_LOG_RELATORIO Where   GER_LOG_RELATORIO.LER_TAG = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",1,vars[2],Variant.VARIANT_NULL);
		// Backslashes in the local path are doubled so the path stays valid inside the JSON
		// string. The public file URL is context path + "/tmp/jasper/" + NOME_ARQ + "." + format,
		// and a file_jpg field is added only for source "M".
		vars[1]=ebfConcat(VariantPool.get("{\"status\":\"OK\", \n\"mensagem\":\"Sucesso\",\n\"result\":\""),ebfReplaceAll(vars[5],VariantPool.get("\\"),VariantPool.get("\\\\")),VariantPool.get("\", \"file\":\""),ebfConcat(ebfRequestGetContextPath(),VariantPool.get("/tmp/jasper/"),ebfSQLField(vars[0],VariantPool.get("NOME_ARQ")),VariantPool.get("."),inputs[3]),isEqual(inputs[5],VariantPool.get("M")).getBoolean() ? ebfConcat(VariantPool.get("\", \"file_jpg\":\""),ebfConcat(ebfRequestGetContextPath(),VariantPool.get("/tmp/jasper/"),ebfSQLField(vars[0],VariantPool.get("NOME_ARQ")),VariantPool.get(".JPG\"}"))) : VariantPool.get("\"}"));
		return vars[1];
	}

	protected Variant FlowConnector5(Variant[] vars, Variant[] inputs) throws Exception {
		if(isEqual(inputs[5],VariantPool.get("M")).getBoolean()){
			// Derives the JPG path by replacing ".format" with ".JPG". For example,
			// "/tmp/jasper/12-abc.pdf" with format "pdf" becomes "/tmp/jasper/12-abc.JPG".
			vars[12]=ebfReplaceAll(vars[5],ebfConcat(VariantPool.get("."),inputs[3]),VariantPool.get(".JPG"));
			ebfJasperGenerateReport(vars[3],vars[12],vars[4],VariantPool.get("JPG"),Variant.VARIANT_TRUE,Variant.VARIANT_FALSE,Variant.VARIANT_NULL,Variant.VARIANT_NULL);
			// The name is decrypted again and compared with one fixed report name. Only that
			// report, with source "M", calls LogViewLicenca with lic_cod read from the parsed
			// filter JSON.
			if(isEqual(callRule(this,"WsCriptografia",developmentMode,new Variant[]{inputs[0],VariantPool.get("D")}),VariantPool.get("SL-DADOS-BASICOS-01")).getBoolean()){
				callRule(this,"LogViewLicenca",developmentMode,new Variant[]{ebfGetValueObjectJson(vars[7],VariantPool.get("lic_cod")),inputs[2],VariantPool.get("M")});
				return FlowExpression28(vars,inputs);
			} else{
				return FlowExpression28(vars,inputs);
			}
		} else{
			return FlowExpression28(vars,inputs);
		}
	}

	protected Variant FlowConnector6(Variant[] vars, Variant[] inputs) throws Exception {
		// The tag is the requester code, a dash and a GUID, so repeated requests from the same
		// requester still get distinct log rows and file names.
		vars[2]=ebfConcat(inputs[2],VariantPool.get("-"),ebfGenerateGUID());
		// The insert must come before the next query, because NOME_ARQ is built from LRE_COD,
		// which the row has only once it is stored.
		ebfSQLExecuteUpdate("INSERT INTO GER_LOG_RELATORIO (LRE_NOME_REAL, LRE_FILTRO, PES_COD, LER_FORMATO, LER_TAG) VALUES (?, ?, ?, ?, ?)",5,callRule(this,"WsCriptografia",developmentMode,new Variant[]{inputs[0],VariantPool.get("D")}),inputs[1],inputs[2],inputs[3],vars[2],Variant.VARIANT_NULL);
		vars[5]=ebfConcat(vars[13],ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   Concat(GER_LOG_RELATORIO.LRE_COD, '-', GER_LOG_RELATORIO.LER_TAG) As NOME_ARQ,   GER_LOG_RELATORIO.LER_TAG From   GER_LOG_RELATORIO Where   GER_LOG_RELATORIO.LER_TAG = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",1,vars[2],Variant.VARIANT_NULL),VariantPool.get("NOME_ARQ")),VariantPool.get("."),inputs[3]);
		// The format and requester code both flow into the file name, so the built output path
		// must still resolve inside the jasper folder.
		if(!isInsideFolder(vars[13],vars[5])){
			vars[1]=VariantPool.get("{\"status\":\"ERRO\", \n\"mensagem\":\"Formato ou código solicitante inválido\",\n\"result\":\"\"}");
			return FlowConnector4(vars,inputs);
		}
		vars[4]=ebfMapCreateObject();
		if(isNullOrEmpty(inputs[1]).getBoolean()){
			return FlowConnector7(vars,inputs);
		} else{
			// Slot 1 is reused to hold the filter text, URL-decoded for source "M". On success it
			// is overwritten with the response JSON in FlowExpression28.
			vars[1]=isEqual(inputs[5],VariantPool.get("M")).getBoolean() ? ebfURLDecoder(inputs[1],Variant.VARIANT_NULL) : inputs[1];
			vars[7]=ebfCreateObjectJSON(vars[1]);
			vars[8]=ebfGetListKeysObjectJson(vars[7]);
			// The index runs from 1 to the key count inclusive; for keys a, b and c it takes 1, 2
			// and 3. Each key is copied with its JSON value into the parameter map.
			while(isMinorOrEqual(vars[6],ebfListLength(vars[8])).getBoolean()){
				checkInterrupt();
				ebfMapAddObject(vars[4],ebfGetElementFromList(vars[8],vars[6]),ebfGetValueObjectJson(vars[7],ebfGetElementFromList(vars[8],vars[6])));
				vars[6]=oprAdd(vars[6],VariantPool.get(1.0));
			}
			return FlowConnector7(vars,inputs);
		}
	}

	private boolean isInsideFolder(Variant folder, Variant path) throws IOException {
		String base = new File(folder.getString()).getCanonicalPath();
		String target = new File(path.getString()).getCanonicalPath();
		// A separator is appended to the base before the prefix test, so with base "/tmp/jasper"
		// the path "/tmp/jasper2/x" is not accepted. Canonical paths resolve ".." first, so
		// "/tmp/jasper/../x" becomes "/tmp/x" and fails.
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

}
