/*
 * Opens a form filtered to one record: run passes a fixed identifier string and a filter text made
 * by joining SIS_CODIGO= with the single input, then returns a null variant.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemAbrirFormularioMalaDiretaFiltrado extends WebrunFunctions {

    public ListagemAbrirFormularioMalaDiretaFiltrado()
    {
		super();
		init();
	}
	
	public ListagemAbrirFormularioMalaDiretaFiltrado(WFRRuleManager ruleManager, DBConnection jvpi, WFRRuleClient client, WFRFormData formData)
    {
		super(ruleManager, jvpi, client, formData);
		init();
	}
	
	private void init() 
	{
		metaData.add("Letras");
		this.variableNames = new String[] {};
		this.inputNames = new String[] {"Componente Listagem"};
		this.ruleName = "Listagem - Abrir Formulário Mala Direta Filtrado";
	}

    @Override
    public Variant run(Variant... in) throws Exception
	{
		checkInterrupt();
		currentVariables = new Variant[] {};
		currentInputs = in;

		// The input is appended as it is, with no quoting, so an input of 15 gives the filter
		// SIS_CODIGO=15.
		ebfFormOpenFilteredForm (
			VariantPool.get("{D971549B-E6D3-4D33-A3E2-DD9549EDCEE4}"),
			ebfConcat(
				VariantPool.get("SIS_CODIGO="),
				in[0]
			)
		);

        return Variant.VARIANT_NULL;
    }
}
