/*
 * Creates a photo record from a JSON request, stores the original image and two resized copies in
 * GER_FOTO, and answers with a JSON status string. run calls the wsCriarNovaFoto rule, reads the
 * new fot_cod from its JSON reply, then queries that photo together with the CGI_CONFIG size
 * settings. The decoded image is written to a temp PNG and resized twice through files on disk,
 * and its bytes and data-URI strings are saved in one UPDATE. FlowConnector1 may then link the
 * photo to a person, and FlowExpression22 builds the success reply; all three methods share the
 * currentVariables array by slot index.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GerarFotoBinaria extends WebrunFunctions {

	public GerarFotoBinaria() {
		init();
	}

	public GerarFotoBinaria(WFRRuleManager rulem, DBConnection con, WFRRuleClient ruleClient, WFRFormData currentForm) {
		super(rulem,con,ruleClient,currentForm);
		init();
	}

	private void init() {
		metaData.setReturnType("Letras");
		
		metaData.add("Variante");
		
		variableNames = new String[]{"tabela foto","Foto","nome arq","Foto media","foto pequena","Json Nova Foto","retorno","cod foto","Foto em base64","Foto Original","X"};
		inputNames = new String[]{"Json Entrada"};		
		ruleName = "Gerar Foto Binaria";
	}

public Variant run( Variant ...currentInputs) throws java.lang.Exception {
			checkInterrupt();
			// Slots follow variableNames order: 0 is the query result, 1 the current file handle,
			// 2 the temp path without extension, 5 and 7 the creation reply and photo code, and 3,
			// 4 and 9 the image bytes.
			Variant[] currentVariables = new Variant[11];
			this.currentVariables = currentVariables;
			this.currentInputs = currentInputs;
	currentVariables[0] = VariantPool.get((java.lang.Object)null); //tabela foto
	currentVariables[1] = VariantPool.get((java.lang.Object)null); //Foto
	currentVariables[2] = VariantPool.get(""); //nome arq
	currentVariables[3] = VariantPool.get((java.lang.Object)null); //Foto media
	currentVariables[4] = VariantPool.get((java.lang.Object)null); //foto pequena
	currentVariables[5] = VariantPool.get((java.lang.Object)null); //Json Nova Foto
	currentVariables[6] = VariantPool.get(""); //retorno
	currentVariables[7] = VariantPool.get((long) 0); //cod foto
	currentVariables[8] = VariantPool.get(""); //Foto em base64
	currentVariables[9] = VariantPool.get((java.lang.Object)null); //Foto Original
	currentVariables[10] = VariantPool.get(""); //X
	// The four arguments are FOT_ORIGEM, FOT_ID_ORIGEM, FOT_FONTE and USR_CODIGO from the input
	// JSON, in that order; the reply is parsed as JSON on the next line.
	currentVariables[5] = this.callRule(this, "wsCriarNovaFoto",developmentMode, new Variant[]{this.ebfGetValueObjectJson(currentInputs[0],VariantPool.get("FOT_ORIGEM")),this.ebfGetValueObjectJson(currentInputs[0],VariantPool.get("FOT_ID_ORIGEM")),this.ebfGetValueObjectJson(currentInputs[0],VariantPool.get("FOT_FONTE")),this.ebfGetValueObjectJson(currentInputs[0],VariantPool.get("USR_CODIGO"))});
	// Every later query and update, and the success reply, use this code.
	currentVariables[7] = this.ebfGetValueObjectJson(this.ebfCreateObjectJSON(currentVariables[5]),VariantPool.get("fot_cod"));
	// GER_FOTO and CGI_CONFIG have no join condition, so the photo row is paired with each config
	// row; FlowConnector1 later reads FOT_ORIGEM from this same result in slot 0.
	currentVariables[0] = this.ebfSQLExecuteQuery("Select   GER_FOTO.FOT_COD,   GER_FOTO.FOT_FONTE,   GER_FOTO.FOT_TAG,   CGI_CONFIG.CFG_FOTO_MEDIA_ALTURA,   CGI_CONFIG.CFG_FOTO_MEDIA_LARGURA,   CGI_CONFIG.CFG_FOTO_PEQUENA_ALTURA,   CGI_CONFIG.CFG_FOTO_PEQUENA_LARGURA,   GER_FOTO.FOT_ORIGEM,   GER_FOTO.FOT_B64_ORIGINAL From   GER_FOTO,   CGI_CONFIG Where   GER_FOTO.FOT_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1,  currentVariables[7], Variant.VARIANT_NULL);
	// The branch runs when ebfSQLEOF returns true (the photo row was found); the else branch sets
	// the error JSON and the method returns that message.
	if(this.ebfSQLEOF(currentVariables[0]).getBoolean()){
		// For a temp dir T and FOT_TAG abc the base path is T\abc, giving T\abc.png,
		// T\abc_media.png and T\abc_pequena.png below.
		currentVariables[2] = this.ebfConcat(this.ebfReplaceAll(this.ebfFileTempDir(),VariantPool.get("\\\\"),VariantPool.get("\\")),VariantPool.get("\\"),this.ebfSQLField(currentVariables[0], VariantPool.get("FOT_TAG")));
		currentVariables[1] = this.ebfFileOpenToWrite(this.ebfConcat(currentVariables[2],VariantPool.get(".png")), Variant.VARIANT_TRUE);
		// The image comes from the request's FOT_B64_ORIGINAL, not from the queried row; it passes
		// through slot 10 into slot 8, is decoded to binary and appended to the PNG before the
		// handle is closed.
		currentVariables[10] = this.ebfGetValueObjectJson(currentInputs[0],VariantPool.get("FOT_B64_ORIGINAL"));
		currentVariables[8] = currentVariables[10];
		this.ebfFileAppend(currentVariables[1], this.ebfBase64ToBinary(currentVariables[8]), Variant.VARIANT_NULL);
		this.ebfFileClose(currentVariables[1]);
		// Reading the file back gives the raw original bytes later stored in FOT_FOTO.
		currentVariables[1] = this.ebfFileOpenToRead(this.ebfConcat(currentVariables[2],VariantPool.get(".png")));
		currentVariables[9] = this.ebfFileReadAllToBytes(currentVariables[1]);
		this.ebfFileClose(currentVariables[1]);
		// Without the PNG the method skips resizing, the UPDATE and the file removal, going
		// straight to FlowConnector1.
		if(this.ebfFileExists(this.ebfConcat(currentVariables[2],VariantPool.get(".png"))).getBoolean()){
			// Width comes before height, both taken from the CGI_CONFIG columns of the queried
			// row.
			this.ebfResizeImage(this.ebfConcat(currentVariables[2],VariantPool.get(".png")), this.ebfConcat(currentVariables[2],VariantPool.get("_media.png")), this.ebfSQLField(currentVariables[0], VariantPool.get("CFG_FOTO_MEDIA_LARGURA")), this.ebfSQLField(currentVariables[0], VariantPool.get("CFG_FOTO_MEDIA_ALTURA")), VariantPool.get("png"));
			currentVariables[1] = this.ebfFileOpenToRead(this.ebfConcat(currentVariables[2],VariantPool.get("_media.png")));
			currentVariables[3] = this.ebfFileReadAllToBytes(currentVariables[1]);
			this.ebfFileClose(currentVariables[1]);
			this.ebfResizeImage(this.ebfConcat(currentVariables[2],VariantPool.get(".png")), this.ebfConcat(currentVariables[2],VariantPool.get("_pequena.png")), this.ebfSQLField(currentVariables[0], VariantPool.get("CFG_FOTO_PEQUENA_LARGURA")), this.ebfSQLField(currentVariables[0], VariantPool.get("CFG_FOTO_PEQUENA_ALTURA")), VariantPool.get("png"));
			currentVariables[1] = this.ebfFileOpenToRead(this.ebfConcat(currentVariables[2],VariantPool.get("_pequena.png")));
			currentVariables[4] = this.ebfFileReadAllToBytes(currentVariables[1]);
			this.ebfFileClose(currentVariables[1]);
// The seven values fill the placeholders in order: the original bytes, then the original, medium
// and small images as data:image/png;base64 strings with newlines removed, then the medium and
// small bytes, and the photo code for the WHERE.
this.ebfSQLExecuteUpdate("UPDATE GER_FOTO SET FOT_FOTO = ?, FOT_B64_ORIGINAL = ?, FOT_B64_MEDIA = ?, FOT_B64_PEQUENA = ?, FOT_MEDIA = ?, FOT_PEQUENA = ? WHERE FOT_COD = ?", 7,  currentVariables[9], this.ebfConcat(VariantPool.get("data:image/png;base64,"),this.ebfReplaceAll(currentVariables[8],VariantPool.get("\n"),VariantPool.get(""))), this.ebfConcat(VariantPool.get("data:image/png;base64,"),this.ebfReplaceAll(this.ebfBytesToBase64(currentVariables[3]),VariantPool.get("\n"),VariantPool.get(""))), this.ebfConcat(VariantPool.get("data:image/png;base64,"),this.ebfReplaceAll(this.ebfBytesToBase64(currentVariables[4]),VariantPool.get("\n"),VariantPool.get(""))), currentVariables[3], currentVariables[4],  currentVariables[7], Variant.VARIANT_NULL);
		}else{
			return this.FlowConnector1( currentVariables, currentInputs);
		}
		// The three temp files are removed only on this path, after the UPDATE has stored their
		// contents.
		this.ebfFileRemove(this.ebfConcat(currentVariables[2],VariantPool.get(".png")));
		this.ebfFileRemove(this.ebfConcat(currentVariables[2],VariantPool.get("_media.png")));
		this.ebfFileRemove(this.ebfConcat(currentVariables[2],VariantPool.get("_pequena.png")));
		return this.FlowConnector1( currentVariables, currentInputs);
	}else{
	// Reached when ebfSQLEOF is false; the method returns this error JSON and neither
	// FlowConnector1 nor FlowExpression22 runs.
	currentVariables[6] = VariantPool.get("{\n\"status\":\"ERRO\", \n\"mensagem\":\"Dados n\u00e3o informados\",\n\"result\":\"Foto n\u00e3o encontrada na tabela. Campo FOT_BASE64_ORIGINAL igual a null\"\n}"); //retorno
	}
	return currentVariables[6];
}//FIM METHODO run
protected Variant FlowExpression22(Variant[] currentVariables, Variant[] currentInputs) throws java.lang.Exception {
// With code 42 the reply is {"status":"OK", "mensagem":"Sucesso","result":42} spread over three
// lines; the code is inserted unquoted.
currentVariables[6] = this.ebfConcat(VariantPool.get("{\"status\":\"OK\", \n\"mensagem\":\"Sucesso\",\n\"result\":"),currentVariables[7],VariantPool.get("}")); //retorno
	return currentVariables[6];
}
protected Variant FlowConnector1(Variant[] currentVariables, Variant[] currentInputs) throws java.lang.Exception {
	// Only FOT_ORIGEM equal to PS sets the person's FOT_COD, with PES_COD taken from the input
	// JSON; every origin ends in the same success reply.
	if(this.isEqual(this.ebfSQLField(currentVariables[0], VariantPool.get("FOT_ORIGEM")),VariantPool.get("PS")).getBoolean()){
this.ebfSQLExecuteUpdate("UPDATE CGI_PESSOA SET FOT_COD = ? WHERE CGI_PESSOA.PES_COD = ?", 2,  currentVariables[7], this.ebfGetValueObjectJson(currentInputs[0],VariantPool.get("PES_COD")), Variant.VARIANT_NULL);
		return this.FlowExpression22( currentVariables, currentInputs);
	}
	return this.FlowExpression22( currentVariables, currentInputs);
}
}//FIM CLASSE GERARFOTOBINARIA
