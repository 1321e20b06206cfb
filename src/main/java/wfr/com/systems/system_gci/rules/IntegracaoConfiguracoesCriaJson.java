/*
 * Packs a component configuration (libraries, HTML, JavaScript, events, CSS and a GUID) into a
 * compact string. run builds a JSON object with one key per input and generates a fresh GUID when
 * none is given. encodeConfigJson serialises the object, passes the text through the "Geral -
 * Codificar Texto" rule, converts it to bytes, ZLIB-deflates them and Base64-encodes the result.
 * IntegracaoConfiguracoesDecodificarBase64 runs the mirror steps in reverse order.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class IntegracaoConfiguracoesCriaJson extends WebrunFunctions {
	public IntegracaoConfiguracoesCriaJson() { init(); }

	public IntegracaoConfiguracoesCriaJson(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super(manager, connection, client, formData);
		init();
	}

	private void init() {
		metaData.setReturnType("Letras"); // Add return type
		// Input order fixes the indexes run reads: 0 libraries, 1 HTML, 2 JavaScript, 3 events, 4
		// CSS, 5 GUID. The keys are added in a different order, so each key must keep its own
		// index.
		metaData.add("Letras"); // Bibliotecas
		metaData.add("Letras"); // HTML
		metaData.add("Letras"); // JavaScript
		metaData.add("Letras"); // Eventos
		metaData.add("Letras"); // CSS
		metaData.add("Letras"); // GUID

		variableNames = new String[] {"Objeto JSON", "Texto JSON", "Retorno"};
		inputNames = new String[] {"Bibliotecas", "HTML", "JavaScript", "Eventos", "CSS", "GUID"};
		ruleName = "Integracao - Configuracoes - Cria JSON";
	}

	@Override
	public Variant run(Variant... parameters) throws Exception {
		// *< Start WFR Script >*
		checkInterrupt();
		// Slot 0 holds the JSON object, slot 1 its text form and slot 2 the encoded result.
		Variant[] variables = new Variant[3];
		currentVariables = variables;
		currentInputs = parameters;

		// Variable Declaration
		variables[0] = VariantPool.get((Object)null);
		variables[1] = VariantPool.get("");
		variables[2] = VariantPool.get("");
		// CreateObjectJSON_line_2: Title:"",JSON:"{}"
		variables[0] = ebfCreateObjectJSON(VariantPool.get("{}"));
		// AddJSON_line_11: Title:"bibliotecas",Json:"Objeto JSON",Nome:"bibliotecas",Valor:"Bibliotecas"
		variables[0] = ebfUpdateValueObjectJson(variables[0], VariantPool.get("bibliotecas"), toString(currentInputs[0]));
		// AddJSON_line_12: Title:"html",Json:"Objeto JSON",Nome:"html",Valor:"HTML"
		variables[0] = ebfUpdateValueObjectJson(variables[0], VariantPool.get("html"), toString(currentInputs[1]));
		// AddJSON_line_13: Title:"css",Json:"Objeto JSON",Nome:"css",Valor:"CSS"
		variables[0] = ebfUpdateValueObjectJson(variables[0], VariantPool.get("css"), toString(currentInputs[4]));
		// AddJSON_line_14: Title:"javascript",Json:"Objeto JSON",Nome:"javascript",Valor:"JavaScript"
		variables[0] = ebfUpdateValueObjectJson(variables[0], VariantPool.get("javascript"), toString(currentInputs[2]));
		// AddJSON_line_17: Title:"eventos",Json:"Objeto JSON",Nome:"eventos",Valor:"Eventos"
		variables[0] = ebfUpdateValueObjectJson(variables[0], VariantPool.get("eventos"), toString(currentInputs[3]));

		// If: isNullOrEmpty(GUID)
		if (isNullOrEmpty(currentInputs[5]).getBoolean()) {
			// AddJSON_line_18: Title:"guid",Json:"Objeto JSON",Nome:"guid",Valor:"ebfGenerateGUID"
			variables[0] = ebfUpdateValueObjectJson(variables[0], VariantPool.get("guid"), toString(ebfGenerateGUID()));
			// A null or empty GUID input gets a newly generated value, so each such call produces
			// a different guid.
			return encodeConfigJson(variables, currentInputs);

		} else {
			// AddJSON_line_19: Title:"",Json:"Objeto JSON",Nome:"guid",Valor:"GUID"
			variables[0] = ebfUpdateValueObjectJson(variables[0], VariantPool.get("guid"), currentInputs[5]);
			// A given GUID is stored as passed, without the toString conversion the other keys
			// get.
			return encodeConfigJson(variables, currentInputs);
		}

		// *< End WFR Script >*
	}

	/**
	 * Serialises the object in slot 0 and encodes it through slot 2. The text encoding comes first
	 * and the Base64 step last, which is why the decoder starts with Base64 and ends with text
	 * decoding.
	 */
	protected Variant encodeConfigJson(Variant[] variables, Variant[] currentInputs) throws Exception {
		// Converte o objeto em texto JSON
		variables[1] = ebfGetJSONText(variables[0], Variant.VARIANT_NULL);

		// Slot 1 keeps the plain JSON text; only slot 2 moves on through the byte steps.
		variables[2] = callRule(this, "Geral - Codificar Texto", developmentMode, new Variant[] { variables[1], Variant.VARIANT_NULL});
		// ConvertToBytes_line_55: Title:"", De:"Retorno",Para:"Retorno"
		variables[2] = toBytes(variables[2]);

		// Compression runs on the bytes before Base64, so the Base64 text carries the deflated
		// data.
		variables[2] = ebfZLIBDeflate(variables[2]);
		// --- Converte em Base64
		variables[2] = ebfBytesToBase64(variables[2]);
		return variables[2];
	}

}
