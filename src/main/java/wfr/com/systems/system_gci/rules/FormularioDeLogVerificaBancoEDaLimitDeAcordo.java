/*
 * Picks a row-limiting SQL dialect by testing a sequence of candidate statements against the
 * connection, then opens a scroll query over the fr_log_event table with up to ten rows. Each
 * probe goes through ebfValidSQLCommand, and the first one whose result is null or empty selects
 * its branch; later probes are skipped. Every successful branch stores the query result in
 * currentVariables[0] and returns it through the small helper methods at the end. The log-form
 * listing rule calls this rule with no arguments and tests the returned table with ebfSQLEOF.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public /**
 * WebRun rule Formulário de Log - Verifica banco e da limit de acordo.
 */
class FormularioDeLogVerificaBancoEDaLimitDeAcordo extends WebrunFunctions {
	public /**
	 * Construct a new rule.
	 */
	FormularioDeLogVerificaBancoEDaLimitDeAcordo() {
		this.init();
	}

	public /**
	 * Constructor for development mode.
	 * 
	 * @param rules  global rule manager.
	 * @param gate   connection gate.
	 * @param client client code facility.
	 * @param data   form data.
	 */
	FormularioDeLogVerificaBancoEDaLimitDeAcordo(WFRRuleManager rules, DBConnection gate, WFRRuleClient client,
			WFRFormData data) {
		super(rules, gate, client, data);
		this.init();
	}

	/**
	 * Declares a table return type, one working variable and an empty input list, so callers pass
	 * no arguments to run.
	 */
	private void init() {
		this.metaData.setReturnType("Tabela");
		this.variableNames = new String[] { "Registros" };
		this.inputNames = new String[] {};
		this.ruleName = "Formulário de Log - Verifica banco e da limit de acordo";
	}

	public Variant run(Variant... input) throws Exception {

		this.checkInterrupt();

		this.currentVariables = new Variant[1];
		this.currentInputs = input;

		// Slot 0 starts as a null Variant; if no probe matches, this is the value run returns at
		// the end.
		this.currentVariables[0] = VariantPool.get((Object) null);

		// MSSQL
		boolean ifBoolean = false;
		// The probe statement uses Top 200 with ordering, while the query actually executed below
		// uses Top 10 and a filter; only the probe decides which branch runs.
		ifBoolean = (this.isNullOrEmpty(this.ebfValidSQLCommand(
				VariantPool.get(
						"Select Top 200\n  fr_log_event.log_id,\n  fr_log_event.log_data,\n  fr_log_event.log_hora,\n  fr_log_event.log_codform,\n  fr_log_event.log_descform,\n  fr_log_event.log_operacao,\n  fr_log_event.log_usuario,\n  fr_log_event.log_sistema,\n  fr_log_event.log_chave,\n  fr_log_event.log_chavecont,\n  fr_log_event.log_conteudo\nFrom\n  fr_log_event\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc"),
				Variant.VARIANT_NULL))).getBoolean();
		if (ifBoolean) {
			// This branch alone restricts rows to the current system ID from ebfGetSystemID. It
			// also drops rows whose log_descform starts with the two characters $_. The ID is
			// concatenated directly between single quotes.
			this.currentVariables[0] = this
					.ebfSQLDynamicScrollQuery(
							this.ebfConcat(
									VariantPool
											.get("Select Top 10\n  FR_LOG_EVENT.LOG_ID,\n  FR_LOG_EVENT.LOG_DATA,\n  FR_LOG_EVENT.LOG_HORA,\n  FR_LOG_EVENT.LOG_CODFORM,\n  FR_LOG_EVENT.LOG_DESCFORM,\n  FR_LOG_EVENT.LOG_OPERACAO,\n  FR_LOG_EVENT.LOG_USUARIO,\n  FR_LOG_EVENT.LOG_SISTEMA,\n  FR_LOG_EVENT.LOG_CHAVE,\n  FR_LOG_EVENT.LOG_CHAVECONT,\n  FR_LOG_EVENT.LOG_CONTEUDO\nFrom\n  FR_LOG_EVENT\nWHERE (fr_log_event.log_sistema = '"),
									// Código do sistema atual
									this.ebfGetSystemID(),
									VariantPool.get("') And\n  (SubString(fr_log_event.log_descform, 1, 2 ) <> '$_')")),
							Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);

			// Returns slot 0 directly through resultOf, the same value the other branches reach
			// through their helper chains.
			return this.resultOf(this.currentVariables, input);
		} else {
			// MYSQL
			boolean ifBoolean1 = false;
			// Reached only when the Top probe did not give a null or empty result; it tests the
			// single-argument Limit form next.
			ifBoolean1 = (this.isNullOrEmpty(this.ebfValidSQLCommand(
					VariantPool.get(
							"Select\n  fr_log_event.log_id,\n  fr_log_event.log_data,\n  fr_log_event.log_hora,\n  fr_log_event.log_codform,\n  fr_log_event.log_descform,\n  fr_log_event.log_operacao,\n  fr_log_event.log_usuario,\n  fr_log_event.log_sistema,\n  fr_log_event.log_chave,\n  fr_log_event.log_chavecont,\n  fr_log_event.log_conteudo\nFrom\n  fr_log_event\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc\nLimit 200"),
					Variant.VARIANT_NULL))).getBoolean();
			if (ifBoolean1) {
				// Unlike the Top branch, this query has no system or $_ filter and no Order By,
				// only log_id > 0 and a limit of ten.
				this.currentVariables[0] = this.ebfSQLDynamicScrollQuery(
						VariantPool.get(
								"Select\n  fr_log_event.log_id,\n  fr_log_event.log_data,\n  fr_log_event.log_hora,\n  fr_log_event.log_codform,\n  fr_log_event.log_descform,\n  fr_log_event.log_operacao,\n  fr_log_event.log_usuario,\n  fr_log_event.log_sistema,\n  fr_log_event.log_chave,\n  fr_log_event.log_chavecont,\n  fr_log_event.log_conteudo\nFrom\n  fr_log_event\nwhere fr_log_event.log_id > 0\n Limit 10"),
						Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);

				return (this.queryLimit10(this.currentVariables, input));
			} else {

				// Sintaxe "Limit deslocamento,quantidade"
				boolean ifBoolean2 = false;
				// Tests the two-argument Limit form. As the query below shows, it skips one row
				// and takes the next ten.
				ifBoolean2 = (this.isNullOrEmpty(this.ebfValidSQLCommand(
						VariantPool.get(
								"Select\n  fr_log_event.log_id,\n  fr_log_event.log_data,\n  fr_log_event.log_hora,\n  fr_log_event.log_codform,\n  fr_log_event.log_descform,\n  fr_log_event.log_operacao,\n  fr_log_event.log_usuario,\n  fr_log_event.log_sistema,\n  fr_log_event.log_chave,\n  fr_log_event.log_chavecont,\n  fr_log_event.log_conteudo\nFrom\n  fr_log_event\nOrder By\n  fr_log_event.log_data Desc,\n  fr_log_event.log_hora Desc\nLimit 1,200"),
						Variant.VARIANT_NULL))).getBoolean();
				if (ifBoolean2) {
					this.currentVariables[0] = this.ebfSQLDynamicScrollQuery(
							VariantPool.get(
									"Select\n  fr_log_event.log_id,\n  fr_log_event.log_data,\n  fr_log_event.log_hora,\n  fr_log_event.log_codform,\n  fr_log_event.log_descform,\n  fr_log_event.log_operacao,\n  fr_log_event.log_usuario,\n  fr_log_event.log_sistema,\n  fr_log_event.log_chave,\n  fr_log_event.log_chavecont,\n  fr_log_event.log_conteudo\nFrom\n  fr_log_event\n/*ORDER_NEW*/\n/*WHERE_NEW*/\nLimit 1,10"),
							Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);

					return (this.queryLimit1To10(this.currentVariables, input));
				} else {

					// ORACLE
					boolean ifBoolean3 = false;
					// Tests a RowNum filter for this dialect. The query run on success adds no
					// Order By or system filter.
					ifBoolean3 = (this.isNullOrEmpty(this.ebfValidSQLCommand(
							VariantPool.get(
									"Select\n  FR_LOG_EVENT.LOG_ID,\n  FR_LOG_EVENT.LOG_DATA,\n  FR_LOG_EVENT.LOG_HORA,\n  FR_LOG_EVENT.LOG_CODFORM,\n  FR_LOG_EVENT.LOG_DESCFORM,\n  FR_LOG_EVENT.LOG_OPERACAO,\n  FR_LOG_EVENT.LOG_USUARIO,\n  FR_LOG_EVENT.LOG_SISTEMA,\n  FR_LOG_EVENT.LOG_CHAVE,\n  FR_LOG_EVENT.LOG_CHAVECONT,\n  FR_LOG_EVENT.LOG_CONTEUDO\nFrom\n  FR_LOG_EVENT\nWhere\n  (RowNum <= 200)"),
							Variant.VARIANT_NULL))).getBoolean();
					if (ifBoolean3) {
						this.currentVariables[0] = this
								.ebfSQLDynamicScrollQuery(
										VariantPool.get(
												"Select\n  fr_log_event.log_id,\n  fr_log_event.log_data,\n  fr_log_event.log_hora,\n  fr_log_event.log_codform,\n  fr_log_event.log_descform,\n  fr_log_event.log_operacao,\n  fr_log_event.log_usuario,\n  fr_log_event.log_sistema,\n  fr_log_event.log_chave,\n  fr_log_event.log_chavecont,\n  fr_log_event.log_conteudo\nFrom\n  fr_log_event\n/*ORDER_NEW*/\n/*WHERE_NEW*/\nWhere\n(RowNum <= 10)"),
										Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);

						// The RowNum branch returns through queryFirst10, which delegates the same
						// way as the Limit helpers.
						return (this.queryFirst10(this.currentVariables, input));
					} else {

						// Sintaxe "Select First"
						boolean ifBoolean4 = false;
						// Last probe, a Select First 10 form. If it also gives a non-empty result,
						// no query runs and execution falls through to the final return.
						ifBoolean4 = (this.isNullOrEmpty(this.ebfValidSQLCommand(
								VariantPool.get(
										"Select First 10\n  fr_log_event.log_id,\n  fr_log_event.log_data,\n  fr_log_event.log_hora,\n  fr_log_event.log_codform,\n  fr_log_event.log_descform,\n  fr_log_event.log_operacao,\n  fr_log_event.log_usuario,\n  fr_log_event.log_sistema,\n  fr_log_event.log_chave,\n  fr_log_event.log_chavecont,\n  fr_log_event.log_conteudo\nFrom\n  fr_log_event\n/*ORDER_NEW*/\n/*WHERE_NEW*/"),
								Variant.VARIANT_NULL))).getBoolean();
						if (ifBoolean4) {
							this.currentVariables[0] = this.ebfSQLDynamicScrollQuery(
									VariantPool.get(
											"Select First 10\n  fr_log_event.log_id,\n  fr_log_event.log_data,\n  fr_log_event.log_hora,\n  fr_log_event.log_codform,\n  fr_log_event.log_descform,\n  fr_log_event.log_operacao,\n  fr_log_event.log_usuario,\n  fr_log_event.log_sistema,\n  fr_log_event.log_chave,\n  fr_log_event.log_chavecont,\n  fr_log_event.log_conteudo\nFrom\n  fr_log_event\n/*ORDER_NEW*/\n/*WHERE_NEW*/"),
									Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);

							return (this.queryFirst10(this.currentVariables, input));
						}
					}
				}
			}
		}

		// Reached only when every probe returned a non-empty value; slot 0 still holds the null
		// Variant from the start of run.
		return this.currentVariables[0];
	}

	/**
	 * Delegates to queryLimit10. For example, queryFirst10 leads to queryLimit1To10, then
	 * queryLimit10, then resultOf, which yields variables[0].
	 */
	protected Variant queryLimit1To10(Variant[] variables, Variant[] inputVariables) throws Exception {
		return this.queryLimit10(variables, inputVariables);
	}

	/**
	 * Only forwards to resultOf, so every branch returns the same slot.
	 */
	protected Variant queryLimit10(Variant[] variables, Variant[] inputVariables) throws Exception {
		return this.resultOf(variables, inputVariables);
	}

	protected Variant queryFirst10(Variant[] variables, Variant[] inputVariables) throws Exception {
		return this.queryLimit1To10(variables, inputVariables);
	}

	/**
	 * Reads only index 0 of the variables array, the query result stored by run; the input array
	 * is ignored.
	 */
	protected Variant resultOf(Variant[] variables, Variant[] inputVariables) throws Exception {
		return variables[0];
	}

}
