/*
 * Gathers a listing component's server-side settings under a key made of the component's name
 * joined with its code, and returns the session attribute stored under that key. It reads the code
 * and the component's SQL and stores values through repeated calls to "Listagem - Definir Valor a
 * Json na Memória". It also asks the client to run ListagemListaDeComponentes, loads the version
 * list and fetches the field JSON from "Listagem - Obter campos da consulta".
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemObterInformacoesDoServidor extends WebrunFunctions {
	public ListagemObterInformacoesDoServidor() {
		this.init();
	}

	public ListagemObterInformacoesDoServidor(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
		super(manager, connection, client, fields);
		this.init();
	}

	private void init() {
		this.metaData.setReturnType("Variante");
		this.metaData.add("Letras");
		this.variableNames = new String[]{"SQL", "Código Componente", "Texto json campos", "Guid"};
		this.inputNames = new String[]{"Nome do Componente"};
		this.ruleName = "Listagem - Obter Informações do Servidor";
	}

	public Variant run(Variant... entrys) throws Exception {
		this.checkInterrupt();
		Variant[] locals = new Variant[4];
		locals[0] = VariantPool.get("");
		locals[1] = VariantPool.get(0L);
		locals[2] = VariantPool.get("");
		locals[3] = VariantPool.get("");
		this.currentVariables = locals;
		this.currentInputs = entrys;
		// The code is read under the form's current GUID, while the later property reads use the
		// GUID returned by the verification rule.
		locals[1] = this.ebfGetComponentProperty(this.ebfGetGUIDActualForm(), entrys[0], VariantPool.get("codigo"));
		this.callRule(this, "Listagem - Validar Variável de Propriedades", this.developmentMode, new Variant[]{entrys[0], locals[1]});
		locals[3] = this.callRule(this, "Listagem - Verificar Guid", this.developmentMode, new Variant[]{locals[1], this.ebfGetGUIDActualForm(), entrys[0]});
		// Newlines in the SQL are replaced by spaces before the SQL is stored.
		locals[0] = this.ebfReplaceAll(this.ebfGetComponentProperty(locals[3], entrys[0], VariantPool.get("SQL")), this.ebfNewLine(VariantPool.get(1L)), VariantPool.get(" "));
		// Every stored value uses the component name plus code as its key, so Lista and 12 give
		// Lista12, the same key that is read back from the session at the end.
		this.callRule(this, "Listagem - Definir Valor a Json na Memória", this.developmentMode, new Variant[]{this.ebfConcat(entrys[0], locals[1]), locals[0], VariantPool.get("SQLPrincipal")});
		// Continuar records whether the SQL is non-empty.
		this.callRule(this, "Listagem - Definir Valor a Json na Memória", this.developmentMode, new Variant[]{this.ebfConcat(entrys[0], locals[1]), this.oprNot(this.isNullOrEmpty(locals[0])), VariantPool.get("Continuar")});
		this.client.callJSRule("ListagemListaDeComponentes", this.fields, new Variant[]{Variant.VARIANT_NULL, VariantPool.get("S"), locals[1], entrys[0]});
		this.callRule(this, "Listagem - Obter Lista de Versões", this.developmentMode, new Variant[]{entrys[0], locals[1]});
		// Passing a null connection and SQL makes that rule fall back to the component's
		// FonteDeDados and SQL properties.
		locals[2] = this.callRule(this, "Listagem - Obter campos da consulta", this.developmentMode, new Variant[]{entrys[0], locals[1], Variant.VARIANT_NULL, Variant.VARIANT_NULL});
		this.callRule(this, "Listagem - Definir Valor a Json na Memória", this.developmentMode, new Variant[]{this.ebfConcat(entrys[0], locals[1]), locals[2], VariantPool.get("JsonCampos")});
		this.callRule(this, "Listagem - Definir Valor a Json na Memória", this.developmentMode, new Variant[]{this.ebfConcat(entrys[0], locals[1]), this.ebfGetUserLogin(), VariantPool.get("Login")});
		// ADM is 1 when the logged-in user's USR_ADMINISTRADOR is 'S', and 0 otherwise.
		this.callRule(this, "Listagem - Definir Valor a Json na Memória", this.developmentMode, new Variant[]{this.ebfConcat(entrys[0], locals[1]), this.ebfSQLFieldCloseRS(this.ebfSQLExecuteQuery("Select   Case FR_USUARIO.USR_ADMINISTRADOR When 'S' Then 1 Else 0 End As ADMINISTRADOR From   FR_USUARIO Where   FR_USUARIO.USR_LOGIN = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, this.ebfGetUserLogin(), Variant.VARIANT_NULL), VariantPool.get("ADMINISTRADOR")), VariantPool.get("ADM")});
		return this.ebfGetSessionAttribute(this.ebfConcat(entrys[0], locals[1]), Variant.VARIANT_FALSE);
	}
}
