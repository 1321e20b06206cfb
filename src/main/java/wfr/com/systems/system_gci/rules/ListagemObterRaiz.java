package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule that parses a text input as XML and returns its root element.
 */
public class ListagemObterRaiz extends WebrunFunctions
{
	/**
	* Construtor padrão
	*/
	public ListagemObterRaiz()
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
	public ListagemObterRaiz(WFRRuleManager manager, DBConnection conn, WFRRuleClient client, WFRFormData formData)
	{
		super(manager, conn, client, formData);
		init();
	}

	/**
	* Método que inicializa o conjunto de tipos de dados, nomes de entradas e nomes de variáveis desta regra
	*/
	private void init()
	{
		metaData.setReturnType("Variante");
		
		metaData.add("Letras");
		
		String[] myVariableNames = { "XML" };
		variableNames = myVariableNames;

		String[] myInputNames = { "Conteudo" };
		inputNames = myInputNames;

		ruleName = "Listagem - Obter Raiz";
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

		variables[0] = VariantPool.get((Object) null);
		// The content is always opened as UTF-8. Text in another encoding goes through this same
		// decoding.
		variables[0] = ebfXMLGetRoot(ebfXMLOpen(inputs[0], VariantPool.get("UTF-8")));
		// The return value is the root element object, not text. That is why the return type is
		// "Variante".
		return variables[0];
	}

}
