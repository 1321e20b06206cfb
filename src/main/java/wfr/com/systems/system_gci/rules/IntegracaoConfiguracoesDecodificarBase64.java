/*
 * Reverses the configuration encoding. It decodes the Base64 input to bytes, ZLIB-inflates them,
 * turns the bytes into a string and passes that through the "Geral - Decodificar Texto" rule,
 * returning the decoded text.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class IntegracaoConfiguracoesDecodificarBase64 extends WebrunFunctions {
	public IntegracaoConfiguracoesDecodificarBase64() { init(); }

	public IntegracaoConfiguracoesDecodificarBase64(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super(manager, connection, client, formData);
		init();
	}

	private void init() {
		metaData.setReturnType("Letras"); // Add return type
		metaData.add("Letras"); // Arquivo

		variableNames = new String[] {"Retorno"};
		inputNames = new String[] {"Arquivo"};
		ruleName = "Integracao - Configuracoes - Decodificar Base64";
	}

	@Override
	public Variant run(Variant... parameters) throws Exception {
		// *< Start WFR Script >*
		checkInterrupt();
		Variant[] variables = new Variant[1];
		currentVariables = variables;
		currentInputs = parameters;

		// Variable Declaration
		variables[0] = VariantPool.get("");
		// The input is expected to be Base64 of ZLIB-deflated bytes, as produced by
		// IntegracaoConfiguracoesCriaJson.
		variables[0] = ebfBase64ToBinary(currentInputs[0]);
		// --- Descompacta Inflate
		variables[0] = ebfZLIBInflate(variables[0]);
		// Converts to text only after inflating, because the deflated bytes are not readable text.
		variables[0] = ebfBytesToString(variables[0]);
		// Text decoding runs last, the reverse of the encoder, where text encoding ran first.
		variables[0] = callRule(this, "Geral - Decodificar Texto", developmentMode, new Variant[] { variables[0], Variant.VARIANT_NULL});

		// *< End WFR Script >*
		return variables[0];
	}

}
