/*
 * Refreshes the SQL stored in a JSON text. run parses the first input and takes the object under
 * the key given by the third input. It sets that object's SQL entry to the SQL property read from
 * the component given by the second input, then puts the object back under the same key. The
 * result is returned as JSON text.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemAtualizarSqlNoJson extends WebrunFunctions {

    public ListagemAtualizarSqlNoJson()
    {
		super();
		init();
	}
	
	public ListagemAtualizarSqlNoJson(WFRRuleManager ruleManager, DBConnection jvpi, WFRRuleClient client, WFRFormData formData)
    {
		super(ruleManager, jvpi, client, formData);
		init();
	}
	
	private void init() 
	{
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		this.variableNames = new String[] {"Json"};
		this.inputNames = new String[] {"TextoJson","Componente","Versão"};
		this.ruleName = "Listagem - Atualizar SQL no Json";
	}

    @Override
    public Variant run(Variant... in) throws Exception
	{
		checkInterrupt();
		currentVariables = new Variant[1];
		currentInputs = in;

		currentVariables[0] = VariantPool.get((Object) null);
		currentVariables[0] = ebfCreateObjectJSON(
			in[0]
		);

		currentVariables[0] = ebfUpdateValueObjectJson(
			currentVariables[0],
			in[2],
			ebfUpdateValueObjectJson(
				ebfGetValueObjectJson(
					currentVariables[0],
					in[2]
				),
				VariantPool.get("SQL"),
				ebfGetComponentProperty(
					Variant.VARIANT_NULL,
					in[1],
					VariantPool.get("SQL")
				)
			)
		);

		// The text is stored in in[0] before being returned, so a caller that passed an explicit
		// array sees that slot replaced.
		in[0] = ebfGetJSONText(
			currentVariables[0],
			Variant.VARIANT_NULL
		);

        return in[0]; 
    }
}
