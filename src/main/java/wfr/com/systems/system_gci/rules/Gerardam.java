/*
 * Checks a JSON command describing a DAM record, builds its 44-digit barcode, stores it, and
 * returns a JSON status text. run parses the single input into a JSON object and runs nine field
 * checks in a fixed order, collecting error text in localvar[0]. It moves on to the database work
 * only when that text trims to empty. The success path gets a general check digit from the
 * "DigitoBase10" rule and inserts a GER_DAM row. It reads the generated code back with SELECT
 * @@IDENTITY, then runs a CGI_INDICE_ITENS insert and a GER_DAM update tied to that code. Both
 * exits return through FlowConnector2.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Gerardam extends WebrunFunctions {

	/**
	 * No-argument form; it still calls init, so the metadata and names match what the full
	 * constructor sets.
	 */
	public Gerardam() {
		super();
		init();
	}

	/**
	 * Passes the rule manager, database connection, client and form data to the superclass first,
	 * so init runs on a fully built base object.
	 */
	public Gerardam(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData formData) {
		super(ruleManager, conn, client, formData);
		init();
	}

	/**
	 * Declares the rule's interface: a "Letras" return and one "Letras" parameter, matching the
	 * single inputNames entry that run reads as inpvar[0]. variableNames has six entries, the same
	 * count as the localvar array built in run, so keep the two in step.
	 */
	private void init() {
		this.metaData.setReturnType("Letras");
		this.metaData.add("Letras");

	    this.variableNames = new String[] {"Retorno","Json Entrada","vencimento","Dig geral","Valor","Cod DAM",};
	    this.inputNames = new String[] {"Comando",};
    	this.ruleName = "GerarDAM";	
	}

	@Override
	public Variant run(Variant... inpvar) throws Exception {
		checkInterrupt();		
		
		// Slot roles as used below: 0 holds the error buffer, then the barcode, then the reply; 1
		// is the parsed command; 3 is the JSON text from DigitoBase10; 5 is the generated DAM
		// code.
		Variant[] localvar = new Variant[6];
		// These fields point at this call's arrays, not copies. Later writes to localvar or
		// inpvar, such as the reuse of inpvar[0] further down, are therefore visible through them,
		// and a new run on the same instance replaces them.
		currentVariables = localvar;
		currentInputs = inpvar;
		
		// Slot 0 must start as an empty string because the first check appends to it directly
		// instead of trimming it first.
		localvar[0] = VariantPool.get("");
		localvar[1] = VariantPool.get( (Object)null);
		localvar[2] = VariantPool.get( (Object)null);
		localvar[3] = VariantPool.get("");
		localvar[4] = VariantPool.get(0.0);
		localvar[5] = VariantPool.get(0L);
			
		// Every later read of a field goes through this parsed object. TTL_COD is read when the
		// row is inserted but has no check of its own.
		localvar[1] = ebfCreateObjectJSON(inpvar[0]);
		/* Each check appends its error message followed by ", "; the trailing separator is cut before the next check */
		localvar[0] = ebfConcat(localvar[0], 
		  !(ebfJSONExistsKey(localvar[1], 
		VariantPool.get("DAM_IDPS")).getBoolean()) ? ebfConcat(VariantPool.get("Chave inexistente: "), VariantPool.get("DAM_IDPS")) : (isEqual(ebfLength(ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_IDPS"))), VariantPool.get("2")).getBoolean() ? (callRule(this, "é número", developmentMode, new Variant[]{ebfGetValueObjectJson(localvar[1], 
		VariantPool.get("DAM_IDPS"))}).getBoolean() ? Variant.VARIANT_NULL : ebfConcat(VariantPool.get("Informe apenas números na chave: "), VariantPool.get("DAM_IDPS"))) : ebfConcat(VariantPool.get("Chave com tamanho inválido: "), VariantPool.get("DAM_IDPS"))), VariantPool.get(", ")); 

		// The trim keeps the text from position 1 with a length two less than the total. For
		// example, "abc, " has length 5 and becomes "abc". This check then requires DAM_ID_VAL_REF
		// to be exactly 1 character and numeric according to the "é número" rule.
		localvar[0] = ebfConcat(ebfSubstring(localvar[0], VariantPool.get(1L), oprSubtract(ebfLength(localvar[0]), VariantPool.get(2.0))), 
		  !(ebfJSONExistsKey(localvar[1], 
		VariantPool.get("DAM_ID_VAL_REF")).getBoolean()) ? ebfConcat(VariantPool.get("Chave inexistente: "), VariantPool.get("DAM_ID_VAL_REF")) : (isEqual(ebfLength(ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_ID_VAL_REF"))), VariantPool.get("1")).getBoolean() ? (callRule(this, "é número", developmentMode, new Variant[]{ebfGetValueObjectJson(localvar[1], 
		VariantPool.get("DAM_ID_VAL_REF"))}).getBoolean() ? Variant.VARIANT_NULL : ebfConcat(VariantPool.get("Informe apenas números na chave: "), VariantPool.get("DAM_ID_VAL_REF"))) : ebfConcat(VariantPool.get("Chave com tamanho inválido: "), VariantPool.get("DAM_ID_VAL_REF"))), VariantPool.get(", ")); 

		// DAM_VALOR follows its own order: missing key, then null or empty, then a numeric test,
		// then a positive value, then an exact length of 11. Here the "é número" result is
		// compared with the text "S" rather than read as a boolean. Because the numeric test comes
		// before toLong, only digit strings are converted. For example, "00000000000" passes the
		// numeric test but toLong gives 0, so it reports the zero message even though its length
		// is 11.
		localvar[0] = ebfConcat(ebfSubstring(localvar[0], VariantPool.get(1L), oprSubtract(ebfLength(localvar[0]), VariantPool.get(2.0))), 
		  !(ebfJSONExistsKey(localvar[1], 
		VariantPool.get("DAM_VALOR")).getBoolean()) ? ebfConcat(VariantPool.get("Chave inexistente: "), VariantPool.get("DAM_VALOR")) : (isNullOrEmpty(ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_VALOR"))).getBoolean() ? ebfConcat(VariantPool.get("Valor nulo na chave: "), VariantPool.get("DAM_VALOR")) : (isEqual(callRule(this, "é número", developmentMode, new Variant[]{ebfGetValueObjectJson(localvar[1], 
		VariantPool.get("DAM_VALOR"))}), VariantPool.get("S")).getBoolean() ? (isMinorOrEqual(toLong(ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_VALOR"))), VariantPool.get(0L)).getBoolean() ? ebfConcat(VariantPool.get("Valor deve ser superior a zero: "), VariantPool.get("DAM_VALOR"),  Variant.VARIANT_NULL) : (isEqual(ebfLength(ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_VALOR"))), VariantPool.get("11")).getBoolean() ? Variant.VARIANT_NULL : ebfConcat(VariantPool.get("Chave com tamanho inválido: "), VariantPool.get("DAM_VALOR")))) : ebfConcat(VariantPool.get("Informe somente números na chave: "), VariantPool.get("DAM_VALOR")))), VariantPool.get(", ")); 

		// DAM_ID_PREF must be exactly 4 characters and numeric.
		localvar[0] = ebfConcat(ebfSubstring(localvar[0], VariantPool.get(1L), oprSubtract(ebfLength(localvar[0]), VariantPool.get(2.0))), 
		  !(ebfJSONExistsKey(localvar[1], 
		VariantPool.get("DAM_ID_PREF")).getBoolean()) ? ebfConcat(VariantPool.get("Chave inexistente: "), VariantPool.get("DAM_ID_PREF")) : (isEqual(ebfLength(ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_ID_PREF"))), VariantPool.get("4")).getBoolean() ? (callRule(this, "é número", developmentMode, new Variant[]{ebfGetValueObjectJson(localvar[1], 
		VariantPool.get("DAM_ID_PREF"))}).getBoolean() ? Variant.VARIANT_NULL : ebfConcat(VariantPool.get("Informe apenas números na chave: "), VariantPool.get("DAM_ID_PREF"))) : ebfConcat(VariantPool.get("Chave com tamanho inválido: "), VariantPool.get("DAM_ID_PREF"))), VariantPool.get(", ")); 

		// DAM_VENCIMENTO must be 8 numeric characters before "Validar Data DAM" is called, and
		// that rule must return "S". The insert below reads these 8 characters as year (positions
		// 1–4), month (5–6) and day (7–8).
		localvar[0] = ebfConcat(ebfSubstring(localvar[0], VariantPool.get(1L), oprSubtract(ebfLength(localvar[0]), VariantPool.get(2.0))), 
		  !(ebfJSONExistsKey(localvar[1], 
		VariantPool.get("DAM_VENCIMENTO")).getBoolean()) ? ebfConcat(VariantPool.get("Chave inexistente: "), VariantPool.get("DAM_VENCIMENTO")) : (isEqual(ebfLength(ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_VENCIMENTO"))), VariantPool.get("8")).getBoolean() ? (callRule(this, "é número", developmentMode, new Variant[]{ebfGetValueObjectJson(localvar[1], 
		VariantPool.get("DAM_VENCIMENTO"))}).getBoolean() ? (isEqual(callRule(this, "Validar Data DAM", developmentMode, new Variant[]{ebfGetValueObjectJson(localvar[1], 
		VariantPool.get("DAM_VENCIMENTO"))}), VariantPool.get("S")).getBoolean() ? Variant.VARIANT_NULL : ebfConcat(VariantPool.get("Data inválida na chave: "), VariantPool.get("DAM_VENCIMENTO"))) : ebfConcat(VariantPool.get("Informe apenas números na chave: "), VariantPool.get("DAM_VENCIMENTO"))) : ebfConcat(VariantPool.get("Chave com tamanho inválido: "), VariantPool.get("DAM_VENCIMENTO"))), VariantPool.get(", ")); 

		// DAM_COD_RECEITA must be exactly 2 numeric characters, the same shape as DAM_IDPS.
		localvar[0] = ebfConcat(ebfSubstring(localvar[0], VariantPool.get(1L), oprSubtract(ebfLength(localvar[0]), VariantPool.get(2.0))), 
		  !(ebfJSONExistsKey(localvar[1], 
		VariantPool.get("DAM_COD_RECEITA")).getBoolean()) ? ebfConcat(VariantPool.get("Chave inexistente: "), VariantPool.get("DAM_COD_RECEITA")) : (isEqual(ebfLength(ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_COD_RECEITA"))), VariantPool.get("2")).getBoolean() ? (callRule(this, "é número", developmentMode, new Variant[]{ebfGetValueObjectJson(localvar[1], 
		VariantPool.get("DAM_COD_RECEITA"))}).getBoolean() ? Variant.VARIANT_NULL : ebfConcat(VariantPool.get("Informe apenas números na chave: "), VariantPool.get("DAM_COD_RECEITA"))) : ebfConcat(VariantPool.get("Chave com tamanho inválido: "), VariantPool.get("DAM_COD_RECEITA"))), VariantPool.get(", ")); 

		// DAM_TIPO_LANCAMENTO must also be exactly 2 numeric characters.
		localvar[0] = ebfConcat(ebfSubstring(localvar[0], VariantPool.get(1L), oprSubtract(ebfLength(localvar[0]), VariantPool.get(2.0))), 
		  !(ebfJSONExistsKey(localvar[1], 
		VariantPool.get("DAM_TIPO_LANCAMENTO")).getBoolean()) ? ebfConcat(VariantPool.get("Chave inexistente: "), VariantPool.get("DAM_TIPO_LANCAMENTO")) : (isEqual(ebfLength(ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_TIPO_LANCAMENTO"))), VariantPool.get("2")).getBoolean() ? (callRule(this, "é número", developmentMode, new Variant[]{ebfGetValueObjectJson(localvar[1], 
		VariantPool.get("DAM_TIPO_LANCAMENTO"))}).getBoolean() ? Variant.VARIANT_NULL : ebfConcat(VariantPool.get("Informe apenas números na chave: "), VariantPool.get("DAM_TIPO_LANCAMENTO"))) : ebfConcat(VariantPool.get("Chave com tamanho inválido: "), VariantPool.get("DAM_TIPO_LANCAMENTO"))), VariantPool.get(", ")); 

		// DAM_ED must also be exactly 2 numeric characters.
		localvar[0] = ebfConcat(ebfSubstring(localvar[0], VariantPool.get(1L), oprSubtract(ebfLength(localvar[0]), VariantPool.get(2.0))), 
		  !(ebfJSONExistsKey(localvar[1], 
		VariantPool.get("DAM_ED")).getBoolean()) ? ebfConcat(VariantPool.get("Chave inexistente: "), VariantPool.get("DAM_ED")) : (isEqual(ebfLength(ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_ED"))), VariantPool.get("2")).getBoolean() ? (callRule(this, "é número", developmentMode, new Variant[]{ebfGetValueObjectJson(localvar[1], 
		VariantPool.get("DAM_ED"))}).getBoolean() ? Variant.VARIANT_NULL : ebfConcat(VariantPool.get("Informe apenas números na chave: "), VariantPool.get("DAM_ED"))) : ebfConcat(VariantPool.get("Chave com tamanho inválido: "), VariantPool.get("DAM_ED"))), VariantPool.get(", ")); 

		// DAM_NOSSO_NUMERO must be exactly 11 characters. The required lengths add up to
		// 2+1+11+4+8+2+2+2+11 = 43 digits, which the barcode below depends on.
		localvar[0] = ebfConcat(ebfSubstring(localvar[0], VariantPool.get(1L), oprSubtract(ebfLength(localvar[0]), VariantPool.get(2.0))), 
		  !(ebfJSONExistsKey(localvar[1], 
		VariantPool.get("DAM_NOSSO_NUMERO")).getBoolean()) ? ebfConcat(VariantPool.get("Chave inexistente: "), VariantPool.get("DAM_NOSSO_NUMERO")) : (isEqual(ebfLength(ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_NOSSO_NUMERO"))), VariantPool.get("11")).getBoolean() ? (callRule(this, "é número", developmentMode, new Variant[]{ebfGetValueObjectJson(localvar[1], 
		VariantPool.get("DAM_NOSSO_NUMERO"))}).getBoolean() ? Variant.VARIANT_NULL : ebfConcat(VariantPool.get("Informe apenas números na chave: "), VariantPool.get("DAM_NOSSO_NUMERO"))) : ebfConcat(VariantPool.get("Chave com tamanho inválido: "), VariantPool.get("DAM_NOSSO_NUMERO"))), VariantPool.get(", ")); 

		// The same two-character trim is applied once more. The success branch relies on passing
		// checks adding nothing but the separator this trim removes, so any text left over is an
		// error message.
		if ( isNullOrEmpty(ebfSubstring(localvar[0], VariantPool.get(1L), oprSubtract(ebfLength(localvar[0]), VariantPool.get(2.0)))).getBoolean()) {
			/* Barcode digits without the general check digit */
		    localvar[0] = ebfConcat(ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_IDPS")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_ID_VAL_REF")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_VALOR")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_ID_PREF")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_VENCIMENTO")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_COD_RECEITA")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_TIPO_LANCAMENTO")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_ED")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_NOSSO_NUMERO")));
			// DigitoBase10 runs over the 43 concatenated field digits. Its reply is JSON text
			// whose "result" key holds the digit, so it is parsed again wherever the digit is
			// needed.
			localvar[3] = callRule(this, "DigitoBase10", developmentMode, new Variant[]{localvar[0]});
			/* Full barcode with the general check digit after the first two fields */
		    localvar[0] = ebfConcat(ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_IDPS")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_ID_VAL_REF")),ebfGetValueObjectJson(ebfCreateObjectJSON(localvar[3]), VariantPool.get("result")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_VALOR")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_ID_PREF")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_VENCIMENTO")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_COD_RECEITA")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_TIPO_LANCAMENTO")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_ED")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_NOSSO_NUMERO")));
			ebfSQLExecuteUpdate("INSERT INTO GER_DAM (DAM_IDPS, DAM_ID_VAL_REF, DAM_DIG_VER_GERAL, DAM_VALOR, DAM_ID_PREF, DAM_VENCIMENTO, DAM_COD_RECEITA, DAM_TIPO_LANCAMENTO, DAM_ED, DAM_NOSSO_NUMERO, DAM_COD_BARRA, DAM_B1, DAM_B2, DAM_B3, DAM_B4, TTL_COD, DAM_SITUACAO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 17,  ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_IDPS")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_ID_VAL_REF")),ebfGetValueObjectJson(ebfCreateObjectJSON(localvar[3]), VariantPool.get("result")),toDouble(ebfInsertStringAt(ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_VALOR")), VariantPool.get(11L), VariantPool.get(","))),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_ID_PREF")),toDate( ebfConcat(ebfSubstring(ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_VENCIMENTO")), VariantPool.get(7L), VariantPool.get(2L)),VariantPool.get("/"),ebfSubstring(ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_VENCIMENTO")), VariantPool.get(5L), VariantPool.get(2L)),VariantPool.get("/"), ebfSubstring(ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_VENCIMENTO")), VariantPool.get(1L), VariantPool.get(4L))),  Variant.VARIANT_NULL),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_COD_RECEITA")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_TIPO_LANCAMENTO")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_ED")),ebfGetValueObjectJson(localvar[1], VariantPool.get("DAM_NOSSO_NUMERO")),localvar[0], ebfConcat(ebfSubstring(localvar[0], VariantPool.get(1L), VariantPool.get(11L)),VariantPool.get("-"), ebfGetValueObjectJson(ebfCreateObjectJSON(callRule(this, "DigitoBase10", developmentMode, new Variant[]{ebfSubstring(localvar[0], VariantPool.get(1L), VariantPool.get(11L))})), VariantPool.get("result"))),ebfConcat(ebfSubstring(localvar[0], VariantPool.get(12L), VariantPool.get(11L)),VariantPool.get("-"), ebfGetValueObjectJson(ebfCreateObjectJSON(callRule(this, "DigitoBase10", developmentMode, new Variant[]{ebfSubstring(localvar[0], VariantPool.get(12L), VariantPool.get(11L))})), VariantPool.get("result"))),ebfConcat(ebfSubstring(localvar[0], VariantPool.get(23L), VariantPool.get(11L)),VariantPool.get("-"), ebfGetValueObjectJson(ebfCreateObjectJSON(callRule(this, "DigitoBase10", developmentMode, new Variant[]{ebfSubstring(localvar[0], VariantPool.get(23L), VariantPool.get(11L))})), VariantPool.get("result"))),ebfConcat(ebfSubstring(localvar[0], VariantPool.get(34L), VariantPool.get(11L)),VariantPool.get("-"), ebfGetValueObjectJson(ebfCreateObjectJSON(callRule(this, "DigitoBase10", developmentMode, new Variant[]{ebfSubstring(localvar[0], VariantPool.get(34L), VariantPool.get(11L))})), VariantPool.get("result"))),ebfGetValueObjectJson(localvar[1], VariantPool.get("TTL_COD")),VariantPool.get("A"),  Variant.VARIANT_NULL );
			/* Code generated for the inserted DAM */
			localvar[5] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("SELECT @@IDENTITY AS [@@IDENTITY];", 0, Variant.VARIANT_NULL), VariantPool.get("@@IDENTITY"));
			// inpvar[0] is reused to hold this SQL, so the original command text is no longer
			// available after this point. The statement adds adjustment-index rows for active
			// titles of type 'L%', once each however many DAMs a title has. It only adds those not
			// already present in CGI_INDICE_ITENS and only those whose index and price table base
			// dates are on or before the DAM registration date.
			inpvar[0] = VariantPool.get("insert into CGI_INDICE_ITENS (IDA_COD, TTL_COD, IDA_VALOR_TITUDO, IDA_VALOR_AJUSTE) \n" +
"(\n" +
"select distinct CGI_INDICE_AJUSTE.IDA_COD, CGI_TITULO.TTL_COD, CGI_TITULO.TTL_VALOR_BASE, CGI_INDICE_AJUSTE.IDA_PERCENTUAL\n" +
"from CGI_TITULO INNER JOIN GER_DAM ON CGI_TITULO.TTL_COD = GER_DAM.TTL_COD\n" +
"INNER JOIN CGI_LICENCA ON CGI_LICENCA.LIC_COD = CGI_TITULO.LIC_COD\n" +
"inner join CGI_ITENS_TAB_PRECO ON CGI_ITENS_TAB_PRECO.ITP_COD = CGI_LICENCA.ITP_COD\n" +
"inner join CGI_TABELA_PRECO on CGI_TABELA_PRECO.TBP_COD = CGI_ITENS_TAB_PRECO.TBP_COD\n" +
"INNER JOIN CGI_INDICE_AJUSTE ON CGI_INDICE_AJUSTE.IDA_DATA_BASE <= GER_DAM.DAM_DATA_REG\n" +
"WHERE CGI_TITULO.TTL_SITUACAO = 'A'\n" +
"and CGI_TITULO.TTL_TIPO like 'L%'\n" +
"and (select count(CGI_INDICE_ITENS.IDA_COD) from CGI_INDICE_ITENS where CGI_INDICE_ITENS.IDA_COD = CGI_INDICE_AJUSTE.IDA_COD AND CGI_INDICE_ITENS.TTL_COD = CGI_TITULO.TTL_COD) = 0\n" +
"and CGI_TITULO.TTL_COD is not null\n" +
"AND CGI_TABELA_PRECO.TBP_DATA_BASE <= GER_DAM.DAM_DATA_REG\n" +
")");
			// Runs the statement held in inpvar[0] with no parameters. Its selection joins every
			// GER_DAM row, not only the one just inserted.
			ebfSQLExecuteBatch(inpvar[0], Variant.VARIANT_NULL, Variant.VARIANT_NULL);
			// Only the new row is updated, with its code concatenated into the WHERE text.
			// DAM_VALOR is overwritten with the view's title value plus daily and monthly
			// interest, replacing the value inserted above. Interest, mora, base and discount fall
			// back to 0 through CASE when the view column is null.
			ebfSQLExecuteBatch(ebfConcat(VariantPool.get("update GER_DAM set DAM_VALOR = (select (VS_CGI_TITULO.TTL_VALOR_TITULO + VS_CGI_TITULO.TTL_VALOR_JUROS_DIARIO + VS_CGI_TITULO.TTL_VALOR_JUROS_MENSAL) from VS_CGI_TITULO where VS_CGI_TITULO.TTL_COD = GER_DAM.TTL_COD),\n" +
"DAM_VL_JUROS = (select CASE WHEN VS_CGI_TITULO.TTL_VALOR_JUROS_DIARIO IS NULL THEN 0 ELSE VS_CGI_TITULO.TTL_VALOR_JUROS_DIARIO END from VS_CGI_TITULO where VS_CGI_TITULO.TTL_COD = GER_DAM.TTL_COD),\n" +
"DAM_VL_MORA = (select CASE WHEN VS_CGI_TITULO.TTL_VALOR_JUROS_MENSAL IS NULL THEN 0 ELSE VS_CGI_TITULO.TTL_VALOR_JUROS_MENSAL END from VS_CGI_TITULO where VS_CGI_TITULO.TTL_COD = GER_DAM.TTL_COD),\n" +
"DAM_VL_BASE = (select CASE WHEN VS_CGI_TITULO.TTL_VALOR_BASE IS NULL THEN 0 ELSE VS_CGI_TITULO.TTL_VALOR_BASE END from VS_CGI_TITULO where VS_CGI_TITULO.TTL_COD = GER_DAM.TTL_COD),\n" +
"DAM_VL_DESCONTO = (select CASE WHEN VS_CGI_TITULO.TTL_VALOR_DESCONTO IS NULL THEN 0 ELSE VS_CGI_TITULO.TTL_VALOR_DESCONTO END from VS_CGI_TITULO where VS_CGI_TITULO.TTL_COD = GER_DAM.TTL_COD)\n" +
"\n" +
"WHERE GER_DAM.DAM_COD = "), localvar[5], VariantPool.get(";")), Variant.VARIANT_NULL, Variant.VARIANT_NULL);
			// The generated code from localvar[5] becomes the "result" value inside the quoted
			// JSON reply.
			localvar[0] = ebfConcat(VariantPool.get("{\"status\":\"OK\", \n\"mensagem\":\"Sucesso\",\n\"result\":\""), localvar[5], VariantPool.get("\"}"));
		    return FlowConnector2(localvar, inpvar);
		} else {
			// The error reply carries the trimmed collected messages as its "result" value.
			localvar[0] = ebfConcat(VariantPool.get("{\"status\":\"ERRO\", \n\"mensagem\":\"Json inválido ou chave com tamanho diferente do esperando\",\n\"result\":\""), ebfSubstring(localvar[0], VariantPool.get(1L), oprSubtract(ebfLength(localvar[0]), VariantPool.get(2.0))), VariantPool.get("\"}"));
		    return FlowConnector2(localvar, inpvar);
		    
		}
	}

    
	/**
	 * Both branches of run return through here. Only localvar[0] is returned and inpvar is not
	 * read, so any change here changes every reply of the rule.
	 */
	protected Variant FlowConnector2(Variant[] localvar, Variant[] inpvar) throws Exception {					
		return localvar[0];
	}
}
