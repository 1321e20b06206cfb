/*
 * Processes a batch of uploaded return files whose paths arrive as one "|"-separated string. Each
 * path goes to the "DAM-RETORNO - Interpretar Arquivo Retorno" rule, and the status in its JSON
 * reply decides whether the file's name joins the success text or the failure text. After the loop
 * a summary with the total count and both lists is built, the GRADE_ARQUIVOS grid is refreshed and
 * the summary is shown as a warning message. The rule itself returns null.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class DamRetornoGerarMultiplosArquivosDeRetorno extends WebrunFunctions {
	public DamRetornoGerarMultiplosArquivosDeRetorno() { init();}
	public DamRetornoGerarMultiplosArquivosDeRetorno(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) { 
		super(manager, connection, client, fields); 
		init();
	}

	/**
	 * Names the return type, one input (CaminhoArquivo) and six local variables, in the same order
	 * as the localVariables indices used in run.
	 */
	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Variante");
		variableNames = new String[]{"retorno","json","X","texto arq sucesso","texto arq erro","nome"};
		inputNames = new String[]{"CaminhoArquivo"};
		ruleName = "DAM-RETORNO - Gerar multiplos arquivos de retorno";
	}

	public Variant run(Variant... vs) throws Exception {
		checkInterrupt();
		
		Variant[] localVariables = new Variant[6];
		currentVariables = localVariables;
		currentInputs = vs;

		localVariables[0] = VariantPool.get("");
		localVariables[1] = VariantPool.get((Object) null);
		localVariables[2] = VariantPool.get(0L);
		localVariables[3] = VariantPool.get("");
		localVariables[4] = VariantPool.get("");
		localVariables[5] = VariantPool.get("");
		
		localVariables[2] = VariantPool.get(1L);
		// The input is replaced by the list made from splitting it on "|". The counter starts at 1
		// because list positions are 1-based, so two paths run the loop for X = 1 and X = 2.
		vs[0] = ebfSplit(vs[0], VariantPool.get("|"));
		while (isMinorOrEqual(localVariables[2], ebfListLength(vs[0])).getBoolean()) {
			checkInterrupt();
			localVariables[0] = callRule(this, "DAM-RETORNO - Interpretar Arquivo Retorno", developmentMode, new Variant[]{ebfGetElementFromList(vs[0], localVariables[2])});
			localVariables[1] = ebfCreateObjectJSON(localVariables[0]);
			// A success entry takes the reply's nome_arquivo, while a failure entry takes the
			// path-derived name built below. Both are appended with a trailing ", " that the
			// summary later trims. A status other than OK or ERRO adds to neither list.
			localVariables[3] = isEqual(ebfGetValueObjectJson(localVariables[1], VariantPool.get("status")), VariantPool.get("OK")).getBoolean() ? ebfConcat(localVariables[3], ebfGetValueObjectJson(localVariables[1], VariantPool.get("nome_arquivo")), VariantPool.get(", ")) : localVariables[3];
			// The name is the path with the temp directory removed (after its doubled backslashes
			// are collapsed) and any remaining backslashes stripped, so an upload under the temp
			// dir yields just the file name.
			localVariables[5] = ebfReplaceAll(ebfReplace(ebfGetElementFromList(vs[0], localVariables[2]), ebfReplaceAll(ebfFileTempDir(), VariantPool.get("\\\\"), VariantPool.get("\\")), VariantPool.get("")), VariantPool.get("\\"), VariantPool.get(""));
			localVariables[4] = isEqual(ebfGetValueObjectJson(localVariables[1], VariantPool.get("status")), VariantPool.get("ERRO")).getBoolean() ? ebfConcat(localVariables[4], localVariables[5], VariantPool.get(", ")) : localVariables[4];
			localVariables[2] = oprAdd(localVariables[2], VariantPool.get(1L));
		}
		// Each count is the split length minus one for the part after the final comma, and each
		// list drops its last two characters. For example, "a.txt, b.txt, " (14 chars) is shown as
		// "Sucesso para (2): a.txt, b.txt". An empty list contributes a null part.
		localVariables[0] = ebfConcat(VariantPool.get("Nº Total de Arquivos enviados: "), ebfListLength(vs[0]), isNullOrEmpty(localVariables[3]).getBoolean() ? Variant.VARIANT_NULL : ebfConcat(VariantPool.get("\n\nSucesso para ("), oprSubtract(ebfListLength(ebfSplit(localVariables[3], VariantPool.get(","))), VariantPool.get(1.0)), VariantPool.get("): "), ebfSubstring(localVariables[3], VariantPool.get(1L), oprSubtract(ebfLength(localVariables[3]), VariantPool.get(2.0)))), isNullOrEmpty(localVariables[4]).getBoolean() ? Variant.VARIANT_NULL : ebfConcat(VariantPool.get("\n\nFalha para ("), oprSubtract(ebfListLength(ebfSplit(localVariables[4], VariantPool.get(","))), VariantPool.get(1.0)), VariantPool.get("): "), ebfSubstring(localVariables[4], VariantPool.get(1L), oprSubtract(ebfLength(localVariables[4]), VariantPool.get(2.0)))));
		ebfFormRefreshComponent(VariantPool.get("GRADE_ARQUIVOS"));
		
		WFRRuleActivities.ActWarningMessage(manager, connection, client, fields, new Variant[]{localVariables[0]});
		return Variant.VARIANT_NULL;
	}
}
