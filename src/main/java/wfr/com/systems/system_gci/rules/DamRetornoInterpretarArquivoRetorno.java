/*
 * Reads one uploaded return file, registers it, and reports the outcome as JSON text with status,
 * mensagem and result keys. The path must exist. The file is read whole as bytes, its name is
 * taken from the path, and GER_DAM_RETORNO is queried for that name. On the branch that continues,
 * a file whose first line starts with "A2" gets a header row in GER_DAM_RETORNO and one
 * GER_DAM_RETORNO_ITENS row per line, and the reply gains nome_arquivo and DRT_COD. Each branch
 * after the existence check deletes the uploaded file before returning, and callers branch on
 * status "OK" versus "ERRO".
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class DamRetornoInterpretarArquivoRetorno extends WebrunFunctions {
	public DamRetornoInterpretarArquivoRetorno() { init();}
	public DamRetornoInterpretarArquivoRetorno(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) { 
		super(manager, connection, client, fields); 
		init();
	}

	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		variableNames = new String[]{"Conteudo Arquivo","Nome Arquivo","Dir. Arq. Temp","Arquivo","tabela","Linha","X","qt linhas","data arq","Texto","DRT_COD","Retorno Ws","v_teste","Y"};
		inputNames = new String[]{"CaminhoArquivo"};
		ruleName = "DAM-RETORNO - Interpretar Arquivo Retorno";
	}

	public Variant run(Variant... vs) throws Exception {
		checkInterrupt();
		
		Variant[] localVariables = new Variant[14];
		currentVariables = localVariables;
		currentInputs = vs;

		localVariables[0] = VariantPool.get((Object) null);
		localVariables[1] = VariantPool.get("");
		localVariables[2] = VariantPool.get("");
		localVariables[3] = VariantPool.get((Object) null);
		localVariables[4] = VariantPool.get((Object) null);
		localVariables[5] = VariantPool.get("");
		localVariables[6] = VariantPool.get(0L);
		localVariables[7] = VariantPool.get(0L);
		localVariables[8] = VariantPool.get((Object) null);
		localVariables[9] = VariantPool.get(""); 
		localVariables[10] = VariantPool.get(0L);
		localVariables[11] = VariantPool.get("");
		localVariables[12] = VariantPool.get("");
		localVariables[13] = VariantPool.get("");
		
		
		
		
		localVariables[6] = VariantPool.get(1L);
		if (ebfFileExists(vs[0]).getBoolean()) {
			
			localVariables[3] = ebfFileOpenToRead(vs[0]);
			// The raw bytes are kept for the DRT_ARQ column. This handle is closed before the text
			// is read again further down.
			localVariables[0] = ebfFileReadAllToBytes(localVariables[3]);
			ebfFileClose(localVariables[3]);
			localVariables[2] = ebfReplaceAll(ebfFileTempDir(), VariantPool.get("\\\\"), VariantPool.get("\\"));
			
			// The name is whatever follows the last separator, which comes from the rule "Barra
			// Conforme Sistema Operacional - Windows ou Linux". The separator's 1-based position
			// in the reversed path, minus one, is the count of trailing characters kept. For
			// example, "C:\tmp\ret.txt" reversed has the separator at 8, so the 7 characters
			// "ret.txt" are kept.
			localVariables[1] = ebfSubstringInverse(vs[0], oprSubtract(ebfIndexOf(ebfStringReverse(vs[0]), callRule(this, "Barra Conforme Sistema Operacional - Windows ou Linux", developmentMode, (Variant[])null)), VariantPool.get(1.0)));
			
			
			// Looks up an earlier registration with the same DRT_NOME_ARQ, joining the responsible
			// person's name through PES_COD_RESP.
			localVariables[4] = ebfSQLExecuteQuery("Select   GER_DAM_RETORNO.DRT_COD,   CGI_PESSOA.PES_NOME,   GER_DAM_RETORNO.DRT_DATA_REG,   GER_DAM_RETORNO.DRT_DATA_ARQ From   GER_DAM_RETORNO   Inner Join   CGI_PESSOA On GER_DAM_RETORNO.PES_COD_RESP = CGI_PESSOA.PES_COD Where   GER_DAM_RETORNO.DRT_NOME_ARQ = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, localVariables[1], Variant.VARIANT_NULL);
			if (ebfSQLEOF(localVariables[4]).getBoolean()) {
				ebfFileRemove(vs[0]);
				localVariables[11] = ebfConcat(VariantPool.get("{\"status\":\""), VariantPool.get("ERRO"), VariantPool.get("\", \"mensagem\":\""), ebfConcat(VariantPool.get("Arquivo ("), localVariables[1], VariantPool.get(") já registrado  "), ebfSQLField(localVariables[4], VariantPool.get("DRT_DATA_REG")), VariantPool.get(" por "), ebfSQLField(localVariables[4], VariantPool.get("PES_NOME")), VariantPool.get(" com o código de retorno "), ebfSQLField(localVariables[4], VariantPool.get("DRT_COD")), VariantPool.get(". Duplicidade não permitida")), VariantPool.get("\", \"result\":"), VariantPool.get("\"Erro no upload\""), VariantPool.get("}"));
				return FlowEnd2(localVariables, vs);
			} else {
				
				// A line count of zero goes to the "está nulo" error, so an empty file is rejected
				// before any insert.
				localVariables[7] = ebfFileGetNumberOfLines(vs[0]);
				if (isGreater(localVariables[7], VariantPool.get(0L)).getBoolean()) {
					// Content is split on "\n" only, so a file with CRLF endings keeps a trailing
					// carriage return on each stored line.
					localVariables[3] = ebfSplit(ebfFileReadAll(ebfFileOpenToRead(vs[0])), VariantPool.get("\n"));
					
					
					localVariables[5] = ebfGetElementFromList(localVariables[3], VariantPool.get(1L));
					
					// Only the first two characters are compared, exactly as written. Any other
					// prefix, including a lowercase "a2", is rejected as "Arquivo sem A2 inicial".
					if (isEqual(ebfSubstring(localVariables[5], VariantPool.get(1L), VariantPool.get(2L)), VariantPool.get("A2")).getBoolean()) {
						// Fifteen header characters starting at position 66 hold the timestamp.
						localVariables[13] = ebfSubstring(localVariables[5], VariantPool.get(66L), VariantPool.get("15"));
						// Digits 1-4 are the year, 5-6 the month, 7-8 the day, 9-10 the hour,
						// 11-12 the minute and 13-14 the second. The fifteenth character is not
						// used.
						localVariables[8] = ebfCreateDate(ebfSubstring(localVariables[13], VariantPool.get(1L), VariantPool.get(4L)), ebfSubstring(localVariables[13], VariantPool.get(5L), VariantPool.get(2L)), ebfSubstring(localVariables[13], VariantPool.get(7L), VariantPool.get(2L)), ebfSubstring(localVariables[13], VariantPool.get(9L), VariantPool.get(2L)), ebfSubstring(localVariables[13], VariantPool.get(11L), VariantPool.get(2L)), ebfSubstring(localVariables[13], VariantPool.get(13L), VariantPool.get(2L)));
						
						// Records the current user as responsible, along with the header date, the
						// raw bytes and the file name. The value returned is kept as DRT_COD and
						// used as the key of every item row and in the reply.
						localVariables[10] = ebfSQLExecuteUpdate("INSERT INTO GER_DAM_RETORNO (PES_COD_RESP, DRT_DATA_ARQ, DRT_ARQ, DRT_NOME_ARQ) VALUES (?, ?, ?, ?)", 4, ebfGetUserCode(), localVariables[8], localVariables[0], localVariables[1], Variant.VARIANT_NULL);
						
						// Runs while X ≤ line count, so a three-line file inserts items numbered
						// 1, 2 and 3, each holding its line's text.
						while (isGreaterOrEqual(localVariables[7], localVariables[6]).getBoolean()) {
							checkInterrupt();
							localVariables[5] = ebfGetElementFromList(localVariables[3], localVariables[6]);
							ebfSQLExecuteUpdate("INSERT INTO GER_DAM_RETORNO_ITENS (DRT_COD, DRI_LINHA, DRI_NUMERO) VALUES (?, ?, ?)", 3, localVariables[10], localVariables[5], localVariables[6], Variant.VARIANT_NULL);
							localVariables[6] = oprAdd(localVariables[6], VariantPool.get(1.0));
						}
						
						
						ebfFileRemove(vs[0]);
						// DRT_COD is written unquoted, so it comes back as a JSON number. The
						// result text embeds the code, the name and the base date.
						localVariables[11] = ebfConcat(VariantPool.get("{\"status\":\""), VariantPool.get("OK"), VariantPool.get("\", \"mensagem\":\""), VariantPool.get("Sucesso"), VariantPool.get("\", \"result\":\""), ebfConcat(VariantPool.get("Arquivo recebido com sucesso. Código do Retorno: "), localVariables[10], VariantPool.get(" - Nome: "), localVariables[1], VariantPool.get(" - Data Base: "), localVariables[8]), VariantPool.get("\", \"nome_arquivo\":\""), localVariables[1], VariantPool.get("\", \"DRT_COD\":"), localVariables[10], VariantPool.get("}"));
						return localVariables[11];
					} else {
						
						ebfFileRemove(vs[0]);
						// The rejected file is deleted without any insert, and this reply carries
						// no nome_arquivo.
						localVariables[11] = ebfConcat(VariantPool.get("{\"status\":\""), VariantPool.get("ERRO"), VariantPool.get("\", \"mensagem\":\""), ebfConcat(VariantPool.get("Arquivo inválido ("), localVariables[1], VariantPool.get(").")), VariantPool.get("\", \"result\":"), VariantPool.get("\"Arquivo sem A2 inicial\""), VariantPool.get("}"));
						return FlowConnector5(localVariables, vs);
					}

				} else {
					
					ebfFileRemove(vs[0]);
					// Unlike the other error replies, this one also carries nome_arquivo.
					localVariables[11] = ebfConcat(VariantPool.get("{\"status\":\""), VariantPool.get("ERRO"), VariantPool.get("\", \"mensagem\":\""), ebfConcat(VariantPool.get("Conteúdo do arquivo ("), localVariables[1], VariantPool.get(") está nulo.")), VariantPool.get("\", \"result\":"), VariantPool.get("\"Erro no upload\""), VariantPool.get(", \"nome_arquivo\":\""), localVariables[1], VariantPool.get("\"}"));
					return FlowConnector5(localVariables, vs);
				}

			}

		} else {
			
			// A missing file is not deleted, and the reply carries no file name.
			localVariables[11] = ebfConcat(VariantPool.get("{\"status\":\""), VariantPool.get("ERRO"), VariantPool.get("\", \"mensagem\":\""), VariantPool.get("Erro ao realizar o upload do arquivo"), VariantPool.get("\", \"result\":"), VariantPool.get("\"Erro no upload\""), VariantPool.get("}"));
			return FlowEnd2(localVariables, vs);
		}

	}

	/**
	 * Both flow helpers return the reply text held in variable 11, so every branch of run yields
	 * that string.
	 */
	protected Variant FlowConnector5(Variant[] localVariables,Variant[] vs) throws Exception {	
		return localVariables[11];
	}
	

	protected Variant FlowEnd2(Variant[] localVariables,Variant[] vs) throws Exception {	
		return localVariables[11];
	}
	

}
