/*
 * Error handler for a failed listing query: it stores "Consulta Inválida:" followed by the error
 * message in the ErroConsulta session attribute and returns null. Only the first of its three
 * inputs is used.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemValidarComandoSql extends WebrunFunctions
{
	public ListagemValidarComandoSql()
	{
		init();
	}
	
	public ListagemValidarComandoSql(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData entity)
	{
		super(manager, connection, client, entity);
		init();
	}

	private void init()
	{
		this.metaData.add("Letras");
		this.metaData.add("Letras");
		this.metaData.add("Letras");
		
		this.variableNames = new String[] {};
		this.inputNames = new String[] {"Mensagem", "Causa", "Exceção"};
		
		this.ruleName = "Listagem - Validar Comando SQL";
	}
	
    public Variant run(Variant... inputs) throws Exception
    {
		checkInterrupt();
		
		Variant[] variables = new Variant[0];
		this.currentVariables = variables;
		this.currentInputs = inputs;
		
		// Any value other than the text "False" here is read by "Listagem - Validar Alteração da
		// Consulta" as an error and passed on to the client.
		ebfSetSessionAttribute(
				VariantPool.get("ErroConsulta"),
				ebfConcat(
						VariantPool.get("Consulta Inválida:"),
						inputs[0]
				),
				Variant.VARIANT_FALSE
		);
			
		return Variant.VARIANT_NULL;
    }
}
