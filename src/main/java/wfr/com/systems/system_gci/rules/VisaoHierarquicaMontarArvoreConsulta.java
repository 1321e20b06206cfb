/*
 * Answers a hierarchical-tree request by running one of several catalog queries, chosen by the
 * query option in the first input, and returning its rows as a list. The options are: empty,
 * "1.1", "1.2", "1.1.1", "1.2.1" and "1.2.X". The form code, component code and event inputs are
 * bound as SQL parameters only by the options that need them. After the query, run hands the
 * two-slot variable array to a chain of Flow methods. Every path through that chain ends in
 * FlowEnd1, which returns slot 1.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

@SuppressWarnings("deprecation")
public class VisaoHierarquicaMontarArvoreConsulta extends WebrunFunctions {

	/**
	 * Both constructors end with init, so the metadata and names are set whichever way the rule is
	 * created.
	 */
	public VisaoHierarquicaMontarArvoreConsulta() {
		super();
		init();
	}

	public VisaoHierarquicaMontarArvoreConsulta(WFRRuleManager mgr, DBConnection dbCon, WFRRuleClient client, WFRFormData formData) {
		super(mgr, dbCon, client, formData);
		init();
	}

	/**
	 * The four metaData.add calls follow the order of inputNames: option text, integer form code,
	 * integer component code, then event text. The single return type is a Variant, which holds
	 * the list built in run.
	 */
	private void init() {
		metaData.setReturnType("Variante");
		metaData.add("Letras");
		metaData.add("Inteiro");
		metaData.add("Inteiro");
		metaData.add("Letras");
		variableNames = new String[] {"Tabela", "Lista"};
		inputNames = new String[] {"Opção de Consulta", "Código do Formulário", "Código do Componente", "Evento"};
		ruleName = "Visão Hierárquica - Montar Árvore - Consulta";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		// Slot 0 holds the query result and slot 1 the list that is finally returned. Both are
		// stored in currentVariables so the inherited helpers can see them.
		Variant[] vars = new Variant[2];
		this.currentVariables = vars;
		this.currentInputs = inputs;
		vars[0]=VariantPool.get((Object) null);
		vars[1]=VariantPool.get((Object) null);
		// An empty or null option is tested first, so the form listing is also the default when no
		// option is sent. That listing is filtered only by ebfGetSystemID and leaves out
		// descriptions containing '$'.
		if(isNullOrEmpty(inputs[0]).getBoolean()){
			// Lista das Visões
			vars[0]=ebfSQLExecuteQuery("Select   fr_formulario.frm_codigo,   fr_formulario.frm_descricao,   fr_formulario_sistema.sis_codigo From   fr_formulario   Inner Join   fr_formulario_sistema On (fr_formulario.frm_codigo =     fr_formulario_sistema.frm_codigo) Where (   (fr_formulario.frm_descricao Not Like '%$%') And   (fr_formulario_sistema.sis_codigo = ?))  Order By   fr_formulario.frm_descricao",1,ebfGetSystemID(),Variant.VARIANT_NULL);
			// The number after the SQL text is the count of bound parameters that follow, here
			// one, ending at VARIANT_NULL. The list comes from the result set when ebfSQLEOF
			// returns true; otherwise a fresh list is created.
			vars[1] = ebfSQLEOF(vars[0]).getBoolean() ? ebfResultSetToList(vars[0]) : ebfListCreate();
			return FlowRemark2(vars,inputs);
		}else if(isEqual(inputs[0],VariantPool.get("1.1")).getBoolean()){
			// Lista das Ações
			vars[0]=ebfSQLExecuteQuery("Select   FR_FORMULARIO.FRM_CODIGO,   FR_ACAOCOMPONENTE.ACC_MOMENTO,   FR_COMPONENTE.COM_CODIGO From   FR_FORMULARIO   Inner Join   FR_COMPONENTE On (FR_COMPONENTE.FRM_CODIGO = FR_FORMULARIO.FRM_CODIGO)   Inner Join   FR_ACAOCOMPONENTE On (FR_ACAOCOMPONENTE.COM_CODIGO = FR_COMPONENTE.COM_CODIGO)     And (FR_ACAOCOMPONENTE.FRM_CODIGO = FR_COMPONENTE.FRM_CODIGO) Where (   (FR_FORMULARIO.FRM_CODIGO = ?) And   (FR_COMPONENTE.COM_TIPO = 'F'))",1,inputs[1],Variant.VARIANT_NULL);
			vars[1] = ebfSQLEOF(vars[0]).getBoolean() ? ebfResultSetToList(vars[0]) : ebfListCreate();
			return FlowRemark2(vars,inputs);
		}else if(isEqual(inputs[0],VariantPool.get("1.2")).getBoolean()){
			// Lista dos Componentes de um Formulário
			vars[0]=ebfSQLExecuteQuery("Select   fr_formulario.frm_codigo,   fr_propriedade.pro_valor,   fr_componente.com_codigo From   fr_formulario   Inner Join   fr_componente On (fr_componente.frm_codigo = fr_formulario.frm_codigo)   Inner Join   fr_propriedade On (fr_propriedade.com_codigo = fr_componente.com_codigo) And     (fr_propriedade.frm_codigo = fr_componente.frm_codigo)   Inner Join   fr_acaocomponente On (fr_acaocomponente.com_codigo = fr_componente.com_codigo)     And (fr_acaocomponente.frm_codigo = fr_componente.frm_codigo) Where (   (fr_formulario.frm_codigo = ?) And   (fr_componente.com_tipo <> 'F') And   (fr_propriedade.pro_nome = 'Nome'))  Order By   fr_componente.com_codigo",1,inputs[1],Variant.VARIANT_NULL);
			// Because fr_acaocomponente is inner-joined, a component with no actions yields no
			// row. A component with, say, three actions yields three identical-looking rows.
			vars[1] = ebfSQLEOF(vars[0]).getBoolean() ? ebfResultSetToList(vars[0]) : ebfListCreate();
			return FlowRemark3(vars,inputs);
		}else if(isEqual(inputs[0],VariantPool.get("1.1.1")).getBoolean()){
			// Lista dos Parâmetros de uma Ação
			vars[0]=ebfSQLExecuteQuery("Select   FR_PARAMETRO.FRM_CODIGO,   FR_PARAMETRO.PAR_VALOR,   FR_PARAMETRO.COM_CODIGO From   FR_PARAMETRO Where (   (FR_PARAMETRO.FRM_CODIGO = ?) And   (FR_PARAMETRO.COM_CODIGO = ?) And   (FR_PARAMETRO.PAR_NOME = 'Nome') And   (FR_PARAMETRO.ACC_MOMENTO = ?))",3,inputs[1],inputs[2],inputs[3],Variant.VARIANT_NULL);
			// Three parameters are bound in order to form, component and moment. So inputs[1],
			// inputs[2] and inputs[3] must all be set for this option.
			vars[1] = ebfSQLEOF(vars[0]).getBoolean() ? ebfResultSetToList(vars[0]) : ebfListCreate();
			return FlowRemark4(vars,inputs);
		}else if(isEqual(inputs[0],VariantPool.get("1.2.1")).getBoolean()){
			// Lista das Ações em um Componente
			vars[0]=ebfSQLExecuteQuery("Select   FR_FORMULARIO.FRM_CODIGO,   FR_ACAOCOMPONENTE.ACC_MOMENTO,   FR_COMPONENTE.COM_CODIGO From   FR_FORMULARIO   Inner Join   FR_COMPONENTE On (FR_COMPONENTE.FRM_CODIGO = FR_FORMULARIO.FRM_CODIGO)   Inner Join   FR_ACAOCOMPONENTE On (FR_ACAOCOMPONENTE.COM_CODIGO = FR_COMPONENTE.COM_CODIGO)     And (FR_ACAOCOMPONENTE.FRM_CODIGO = FR_COMPONENTE.FRM_CODIGO) Where (   (FR_FORMULARIO.FRM_CODIGO = ?) And   (FR_COMPONENTE.COM_CODIGO = ?))  Order By   FR_ACAOCOMPONENTE.ACC_MOMENTO",2,inputs[1],inputs[2],Variant.VARIANT_NULL);
			// Rows are ordered by ACC_MOMENTO, unlike the "1.1" query, which also lists actions
			// but only for components of type 'F' and is unordered.
			vars[1] = ebfSQLEOF(vars[0]).getBoolean() ? ebfResultSetToList(vars[0]) : ebfListCreate();
			return FlowEnd1(vars,inputs);
		}else if(isEqual(inputs[0],VariantPool.get("1.2.X")).getBoolean()){
			// Lista dos Componentes em um Formulário
			vars[0]=ebfSQLExecuteQuery("Select   fr_formulario.frm_codigo,   fr_propriedade.pro_valor,   fr_componente.com_codigo From   fr_formulario   Inner Join   fr_componente On (fr_componente.frm_codigo = fr_formulario.frm_codigo)   Inner Join   fr_propriedade On (fr_propriedade.com_codigo = fr_componente.com_codigo) And     (fr_propriedade.frm_codigo = fr_componente.frm_codigo)   Inner Join   fr_acaocomponente On (fr_acaocomponente.com_codigo = fr_componente.com_codigo)     And (fr_acaocomponente.frm_codigo = fr_componente.frm_codigo) Where (   (fr_formulario.frm_codigo = ?) And   (fr_componente.com_tipo <> 'F') And   (fr_propriedade.pro_nome = 'Descricao'))  Order By   fr_componente.com_codigo",1,inputs[1],Variant.VARIANT_NULL);
			// Same joins as option "1.2", but the property read is 'Descricao' instead of 'Nome',
			// so each row carries the component description.
			vars[1] = ebfSQLEOF(vars[0]).getBoolean() ? ebfResultSetToList(vars[0]) : ebfListCreate();
			return FlowRemark5(vars,inputs);
		}else{
			// Any unrecognized option, for example "2", skips the database and returns an empty
			// list.
			vars[1] = ebfListCreate();
			return FlowRemark5(vars,inputs);
		}
	}

	/**
	 * The FlowRemark methods only forward to the next step: 2 goes to 3, 3 to 4, and 4 and 5 go to
	 * FlowEnd1. Entering at a different method therefore changes nothing in the result.
	 */
	protected Variant FlowRemark4(Variant[] vars, Variant[] inputs) throws Exception {
		return FlowEnd1(vars, inputs);
	}

	protected Variant FlowRemark5(Variant[] vars, Variant[] inputs) throws Exception {
		return FlowEnd1(vars, inputs);
	}

	protected Variant FlowRemark2(Variant[] vars, Variant[] inputs) throws Exception {
		return FlowRemark3(vars, inputs);
	}

	protected Variant FlowRemark3(Variant[] vars, Variant[] inputs) throws Exception {
		return FlowRemark4(vars, inputs);
	}

	/**
	 * Returns slot 1, the list; the raw result set in slot 0 is not returned.
	 */
	protected Variant FlowEnd1(Variant[] vars, Variant[] inputs) throws Exception {
		return vars[1];
	}

}
