package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule that returns a display name taken from a list input. Element 3 is preferred, and element 9
 * is the fallback when element 3 is null or empty.
 */
public class ListagemObterNomeDeExibicao extends WebrunFunctions
{
	/**
	* Construtor padrão
	*/
	public ListagemObterNomeDeExibicao()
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
	public ListagemObterNomeDeExibicao(WFRRuleManager manager, DBConnection conn, WFRRuleClient client, WFRFormData formData)
	{
		super(manager, conn, client, formData);
		init();
	}

	/**
	* Método que inicializa o conjunto de tipos de dados, nomes de entradas e nomes de variáveis desta regra
	*/
	private void init()
	{
		// The return type and input types declared here must match what run reads. Here that is
		// one "Variante" input, the list, and a "Letras" result.
		metaData.setReturnType("Letras");
		metaData.add("Variante");
		
		String[] myVariableNames = { "dicionário" };
		variableNames = myVariableNames;

		String[] myInputNames = { "Informações da Consulta" };
		inputNames = myInputNames;

		ruleName = "Listagem - Obter Nome de Exibição";
	}

	/**
	* Executa a regra
	* @param inputs parâmetros de entrada da regra
	*/
	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();

		Variant[] variables = new Variant[1];
		currentVariables = variables;

		this.currentInputs = inputs;

		// This reset runs before the lookup, so the variable never carries a value over from a
		// previous run.
		variables[0] = VariantPool.get("");
		// Usa o elemento 3 da lista; se estiver vazio, usa o elemento 9
		variables[0] = (isNullOrEmpty(ebfGetElementFromList(inputs[0], VariantPool.get("3"))).getBoolean().booleanValue() ? ebfGetElementFromList(inputs[0], VariantPool.get("9")) : ebfGetElementFromList(inputs[0], VariantPool.get("3")));
		// If both element 3 and element 9 are empty, the value of element 9 is returned as it is.
		return variables[0];
	}

}
