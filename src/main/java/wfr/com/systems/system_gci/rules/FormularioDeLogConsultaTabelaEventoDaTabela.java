/*
 * Looks up one fr_log_event row by the integer record code given as the only input, and turns its
 * log content into a list based on the operation code stored in that row. Content and operation
 * are read into working variables by two queries on the same log_id. For "I" and "E" the content
 * is split on a line break and then on a double tab. For "A" line breaks become tabs and the
 * content is split once on a tab. Commas are swapped for a fixed marker before each split, and any
 * other operation yields the null variant.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class FormularioDeLogConsultaTabelaEventoDaTabela extends WebrunFunctions {

	public FormularioDeLogConsultaTabelaEventoDaTabela() {
		init();
	}

	public FormularioDeLogConsultaTabelaEventoDaTabela(WFRRuleManager ruleManager, DBConnection defaultConnection, WFRRuleClient client, WFRFormData wfrFormData) {
		super(ruleManager, defaultConnection, client, wfrFormData);
		init();
	}
	
	/**
	 * One integer input and a variant return; variableNames lists the three slots of
	 * currentVariables in the order run builds them.
	 */
	private void init() {
		metaData.setReturnType("Variante");
		metaData.add("Inteiro");
		variableNames = new String[]{"conteudo do log", "Operação", "Lista de elementos"};
		inputNames = new String[]{"codigo do registro"};
		ruleName = "Formulário de Log - Consulta tabela - Evento da tabela";
	}

	@Override
	public Variant run(Variant...Input) throws Exception {
		checkInterrupt();
		Variant[] currentVariables = new Variant[]{
				VariantPool.get(""),      //Conteudo do log      
				VariantPool.get(""),      //Operaçao
				VariantPool.get("")       //Lista de elementos
		};
		this.currentVariables = currentVariables;
		this.currentInputs = Input;
		
		// Input[0] binds the single ? on log_id, and only log_conteudo is read from this result;
		// the same statement runs again below to read log_operacao.
		currentVariables[0]=ebfSQLFieldCloseRS(ebfSQLExecuteQuery(
				"Select   fr_log_event.log_id,   fr_log_event.log_conteudo,   fr_log_event.log_operacao From   fr_log_event Where   (fr_log_event.log_id = ?)",
				 1,
				 Input[0],
				 Variant.VARIANT_NULL), 
			 	VariantPool.get("log_conteudo"));
		
		currentVariables[1]=ebfSQLFieldCloseRS(ebfSQLExecuteQuery(
						"Select   fr_log_event.log_id,   fr_log_event.log_conteudo,   fr_log_event.log_operacao From   fr_log_event Where   (fr_log_event.log_id = ?)",
						 1,
						 Input[0],
						 Variant.VARIANT_NULL), 
					 	VariantPool.get("log_operacao"));
		
		// The operation is compared with exact strings, so any value other than "I", "A" or "E"
		// skips every branch and ends at the null return.
		if (isEqual(currentVariables[1],VariantPool.get("I")).getBoolean()){
			currentVariables[2]=ebfSplit(ebfReplaceAll(currentVariables[0]
					,VariantPool.get(",")
					,VariantPool.get("¿¿¿")),
			ebfNewLine(VariantPool.get(1L)));
			// The first split's result is turned back into text and split again on a double tab;
			// the list returned comes from this second split.
			currentVariables[2]=ebfSplit(toString(currentVariables[2]),VariantPool.get("\t\t"));
			
			return currentVariables[2];
		}else
			if (isEqual(currentVariables[1],VariantPool.get("A")).getBoolean()){
				// With line breaks turned into tabs, a single tab split separates both lines and
				// tab-delimited parts, so "A" needs one split where "I" and "E" use two.
				currentVariables[0]=ebfReplaceAll(currentVariables[0],VariantPool.get("\n"),VariantPool.get("\t"));
				currentVariables[2]=ebfSplit(ebfReplaceAll(currentVariables[0], VariantPool.get(","),VariantPool.get("¿¿¿")),VariantPool.get("\t"));
				return currentVariables[2];
			}else
				if (isEqual(currentVariables[1],VariantPool.get("E")).getBoolean()){
					currentVariables[2]=ebfSplit(ebfReplaceAll(currentVariables[0]
							,VariantPool.get(",")
							,VariantPool.get("¿¿¿")),
					ebfNewLine(VariantPool.get(1L)));
					currentVariables[2]=ebfSplit(toString(currentVariables[2]),VariantPool.get("\t\t"));
					
				return currentVariables[2];
			}
		return Variant.VARIANT_NULL;
	}
}
