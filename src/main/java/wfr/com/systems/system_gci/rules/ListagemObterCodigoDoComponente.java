/*
 * Returns the Codigo property of the named component on the current form, read under the form's
 * current GUID.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemObterCodigoDoComponente extends WebrunFunctions {
	public ListagemObterCodigoDoComponente() {
		this.init();
	}

	public ListagemObterCodigoDoComponente(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
		super(manager, connection, client, fields);
		this.init();
	}

	private void init() {
		this.metaData.setReturnType("Inteiro");
		this.metaData.add("Letras");
		this.variableNames = new String[]{"Código"};
		this.inputNames = new String[]{"Nome do Componente"};
		this.ruleName = "Listagem - Obter Código do Componente";
	}

	public Variant run(Variant... entrys) throws Exception {
		this.checkInterrupt();
		// The single local starts at 0 but is overwritten with whatever the property lookup
		// returns, so the rule returns the lookup result as is.
		Variant[] locals = new Variant[1];
		locals[0] = VariantPool.get(0L);
		this.currentVariables = locals;
		this.currentInputs = entrys;
		locals[0] = this.ebfGetComponentProperty(this.ebfGetGUIDActualForm(), entrys[0], VariantPool.get("Codigo"));
		return locals[0];
	}
}
