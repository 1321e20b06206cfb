/*
 * Builds a multi-line text from a table input: license code, permit holder code, holder name,
 * license number and email, one per line. The table is turned into JSON text, its square brackets
 * are removed so that a one-row array reads as a single object, and each value is read from that
 * object by column name.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class QrcodeMontarTexto extends WebrunFunctions {

	public QrcodeMontarTexto() {
		super();
		init();
	}

	public QrcodeMontarTexto(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData data) {
		super(manager, connection, client, data);
		init();
	}

	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Tabela");
		variableNames = new String[] {
			"CodigoLicenca",
			"Retorno",
			"Json"
		};
		inputNames = new String[] {
			"Tabela"
		};
		ruleName = "QRCode - Montar Texto";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[3];
		currentVariables = variables;
		currentInputs = inputs;
		variables[0] = VariantPool.get("");
		variables[1] = VariantPool.get("");
		variables[2] = VariantPool.get((Object)null);
		// Removing "[" and "]" turns a one-row result such as [{"LIC_COD":12}] into
		// {"LIC_COD":12}, which the next line parses as an object.
		variables[2] = ebfReplaceAll(ebfReplaceAll(ebfGetJSONText(ebfResultSetToJSON(inputs[0]), Variant.VARIANT_NULL), VariantPool.get("["), VariantPool.get("")), VariantPool.get("]"), VariantPool.get(""));
		variables[2] = ebfCreateObjectJSON(variables[2]);
		// Each line is the label, the value and one newline; for example LIC_COD 12 gives "Código
		// da Licença: 12" and a line break. Only the two code values go through toString.
		variables[1] = ebfConcat(
			variables[1],
			VariantPool.get("Código da Licença: "),
			toString(ebfGetValueObjectJson(variables[2], VariantPool.get("LIC_COD"))),
			ebfNewLine(VariantPool.get(1L))
		);
		variables[1] = ebfConcat(
			variables[1],
			VariantPool.get("Código do Permissionário: "),
			toString(ebfGetValueObjectJson(variables[2], VariantPool.get("PES_COD_PERMISSIONARIO"))),
			ebfNewLine(VariantPool.get(1L))
		);
		variables[1] = ebfConcat(
			variables[1],
			VariantPool.get("Nome do Permissionário: "),
			ebfGetValueObjectJson(variables[2], VariantPool.get("PES_NOME_PERM")),
			ebfNewLine(VariantPool.get(1L))
		);
		variables[1] = ebfConcat(
			variables[1],
			VariantPool.get("Número da Licença: "),
			ebfGetValueObjectJson(variables[2], VariantPool.get("LIC_NUMERO")),
			ebfNewLine(VariantPool.get(1L))
		);
		// The email line has no newline after it, so the text ends without a line break.
		variables[1] = ebfConcat(variables[1], VariantPool.get("Email: "), ebfGetValueObjectJson(variables[2], VariantPool.get("PES_EMAIL")));
		return variables[1];
	}
}
