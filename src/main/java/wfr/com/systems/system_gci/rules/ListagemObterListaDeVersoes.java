/*
 * Looks up the report directory of a listing component and passes it, together with the
 * component's code and name, to "Listagem - Montar Lista de Versões do Componente". Returns null,
 * and init registers no return type.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemObterListaDeVersoes extends WebrunFunctions {
	public ListagemObterListaDeVersoes() {
		this.init();
	}

	public ListagemObterListaDeVersoes(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
		super(manager, connection, client, fields);
		this.init();
	}

	private void init() {
		this.metaData.add("Letras");
		this.metaData.add("Inteiro");
		this.variableNames = new String[]{"Diretório"};
		this.inputNames = new String[]{"Nome do Componentes", "Código Componente"};
		this.ruleName = "Listagem - Obter Lista de Versões";
	}

	public Variant run(Variant... entrys) throws Exception {
		this.checkInterrupt();
		Variant[] locals = new Variant[1];
		locals[0] = VariantPool.get("");
		this.currentVariables = locals;
		this.currentInputs = entrys;
		// The version name is null, so the directory rule ends the path with a slash instead of
		// naming a version file. The inputs are passed in the order code, null, name, null.
		locals[0] = this.callRule(this, "Listagem - Obter Diretório do Relatório", this.developmentMode, new Variant[]{entrys[1], Variant.VARIANT_NULL, entrys[0], Variant.VARIANT_NULL});
		this.callRule(this, "Listagem - Montar Lista de Versões do Componente", this.developmentMode, new Variant[]{locals[0], entrys[1], entrys[0]});
		return Variant.VARIANT_NULL;
	}
}
