/*
 * URL-decodes its single text input as UTF-8 and returns it, undoing the encoding applied by
 * ListagemSalvarVersaoRelatorio and ListagemTemplateLerArquivo.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemTemplateDecodificarConteudo extends WebrunFunctions {

	public ListagemTemplateDecodificarConteudo() 
	{
		init();
	}
	
	public ListagemTemplateDecodificarConteudo(WFRRuleManager ruleManager, DBConnection dbConnection,
			WFRRuleClient ruleClient,
			WFRFormData formData) 
	{
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init() 
	{
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		
		variableNames = new String[]{
		};
		
		inputNames = new String[]{
				"conteudo"
		};
		
		ruleName = "Listagem - Template - Decodificar Conte\u00fado";
	}
	
	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();
				
		// The rule needs no locals, so the registered variable array is empty, matching the empty
		// variableNames.
		currentVariables = new Variant[]{
			
		};
		
		this.currentInputs = inputs;
		
		/* RULE BODY */
		
		inputs[0] = ebfURLDecoder(inputs[0], VariantPool.get("utf-8"));
		
		// The decoded value also replaces inputs[0] in the array the caller passed in.
		return inputs[0];
		
		/* END RULE BODY */
	}
}
