/*
 * Builds and runs a map query that returns coordinates, holder name, licence data, a dd/mm/yyyy
 * validity date and district colour for licences whose situation starts with L and whose holder's
 * address has a latitude and longitude. The SQL text is built first with two placeholder lines.
 * Each placeholder is then replaced either by an IN filter built from an input or by an empty
 * string, and only after that is the query run. The rows come back as JSON, or the rule returns an
 * empty list.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MapaAbrirConsultaEnderecoRequerentes extends WebrunFunctions {
	@SuppressWarnings("deprecation")
	public MapaAbrirConsultaEnderecoRequerentes() {
		init();
	}

	public MapaAbrirConsultaEnderecoRequerentes(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super(manager, connection, client, formData);
		init();
	}
	
	private void init() {
		// The return type is set first, then there is one metaData.add per entry of inputNames, in
		// the same order; a new input needs both an add here and a name below.
		metaData.setReturnType("Variante");
		metaData.add("Variante");
		metaData.add("Variante");
		variableNames = new String[] {
				"Tabela",					//0
				"Json",						//1 
				"Consulta",					//2 
				};	
		inputNames = new String[] {
				"C\u00f3digo do Bairro",		//0
				"Tipo de Licen\u00e7a",	//1
				};		
		ruleName = "Mapa - Abrir Consulta Endere\u00e7o Requerentes";
	}
		
	@Override
	public Variant run(Variant... currentInputs) throws Exception {
		checkInterrupt();
		// Slots in variables follow the order of variableNames: 0 holds the query result, 1 the
		// JSON and 2 the SQL text.
		Variant[] variables = new Variant[3];
		currentVariables = variables;
		this.currentInputs = currentInputs;
		variables[0] = VariantPool.get((Object) null);	// Tabela
		variables[1] = VariantPool.get((Object) null);	// Json
		variables[2] = VariantPool.get("");				// Consulta
		
        // Substituindo os filtros na SQL
        variables[2] = VariantPool.get( 
		"Select"																							+ "\n" +
		"  ENDERECO.END_LATITUDE,"																			+ "\n" +
		"  ENDERECO.END_LONGITUDE,"																			+ "\n" +
		"  PESSOA.PES_NOME,"																				+ "\n" +
		"  VS_LICENCA.LIC_COD,"																				+ "\n" +
		"  VS_LICENCA.LIC_NUMERO,"																			+ "\n" +
		"  VS_LICENCA.END_PERM As END_ENDERECO_COMPLETO,"													+ "\n" +
		"  VS_LICENCA.TLP_NOME,"																			+ "\n" +
		"  VS_LICENCA.EQP_DESCRICAO,"																		+ "\n" +
		"  VS_LICENCA.ATV_DESCRICAO,"																		+ "\n" +
		"  Convert(varchar(10),VS_LICENCA.LIC_VALIDADE,103) As LIC_VALIDADE,"								+ "\n" +
		"  B.BAI_COR"																						+ "\n" +
		"From"																								+ "\n" +
		"  VS_CGI_LICENCA VS_LICENCA"																		+ "\n" +
		"  Inner Join"																						+ "\n" +
		"  CGI_PESSOA PESSOA On VS_LICENCA.PES_COD_PERMISSIONARIO = PESSOA.PES_COD"							+ "\n" +
		"  Inner Join"																						+ "\n" +
		"  GER_ENDERECO ENDERECO On PESSOA.END_COD = ENDERECO.END_COD"										+ "\n" +
		"  Inner Join"																						+ "\n" +
		"  GER_MUNICIPIO MUNICIPIO On ENDERECO.MUN_COD_MUNICIPIO = MUNICIPIO.MUN_COD"						+ "\n" +
		"  Inner Join"																						+ "\n" +
		"  GER_UF UF On ENDERECO.MUN_COD_UF = UF.UF_COD"													+ "\n" +
		"  Inner Join"																						+ "\n" +
		"  GER_BAIRRO B On B.BAI_COD = ENDERECO.BAI_COD"													+ "\n" +
		"Where"																								+ "\n" +
		"  (ENDERECO.END_LATITUDE Is Not Null) And"															+ "\n" +
		"  (ENDERECO.END_LONGITUDE Is Not Null) And"														+ "\n" +
		"  (VS_LICENCA.LIC_SITUACAO Like 'L%') "															+ "\n" +
		"  %BAI_COD% "																						+ "\n" +
		"  %TPL_COD%"
		);

		// The search text must match the placeholder line exactly, including its two leading
		// spaces and trailing space, or the marker stays in the SQL. With an input of 3,7 the line
		// becomes And (B.BAI_COD In (3,7)); with a null or empty input it becomes empty and no
		// district filter applies. The input is joined into the SQL as given, so it must already
		// be a comma-separated list of values.
		variables[2] = ebfReplaceAll(variables[2], VariantPool.get("  %BAI_COD% "), 
			(isNullOrEmpty(currentInputs[0]).getBoolean()?VariantPool.get(""):
			 ebfConcat(VariantPool.get("And (B.BAI_COD In ("), currentInputs[0], VariantPool.get("))")))
			);

		// The licence type filter works the same way; its marker is the last text of the query, so
		// it has no surrounding spaces to match.
		variables[2] = ebfReplaceAll(variables[2], VariantPool.get("%TPL_COD%"), 
			(isNullOrEmpty(currentInputs[1]).getBoolean()?VariantPool.get(""):
			 ebfConcat(VariantPool.get("And (VS_LICENCA.TPL_COD In ("), currentInputs[1], VariantPool.get("))")))
			);
		
		variables[0] = ebfSQLDynamicQuery(variables[2], Variant.VARIANT_NULL, Variant.VARIANT_NULL,Variant.VARIANT_NULL);
        // When ebfSQLEOF reports true, the result set is turned into JSON and returned; otherwise
        // the caller gets a new empty list instead of JSON text.
        if (ebfSQLEOF(variables[0]).getBoolean()) {
			variables[1] = ebfResultSetToJSON(variables[0]);
			return variables[1];
		}
		
		return ebfListCreate();
	}
}
