/*
 * Handles a single uploaded return file by passing its path to the "DAM-RETORNO - Interpretar
 * Arquivo Retorno" rule and parsing the JSON reply. On status OK, the new DRT_COD is written into
 * the ED_ARQ_VER field of the form identified by the GUID, and the client-side rule
 * DamRetornoVerDadosArquivo is called with it; the rule then returns null. Otherwise the reply's
 * mensagem is shown as an error and the raw JSON text is returned.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class DamRetornoGerarNovoArquivoRetorno extends WebrunFunctions {
	public DamRetornoGerarNovoArquivoRetorno() { init();}
	public DamRetornoGerarNovoArquivoRetorno(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) { 
		super(manager, connection, client, fields); 
		init();
	}

	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		variableNames = new String[]{"retorno","json"};
		inputNames = new String[]{"CaminhoArquivo"};
		ruleName = "DAM-RETORNO - Gerar novo arquivo retorno";
	}

	public Variant run(Variant... vs) throws Exception {
		checkInterrupt();
		
		Variant[] localVariables = new Variant[2];
		currentVariables = localVariables;
		currentInputs = vs;

		localVariables[0] = VariantPool.get("");
		localVariables[1] = VariantPool.get((Object) null);
		
		
		localVariables[0] = callRule(this, "DAM-RETORNO - Interpretar Arquivo Retorno", developmentMode, new Variant[]{vs[0]});
		localVariables[1] = ebfCreateObjectJSON(localVariables[0]);
		if (isEqual(ebfGetValueObjectJson(localVariables[1], VariantPool.get("status")), VariantPool.get("OK")).getBoolean()) {
			ebfFormChangeComponentValue(VariantPool.get("{CAA7FB49-7F8C-459D-BC87-1FD25F76A085}"), VariantPool.get("ED_ARQ_VER"), ebfGetValueObjectJson(localVariables[1], VariantPool.get("DRT_COD")));
			client.callJSRule("DamRetornoVerDadosArquivo",fields, new Variant[]{ebfGetValueObjectJson(localVariables[1], VariantPool.get("DRT_COD"))});
		} else {
			
			// Any status but OK, including a missing one, lands here, so the user sees the message
			// and the caller gets the full reply text.
			WFRRuleActivities.ActErrorMessage(manager, connection, client, fields, new Variant[]{ebfConcat(VariantPool.get("Falha\n\n"), ebfGetValueObjectJson(localVariables[1], VariantPool.get("mensagem")))});
			return localVariables[0];
		}

		
		return Variant.VARIANT_NULL;
	}
}
