package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Builds a filtered query over fr_log_event from the first six inputs and returns its rows as a
 * list. When all six inputs are empty, it returns the result of another rule instead.
 */
public /**
 * WebRun rule Formulário de Log - Obter informações da tabela e converte em
 * lista.
 */
class FormularioDeLogObterInformacoesDaTabelaEConverteEmLista extends WebrunFunctions {
	public /**
	 * Construct a new rule.
	 */
	FormularioDeLogObterInformacoesDaTabelaEConverteEmLista() {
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
	FormularioDeLogObterInformacoesDaTabelaEConverteEmLista(WFRRuleManager rules, DBConnection gate,
			WFRRuleClient client, WFRFormData data) {
		super(rules, gate, client, data);
		this.init();
	}

	/**
	 * The order matters. The seven parameter types line up with inputNames, and variableNames
	 * index currentVariables 0 to 7: 3 is the map index, 5 is the query-part counter and 6 is the
	 * SQL text being built.
	 */
	private void init() {
		this.metaData.setReturnType("Variante");
		this.metaData.add("Inteiro");
		this.metaData.add("Letras");
		this.metaData.add("Letras");
		this.metaData.add("Letras");
		this.metaData.add("Letras");
		this.metaData.add("Letras");
		this.metaData.add("Inteiro");

		this.variableNames = new String[] { "Consulta", "Lista de Elementos", "Mapa", "Contador Pai", "Objeto Mapa",
				"Contador Filho", "Concatenação da Consulta", "Registros" };
		this.inputNames = new String[] { "Codigo do Formulário", "Status", "Usuário", "Campo", "Valor", "Formulário",
				"Valor do Checkbox" };
		this.ruleName = "Formulário de Log - Obter informações da tabela e converte em lista";
	}

	public Variant run(Variant... input) throws Exception {

		this.checkInterrupt();

		this.currentVariables = new Variant[8];
		this.currentInputs = input;

		this.currentVariables[0] = VariantPool.get((Object) null);
		this.currentVariables[1] = VariantPool.get((Object) null);
		this.currentVariables[2] = VariantPool.get((Object) null);
		this.currentVariables[3] = VariantPool.get(0L);
		this.currentVariables[4] = VariantPool.get((Object) null);
		this.currentVariables[5] = VariantPool.get(0L);
		this.currentVariables[6] = VariantPool.get("");
		this.currentVariables[7] = VariantPool.get((Object) null);

		// Atribuindo 1 para variável de índice
		this.currentVariables[3] = VariantPool.get(1L);
		// Atribuindo 1 para variável de contador
		this.currentVariables[5] = VariantPool.get(1L);

		// 1. CHAMAR REGRA PARA VERIFICAR QUAL QUERY UTILIZAR DE ACORDO COM O BANCO

		// TABELA A QUAL SERÁ USADA PARA OBTER AS INFORMAÇÕES
		this.currentVariables[7] = this.callRule(this,
				"Formulário de Log - Verifica banco e da limit de acordo", this.developmentMode, (Variant[]) null);

		// SE O CONTEÚDO DA RESPOSTA ANTERIOR VIER VAZIO, NÃO É NECESSÁRIO FAZER A
		// BUSCA PELO CONTEÚDO
		boolean ifBoolean = false;
		// The filter is built only when ebfSQLEOF is true for the first rule's result. Any other
		// result returns VARIANT_NULL.
		ifBoolean = (this.ebfSQLEOF(this.currentVariables[7])).getBoolean();
		if (ifBoolean) {

			// Checa se não foi pedido para realizar qualquer tipo de busca, caso não seja
			// para realizar busca será feito um select limit de acordo com a chave pedida no
			// processo.
			boolean ifBoolean1 = false;
			// Only inputs 0 to 5 are checked, and the seventh input (Valor do Checkbox) is never
			// read in this rule. The && chain stops at the first non-empty input.
			ifBoolean1 = (this.doNothing(VariantPool.get(this.isNullOrEmpty(this.currentInputs[0]).getBoolean()
					&& this.isNullOrEmpty(this.currentInputs[1]).getBoolean()
					&& this.isNullOrEmpty(this.currentInputs[2]).getBoolean()
					&& this.isNullOrEmpty(this.currentInputs[3]).getBoolean()
					&& this.isNullOrEmpty(this.currentInputs[4]).getBoolean()
					&& this.isNullOrEmpty(this.currentInputs[5]).getBoolean())))
					.getBoolean();
			if (ifBoolean1) {

				// Chama regra para verificar qual banco está utilizando para performar melhor a
				// query
				this.currentVariables[1] = this.callRule(this,
						"Formulário de Log - Verificar qual banco utilizado", this.developmentMode, (Variant[]) null);

				// Redireciona as informações de acordo com a chave
				return this.currentVariables[1];
			} else {

				// 2. CRIAR MAPS COM A CHAVE E VALOR
				this.currentVariables[2] = this.ebfMapCreateFromList(
						this.ebfListParamsCreate(VariantPool.get(1L), this.currentInputs[0]),
						this.ebfListParamsCreate(VariantPool.get(2L), this.currentInputs[1]),
						this.ebfListParamsCreate(VariantPool.get(3L), this.currentInputs[2]),
						this.ebfListParamsCreate(VariantPool.get(4L), this.currentInputs[3]),
						this.ebfListParamsCreate(VariantPool.get(5L), this.currentInputs[4]),
						this.ebfListParamsCreate(VariantPool.get(6L), this.currentInputs[5]));

				// 3. OBTER OS VALORES E CONTINGENCIAR OS MESMOS PARA A QUERY
				while (true) {
					this.checkInterrupt();
					boolean whileBoolean = false;
					// Map keys run from 1 to 6 and the index starts at 1, so a six-entry map gives
					// iterations 1 to 6. The loop ends once the index passes ebfMapLength.
					whileBoolean = (this.isMinorOrEqual(this.currentVariables[3],
							this.ebfMapLength(this.currentVariables[2]))).getBoolean();
					if (!(whileBoolean)) {
						break;
					}

					// pegar o conteúdo dentro do map de acordo com o índice
					this.currentVariables[4] = this.ebfMapGetObject(this.currentVariables[2],
							this.currentVariables[3]);

					// se conteúdo for vazio, pula a rodada
					if (this.isNullOrEmpty(this.currentVariables[4]).getBoolean()) {
						// As shown, advanceCounter always returns InvalidVariant, so this skips to
						// the next key, and an override returning anything else ends run with that
						// value. Counter 5 is not moved here, so if the first inputs are empty,
						// the next non-empty value still opens the query.
						Variant result = this.advanceCounter(this.currentVariables, input);
						if (result instanceof InvalidVariant) {
							continue;
						} else {
							return result;
						}
					}

					// Valor com aspas simples duplicadas para uso dentro de literais SQL
					Variant escapedValue = VariantPool.get(this.currentVariables[4].getString().replace("'", "''"));

					// Realiza a primeira parte da query
					if (this.isEqual(this.currentVariables[5], VariantPool.get(1L)).getBoolean()) {
						// Concatena query inicial com os valores especificados
						this.currentVariables[6] = this.ebfConcat(VariantPool.get(
								"Select\n  fr_log_event.log_id,\n  fr_log_event.log_data,\n  fr_log_event.log_hora,\n  fr_log_event.log_codform,\n  fr_log_event.log_descform,\n  fr_log_event.log_operacao,\n  fr_log_event.log_usuario,\n  fr_log_event.log_sistema,\n  fr_log_event.log_chave,\n  fr_log_event.log_chavecont,\n  fr_log_event.log_conteudo\nFrom\n  fr_log_event\nwhere SUBSTRING(fr_log_event.log_descform, 1, 2) <> '$_'  and "),
								// CHAVES
								this.isEqual(this.ebfMapGetObject(this.currentVariables[2], VariantPool.get(1L)),
										this.currentVariables[4]).getBoolean()
												? this.ebfConcat(VariantPool.get("log_codform ="),
														VariantPool.get("'"), escapedValue,
														VariantPool.get("'"))
												: this.isEqual(
														this.ebfMapGetObject(this.currentVariables[2],
																VariantPool.get(2L)),
														this.currentVariables[4]).getBoolean()
														? this.ebfConcat(VariantPool.get("log_operacao ="),
																VariantPool.get("'"), escapedValue,
																VariantPool.get("'"))
														: this.isEqual(
																this.ebfMapGetObject(this.currentVariables[2],
																		VariantPool.get(3L)),
																this.currentVariables[4]).getBoolean()
																? this.ebfConcat(VariantPool.get("log_usuario ="),
																		VariantPool.get("'"), escapedValue,
																		VariantPool.get("'"))
																: this.isEqual(
																		this.ebfMapGetObject(this.currentVariables[2],
																				VariantPool.get(4L)),
																		this.currentVariables[4]).getBoolean()
																				? this.ebfConcat(
																						VariantPool.get(
																								"log_conteudo "),
																						VariantPool.get("like '%"),
																						escapedValue,
																						VariantPool.get("%'"))
																				: this.isEqual(
																						this.ebfMapGetObject(
																								this.currentVariables[2],
																								VariantPool.get(5L)),
																						this.currentVariables[4])
																						.getBoolean()
																								? this.ebfConcat(
																										VariantPool.get(
																												"log_conteudo "),
																										VariantPool.get(
																												"like '%"),
																										escapedValue,
																										VariantPool.get(
																												"%'"))
																								: this.isEqual(
																										this.ebfMapGetObject(
																												this.currentVariables[2],
																												VariantPool.get(
																														"6")),
																										this.currentVariables[4])
																										.getBoolean()
																												? this.ebfConcat(
																														VariantPool.get(
																																"log_descform ="),
																														VariantPool.get("'"), escapedValue,
																														VariantPool.get("'"))
																												: Variant.VARIANT_NULL);
						// Incrementa o contador interno para a query
						// BASTA INCREMENTAR 1 AO CONTADOR JAMAIS FAZER IF COM 5 PARA TERMINAR A QUERY
						this.currentVariables[5] = this.oprAdd(this.currentVariables[5], VariantPool.get(1L));
						// Only this branch raises counter 5, and it does so once, from 1 to 2.
						// Every later value then takes the " and " branch. Example: Codigo "10"
						// and Usuário "adm", with the rest empty, give "...<> '$_'  and
						// log_codform ='10' and log_usuario ='adm'".
						Variant result = this.advanceCounter(this.currentVariables, input);
						if (result instanceof InvalidVariant) {
							continue;
						} else {
							return result;
						}
					} else {

						// Concatena query inicial com os valores especificados, já concatenando "AND"
						// para continuidade
						this.currentVariables[6] = this.ebfConcat(this.currentVariables[6], VariantPool.get(" and "),
								// CHAVES
								this.isEqual(this.ebfMapGetObject(this.currentVariables[2], VariantPool.get(1L)),
										this.currentVariables[4]).getBoolean()
												? this.ebfConcat(VariantPool.get("log_codform ="),
														VariantPool.get("'"), escapedValue,
														VariantPool.get("'"))
												: this.isEqual(
														this.ebfMapGetObject(this.currentVariables[2],
																VariantPool.get(2L)),
														this.currentVariables[4]).getBoolean()
														? this.ebfConcat(VariantPool.get("log_operacao ="),
																VariantPool.get("'"), escapedValue,
																VariantPool.get("'"))
														: this.isEqual(
																this.ebfMapGetObject(this.currentVariables[2],
																		VariantPool.get(3L)),
																this.currentVariables[4]).getBoolean()
																? this.ebfConcat(VariantPool.get("log_usuario ="),
																		VariantPool.get("'"), escapedValue,
																		VariantPool.get("'"))
																: this.isEqual(
																		this.ebfMapGetObject(this.currentVariables[2],
																				VariantPool.get(4L)),
																		this.currentVariables[4]).getBoolean()
																				? this.ebfConcat(
																						VariantPool.get(
																								"log_conteudo "),
																						VariantPool.get("like '%"),
																						escapedValue,
																						VariantPool.get("%'"))
																				: this.isEqual(
																						this.ebfMapGetObject(
																								this.currentVariables[2],
																								VariantPool.get(5L)),
																						this.currentVariables[4])
																						.getBoolean()
																								? this.ebfConcat(
																										VariantPool.get(
																												"log_conteudo "),
																										VariantPool.get(
																												"like '%"),
																										escapedValue,
																										VariantPool.get(
																												"%'"))
																								: this.isEqual(
																										this.ebfMapGetObject(
																												this.currentVariables[2],
																												VariantPool.get(
																														"6")),
																										this.currentVariables[4])
																										.getBoolean()
																												? this.ebfConcat(
																														VariantPool.get(
																																"log_descform ="),
																														VariantPool.get("'"), escapedValue,
																														VariantPool.get("'"))
																												: Variant.VARIANT_NULL);

						// Each value's column is picked by comparing the value with keys 1 to 6 in
						// order. If two inputs hold the same text, the earlier key's condition is
						// written twice. Campo and Valor both become a log_conteudo like '%value%'
						// match, and quotes are doubled first (d'agua becomes d''agua).
						Variant result = this.advanceCounter(this.currentVariables, input);
						if (result instanceof InvalidVariant) {
							continue;
						} else {
							return result;
						}
					}
				}

				// CONCATENA O ORDER BY E UTILIZA A QUERY LIMITADA
				this.currentVariables[0] = this.ebfSQLDynamicScrollQuery(this.ebfConcat(this.currentVariables[6],
						VariantPool.get(" Order By fr_log_event.log_data Desc, fr_log_event.log_hora Desc")),
						Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
				boolean ifBoolean2 = false;
				// The rows become a list only when ebfSQLEOF is true. Otherwise
				// currentVariables[1] still holds the null variant set at the start.
				ifBoolean2 = (this.ebfSQLEOF(this.currentVariables[0])).getBoolean();
				if (ifBoolean2) {
					this.currentVariables[1] = this.ebfResultSetToList(this.currentVariables[0]);
					return this.currentVariables[1];
				} else {
					return this.currentVariables[1];
				}
			}
		} else {
			return Variant.VARIANT_NULL;
		}
	}

	/**
	 * Moves only the map index and leaves counter 5 alone. The InvalidVariant return is the signal
	 * that run treats as "continue the loop".
	 */
	protected Variant advanceCounter(Variant[] vars, Variant[] inputVarialbes) throws Exception {
		// Avança o índice do map
		vars[3] = this.oprAdd(vars[3], VariantPool.get(1L));
		return InvalidVariant.getInstance();
	}

}
