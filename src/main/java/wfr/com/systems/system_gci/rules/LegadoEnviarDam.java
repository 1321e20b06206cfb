/*
 * Creates a payment title for a license and records it on a license movement. run loads the
 * license row for p_LIC_COD together with its person, payment method and config fields, and stops
 * with a warning when LIC_VENCIDA contains S. When ebfSQLEOF reports end of data, it calls the
 * WsNovoTitulo rule with a due date and a value taken from the license. If the JSON reply has
 * status OK, it extends the license validity and writes the reply and the new TTL_COD into
 * movement p_LMV_COD.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class LegadoEnviarDam extends WebrunFunctions {
	public LegadoEnviarDam() {
		super();
		init();
	}

	public LegadoEnviarDam(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
		super(manager, connection, client, fields);
		init();
	}

	private void init() {
		metaData.setReturnType("Variante");
		metaData.add("Inteiro");
		metaData.add("Inteiro");
		metaData.add("Inteiro");
		variableNames = new String[] { "v_tabela_licenca", "v_retorno", "v_json_retorno", "v_TTL_COD" };
		inputNames = new String[] { "p_LMV_COD", "p_LIC_COD", "p_PES_COD_RESPONSAVEL" };
		ruleName = "LEGADO - Enviar DAM";

	}

	public Variant run(Variant... inputs) throws Exception {

		checkInterrupt();

		Variant vc[] = new Variant[4];
		currentVariables = vc;
		currentInputs = inputs;

		vc[0] = VariantPool.get((Object)null);
		vc[1] = VariantPool.get((Object)null);
		vc[2] = VariantPool.get((Object)null);
		vc[3] = VariantPool.get(0L);

		Long aLong = 1L;

		vc[0] = VariantPool.get(
				"Select\n  VS_CGI_LICENCA.LIC_COD,\n  VS_CGI_LICENCA.PES_COD_PERMISSIONARIO,\n  VS_CGI_LICENCA.LIC_NUMERO,\n  VS_CGI_LICENCA.LIC_VALIDADE,\n  VS_CGI_LICENCA.LIC_DATA_BASE_VENCIMENTO,\n  VS_CGI_LICENCA.LIC_VALIDADE_CARENCIA,\n  Convert(VARCHAR(16),GetDate(),103) As HOJE,\n  Convert(VARCHAR(16),GetDate(),103) + ' ' + Convert(VARCHAR(16),GetDate(),108)\n  As HORA,\n  VS_CGI_LICENCA.PES_EMAIL_PERM,\n  VS_CGI_LICENCA.PES_EMAIL_STATUS_PERM,\n  CGI_CONFIG.CFG_EMAIL_ATIVO,\n  VS_CGI_LICENCA.PES_NOME_PERM,\n  CGI_CONFIG.CFG_FIN_PAR,\n  VS_CGI_LICENCA.LIC_VENCIDA,\n  VS_CGI_LICENCA.NOVO_VALOR_TITULO,\n  VS_CGI_LICENCA.LIC_SITUACAO,\n  VS_LICENCA_STATUS_FIN.LIC_INADIMPLENTE,\n  VS_CGI_PESSOA.PES_EMAIL_STATUS,\n  VS_CGI_LICENCA.LIC_LEGADO,\n  VS_CGI_LICENCA.FPG_COD,\n  CGI_FORMA_PAG.FPG_ENTRADA,\n  CGI_FORMA_PAG.FPG_N_PARCELAS,\n  CGI_FORMA_PAG.FPG_INTERVALO,\n  CGI_FORMA_PAG.PFG_RETARDAR,\n  (Select Count(VS_CGI_TITULO.TTL_COD) From VS_CGI_TITULO\n  Where (VS_CGI_TITULO.LIC_COD = VS_CGI_LICENCA.LIC_COD) And\n    (VS_CGI_TITULO.TTL_TIPO = 'LR') And (VS_CGI_TITULO.TTL_SITUACAO <>\n    'C')) as QTD_TITULO\nFrom\n  VS_CGI_LICENCA\n  Left Join\n  VS_LICENCA_STATUS_FIN\n    On VS_CGI_LICENCA.LIC_COD = VS_LICENCA_STATUS_FIN.LIC_COD\n  Inner Join\n  VS_CGI_PESSOA On VS_CGI_LICENCA.PES_COD_PERMISSIONARIO = VS_CGI_PESSOA.PES_COD\n  Inner Join\n  CGI_FORMA_PAG On VS_CGI_LICENCA.FPG_COD = CGI_FORMA_PAG.FPG_COD,\n  CGI_CONFIG\nWhere\n   VS_CGI_LICENCA.LIC_COD = ?");
		vc[0] = (ebfSQLDynamicQuery(vc[0], Variant.VARIANT_NULL, VariantPool.get(aLong), inputs[1]));
		// The expiry check comes first, so an expired license gets this warning before the title
		// check. ebfSearchSubstring matches an S anywhere in the field's text.
		if (ebfSearchSubstring((toString(ebfSQLField(vc[0],VariantPool.get("LIC_VENCIDA")))), VariantPool.get("S")).getBoolean() == true) {
			WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields,
					new Variant[] { VariantPool.get("Não foi possível enviado o email!"),
							VariantPool.get("A licença está vencida."), VariantPool.get(5L), Variant.VARIANT_NULL });
			return Variant.VARIANT_NULL;
		} else
		if (ebfSQLEOF(vc[0]).getBoolean() == true) {
			// The seventh argument is the due date: LIC_VALIDADE when LIC_LEGADO is N, otherwise
			// LIC_DATA_BASE_VENCIMENTO, moved forward by PFG_RETARDAR days when FPG_ENTRADA is S
			// and by FPG_INTERVALO days otherwise. For example, with LIC_LEGADO N, FPG_ENTRADA N
			// and FPG_INTERVALO 30, the due date is 30 days after LIC_VALIDADE. The value argument
			// is LIC_VALOR, read by a separate query on the same LIC_COD.
			vc[1] = callRule(this, "WsNovoTitulo", developmentMode, new Variant[] {
					ebfSQLField(vc[0], VariantPool.get("PES_COD_PERMISSIONARIO")),
					ebfSQLField(vc[0], VariantPool.get("LIC_COD")),
					Variant.VARIANT_NULL,
					VariantPool.get("LR"),
					ebfSQLField(vc[0], VariantPool.get("FPG_N_PARCELAS")),
					ebfSQLField(vc[0], VariantPool.get("FPG_INTERVALO")),
					ebfDateIncDay(isEqual(ebfSQLField(vc[0], VariantPool.get("LIC_LEGADO")), VariantPool.get("N"))
							.getBoolean()
							? ebfSQLField(vc[0], VariantPool.get("LIC_VALIDADE"))
							: ebfSQLField(vc[0], VariantPool.get("LIC_DATA_BASE_VENCIMENTO")),
							(isEqual(ebfSQLField(vc[0], VariantPool.get("FPG_ENTRADA")), VariantPool.get("S"))
									.getBoolean()) ? (ebfSQLField(vc[0], VariantPool.get("PFG_RETARDAR")))
											: (ebfSQLField(vc[0], VariantPool.get("FPG_INTERVALO")))),
					ebfSQLFieldCloseRS(ebfSQLExecuteQuery(
							"Select   VS_CGI_LICENCA.NOVO_VALOR_TITULO,   VS_CGI_LICENCA.LIC_VALOR From   VS_CGI_LICENCA Where   VS_CGI_LICENCA.LIC_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",
							1, (ebfSQLField(vc[0], VariantPool.get("LIC_COD"))), (Variant.VARIANT_NULL)),
							VariantPool.get("LIC_VALOR")),
							inputs[2],
					VariantPool.get("R")
			});

			// vc[1] keeps the raw text reply, and vc[2] is that reply parsed as JSON; its status
			// field decides whether anything is updated.
			vc[2] = ebfCreateObjectJSON(vc[1]);
			if (isEqual(ebfGetValueObjectJson(vc[2], VariantPool.get("status")), VariantPool.get("OK")).getBoolean()) {
				// The SQL is built by concatenating LIC_COD into it. It sets LIC_DATA_RENOVACAO to
				// the current date and advances LIC_VALIDADE by the FPG_INT_RENOVACAO days of the
				// license's own payment method.
				ebfSQLExecuteBatch(ebfConcat(VariantPool.get("UPDATE CGI_LICENCA  Set LIC_DATA_RENOVACAO = getdate(), \nLIC_VALIDADE = DATEADD(day, (select CGI_FORMA_PAG.FPG_INT_RENOVACAO from CGI_FORMA_PAG where CGI_FORMA_PAG.FPG_COD = CGI_LICENCA.FPG_COD), LIC_VALIDADE)\nwhere CGI_LICENCA.LIC_COD = "), (ebfSQLField(vc[0], VariantPool.get("LIC_COD"))), (VariantPool.get(";"))),
						Variant.VARIANT_NULL,
						Variant.VARIANT_NULL);
				// TTL_COD comes from the list element fetched with index 1 from the reply's result
				// array, which is parsed again as JSON.
				vc[3] = ebfGetValueObjectJson(
						ebfCreateObjectJSON(
								ebfGetElementFromList(ebfGetValueObjectJson(vc[2], VariantPool.get("result")), VariantPool.get(1L))),
						VariantPool.get("TTL_COD"));
				// The bound values are, in order: the comment set to null, the log set to the raw
				// reply, the TTL_COD from above, and the key p_LMV_COD.
				ebfSQLExecuteUpdate(
						"UPDATE CGI_LICENCA_MOVIMENTACAO SET LMV_COMENTARIO = ?, LMV_LOG = ?, TTL_COD = ? WHERE LMV_COD = ?",
						(4),
						Variant.VARIANT_NULL,
						(vc[1]),
						(vc[3]),
						inputs[0],
						Variant.VARIANT_NULL);

				return getResultado(vc, inputs);
			} else {


				return getResultado(vc, inputs);
			}
		} else {

			WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[] { VariantPool
					.get("Não foi possível enviado o email!"),
					VariantPool.get("A licença já tem titulos!"),
					VariantPool.get(5L),
					Variant.VARIANT_NULL });

			return Variant.VARIANT_NULL;
		}

	}
	
	/**
	 * Returns vc[1], the raw WsNovoTitulo reply, on both status branches; since the method is
	 * protected, a subclass can override it to change what run returns.
	 */
	protected Variant getResultado(Variant[] vc, Variant[] inputs) throws Exception{
		return vc[1];
	}
}
