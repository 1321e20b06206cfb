/*
 * Reads a whole file as UTF-8 text and returns it twice in a parameter list: first as read, then
 * URL-encoded as UTF-8. The file is opened, read and closed before the list is built.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemTemplateLerArquivo extends WebrunFunctions {

	public ListagemTemplateLerArquivo() 
	{
		init();
	}
	
	public ListagemTemplateLerArquivo(WFRRuleManager ruleManager, DBConnection dbConnection,
			WFRRuleClient ruleClient,
			WFRFormData formData) 
	{
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init() 
	{
		metaData.setReturnType("Variante");
		metaData.add("Letras");
		
		variableNames = new String[]{
				"Arquivo",
				"Conte\u00fado do Arquivo"
		};
		
		inputNames = new String[]{
				"Caminho do Arquivo"
		};
		
		ruleName = "Listagem - Template - Ler Arquivo";
	}
	
	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();
				
		Variant[] variables = new Variant[]{
				VariantPool.get((Object)null),
				VariantPool.get("")
		};
		currentVariables = variables;
		
		this.currentInputs = inputs;
		
		/* RULE BODY */
		
		variables[0] = ebfFileOpenToRead(inputs[0]);
		
		variables[1] = ebfFileReadContentWithCharset(variables[0], VariantPool.get("utf-8"));
		
		ebfFileClose(variables[0]);
		
		// Element 1 is the raw text and element 2 is its encoded form, which
		// ListagemTemplateDecodificarConteudo turns back into the text of element 1.
		return ebfListParamsCreate(variables[1], ebfURLEncoder(variables[1], VariantPool.get("utf-8")));
		
		/* END RULE BODY */
	}
}
