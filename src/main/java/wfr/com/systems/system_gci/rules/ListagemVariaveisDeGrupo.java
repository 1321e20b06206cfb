/*
 * Builds JasperReports group variables as XML for a listing. For each group name in the list, from
 * position 1 up to its length, it builds one variable element. That element is either a Long Count
 * or a Sum over the given field. Each element is parsed through "Listagem - Obter Raiz" and
 * inserted under a root element, and the children of that root are the result. The txt input
 * replaces every group name with "Exportação".
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemVariaveisDeGrupo extends WebrunFunctions
{
	public ListagemVariaveisDeGrupo()
	{
		init();
	}
	
	public ListagemVariaveisDeGrupo(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData entity)
	{
		super(manager, connection, client, entity);
		init();
	}

	private void init()
	{
		this.metaData.setReturnType("Variante");
		this.metaData.add("Letras");
		this.metaData.add("Letras");
		this.metaData.add("Variante");
		this.metaData.add("Lógico");
		this.metaData.add("Lógico");
		
		// Slots: 0 list length, 1 one-based position, 2 XML text of the current variable, 3 its
		// parsed element, 4 current group name, 5 root element collecting the results.
		this.variableNames = new String[] {"Tamanho Grupo", "Contador Grupo", "Texto Variável", "XML Variável", "grupo", "xml princiapl",};
		this.inputNames = new String[] {"Campo", "Tipo do dado", "Lista de Grupos", "txt", "Contador"};
		
		this.ruleName = "Listagem - Variáveis de Grupo";
	}
	
    public Variant run(Variant... inputs) throws Exception
    {
		checkInterrupt();
		
		Variant[] variables = new Variant[6];
		this.currentVariables = variables;
		this.currentInputs = inputs;
		
		variables[0] = VariantPool.get(0L);
		variables[1] = VariantPool.get(0L);
		variables[2] = VariantPool.get("");
		variables[3] = VariantPool.get((Object)null);
		variables[4] = VariantPool.get("");
		variables[5] = VariantPool.get((Object)null);
		
		variables[1] = VariantPool.get(1L);
		// An empty element in the JasperReports namespace is the container that FlowSubRoutine2
		// fills and FlowEnd2 reads back.
		variables[5] = callRule(this, 
				"Listagem - Obter Raiz", 
				developmentMode, new Variant[] {
						VariantPool.get("<xml xmlns=\"http://jasperreports.sourceforge.net/jasperreports\"/>")
				}
		);
			
		variables[0] = ebfListLength(inputs[2]);
		
		// If the first group is null or empty, nothing is generated and the empty root's children
		// are returned; later entries are used as they are.
		if (isNullOrEmpty(ebfGetElementFromList(inputs[2], variables[1])).getBoolean())
		{
			return FlowEnd2(variables, inputs);
		}			
		else 
		{
			// Positions run from 1 to the length inclusive, so three groups give three passes. The
			// position advances only inside FlowSubRoutine2.
			while(isGreaterOrEqual(variables[0], variables[1]).getBoolean())
			{
				checkInterrupt();
				
				variables[4] = ebfGetElementFromList(inputs[2], variables[1]);
			
				// Contador true builds a Count variable whose expression is the constant "1". For
				// example, group "A" yields the name "grupoAcontador", reset on group "A".
				if (inputs[4].getBoolean())
				{				
					variables[2] = ebfConcat(
							VariantPool.get("<variable xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\"grupo"),
							 (inputs[3].getBoolean() ? 
									 VariantPool.get("Exportação") : 
									 variables[4]) , 
									 VariantPool.get("contador"), 
									 VariantPool.get("\" class=\"java.lang.Long"), 
									 VariantPool.get("\" resetType=\"Group\" resetGroup=\""),  
									 (inputs[3].getBoolean() ? 
											 VariantPool.get("Exportação") : 
											 variables[4]), 
											 VariantPool.get("\" calculation=\"Count\">"), 
											 ebfNewLine(VariantPool.get(1L)),
											 VariantPool.get("<variableExpression><![CDATA[\"1\"]]></variableExpression>\n\t</variable>")
					);
					
					// FlowSubRoutine2 returns the InvalidVariant instance, which keeps the loop
					// going; any other value would end run with that value.
					Variant resut = FlowSubRoutine2(variables, inputs);
					
					if (!(resut instanceof InvalidVariant))
						return resut;
					
				}
				else
				{
					// Builds a Sum over $F{field}, with class "java." plus the data-type input.
					// For example, field "VALOR", type "math.BigDecimal" and group "A" give
					// "grupoAsomaVALOR" of class java.math.BigDecimal.
					variables[2] = ebfConcat(
						VariantPool.get("<variable xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\"grupo"),
						 (inputs[3].getBoolean() ? VariantPool.get("Exportação") : variables[4]), 
						 VariantPool.get("soma"), inputs[0], 
						 VariantPool.get("\" class=\"java."), 
						 inputs[1], 
						 VariantPool.get("\" resetType=\"Group\" resetGroup=\""),  
						 (inputs[3].getBoolean() ? VariantPool.get("Exportação") : variables[4]), 
						 VariantPool.get("\" calculation=\"Sum\">"), 
						 ebfNewLine(VariantPool.get(1L)),
						 VariantPool.get("<variableExpression><![CDATA[$F{"), inputs[0], 
						 VariantPool.get("}]]></variableExpression>\n\t</variable>")
					);
									
					Variant resut = FlowSubRoutine2(variables, inputs);
					
					if (!(resut instanceof InvalidVariant))
						return resut;
				}
			}
			
			return FlowEnd2(variables, inputs);
		}
    }

	protected Variant FlowSubRoutine2(Variant[] variables, Variant[] inputs) throws Exception
	{
		variables[3] = callRule(this, 
				"Listagem - Obter Raiz", 
				developmentMode, new Variant[] {
						variables[2]
				}
		);
		
		ebfXMLInsertInto(variables[5], variables[3], Variant.VARIANT_NULL);
		// Adding 1.0 after the insert moves to the next group; without it the loop would not end.
		variables[1] = oprAdd(variables[1], VariantPool.get(1.0));
		
		return InvalidVariant.getInstance();
	}

	protected Variant FlowEnd2(Variant[] variables, Variant[] inputs) throws Exception
	{
		return ebfXMLGetChildrenElement(variables[5], Variant.VARIANT_NULL);
	}
}
