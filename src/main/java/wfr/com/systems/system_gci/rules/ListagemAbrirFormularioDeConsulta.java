/*
 * Opens a fixed form, filtered by the component code that is the only input.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Regra: Listagem - Abrir Formulario de Consulta
 */
public class ListagemAbrirFormularioDeConsulta extends WebrunFunctions {

	public ListagemAbrirFormularioDeConsulta() {
		super();
		init();
	}

	public ListagemAbrirFormularioDeConsulta(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData formData) {
		super(ruleManager, conn, client, formData);		
		init();
	}

	private void init() {
		metaData.add("Letras");
		variableNames = new String[]{ };
		inputNames = new String[]{ "Codigo do Componente"};
		ruleName = "Listagem - Abrir Formulario de Consulta";
	}

	@Override
	public Variant run(Variant... currentInputs) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[0];
		this.currentInputs = currentInputs;
		// The filter is "=" followed by the component code as returned from
		// ebfNewMessageSymmetricEncrypt. The rule then returns null.
		ebfFormOpenFilteredForm(VariantPool.get("{66113303-AF4B-4B67-8032-8D808744E61B}"),
				ebfConcat(VariantPool.get("="), ebfNewMessageSymmetricEncrypt(currentInputs[0], VariantPool.get("3"))));
		return Variant.VARIANT_NULL;
	}

}
