/*
 * Builds a right-aligned "Filtros : ..." text field summarising active report filters, appends it
 * to a band element and always returns null. run walks the sorted keys of the filter map and looks
 * each key up in the field JSON. For keys naming a range start, it adds the field's "dicionario"
 * label and its start and optional end values to a growing text. FlowConnector3 and
 * FlowExpression9 advance the shared counter in slot 5. escapeJavaStringLiteral prepares the text
 * for the field expression.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class  ListagemCriarLabelFiltros extends WebrunFunctions
{
	
	public ListagemCriarLabelFiltros()
	{
		super();
		init();
	}

	public  ListagemCriarLabelFiltros(WFRRuleManager manager, DBConnection dbclient, WFRRuleClient ruleClient, WFRFormData fields)
	{
		super( manager, dbclient, ruleClient, fields);
		init();
	}

	private void init()
	{
		// No return type is set. The five inputs follow inputNames: filter map, band element,
		// width, field JSON and y position.
		this.metaData.add("Variante");
		this.metaData.add("Variante");
		this.metaData.add("Inteiro");
		this.metaData.add("Variante");
		this.metaData.add("Letras");

		this.variableNames = new String[] { "XML Texto", "Texto", "Lista de chaves do Mapa", "Campo", "Tamanho da Lista", "Contador", "Texto Filtro", "Campo 2", "Json Propriedade", "operador", "Valor", "Valor Campo 1", "dicionário" };
		this.inputNames = new String[] { "Mapa de Filtros", "Element Band", "Tamanho", "Json", "Altura" };

		this.ruleName = "Listagem - Criar Label Filtros";
	}

	public Variant run(Variant ... inputs) throws Exception
	{
		this.checkInterrupt();

		this.currentVariables = new Variant[13];
		this.currentInputs = inputs;

		this.currentVariables[0] = VariantPool.get((Object)null);
		this.currentVariables[1] = VariantPool.get("");
		this.currentVariables[2] = VariantPool.get((Object)null);
		this.currentVariables[3] = VariantPool.get("");
		this.currentVariables[4] = VariantPool.get(0L);
		this.currentVariables[5] = VariantPool.get(0L);
		this.currentVariables[6] = VariantPool.get("");
		this.currentVariables[7] = VariantPool.get("");
		this.currentVariables[8] = VariantPool.get((Object)null);
		this.currentVariables[9] = VariantPool.get("");
		this.currentVariables[10] = VariantPool.get("");
		this.currentVariables[11] = VariantPool.get("");
		this.currentVariables[12] = VariantPool.get("");

		this.currentVariables[ 5 ] = VariantPool.get(1L);
		
		// An empty filter map skips all work, and nothing is inserted into the band.
		if ( this.isGreater( this.ebfMapLength( inputs[ 0 ]), VariantPool.get("0") ).getBoolean() )
		{
			this.currentVariables[   2 ] = this.ebfMapKeys( inputs[ 0 ]);
			// Sorting the keys fixes the order in which filters appear in the label.
			this.currentVariables[   2 ] = this.ebfListSort( this.currentVariables[ 2 ], Variant.VARIANT_FALSE);
			this.currentVariables[ 4   ] = this.ebfListLength( this.currentVariables[ 2 ]);
			// Builds the filter text from the sorted map keys
			while( this.isGreaterOrEqual( this.currentVariables[4], this.currentVariables[5] ).getBoolean() )
			{
				this.checkInterrupt();
				
				this.currentVariables[ 3 ] = this.ebfGetElementFromList( this.currentVariables[ 2 ], this.currentVariables[ 5 ]);
				this.currentVariables[ 8 ] = this.ebfGetValueObjectJson( inputs[ 3 ], this.currentVariables[ 3 ]);
				this.currentVariables[ 9 ] = this.ebfGetValueObjectJson( this.currentVariables[ 8 ], VariantPool.get("componenteoperador"));
				this.currentVariables[10 ] = this.ebfMapGetObject( inputs[ 0 ], this.currentVariables[ 3 ]);

				// A filter adds no text when its value is empty, or when the substring search
				// between the fixed text "'' 0" and the value succeeds.
				if ( this.doNothing( VariantPool.get(this.isNullOrEmpty( this.currentVariables[ 10 ] ).getBoolean() || this.ebfSearchSubstring( VariantPool.get("'' 0"), this.currentVariables[ 10 ] ).getBoolean() ) ).getBoolean() )
				{
					Variant VariantTempFlow = this.FlowExpression9(this.currentVariables, inputs);
					if ( !(VariantTempFlow instanceof InvalidVariant))
						return VariantTempFlow;

					continue;
				}
				
				
				// Only keys containing "inicial" add text. All other keys, including the matching
				// "final" keys, are passed over, so each range appears once.
				if ( this.ebfSearchSubstring( this.currentVariables[ 3 ], VariantPool.get("inicial") ).getBoolean() )
				{
					this.currentVariables[ 11 ] = this.ebfMapGetObject( inputs[ 0 ], this.currentVariables[ 3 ]);
					// The label comes from the "dicionario" property of the field entry whose key
					// has "_inicial" removed.
					this.currentVariables[ 12 ] = this.ebfGetValueObjectJson( this.ebfGetValueObjectJson( inputs[ 3 ], this.ebfReplace( this.currentVariables[ 3 ], VariantPool.get("_inicial"),VariantPool.get(""))), VariantPool.get("dicionario"));
					this.currentVariables[ 7 ] = this.ebfReplace( this.currentVariables[ 3 ], VariantPool.get("inicial"),VariantPool.get("final"));
					// Example: for key "valor_inicial" with value 10, "valor_final" holding 20 and
					// label Valor, this appends "Valor : 10 A 20 , ". When the final value is
					// empty, the " A " separator is left out.
					this.currentVariables[ 6 ] = this.ebfConcat(
																this.currentVariables[ 6 ],
																this.currentVariables[ 12 ], VariantPool.get(" : "), 
																this.currentVariables[ 11 ],
																( this.isNullOrEmpty( this.ebfMapGetObject( inputs[ 0 ], this.currentVariables[ 7 ])).getBoolean() ? VariantPool.get(""):VariantPool.get(" A ")),
																this.ebfMapGetObject( inputs[ 0 ], this.currentVariables[ 7 ]),
																VariantPool.get(" , "));

					Variant VariantTempFlow = this.FlowConnector3(this.currentVariables, inputs);
					if ( !(VariantTempFlow instanceof InvalidVariant))
						return VariantTempFlow;

					continue;
				}	
				else
				{

					Variant VariantTempFlow = this.FlowConnector3(this.currentVariables, inputs);
					if ( !(VariantTempFlow instanceof InvalidVariant))
						return VariantTempFlow;

					continue;
				}	
			}


			// Y comes from the height input and width from the size input. The text, with its
			// trailing " , ", goes through ebfReplaceAll for "_inicial" and "_final", then is
			// escaped to stay a valid quoted string inside the CDATA expression.
			this.currentVariables[   1 ] = this.ebfConcat(
					VariantPool.get("<textField xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" isStretchWithOverflow=\"true\" pattern=\"\">\n" +
						"\t\t\t\t<reportElement key=\"\" stretchType=\"RelativeToTallestObject\" mode=\"Transparent\" x=\"-2\" y=\""),inputs[4],
					VariantPool.get("\" width=\""),inputs[2],
					VariantPool.get("\" height=\"20\" forecolor=\"#B81916\" backcolor=\"#BAB8B8\" uuid=\"3ba925e0-2bec-4d38-a3c1-5fe0f6e9f207\">\n" +
						"\t\t\t\t\t<property name=\"local_mesure_unitheight\" value=\"pixel\"/>\n" +
						"\t\t\t\t\t<property name=\"com.jaspersoft.studio.unit.height\" value=\"px\"/>\n" +
						"\t\t\t\t</reportElement>\n" +
						"\t\t\t\t<textElement textAlignment=\"Right\" verticalAlignment=\"Middle\">\n" +
						"\t\t\t\t\t<font size=\"7\"/>\n" +
						"\t\t\t\t</textElement>\n" +
						"\t\t\t\t<textFieldExpression><![CDATA[\"   Filtros : "),
						VariantPool.get( escapeJavaStringLiteral( this.ebfReplaceAll( this.ebfReplaceAll( this.currentVariables[ 6 ], VariantPool.get("_inicial") ,Variant.VARIANT_NULL),VariantPool.get("_final"),  Variant.VARIANT_NULL).toString())), 
					VariantPool.get("\"]]></textFieldExpression>\n" +
						"\t\t\t</textField>")
				);
				
			// The text field is parsed into an element and appended to the band passed in; this
			// insertion is the rule's only output.
			this.currentVariables[   0 ] = this.callRule( this, "Listagem - Obter Raiz", this.developmentMode, new Variant[] { this.currentVariables[ 1 ] });
			this.ebfXMLInsertInto( inputs[ 1 ], this.currentVariables[ 0 ], Variant.VARIANT_NULL);

			return this.FlowEnd1(this.currentVariables, inputs);
		}
		else
		{

			return this.FlowEnd1(this.currentVariables, inputs);
		}
	}

	/**
	 * Adds 1 to the counter and returns InvalidVariant, which the loop treats as "continue".
	 */
	protected Variant FlowExpression9(Variant[] currentVariables, Variant[] inputs) throws Exception
	{
		currentVariables[ 5 ] = this.oprAdd( currentVariables[ 5 ], VariantPool.get(1.0));
		
		return InvalidVariant.getInstance();
	}

	/**
	 * Routes to FlowExpression9; since that returns InvalidVariant, this does too and the caller
	 * continues the loop.
	 */
	protected Variant FlowConnector3(Variant[] currentVariables, Variant[] inputs) throws Exception
	{
		Variant VariantTempFlow = this.FlowExpression9(currentVariables, inputs);
		if ( !(VariantTempFlow instanceof InvalidVariant))
			return VariantTempFlow;

		return InvalidVariant.getInstance();
	}

	protected Variant FlowEnd1(Variant[] currentVariables, Variant[] inputs) throws Exception
	{
		return Variant.VARIANT_NULL;
	}

	static String escapeJavaStringLiteral(String text)
	{
		if (text == null)
			return "";
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray())
		{
			switch (c)
			{
				case '\\': sb.append("\\\\"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '>': sb.append("\\u003E"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
