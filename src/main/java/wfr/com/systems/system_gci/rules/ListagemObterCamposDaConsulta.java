/*
 * Builds a JSON text that describes each column of a listing component's SQL query, keyed by
 * column name, with its mapped type, upper-cased SQL type, display name and a halved, clamped
 * size. run fills in a missing connection and SQL from the component's properties, read under the
 * GUID returned by "Listagem - Verificar Guid". It then opens the query so that only column
 * metadata comes back, and walks the metadata list from index 1 up to its length. For each column,
 * ajustarTamanhoCampo writes the entry and advances the counter in locals[3], which the two
 * methods share. It returns InvalidVariant, which the loop in run reads as a signal to keep going.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemObterCamposDaConsulta extends WebrunFunctions {
	public ListagemObterCamposDaConsulta() {
		this.init();
	}

	public ListagemObterCamposDaConsulta(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
		super(manager, connection, client, fields);
		this.init();
	}

	/**
	 * The 16 variableNames line up by position with the 16 slots of locals in run, and the four
	 * metaData input types line up with inputNames.
	 */
	private void init() {
		this.metaData.setReturnType("Letras");
		this.metaData.add("Letras");
		this.metaData.add("Inteiro");
		this.metaData.add("Letras");
		this.metaData.add("Letras");
		this.variableNames = new String[]{"Tabela", "Lista de Campos", "Mapa", "Contador", "Tamanho", "Campo", "Mapa Removido", "Json Principal", "Json Propriedades", "Texto Json", "Informações da Consulta", "tipo do dado", "Tamanho Campo", "Nome dos Campos", "GUID", "Atualizar"};
		this.inputNames = new String[]{"Nome do Componente", "Codigo Componente", "Conexao", "SQL"};
		this.ruleName = "Listagem - Obter campos da consulta";
	}

	public Variant run(Variant... entrys) throws Exception {
		this.checkInterrupt();
		Variant[] locals = new Variant[16];
		locals[0] = VariantPool.get((Object)null);
		locals[1] = VariantPool.get((Object)null);
		locals[2] = VariantPool.get((Object)null);
		locals[3] = VariantPool.get(0L);
		locals[4] = VariantPool.get(0L);
		locals[5] = VariantPool.get("");
		locals[6] = VariantPool.get((Object)null);
		locals[7] = VariantPool.get((Object)null);
		locals[8] = VariantPool.get((Object)null);
		locals[9] = VariantPool.get("");
		locals[10] = VariantPool.get((Object)null);
		locals[11] = VariantPool.get("");
		locals[12] = VariantPool.get("");
		locals[13] = VariantPool.get((Object)null);
		locals[14] = VariantPool.get("");
		locals[15] = VariantPool.get(false);
		this.currentVariables = locals;
		this.currentInputs = entrys;
		// The column list is read from index 1, so the counter starts at 1 and the loop runs while
		// the length is at least the counter.
		locals[3] = VariantPool.get(1L);
		locals[14] = this.callRule(this, "Listagem - Verificar Guid", this.developmentMode, new Variant[]{entrys[1], this.ebfGetGUIDActualForm(), entrys[0]});
		locals[15] = this.isNullOrEmpty(entrys[3]).getBoolean() ? Variant.VARIANT_TRUE : Variant.VARIANT_FALSE;
		// An empty SQL input is replaced by the component's SQL property, read under the GUID from
		// the verification rule.
		entrys[3] = this.isNullOrEmpty(entrys[3]).getBoolean() ? this.ebfGetComponentProperty(locals[14], entrys[0], VariantPool.get("SQL")) : entrys[3];
		// An empty connection takes the component's FonteDeDados property, the literal "Sem
		// Conexão" becomes null, and any other value is kept.
		entrys[2] = this.isNullOrEmpty(entrys[2]).getBoolean() ? this.ebfGetComponentProperty(locals[14], entrys[0], VariantPool.get("FonteDeDados")) : (this.isEqual(entrys[2], VariantPool.get("Sem Conexão")).getBoolean() ? Variant.VARIANT_NULL : entrys[2]);
		// A query containing ORDER_ADD is rejected with an error message, and the rule returns an
		// empty string instead of JSON.
		if (this.ebfSearchSubstring(entrys[3], VariantPool.get("ORDER_ADD")).getBoolean()) {
			WFRRuleActivities.ActErrorMessage(this.manager, this.connection, this.client, this.fields, new Variant[]{VariantPool.get("A ordenação não pode ser definada na consulta!")});
			return VariantPool.get("");
		} else {
			// Query returns no rows; only the column metadata is used
			locals[0] = this.ebfOpenAdvancedQuery(this.ebfConcat(VariantPool.get("select * from ("), this.ebfReplaceAll(entrys[3], VariantPool.get("select"), VariantPool.get("select top 0")), VariantPool.get(")  Listagem\nwhere 2 = 1")), this.ebfGetAditionalConnection(entrys[2]), Variant.VARIANT_NULL, Variant.VARIANT_NULL);
			// Column metadata comes from the opened query's result set, and locals[10] is the list
			// that the loop walks.
			locals[2] = this.ebfMapCreateObject();
			locals[10] = this.ebfResultSetGetInfo(locals[0]);
			locals[13] = this.ebfListCreate();
			locals[6] = this.ebfMapCreateFromList(this.ebfListParamsCreate(VariantPool.get("variavel"), VariantPool.get("variavel")));
			locals[4] = this.ebfListLength(locals[10]);
			locals[1] = this.ebfGetElementFromList(locals[10], locals[3]);
			// The root JSON object is seeded with the first column's key (element "9") mapped to
			// an empty string, and the loop later overwrites that key with the column's object.
			locals[7] = this.ebfCreateObjectJSON(this.ebfConcat(VariantPool.get("{\""), this.ebfGetElementFromList(locals[1], VariantPool.get("9")), VariantPool.get("\":\"\"}")));
			while (this.isGreaterOrEqual(locals[4], locals[3]).getBoolean()) {
				this.checkInterrupt();
				locals[1] = this.ebfGetElementFromList(locals[10], locals[3]);
				locals[5] = this.ebfGetElementFromList(locals[1], VariantPool.get("9"));
				locals[12] = this.ebfGetElementFromList(locals[1], VariantPool.get("5"));
				locals[13] = this.ebfSetElementAtList(locals[13], locals[5], Variant.VARIANT_NULL);
				// Sizes above 60 are capped at 60, so 100 becomes 60 and later gives a tamanho of
				// 30.
				locals[12] = this.isGreater(this.toLong(locals[12]), VariantPool.get("60")).getBoolean() ? VariantPool.get("60") : locals[12];
				locals[11] = this.ebfFlowExecute(VariantPool.get("Listagem - Obter Tipo do Campo"), this.ebfListParamsCreate(this.ebfGetElementFromList(locals[1], VariantPool.get("4")), locals[12]));
				// Each column gets a fresh object: tipododado comes from the "Listagem - Obter
				// Tipo do Campo" flow, given element "4" and the capped size; tipodadosql is
				// element "4" upper-cased; dicionario comes from the display-name rule.
				locals[8] = this.ebfUpdateValueObjectJson(this.ebfUpdateValueObjectJson(this.ebfUpdateValueObjectJson(this.ebfCreateObjectJSON(VariantPool.get("{}")), VariantPool.get("tipododado"), locals[11]), VariantPool.get("tipodadosql"), this.ebfToUpperCase(this.ebfGetElementFromList(locals[1], VariantPool.get("4")))), VariantPool.get("dicionario"), this.callRule(this, "Listagem - Obter Nome de Exibição", this.developmentMode, new Variant[]{locals[1]}));
				// Sizes below 10 are raised to 10, so a size of 4 gives tamanho 5, and both
				// branches then store the column and advance the counter.
				if (this.isMinor(this.toLong(locals[12]), VariantPool.get("10")).getBoolean()) {
					locals[12] = this.toString(VariantPool.get("10"));
					Variant result = this.ajustarTamanhoCampo(locals, entrys);
					if (!(result instanceof InvalidVariant)) {
						return result;
					}
				} else {
					Variant result = this.ajustarTamanhoCampo(locals, entrys);
					if (!(result instanceof InvalidVariant)) {
						return result;
					}
				}
			}
			// Serializes the root object built across all columns and returns it as text.
			locals[9] = this.ebfGetJSONText(locals[7], VariantPool.get(8L));
			return locals[9];
		}
	}

	/**
	 * Adds tamanho as half the adjusted size, stores the column object under its key in the root
	 * JSON and increments the counter, without which the loop in run would never end. Returns
	 * InvalidVariant on every call, so run continues.
	 */
	protected Variant ajustarTamanhoCampo(Variant[] locals, Variant[] entradas) throws Exception {
		locals[8] = this.ebfUpdateValueObjectJson(locals[8], VariantPool.get("tamanho"), this.oprDivide(locals[12], VariantPool.get(2.0)));
		locals[7] = this.ebfUpdateValueObjectJson(locals[7], locals[5], locals[8]);
		locals[3] = this.oprAdd(locals[3], VariantPool.get(1.0));
		return InvalidVariant.getInstance();
	}
}
