/*
 * Makes sure a session attribute keyed by the component name followed by its code holds a map.
 * When that entry is null or empty, a new map object is stored; otherwise it is left alone. Both
 * paths end in FlowEnd1 and return null.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemValidarVariavelDePropriedades extends WebrunFunctions
{
	public ListagemValidarVariavelDePropriedades()
	{
		init();
	}
	
	public ListagemValidarVariavelDePropriedades(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData entity)
	{
		super(manager, connection, client, entity);
		init();
	}

	private void init()
	{
		this.metaData.add("Letras");
		this.metaData.add("Inteiro");
		
		this.variableNames = new String[] {};
		this.inputNames = new String[] {"Nome Componente", "Código"};
		
		this.ruleName = "Listagem - Validar Variável de Propriedades";
	}
	
    @SuppressWarnings({"unchecked", "rawtypes"})
	public Variant run(Variant... inputs) throws Exception
    {
		checkInterrupt();
		
		Variant[] variables = new Variant[0];
		this.currentVariables = variables;
		this.currentInputs = inputs;
		
		// The key is a plain concatenation with no separator, so name "Lista" and code 12 give
		// "Lista12". The same key form is read by "Listagem - Verificar Guid" and cleared when a
		// query is applied.
		if(isNullOrEmpty(
				ebfGetSessionAttribute(
						ebfConcat(
							inputs[0],
							inputs[1]
						), 
						Variant.VARIANT_FALSE
					)
				).getBoolean())
		{
				ebfSetSessionAttribute(
							ebfConcat(
									inputs[0],
									inputs[1]
							), 
							ebfMapCreateObject(), 
							Variant.VARIANT_FALSE
					);
				
				return FlowEnd1(variables, inputs);
		}
		else
		{
			return FlowEnd1(variables, inputs);
		}
    }

	protected Variant FlowEnd1(Variant[] variables, Variant[] inputs) throws Exception
	{
		return Variant.VARIANT_NULL;
	}
}
