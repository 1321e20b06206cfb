/*
 * Builds a QR code image for a licence, stores it as a photo and returns the new photo code. run
 * reads the licence with its permit holder and turns the row into JSON. It downloads a QR image
 * for that text from a chart service into a temp PNG and reads it as bytes. It then inserts the
 * bytes with a base64 data URL into GER_FOTO, fetches the generated identity and writes it to
 * CGI_LICENCA.FOT_COD_QRCOD. Each step uses slot values set by the one before, and the temp file
 * is removed last.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Gerarqrcodelicenca extends WebrunFunctions{

	public Gerarqrcodelicenca(){
		super();
		init();
	}

	public Gerarqrcodelicenca(WFRRuleManager pRuleManager, DBConnection pAppConnection,WFRRuleClient pClient,WFRFormData pFormData){
		super(pRuleManager, pAppConnection, pClient, pFormData);
		init();
	}

	private void init(){
		metaData.setReturnType("Inteiro");
		metaData.add("Inteiro");
		metaData.add("Letras");
		metaData.add("Inteiro");
		variableNames = new String[]{"cod foto", "tabela", "endereco arq", "Link", "TextoQRCodde", "CaminhoArquivo", "Arquivo", "ARQ B64", "Arq byte"};
		// LIC_COD keys the query and the photo origin id, Fonte goes to FOT_FONTE, and PES_COD is
		// stored as USR_CODIGO.
		inputNames = new String[]{"LIC_COD", "Fonte", "PES_COD"};
		ruleName = "GerarQRCodeLicenca";
	}

	@Override
	public Variant run(Variant... varInputs) throws Exception {
		checkInterrupt();
		
		currentVariables = new Variant[9];
		currentInputs = varInputs;
		
		currentVariables[0] = VariantPool.get(0l);
		currentVariables[1] = VariantPool.get((Object)null);
		currentVariables[2] = VariantPool.get("");
		currentVariables[3] = VariantPool.get("");
		currentVariables[4] = VariantPool.get("");
		currentVariables[5] = VariantPool.get("");
		currentVariables[6] = VariantPool.get((Object)null);
		currentVariables[7] = VariantPool.get("");
		currentVariables[8] = VariantPool.get((Object)null);
		
		{
			currentVariables[1] = ebfSQLExecuteQuery("Select   VS_CGI_LICENCA.LIC_COD,   VS_CGI_LICENCA.PES_COD_PERMISSIONARIO,   VS_CGI_LICENCA.PES_NOME_PERM,   VS_CGI_LICENCA.LIC_NUMERO,   VS_CGI_PESSOA.PES_EMAIL From   VS_CGI_LICENCA   Inner Join   VS_CGI_PESSOA On VS_CGI_LICENCA.PES_COD_PERMISSIONARIO = VS_CGI_PESSOA.PES_COD Where   VS_CGI_LICENCA.LIC_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, currentInputs[0], Variant.VARIANT_NULL);
		}
		{
			// QR code content: the licence record as JSON, without the array brackets
			currentVariables[4] = ebfURLEncoder(ebfReplaceAll(ebfReplaceAll(ebfGetJSONText(ebfResultSetToJSON(currentVariables[1]), Variant.VARIANT_NULL), VariantPool.get("["), VariantPool.get("")), VariantPool.get("]"), VariantPool.get("")), VariantPool.get("UTF-8"));
			currentVariables[3] = ebfConcat(VariantPool.get("https://chart.googleapis.com/chart?chs=177x177&cht=qr&chl="), currentVariables[4]);
			// Collapses doubled backslashes, so a temp dir ending in "\" plus the added "\" leaves
			// a single separator.
			currentVariables[5] = ebfReplaceAll(ebfConcat(ebfFileTempDir(), VariantPool.get("\\"), ebfGenerateGUID(), VariantPool.get(".png")), VariantPool.get("\\\\"), VariantPool.get("\\"));
			alxDownloadFile(currentVariables[3], currentVariables[5]);
			currentVariables[6] = ebfFileOpenToRead(currentVariables[5]);
			currentVariables[8] = ebfFileReadAllToBytes(currentVariables[6]);
			ebfSQLExecuteUpdate("delete from GER_FOTO where GER_FOTO.FOT_ID_ORIGEM = ? AND GER_FOTO.FOT_ORIGEM = 'PS' AND GER_FOTO.FOT_QRCODE = 'S'", 1, currentInputs[0], Variant.VARIANT_NULL);
			// Newlines are stripped from the base64 so the data URL stays on one line.
			currentVariables[7] = ebfConcat(VariantPool.get("data:image/png;base64,"), ebfReplaceAll(ebfBytesToBase64(currentVariables[8]), VariantPool.get("\n"), VariantPool.get("")));
			ebfSQLExecuteUpdate("INSERT INTO GER_FOTO (FOT_FONTE, FOT_ORIGEM, FOT_ID_ORIGEM, USR_CODIGO, FOT_FOTO, FOT_B64_PEQUENA, FOT_QRCODE) VALUES (?, ?, ?, ?, ?, ?, ?)", 7, currentInputs[1], VariantPool.get("LC"), currentInputs[0], currentInputs[2], currentVariables[8], currentVariables[7], VariantPool.get("S"), Variant.VARIANT_NULL);
			// Code of the photo just inserted
			currentVariables[0] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("SELECT @@IDENTITY AS [@@IDENTITY];", 0, Variant.VARIANT_NULL), VariantPool.get("@@IDENTITY"));
			// The read handle is closed only after the database work, and the PNG is deleted after
			// the close.
			ebfFileClose(currentVariables[6]);
			ebfSQLExecuteUpdate("UPDATE CGI_LICENCA SET FOT_COD_QRCOD = ? WHERE LIC_COD = ?", 2, currentVariables[0], currentInputs[0], Variant.VARIANT_NULL);
			ebfFileRemove(currentVariables[5]);
		}
		// The result is the photo code from @@IDENTITY, matching the "Inteiro" return type.
		return currentVariables[0];
	}
}
