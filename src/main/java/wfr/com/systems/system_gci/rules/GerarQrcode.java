/*
 * Downloads a 150 by 150 QR code image for the input text into a temp PNG named with a fresh GUID.
 * After the download the file is opened and closed, and run returns VARIANT_NULL, so the caller
 * receives neither the path nor the image.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GerarQrcode extends WebrunFunctions {

	public GerarQrcode() {
		init();
	}

	public GerarQrcode(WFRRuleManager rulem, DBConnection con, WFRRuleClient ruleClient, WFRFormData currentForm) {
		super(rulem,con,ruleClient,currentForm);
		init();
	}

	private void init() {
		metaData.add("Letras");
		
		variableNames = new String[]{"Link","TabSelo","Arquivo","CaminhoArquivo"};
		inputNames = new String[]{"TextoQRCodde"};		
		ruleName = "Gerar QRCode";
	}

public Variant run( Variant ...currentInputs) throws java.lang.Exception {
			checkInterrupt();
			Variant[] currentVariables = new Variant[4];
			this.currentVariables = currentVariables;
			this.currentInputs = currentInputs;
	currentVariables[0] = VariantPool.get(""); //Link
	currentVariables[1] = VariantPool.get((java.lang.Object)null); //TabSelo
	currentVariables[2] = VariantPool.get((java.lang.Object)null); //Arquivo
	currentVariables[3] = VariantPool.get(""); //CaminhoArquivo
	// The input is appended as given, so text ABC makes the URL end in &chl=ABC; nothing in this
	// code encodes it.
	currentVariables[0] = this.ebfConcat(VariantPool.get("https://chart.googleapis.com/chart?chs=150x150&cht=qr&chl="),currentInputs[0]);
	currentVariables[3] = this.ebfConcat(this.ebfFileTempDir(),VariantPool.get("\\"),this.ebfGenerateGUID(),VariantPool.get(".png"));
	this.alxDownloadFile(currentVariables[0], currentVariables[3]);
	currentVariables[2] = this.ebfFileOpenToRead(currentVariables[3]);
	this.ebfFileClose(currentVariables[2]);
	return Variant.VARIANT_NULL;
}//FIM METHODO run
}//FIM CLASSE GERARQRCODE
