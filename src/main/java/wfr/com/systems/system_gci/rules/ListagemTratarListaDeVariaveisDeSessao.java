/*
 * Collects the session-function parameters of a SQL text into a JSON object. The parameter names
 * and their values come from the SQL as two parallel lists. Every name containing FUNCAO_sessao is
 * stored together with the value at the same position. Other parameters are skipped, and a SQL
 * text without parameters yields {}.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemTratarListaDeVariaveisDeSessao extends WebrunFunctions {

	public ListagemTratarListaDeVariaveisDeSessao() 
	{
		init();
	}
	
	public ListagemTratarListaDeVariaveisDeSessao(WFRRuleManager ruleManager, DBConnection dbConnection,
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
				"Lista de Filtros",
				"tamanho",
				"Lista de Valores",
				"Filtro",
				"Retorno"
		};
		
		inputNames = new String[]{
				"SQL"
		};
		
		ruleName = "Listagem - Tratar lista de vari\u00e1veis de Sess\u00e3o";
	}
	
	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();
				
		Variant[] variables = new Variant[] {
			VariantPool.get((Object)null),
			VariantPool.get(0L),
			VariantPool.get((Object)null),
			VariantPool.get(""),
			VariantPool.get((Object)null)
		};
		currentVariables = variables;
		
		this.currentInputs = inputs;
		
		/* RULE BODY */
		
		variables[4] = ebfCreateObjectJSON(VariantPool.get("{}"));
		variables[0] = ebfSQLParameterList(inputs[0]);
		variables[2] = ebfSQLParameterListValue(inputs[0]);
		// The count starts at the list length and the loop stops when it reaches 0, so positions
		// from the length down to 1 are read. The name list and the value list are both indexed
		// with that same position.
		variables[1] = ebfListLength(variables[0]);
		
		// walks the parameter list from the last element down to the first
		while ((isGreater(variables[1], VariantPool.get(0L))).getBoolean()){
			checkInterrupt();
			variables[3] = ebfGetElementFromList(variables[0], variables[1]);
			// This is a substring test, so any parameter name that merely contains FUNCAO_sessao
			// qualifies.
			if((ebfSearchSubstring(variables[3], VariantPool.get("FUNCAO_sessao"))).getBoolean()){
				variables[4] = ebfUpdateValueObjectJson(variables[4], variables[3],
						ebfGetElementFromList(variables[2], variables[1]));
				FLOW_EXPRESSION5: {
					variables[1] = oprSubtract(variables[1], VariantPool.get(1.0));
				}
			} else {
				FLOW_EXPRESSION5: {
					variables[1] = oprSubtract(variables[1], VariantPool.get(1.0));
				}
			}
		}
		
		return variables[4];
		/* END RULE BODY */
	}
}
