/*
 * Reorders the keys of a fields JSON by a second JSON that maps each field name to its print
 * position, and returns the reordered key list. The fields JSON's keys are fetched once into
 * variables[0], which is walked, and once into variables[4], which is rewritten and returned. Keys
 * are visited in their original 1-based order. Each key is written at the position the order JSON
 * gives it, or at its own index when the order JSON has none.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemPosicionarCamposParaImpressao extends WebrunFunctions {

	public ListagemPosicionarCamposParaImpressao() 
	{
		init();
	}
	
	public ListagemPosicionarCamposParaImpressao(WFRRuleManager ruleManager, DBConnection dbConnection,
			WFRRuleClient ruleClient,
			WFRFormData formData) 
	{
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init() 
	{
		metaData.setReturnType("Variante");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		
		variableNames = new String[]{
				"lista de campos",
				"Campo",
				"tamanho da lista",
				"contador",
				"Lista Ordenada",
				"posicao",
				"Json Campos Ordenados",
				"Lista de Valida\u00e7\u00e3o",
				"Json Campos",
				"Campo Ordem"
		};
		
		inputNames = new String[]{
				"Texto Json",
				"Texto compos e Propriedades",
				"Nome do Componente"
		};
		
		ruleName = "Listagem - Posicionar campos para impressao";
	}
	
	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();
				
		Variant[] variables = new Variant[] {
				VariantPool.get((Object)null),
				VariantPool.get(""),
				VariantPool.get(0L),
				VariantPool.get(0L),
				VariantPool.get((Object)null),
				VariantPool.get(0L),
				VariantPool.get((Object)null),
				VariantPool.get((Object)null),
				VariantPool.get((Object)null),
				VariantPool.get("")};
		currentVariables = variables;
		this.currentInputs = inputs;
		
		/* RULE BODY */
		
		variables[3] = VariantPool.get(1L);
		variables[8] = ebfCreateObjectJSON(inputs[1]);
		
		if((isNullOrEmpty(inputs[0])).getBoolean()){
			// With no order JSON, the field keys are returned in their original order.
			variables[4] = ebfGetListKeysObjectJson(variables[8]);
		} else {
			variables[6] = ebfCreateObjectJSON(inputs[0]);
			variables[0] = ebfGetListKeysObjectJson(variables[8]);
			variables[4] = ebfGetListKeysObjectJson(variables[8]);
			variables[2] = ebfListLength(variables[0]);
			// The counter starts at 1, so the loop visits positions 1 through the list length. An
			// empty key list skips the loop and returns variables[4] as it was read.
			while ((isGreaterOrEqual(variables[2], variables[3])).getBoolean()){
				checkInterrupt();
				variables[1] = ebfGetElementFromList(variables[0], variables[3]);
				// Looks up the current key in the order JSON, and the value found is the target
				// position. For example, keys [a, b] with order {"a":2,"b":1}: step 1 writes a at
				// 2, giving [a, a], and step 2 writes b at 1, giving [b, a].
				variables[5] = ebfGetValueObjectJson(variables[6], variables[1]);
				if((isNullOrEmpty(variables[5])).getBoolean()){
					// A key with no position keeps its own slot.
					variables[5] = variables[3];
					FLOW_EXPRESSION5: {
						ebfReplaceElementFromList(variables[4], variables[5], variables[1]);
						variables[3] = oprAdd(variables[3], VariantPool.get(1.0));
					}
				} else {
					FLOW_EXPRESSION5: {
						ebfReplaceElementFromList(variables[4], variables[5], variables[1]);
						variables[3] = oprAdd(variables[3], VariantPool.get(1.0));
					}
				}			
			}
		}
		return variables[4];
		/* END RULE BODY */
	}	
}
