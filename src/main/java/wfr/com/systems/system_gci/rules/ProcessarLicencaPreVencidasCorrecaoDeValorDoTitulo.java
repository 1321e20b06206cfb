/*
 * Issues a new title for a licence through the WsNovoTitulo rule, with the title value chosen by
 * the licence's LIC_LEGADO flag. run reads licence fields from variables[0]. When the flag is "S"
 * it passes the stored LIC_VALOR. Otherwise it first rewrites CGI_LICENCA.LIC_VALOR from the price
 * table and then passes NOVO_VALOR_TITULO. buildJsonResult turns the rule's return in variables[1]
 * into JSON in variables[2].
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ProcessarLicencaPreVencidasCorrecaoDeValorDoTitulo extends WebrunFunctions {

	public ProcessarLicencaPreVencidasCorrecaoDeValorDoTitulo() {
		super();
		init();
	}

	public ProcessarLicencaPreVencidasCorrecaoDeValorDoTitulo(
			WFRRuleManager manager,
			DBConnection connection,
			WFRRuleClient client,
			WFRFormData fields) {
		super(manager, connection, client, fields);
		init();
	}

	/**
	 * Both constructors call this. The slot names match the indices run uses: 0 is the licence
	 * record, 1 the WsNovoTitulo return and 2 its JSON. The single input name matches
	 * inputVariants[0].
	 */
	private void init() {
		metaData.add("Inteiro");
		
		this.variableNames = new String[] {
			"tabela licenca",
			"Retorno",
			"Json retorno"
		};
		
		this.inputNames = new String[] {
			"PES_COD_RESPONSAVEL"
		};
		
		ruleName = "Processar Licenca Pré Vencidas - Correção de valor do título";

	}

	@Override
	public Variant run(Variant... inputVariants)
			throws Exception {
	
			checkInterrupt();

			Variant[] variables = new Variant[3];
			currentVariables = variables;
			this.currentInputs = inputVariants;
		
			variables[0] = VariantPool.get((Object)null);
			variables[1] = VariantPool.get("");
			variables[2] = VariantPool.get((Object)null);
			// Only the exact value "S" takes this branch; "N", an empty field or any other value
			// goes to the else path.
			if (isEqual(
					ebfSQLField(
							variables[0], 
							VariantPool.get("LIC_LEGADO")), 
					VariantPool.get("S")).getBoolean().booleanValue()) {

				// The due date is ebfDateIncDay(base, days). base is LIC_VALIDADE only when
				// LIC_LEGADO is "N", so here, where LIC_LEGADO is "S", it is always
				// LIC_DATA_BASE_VENCIMENTO. days is PFG_RETARDAR when FPG_ENTRADA is "S", else
				// FPG_INTERVALO. The title value is the licence's current LIC_VALOR, read from
				// VS_CGI_LICENCA by LIC_COD with the result set closed after the read.
				variables[1] = callRule(this, "WsNovoTitulo", developmentMode, new Variant[] {
					ebfSQLField(variables[0], VariantPool.get("PES_COD_PERMISSIONARIO")), 
					ebfSQLField(variables[0], VariantPool.get("LIC_COD")), 
					Variant.VARIANT_NULL, 
					VariantPool.get("LR"), 
					ebfSQLField(variables[0], VariantPool.get("FPG_N_PARCELAS")),
					ebfSQLField(variables[0], VariantPool.get("FPG_INTERVALO")),
					
					ebfDateIncDay(
						(isEqual(
							ebfSQLField(
								variables[0], 
								VariantPool.get("LIC_LEGADO")), 
							VariantPool.get("N"))).getBoolean().booleanValue() 
								
						?

							ebfSQLField(
								variables[0], 
								VariantPool.get("LIC_VALIDADE")) 

						: 
							ebfSQLField(
								variables[0], 
								VariantPool.get("LIC_DATA_BASE_VENCIMENTO")),

						(isEqual(
							ebfSQLField(
								variables[0], 
								VariantPool.get("FPG_ENTRADA")), 
							VariantPool.get("S"))).getBoolean().booleanValue() 
							
						? 
						
							ebfSQLField(
								variables[0], 
								VariantPool.get("PFG_RETARDAR")) 

						: 
						
							ebfSQLField(
								variables[0], 
								VariantPool.get("FPG_INTERVALO"))													
						),

					ebfSQLFieldCloseRS(

						ebfSQLExecuteQuery(

								"Select" + 
								"   VS_CGI_LICENCA.NOVO_VALOR_TITULO," + 
								"   VS_CGI_LICENCA.LIC_VALOR " + 
								"From" + 
								"   VS_CGI_LICENCA " + 
								"Where" + 
								"   VS_CGI_LICENCA.LIC_COD = ?" + 
								"   /*WHERE_ADD*/" + 
								" /*ORDER_NEW*/", 
								1, 
								ebfSQLField(
									variables[0], 
									VariantPool.get("LIC_COD")), 
								Variant.VARIANT_NULL),
						VariantPool.get("LIC_VALOR")
					), 

					inputVariants[0], 
					VariantPool.get("R")
				});

			} else {
				// LIC_VALOR is replaced with ITP_VALOR from the price-table item whose ITP_COD
				// matches the licence. LIC_COD is concatenated into the statement text rather than
				// bound as a parameter.
				ebfSQLExecuteBatch(
						ebfConcat(
							VariantPool.get("UPDATE CGI_LICENCA  Set LIC_VALOR = (select CGI_ITENS_TAB_PRECO.ITP_VALOR from CGI_ITENS_TAB_PRECO\nwhere CGI_ITENS_TAB_PRECO.ITP_COD = CGI_LICENCA.ITP_COD)\nwhere CGI_LICENCA.LIC_COD = "), 
							ebfSQLField(
								variables[0], 
								VariantPool.get("LIC_COD")), 
							VariantPool.get(";")
						),
						Variant.VARIANT_NULL,
						Variant.VARIANT_NULL
				);
				// The arguments are the same as in the other branch except the value, which is
				// NOVO_VALOR_TITULO. The update above runs first, so this query reads the row
				// after the change. Here the base date is LIC_VALIDADE when LIC_LEGADO is "N" and
				// LIC_DATA_BASE_VENCIMENTO for any other value other than "S".
				variables[1] = callRule(this, "WsNovoTitulo", developmentMode, new Variant[] {
						ebfSQLField(
							variables[0], 
							VariantPool.get("PES_COD_PERMISSIONARIO")), 
						ebfSQLField(
							variables[0], 
							VariantPool.get("LIC_COD")), 
						Variant.VARIANT_NULL,
						VariantPool.get("LR"), 
						ebfSQLField(
								variables[0], 
								VariantPool.get("FPG_N_PARCELAS")),
						ebfSQLField(
								variables[0], 
								VariantPool.get("FPG_INTERVALO")),
						
						ebfDateIncDay(
								(isEqual(
									ebfSQLField(
										variables[0], 
										VariantPool.get("LIC_LEGADO")), 
									VariantPool.get("N"))).getBoolean().booleanValue() 
										
								?

							ebfSQLField(
								variables[0], 
								VariantPool.get("LIC_VALIDADE")) 

						: 
							ebfSQLField(
								variables[0], 
								VariantPool.get("LIC_DATA_BASE_VENCIMENTO")),

						(isEqual(
							ebfSQLField(
								variables[0], 
								VariantPool.get("FPG_ENTRADA")), 
							VariantPool.get("S"))).getBoolean().booleanValue() 
							
						? 
						
							ebfSQLField(
								variables[0], 
								VariantPool.get("PFG_RETARDAR")) 

						: 
						
							ebfSQLField(
								variables[0], 
								VariantPool.get("FPG_INTERVALO"))													
						),

						ebfSQLFieldCloseRS(
							ebfSQLExecuteQuery(
								"Select" + 
								"   VS_CGI_LICENCA.NOVO_VALOR_TITULO " + 
								"From" + 
								"   VS_CGI_LICENCA " + 
								"Where" + 
								"   VS_CGI_LICENCA.LIC_COD = ?" + 
								"   /*WHERE_ADD*/" + 
								" /*ORDER_NEW*/", 
								1, 
								ebfSQLField(
									variables[0], 
									VariantPool.get("LIC_COD")), 
								Variant.VARIANT_NULL),
							VariantPool.get("NOVO_VALOR_TITULO")
						), 
							
							inputVariants[0], 
							VariantPool.get("R")
							});
				
			}
			return buildJsonResult(variables, inputVariants); 
	}

	
	/**
	 * The JSON object is only stored in variables[2]. The method returns the null variant, so run
	 * hands its caller no value unless a subclass overrides this.
	 */
	protected Variant buildJsonResult(Variant[] variables, Variant[] inputVariants) throws Exception {
		
		variables[2] = ebfCreateObjectJSON(variables[1]);

		return Variant.VARIANT_NULL;
	
	}

}
