/*
 * Turns comma-separated text into a list of quoted SQL literals. run splits the input on commas
 * and rebuilds it with commas between the pieces. Each piece is wrapped in single quotes, with any
 * single quote inside it doubled.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemConverterListaExata extends WebrunFunctions {

    public ListagemConverterListaExata()
    {
		super();
		init();
	}
	
	public ListagemConverterListaExata(WFRRuleManager ruleManager, DBConnection jvpi, WFRRuleClient client, WFRFormData formData)
    {
		super(ruleManager, jvpi, client, formData);
		init();
	}
	
	private void init() 
	{
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		this.variableNames = new String[] {"Lista","Tamanho da Lista","contador","Retorno"};
		this.inputNames = new String[] {"valor"};
		this.ruleName = "Listagem - Converter Lista Exata";
	}

    @Override
    public Variant run(Variant... in) throws Exception
	{
		checkInterrupt();
		currentVariables = new Variant[4];
		currentInputs = in;

		currentVariables[0] = VariantPool.get((Object) null);
		currentVariables[1] = VariantPool.get(0L);
		currentVariables[2] = VariantPool.get(0L);
		currentVariables[3] = VariantPool.get("");

		// The counter starts at 1 because list positions run from 1 to the list length. If the
		// split yields no elements, the loop never runs and the empty starting text is returned.
		currentVariables[2] = VariantPool.get(1L);
		currentVariables[0] = ebfSplit(
			in[0],
			VariantPool.get(",")
		);

		currentVariables[1] = ebfListLength(
			currentVariables[0]
		);

		while(
			isGreaterOrEqual(
				currentVariables[1],
				currentVariables[2]
			).getBoolean()
		)
		{
			checkInterrupt();
			// A comma is added only before pieces after the first, and pieces are not trimmed. For
			// input a,b'c, piece 1 adds 'a' and piece 2 adds ,'b''c'. A space after a comma would
			// stay inside the quotes.
			currentVariables[3] = ebfConcat(
				currentVariables[3],
				isGreater(
					currentVariables[2],
					VariantPool.get(1L)
				).getBoolean() ? VariantPool.get(",") : Variant.VARIANT_NULL,
				VariantPool.get("'"),
				ebfReplace(
					ebfGetElementFromList(
						currentVariables[0],
						currentVariables[2]
					),
					VariantPool.get("'"),
					VariantPool.get("''")
				),
				VariantPool.get("'")
			);

			currentVariables[2] = oprAdd(
				currentVariables[2],
				VariantPool.get(1.0)
			);

		}

        return currentVariables[3]; 
    }
}
