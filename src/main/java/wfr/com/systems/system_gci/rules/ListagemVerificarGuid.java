/*
 * Returns the GUID found in the JSON properties held in the session under component name plus
 * code. When none is found, the given main GUID is written there through "Listagem - Definir Valor
 * a Json na Memória" and returned instead.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemVerificarGuid extends WebrunFunctions
{
	public ListagemVerificarGuid()
	{
		init();
	}
	
	public ListagemVerificarGuid(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData entity)
	{
		super(manager, connection, client, entity);
		init();
	}

	private void init()
	{
		this.metaData.setReturnType("Letras");
		this.metaData.add("Inteiro");
		this.metaData.add("Letras");
		this.metaData.add("Letras");
		
		this.variableNames = new String[] {"Guid", "Json Propriedades"};
		this.inputNames = new String[] {"Codigo Componente", "Guid Princiapl", "Nome do Componentes"};
		
		this.ruleName = "Listagem - Verificar Guid";
	}
	
    public Variant run(Variant... inputs) throws Exception
    {
		checkInterrupt();
		
		Variant[] variables = new Variant[2];
		this.currentVariables = variables;
		this.currentInputs = inputs;
		
		variables[0] = VariantPool.get("");
		variables[1] = VariantPool.get((Object)null);
	
		// The key is the component name followed by the code, the same form that "Listagem -
		// Validar Variável de Propriedades" fills with a map.
		variables[1] = ebfGetSessionAttribute(
				ebfConcat(
						inputs[2],
						inputs[0]
				), 
				Variant.VARIANT_FALSE
		);
		
		variables[0] = ebfGetValueObjectJson(
				variables[1], 
				VariantPool.get("GUID")
		);
		
		// A null or empty GUID counts as missing. An existing one is returned unchanged and the
		// main GUID input is ignored.
		if (isNullOrEmpty(variables[0]).getBoolean())
		{
			callRule(this, 
					"Listagem - Definir Valor a Json na Memória", 
					developmentMode, new Variant[] {
							ebfConcat(
									inputs[2],
									inputs[0]
							),
							inputs[1],
							VariantPool.get("GUID")
					}
			);
					
			// The input is returned directly rather than reread from the session, so the result
			// does not depend on how the store step went.
			variables[0] = inputs[1];	
			
			return FlowEnd2(variables, inputs);
		}
		else 
		{
			return FlowEnd2(variables, inputs);
		}
    }

	protected Variant FlowEnd2(Variant[] variables, Variant[] inputs) throws Exception
	{
		return variables[0];
	}
}
