/*
 * Returns the list of objects of one kind for a menu, chosen by the Tipo Objeto input. FORM,
 * REPORT and FLOW each run a database query. Any other value yields a fixed list of system
 * operation codes with their labels. Every query branch goes through listarResultado, which turns
 * the result set into a list and then closes it.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MenuCriarTabelaDeObjetosServidor extends WebrunFunctions {
	@SuppressWarnings("deprecation")
	public MenuCriarTabelaDeObjetosServidor() {
		init();
	}

	public MenuCriarTabelaDeObjetosServidor(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super(manager, connection, client, formData);
		init();
	}
	
	private void init() {
		metaData.setReturnType("Variante");
		metaData.add("Letras");
		variableNames = new String[] {
				"Tabela", 					//0
				"Lista"						//1
										
				};
		inputNames = new String[] {
				"Tipo Objeto"				//0
											
				};	
		ruleName = "Menu - Criar Tabela de Objetos - Servidor";
	}

	@Override
	public Variant run(Variant... currentInputs) throws Exception {		
		checkInterrupt();
		Variant[] variables = new Variant[2];
		currentVariables = variables;
		this.currentInputs = currentInputs;
		variables[0] = VariantPool.get((Object) null);	// Tabela
		variables[1] = VariantPool.get((Object) null);	// Lista
		
		// The FORM query lists forms linked to the current system, leaves out the entry named
		// $_FORMULARIO_DO_SISTEMA and sorts by description; the 1 before ebfGetSystemID() matches
		// the one ? placeholder.
		if(isEqual(currentInputs[0], VariantPool.get("FORM")).getBoolean()) {
			variables[0] = ebfSQLExecuteQuery(
				"Select" 													+
				"   fr_formulario.frm_codigo," 								+
				"   fr_formulario.frm_descricao," 							+
				"   fr_formulario.frm_guid" 								+
				" From" 													+
				"   fr_formulario" 											+
				"   Inner Join" 											+
				"   fr_formulario_sistema On" 								+
				" (fr_formulario.frm_codigo ="								+
				"     fr_formulario_sistema.frm_codigo)" 					+
				" Where" 													+
				" (" 														+
				"   (fr_formulario.frm_descricao <> '$_FORMULARIO_DO_SISTEMA') And" +
				"   (fr_formulario_sistema.sis_codigo = ?)"  				+
				")" 														+
				"  Order By" 												+
				"   fr_formulario.frm_descricao",
				1, 
				ebfGetSystemID(), 
				Variant.VARIANT_NULL
				);
			return listarResultado(variables);
		}
		else {
			// REPORT lists the current system's reports ordered by name and uses the same single
			// system ID parameter.
			if(isEqual(currentInputs[0], VariantPool.get("REPORT")).getBoolean()) { 
				variables[0] = ebfSQLExecuteQuery(
					"Select" +
					"   fr_relatorio.rel_codigo," +
					"   fr_relatorio.rel_nome" +
					" From" +
					"   fr_relatorio" +
					" Where" +
					"   (fr_relatorio.sis_codigo = ?)" + 
					"  Order By" +
					"   fr_relatorio.rel_nome" ,
					1, 
					ebfGetSystemID(), 
					Variant.VARIANT_NULL
				);
				return listarResultado(variables);
			}
			else {
			if(isEqual(currentInputs[0], VariantPool.get("FLOW")).getBoolean()) {
				variables[0] = ebfSQLExecuteQuery(
					"Select" 													+
					"   FR_REGRAS.REG_NOME As reg_nome1," 						+
					"   FR_REGRAS.REG_NOME" 									+
					" From" 													+
					"   FR_REGRAS" 												+
					" Where" 													+
					" (" 														+
					"   (FR_REGRAS.REG_NOME Not Like '__MKR_{%') And" 			+
					"   (FR_REGRAS.REG_NOME Not Like '__TPT_{%')" 				+
					")" 														+
					"  /*WHERE_ADD*/" 											+
					" Order By" 												+
					"   FR_REGRAS.REG_NOME" 									+
					"  /*ORDER_ADD*/" ,
					0, 
					Variant.VARIANT_NULL
				);
				return listarResultado(variables);
			}
			else {
				// Pares [código, descrição] das operações do sistema
				variables[1] = ebfListParamsCreate(
					ebfListParamsCreate(VariantPool.get("ConfigurarConexoesAdicionais"), 	VariantPool.get("Configurar Conexões Adicionais")),
					ebfListParamsCreate(VariantPool.get("Grupos"), 						VariantPool.get("Grupos")),
					ebfListParamsCreate(VariantPool.get("Usuarios"), 						VariantPool.get("Usuários")),
					ebfListParamsCreate(VariantPool.get("LOG"), 							VariantPool.get("LOG")),
					ebfListParamsCreate(VariantPool.get("AlterarSenha"), 					VariantPool.get("Alterar Senha")),
					ebfListParamsCreate(VariantPool.get("ExecutarScriptSQL"), 				VariantPool.get("Executar Script SQL")),
					ebfListParamsCreate(VariantPool.get("RecarregarSistema"), 				VariantPool.get("Recarregar Sistema")),
					ebfListParamsCreate(VariantPool.get("ModoNormal"), 					VariantPool.get("Modo Normal")),
					ebfListParamsCreate(VariantPool.get("ModoGerente"), 					VariantPool.get("Modo Gerente")),
					ebfListParamsCreate(VariantPool.get("ModoProjeto"), 					VariantPool.get("Modo Projeto")),
					ebfListParamsCreate(VariantPool.get("AlterarUsuario"), 				VariantPool.get("Alterar Usuário")),
					ebfListParamsCreate(VariantPool.get("Sair"), 							VariantPool.get("Sair")),
					ebfListParamsCreate(VariantPool.get("Incluir"), 						VariantPool.get("Modo de Inserção")),
					ebfListParamsCreate(VariantPool.get("Alterar"), 						VariantPool.get("Modo de Alteração")),
					ebfListParamsCreate(VariantPool.get("Excluir"), 						VariantPool.get("Excluir")),
					ebfListParamsCreate(VariantPool.get("Gravar"), 						VariantPool.get("Gravar")),
					ebfListParamsCreate(VariantPool.get("GravarMais"), 					VariantPool.get("Gravar +")),
					ebfListParamsCreate(VariantPool.get("Cancelar"), 						VariantPool.get("Cancelar"))
				);
			}
			}
		 }
		// Only the fallback branch reaches this return; the query branches return earlier.
		return variables[1];
	}	

	// Converte a tabela consultada em lista e fecha a consulta
	protected Variant listarResultado(Variant[] variables) throws Exception {
		// When ebfSQLEOF is true the rows become a list; otherwise an empty list is used. In both
		// cases the result set in slot 0 is closed before returning, so it must not be read again,
		// and slot 1 of the caller's array holds the returned list.
		if (ebfSQLEOF(variables[0]).getBoolean()) {
			variables[1] = ebfResultSetToList(variables[0]);
		}
		else {
			variables[1] = ebfListCreate();
		}
		ebfSQLClose(variables[0]);
		return variables[1];
	}

}
