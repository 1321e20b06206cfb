/*
 * Builds a JSON object by pairing each key in a key list with the value at the same position in a
 * value list, and returns it as text. Keys are added to a given JSON object, or to a new empty
 * one. run checks the inputs, and FlowRemark2 runs the loop.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class  ListagemCriarJsonAPartirDeLista extends WebrunFunctions
{
	public ListagemCriarJsonAPartirDeLista()
	{
		super();
		init();
	}

	public  ListagemCriarJsonAPartirDeLista(WFRRuleManager manager, DBConnection dbclient, WFRRuleClient ruleClient, WFRFormData fields)
	{
		super( manager, dbclient, ruleClient, fields);
		init();
	}

	private void init()
	{
		this.metaData.setReturnType("Letras");

		this.metaData.add("Variante");
		this.metaData.add("Variante");
		this.metaData.add("Variante");
		this.metaData.add("Letras");

		this.variableNames = new String[] { "Tamanho", "Contador", "Chave" };
		this.inputNames = new String[] { "Lista de Chaves", "Lista de Valores", "Json", "Teste" };

		this.ruleName = "Listagem - Criar Json a partir de Lista";
	}

	public Variant run(Variant ... inputs) throws Exception
	{
		this.checkInterrupt();

		this.currentVariables = new Variant[3];
		this.currentInputs = inputs;

		this.currentVariables[0] = VariantPool.get(0L);
		this.currentVariables[1] = VariantPool.get(0L);
		this.currentVariables[2] = VariantPool.get("");

		this.currentVariables[ 1 ] = VariantPool.get(1L);
		
		// An empty key list stops the rule with an error message and a null result, before any
		// length is read.
		if ( this.isNullOrEmpty( inputs[0]).getBoolean())
		{
			WFRRuleActivities.ActErrorMessage(
					this.manager, this.connection, this.client, this.fields,
					new Variant[]{VariantPool.get("Lista de Chaves não Definida!")}
				);
			
			return Variant.VARIANT_NULL;
		}

		this.currentVariables[ 0 ] = this.ebfListLength( inputs[ 0 ] );

		// The JSON input is optional; when it is empty, a new object is built to receive the keys.
		if ( this.isNullOrEmpty( inputs[ 2 ]).getBoolean())
			inputs[ 2 ] = this.ebfCreateObjectJSON( VariantPool.get("{}"));

		return this.FlowRemark2(this.currentVariables, inputs);
	}

	protected Variant FlowRemark2(Variant[] currentVariables, Variant[] inputs) throws Exception
	{
		// Pairs each key with the value at the same position
		while( this.isGreaterOrEqual( currentVariables[0], currentVariables[1] ).getBoolean() )
		{
			this.checkInterrupt();
			
			// The counter runs from 1 to the key count, reading the key and the value at the same
			// position. The value list's length is never checked separately.
			currentVariables[ 2 ] = this.ebfGetElementFromList( inputs[ 0 ], currentVariables[ 1 ]);
			inputs[ 2 ] = this.ebfUpdateValueObjectJson( inputs[ 2 ], currentVariables[ 2 ], this.ebfGetElementFromList( inputs[ 1 ], currentVariables[ 1 ]));

			currentVariables[ 1 ] = this.oprAdd( currentVariables[ 1 ], VariantPool.get(1.0));
		}

		// The JSON text is stored in the fourth input slot, then built again with the same
		// argument for the return value.
		inputs[ 3 ] = this.ebfGetJSONText( inputs[ 2 ], VariantPool.get(8L));

		return this.ebfGetJSONText( inputs[2], VariantPool.get(8L));
	}
}
