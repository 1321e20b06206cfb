/*
 * Builds a new query over fr_log_event, ordered newest first by log_data then log_hora, whose row
 * count depends on the session attribute "Valor do Checkbox". Values "1" to "4" append LIMIT 0,50,
 * 0,100, 0,200 or 0,500. "0", and any value equal to none of those strings, get the query with no
 * limit. The query is written into Input[0]. Every branch then passes through the FlowRemark
 * chain, which ends by returning Input[0], so the caller receives the rebuilt query in place of
 * the one it supplied.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class FormularioDeLogLimitarQuantidadeDeRegistrosSeForMysql extends WebrunFunctions {

	public FormularioDeLogLimitarQuantidadeDeRegistrosSeForMysql() {
		init();
	}

	public FormularioDeLogLimitarQuantidadeDeRegistrosSeForMysql(WFRRuleManager ruleManager, DBConnection defaultConnection, WFRRuleClient client, WFRFormData wfrFormData) {
		super(ruleManager, defaultConnection, client, wfrFormData);
		init();
	}
	
	/**
	 * One table input, named Consulta, and a table return; the single working variable keeps the
	 * session value read in run.
	 */
	private void init() {
		metaData.setReturnType("Tabela");
		metaData.add("Tabela");
		variableNames = new String[]{"Valor do Check"};
		inputNames = new String[]{"Consulta"};
		ruleName = "Formulário de Log - Limitar quantidade de registros se for MySQL";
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
				
		// The zero placed just above is overwritten by the session value, with VARIANT_FALSE given
		// to the read as its default.
		currentVariables[0]= ebfGetSessionAttribute(
			VariantPool.get("Valor do Checkbox"),
			Variant.VARIANT_FALSE);
		
		// String comparison decides the limit. Only values equal to "1" through "4" add a LIMIT
		// clause; for example, "2" picks LIMIT 0,100 and enters the chain at FlowRemark5.
		if (isEqual(currentVariables[0],VariantPool.get("1")).getBoolean()) {
			// The Consulta input is overwritten, not read. LIMIT 0,50 starts at offset 0 and keeps
			// 50 rows, which with the descending order are the 50 latest events. The three null
			// arguments fill the remaining scroll-query parameters.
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
  						"  fr_log_event.log_hora Desc\n"+
					  	"Limit 0,50"),
					Variant.VARIANT_NULL,
					Variant.VARIANT_NULL,
					Variant.VARIANT_NULL);
			return FlowRemark6(currentVariables, Input);
		}
		else
			if (isEqual(currentVariables[0],VariantPool.get("2")).getBoolean()) {
				// Same columns and order; offset 0, 100 rows.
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
			  						"  fr_log_event.log_hora Desc\n"+
								  	"Limit 0,100"),
								Variant.VARIANT_NULL,
								Variant.VARIANT_NULL,
								Variant.VARIANT_NULL);
				return FlowRemark5(currentVariables, Input);
			}
			else
				if (isEqual(currentVariables[0],VariantPool.get("3")).getBoolean()) {
					// Offset 0, 200 rows; the chain is entered at FlowRemark4.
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
					  						"  fr_log_event.log_hora Desc\n"+
										  	"Limit 0,200"),
									Variant.VARIANT_NULL,
									Variant.VARIANT_NULL,
									Variant.VARIANT_NULL);
					return FlowRemark4(currentVariables, Input);
				}
				else
					if (isEqual(currentVariables[0],VariantPool.get("4")).getBoolean()) {
						// Offset 0, 500 rows; the chain is entered at FlowRemark3.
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
						  						"  fr_log_event.log_hora Desc\n"+
											  	"Limit 0,500"),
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
	 * The FlowRemark methods forward only in the order 2, 3, 4, 5, 6. Any entry point ends in
	 * FlowRemark6, so the entry chosen in run never changes the result.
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
	 * End of every chain. It returns the query that run put into Input[0]; if called without run,
	 * it returns whatever the caller had in that slot.
	 */
	protected Variant FlowRemark6(Variant[] currentVariables, Variant[] Input) throws Exception {
		return Input[0];
	}
}
