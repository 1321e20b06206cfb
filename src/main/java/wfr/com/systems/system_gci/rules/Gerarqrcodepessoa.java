/*
 * Builds a QR code image for a person and stores it as that person's QR photo. run reads the
 * person by code. Only when ebfSQLEOF reports true does it turn the row into JSON and fetch a QR
 * PNG for it from a chart service into the temp dir. It then loads the bytes, replaces the earlier
 * QR photo in GER_FOTO and points CGI_PESSOA.FOT_COD_QRCOD at the new row. Both branches return
 * VARIANT_NULL, so callers see only the database and file changes.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Gerarqrcodepessoa extends WebrunFunctions {

	public Gerarqrcodepessoa() {
		super();
		init();
	}

	public Gerarqrcodepessoa(WFRRuleManager pRuleManager, DBConnection pAppConnection, WFRRuleClient pClient, WFRFormData pFormData) {
		super(pRuleManager, pAppConnection, pClient, pFormData);
		init();
	}

	private void init() {
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames = new String[] { "cod foto", "tabela", "endereco arq", "Link", "TextoQRCodde", "CaminhoArquivo",
				"Arquivo", "ARQ B64", "Arq byte" };
		inputNames = new String[] { "CodPessoa", "Fonte" };
		ruleName = "GerarQRCodePessoa";
	}

	@Override
	public Variant run(Variant... varInputs) throws Exception {
		checkInterrupt();

		currentVariables = new Variant[9];
		currentInputs = varInputs;

		currentVariables[0] = VariantPool.get(0l);
		currentVariables[1] = VariantPool.get((Object) null);
		currentVariables[2] = VariantPool.get("");
		currentVariables[3] = VariantPool.get("");
		currentVariables[4] = VariantPool.get("");
		currentVariables[5] = VariantPool.get("");
		currentVariables[6] = VariantPool.get((Object) null);
		currentVariables[7] = VariantPool.get("");
		currentVariables[8] = VariantPool.get((Object) null);

		{
			currentVariables[1] = ebfSQLExecuteQuery(
					"Select   VS_CGI_PESSOA.PES_COD,   VS_CGI_PESSOA.PES_NOME,   VS_CGI_PESSOA.PES_DOCUMENTO,   VS_CGI_PESSOA.PES_TIPO From   VS_CGI_PESSOA Where   VS_CGI_PESSOA.PES_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",
					1, currentInputs[0], Variant.VARIANT_NULL);
		}
		// Every step below runs only in this branch; otherwise nothing is written and null is
		// returned at once.
		if(ebfSQLEOF(currentVariables[1]).getBoolean()) {
			// QR code content: the person record as JSON, without the array brackets
			currentVariables[4] = ebfURLEncoder(ebfReplaceAll(ebfReplaceAll(ebfGetJSONText(ebfResultSetToJSON(currentVariables[1]), Variant.VARIANT_NULL), VariantPool.get("["), VariantPool.get("")), VariantPool.get("]"), VariantPool.get("")), VariantPool.get("UTF-8"));
			currentVariables[3] = ebfConcat(VariantPool.get("https://chart.googleapis.com/chart?chs=177x177&cht=qr&chl="), currentVariables[4]);
			// The GUID file name keeps concurrent calls from sharing one temp PNG.
			currentVariables[5] = ebfReplaceAll(ebfConcat(ebfFileTempDir(), VariantPool.get("\\"), ebfGenerateGUID(), VariantPool.get(".png")), VariantPool.get("\\\\"), VariantPool.get("\\"));
			alxDownloadFile(currentVariables[3], currentVariables[5]);
			currentVariables[6] = ebfFileOpenToRead(currentVariables[5]);
			currentVariables[8] = ebfFileReadAllToBytes(currentVariables[6]);
			// Detach and delete the previous QR code photo
			ebfSQLExecuteUpdate("UPDATE CGI_PESSOA SET FOT_COD_QRCOD = NULL WHERE PES_COD = ?", 1, currentInputs[0], Variant.VARIANT_NULL);
			ebfSQLExecuteUpdate("delete from GER_FOTO where GER_FOTO.FOT_ID_ORIGEM = ? AND GER_FOTO.FOT_ORIGEM = 'PS' AND GER_FOTO.FOT_QRCODE = 'S'", 1, currentInputs[0], Variant.VARIANT_NULL);
			currentVariables[7] = ebfConcat(VariantPool.get("data:image/png;base64,"), ebfReplaceAll(ebfBytesToBase64(currentVariables[8]), VariantPool.get("\n"), VariantPool.get("")));
			// Without a logged-in user the person code is stored as user code
			ebfSQLExecuteUpdate("INSERT INTO GER_FOTO (FOT_FONTE, FOT_ORIGEM, FOT_ID_ORIGEM, USR_CODIGO, FOT_FOTO, FOT_B64_PEQUENA, FOT_QRCODE) VALUES (?, ?, ?, ?, ?, ?, ?)", 7, currentInputs[1], VariantPool.get("PS"), currentInputs[0], isNullOrEmpty(ebfGetUserCode()).getBoolean() ? currentInputs[0] : ebfGetUserCode(), currentVariables[8], currentVariables[7], VariantPool.get("S"), Variant.VARIANT_NULL);
			// This must follow the insert directly on the same connection, since @@IDENTITY
			// reports the session's latest identity value.
			currentVariables[0] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("SELECT @@IDENTITY AS [@@IDENTITY];", 0, Variant.VARIANT_NULL), VariantPool.get("@@IDENTITY"));
			ebfFileClose(currentVariables[6]);
			// The person is linked to the new photo only after its code is known.
			ebfSQLExecuteUpdate("UPDATE CGI_PESSOA SET FOT_COD_QRCOD = ? WHERE PES_COD = ?", 2, currentVariables[0], currentInputs[0], Variant.VARIANT_NULL);
			// The temp PNG is deleted after its read handle has been closed.
			ebfFileRemove(currentVariables[5]);
			return Variant.VARIANT_NULL;
		} else {
			return Variant.VARIANT_NULL;
		}
	}
}
