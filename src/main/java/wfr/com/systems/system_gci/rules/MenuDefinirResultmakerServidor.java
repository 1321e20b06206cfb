/*
 * Turns the Arquivo input into compact text: it URL-encodes the input, compresses the encoded
 * bytes with ZLIB deflate and encodes the compressed bytes as Base64.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MenuDefinirResultmakerServidor extends WebrunFunctions {
    @SuppressWarnings("deprecation")
	public MenuDefinirResultmakerServidor() {
        init();
    }

    public MenuDefinirResultmakerServidor(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
        super(manager, connection, client, formData);
        init();
    }

    private void init() {
        // Definindo o tipo de retorno
        metaData.setReturnType("Variante");
        metaData.add("Variante");

        // Listas de entradas e variáveis
        variableNames = new String[] {
        };

        inputNames = new String[] {
            "Arquivo"
        };

        ruleName = "Menu - Definir ResultMaker - Servidor";
    }
    
    @Override
    public Variant run(Variant... currentInputs) throws Exception {
		checkInterrupt();
		// No variables are declared, so an empty array is published.
		currentVariables = new Variant[0];
		this.currentInputs = currentInputs;
        // Codifica para URL, comprime (ZLIB) e converte para Base64
        currentInputs[0] = ebfURLEncoder(currentInputs[0], Variant.VARIANT_NULL);
        currentInputs[0] = ebfZLIBDeflate(toBytes(currentInputs[0]));
        currentInputs[0] = ebfBytesToBase64(currentInputs[0]);
        return currentInputs[0];
    }
}
