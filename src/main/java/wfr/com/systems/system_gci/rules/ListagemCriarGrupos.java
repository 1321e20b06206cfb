/*
 * Adds JasperReports group sections to a report, or hands the work to a single-group rule. When
 * the boolean input is true, "Listagem - Criar Grupo Único" builds the result and its returned
 * list is unpacked. Otherwise each name in the group list becomes a group element with a header
 * text field. Each element is parsed through "Listagem - Obter Raiz" and inserted under one band
 * root. A JSON object of group field names and a position value travel alongside. FlowEnd1 packs
 * the band's children, the position and that JSON into a list.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class  ListagemCriarGrupos extends WebrunFunctions
{
	public ListagemCriarGrupos()
	{
		super();
		init();
	}

	public  ListagemCriarGrupos(WFRRuleManager manager, DBConnection dbclient, WFRRuleClient ruleClient, WFRFormData fields)
	{
		super( manager, dbclient, ruleClient, fields);
		init();
	}

	private void init()
	{
		this.metaData.setReturnType("Variante");

		this.metaData.add("Variante");
		this.metaData.add("Variante");
		this.metaData.add("Lógico");
		this.metaData.add("Letras");

		this.variableNames = new String[] { "Tamanho", "Contador", "xml texto", "Campo", "XML", "XML Grupo", "Json Propriedades", "Posição X", "Json Campos da Consulta", "Tamanho da Banda", "Mapa Texto Total" };
		this.inputNames = new String[] { "Json Campos", "Grupos", "txt", "Separador" };

		this.ruleName = "Listagem - Criar Grupos";
	}

	public Variant run(Variant ... inputs) throws Exception
	{
		this.checkInterrupt();

		this.currentVariables = new Variant[11];
		this.currentInputs = inputs;

		this.currentVariables[0] = VariantPool.get(0L);
		this.currentVariables[1] = VariantPool.get(0L);
		this.currentVariables[2] = VariantPool.get("");
		this.currentVariables[3] = VariantPool.get("");
		this.currentVariables[4] = VariantPool.get((Object)null);
		this.currentVariables[5] = VariantPool.get((Object)null);
		this.currentVariables[6] = VariantPool.get((Object)null);
		this.currentVariables[7] = VariantPool.get(0L);
		this.currentVariables[8] = VariantPool.get((Object)null);
		this.currentVariables[9] = VariantPool.get(0L);
		this.currentVariables[10] = VariantPool.get((Object)null);

		// The counter starts at 1, so the loop visits positions 1 to the list length. The position
		// in slot 7 is reset to 0 and stays 0 on the multi-group path.
		this.currentVariables[ 1 ] = VariantPool.get(1L);
		this.currentVariables[ 7 ] = VariantPool.get(0L);
		// Field names used as groups are gathered here as keys with empty values. The same object
		// is also passed into the single-group rule.
		this.currentVariables[ 8 ] = this.ebfCreateObjectJSON( VariantPool.get("{}"));
		
		if ( inputs[2].getBoolean() ) 
		{
			this.currentVariables[ 4 ] = this.callRule( this, "Listagem - Criar Grupo Único", this.developmentMode, new Variant[]{ inputs[0], inputs[1], inputs[2], inputs[3], this.currentVariables[ 8 ] } );
			// Positions 2 and 3 must be read before slot 4 is overwritten with position 1, because
			// all three come from the same returned list.
			this.currentVariables[ 7 ] = this.ebfGetElementFromList( this.currentVariables[ 4 ], VariantPool.get(2L));
			this.currentVariables[ 8 ] = this.ebfGetElementFromList( this.currentVariables[ 4 ], VariantPool.get(3L));
			this.currentVariables[ 4 ] = this.ebfGetElementFromList( this.currentVariables[ 4 ], VariantPool.get(1L));
			
			return this.FlowEnd1(this.currentVariables, inputs);
		}
		else
		{
			this.currentVariables[ 0 ] = this.ebfListLength( inputs[1]);
			// An empty band root in the JasperReports namespace receives every group element built
			// in the loop.
			this.currentVariables[ 4 ] = this.callRule( this, "Listagem - Obter Raiz", this.developmentMode, new Variant[]{ VariantPool.get("<band xmlns=\"http://jasperreports.sourceforge.net/jasperreports\"/>") } );
			// One group element per entry of the group list
			while( this.isGreaterOrEqual( this.currentVariables[0], this.currentVariables[1] ).getBoolean() )
			{
				this.checkInterrupt();
				
				// Example: with groups [cliente, cidade] the length is 2, so counter values 1 and
				// 2 are processed and the loop stops when the counter reaches 3.
				this.currentVariables[ 3 ] = this.ebfGetElementFromList( inputs[1], this.currentVariables[ 1 ]);
				
				this.currentVariables[ 6 ] = this.ebfGetValueObjectJson( inputs[0], this.currentVariables[ 3 ]);
				// A blank group name adds no element and no JSON key, but the counter still
				// advances so the loop cannot stall.
				if ( this.isNullOrEmpty( this.currentVariables[ 3 ] ).getBoolean())
				{
					Variant VariantTempFlow = this.FlowExpression4(this.currentVariables, inputs);
					if ( !(VariantTempFlow instanceof InvalidVariant))
						return VariantTempFlow;
					
					continue;
				}

				// The field name fills the group name, the group expression and the header text;
				// the header pattern comes from the field's "componentemascara" property, in a
				// band 18 high and 1024 wide.
				this.currentVariables[ 2 ] = this.ebfConcat(
						VariantPool.get("<group xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\""),
							this.currentVariables[ 3 ],
						VariantPool.get("\">\n" +
							"\t\t<groupExpression><![CDATA[$F{"),
							this.currentVariables[ 3 ],
						VariantPool.get("}]]></groupExpression>\n" +
							"\t\t<groupHeader>\n" +
							"<band height=\"18\">\n" +
							"\t\t\t\t<textField isStretchWithOverflow=\"true\" pattern=\""),
							this.ebfGetValueObjectJson( this.currentVariables[ 6 ], VariantPool.get("componentemascara")),
						VariantPool.get("\">\n" +
							"\t\t\t\t\t<reportElement key=\"\" stretchType=\"RelativeToTallestObject\" x=\"-2\" y=\"0\" width=\"1024\" height=\"18\" uuid=\"0e0cf029-8dac-4e0f-9960-4d9b55642194\">\n" +
							"\t\t\t\t\t\t<property name=\"local_mesure_unitheight\" value=\"pixel\"/>\n" +
							"\t\t\t\t\t\t<property name=\"com.jaspersoft.studio.unit.height\" value=\"px\"/>\n" +
							"\t\t\t\t\t</reportElement>\n" +
							"                                                                                <textElement>\n" +
							"\t\t\t\t\t\t<font size=\"12\" isBold=\"true\"/>\n" +
							"\t\t\t\t\t</textElement>\n" +
							"\t\t\t\t\t<textFieldExpression><![CDATA[$F{"),
							this.currentVariables[ 3 ],
						VariantPool.get("}]]></textFieldExpression>\n" +
							"\t\t\t\t</textField>\n" +
							"\t\t\t</band>\n" +
							"\t\t</groupHeader>\n" +
							"</group>\n")
					);
				// Records the field name as a key with an empty value in the JSON that FlowEnd1
				// returns.
				this.currentVariables[ 8 ] = this.ebfUpdateValueObjectJson( this.currentVariables[ 8 ], this.currentVariables[ 3 ], VariantPool.get(""));
				this.currentVariables[ 9 ] = this.ebfGetValueObjectJson( this.currentVariables[ 6 ], VariantPool.get("tamanho"));
				
				this.currentVariables[ 5 ] = this.callRule( this, "Listagem - Obter Raiz", this.developmentMode, new Variant[]{ this.currentVariables[ 2 ] } );
				this.ebfXMLInsertInto( this.currentVariables[ 4 ], this.currentVariables[ 5 ], Variant.VARIANT_NULL);
				
				Variant VariantTempFlow = this.FlowExpression4(this.currentVariables, inputs);
				if ( !(VariantTempFlow instanceof InvalidVariant))
					return VariantTempFlow;
			}

			return this.FlowEnd1(this.currentVariables, inputs);
		}
	}

	/**
	 * Adds 1 to the shared counter and returns InvalidVariant, which callers read as "keep
	 * looping" rather than as a result.
	 */
	protected Variant FlowExpression4(Variant[] currentVariables, Variant[] inputs) throws Exception
	{
		currentVariables[ 1 ] = this.oprAdd( currentVariables[ 1 ], VariantPool.get(1.0));

		return InvalidVariant.getInstance();
	}

	/**
	 * Returns a list of the band root's children (on the single-group path, the element from
	 * position 1), then the position value, then the field-name JSON.
	 */
	protected Variant FlowEnd1(Variant[] currentVariables, Variant[] inputs) throws Exception
	{
		return this.ebfListParamsCreate( 
				this.ebfXMLGetChildrenElement(currentVariables[ 4 ], Variant.VARIANT_NULL),
				currentVariables[ 7 ],
				currentVariables[ 8 ]
			);
	}
}
