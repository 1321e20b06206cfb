/*
 * Appends group bands to a Jasper report XML. run walks a list of group elements from position 1
 * up to its length and inserts each non-empty element into the report XML given as the second
 * input. When a summary node is given as the third input, each group is first cloned and given a
 * groupFooter. That footer holds a fresh clone of the summary, with its text field expressions
 * renamed for the group. FlowConnector2 and FlowExpression8 share the counters through
 * currentVariables, and both return InvalidVariant so that the loop goes on.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemAdicionarBandaAoXml extends WebrunFunctions {

    public ListagemAdicionarBandaAoXml()
    {
		super();
		init();
	}
	
	public ListagemAdicionarBandaAoXml(WFRRuleManager ruleManager, DBConnection jvpi, WFRRuleClient client, WFRFormData formData)
    {
		super(ruleManager, jvpi, client, formData);
		init();
	}
	
	private void init() 
	{
		metaData.add("Variante");
		metaData.add("Variante");
		metaData.add("Variante");
		this.variableNames = new String[] {"Tamanho da Lista","Contador","XML Grupo","Grupo","Filho do Elmento","Clone Sumarizar","Valor do Elemento","Elementos do Sumário","Tamanho Sumário","Contador Sumario"};
		this.inputNames = new String[] {"Lista de Objetos","XML Jasper","Sumariza"};
		this.ruleName = "Listagem - adicionar banda ao xml";
	}

    @Override
    public Variant run(Variant... in) throws Exception
	{
		checkInterrupt();
		currentVariables = new Variant[10];
		currentInputs = in;

		currentVariables[0] = VariantPool.get(0L);
		currentVariables[1] = VariantPool.get(0L);
		currentVariables[2] = VariantPool.get((Object) null);
		currentVariables[3] = VariantPool.get((Object) null);
		currentVariables[4] = VariantPool.get((Object) null);
		currentVariables[5] = VariantPool.get((Object) null);
		currentVariables[6] = VariantPool.get("");
		currentVariables[7] = VariantPool.get((Object) null);
		currentVariables[8] = VariantPool.get(0L);
		currentVariables[9] = VariantPool.get(0L);

		// Both counters start at 1 because list positions here run from 1 to the list length. A
		// list of 3 groups is visited at 1, 2 and 3, and the loop stops at 4.
		currentVariables[1] = VariantPool.get(1L);
		currentVariables[9] = VariantPool.get(1L);
		if(
			isNullOrEmpty(
				in[0]
			).getBoolean()
		) 
		{
			// A null or empty group list ends the rule at once with a null result, leaving the
			// report XML untouched.
			return FlowEnd1(currentVariables, in);
		}

		currentVariables[0] = ebfListLength(
			in[0]
		);

		while(
			isGreaterOrEqual(
				currentVariables[0],
				currentVariables[1]
			).getBoolean()
		) 
		{
			checkInterrupt();
			currentVariables[3] = ebfGetElementFromList(
				in[0],
				currentVariables[1]
			);

			if(
				isNullOrEmpty(
					currentVariables[3]
				).getBoolean()
			) 
			{
				// Empty entries are skipped. FlowConnector2 only advances the counter, and its
				// InvalidVariant result makes the loop continue instead of returning.
				Variant retValue = FlowConnector2(currentVariables, in);
				if(retValue instanceof InvalidVariant) 
				{
					continue;
				}
				else
				{
					return retValue;
				}
			}
			else
			{
				if(
					isNullOrEmpty(
						in[2]
					).getBoolean()
				) 
				{
					Variant retValue = FlowExpression8(currentVariables, in);
					if(retValue instanceof InvalidVariant) 
					{
						continue;
					}
					else
					{
						return retValue;
					}
				}
				else
				{
					// The group variable is replaced by its clone before the footer is added. The
					// footer therefore goes onto the clone, and the clone is what FlowExpression8
					// inserts into the report.
					currentVariables[3] = ebfXMLCloneNode(
						currentVariables[3]
					);
					currentVariables[2] = callRule(this,
						"Listagem - Obter Raiz",
						developmentMode,
						new Variant[] {VariantPool.get("<groupFooter xmlns=\"http://jasperreports.sourceforge.net/jasperreports\">\t\t\n</groupFooter>")}
					);
					currentVariables[5] = ebfXMLCloneNode(
						in[2]
					);

					currentVariables[7] = ebfXMLGetChildrenElement(
						currentVariables[5],
						Variant.VARIANT_NULL
					);

					currentVariables[8] = ebfListLength(
						currentVariables[7]
					);
					while(
						isGreaterOrEqual(
							currentVariables[8],
							currentVariables[9]
						).getBoolean()
					)
					{
						checkInterrupt();
						currentVariables[4] = ebfXMLGetChildElement(
							ebfGetElementFromList(
								currentVariables[7],
								currentVariables[9]
							),
							VariantPool.get("textFieldExpression"),
							Variant.VARIANT_NULL
						);

						currentVariables[6] = ebfXMLGetElementValue(
							currentVariables[4]
						);

						// Prefixes the summary variable names with the group name. For a group
						// named A, soma becomes grupoAsoma and contador becomes grupoAcontador.
						currentVariables[6] = ebfReplace(
							ebfReplace(
								currentVariables[6],
								VariantPool.get("soma"),
								ebfConcat(
									VariantPool.get("grupo"),
									ebfXMLGetAttribute(
										currentVariables[3],
										VariantPool.get("name")
									),
									VariantPool.get("soma")
								)
							),
							VariantPool.get("contador"),
							ebfConcat(
								VariantPool.get("grupo"),
								ebfXMLGetAttribute(
									currentVariables[3],
									VariantPool.get("name")
								),
								VariantPool.get("contador")
							)
						);

						ebfXMLSetElementValue(
							currentVariables[4],
							currentVariables[6]
						);

						currentVariables[9] = oprAdd(
							currentVariables[9],
							VariantPool.get(1.0)
						);

					}

					// The summary clone goes into the footer, then the footer into the group
					// clone, before the group is added to the report.
					ebfXMLInsertInto(
						currentVariables[2],
						currentVariables[5],
						Variant.VARIANT_NULL
					);

					ebfXMLInsertInto(
						currentVariables[3],
						currentVariables[2],
						Variant.VARIANT_NULL
					);

					// Resets the inner counter so the next group reads its summary children again
					// from position 1. Without this, the inner loop would be skipped for every
					// later group.
					currentVariables[9] = VariantPool.get(1L);

					Variant retValue = FlowExpression8(currentVariables, in);
					if(retValue instanceof InvalidVariant) 
					{
						continue;
					}
					else
					{
						return retValue;
					}
				}
			}
		}
		return FlowEnd1(currentVariables, in);
	}	

	protected Variant FlowExpression8(Variant[] currentVariables, Variant[] in) throws Exception
	{
        // Inserts the current group node into the report XML from the second input. This is either
        // the original element or its clone carrying the footer.
        ebfXMLInsertInto (
            in[1],
            currentVariables[3],
            Variant.VARIANT_NULL
        );

		Variant retValue = FlowConnector2(currentVariables, in);
		if(retValue instanceof InvalidVariant)
		{
			return InvalidVariant.getInstance();
		}
		else
		{
			return retValue;
		}
	}	

	protected Variant FlowConnector2(Variant[] currentVariables, Variant[] in) throws Exception
	{
        currentVariables[1] = oprAdd (
            currentVariables[1],
            VariantPool.get(1.0)
        );

		return InvalidVariant.getInstance();
	}	

	protected Variant FlowEnd1(Variant[] currentVariables, Variant[] in) throws Exception
	{
        return Variant.VARIANT_NULL; 
	}	
}
