/*
 * Saves a report version as a file. First the rule "Listagem - Obter Diretório do Relatório"
 * resolves the target path from the component code, version name and component name. Then
 * "Listagem - Atualizar SQL no Json" refreshes the SQL inside the report JSON. The result is
 * URL-encoded as UTF-8 and written to that path. The file is opened, appended to and closed within
 * the same call, and the rule returns null.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemSalvarVersaoRelatorio extends WebrunFunctions {

	public ListagemSalvarVersaoRelatorio() 
	{
		init();
	}
	
	public ListagemSalvarVersaoRelatorio(WFRRuleManager ruleManager, DBConnection dbConnection,
			WFRRuleClient ruleClient,
			WFRFormData formData) 
	{
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init() 
	{
		// No return type is set, which matches the null result. The seven entries describe the
		// inputs in order.
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("L\u00f3gico");
		
		variableNames = new String[]{
				"Arquivo",
				"Diret\u00f3rio",
				"Nome do Contexto",
				"Diret\u00f3rio de Configuracao",
				"SQLRel"
		};
		
		inputNames = new String[]{
				"texto json",
				"Codigo Componente",
				"Nome Ver\u00e3o",
				"Nome do Componente",
				"Salvar em Banco",
				"Usu\u00e1rio",
				"J\u00e1 Existe?"
		};
		
		ruleName = "Listagem - Salvar Vers\u00e3o Relat\u00f3rio";
	}
	
	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();
		
		/* BEGIN RULE BODY */
		
		Variant[] variables = new Variant[]{
					VariantPool.get((Object)null),
					VariantPool.get(""),
					VariantPool.get(""),
					VariantPool.get(""),
					VariantPool.get("")
		};
		currentVariables = variables;
		
		this.currentInputs = inputs;
		
		variables[1] = callRule(this, "Listagem - Obter Diret\u00f3rio do Relat\u00f3rio", developmentMode,
				new Variant[]{
				inputs[1],
				inputs[2],
				inputs[3],
				Variant.VARIANT_NULL});
		
		inputs[0] = callRule(this, "Listagem - Atualizar SQL no Json", developmentMode,
				new Variant[]{
				inputs[0],
				inputs[3],
				inputs[2]});
		
		variables[0] = ebfFileOpenToWrite(variables[1], Variant.VARIANT_FALSE);		
		
		// Encoding stores the JSON as a single URL-safe string, and
		// ListagemTemplateDecodificarConteudo performs the matching UTF-8 decode.
		inputs[0] = ebfURLEncoder(inputs[0], VariantPool.get("utf-8"));
		
		ebfFileAppend(variables[0], inputs[0], VariantPool.get("UTF-8"));
		
		ebfFileClose(variables[0]);

		
		return Variant.VARIANT_NULL;
		
		/* END RULE BODY */
	}
}
