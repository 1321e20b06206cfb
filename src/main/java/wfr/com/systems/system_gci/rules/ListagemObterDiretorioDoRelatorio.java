/*
 * Computes the file path of a listing component's saved report settings. run may read the
 * component's CaminhoRelatorio property, then hands off to obterDiretorioBase, which fills in a
 * default settings directory when no path is known. montarCaminho then appends either a bare slash
 * or a version file name, and finalizarCaminho returns the result. All steps share the locals
 * array, with locals[0] carrying the path as it is built.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemObterDiretorioDoRelatorio extends WebrunFunctions {
	public ListagemObterDiretorioDoRelatorio() {
		this.init();
	}

	public ListagemObterDiretorioDoRelatorio(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
		super(manager, connection, client, fields);
		this.init();
	}

	private void init() {
		this.metaData.setReturnType("Letras");
		this.metaData.add("Letras");
		this.metaData.add("Letras");
		this.metaData.add("Letras");
		this.metaData.add("Letras");
		this.variableNames = new String[]{"Diretório", "Nome do Contexto", "Diretório de Configuracao", "Guid"};
		this.inputNames = new String[]{"Codigo Componente", "Nome Verão", "Nome do Componente", "Direto"};
		this.ruleName = "Listagem - Obter Diretório do Relatório";
	}

	public Variant run(Variant... entrys) throws Exception {
		this.checkInterrupt();
		Variant[] locals = new Variant[4];
		locals[0] = VariantPool.get("");
		locals[1] = VariantPool.get("");
		locals[2] = VariantPool.get("");
		locals[3] = VariantPool.get("");
		this.currentVariables = locals;
		this.currentInputs = entrys;
		// When Direto is true the component property is skipped, so locals[0] stays empty and the
		// default directory is used.
		if (this.toBoolean(entrys[3]).getBoolean()) {
			return this.obterDiretorioBase(locals, entrys);
		} else {
			locals[3] = this.callRule(this, "Listagem - Verificar Guid", this.developmentMode, new Variant[]{entrys[0], this.ebfGetGUIDActualForm(), entrys[2]});
			// Backslashes become forward slashes, so later concatenation and the "//" collapse
			// work on a single separator style.
			locals[0] = this.ebfReplaceAll(this.ebfGetComponentProperty(locals[3], entrys[2], VariantPool.get("CaminhoRelatorio")), VariantPool.get("\\"), VariantPool.get("/"));
			return this.obterDiretorioBase(locals, entrys);
		}
	}

	protected Variant montarCaminho(Variant[] locals, Variant[] entradas)	throws Exception {
		if (this.isNullOrEmpty(entradas[1]).getBoolean()) {
			locals[0] = this.ebfConcat(locals[0], VariantPool.get("/"));
			return this.finalizarCaminho(locals, entradas);
		} else {
			locals[0] = this.ebfConcat(locals[0], VariantPool.get("/"),	entradas[1], VariantPool.get("@"), entradas[2], VariantPool.get(".json"));
			return this.finalizarCaminho(locals, entradas);
		}
	}

	protected Variant obterDiretorioBase(Variant[] locals, Variant[] entradas) throws Exception {
		// The context name is fetched every time, but it is used only when no path is known yet.
		locals[1] = this.ebfFlowExecute(VariantPool.get("Listagem - Obter Nome do Contexto"), Variant.VARIANT_NULL);
		if (this.isNullOrEmpty(locals[0]).getBoolean()) {
			locals[2] = this.ebfReplaceAll(this.ebfConcat(this.ebfWebrunConfigDir(), VariantPool.get("/saved/")), VariantPool.get("\\"), VariantPool.get("/"));
			locals[0] = this.ebfConcat(locals[2], locals[1]);
			// Uses the context subfolder under saved when it is a directory, else saved itself,
			// then appends the full system id plus _SETTINGS.
			locals[0] = this.ebfConcat(this.ebfIsDirectory(locals[0]).getBoolean() ? locals[0] : locals[2], VariantPool.get("/"), this.ebfGetFullSystemID(), VariantPool.get("_SETTINGS"));
			// The saved folder already ends in "/", so the concatenation yields "//", which is
			// collapsed here.
			locals[0] = this.ebfReplaceAll(locals[0], VariantPool.get("//"), VariantPool.get("/"));
			return this.montarCaminho(locals, entradas);
		} else {
			return this.montarCaminho(locals, entradas);
		}
	}

	protected Variant finalizarCaminho(Variant[] locals, Variant[] entradas) throws Exception {
		return locals[0];
	}
}
