/*
 * Writes a JRXML text to Template.jrxml in the temporary directory and then starts a download of
 * it. When the content input is null or empty, the text comes from the rule Listagem - Obter
 * Template Padrão instead.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemBaixarTemplate extends WebrunFunctions {

    public ListagemBaixarTemplate()
    {
		super();
		init();
	}
	
	public ListagemBaixarTemplate(WFRRuleManager ruleManager, DBConnection jvpi, WFRRuleClient client, WFRFormData formData)
    {
		super(ruleManager, jvpi, client, formData);
		init();
	}
	
	private void init() 
	{
		metaData.add("Letras");
		metaData.add("Letras");
		this.variableNames = new String[] {"Arquivo"};
		this.inputNames = new String[] {"Conteúdo","Nome"};
		this.ruleName = "Listagem - Baixar Template";
	}

    @Override
    public Variant run(Variant... in) throws Exception
	{
		checkInterrupt();
		currentVariables = new Variant[1];
		currentInputs = in;

		currentVariables[0] = VariantPool.get((Object) null);
		currentVariables[0] = ebfFileOpenToWrite(
			ebfConcat(
				ebfFileTempDir(),
				VariantPool.get("/Template.jrxml")
			),
			Variant.VARIANT_FALSE
		);

		ebfFileAppend(
			currentVariables[0],
			isNullOrEmpty(
				in[0]
			).getBoolean() ? 
			callRule(this,
				"Listagem - Obter Template Padrão",
				developmentMode,
				(Variant[]) null
			) : 
			in[0],
			VariantPool.get("utf-8")
		);

		// Closed before the download starts so that the written text is complete first.
		ebfFileClose(
			currentVariables[0]
		);

		// The download path, tmp/Template.jrxml, is relative and is not built from ebfFileTempDir
		// like the write path. Renaming the file means changing both.
		ebfDonwloadStart(
			VariantPool.get("tmp/Template.jrxml"),
			Variant.VARIANT_TRUE
		);

        return Variant.VARIANT_NULL; 
    }
}
