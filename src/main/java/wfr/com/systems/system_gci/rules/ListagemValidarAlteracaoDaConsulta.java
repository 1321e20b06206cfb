/*
 * Checks a user-edited SQL query for a listing component before applying it. The query is wrapped
 * in an outer select with a false condition and opened on the component's data source, which
 * yields its column count. Any exception goes to the "Listagem - Validar Comando SQL" rule, which
 * writes an error text into the ErroConsulta session attribute. The flow then reads that
 * attribute. On an error, the client rule ListagemTratarErroDaConsulta is called. Over 50 columns,
 * an error message ends the flow. Otherwise an optional stored flow runs, or FlowExpression1
 * applies the query.
 */
package wfr.com.systems.system_gci.rules;

import java.util.ArrayList;
import java.util.List;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemValidarAlteracaoDaConsulta extends WebrunFunctions
{
	public ListagemValidarAlteracaoDaConsulta()
	{
		init();
	}
	
	public ListagemValidarAlteracaoDaConsulta(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData entity)
	{
		super(manager, connection, client, entity);
		init();
	}

	/**
	 * Variable slots by index: 0 parameter list, 1 flow name, 2 stop flag, 3 error text, 4 GUID, 5
	 * opened query, 6 column count. Both run and FlowExpression1 address them only by these
	 * indexes.
	 */
	private void init()
	{
		this.metaData.setReturnType("Variante");
		this.metaData.add("Letras");
		this.metaData.add("Variante");
		this.metaData.add("Inteiro");
		this.metaData.add("Letras");
		
		this.variableNames = new String[] {"Lista de Parametros", "Nome do Fluxo", "Parar", "Erro", "GUID", "Tabela", "Quantidade de Campos"};
		this.inputNames = new String[] {"Consulta", "Execução do Fluxo", "Codigo Componente", "Nome do Componente"};
		
		this.ruleName = "Listagem - Validar Alteração da Consulta";
	}
	
    public Variant run(Variant... inputs) throws Exception
    {
		checkInterrupt();
		
		Variant[] variables = new Variant[7];
		this.currentVariables = variables;
		this.currentInputs = inputs;
		
		variables[0] = VariantPool.get((Object)null);
		variables[1] = VariantPool.get("");
		variables[2] = VariantPool.get(false);
		variables[3] = VariantPool.get((Object)null);
		variables[4] = VariantPool.get((Object)null);
		variables[5] = VariantPool.get((Object)null);
		variables[6] = VariantPool.get(0L);

		// Reset to the text "False" before validating, so an error left by an earlier call is not
		// taken as one from this query. The later comparison relies on this exact text.
		ebfSetSessionAttribute(VariantPool.get("ErroConsulta"), 
				VariantPool.get("False"), 
				Variant.VARIANT_FALSE);
		
		try
		{
			// The value stored under "Guid" followed by the component code identifies the form
			// whose component properties are read here and written in FlowExpression1.
			variables[4] = ebfGetSessionAttribute(
					ebfConcat(
							VariantPool.get("Guid"),
							inputs[2]
					), 
					Variant.VARIANT_FALSE
			);
			
			// With "where 1=2" the wrapped query returns no rows but still exposes its columns.
			// For example, "select a, b from T" becomes "select * from (select a, b from T)
			// Listagem where 1=2", which counts 2 columns.
			variables[5] = ebfOpenAdvancedQuery(
					ebfConcat(
							VariantPool.get("select * from ("),
							inputs[0],
							VariantPool.get(") Listagem\n"),
							VariantPool.get("where 1=2\n")
					), 
					ebfGetAditionalConnection(
							ebfGetComponentProperty(
									variables[4], 
									inputs[3], 
									VariantPool.get("FonteDeDados")
							)
					), 
					Variant.VARIANT_NULL, 
					Variant.VARIANT_NULL
			);
			
			// Stays 0 if anything earlier in the try block throws.
			variables[6] = toLong(ebfColumnCount(variables[5]));
		}
		catch (Exception e)
		{ 
			List parameter = new ArrayList(4);
			
			// The cause message is passed only when it is non-null and non-empty; otherwise null
			// fills that slot. The list then holds the message, the cause message and the
			// exception.
			boolean causaMessage = e.getCause() != null && e.getCause().getMessage() != null && e.getCause().getMessage().length() > 0;
			
			parameter.add(VariantPool.get(e.getMessage()));
			parameter.add(VariantPool.get(causaMessage ? e.getCause().getMessage() : null));
			parameter.add(VariantPool.get(e));
			
			// The called rule stores "Consulta Inválida:" plus the message in ErroConsulta, which
			// sends the flow below into the error branch.
			callRule(this, "Listagem - Validar Comando SQL", isDevelopmentMode(),	parameter);
		} 
		
		variables[3] = ebfGetSessionAttribute(
				VariantPool.get("ErroConsulta"), 
				Variant.VARIANT_FALSE
		);
			
		if (isEqual(variables[3], 
				VariantPool.get("False")).getBoolean())
		{
			// The limit is strictly greater than 50. A 50-column query passes, while 51 columns
			// show the message and return null through FlowEnd3.
			if (isGreater(variables[6], VariantPool.get(50L)).getBoolean())
			{
				ebfShowMainMessage(VariantPool.get(""));
				
				WFRRuleActivities.ActErrorMessage(manager, connection, client, fields,
						new Variant[] {VariantPool.get("Não é possível inserir mais de 50 campos na consulta!")}
				);
	
				return FlowEnd3(variables, inputs);
			}
			
			ebfSetSessionAttribute(
					VariantPool.get("MalaDiretaJson"), 
					Variant.VARIANT_NULL, 
					Variant.VARIANT_FALSE
			);
			
			// With no flow-execution list, the query is applied directly. Otherwise element 2 is
			// the parameter list and element 2 of element 1 is the flow name. The query is stored
			// as the first parameter before the flow runs.
			if (isNullOrEmpty(inputs[1]).getBoolean())
			{
				return FlowExpression1(variables, inputs);
			}
			else
			{
				variables[0] = ebfGetElementFromList(inputs[1], VariantPool.get(2L));
				variables[1] = ebfGetElementFromList(ebfGetElementFromList(inputs[1], VariantPool.get(1L)), VariantPool.get(2L));
				variables[0] = ebfSetElementAtList(variables[0], inputs[0], VariantPool.get(1L));
				variables[2] = ebfFlowExecute(variables[1], variables[0]);
				
				// A true result means the flow takes over: the client shows a wait message and
				// null is returned without calling FlowExpression1. A false result applies the
				// query here.
				if (toBoolean(variables[2]).getBoolean())
				{
					client.callJSRule("ListagemExibirMensagemDeImpressao", 
							fields, 
							new Variant[] {inputs[2], Variant.VARIANT_FALSE, VariantPool.get("Aguarde ... Alterando campos!")}
					);
	
					return Variant.VARIANT_NULL;
				}
				else
				{
					return FlowExpression1(variables, inputs);
				}
			}
		} 
		else 
		{
			client.callJSRule("ListagemTratarErroDaConsulta", 
					fields, 
					new Variant[] {inputs[2], variables[3]}
			);
			
			return FlowEnd3(variables, inputs);
		} 
	}

	protected Variant FlowEnd3(Variant[] variables, Variant[] inputs) throws Exception
	{
		return Variant.VARIANT_NULL;
	}

	protected Variant FlowExpression1(Variant[] variables, Variant[] inputs) throws Exception
	{
		// Writes the query into the component's SQL property and clears the session entry keyed by
		// component name plus code. It then asks the client to remove the previous component by
		// name and code, and returns the query itself.
		ebfSetComponentProperty(variables[4],
				inputs[3],
				VariantPool.get("SQL"),
				inputs[0]
		);

		ebfSetSessionAttribute(
				ebfConcat(
						inputs[3], 
						inputs[2]
				), 
				Variant.VARIANT_NULL, 
				Variant.VARIANT_FALSE
		);
		
		client.callJSRule("ListagemRemoverComponenteAnterior", 
				fields, 
				new Variant[] {ebfMapCreateFromList(
						ebfListParamsCreate(VariantPool.get("Nome"), inputs[3]),
						ebfListParamsCreate(VariantPool.get("Codigo"), inputs[2])
				)}
		);

		return inputs[0];
	}
}
