/*
 * Renders one value as SQL text according to a type name. inteiro gives a whole number, data and
 * datahora give a quoted date, and moeda gives a number with its comma changed to a dot. Any other
 * type gives quoted text with single quotes doubled. The empty check runs first, so the
 * conversions never receive an empty value; such a value goes straight to FlowEnd4.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemConverterTipoDoDado extends WebrunFunctions {

    public ListagemConverterTipoDoDado()
    {
		super();
		init();
	}
	
	public ListagemConverterTipoDoDado(WFRRuleManager ruleManager, DBConnection jvpi, WFRRuleClient client, WFRFormData formData)
    {
		super(ruleManager, jvpi, client, formData);
		init();
	}
	
	private void init() 
	{
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Lógico");
		this.variableNames = new String[] {};
		this.inputNames = new String[] {"Tipo do Dado","valor","Oracle"};
		this.ruleName = "Listagem - Converter Tipo do Dado";
	}

    @Override
    public Variant run(Variant... in) throws Exception
	{
		checkInterrupt();
		currentVariables = new Variant[] {};
		currentInputs = in;

		if(
			isNullOrEmpty(
				in[1]
			).getBoolean()
		) 
		{
			return FlowEnd4(currentVariables, in);
		}

		if(
			isEqual(
				in[0],
				VariantPool.get("inteiro")
			).getBoolean()
		) 
		{
			return toLong(
				in[1]
			);
		}

		if(
			doNothing(
				VariantPool.get(
					isEqual(
						in[0],
						VariantPool.get("data")
					).getBoolean()
					||
					isEqual(
						in[0],
						VariantPool.get("datahora")
					).getBoolean()
				)
			).getBoolean()
		) 
		{
			// The third input picks the date pattern: true gives dd.MM.yyyy and false gives
			// yyyyMMdd. Both results are wrapped in single quotes.
			return 
			in[2].getBoolean() ? 
			ebfConcat(
				VariantPool.get("'"),
				ebfFormatDateTime(
					toDate(
						in[1],
						Variant.VARIANT_NULL
					),
					VariantPool.get("dd.MM.yyyy")
				),
				VariantPool.get("'")
			) : 
			ebfConcat(
				VariantPool.get("'"),
				ebfFormatDateTime(
					toDate(
						in[1],
						Variant.VARIANT_NULL
					),
					VariantPool.get("yyyyMMdd")
				),
				VariantPool.get("'")
			);
		}

		if(
			isEqual(
				in[0],
				VariantPool.get("moeda")
			).getBoolean()
		) 
		{
			return ebfReplace(
				toDouble(
					in[1]
				),
				VariantPool.get(","),
				VariantPool.get(".")
			);
		}

		return FlowEnd4(currentVariables, in);
	}	

	protected Variant FlowEnd4(Variant[] currentVariables, Variant[] in) throws Exception
	{
        // For a non-empty value, quotes are doubled, so O'Brien becomes 'O''Brien'. An empty value
        // is placed between the two quotes as it is.
        return ebfConcat ( 
            VariantPool.get("'"),
            isNullOrEmpty(
                in[1]
            ).getBoolean() ? 
            in[1] : 
            ebfReplace(
                in[1],
                VariantPool.get("'"),
                VariantPool.get("''")
            ),
            VariantPool.get("'")
        );
	}	
}
