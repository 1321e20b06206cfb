/*
 * Reads the file at the input path as UTF-8 text and derives a file name from that path by
 * removing the temporary directory and then the backslashes. run then checks the form mode: a form
 * in browser mode is first switched to insert mode. Every branch, either through finalizar or
 * directly, ends in preencherCampos, which writes the content and the name into two components of
 * the same form. The rule always returns a null Variant.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class JasperLerArquivoJrxml extends WebrunFunctions {
	public JasperLerArquivoJrxml() {
		super();
		init();
	}

	public JasperLerArquivoJrxml(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
		super(manager, connection, client, fields);
		init();
	}

	private void init() {
		metaData.setReturnType("Inteiro");
		metaData.add("Letras");
		variableNames = new String[] { "Arquivo", "Conteudo Arquivo", "Nome Arquivo","Dir. Arq. Temp" };
		inputNames = new String[] { "CaminhoArquivo" };
		ruleName = "Jasper - Ler arquivo jrxml";
	}
	
	public Variant run(Variant ...inputs) throws Exception {
		 
		checkInterrupt();

		
		Variant vc[] = new Variant[4];
		currentVariables =  vc;
		currentInputs = inputs;

		vc[0] = VariantPool.get((Object)null);
		vc[1] = VariantPool.get("");
		vc[2] = VariantPool.get("");
		vc[3] = VariantPool.get("");
		
		// The handle in vc[0] is needed only for this read and is closed before the name and form
		// steps.
		vc[0]=ebfFileOpenToRead(inputs[0]);
		vc[1]=ebfFileReadContentWithCharset(vc[0], VariantPool.get("utf-8"));
		ebfFileClose(vc[0]);
		
			
		// vc[3] is the temp directory after ebfReplaceAll on its backslashes. ebfReplace then
		// removes that text from the input path, and a second ebfReplaceAll drops the remaining
		// backslashes, leaving the name in vc[2].
		vc[3]=ebfReplaceAll(ebfFileTempDir(), VariantPool.get("\\\\"), VariantPool.get("\\"));
		vc[2]=ebfReplace(inputs[0], vc[3], VariantPool.get(""));
		vc[2]=ebfReplaceAll(vc[2], VariantPool.get("\\"), VariantPool.get(""));
		Variant aVariant=ebfFormIsInInsertMode();
		if(aVariant.getBoolean()==false)
		{
			aVariant=ebfFormIsInBrowserMode();
			if(aVariant.getBoolean()==true)
			{
				
				aVariant=ebfFormInsertMode();
				return finalizar(vc, inputs);
			}
			else
				return finalizar(vc, inputs);
		}
		
		return preencherCampos(vc, inputs);

	}

	/**
	 * The content goes to TMAKERMEMO and the name to EDTREL_NOME, both on the form identified by
	 * the same key.
	 */
	protected Variant preencherCampos(Variant[] vc, Variant[] inputs) throws Exception{
		ebfFormChangeComponentValue(VariantPool.get("{0116F7C9-06E9-42FA-9BF8-F0FC200EA8C2}"), VariantPool.get("TMAKERMEMO"),
				vc[1]);
		ebfFormChangeComponentValue(VariantPool.get("{0116F7C9-06E9-42FA-9BF8-F0FC200EA8C2}"),VariantPool.get("EDTREL_NOME"), vc[2]);
		return Variant.VARIANT_NULL;
	}
	
	protected Variant finalizar(Variant[] vc, Variant[] inputs) throws Exception{
		
		return preencherCampos(vc, inputs);
	}
	
}
