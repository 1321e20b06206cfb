/*
 * Registers a new license request sent as a JSON command and returns a JSON status string in every
 * case. run validates the inputs, asks the neighbourhood limit rule for approval, loads the
 * license type and, when no license is being replaced, looks for a request already in progress.
 * The flow then goes FlowConnector14 → FlowExpression3 → FlowConnector12 → FlowConnector2 →
 * FlowConnector3, which insert the license, link its attachments, price it, store questionnaire
 * answers and log a movement. All flow methods share the currentVariables slots filled by run, and
 * every path ends at FlowConnector8, which returns slot 4.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Each flow method receives the same variable array, so a slot written in one step (for example
 * slot 2, the reloaded license row) is read by the later steps.
 */
public class Wsnovasolicitacaolicenca extends WebrunFunctions {

	public Wsnovasolicitacaolicenca() {
		super();
		init();
	}

	public Wsnovasolicitacaolicenca(WFRRuleManager management, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super(management, connection, client, formData);
		init();
	}

	/**
	 * Declares a text return value and two text inputs; the order of variableNames matches the
	 * slot indexes used in run and the flow methods.
	 */
	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		this.variableNames = new String[] {"Json Solicitacao", "Json Questionario", "Tabela", "x", "retorno ws", "lic cod subst", "comando update", "retorno", "json", "tpl cod", "tabela TLP", "tabelaitp" };
		this.inputNames = new String[] {"comando", "codpessoa" };
		ruleName="WsNovaSolicitacaoLicenca";
	}

	@Override
	public Variant run(Variant... currentInputs) throws Exception {
		final int variableCount = 12;
		this.checkInterrupt();
		this.currentVariables = new Variant[variableCount];
		this.currentInputs = currentInputs;
		// Resets all twelve slots on each call so no value from an earlier run leaks in; slot 4
		// starts as an empty string and is the value finally returned.
		this.currentVariables[0] = VariantPool.get((Object)null);
		this.currentVariables[1] = VariantPool.get((Object)null);
		this.currentVariables[2] = VariantPool.get((Object)null);
		this.currentVariables[3] = VariantPool.get(0L);
		this.currentVariables[4] = VariantPool.get("");
		this.currentVariables[5] = VariantPool.get(0L);
		this.currentVariables[6] = VariantPool.get("");
		this.currentVariables[7] = VariantPool.get("");
		this.currentVariables[8] = VariantPool.get((Object)null);
		this.currentVariables[9] = VariantPool.get("");
		this.currentVariables[10] = VariantPool.get((Object)null);
		this.currentVariables[11] = VariantPool.get((Object)null);

		// Slot 3 is the questionnaire loop counter; it is set to 1 here, long before
		// FlowConnector2 uses it, because that loop reads list elements starting at index 1.
		currentVariables[3] = VariantPool.get(1L);

		// An empty command ends the flow at once; the error text goes to slot 4 and the
		// FlowConnector5 chain only returns it.
		if (isNullOrEmpty(currentInputs[0]).getBoolean()) {
			currentVariables[4] = VariantPool.get("{\"status\":\"erro\", \"mensagem\":\"Comando vazio\", \"result\":\"erro\"}");
			return this.FlowConnector5(currentVariables, currentInputs);
		}

		// The second input is required as well, although nothing after this check reads it.
		if (isNullOrEmpty(currentInputs[1]).getBoolean()) {
			currentVariables[4] = VariantPool.get("{\"status\":\"erro\", \"result\":\"erro\", \"mensagem\":\"Código Responsável Nulo\"}");
			return this.FlowConnector5(currentVariables, currentInputs);
		}

		// The limit rule receives the raw command text; its answer is read as a JSON object whose
		// status field decides whether the request can go on.
		currentVariables[8] = callRule(this, "Chama WsLimiteBairroLicenca", developmentMode, new Variant[] {currentInputs[0] });

		if (isEqual(ebfGetValueObjectJson(currentVariables[8], VariantPool.get("status")), VariantPool.get("OK")).getBoolean()) {
			// The command is parsed only after the limit check passes; every later step reads
			// request fields from this object in slot 0.
			currentVariables[0] = ebfCreateObjectJSON(currentInputs[0]);

			currentVariables[9] = ebfGetValueObjectJson(currentVariables[0], VariantPool.get("TPL_COD"));

			// Slot 10 holds the license type row; its TLP_FC value decides, in three later places,
			// between the fixed type fees and the price table item.
			currentVariables[10] = ebfSQLExecuteQuery("Select   CGI_TIPO_LICENCA.TLP_COD,   CGI_TIPO_LICENCA.TLP_NOME,   CGI_TIPO_LICENCA.TLP_FC,   CGI_TIPO_LICENCA.TLP_SIGLA,   CGI_TIPO_LICENCA.TLP_INSTRUCOES,   CGI_TIPO_LICENCA.TLP_TAXA_TLP,   CGI_TIPO_LICENCA.TLP_TAXA_PUB From   CGI_TIPO_LICENCA Where   CGI_TIPO_LICENCA.TLP_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, currentVariables[9], Variant.VARIANT_NULL);

			// When LIC_COD_SUBST is filled, the request replaces an existing license, so the check
			// for requests in progress is skipped.
			currentVariables[5] = ebfGetValueObjectJson(currentVariables[0], VariantPool.get("LIC_COD_SUBST"));

			// Pending requests are only checked when no existing license is being replaced
			if (isNullOrEmpty(currentVariables[5]).getBoolean()) {
				// Finds licenses of the same permit holder whose situation has SIL_PERMITE_NOVA =
				// 'N', meaning a situation that blocks a new request.
				currentVariables[2] = ebfSQLExecuteQuery("Select   CGI_LICENCA.LIC_COD,   CGI_LICENCA.LIC_SITUACAO,   CGI_LICENCA.LIC_DATA_ALT,   CGI_SIT_LICENCA.SIL_DESCRICAO,   CGI_SIT_LICENCA.SIL_INSTRUCOES,   CGI_LICENCA.LIC_FONTE_REG,   CGI_LICENCA.LIC_COD_SUBST From   CGI_LICENCA   Inner Join   CGI_SIT_LICENCA On CGI_LICENCA.LIC_SITUACAO = CGI_SIT_LICENCA.SIL_SIGLA Where (   (CGI_LICENCA.PES_COD_PERMISSIONARIO = ?) And   (CGI_SIT_LICENCA.SIL_PERMITE_NOVA = 'N'))   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, toLong(ebfGetValueObjectJson(currentVariables[0], VariantPool.get("PES_COD_PERMISSIONARIO"))), Variant.VARIANT_NULL);

				// Chooses between an "existente" answer and going on with the insert; the answer
				// is built from the fields of the row in slot 2 and returns through
				// FlowConnector6.
				if (ebfSQLEOF(currentVariables[2]).getBoolean()) {
					// SIL_INSTRUCOES is URL-encoded here so free text cannot break the hand-built
					// JSON; the other fields are concatenated as they are.
					currentVariables[4] = ebfConcat(VariantPool.get("{\"status\":\"OK\", \"result\":\"existente\", \"mensagem\":\"Já Existe Solicitação de Licença em Andamento\", \"LIC_COD\":\""), ebfSQLField(currentVariables[2], VariantPool.get("LIC_COD")), VariantPool.get("\", \"LIC_DATA_ALT\":\""), ebfSQLField(currentVariables[2], VariantPool.get("LIC_DATA_ALT")), VariantPool.get("\", \"LIC_SITUACAO\":\""), ebfSQLField(currentVariables[2], VariantPool.get("LIC_SITUACAO")), VariantPool.get("\", \"SIL_DESCRICAO\":\""), ebfSQLField(currentVariables[2], VariantPool.get("SIL_DESCRICAO")), VariantPool.get("\", \"SIL_INSTRUCOES\":\""), ebfURLEncoder(ebfSQLField(currentVariables[2], VariantPool.get("SIL_INSTRUCOES")), Variant.VARIANT_NULL), VariantPool.get("\", \"LIC_FONTE_REG\":\""), ebfSQLField(currentVariables[2], VariantPool.get("LIC_FONTE_REG")), VariantPool.get("\"}"));
					return this.FlowConnector6(currentVariables, currentInputs);
				}

				// Both this path and the replacement path below go on to address validation and
				// the insert.
				return this.FlowConnector14(currentVariables, currentInputs);
			}

			return this.FlowConnector14(currentVariables, currentInputs);
		}

		// A refusal from the limit rule copies its mensagem into the error text, for example
		// "Limite excedido: " followed by the rule's own message.
		currentVariables[4] = ebfConcat(VariantPool.get("{\"status\":\"erro\", \"result\":\"erro\", \"mensagem\":\"Limite excedido: "), VariantPool.get(""), ebfGetValueObjectJson(currentVariables[8], VariantPool.get("mensagem")), VariantPool.get("\"}"));

		return this.FlowConnector13(currentVariables, currentInputs);
	}

	/**
	 * Final step of every path: returns whatever JSON text slot 4 holds at that point, success or
	 * error.
	 */
	protected Variant FlowConnector8(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
		// Pilha de Variaveis: 12

		return currentVariables[4];
	}

	/**
	 * Pass-through link in the chain FlowConnector15 → FlowConnector11 → FlowConnector8; it
	 * changes no state.
	 */
	protected Variant FlowConnector11(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
		// Pilha de Variaveis: 12

		return this.FlowConnector8(currentVariables, currentInputs);
	}

	/**
	 * Pass-through link used by the address error and by FlowConnector6.
	 */
	protected Variant FlowConnector15(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
		// Pilha de Variaveis: 12

		return this.FlowConnector11(currentVariables, currentInputs);
	}

	/**
	 * Inserts the license with 21 parameters taken from the request; END_COD comes from END1 and
	 * LIC_TAG from TAG, LIC_LEGADO is always "N", an empty LIC_COD_SUBST becomes SQL null, and
	 * LIC_QT is converted to a number. For type "VF" the ITP_COD comes from the row in slot 11,
	 * otherwise from the request. The row is then reloaded by holder and tag, checked against the
	 * limit rule, and passed to FlowConnector12.
	 */
	protected Variant FlowExpression3(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
		// Pilha de Variaveis: 12

		ebfSQLExecuteUpdate("INSERT INTO CGI_LICENCA (PES_COD_PERMISSIONARIO, LIC_FONTE_REG, LIC_SITUACAO, PES_COD_REG, TPL_COD, LIC_RENOVACAO, EQP_COD, END_COD, LIC_OBS, LIC_TAG, ATV_COD, LIC_DECLARACAO_DFP, LIC_DECLARACAO_RFCP, LIC_DECLARACAO_AC, LIC_DECLARACAO_TERMO_RESP, ITP_COD, FPG_COD, LIC_LEGENDA_FP, LIC_LEGADO, LIC_COD_SUBST, LIC_QT) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 21, ebfGetValueObjectJson(currentVariables[0], VariantPool.get("PES_COD_PERMISSIONARIO")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("LIC_FONTE_REG")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("LIC_SITUACAO")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("PES_COD_REG")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("TPL_COD")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("LIC_RENOVACAO")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("EQP_COD")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("END1")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("LIC_OBS")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("TAG")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("ATV_COD")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("LIC_DECLARACAO_DFP")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("LIC_DECLARACAO_RFCP")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("LIC_DECLARACAO_AC")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("LIC_DECLARACAO_TERMO_RESP")), (isEqual(ebfSQLField(currentVariables[10], VariantPool.get("TLP_FC")), VariantPool.get("VF")).getBoolean()) ? ebfSQLField(currentVariables[11], VariantPool.get("ITP_COD")) : ebfGetValueObjectJson(currentVariables[0], VariantPool.get("ITP_COD")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("FPG_COD")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("LIC_LEGENDA_FP")), VariantPool.get("N"), isNullOrEmpty(ebfGetValueObjectJson(currentVariables[0], VariantPool.get("LIC_COD_SUBST"))).getBoolean() ? Variant.VARIANT_NULL : ebfGetValueObjectJson(currentVariables[0], VariantPool.get("LIC_COD_SUBST")), toDouble(ebfGetValueObjectJson(currentVariables[0], VariantPool.get("LIC_QT"))), Variant.VARIANT_NULL);

		// Reload the license just inserted, identified by owner and tag
		currentVariables[2] = ebfSQLExecuteQuery("Select   CGI_LICENCA.LIC_COD,   CGI_LICENCA.LIC_SITUACAO,   CGI_LICENCA.LIC_DATA_ALT,   CGI_LICENCA.LIC_FONTE_REG,   CGI_SIT_LICENCA.SIL_DESCRICAO,   CGI_SIT_LICENCA.SIL_INSTRUCOES,   CGI_PESSOA.PES_EMAIL,   CGI_LICENCA.LIC_DATA_REG,   CGI_PESSOA.PES_COD From   CGI_LICENCA   Inner Join   CGI_SIT_LICENCA On CGI_LICENCA.LIC_SITUACAO = CGI_SIT_LICENCA.SIL_SIGLA   Inner Join   CGI_PESSOA On CGI_LICENCA.PES_COD_PERMISSIONARIO = CGI_PESSOA.PES_COD Where (   (CGI_LICENCA.PES_COD_PERMISSIONARIO = ?) And   (CGI_LICENCA.LIC_TAG = ?))   /*WHERE_ADD*/ /*ORDER_NEW*/", 2, ebfGetValueObjectJson(currentVariables[0], VariantPool.get("PES_COD_PERMISSIONARIO")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("TAG")), Variant.VARIANT_NULL);

		// When characters 1 to 2 of the new situation read "SC", the second limit check is skipped
		// and linking starts at once.
		if (isEqual(ebfSubstring(ebfSQLField(currentVariables[2], VariantPool.get("LIC_SITUACAO")), VariantPool.get(1L), VariantPool.get(2L)), VariantPool.get("SC")).getBoolean()) {
			return this.FlowConnector12(currentVariables, currentInputs);
		}

		// This second call sends the new LIC_COD to a rule named without the "Chama" prefix,
		// unlike the call in run.
		currentVariables[7] = callRule(this, "WsLimiteBairroLicenca", developmentMode, new Variant[] {ebfSQLField(currentVariables[2], VariantPool.get("LIC_COD")) });

		// The rule's answer is parsed into slot 8 before its status and mensagem are read.
		currentVariables[8] = ebfCreateObjectJSON(currentVariables[7]);

		if (isEqual(ebfGetValueObjectJson(currentVariables[8], VariantPool.get("status")), VariantPool.get("OK")).getBoolean()) {
			return this.FlowConnector12(currentVariables, currentInputs);
		}

		// On refusal the error text is returned through FlowConnector11; this method does not
		// delete the license row inserted above.
		currentVariables[4] = ebfConcat(VariantPool.get("{\"status\":\"erro\", \"result\":\"erro\", \"mensagem\":\"Limite exceido: "), VariantPool.get(""), ebfGetValueObjectJson(currentVariables[8], VariantPool.get("mensagem")), VariantPool.get("\"}"));

		return this.FlowConnector11(currentVariables, currentInputs);
	}

	/**
	 * Checks that the request carries an address and prepares the price item before the insert.
	 * END1 counts as missing when it is null, empty or "0"; for example END1 = "0" returns the
	 * address error and nothing is inserted.
	 */
	protected Variant FlowConnector14(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
		// Pilha de Variaveis: 12

		if (doNothing(VariantPool.get(isNullOrEmpty(ebfGetValueObjectJson(currentVariables[0], VariantPool.get("END1"))).getBoolean() || isEqual(ebfGetValueObjectJson(currentVariables[0], VariantPool.get("END1")), VariantPool.get("")).getBoolean() || isEqual(ebfGetValueObjectJson(currentVariables[0], VariantPool.get("END1")), VariantPool.get("0")).getBoolean())).getBoolean()) {
			currentVariables[4] = VariantPool.get("{\"status\":\"erro\", \"result\":\"erro\", \"mensagem\":\"Falha ao registrar o endereço da licença\"}");
			return this.FlowConnector15(currentVariables, currentInputs);
		}

		// Only "VF" types need a price item from the table; Top 1 takes a single row with no
		// filter or order, and its ITP_COD feeds the insert.
		if (isEqual(ebfSQLField(currentVariables[10], VariantPool.get("TLP_FC")), VariantPool.get("VF")).getBoolean()) {
			currentVariables[11] = ebfSQLExecuteQuery("Select Top 1   CGI_ITENS_TAB_PRECO.ITP_COD From   CGI_ITENS_TAB_PRECO   /*WHERE_NEW*/ /*ORDER_NEW*/", 0, Variant.VARIANT_NULL);

			return this.FlowExpression3(currentVariables, currentInputs);
		}

		return this.FlowExpression3(currentVariables, currentInputs);
	}

	/**
	 * Pass-through link shared by the limit error in run and the early input errors.
	 */
	protected Variant FlowConnector13(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
		// Pilha de Variaveis: 12

		return this.FlowConnector6(currentVariables, currentInputs);
	}

	/**
	 * Writes the questionnaire answers for the new license, then hands over to FlowConnector3
	 * whether or not any answer exists.
	 */
	protected Variant FlowConnector2(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
		// Pilha de Variaveis: 12

		// Store each questionnaire answer; the list index starts at 1
		if (isGreater(toLong(ebfListLength(ebfCreateObjectJSON(ebfURLDecoder(ebfGetValueObjectJson(currentVariables[0], VariantPool.get("QUESTIONARIO")), VariantPool.get("UTF-8"))))), VariantPool.get(0L)).getBoolean()) {
			// QUESTIONARIO is URL-decoded as UTF-8 and parsed again on each pass. With three
			// answers the counter runs 1, 2, 3, inserting one row each time, and stops when it
			// reaches 4.
			while (isGreaterOrEqual(toLong(ebfListLength(ebfCreateObjectJSON(ebfURLDecoder(ebfGetValueObjectJson(currentVariables[0], VariantPool.get("QUESTIONARIO")), VariantPool.get("UTF-8"))))), currentVariables[3]).getBoolean()) {
				this.checkInterrupt();

				// Each list element is parsed into its own object in slot 1 so its fields can be
				// read by name.
				currentVariables[1] = ebfCreateObjectJSON(ebfGetElementFromList(ebfCreateObjectJSON(ebfURLDecoder(ebfGetValueObjectJson(currentVariables[0], VariantPool.get("QUESTIONARIO")), VariantPool.get("UTF-8"))), currentVariables[3]));

				// Every answer row is tied to the LIC_COD read from the reloaded license in slot
				// 2.
				ebfSQLExecuteUpdate("INSERT INTO CGI_LICENCA_QUESTIONARIO (LIC_COD, LCQ_PERGUNTA, LCQ_RESPOSTA, QET_COD) VALUES (?, ?, ?, ?)", 4, ebfSQLField(currentVariables[2], VariantPool.get("LIC_COD")), ebfGetValueObjectJson(currentVariables[1], VariantPool.get("LCQ_PERGUNTA")), ebfGetValueObjectJson(currentVariables[1], VariantPool.get("LCQ_RESPOSTA")), ebfGetValueObjectJson(currentVariables[1], VariantPool.get("QET_COD")), Variant.VARIANT_NULL);

				// The counter must grow on every pass; without this step the loop would never end.
				currentVariables[3] = oprAdd(currentVariables[3], VariantPool.get(1L));
			}

			// The empty list and the filled list both continue to the movement log.
			return this.FlowConnector3(currentVariables, currentInputs);
		}

		return this.FlowConnector3(currentVariables, currentInputs);
	}

	/**
	 * Runs after the license exists, since every statement here needs its LIC_COD from slot 2.
	 */
	protected Variant FlowConnector12(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
		// Pilha de Variaveis: 12

		// Link addresses, files and photos registered under the request tag to the new license
		ebfSQLExecuteUpdate("UPDATE GER_ENDERECO set END_ID_ORIGEM = ? where GER_ENDERECO.END_ORIGEM = 'LC' and GER_ENDERECO.END_TAG = ?", 2, ebfSQLField(currentVariables[2], VariantPool.get("LIC_COD")), ebfSubstring(ebfGetValueObjectJson(currentVariables[0], VariantPool.get("TAG")), VariantPool.get(1L), VariantPool.get(1000L)), Variant.VARIANT_NULL);

		// After linking, address rows of this license that have no street (END_LOGRADOURO null)
		// are deleted; LIC_COD is concatenated straight into the SQL text.
		ebfSQLExecuteBatch(ebfConcat(VariantPool.get("DELETE GER_ENDERECO WHERE END_ID_ORIGEM = "), ebfSQLField(currentVariables[2], VariantPool.get("LIC_COD")), VariantPool.get(" AND GER_ENDERECO.END_ORIGEM = 'LC' AND GER_ENDERECO.END_LOGRADOURO IS NULL;")), Variant.VARIANT_NULL, Variant.VARIANT_NULL);

		// Only files not linked yet (ARQ_ID_ORIGEM null) are claimed, so files linked to another
		// record keep their link; as with addresses, the tag is cut to characters 1 to 1000.
		ebfSQLExecuteUpdate("UPDATE GER_ARQUIVOS set ARQ_ID_ORIGEM = ? where GER_ARQUIVOS.ARQ_ORIGEM = 'LC' and GER_ARQUIVOS.ARQ_TAG = ? AND GER_ARQUIVOS.ARQ_ID_ORIGEM IS NULL", 2, ebfSQLField(currentVariables[2], VariantPool.get("LIC_COD")), ebfSubstring(ebfGetValueObjectJson(currentVariables[0], VariantPool.get("TAG")), VariantPool.get(1L), VariantPool.get(1000L)), Variant.VARIANT_NULL);

		// Photos are matched on FOT_ORIGEM holding the full tag and FOT_ID_ORIGEM = -1; the update
		// sets both the license code and the origin 'LC'.
		ebfSQLExecuteUpdate("update ger_foto set FOT_ID_ORIGEM = ?, FOT_ORIGEM = 'LC' where\nGER_foto.FOT_ORIGEM = ?\nAND GER_FOTO.FOT_ID_ORIGEM = -1", 2, ebfSQLField(currentVariables[2], VariantPool.get("LIC_COD")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("TAG")), Variant.VARIANT_NULL);

		// Pricing depends on the license type read in run.
		if (isEqual(ebfSQLField(currentVariables[10], VariantPool.get("TLP_FC")), VariantPool.get("VF")).getBoolean()) {
			// For "VF" types the value is the type fee plus the publication fee times the
			// quantity: TLP_TAXA_TLP 50, TLP_TAXA_PUB 10 and LIC_QT 3 give 50 + 10 × 3 = 80.
			ebfSQLExecuteBatch(ebfConcat(VariantPool.get("UPDATE CGI_LICENCA  Set LIC_VALOR = (select CGI_TIPO_LICENCA.TLP_TAXA_TLP from CGI_TIPO_LICENCA\nwhere CGI_TIPO_LICENCA.TLP_COD = "), ebfSQLField(currentVariables[10], VariantPool.get("TLP_COD")), VariantPool.get(") + ((select CGI_TIPO_LICENCA.TLP_TAXA_PUB  \nfrom CGI_TIPO_LICENCA where CGI_TIPO_LICENCA.TLP_COD = "), ebfSQLField(currentVariables[10], VariantPool.get("TLP_COD")), VariantPool.get(") * LIC_QT)\nwhere CGI_LICENCA.LIC_COD = "), ebfSQLField(currentVariables[2], VariantPool.get("LIC_COD")), VariantPool.get(";")), Variant.VARIANT_NULL, Variant.VARIANT_NULL);

			return this.FlowConnector2(currentVariables, currentInputs);
		}

		// Other types use the value of the license's own price item times the quantity: ITP_VALOR
		// 25 and LIC_QT 4 give 100.
		ebfSQLExecuteBatch(ebfConcat(VariantPool.get("UPDATE CGI_LICENCA  Set LIC_VALOR = (select CGI_ITENS_TAB_PRECO.ITP_VALOR from CGI_ITENS_TAB_PRECO\nwhere CGI_ITENS_TAB_PRECO.ITP_COD = CGI_LICENCA.ITP_COD) *  LIC_QT\nwhere CGI_LICENCA.LIC_COD = "), ebfSQLField(currentVariables[2], VariantPool.get("LIC_COD")), VariantPool.get(";")), Variant.VARIANT_NULL, Variant.VARIANT_NULL);

		return this.FlowConnector2(currentVariables, currentInputs);
	}

	/**
	 * Logs the first movement of the license, using the registering person and the situation read
	 * back from the database, then builds the success answer.
	 */
	protected Variant FlowConnector3(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
		// Pilha de Variaveis: 12

		ebfSQLExecuteUpdate("INSERT INTO CGI_LICENCA_MOVIMENTACAO (LIC_COD, PES_COD, SIL_SIGLA, LMV_FONTE_REG) VALUES (?, ?, ?, ?)", 4, ebfSQLField(currentVariables[2], VariantPool.get("LIC_COD")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("PES_COD_REG")), ebfSQLField(currentVariables[2], VariantPool.get("LIC_SITUACAO")), ebfGetValueObjectJson(currentVariables[0], VariantPool.get("LIC_FONTE_REG")), Variant.VARIANT_NULL);

		// PES_COD is written without quotes, so it appears as a number in the JSON, while the
		// other fields are quoted strings.
		currentVariables[4] = ebfConcat(VariantPool.get("{\"status\":\"OK\", \"result\":\"ok\", \"mensagem\":\"Solicitação Registrada Com Sucesso\", \"LIC_COD\":\""), ebfSQLField(currentVariables[2], VariantPool.get("LIC_COD")), VariantPool.get("\", \"PES_COD\":"), ebfSQLField(currentVariables[2], VariantPool.get("PES_COD")), VariantPool.get(", \"LIC_DATA_ALT\":\""), ebfSQLField(currentVariables[2], VariantPool.get("LIC_DATA_ALT")), VariantPool.get("\", \"LIC_SITUACAO\":\""), ebfSQLField(currentVariables[2], VariantPool.get("LIC_SITUACAO")), VariantPool.get("\", \"SIL_DESCRICAO\":\""), ebfSQLField(currentVariables[2], VariantPool.get("SIL_DESCRICAO")), VariantPool.get("\", \"SIL_INSTRUCOES\":\""), ebfSQLField(currentVariables[2], VariantPool.get("SIL_INSTRUCOES")), VariantPool.get("\", \"LIC_FONTE_REG\":\""), ebfSQLField(currentVariables[2], VariantPool.get("LIC_FONTE_REG")), VariantPool.get("\", \"PES_EMAIL\":\""), ebfSQLField(currentVariables[2], VariantPool.get("PES_EMAIL")), VariantPool.get("\", \"LIC_DATA_REG\":\""), ebfSQLField(currentVariables[2], VariantPool.get("LIC_DATA_REG")), VariantPool.get("\"}"));

		return this.FlowConnector8(currentVariables, currentInputs);
	}

	/**
	 * First link of the error chain FlowConnector5 → FlowConnector13 → FlowConnector6 →
	 * FlowConnector15 → FlowConnector11 → FlowConnector8.
	 */
	protected Variant FlowConnector5(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
		// Pilha de Variaveis: 12

		return this.FlowConnector13(currentVariables, currentInputs);
	}

	/**
	 * Also the exit for the "existente" answer built in run.
	 */
	protected Variant FlowConnector6(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
		// Pilha de Variaveis: 12

		return this.FlowConnector15(currentVariables, currentInputs);
	}

}
