/*
 * Records a licence view by inserting one row into CGI_LICENCA_VISU. The row holds the licence
 * code, the person code, the source text and the licence's LIC_SITUACAO, which a subquery reads in
 * the same statement. Returns null.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Logviewlicenca extends WebrunFunctions
{
	public Logviewlicenca()
	{
		init();
	}
	
	public Logviewlicenca(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData entity)
	{
		super(manager, connection, client, entity);
		init();
	}

	private void init()
	{
		this.metaData.add("Inteiro");
		this.metaData.add("Inteiro");
		this.metaData.add("Letras");
	
		this.variableNames = new String[] {};
		this.inputNames = new String[] {"LIC_COD", "PES_COD", "FONTE"};
		
		this.ruleName = "LogViewLicenca";
	}
	
    public Variant run(Variant... inputs) throws Exception
    {
		checkInterrupt();
			
		Variant[] variables = new Variant[0];
		this.currentVariables = variables;
		this.currentInputs = inputs;	
		
		// The source text goes inside a quoted SQL literal, so single quotes are doubled
		String fonte = inputs[2] == null ? null : inputs[2].getString();
		// A null source keeps the original input Variant as it is.
		Variant fonteEscapada = fonte == null ? inputs[2] : VariantPool.get(fonte.replace("'", "''"));
		// Both codes are converted to numbers and placed unquoted. For example, licence 7, person
		// 3 and source "a'b" give values (7, 3, 'a''b', (select ... where CGI_LICENCA.LIC_COD =
		// 7)).
		Variant licCod = toLong(inputs[0]);
		Variant pesCod = toLong(inputs[1]);
		
		// The licence code appears twice, once as the inserted value and once in the subquery's
		// filter, so both refer to the same licence.
		ebfSQLExecuteBatch(ebfConcat(
				VariantPool.get("insert into CGI_LICENCA_VISU (LIC_COD, PES_COD, LVS_FONTE, LVS_SIT_LICENCA) values ("),
				licCod,
				VariantPool.get(", "),
				pesCod,
				VariantPool.get(", '"),
				fonteEscapada,
				VariantPool.get("', (select CGI_LICENCA.LIC_SITUACAO from CGI_LICENCA where CGI_LICENCA.LIC_COD = "),
				licCod,
				VariantPool.get("));")
			),
			Variant.VARIANT_NULL,
			Variant.VARIANT_NULL);
			
		return Variant.VARIANT_NULL;
    }
}
