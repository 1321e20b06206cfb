/*
 * Fills a Jasper .jrxml template stored under a given folder, writes the report to a new file
 * there and returns that file's path. Filter parameters come from a session attribute whose name
 * is the component name followed by "Parametros". The database connection is the additional
 * connection named by the component's FonteDeDados property on the current form. Each output file
 * gets a fresh GUID as its name, with the format as its extension, so repeated runs write separate
 * files.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemProcessarArquivoJrxml extends WebrunFunctions {

	public ListagemProcessarArquivoJrxml() 
	{
		init();
	}
	
	public ListagemProcessarArquivoJrxml(WFRRuleManager ruleManager, DBConnection dbConnection,
			WFRRuleClient ruleClient,
			WFRFormData formData) 
	{
		super(ruleManager, dbConnection, ruleClient, formData);
		init();
	}

	private void init() 
	{
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("L\u00f3gico");
		metaData.add("Letras");
		
		variableNames = new String[]{
				"Mapa de Filtros",
				"Nome Conex\u00e3o",
				"Conexão",
				"Url saida",
				"Caminho de Retorno"
		};
		
		inputNames = new String[]{
				"Formato",
				"Nome do Relatório",
				"Nome do Componente",
				"Abrir",
				"Caminho"
		};		
		ruleName = "Listagem - Processar Arquivo JRXML";
	}
	
	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();				
		Variant[] variables = new Variant[] {
			VariantPool.get((Object)null),VariantPool.get(""),
			VariantPool.get((Object)null),
			VariantPool.get(""),
			VariantPool.get("")
		};
		currentVariables = variables;
				
		this.currentInputs = inputs;
		
		/* RULE BODY */
		
		variables[0] = ebfGetSessionAttribute(ebfConcat(inputs[2],VariantPool.get("Parametros")), Variant.VARIANT_FALSE);
		inputs[1] = ebfReplaceAll(ebfRemoveAccents(inputs[1]), VariantPool.get(" "), VariantPool.get(""));

		variables[1] = ebfGetComponentProperty(ebfGetGUIDActualForm(), inputs[2], VariantPool.get("FonteDeDados"));		
		variables[2] = ebfGetAditionalConnection(variables[1]);
		// For example, format PDF gives "<guid>.pdf". Lowercasing keeps the extension the same
		// whatever case the format was given in.
		variables[3] = ebfConcat(ebfGenerateGUID(),VariantPool.get("."),ebfToLowerCase(inputs[0]));
		// The returned path uses forward slashes, so folder C:\rel gives C:/rel/<guid>.pdf. The
		// report itself is written using the folder exactly as given.
		variables[4] = ebfConcat(ebfReplaceAll(inputs[4], VariantPool.get("\\"), VariantPool.get("/")),VariantPool.get("/"),variables[3]);
		
		ebfJasperGenerateReport(ebfConcat(inputs[4],
										  VariantPool.get("/"),
										  inputs[2],
										  VariantPool.get(".jrxml")),
							    ebfConcat(inputs[4],VariantPool.get("/"),variables[3]),
									  variables[0],
									  inputs[0],
									  Variant.VARIANT_TRUE,
									  inputs[3],
									  variables[2],
									  Variant.VARIANT_NULL);
		
		return variables[4];
		/* END RULE BODY */
	}		
}
