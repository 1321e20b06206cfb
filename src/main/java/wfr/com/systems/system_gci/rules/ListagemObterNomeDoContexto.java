package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule that derives the context name from the file base directory. It returns the last path
 * segment after normalising the separators.
 */
public class ListagemObterNomeDoContexto extends WebrunFunctions
{
	/**
	* Construtor padrão
	*/
	public ListagemObterNomeDoContexto()
	{
		super();
		init();
	}

	/**
	* Construtor para execução via Webrun
	* @param manager objeto utilizado para execução de regras embarcadas no Webrun
	* @param conn objeto que encapsula todas as funcionalidades de conexão e execução de comandos SQL a um banco de dados
	* @param client objeto que encapsula todas as funcionalidades de acesso aos dispositivos de entrada / saida de uma máquina
	* @param formData objeto utilizado para recuperação de dados de um formulário existente
	*/
	public ListagemObterNomeDoContexto(WFRRuleManager manager, DBConnection conn, WFRRuleClient client, WFRFormData formData)
	{
		super(manager, conn, client, formData);
		init();
	}

	/**
	* Método que inicializa o conjunto de tipos de dados, nomes de entradas e nomes de variáveis desta regra
	*/
	private void init()
	{
		metaData.setReturnType("Letras");
		
		String[] myVariableNames = { "Diretório de Arquivos", "Nome do Contexto" };
		variableNames = myVariableNames;

		String[] myInputNames = {  };
		inputNames = myInputNames;

		ruleName = "Listagem - Obter Nome do Contexto";
	}

	/**
	* Executa a regra
	* @param inputs parâmetros de entrada da regra
	*/
	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();

		Variant[] variables = new Variant[2];
		currentVariables = variables;

		this.currentInputs = inputs;

		variables[0] = VariantPool.get("");
		variables[1] = VariantPool.get("");
		// Backslashes are turned into forward slashes first, so the "/" searches below work for
		// Windows paths too.
		variables[0] = ebfReplaceAll(ebfFileBase(), VariantPool.get("\\"), VariantPool.get("/"));
		// Remove a barra final, se houver
		variables[0] = (ebfEndsWith(variables[0], VariantPool.get("/")).getBoolean().booleanValue() ? ebfRemoveSubstring(variables[0], ebfLength(variables[0]), VariantPool.get(1L)) : variables[0]);
		// O nome do contexto é o último segmento do caminho
		variables[1] = ebfSubstring(variables[0], ebfLastIndexOf(variables[0], VariantPool.get("/")), oprAdd(oprSubtract(ebfLength(variables[0]), ebfLastIndexOf(variables[0], VariantPool.get("/"))), VariantPool.get(1.0)));
		// The trailing separator has to be stripped first. Otherwise the last "/" would be the
		// final character and the result would be empty.
		return variables[1];
	}

}
