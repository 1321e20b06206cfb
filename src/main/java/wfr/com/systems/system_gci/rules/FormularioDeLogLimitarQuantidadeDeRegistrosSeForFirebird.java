/*
 * Builds a new query over fr_log_event, newest rows first by log_data then log_hora, and caps its
 * row count according to the session attribute "Valor do Checkbox". The values "1" to "4" pick
 * FIRST 50, 100, 200 or 500. "0", and any value matching none of those strings, get the query with
 * no cap. The new query is written into Input[0]. Each branch then enters the FlowRemark chain,
 * which always ends by returning Input[0], so the caller gets back the rebuilt query and not the
 * one passed in.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class FormularioDeLogLimitarQuantidadeDeRegistrosSeForFirebird extends WebrunFunctions {

	public FormularioDeLogLimitarQuantidadeDeRegistrosSeForFirebird() {
		init();
	}

	public FormularioDeLogLimitarQuantidadeDeRegistrosSeForFirebird(WFRRuleManager ruleManager, DBConnection defaultConnection, WFRRuleClient client, WFRFormData wfrFormData) {
		super(ruleManager, defaultConnection, client, wfrFormData);
		init();
	}
	
	/**
	 * One table input, named Consulta, and a table return; the single working variable holds the
	 * session value read in run.
	 */
	private void init() {
		metaData.setReturnType("Tabela");
		metaData.add("Tabela");
		variableNames = new String[]{"Valor do Check"};
		inputNames = new String[]{"Consulta"};
		ruleName = "Formulário de Log - Limitar quantidade de registros se for Firebird";
	}

	@Override
	public Variant run(Variant...Input) throws Exception {
		checkInterrupt();
		Variant[] currentVariables = new Variant[]{
				VariantPool.get(0L)       //Valor do checkbox guardado na sessao
		};
		this.currentVariables = currentVariables;
		this.currentInputs = Input;
		
		currentVariables[0]= VariantPool.get(0L); 
				
		// The zero set just above is replaced by the session value, with VARIANT_FALSE handed to
		// the read as its default.
		currentVariables[0]= ebfGetSessionAttribute(
			VariantPool.get("Valor do Checkbox"),
			Variant.VARIANT_FALSE);
		
		// The session value is compared with strings, so a cap applies only when it equals "1",
		// "2", "3" or "4". For example, "3" selects the FIRST 200 query and enters the chain at
		// FlowRemark4.
		if (isEqual(currentVariables[0],VariantPool.get("1")).getBoolean()) {
			// The incoming Consulta value is not read; it is overwritten here. FIRST 50 limits the
			// result, and with the descending date and time order the rows kept are the 50 most
			// recent events.
			Input[0] = ebfSQLDynamicScrollQuery(
					VariantPool.get(
						"Select First 50\n"+
  						"  FR_LOG_EVENT.LOG_ID,\n"+
  						"  FR_LOG_EVENT.LOG_DATA,\n"+
  						"  FR_LOG_EVENT.LOG_HORA,\n"+
  						"  FR_LOG_EVENT.LOG_CODFORM,\n"+
  						"  FR_LOG_EVENT.LOG_DESCFORM,\n"+
  						"  FR_LOG_EVENT.LOG_OPERACAO,\n"+
  						"  FR_LOG_EVENT.LOG_USUARIO,\n"+
  						"  FR_LOG_EVENT.LOG_SISTEMA,\n"+
  						"  FR_LOG_EVENT.LOG_CHAVE,\n"+
  						"  FR_LOG_EVENT.LOG_CHAVECONT,\n"+
  						"  FR_LOG_EVENT.LOG_CONTEUDO\n"+
					"From\n"+
  						"  FR_LOG_EVENT\n"+
					"Order By\n"+
  						"  fr_log_event.log_data Desc,\n"+
  						"  fr_log_event.log_hora Desc"),
					Variant.VARIANT_NULL,
					Variant.VARIANT_NULL,
					Variant.VARIANT_NULL);
			// Entering at FlowRemark6 returns Input[0] at once; the other branches enter earlier
			// in the chain and reach the same return.
			return FlowRemark6(currentVariables, Input);
		}
		else
			if (isEqual(currentVariables[0],VariantPool.get("2")).getBoolean()) {
				// Same columns and order as the previous branch, capped at 100 rows.
				Input[0] = ebfSQLDynamicScrollQuery(
								VariantPool.get(
										"Select First 100\n"+
				  						"  FR_LOG_EVENT.LOG_ID,\n"+
				  						"  FR_LOG_EVENT.LOG_DATA,\n"+
				  						"  FR_LOG_EVENT.LOG_HORA,\n"+
				  						"  FR_LOG_EVENT.LOG_CODFORM,\n"+
				  						"  FR_LOG_EVENT.LOG_DESCFORM,\n"+
				  						"  FR_LOG_EVENT.LOG_OPERACAO,\n"+
				  						"  FR_LOG_EVENT.LOG_USUARIO,\n"+
				  						"  FR_LOG_EVENT.LOG_SISTEMA,\n"+
				  						"  FR_LOG_EVENT.LOG_CHAVE,\n"+
				  						"  FR_LOG_EVENT.LOG_CHAVECONT,\n"+
				  						"  FR_LOG_EVENT.LOG_CONTEUDO\n"+
							"From\n"+
			  						"  FR_LOG_EVENT\n"+
							"Order By\n"+
			  						"  fr_log_event.log_data Desc,\n"+
			  						"  fr_log_event.log_hora Desc"),
								Variant.VARIANT_NULL,
								Variant.VARIANT_NULL,
								Variant.VARIANT_NULL);
				return FlowRemark5(currentVariables, Input);
			}
			else
				if (isEqual(currentVariables[0],VariantPool.get("3")).getBoolean()) {
					// Same query capped at 200 rows; the chain is entered at FlowRemark4.
					Input[0] = ebfSQLDynamicScrollQuery(
									VariantPool.get(
											"Select First 200\n"+
					  						"  FR_LOG_EVENT.LOG_ID,\n"+
					  						"  FR_LOG_EVENT.LOG_DATA,\n"+
					  						"  FR_LOG_EVENT.LOG_HORA,\n"+
					  						"  FR_LOG_EVENT.LOG_CODFORM,\n"+
					  						"  FR_LOG_EVENT.LOG_DESCFORM,\n"+
					  						"  FR_LOG_EVENT.LOG_OPERACAO,\n"+
					  						"  FR_LOG_EVENT.LOG_USUARIO,\n"+
					  						"  FR_LOG_EVENT.LOG_SISTEMA,\n"+
					  						"  FR_LOG_EVENT.LOG_CHAVE,\n"+
					  						"  FR_LOG_EVENT.LOG_CHAVECONT,\n"+
					  						"  FR_LOG_EVENT.LOG_CONTEUDO\n"+
								"From\n"+
				  						"  FR_LOG_EVENT\n"+
								"Order By\n"+
				  						"  fr_log_event.log_data Desc,\n"+
				  						"  fr_log_event.log_hora Desc"),
									Variant.VARIANT_NULL,
									Variant.VARIANT_NULL,
									Variant.VARIANT_NULL);
					return FlowRemark4(currentVariables, Input);
				}
				else
					if (isEqual(currentVariables[0],VariantPool.get("4")).getBoolean()) {
						// Same query capped at 500 rows; the chain is entered at FlowRemark3.
						Input[0] = ebfSQLDynamicScrollQuery(
										VariantPool.get(
												"Select First 500\n"+
						  						"  FR_LOG_EVENT.LOG_ID,\n"+
						  						"  FR_LOG_EVENT.LOG_DATA,\n"+
						  						"  FR_LOG_EVENT.LOG_HORA,\n"+
						  						"  FR_LOG_EVENT.LOG_CODFORM,\n"+
						  						"  FR_LOG_EVENT.LOG_DESCFORM,\n"+
						  						"  FR_LOG_EVENT.LOG_OPERACAO,\n"+
						  						"  FR_LOG_EVENT.LOG_USUARIO,\n"+
						  						"  FR_LOG_EVENT.LOG_SISTEMA,\n"+
						  						"  FR_LOG_EVENT.LOG_CHAVE,\n"+
						  						"  FR_LOG_EVENT.LOG_CHAVECONT,\n"+
						  						"  FR_LOG_EVENT.LOG_CONTEUDO\n"+
									"From\n"+
					  						"  FR_LOG_EVENT\n"+
									"Order By\n"+
					  						"  fr_log_event.log_data Desc,\n"+
					  						"  fr_log_event.log_hora Desc"),
										Variant.VARIANT_NULL,
										Variant.VARIANT_NULL,
										Variant.VARIANT_NULL);
						return FlowRemark3(currentVariables, Input);
					}
					else
						if (isEqual(currentVariables[0],VariantPool.get("0")).getBoolean()) {
							Input[0] = ebfSQLDynamicScrollQuery(
											VariantPool.get(
													"Select\n"+
							  						"  FR_LOG_EVENT.LOG_ID,\n"+
							  						"  FR_LOG_EVENT.LOG_DATA,\n"+
							  						"  FR_LOG_EVENT.LOG_HORA,\n"+
							  						"  FR_LOG_EVENT.LOG_CODFORM,\n"+
							  						"  FR_LOG_EVENT.LOG_DESCFORM,\n"+
							  						"  FR_LOG_EVENT.LOG_OPERACAO,\n"+
							  						"  FR_LOG_EVENT.LOG_USUARIO,\n"+
							  						"  FR_LOG_EVENT.LOG_SISTEMA,\n"+
							  						"  FR_LOG_EVENT.LOG_CHAVE,\n"+
							  						"  FR_LOG_EVENT.LOG_CHAVECONT,\n"+
							  						"  FR_LOG_EVENT.LOG_CONTEUDO\n"+
										"From\n"+
						  						"  FR_LOG_EVENT\n"+
										"Order By\n"+
						  						"  fr_log_event.log_data Desc,\n"+
						  						"  fr_log_event.log_hora Desc"),
											Variant.VARIANT_NULL,
											Variant.VARIANT_NULL,
											Variant.VARIANT_NULL);
							return FlowRemark2(currentVariables, Input);
						}
			else {
				Input[0] = ebfSQLDynamicScrollQuery(
							VariantPool.get(
								"Select\n"+
  						  		"  fr_log_event.log_id,\n"+
  						  		"  fr_log_event.log_data,\n"+
  						  		"  fr_log_event.log_hora,\n"+
  						  		"  fr_log_event.log_codform,\n"+
  						  		"  fr_log_event.log_descform,\n"+
						  		"  fr_log_event.log_operacao,\n"+
						  		"  fr_log_event.log_usuario,\n"+
						  		"  fr_log_event.log_sistema,\n"+
						  		"  fr_log_event.log_chave,\n"+
						  		"  fr_log_event.log_chavecont,\n"+
						  		"  fr_log_event.log_conteudo\n"+
								"From\n"+
	  						  	"  fr_log_event\n"+
								"Order By\n"+
	  						  	"  fr_log_event.log_data Desc,\n"+
	  						  	"  fr_log_event.log_hora Desc"),
							Variant.VARIANT_NULL,
							Variant.VARIANT_NULL,
							Variant.VARIANT_NULL);
				return FlowRemark2(currentVariables, Input);
			}
	}

	/**
	 * The FlowRemark methods only forward in the order 2, 3, 4, 5, 6. Whatever the entry point,
	 * control ends in FlowRemark6, so the branch in run changes only where the chain starts, never
	 * the value returned.
	 */
	protected Variant FlowRemark4(Variant[] currentVariables, Variant[] Input) throws Exception {
		return	FlowRemark5(currentVariables,Input); 
	}

	protected Variant FlowRemark5(Variant[] currentVariables, Variant[] Input) throws Exception {
		return FlowRemark6(currentVariables,Input); 
	}

	protected Variant FlowRemark2(Variant[] currentVariables, Variant[] Input) throws Exception {
		return FlowRemark3(currentVariables,Input); 
	}

	protected Variant FlowRemark3(Variant[] currentVariables, Variant[] Input) throws Exception {
		return FlowRemark4(currentVariables,Input); 
	}

	/**
	 * Last link of every chain. It relies on run having stored the new query in Input[0]; called
	 * directly, it returns whatever the caller left in that slot.
	 */
	protected Variant FlowRemark6(Variant[] currentVariables, Variant[] Input) throws Exception {
		return Input[0];
	}
}
