/*
 * Regenerates the base64 and resized forms of a photo already stored as bytes in GER_FOTO, then
 * links the photo to its owner record. run selects the photo by the input code, writes its bytes
 * to a temp PNG, makes medium and small copies with the CGI_CONFIG sizes, and stores all three as
 * data-URI strings plus the resized bytes. FlowConnector1 then chooses by FOT_ORIGEM which table,
 * if any, receives the photo code. Every path returns VARIANT_NULL, so the outcome shows only in
 * the database.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GerarFotosEmBase64 extends WebrunFunctions {

	public GerarFotosEmBase64() {
		init();
	}

	public GerarFotosEmBase64(WFRRuleManager rulem, DBConnection con, WFRRuleClient ruleClient, WFRFormData currentForm) {
		super(rulem,con,ruleClient,currentForm);
		init();
	}

	private void init() {
		metaData.add("Inteiro");
		
		variableNames = new String[]{"tabela foto","Foto","nome arq","Foto media","foto pequena"};
		inputNames = new String[]{"cod foto"};		
		ruleName = "Gerar fotos em base64";
	}

	public Variant run( Variant ...currentInputs) throws java.lang.Exception {
				checkInterrupt();
				Variant[] currentVariables = new Variant[5];
				this.currentVariables = currentVariables;
				this.currentInputs = currentInputs;
		currentVariables[0] = VariantPool.get((java.lang.Object)null); //tabela foto
		currentVariables[1] = VariantPool.get((java.lang.Object)null); //Foto
		currentVariables[2] = VariantPool.get(""); //nome arq
		currentVariables[3] = VariantPool.get((java.lang.Object)null); //Foto media
		currentVariables[4] = VariantPool.get((java.lang.Object)null); //foto pequena
		// The FOT_FOTO Is Not Null filter excludes photos without stored bytes; CGI_CONFIG is
		// listed without a join condition, and FlowConnector1 reads FOT_ORIGEM from this result.
		currentVariables[0] = this.ebfSQLExecuteQuery("Select   GER_FOTO.FOT_COD,   GER_FOTO.FOT_FONTE,   GER_FOTO.FOT_FOTO,   GER_FOTO.FOT_TAG,   CGI_CONFIG.CFG_FOTO_MEDIA_ALTURA,   CGI_CONFIG.CFG_FOTO_MEDIA_LARGURA,   CGI_CONFIG.CFG_FOTO_PEQUENA_ALTURA,   CGI_CONFIG.CFG_FOTO_PEQUENA_LARGURA,   GER_FOTO.FOT_ORIGEM From   GER_FOTO,   CGI_CONFIG Where (   (GER_FOTO.FOT_COD = ?) And   (GER_FOTO.FOT_FOTO Is Not Null))   /*WHERE_ADD*/ /*ORDER_NEW*/", 1,  currentInputs[0], Variant.VARIANT_NULL);
		// When ebfSQLEOF is false nothing is written and FlowConnector1 is not called.
		if(this.ebfSQLEOF(currentVariables[0]).getBoolean()){
			// The temp dir is used as returned, so tag abc under dir T gives the base path T\abc
			// for all three files.
			currentVariables[2] = this.ebfConcat(this.ebfFileTempDir(),VariantPool.get("\\"),this.ebfSQLField(currentVariables[0], VariantPool.get("FOT_TAG")));
			currentVariables[1] = this.ebfFileOpenToWrite(this.ebfConcat(currentVariables[2],VariantPool.get(".png")), Variant.VARIANT_TRUE);
			// The stored FOT_FOTO bytes are written unchanged, so the PNG matches the database
			// copy.
			this.ebfFileAppend(currentVariables[1], this.ebfSQLField(currentVariables[0], VariantPool.get("FOT_FOTO")), Variant.VARIANT_NULL);
			this.ebfFileClose(currentVariables[1]);
			// If the PNG is absent FlowConnector1 still runs, but no UPDATE is made and no temp
			// file is removed.
			if(this.ebfFileExists(this.ebfConcat(currentVariables[2],VariantPool.get(".png"))).getBoolean()){
				// Width precedes height, both read from the CGI_CONFIG columns of the current row.
				this.ebfResizeImage(this.ebfConcat(currentVariables[2],VariantPool.get(".png")), this.ebfConcat(currentVariables[2],VariantPool.get("_media.png")), this.ebfSQLField(currentVariables[0], VariantPool.get("CFG_FOTO_MEDIA_LARGURA")), this.ebfSQLField(currentVariables[0], VariantPool.get("CFG_FOTO_MEDIA_ALTURA")), VariantPool.get("png"));
				currentVariables[1] = this.ebfFileOpenToRead(this.ebfConcat(currentVariables[2],VariantPool.get("_media.png")));
				currentVariables[3] = this.ebfFileReadAllToBytes(currentVariables[1]);
				this.ebfFileClose(currentVariables[1]);
				this.ebfResizeImage(this.ebfConcat(currentVariables[2],VariantPool.get(".png")), this.ebfConcat(currentVariables[2],VariantPool.get("_pequena.png")), this.ebfSQLField(currentVariables[0], VariantPool.get("CFG_FOTO_PEQUENA_LARGURA")), this.ebfSQLField(currentVariables[0], VariantPool.get("CFG_FOTO_PEQUENA_ALTURA")), VariantPool.get("png"));
				currentVariables[1] = this.ebfFileOpenToRead(this.ebfConcat(currentVariables[2],VariantPool.get("_pequena.png")));
				currentVariables[4] = this.ebfFileReadAllToBytes(currentVariables[1]);
				this.ebfFileClose(currentVariables[1]);
	// Six values in placeholder order: the original base64 is built from FOT_FOTO itself, and each
	// base64 string gets the data:image/png;base64 prefix with newlines removed; then come the
	// medium and small bytes and the input code for the WHERE.
	this.ebfSQLExecuteUpdate("UPDATE GER_FOTO SET FOT_B64_ORIGINAL = ?, FOT_B64_MEDIA = ?, FOT_B64_PEQUENA = ?, FOT_MEDIA = ?, FOT_PEQUENA = ? WHERE FOT_COD = ?", 6,  this.ebfConcat(VariantPool.get("data:image/png;base64,"),this.ebfReplaceAll(this.ebfBytesToBase64(this.ebfSQLField(currentVariables[0], VariantPool.get("FOT_FOTO"))),VariantPool.get("\n"),VariantPool.get(""))), this.ebfConcat(VariantPool.get("data:image/png;base64,"),this.ebfReplaceAll(this.ebfBytesToBase64(currentVariables[3]),VariantPool.get("\n"),VariantPool.get(""))), this.ebfConcat(VariantPool.get("data:image/png;base64,"),this.ebfReplaceAll(this.ebfBytesToBase64(currentVariables[4]),VariantPool.get("\n"),VariantPool.get(""))), currentVariables[3], currentVariables[4],  currentInputs[0], Variant.VARIANT_NULL);
			}else{
				this.FlowConnector1( currentVariables, currentInputs);
				return Variant.VARIANT_NULL;
			}
			this.ebfFileRemove(this.ebfConcat(currentVariables[2],VariantPool.get(".png")));
			this.ebfFileRemove(this.ebfConcat(currentVariables[2],VariantPool.get("_media.png")));
			this.ebfFileRemove(this.ebfConcat(currentVariables[2],VariantPool.get("_pequena.png")));
			// Runs after the temp files are removed; its result is discarded.
			this.FlowConnector1( currentVariables, currentInputs);
			return Variant.VARIANT_NULL;
		}
		return Variant.VARIANT_NULL;
	}//FIM METHODO run
	protected Variant FlowConnector1(Variant[] currentVariables, Variant[] currentInputs) throws java.lang.Exception {
		if(this.isEqual(this.ebfSQLField(currentVariables[0], VariantPool.get("FOT_ORIGEM")),VariantPool.get("PS")).getBoolean()){
	// The subquery yields this photo only when exactly one photo with bytes shares its FOT_ORIGEM
	// and FOT_ID_ORIGEM; with two such photos it yields no row and so NULL. Only the person whose
	// PES_COD equals the photo's FOT_ID_ORIGEM and whose FOT_COD is still NULL is updated, so a
	// later photo never replaces an existing link.
	this.ebfSQLExecuteUpdate("UPDATE CGI_PESSOA SET FOT_COD = (\nselect\nGER_FOTO.FOT_COD\nFROM GER_FOTO\nWHERE\n(select count(ft.fot_cod) from GER_FOTO AS ft where ft.fot_ORIGEM = GER_FOTO.fot_ORIGEM and ft.fot_ID_ORIGEM = GER_foto.fot_ID_ORIGEM AND ft.FOT_FOTO is not null) = 1\nAND GER_foto.fot_COD = ? \n)\n\nWHERE CGI_PESSOA.PES_COD = (\nSELECT GER_foto.fot_ID_ORIGEM FROM GER_foto WHERE GER_foto.fot_COD = ?)\nAND CGI_PESSOA.fot_COD IS NULL", 2,  currentInputs[0], currentInputs[0], Variant.VARIANT_NULL);
		return Variant.VARIANT_NULL;
	}else if(this.isEqual(this.ebfSQLField(currentVariables[0], VariantPool.get("FOT_ORIGEM")),VariantPool.get("LOGO_CENTRAL")).getBoolean()){
	// The three logo origins update CGI_CONFIG with no WHERE clause, so every config row takes the
	// code; any other origin changes nothing.
	this.ebfSQLExecuteUpdate("UPDATE CGI_CONFIG SET FOT_COD_LOGO_CENTRAL = ?", 1,  currentInputs[0], Variant.VARIANT_NULL);
	return Variant.VARIANT_NULL;
	}else if(this.isEqual(this.ebfSQLField(currentVariables[0], VariantPool.get("FOT_ORIGEM")),VariantPool.get("LOGO_PEQUENA")).getBoolean()){
	this.ebfSQLExecuteUpdate("UPDATE CGI_CONFIG SET FOT_COD_LOGO_PEQUENA = ?", 1,  currentInputs[0], Variant.VARIANT_NULL);
	return Variant.VARIANT_NULL;
	}else if(this.isEqual(this.ebfSQLField(currentVariables[0], VariantPool.get("FOT_ORIGEM")),VariantPool.get("LOGO_ICONE")).getBoolean()){
	this.ebfSQLExecuteUpdate("UPDATE CGI_CONFIG SET FOT_COD_LOGO_ICONE = ?", 1,  currentInputs[0], Variant.VARIANT_NULL);
	return Variant.VARIANT_NULL;
	}
	return Variant.VARIANT_NULL;
}
}//FIM CLASSE GERARFOTOSEMBASE64
